/*
 * State machine that sends its per-state handling to the owner's handleBondState. Every dispatched
 * event is first offered to the owner's handleExtraEvent.
 */
package com.syrovia.printer;

import com.syrovia.common.StateMachine;

/**
 * NfcPrinterEventHandler
 */

class NfcPrinterEventHandler extends StateMachine {

    final BluetoothPrinter owner;

    NfcPrinterEventHandler(BluetoothPrinter mCaller, String name) {
        super(name);
        owner = mCaller;
    }

    @Override
    public int handleEvent(int state, int event, int data, Object obj) {
        // All state handling is delegated to the owner's handleBondState.
        return owner.handleBondState(state, event, data, obj);
    }

    @Override
    public int dispatchEventWithData(int event, int data, Object obj) {
        // A nonzero result is returned as is and the base dispatch is skipped. Only a result of 0
        // passes the event on to StateMachine.
        int result = owner.handleExtraEvent(event, data, obj);
        if (result != 0)
            return result;
        return super.dispatchEventWithData(event, data, obj);
    }
}
