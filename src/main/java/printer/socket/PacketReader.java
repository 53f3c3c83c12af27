package printer.socket;

import com.syrovia.data.DzPackage;
import com.syrovia.data.PackageReader;

import java.io.InputStream;

/**
 * Socket 客户端消息读取器的基类
 */
public abstract class PacketReader extends SocketReader
{
    /**
     * Reading starts on its own thread once start() is called.
     */
    public PacketReader(InputStream stream)
    {
        super(stream);
        obtainAdapter();
    }

    /**
     * Called on the reader thread for each text command the adapter parses.
     */
    protected abstract void onText(String text);

    /**
     * Called on the reader thread for each complete packet the adapter parses.
     */
    protected abstract void onPacket(DzPackage packet);

    /**
     * 设置用于解析后续数据的解析器
     *
     * @param pLabel 解析器
     */
    public void dispatch(PackageReader.PartialParser pLabel)
    {
        // Only bytes fed after this call go through the new parser.
        obtainAdapter().setParser(pLabel);
    }

    @Override
    protected void onByte(byte b)
    {
        // Each byte read from the stream is fed one at a time, in arrival order.
        obtainAdapter().feedByte(b);
    }

    /**
     * The adapter is made once, on first use.
     */
    private synchronized PackageReader obtainAdapter()
    {
        if (this.adapter == null)
        {
            this.adapter = new SocketMessageAdapter(this);
        }
        return this.adapter;
    }

    /**
     * One adapter per reader, so parser state is never shared between streams.
     */
    protected volatile PackageReader adapter;
}
