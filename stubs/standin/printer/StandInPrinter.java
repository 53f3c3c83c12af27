/*
 * Stand-in for a Bluetooth label printer (a device, not to be had here). It speaks the printer's
 * framed byte protocol on a pair of streams: it answers the status (0x70) and free-buffer (0x77)
 * queries and the parameter queries (DPI, width, model, serial, versions, address), records each
 * print job it is sent with the number of lines the job would print, and never answers the
 * authenticity challenge (0x9E). Frame: 0x1F, command, length (one byte, or two with 0xC0 set in
 * the first), data, checksum (inverted low byte of the sum from command to data; 0x88 = unchecked).
 */
package standin.printer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class StandInPrinter {
    /** One print job, from its start (0x20) to its end (0x28). */
    public static class Job {
        /** Height the app announced (0x26). */
        public int height;
        /** Lines the job's data prints: dot lines (0x21) and blank feeds (0x22, ESC J). */
        public int lines;
    }

    public final String name;
    public final String address;
    public volatile int dpi = 300;
    public volatile int width = 576;
    /** Answer to 0x70: 0 ready, 1 or 2 printing, anything above 11 an error. */
    public volatile int status = 0;
    /** Answer to 0x77, in units of 500 bytes (at most 255). */
    public volatile int freeBuffer = 100;
    public String model = "P1";
    public String serial = "SN10042345";
    public String deviceId = "ID0001";
    public int version = 0x31;
    public String firmware = "20200101";
    /** A silent printer reads what it is sent and answers nothing. */
    public volatile boolean silent;

    protected final List<Job> jobs = new ArrayList<>();
    protected Job current;

    public StandInPrinter(String name, String address) {
        this.name = name;
        this.address = address;
    }

    public synchronized List<Job> getJobs() {
        return new ArrayList<>(jobs);
    }

    /** Serves one link until the app closes its end of the streams. */
    public void serve(InputStream in, OutputStream out) throws IOException {
        int b;
        while ((b = in.read()) >= 0) {
            if (b == 0x1F) {
                readFrame(in, out);
            } else if (b == 0x1B && in.read() == 'J') {
                feed(in.read());
            }
        }
    }

    protected void readFrame(InputStream in, OutputStream out) throws IOException {
        int command = read(in);
        int first = read(in);
        int sum = command + first;
        int length = first;
        if (first >= 0xC0) {
            int second = read(in);
            sum += second;
            length = (first & 0x3F) << 8 | second;
        }
        byte[] data = new byte[length];
        for (int i = 0; i < length; i++) {
            data[i] = (byte) read(in);
            sum += data[i] & 0xFF;
        }
        int check = read(in);
        if (check == 0x88 || ((sum + check) & 0xFF) == 0xFF) {
            onCommand(command, data, out);
        }
    }

    protected void onCommand(int command, byte[] data, OutputStream out) throws IOException {
        switch (command) {
            case 0x70:
                reply(out, 0x70, new byte[]{(byte) status});
                break;
            case 0x77:
                // one byte: free buffer in units of 500 bytes; error bytes would follow it
                reply(out, 0x77, new byte[]{(byte) freeBuffer});
                break;
            case 0x71:
                reply(out, 0x71, new byte[]{(byte) (dpi >> 8), (byte) dpi});
                break;
            case 0x72:
                reply(out, 0x72, new byte[]{(byte) (width >> 8), (byte) width});
                break;
            case 0x78:
                // protocol version only (a short reply)
                reply(out, 0x78, new byte[]{1});
                break;
            case 0x79:
                String text = data.length == 0 ? model : data[0] == 'S' ? serial : deviceId;
                reply(out, 0x79, (text + "\0").getBytes(StandardCharsets.UTF_8));
                break;
            case 0x7A:
                reply(out, 0x7A, new byte[]{(byte) version});
                break;
            case 0x7C:
                reply(out, 0x7C, (firmware + "\0").getBytes(StandardCharsets.UTF_8));
                break;
            case 0x7D:
                // one record: address type (0x10 = classic) and the MAC address
                byte[] record = new byte[7];
                record[0] = 0x10;
                String[] parts = address.split(":");
                for (int i = 0; i < 6; i++) {
                    record[i + 1] = (byte) Integer.parseInt(parts[i], 16);
                }
                reply(out, 0x7D, record);
                break;
            case 0x20:
                synchronized (this) {
                    current = new Job();
                }
                break;
            case 0x26:
                if (current != null) current.height = count(data);
                break;
            case 0x21:
            case 0x22:
                // the first field holds the line count minus one
                if (current != null) current.lines += count(data) + 1;
                break;
            case 0x28:
                synchronized (this) {
                    if (current != null) jobs.add(current);
                    current = null;
                }
                break;
            default:
                // settings, and queries this printer leaves unanswered (0x9E among them)
                break;
        }
    }

    protected void feed(int lines) {
        if (current != null && lines > 0) current.lines += lines;
    }

    /** Reads a length-coded number: one byte below 0xC0, else two bytes with 0xC0 set in the first. */
    protected static int count(byte[] data) {
        if (data.length == 0) return 0;
        int first = data[0] & 0xFF;
        if (first >= 0xC0 && data.length >= 2) return (first & 0x3F) << 8 | (data[1] & 0xFF);
        return first;
    }

    protected static int read(InputStream in) throws IOException {
        int b = in.read();
        if (b < 0) throw new IOException("link closed");
        return b;
    }

    protected void reply(OutputStream out, int command, byte[] data) throws IOException {
        if (silent) return;
        byte[] frame = new byte[data.length + 4];
        frame[0] = 0x1F;
        frame[1] = (byte) command;
        frame[2] = (byte) data.length;
        System.arraycopy(data, 0, frame, 3, data.length);
        int sum = 0;
        for (int i = 1; i < frame.length - 1; i++) sum += frame[i] & 0xFF;
        frame[frame.length - 1] = (byte) ~sum;
        out.write(frame);
        out.flush();
    }
}
