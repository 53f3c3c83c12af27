/*
 * Connects to a classic SPP printer on a background thread. It reads the current device's MAC
 * address under printer.LOCK, then tries an RFCOMM socket connect up to ten times. It gives up as
 * soon as printer.connectThread is no longer this thread. Under the same lock, it reports the
 * socket, or null on failure, with sendMessage(8388608, socket) only if it is still the current
 * connect thread; otherwise it closes any socket it opened.
 */
package com.syrovia.printer;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;

import com.syrovia.bluetooth.BluetoothUtils;

import java.io.IOException;

/**
 * Bluetooth Classic（SPP） 连接打印机接口
 * 
 */
class RfcommConnectRunnable implements Runnable {
    final BluetoothPrinter printer;

    RfcommConnectRunnable(BluetoothPrinter printer) {
        this.printer = printer;
    }

    @Override
    public void run() {
        String address = null;
        // currentDevice is read under the lock that also guards connectThread, so the address
        // belongs to a single consistent state.
        synchronized (printer.LOCK) {
            address = printer.currentDevice != null ? printer.currentDevice.macAddress : null;
        }
        // A null address gives a null device; the loop is then skipped and a null socket is
        // reported below, if this thread is still current.
        BluetoothDevice device = address != null ? BluetoothUtils.getRemoteDeviceFromDefault(address) : null;

        BluetoothSocket socket = null;
        if (device != null) {
            // The first try waits 10 ms and each retry waits 200 ms, so ten failed tries spend at
            // least 10 + 9 × 200 = 1810 ms sleeping. An interrupted sleep is ignored and the try
            // goes ahead.
            for (int attempt = 0; attempt < 10; ++attempt) {
                try {
                    Thread.sleep(attempt == 0 ? 10 : 200);
                } catch (InterruptedException e1) {}

                // 判断当前连接尝试是否已被另一个连接线程取代
                synchronized (printer.LOCK) {
                    if (printer.connectThread != Thread.currentThread()) break;
                }

                try {
                    socket = device.createRfcommSocketToServiceRecord(BluetoothUtils.SPP_UUID);
                    socket.connect();
                    // Leaving the loop on success keeps the connected socket for the report below.
                    break;
                } catch (IOException e) {
                    // A failed socket is closed and cleared, so after ten failures socket is null
                    // and no half-open socket is ever reported.
                    if (socket != null) {
                        BluetoothUtils.closeSocket(socket);
                        socket = null;
                    }
                }
            }
        }

        // connectThread is checked again here because another connect may have replaced this one
        // after the last check in the loop.
        synchronized (printer.LOCK) {
            if (printer.connectThread == Thread.currentThread()) {
                // 通知主线程，已经尝试完成连接
                printer.sendMessage(8388608, socket);
            } else {
                // 当前连接尝试已被取代，关闭刚刚建立的连接
                if (socket != null) BluetoothUtils.closeSocket(socket);
            }
        }
    }
}
