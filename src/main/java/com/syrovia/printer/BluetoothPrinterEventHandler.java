package com.syrovia.printer;

import com.syrovia.common.StateMachine;

/**
 * BluetoothPrinterEventHandler
 */

class BluetoothPrinterEventHandler extends StateMachine {

    final BluetoothPrinter owner;

    BluetoothPrinterEventHandler(BluetoothPrinter mCaller, String name) {
        super(name);
        owner = mCaller;
    }

    @Override
    public int handleEvent(int state, int event, int data, Object obj) {
        // All state handling is delegated to the owner's handleMainState.
        return owner.handleMainState(state, event, data, obj);
    }

    @Override
    public int dispatchEventWithData(int event, int data, Object obj) {
        // The owner's global event handling gets the first try; a nonzero result ends dispatch, and
        // only 0 falls through to the base StateMachine.
        int result = owner.handleGlobalEvent(event, data, obj);
        if (result != 0)
            return result;
        return super.dispatchEventWithData(event, data, obj);
    }
}
