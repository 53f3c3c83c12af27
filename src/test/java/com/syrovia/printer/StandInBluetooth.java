package com.syrovia.printer;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Intent;

import com.syrovia.bluetooth.BluetoothUtils;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowBluetoothSocket;
import org.robolectric.util.ReflectionHelpers;

import java.util.Collections;

import standin.printer.StandInPrinter;

/**
 * Puts the stand-in printer on Robolectric's Bluetooth shadows: the adapter is on, the printer is a
 * bonded classic device, and every RFCOMM socket the app opens to it is served by the printer.
 */
public final class StandInBluetooth implements Runnable {
    /** A name the app's name rules accept (classic SPP, check digit 4) and an address for it. */
    public static final String NAME = "P1-10042345";
    public static final String ADDRESS = "00:15:83:00:00:01";

    public final StandInPrinter printer;
    public final BluetoothDevice device;
    volatile BluetoothSocket socket;
    volatile boolean closed;
    volatile int endedLinks;

    StandInBluetooth(StandInPrinter printer) {
        this.printer = printer;
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        device = adapter.getRemoteDevice(printer.address);
        shadowOf(device).setName(printer.name);
        shadowOf(device).setType(BluetoothDevice.DEVICE_TYPE_CLASSIC);
        shadowOf(device).setBondState(BluetoothDevice.BOND_BONDED);
        shadowOf(adapter).setBondedDevices(Collections.singleton(device));
        socket = newSocket();
    }

    // the shadow hands out one shared socket until it is reset
    BluetoothSocket newSocket() {
        ShadowBluetoothDevice.reset();
        try {
            BluetoothSocket socket = device.createRfcommSocketToServiceRecord(BluetoothUtils.SPP_UUID);
            // the shadow's socket knows no remote device; a real one names its printer
            ReflectionHelpers.setField(socket, "mDevice", device);
            return socket;
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public static StandInBluetooth pair() {
        return pair(new StandInPrinter(NAME, ADDRESS));
    }

    /** Pairs the printer and starts serving its links on a background thread. */
    public static StandInBluetooth pair(StandInPrinter printer) {
        StandInBluetooth link = new StandInBluetooth(printer);
        Thread thread = new Thread(link, "stand-in printer");
        thread.setDaemon(true);
        thread.start();
        return link;
    }

    @Override
    public void run() {
        while (!closed) {
            ShadowBluetoothSocket shadow = shadowOf(socket);
            try {
                printer.serve(shadow.getOutputStreamSink(), shadow.getInputStreamFeeder());
            } catch (Exception e) {
                // the app dropped the link
            }
            endedLinks++;
            // a fresh socket for the next link
            socket = newSocket();
        }
    }

    /** Links the app has closed so far. */
    public int endedLinks() {
        return endedLinks;
    }

    /** While the adapter is discovering, reports the printer as found with the given signal. */
    public boolean announce(short rssi) {
        if (!BluetoothAdapter.getDefaultAdapter().isDiscovering()) return false;
        Intent found = new Intent(BluetoothDevice.ACTION_FOUND);
        found.putExtra(BluetoothDevice.EXTRA_DEVICE, device);
        found.putExtra(BluetoothDevice.EXTRA_RSSI, rssi);
        RuntimeEnvironment.getApplication().sendBroadcast(found);
        return true;
    }

    /** The printer ends the current link from its side, as when it is switched off and on. */
    public void drop() throws java.io.IOException {
        shadowOf(socket).getInputStreamFeeder().close();
    }

    public void close() {
        closed = true;
        BluetoothUtils.closeSocket(socket);
    }
}
