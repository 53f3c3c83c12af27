/*
 * Splits an incoming byte stream into framed binary packets and text commands, handing them to
 * subclasses through onPacket and onCommand. Bytes enter one at a time through feed or feedByte,
 * which apply timing rules before passing each byte to processByte. processByte appends the byte
 * to a shared 1024-byte buffer and first offers the buffered bytes to an optional PartialParser.
 * It then tries a DzPackage when the first byte is DzPackage.recvStart, or otherwise collects
 * ASCII text up to a NUL, CR or LF. The buffer length is reset to 0 once a packet or command is
 * delivered or the data is rejected.
 */
package com.syrovia.data;

import android.os.SystemClock;
import android.text.TextUtils;

import com.syrovia.common.DzArrays;
import com.syrovia.common.DzString;
import com.syrovia.common.IntValue;
import com.syrovia.common.Logger;

import java.io.InvalidObjectException;

public abstract class PackageReader {
    public static final Logger LOG = Logger.get("DzPrinter.PackageReader");

    protected final byte[] buffer = new byte[1024];
    /**
     * Number of valid bytes at the start of buffer; anything past it is stale.
     */
    protected int length = 0;

    protected PartialParser parser = null;

    public void setParser(PartialParser parser) {
        // Setting a parser immediately offers it any bytes already buffered.
        this.parser = parser;
        if (this.parser != null) {
            consumeBuffer();
        }
    }

    /**
     * Timing state. 0 means accept the next byte at once; a positive value is the uptime by which
     * a partial packet must complete. A negative value -t means bytes arriving before uptime t are
     * discarded.
     */
    protected long deadline = 0;

    public void feedByte(byte b) {
        long now = SystemClock.uptimeMillis();
        if (deadline != 0) {
            if (deadline > 0) {
                if (now >= deadline) {
                    // 收包超期，超期时间 10 秒，放弃先前接收到的半包数据
                    if (length != 0) {
                        LOG.error("Ignored data: " + DzArrays.toHexString(buffer, 0, length));
                        length = 0;
                    }
                    // Trace: a partial packet set deadline to 15000. A byte at 15500 is past it,
                    // so the partial bytes are dropped, and because it falls within a second of
                    // the deadline this byte is dropped too, with a discard window to 16500. A
                    // byte at 16200 would instead be processed normally.
                    if (now < deadline + 1 * 1000) {
                        LOG.error("Ignored data: 0x" + IntValue.toHexString(b));
                        // 收包超期，超期时间 1 秒，放弃当前接收到的字节
                        deadline = -(now + 1 * 1000);
                        return;
                    }
                }
            } else if (now < -deadline) {
                LOG.error("Ignored data: 0x" + IntValue.toHexString(b));
                // 当前字节无法识别，放弃，并设置不可识别超期，超期时间 1 秒
                deadline = -(now + 1 * 1000);
                return;
            }
        }
        // A rejected byte also empties the buffer, so the next accepted byte starts a fresh
        // packet.
        if (processByte(b)) {
            if (length > 0) {
                // 收到合法字节，并且包尚未接收完整，设置收包超期，超期时间 10 秒
                deadline = now + 10 * 1000;
            } else {
                // 收到合法字节，并且包已接收完整，可立即接收新的包数据
                deadline = 0;
            }
        } else {
            // 当前字节无法识别，放弃，并设置不可识别超期，超期时间 1 秒
            deadline = -(now + 1 * 1000);
            length = 0;
        }
    }

    public void feed(byte[] bytes) {
        if (bytes != null && bytes.length > 0) {
            for (byte b : bytes) {
                feedByte(b);
            }
        }
    }

    protected boolean processByte(byte b) {
        // A full buffer rejects the byte, which makes feedByte drop the whole partial packet.
        if (length >= buffer.length) {
            LOG.error("Package exceeds max package size!");
            return false;
        }
        buffer[length++] = b;
        if (parser != null) {
            // If consumeBuffer returns true, the parser has claimed the data and waits for more;
            // an emptied buffer means everything was consumed. In any other case the remaining
            // bytes fall through to the built-in framing.
            if (consumeBuffer()) {
                return true;
            }
            if (length <= 0) {
                return true;
            }
        }
        if (buffer[0] == DzPackage.recvStart) {
            // 以二进制包起始符开头，按二进制包解析
            try {
                // A null from parseFrom means the frame is still incomplete; an
                // InvalidObjectException rejects the data instead.
                DzPackage dp = DzPackage.parseFrom(buffer, 0, length);
                if (dp == null) {
                    // 没有接收完整的包，等待
                    return true;
                }
                // Exceptions from the subclass handler are printed and swallowed, so the buffer is
                // still reset for the next packet.
                try {
                    onPacket(dp);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                length = 0;
                return true;
            } catch (InvalidObjectException e) {
                LOG.error("Invalid package: " + DzArrays.toHexString(buffer, 0, length));
                e.printStackTrace();
                return false;
            }
        }
        // Text mode requires the first byte to be 0x00–0x7E. Java bytes are signed, so 0x80–0xFF
        // appear here as negative values.
        if (buffer[0] < 0 || buffer[0] >= 0x7F) { // 判断是否 ASCII 码
            // 如果第一个字符不是二进制包起始符，且不是 ASCII 字符（0x00 - 0x7E），不能识别，返回 false
            LOG.error("Invalid leading byte: " + DzArrays.toHexString(buffer, 0, length));
            return false;
        }
        if (b == 0 || b == 0x0D || b == 0x0A) {
            // length > 1 skips a lone terminator, so a CR LF pair produces only one command. Every
            // terminator empties the buffer either way.
            if (length > 1) {
                String s = DzString.readString(buffer, 0, length);
                if (s == null) {
                    // 包含非法字符串，不能识别，返回 false
                    LOG.error("Invalid command: " + DzArrays.toHexString(buffer, 0, length));
                    return false;
                }
                s = s.trim();
                if (!TextUtils.isEmpty(s)) {
                    // 收到非空的字符串命令
                    if (LOG.isVerboseEnabled()) {
                        LOG.verbose("onReadCommand: " + s);
                    }
                    try {
                        onCommand(s);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            length = 0; // 字符串结束符，收到一条字符串命令，清空 buffer
        }
        return true;
    }

    /**
     * Calls the parser repeatedly while it returns positive counts, each call starting where the
     * last one stopped. With 10 bytes buffered, counts of 4 then 0 move the last 6 bytes to the
     * front, set length to 6 and return false. A first return of -1 moves nothing and returns
     * true.
     */
    protected boolean consumeBuffer() {
        int count = 0;
        int i = 0;
        for (; i < length; ) {
            // A callback may clear the parser during parsing, which ends the loop.
            if (parser == null) {
                count = 0;
                break;
            }
            count = parser.parse(this, buffer, i, length);
            if (count > 0) {
                i += count;
            } else {
                break;
            }
        }
        if (i > 0) {
            // 有数据被 parser 处理了
            if (i < length) {
                // 没有处理完，保留剩余数据
                DzArrays.copyRange(buffer, 0, buffer, i, length);
                length -= i;
            } else {
                // 全部被 parser 处理了
                length = 0;
            }
        }
        // parser 返回负数时表示数据已被其占用，返回 true
        return count < 0;
    }

    public static interface PartialParser {
        /**
         * 部分数据解析实现接口，用于在整包接收完成之前解析缓冲区中的数据
         *
         * @param packageReader - 调用该接口的 PackageReader 实例
         * @param buf           - 接收缓冲区
         * @param start         - 缓冲区有效起始位置
         * @param end           - 缓冲区有效内容结束位置
         * @return 大于 0 表示本实现处理了的数据长度；0 表示无法处理；小于 0 表示当前数据已被本实现占用。
         */
        public int parse(PackageReader packageReader, byte[] buf, int start, int end);
    }

    /**
     * Called with each complete binary package, on the thread that feeds the bytes.
     */
    protected abstract void onPacket(DzPackage dp);

    /**
     * Called with each non-empty, trimmed text line.
     */
    protected abstract void onCommand(String s);
}
