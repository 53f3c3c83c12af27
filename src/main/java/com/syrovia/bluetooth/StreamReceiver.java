/*
 * Forwards PacketReader results to the owning SocketDataChannel: parsed packets go to onPackage,
 * text goes to onMessage, and end of input is reported as PrinterState.Disconnected.
 */
package com.syrovia.bluetooth;

import com.syrovia.data.DzPackage;
import com.syrovia.printer.IDzPrinter;
import printer.socket.PacketReader;

import java.io.InputStream;

// 流接收器
class StreamReceiver extends PacketReader {
    // 所在的蓝牙数据通道
    final SocketDataChannel channel;

    StreamReceiver(SocketDataChannel channel, InputStream stream) {
        super(stream);
        this.channel = channel;
    }

    @Override
    protected void onPacket(DzPackage pkg) {
        channel.onPackage(pkg);
    }

    @Override
    protected void onText(String text) {
        channel.onMessage(text);
    }

    @Override
    protected void onEnd() {
        // End of input is the only disconnect signal here; the socket itself is not closed.
        channel.onStateChanged(IDzPrinter.PrinterState.Disconnected);
    }
}
