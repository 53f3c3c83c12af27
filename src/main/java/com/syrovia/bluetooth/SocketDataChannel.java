/*
 * Sends and receives printer data over a connected classic Bluetooth socket. The constructor takes
 * the socket's streams and starts a StreamReceiver that reads input and reports back through this
 * channel. onDataReceived writes and flushes output synchronously, and onConnected closes the
 * socket and drops the streams and receiver.
 */
package com.syrovia.bluetooth;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothSocket;

import com.syrovia.data.PackageReader;
import com.syrovia.data.PrinterListener;
import printer.socket.PacketReader;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

@SuppressLint({"MissingPermission"})
public abstract class SocketDataChannel implements PrinterListener {

    // 输入流
    protected InputStream inputStream;
    // 输出流
    protected OutputStream outputStream;
    // 流接收器
    protected PacketReader reader;
    // 蓝牙Socket
    protected BluetoothSocket socket;

    // The stream getters run before any field is set, so an IOException from either leaves no
    // receiver started.
    public SocketDataChannel(BluetoothSocket socket) throws IOException {
        // 获取输入流
        inputStream = socket.getInputStream();
        // 获取输出流
        outputStream = socket.getOutputStream();
        // 创建流接收器
        reader = new StreamReceiver(this, inputStream);
        // Socket
        this.socket = socket;
        // The receiver is started only after every field, socket included, is set.
        reader.start();
    }

    /**
     * 将解析器交给流接收器
     */
    @Override
    public void onCommand(PackageReader.PartialParser p) {
        reader.dispatch(p);
    }

    /**
     * 获取地址
     */
    @Override
    public String getName() {
        BluetoothSocket localSocket = socket;
        return localSocket == null ? null : BluetoothUtils.getDeviceAddress(localSocket.getRemoteDevice());
    }

    /**
     * 是否已连接
     */
    public boolean isConnected() {
        // Connection is tracked only by socket being non-null; onConnected sets it back to null.
        return socket != null;
    }

    /**
     * 发送数据
     */
    @Override
    public boolean onDataReceived(byte[] array, int offset, int count) {
        // 检测参数合法性
        if (array == null || offset < 0 || count <= 0) return false;
        else if (offset + count > array.length) return false;
        // 检测连接状态
        else if (!isConnected()) return false;
        try {
            // 把内容写入到输出流
            outputStream.write(array, offset, count);
            outputStream.flush();
            return true;
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return false;
    }

    // 关闭当前连接
    @Override
    public void onConnected() {
        if (isConnected()) {
            // Acts only while socket is set, so a second call does nothing.
            BluetoothUtils.closeSocket(socket);
            socket = null;
            inputStream = null;
            outputStream = null;
            reader = null;
        }
    }

}
