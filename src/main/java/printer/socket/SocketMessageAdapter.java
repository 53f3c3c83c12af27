/*
 * Receives the packets and text commands that PackageReader parses from fed bytes and forwards
 * each to the owning PacketReader's onPacket or onText.
 */
package printer.socket;

import com.syrovia.data.DzPackage;
import com.syrovia.data.PackageReader;

/**
 * 把解析出的数据包和文本转交给 PacketReader
 */
class SocketMessageAdapter extends PackageReader
{
    // 解析出数据包后的回调方法
    @Override
    protected void onPacket(DzPackage dzPackage)
    {
        owner.onPacket(dzPackage);
    }

    @Override
    protected void onCommand(String command)
    {
        owner.onText(command);
    }

    SocketMessageAdapter(PacketReader owner)
    {
        this.owner = owner;
    }

    final PacketReader owner;
}
