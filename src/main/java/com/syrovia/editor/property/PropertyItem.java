/*
 * Base for one property row of a group. Creating an item registers it with its group, control
 * lookups go through that group, and view holds the menu row the item shows.
 */
package com.syrovia.editor.property;

import com.syrovia.editor.label.control.BaseControl;
import com.syrovia.view.menu.MenuItem;

import java.util.List;

public abstract class PropertyItem {
    public final PropertyGroup group;
    protected MenuItem view;

    public PropertyItem(PropertyGroup group) {
        this.group = group;
        // The group must be non-null. Registration happens before any subclass constructor sets
        // view.
        group.addItem(this);
    }

    public List<BaseControl> getControls() {
        return group.controls;
    }

    public BaseControl getControl() {
        return group.getControl();
    }

    public <T extends BaseControl> T findControl(Class<T> type) {
        return group.findControl(type);
    }

    public <T extends BaseControl> List<T> findControls(Class<T> type) {
        return group.findControls(type);
    }

    public MenuItem getView2() {
        return view;
    }

    /**
     * 根据变化模式更新属性
     * @param state 变化模式
     */
    public abstract void applyState(int state);

    protected Object getValue(){
        return null;
    }
    
}
