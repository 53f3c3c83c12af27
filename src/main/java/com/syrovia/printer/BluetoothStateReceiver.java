/*
 * Turns three system Bluetooth broadcasts into calls on one BluetoothPrinter. Adapter power
 * changes go to updateAdapterState, and bond state changes go to handleBondStateChange with the
 * device, the new state and a reason. A pairing request goes to the same method with the state
 * value 10000 and reason -1. Every handled branch writes a log line first, and intents with any
 * other action are ignored.
 */
package com.syrovia.printer;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 蓝牙状态广播接收器
 * 1、监听手机蓝牙打开/关闭事件
 * 2、监听设备绑定状态变化事件
 * 3、监听设备配对请求事件
 */
class BluetoothStateReceiver extends BroadcastReceiver {
    /**
     * The printer that receives every forwarded event; it is set once in the constructor.
     */
    final BluetoothPrinter printer;

    BluetoothStateReceiver(BluetoothPrinter printer) {
        this.printer = printer;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Actions are compared ignoring case, and each branch reads only the extras that belong to
        // its action.
        if (intent.getAction().equalsIgnoreCase(BluetoothAdapter.ACTION_STATE_CHANGED)) {
            // -1 is returned when the extra is absent; it matches no case, so nothing is logged or
            // forwarded.
            int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, -1);
            switch (state) {
            case BluetoothAdapter.STATE_ON:
                BluetoothPrinter.Log.info("BluetoothAdapter.STATE_ON");
                printer.updateAdapterState(state);
                break;
            // STATE_OFF is logged only, so on power-off the last adapter state the printer is
            // given is STATE_TURNING_OFF.
            case BluetoothAdapter.STATE_OFF:
                BluetoothPrinter.Log.info("BluetoothAdapter.STATE_OFF");
                break;
            case BluetoothAdapter.STATE_TURNING_ON:
                BluetoothPrinter.Log.info("BluetoothAdapter.STATE_TURNING_ON");
                printer.updateAdapterState(state);
                break;
            case BluetoothAdapter.STATE_TURNING_OFF:
                BluetoothPrinter.Log.info("BluetoothAdapter.STATE_TURNING_OFF");
                printer.updateAdapterState(state);
                break;
            }
        } else if (intent.getAction().equalsIgnoreCase(BluetoothDevice.ACTION_BOND_STATE_CHANGED)) {
            BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
            int state = intent.getIntExtra(BluetoothDevice.EXTRA_BOND_STATE, -1);
            // The reason is read with a literal extra key and defaults to -1 when the broadcast
            // does not carry it.
            int reason = intent.getIntExtra("android.bluetooth.device.extra.REASON", -1);
            // All three bond states are forwarded the same way and differ only in their log text;
            // any other value, including the default -1, is ignored.
            switch (state) {
            case BluetoothDevice.BOND_BONDED:
                BluetoothPrinter.Log.info("BluetoothDevice.BOND_BONDED " + device.toString());
                printer.handleBondStateChange(device, state, reason);
                break;
            case BluetoothDevice.BOND_BONDING:
                BluetoothPrinter.Log.info("BluetoothDevice.BOND_BONDING " + device.toString());
                printer.handleBondStateChange(device, state, reason);
                break;
            case BluetoothDevice.BOND_NONE:
                BluetoothPrinter.Log.info("BluetoothDevice.BOND_NONE " + device.toString());
                printer.handleBondStateChange(device, state, reason);
                break;
            }
        } else if (intent.getAction().equalsIgnoreCase(BluetoothDevice.ACTION_PAIRING_REQUEST)) {
            BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
            BluetoothPrinter.Log.info("BluetoothDevice.ACTION_PAIRING_REQUEST " + device.toString());
            // 以状态值10000通知配对请求
            printer.handleBondStateChange(device, 10000, -1);
        }
    }

}
