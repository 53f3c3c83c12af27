package printer.socket;

import com.syrovia.common.Logger;

import java.io.InputStream;

/**
 * Socket 客户端消息读取器的基类，在独立线程中逐字节读取输入流
 */
public abstract class SocketReader
{
    public static final Logger LOG = Logger.get("DzPrinter.SocketReader");

    /**
     * 构造函数，读取线程使用默认优先级 8
     */
    public SocketReader(InputStream stream)
    {
        // The default reader thread priority is 8.
        this(stream, 8);
    }

    /**
     * 构造函数，自定义读取线程优先级。
     *
     * @param priority 1~10
     */
    public SocketReader(InputStream stream, int priority)
    {
        this.stream = stream;
        // One reader thread is created for each SocketReader; start() runs it once the subclass
        // is constructed.
        thread = new ReaderThread(this);
        // Thread.setPriority throws IllegalArgumentException outside 1..10.
        thread.setPriority(priority);
    }

    /**
     * Starts reading, after the subclass constructor has set its fields.
     */
    public void start()
    {
        thread.start();
    }

    /**
     * Called once on the reader thread after reading stops.
     */
    protected abstract void onEnd();

    /**
     * Called on the reader thread for each byte, in stream order.
     */
    protected abstract void onByte(byte d);

    /**
     * Read only by the reader thread once it is started.
     */
    protected final InputStream stream;

    final Thread thread;
}
