/*
 * Holds one property shown for one or several controls, with its items and an optional header and
 * footer. Items add themselves when PropertyItem's constructor calls addItem. Items that implement
 * SelectionListener are kept in listeners as well. applyState refreshes either the listeners only
 * or all items, and buildItems lays the items out as menu rows.
 */
package com.syrovia.editor.property;

import com.syrovia.common.DzArrayList;
import com.syrovia.common.ReflectUtils;
import com.syrovia.editor.label.control.BaseControl;
import com.syrovia.view.menu.ItemAdapter;
import com.syrovia.view.menu.ItemsBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * 一个控件或多个控件的同一属性
 */
public class PropertyGroup {
    public Object header, footer;
    public final BaseControl control;
    public final List<BaseControl> controls;
    public final List<PropertyItem> items = new ArrayList<PropertyItem>();
    public final List<PropertyItem> listeners = new ArrayList<PropertyItem>();

    public PropertyGroup(List<BaseControl> controls, Object header) {
        this(controls, header, null);
    }

    public PropertyGroup(List<BaseControl> controls, Object header, Object footer) {
        if (controls == null || controls.size() <= 0) {
            throw new java.security.InvalidParameterException();
        }
        // The first control is the primary one. The list is kept as given and not copied, so later
        // changes to it show here.
        this.control = controls.get(0);
        this.controls = controls;
        this.header = header;
        this.footer = footer;
    }

    public PropertyGroup(BaseControl control) {
        this(listOf(control), null, null);
    }

    public PropertyGroup(BaseControl control, Object header, Object footer) {
        this(listOf(control), header, footer);
    }

    public BaseControl getControl() {
        return control;
    }

    protected static List<BaseControl> listOf(BaseControl control) {
        List<BaseControl> list = new ArrayList<BaseControl>();
        list.add(control);
        return list;
    }

    public void addItem(PropertyItem item) {
        items.add(item);
        // Listener items also stay in items, so a full refresh through items reaches each of them
        // once.
        if (item instanceof SelectionListener) {
            // 监听变更
            listeners.add(item);
        }
    }

    public <T extends BaseControl> T findControl(Class<T> type) {
        // Tries the primary control first, then the list in order, and returns null when none
        // matches.
        if (this.control != null && ReflectUtils.isSubclassOf(this.control.getClass(), type)) {
            return (T) this.control;
        }
        if (this.controls != null) {
            for (BaseControl control : this.controls) {
                if (control != null && ReflectUtils.isSubclassOf(control.getClass(), type)) {
                    return (T) control;
                }
            }
        }
        return null;
    }

    public <T extends BaseControl> List<T> findControls(Class<T> type) {
        List<T> all = DzArrayList.filterByClass(this.controls, type);
        return all;
    }

    public ItemAdapter buildItems(boolean header) {
        ItemsBuilder builder = new ItemsBuilder();
        if (header) {
            builder.addItem(this.header);
        }
        for (PropertyItem i : items) {
            builder.addMenuItem(i.getView2());
            // The first item's value becomes the footer for good, even when header is false and
            // the footer is not shown.
            if(this.footer==null)
                this.footer=i.getValue();
        }
        if (header) {
            builder.addHeader(this.footer);
        }
        return builder.toAdapter();
    }

    public void applyState(int state) {
        // A masked result of 0 refreshes nothing, 1 refreshes only the listeners, and any other
        // result refreshes all items. For example, state 2 keeps 2, and state 4 masks to 0.
        int kind = state & 0x1023;
        if (kind == 0) {
            return;
        }
        List<PropertyItem> items = kind == 1
                ? this.listeners : this.items;
        for (PropertyItem i : items) {
            i.applyState(state);
        }
    }
}
