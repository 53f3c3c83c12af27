/*
 * A switcher setting row for collated copies. Its values are the off and on resource ids, in that
 * order.
 */
package com.syrovia.view;

import com.syrovia.printer.res.ResourceIds;
import com.syrovia.view.menu.SwitcherItem;

/**
 * 逐份打印设置项。
 *
 */
public class CollateCopiesItem extends SwitcherItem {


    public static final Object[] collateCopiesOptions = new Object[]{
            ResourceIds.print_collateCopies_off,
            ResourceIds.print_collateCopies_on
    };

    /**
     * 初始化对象
     *
     * @param selected 默认选中
     */
    public CollateCopiesItem(boolean selected) {
        this(selected, true);
    }

    /**
     * 初始化对象
     *
     * @param selected 默认选中
     * @param editable 是否可点击操作
     */
    public CollateCopiesItem(boolean selected, boolean editable) {
        super(ResourceIds.print_collateCopies, selected, editable);
        // values is set after the super call and points at the shared static array.
        values = collateCopiesOptions;
    }

    @Override
    protected boolean isClickable() {
        // This always reports false, whatever value was passed as editable.
        return false;
    }
}
