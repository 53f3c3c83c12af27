/*
 * Ties a PrinterMenuItem's printer-state subscription to whether its view is attached to a window.
 * On attach it refreshes the shown printer name and registers a new PrinterStateHandler. On detach
 * it unregisters that handler and clears the field.
 */
package com.syrovia.view;

import android.view.View;

import com.syrovia.manager.DzPrinterManager;

/**
 * 页面状态监听
 *
 */
class PrinterAttachListener implements View.OnAttachStateChangeListener {
    final PrinterMenuItem menuItem;

    PrinterAttachListener(PrinterMenuItem menuItem){
        this.menuItem = menuItem;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onViewAttachedToWindow(View view) {
        menuItem.refreshPrinterState();
        // A new handler is created on each attach and kept on the item, so detach unregisters the
        // same instance.
        menuItem.attachedHandler = new PrinterStateHandler(this);
        DzPrinterManager.stateEvents.register(menuItem.attachedHandler);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onViewDetachedFromWindow(View view) {
        // The null check makes a detach without a matching attach do nothing.
        if (menuItem.attachedHandler != null) {
            DzPrinterManager.stateEvents.unregister(menuItem.attachedHandler);
            menuItem.attachedHandler = null;
        }
    }
}
