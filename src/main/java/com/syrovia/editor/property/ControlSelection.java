/*
 * Gathers the property groups shared by the editor's selected controls and turns them into a menu.
 * The public constructor takes every BaseControl from the selection manager, or the root control
 * when nothing is selected. initGroups then hands this selection to the first control's
 * dispatchChildren to fill groups. With several controls, it builds a temporary selection for each
 * other control, and pruneTo keeps only the item classes found in all of them. Every remaining
 * group is then refreshed with state 2.
 */
package com.syrovia.editor.property;

import com.syrovia.editor.ObjectRegistry;
import com.syrovia.editor.ObservableList;
import com.syrovia.editor.label.control.BaseControl;
import com.syrovia.editor.label.manager.ManagerContext;
import com.syrovia.editor.marker.Marker;
import com.syrovia.view.menu.ItemAdapter;
import com.syrovia.view.menu.ItemsBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 选中控件（未选中时为当前控件）的属性分组
 */
public class ControlSelection implements Marker {
    public final List<BaseControl> controls;
    public final List<PropertyGroup> groups;

    public ControlSelection(ManagerContext context) {
        if (context == null || context.getSelectionManager() == null) {
            throw new java.security.InvalidParameterException();
        }

        controls = new ArrayList<>();
        groups = new ArrayList<>();
        ObservableList selections = context.getSelectionManager().getSelectedControls();
        if (selections != null && !selections.isEmpty()) {
            for (Object sel : selections) {
                if (sel instanceof BaseControl) {
                    controls.add((BaseControl) sel);
                }
            }
        } else {// 未选中任何控件时，使用当前控件
            controls.add(context.getRootControl());
        }

        // This also throws when the selection held only objects that are not BaseControl, or when
        // the root control is null, so later code may rely on controls.get(0).
        if (controls.size() <= 0 || controls.get(0) == null) {
            throw new java.security.InvalidParameterException();
        }

        initGroups();
    }

    public PropertyGroup createGroup(Object title) {
        return new PropertyGroup(controls, title);
    }

    public int indexOfGroup(PropertyGroup group) {
        return groups.indexOf(group);
    }

    public boolean removeGroup(PropertyGroup group) {
        return groups.remove(group);
    }

    public void addGroup(PropertyGroup group) {
        // Null or empty groups are dropped here. insertGroup has no such check for empty groups.
        if (group != null && !group.items.isEmpty()) {
            groups.add(group);
        }
    }

    protected void initGroups() {
        controls.get(0).dispatchChildren(this);
        if (controls.size() > 1) {
            for (int i = controls.size() - 1; i >= 1; --i) {
                // Each temporary selection puts control i first and only dispatches. Its protected
                // constructor skips initGroups, so there is no recursion and no state is applied
                // to it.
                pruneTo(new ControlSelection(controls, controls.get(i)));
            }

            ObjectRegistry.applyToList(controls, false, this);
        }
        for (PropertyGroup g : groups) {
            // 2 & 0x1023 is 2, which is neither 0 nor 1, so PropertyGroup.applyState refreshes all
            // items and not just the listeners.
            g.applyState(2);
        }
    }

    public PropertyItem findItem(Class<?> type) {
        for (PropertyGroup group : groups) {
            for (PropertyItem item: group.items) {
                // This is an exact class match, so a subclass of type is not found. The first hit
                // in group order wins.
                if (item.getClass() == type) {
                    return item;
                }
            }
        }
        return null;
    }

    public boolean insertGroup(int index, PropertyGroup section) {
        // An index equal to groups.size() is allowed and appends at the end.
        if (index < 0 || index > groups.size()) {
            return false;
        }
        if (section == null) {
            return false;
        }
        groups.add(index, section);
        return true;
    }

    public ItemAdapter buildMenu() {
        ItemsBuilder builder = new ItemsBuilder();
        for (PropertyGroup g : groups) {
            if (g.items.isEmpty()) {
                continue;
            }
            builder.addItem(g.header);
            for (PropertyItem i : g.items) {
                builder.addMenuItem(i.getView2());
                // A missing footer is filled from the first item's value and stored in the group,
                // so later builds reuse it.
                if(g.footer==null)
                    g.footer=i.getValue();
            }
            builder.addHeader(g.footer);
        }
        return builder.toAdapter();
    }

    protected ControlSelection(List<BaseControl> controls, BaseControl hit) {
        this.controls = new ArrayList<>();
        this.controls.addAll(controls);
        // With hit moved to the front, groups made through createGroup take hit as their primary
        // control.
        this.controls.remove(hit);
        this.controls.add(0, hit);

        groups = new ArrayList<>();
        hit.dispatchChildren(this);
    }

    public void applyState(int state) {
        for (PropertyGroup section : groups) {
            section.applyState(state);
        }
    }

    // 只保留另一选择中也存在的属性项
    protected void pruneTo(ControlSelection other) {
        Map<Class<?>, Boolean> marks = new HashMap<>();
        for (PropertyGroup group : other.groups) {
            for (PropertyItem item : group.items) {
                marks.put(item.getClass(), true);
            }
        }

        // Both lists are walked backwards so that removing by index skips nothing, and a group
        // left empty is removed too. For example, if other holds only class A, a group with A and
        // B keeps A, and a group with only B disappears.
        for (int i = groups.size() - 1; i >= 0; --i) {
            PropertyGroup group = groups.get(i);
            for (int j = group.items.size() - 1; j >= 0; --j) {
                if (!marks.containsKey(group.items.get(j).getClass())) {
                    group.items.remove(j);
                }
            }
            if (group.items.size() <= 0) {
                groups.remove(i);
            }
        }
    }
}
