/*
 * Builds a popup that previews a label and lets its width and height be typed in. OK closes the
 * popup and hands the preview's label control to the EditorOpenListener kept here, which decides
 * where the label opens.
 */
package com.syrovia.weida_label.main;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.res.R;
import com.syrovia.editor.EditorObject;
import com.syrovia.editor.label.settings.HeightProperty;
import com.syrovia.editor.label.settings.WidthSetting;
import com.syrovia.editor.label.view.LabelView;
import com.syrovia.editor.property.PropertyGroup;
import com.syrovia.view.DzActivity;
import com.syrovia.view.DzListView;
import com.syrovia.view.DzPopupViews;
import com.syrovia.view.ViewUtils;
import com.syrovia.view.menu.ItemsBuilder;

/**
 * New-label popup: a preview of a blank label with its width and height, plus Cancel and OK
 * buttons. OK hands the label to the listener.
 */
public class NewLabelPopupView extends DzPopupViews.Popup {

    final EditorOpenListener listener;

    final LabelView labelView;

    public NewLabelPopupView(DzActivity context, EditorOpenListener listener) {
        // The inflated layout goes to the base Popup, whose mRoot is then searched for the label
        // view and the option list.
        super(LayoutInflater.from(context).inflate(R.layout.popup_view_new_label, null));
        this.listener = listener;
        labelView = (LabelView) mRoot.findViewById(R.id.new_label_viewer);
        // The cast picks the EditorObject overload of loadLabel for the null argument; this load
        // must come before initViews, which builds its property group on the view's current
        // control.
        labelView.loadLabel((EditorObject) null);
        initViews(mRoot);
    }

    private void initViews(View root) {
        DzListView listView = (DzListView) root.findViewById(R.id.lv_opt_container);
        ItemsBuilder itemsBuilder = new ItemsBuilder();
        PropertyGroup propGroup = new PropertyGroup(labelView.getLabelControl());

        // Both inputs open empty, so the size is typed in rather than edited.
        itemsBuilder.addEmptyItem();
        itemsBuilder.addItem(new WidthSetting(propGroup, false).getView2());
        itemsBuilder.addItem(new HeightProperty(propGroup, false).getView2());
        itemsBuilder.endGroup();

        // The state is applied after both settings are attached to the group and before the list
        // gets its adapter.
        propGroup.applyState(2);
        listView.setAdapter(itemsBuilder.toAdapter());

        ViewUtils.setImageContent((ImageView) root.findViewById(R.id.toolbar_func1_icon), R.drawable.toolbar_icon_back);
        ViewUtils.setTextContent((TextView) root.findViewById(R.id.toolbar_func1_name), R.string.str_cancel);
        // The left toolbar slot becomes Cancel with a back icon, and the func3 slot below becomes
        // OK.
        root.findViewById(R.id.toolbar_func1).setOnClickListener(new ToolbarBackListener(this));
        ViewUtils.setTextContent((TextView) root.findViewById(R.id.toolbar_func3_name), R.string.str_ok);
        root.findViewById(R.id.toolbar_func3).setOnClickListener(new NewLabelOkListener(this));
    }
}
