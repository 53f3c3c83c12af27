package com.syrovia.editor.label.manager.selector;

import com.syrovia.common.IntValue;
import com.syrovia.editor.label.manager.ManagerListener.Callback;

import java.util.List;

/**
 * Turns the position chosen in the menu into the entry of sheetNames at that position before
 * passing it on.
 */
final class SheetCallback implements Callback {
    final Callback delegate;
    final List sheetNames;

    SheetCallback(Callback delegate, List sheetNames) {
        this.delegate = delegate;
        this.sheetNames = sheetNames;
    }

    @Override
    public void onItemPairChanged(Object propName, Object propValue) {
        // A value that is not an integer is forwarded as a change with no value. A position
        // outside the list throws.
        IntValue sheetIndex = IntValue.parse(propValue);
        if (sheetIndex != null) {
            delegate.onItemPairChanged(propName, sheetNames.get(sheetIndex.value));
        } else {
            delegate.onItemChanged(propName);
        }

    }

    @Override
    public void onItemChanged(Object propName) {
        delegate.onItemChanged(propName);
    }
}
