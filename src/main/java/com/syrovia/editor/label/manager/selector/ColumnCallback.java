/*
 * Wraps a Callback so that a picked list position reaches the delegate as the column number stored
 * at that position in columnIndexes. Results that do not parse as an integer are forwarded as a
 * plain item change.
 */
package com.syrovia.editor.label.manager.selector;

import com.syrovia.common.IntValue;
import com.syrovia.editor.label.manager.ManagerListener.Callback;

import java.util.List;

final class ColumnCallback implements Callback {
    final Callback delegate;
    final List columnIndexes;

    ColumnCallback(Callback delegate, List columnIndexes) {
        this.delegate = delegate;
        this.columnIndexes = columnIndexes;
    }

    @Override
    public void onItemPairChanged(Object propName, Object propValue) {
        IntValue columnIndex = IntValue.parse(propValue);
        if (columnIndex != null) {
            // For example, with columnIndexes [2,5,7], position 1 is reported as 5.
            delegate.onItemPairChanged(propName, columnIndexes.get(columnIndex.value));
        } else {
            delegate.onItemChanged(propName);
        }

    }

    @Override
    public void onItemChanged(Object propName) {
        delegate.onItemChanged(propName);
    }
}
