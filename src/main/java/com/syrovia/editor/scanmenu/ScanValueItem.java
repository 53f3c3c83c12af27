/*
 * A name/value row with a scan button, which passes the scan result to the subclass through
 * onScanResult.
 */
package com.syrovia.editor.scanmenu;

import app.res.ViewIds;
import com.syrovia.editor.resource.Layouts;
import com.syrovia.view.menu.NameValueItem;

public abstract class ScanValueItem extends NameValueItem {
    public ScanValueItem(int name) {
        super(name);
    }

    protected @Override
    int getLayoutId() {
        return Layouts.layout_item_scanvalue_ios;
    }

    @Override
    protected android.view.View initView(android.view.View view, android.view.ViewGroup parent) {
        view = super.initView(view, parent);
        if (view == null)
            return null;
        android.view.View btn = view.findViewById(ViewIds.listitem_icon_scan);
        if (btn != null)
            if (endIconVisibility == 0) {
                btn.setVisibility(android.view.View.VISIBLE);
                btn.setOnClickListener(new com.syrovia.editor.scanmenu.ScanClickListener(this));
            } else {
                btn.setVisibility(android.view.View.GONE);
            }
        return view;
    }

    protected abstract void onScanResult(app.scan.Scanner.Result result);
}
