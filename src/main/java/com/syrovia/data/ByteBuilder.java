/*
 * Accumulates bytes into a fixed-capacity array. ByteBuilder copies raw byte ranges, or the
 * encoded form of DzPackage objects, after the bytes it already holds. Any append that would
 * overflow is refused with false, and the array never grows. BlockChain links ChainBlock builders
 * into a singly linked list so callers can keep appending past one block's capacity. A new block
 * is opened whenever the tail cannot fit the next piece, so a single append never spans two
 * blocks.
 */
package com.syrovia.data;

import com.syrovia.common.DzArrays;

/**
 * 字节数据构造器，用于将 DzPackage 或字节数据拼接到固定大小的缓冲区中
 */
public class ByteBuilder {
    /**
     * 由多个 ChainBlock 组成的链式缓冲，当前块空间不足时追加新块
     */
    public static class BlockChain {
        /**
         * head is the first block and tail is the block that receives appends; both stay null
         * until the first successful append.
         */
        protected ChainBlock head;
        protected ChainBlock tail;

        public ChainBlock getHead() {
            return head;
        }

        public int getId() {
            return System.identityHashCode(this);
        }

        public boolean isEmpty() {
            // Only the head block is checked, so a chain whose head holds bytes counts as
            // non-empty.
            return head == null || head.getSize() <= 0;
        }

        public int countBlocks() {
            int cnt = 0;
            for (ChainBlock b = getHead(); b != null; b = b.getNext()) {
                cnt++;
            }
            return cnt;
        }

        /**
         * Sums the filled bytes of every block, not their capacities, giving the number of payload
         * bytes the chain holds.
         */
        public int totalSize() {
            int total = 0;
            for (ChainBlock b = getHead(); b != null; b = b.getNext()) {
                total += b.getLength();
            }
            return total;
        }

        public boolean append(byte[] bs, int length) {
            if (bs == null || bs.length <= 0) {
                return false;
            }
            if (length > bs.length) {
                length = bs.length;
            }
            // A new block is started when there is none yet or the tail cannot hold the whole
            // piece. ChainBlock(null, length) gets capacity max(length, 1000) and no content. So a
            // 1500-byte piece gets a 1500-byte block, while a 20-byte piece gets 1000 bytes that
            // later small appends can fill.
            if (tail == null || length > tail.remaining()) {
                ChainBlock b = new ChainBlock(null, length);
                if (tail == null) {
                    tail = head = b;
                } else {
                    tail.next = b;
                    tail = b;
                }
            }
            return tail.append(bs, length);
        }

        public boolean append(DzPackage dp) {
            if (dp == null) {
                return false;
            }
            byte[] bs = dp.toBytes();
            return append(bs, bs.length);
        }

        public boolean append(byte tag, byte[] bs) {
            return append(new DzPackage(tag, bs));
        }

        public boolean append(byte tag, byte b) {
            return append(new DzPackage(tag, b));
        }

        public boolean append(byte tag, short s, boolean big) {
            return append(new DzPackage(tag, s, big));
        }

        public boolean append(ByteBuilder bb) {
            if (bb == null) {
                return false;
            }
            // Copies only the filled part of the other builder's array, not its whole capacity.
            return append(bb.getData(), bb.getSize());
        }

        public boolean appendAll(BlockChain bc) {
            if (bc == null) {
                return false;
            }
            // Each block is appended as its own piece, so a source block that does not fit the
            // current tail opens a new block. Copying stops at the first failure, and blocks
            // copied before it stay in this chain.
            for (ChainBlock b = bc.getHead(); b != null; b = b.getNext()) {
                if (!append(b)) {
                    return false;
                }
            }
            return true;
        }
    }

    public static class ChainBlock extends ByteBuilder {
        protected ChainBlock next;

        public ChainBlock(byte[] b, int length) {
            this(b, length, null);
        }

        public ChainBlock(byte[] b, int length, ChainBlock next) {
            super(b, length);
            this.next = next;
        }

        public ChainBlock getNext() {
            return next;
        }
    }

    /**
     * size counts filled bytes from index 0; data.length is the fixed capacity and never changes
     * after construction.
     */
    protected int size;
    public final byte[] data;

    public ByteBuilder() {
        this(1000);
    }

    public ByteBuilder(int size) {
        this.size = 0;
        data = new byte[size];
    }

    public ByteBuilder(byte[] b, int length) {
        // Capacity is at least 1000 bytes, or length if that is larger. A length beyond b.length
        // is clipped to b.length before copying, and a null b or a non-positive length gives an
        // empty builder.
        this(length > 1000 ? length : 1000);
        if (b != null && length > 0) {
            if (length > b.length) {
                length = b.length;
            }
            DzArrays.copyRange(data, 0, b, 0, length);
            size = length;
        }
    }

    public boolean append(DzPackage dp) {
        if (dp == null) {
            return false;
        }
        // The encoded size is used both for the overflow test and to advance size, so nothing is
        // written when the package does not fit.
        int length = dp.getEncodedSize();
        if (size + length > data.length) {
            return false;
        }
        DzArrays.copyTo(data, size, dp.toBytes());
        size += length;
        return true;
    }

    public boolean addCommand(byte tag) {
        return append(new DzPackage(tag));
    }

    public boolean addCommand(byte tag, byte[] bs) {
        return append(new DzPackage(tag, bs));
    }

    public boolean addCommand(byte tag, byte b) {
        return append(new DzPackage(tag, b));
    }

    public boolean addCommand(byte tag, byte b1, byte b2) {
        return append(new DzPackage(tag, b1, b2));
    }

    public boolean addCommand(byte tag, short s, boolean big) {
        return append(new DzPackage(tag, s, big));
    }

    public boolean append(byte[] data, int size) {
        if (data == null) {
            return false;
        }
        // A negative count becomes 0 and a count past the source's end is clipped, so append(new
        // byte[4], 10) copies 4 bytes. A zero-length append still returns true when it fits.
        if (size < 0) {
            size = 0;
        } else if (data.length < size) {
            size = data.length;
        }
        // All-or-nothing: if the clipped count exceeds remaining(), nothing is copied and false is
        // returned.
        if (this.size + size > this.data.length) {
            return false;
        }
        DzArrays.copyRange(this.data, this.size, data, 0, size);
        this.size += size;
        return true;
    }

    public int remaining() {
        return data.length - size;
    }

    public int getSize() {
        return size;
    }

    public byte[] getData() {
        return data;
    }

    public int getLength() {
        return size;
    }

    @Override
    public String toString() {
        return DzArrays.toHexString(data, 0, size, DzArrays.HexSeperator.WithOx);
    }
}
