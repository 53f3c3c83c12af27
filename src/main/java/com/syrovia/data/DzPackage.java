/*
 * Frames a command byte and a payload into a packet and parses such packets back from received
 * bytes. A packet is laid out as start byte, command, a one- or two-byte length, the payload, then
 * a checksum byte. A package with command 0 is not framed: its payload is sent as is. The start
 * bytes and skipCrc are static, so setAltStart or setDefaultStart changes how every later package
 * is encoded and parsed. PackageReader walks the payload with a forward-only cursor and returns
 * defaults instead of failing when bytes run out.
 */
package com.syrovia.data;

import com.syrovia.common.DzArrays;
import com.syrovia.common.DzString;
import com.syrovia.common.IntValue;

import java.io.InvalidObjectException;
import java.util.Arrays;

public class DzPackage {
    public final byte command;
    public final byte[] data;

    /**
     * Shared by all packages: when true, toBytes writes the marker byte instead of a computed
     * checksum. parseFrom accepts that marker whatever this flag holds.
     */
    public static boolean skipCrc = false;
    public static byte sendStart = 0x1F;
    public static byte recvStart = 0x1F;

    /**
     * Inner class, so each reader reads the enclosing package's data. position starts at 0 and
     * only moves forward.
     */
    public class PackageReader {
        protected int position = 0;

        public int remaining() {
            return getLength() - position;
        }

        public byte readByte() {
            return readByteOrDefault((byte) 0);
        }

        public short readLength() {
            return readLengthOrDefault((short) 0);
        }

        public int[] readRemainingInts() {
            return readIntArray(remaining());
        }

        public int readInt() {
            return readIntOrDefault(0);
        }

        public short readShort() {
            return readShortOrDefault((short) 0);
        }

        public String readString() {
            return readStringOrDefault(null);
        }

        public String readString(String charset) {
            return readStringOrDefault(charset);
        }

        public byte readByteOrDefault(byte def) {
            if (position < getLength())
                return data[position++];
            return def;
        }

        public short readShortOrDefault(short def) {
            // Needs two bytes, and passes data[position + 1] to IntValue.toShort first. With
            // exactly one byte left, it consumes that byte and returns it unsigned (0..255) rather
            // than def.
            if (position + 2 <= getLength()) {
                short result = IntValue.toShort(data[position + 1], data[position]);
                position += 2;
                return result;
            } else if (position < getLength())
                return IntValue.unsignedByteToShort(data[position++]);
            return def;
        }

        public int readIntOrDefault(int def) {
            // Reads only when four bytes remain; otherwise it returns def and leaves position
            // unchanged.
            if (position + 4 <= getLength()) {
                int result = IntValue.combineBytes4(data[position + 3], data[position + 2], data[position + 1], data[position]);
                position += 4;
                return result;
            }
            return def;
        }

        public short readLengthOrDefault(short def) {
            if (position < getLength()) {
                short result = IntValue.unsignedByteToShort(data[position]);
                // If the flag is set but only one byte remains, that single byte is consumed and
                // its value (0xC0 or more) is returned unmasked.
                if (result >= 0xC0 && position + 2 <= getLength()) {
                    // Two-byte length, high byte flagged with 0xC0
                    result = IntValue.toShort(data[position + 1], result & ~0xC0);
                    position += 2;
                } else {
                    position++;
                }
                return result;
            }
            return def;
        }

        public int[] readIntArray(int length) {
            // Returns null without moving position when too few bytes remain. Each byte is widened
            // unsigned, so values are 0..255.
            if (length > remaining())
                return null;
            int[] result = new int[length];
            for (int i = 0; i < length; i++) {
                result[i] = IntValue.unsignedByte(data[position + i]);
            }
            position += length;
            return result;
        }

        public String readStringOrDefault(String def) {
            // An exhausted reader yields an empty string even when def is given.
            if (remaining() <= 0)
                return "";
            // The IntValue carries the position into DzString.readNullTerminated and brings back
            // where reading stopped.
            IntValue ref = new IntValue(position);
            String result = DzString.readNullTerminated(data, ref, getLength(), def);
            position = ref.value;
            return result != null ? result : "";
        }

        public byte[] readBytes(int length) {
            // Same contract as readIntArray, but copies the raw signed bytes.
            if (length > remaining())
                return null;
            byte[] result = new byte[length];
            for (int i = 0; i < length; i++) {
                result[i] = data[position + i];
            }
            position += length;
            return result;
        }
    }

    public static DzPackage fromArray(byte[] bytes, int length) {
        return fromRange(bytes, 0, length);
    }

    public static DzPackage fromRange(byte[] bytes, int start, int end) {
        // When the range covers the whole array, that array becomes the payload without a copy, so
        // later writes to it change the package.
        if (start == 0 && end == bytes.length)
            return create(bytes);
        // end is exclusive: fromRange(buf, 2, 6) copies four bytes.
        final byte[] data = new byte[end - start];
        DzArrays.copyRange(data, 0, bytes, start, end);
        return create(data);
    }

    /**
     * Command 0 marks an unframed package: toBytes returns data as is, and getEncodedSize adds no
     * overhead.
     */
    public static DzPackage create(byte... data) {
        return new DzPackage((byte) 0, data);
    }

    public static boolean isDefaultStart() {
        return sendStart == 0x1F;
    }

    public static void setDefaultStart() {
        sendStart = 0x1F;
        recvStart = 0x1F;
    }

    /**
     * Sets a different start byte for each direction. isDefaultStart checks only sendStart.
     */
    public static void setAltStart() {
        sendStart = (byte) 0xAA;
        recvStart = (byte) 0xBB;
    }

    public static int encodeLength(byte[] data, int offset, int length) {
        return writeLength(data, offset, (short) length);
    }

    public static final byte[] EMPTY_DATA = new byte[0];

    public DzPackage(byte command) {
        this.command = command;
        this.data = EMPTY_DATA;
    }

    public DzPackage(byte command, byte[] data) {
        this.command = command;
        this.data = data != null ? data : EMPTY_DATA;
    }

    /**
     * Overhead is the start byte, command, checksum and one length byte, plus one more length byte
     * for long payloads. For example, 10 bytes encode to 14 and 200 bytes encode to 205.
     */
    public int getEncodedSize() {
        int result = getLength();
        if (command == 0)
            return result;
        if (result >= 0xC0)
            return result + 5;
        else
            return result + 4;
    }

    public int getLength() {
        return data.length;
    }

    // Lengths of 0xC0 or more take two bytes, the high byte flagged with 0xC0
    public static int writeLength(byte[] data, int offset, short length) {
        // Example: 300 (0x012C) is written as 0xC1 0x2C. The method returns the offset just after
        // the length.
        if (length >= 0xC0) {
            data[offset + 0] = (byte) ((length >>> 8) | 0xC0);
            data[offset + 1] = (byte) (length & 0xFF);
            offset += 2;
        } else {
            data[offset + 0] = (byte) length;
            offset += 1;
        }
        return offset;
    }

    public byte[] toBytes() {
        if (command == 0)
            return data;
        int index;
        final byte[] result = new byte[this.getEncodedSize()];
        index = 0;
        result[index++] = sendStart;
        result[index++] = command;
        final int length = getLength();
        // Long payload: two length bytes, laid out as in writeLength. The checksum covers index 1
        // up to the checksum slot, which is the command, the length bytes and the payload.
        if (length >= 0xC0) {
            result[index++] = (byte) ((length >>> 8) | 0xC0);
            result[index++] = (byte) (length & 0xFF);
            DzArrays.copyRange(result, index, data, 0, length);
            index += length;
            // 0x88 in place of the checksum marks a package that is not checked
            if (skipCrc)
                result[index] = (byte) 0x88;
            else
                result[index] = checksum(result, 1, index);
        } else {
            // Short payload: a single length byte. The checksum range again starts after the start
            // byte.
            result[index++] = (byte) length;
            DzArrays.copyRange(result, index, data, 0, length);
            index += length;
            if (skipCrc)
                result[index] = (byte) 0x88;
            else
                result[index] = checksum(result, 1, index);
        }
        return result;
    }

    @Override
    public String toString() {
        return DzArrays.toHexString(this.toBytes(), DzArrays.HexSeperator.WithOx);
    }

    public PackageReader newReader() {
        return new PackageReader();
    }

    /**
     * i is where the frame starts and end is the exclusive limit of valid bytes. A null result
     * means the frame is not complete yet, while a wrong start byte or a bad checksum throws.
     */
    public static DzPackage parseFrom(byte[] data, int i, int end) throws InvalidObjectException {
        if (data[i] != recvStart) {
            throw new InvalidObjectException("Package should start with 0x" + IntValue.toHexString(recvStart));
        }
        // From here end counts the bytes available from i. Four is the smallest frame: start,
        // command, length and checksum with an empty payload.
        end -= i;
        if (end < 4)
            return null;
        int length = IntValue.unsignedByte(data[i + 2]);
        if (length >= 0xC0) {
            if (end < 5)
                return null;
            length = IntValue.combineByteAndInt(data[i + 3], data[i + 2] & ~0xC0);
            if (end < length + 5)
                return null;
            int offset = i + 1;
            // Summing from the command through the checksum byte itself makes checksum return 0
            // for an intact frame. A trailing 0x88 skips this check.
            if (data[offset + length + 4 - 1] != (byte) 0x88 && checksum(data, offset, offset + length + 4) != 0) {
                throw new InvalidObjectException("Package CRC error!");
            }
            if (length <= 0)
                return new DzPackage(data[i + 1]);
            // The payload runs from after the two length bytes up to, but not including, the
            // checksum byte.
            return new DzPackage(data[i + 1], Arrays.copyOfRange(data, i + 4, offset + length + 4 - 1));
        } else {
            if (end < length + 4)
                return null;
            int offset = i + 1;
            if (data[offset + length + 3 - 1] != (byte) 0x88 && checksum(data, offset, offset + length + 3) != 0) {
                throw new InvalidObjectException("Package CRC error!");
            }
            if (length <= 0)
                return new DzPackage(data[i + 1]);
            return new DzPackage(data[i + 1], Arrays.copyOfRange(data, i + 3, offset + length + 3 - 1));
        }
    }

    /**
     * Adds the unsigned bytes in [begin, end), then complements the sum and cuts it to one byte.
     * Example: 0x01 + 0x01 + 0x05 = 7 gives 0xF8; verifying 7 + 0xF8 = 0xFF then gives 0x00, which
     * is what parseFrom expects.
     */
    public static byte checksum(byte[] data, int begin, int end) {
        int result = 0;
        for (int i = begin; i < end; i++) {
            result += IntValue.unsignedByte(data[i]);
        }
        return (byte) (~result);
    }

    /**
     * dataLength and dataLength2 are exclusive end indices, not counts: (buf, 2, 5) contributes
     * three bytes. The two ranges are joined in order.
     */
    public DzPackage(byte command, byte[] data, int dataIndex, int dataLength, byte[] data2, int dataIndex2, int dataLength2) {
        this.command = command;
        final int dl1 = dataLength - dataIndex;
        final int dl2 = dataLength2 - dataIndex2;
        this.data = new byte[dl1 + dl2];
        DzArrays.copyRange(this.data, 0, data, dataIndex, dataLength);
        DzArrays.copyRange(this.data, dl1, data2, dataIndex2, dataLength2);
    }

    public DzPackage(byte command, byte value) {
        this.command = command;
        this.data = new byte[1];
        this.data[0] = value;
    }

    public DzPackage(byte command, byte b1, byte b2) {
        this.command = command;
        this.data = new byte[2];
        this.data[0] = b1;
        this.data[1] = b2;
    }

    public DzPackage(byte command, byte b1, byte b2, byte b3) {
        this.command = command;
        this.data = new byte[3];
        this.data[0] = b1;
        this.data[1] = b2;
        this.data[2] = b3;
    }

    /**
     * With withSize, value is encoded in the length format (one byte below 0xC0, otherwise two
     * bytes with the flag). Without it, two bytes are written, high byte first.
     */
    public DzPackage(byte command, short value, boolean withSize) {
        this.command = command;
        if (withSize) {
            if (value >= 0xC0) {
                this.data = new byte[2];
                this.data[0] = (byte) ((value >>> 8) | 0xC0);
                this.data[1] = (byte) (value & 0xFF);
            } else {
                this.data = new byte[1];
                this.data[0] = (byte) (value & 0xFF);
            }
        } else {
            this.data = new byte[2];
            this.data[0] = (byte) (value >>> 8);
            this.data[1] = (byte) (value & 0xFF);
        }
    }
}
