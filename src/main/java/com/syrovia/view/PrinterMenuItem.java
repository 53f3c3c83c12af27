/*
 * A name/value menu row showing the current printer name. A click asks for permissions and then
 * opens the printer list page. Each view it creates gets a PrinterAttachListener, which refreshes
 * the name while the view is on screen.
 */
package com.syrovia.view;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;

import com.syrovia.manager.DzPrinterManager;
import com.syrovia.printer.res.ResourceIds;
import com.syrovia.view.menu.NameValueItem;

/**
 * 打印机项。
 *
 */
public class PrinterMenuItem extends NameValueItem {

    protected Handler attachedHandler = null;

    /**
     * 构造函数。
     */
    public PrinterMenuItem() {
        // The default title id is 0.
        this(0);
    }

    /**
     * 打印机的状态和名称改变。
     */
    protected void refreshPrinterState() {
        // The value is read again from DzPrinterManager each time this runs.
        setValue(DzPrinterManager.getPrinterName());
    }

    @SuppressLint("HandlerLeak")
    @Override
    protected View initView(View convertView, ViewGroup parent) {
        View view = super.initView(convertView, parent);
        // Only a view that is not the passed convertView gets the listener, so a reused view is
        // not given a second one.
        if (view != null && view != convertView) {
            view.addOnAttachStateChangeListener(new PrinterAttachListener(this));
        }
        return view;
    }

    /**
     * 点击打印机选项时，打开打印机搜索配置界面。
     *
     * {@inheritDoc}
     */
    @Override
    public void onClick(View v) {
        // No callback is passed, so no result comes back to this item.
        PrinterListActivity.checkPermissionsThenOpen(v.getContext(), null);
    }

    public PrinterMenuItem(int titleId) {
        super(titleId, ResourceIds.str_printer, DzPrinterManager.getPrinterName());
    }
}
