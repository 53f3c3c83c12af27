/*
 * Reads the owning SocketReader's stream one byte at a time on its own thread and hands each byte
 * to onByte until end of stream or an IOException, then calls onEnd once.
 */
package printer.socket;

import java.io.IOException;

class ReaderThread extends Thread
{
    @Override
    public void run()
    {
        try
        {
            while (true)
            {
                int d = this.reader.stream.read();
                if (d < 0)
                {
                    SocketReader.LOG.info("read() return -1.");
                    break;
                }
                this.reader.onByte((byte) d);
            }
        }
        catch (IOException e)
        {
            SocketReader.LOG.info("read() exception!");
        }
        this.reader.onEnd();
    }

    ReaderThread(SocketReader reader)
    {
        this.reader = reader;
    }

    final SocketReader reader;
}
