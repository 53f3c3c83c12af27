package com.syrovia.editor.engine;

import com.syrovia.editor.DzProvider;

/**
 * 通过标签及其子控件列表的变更事件设置修改标记。
 */
public class ProviderChangeEngine extends DzChangeEngine {

    @Override
    public void onPropChanged(DzProvider.ItemChangeEvent event) {
        // Only properties that are saved with the label (editable flags) make it dirty.
        if (event.hasFlag(4098)) {
            setDirty(true);
        }
    }

    @Override
    public void addListener(DzProvider.ChangeEvent event) {
        // Controls added to or removed from a list.
        setDirty(true);
    }
}
