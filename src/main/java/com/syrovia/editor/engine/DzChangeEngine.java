package com.syrovia.editor.engine;

import com.syrovia.editor.ChangeListeners;
import com.syrovia.editor.EditorObject;
import com.syrovia.editor.PropertyDef;

/**
 * 标签的变更引擎：记录标签自打开或保存后是否被修改。
 */
public abstract class DzChangeEngine extends EditorObject implements ChangeListeners.DzChangeAware {

    /**
     * 撤消状态
     */
    public enum UndoType {
        None,
        Undo,
        Redo
    }

    public static final PropertyDef dirtyProperty = new PropertyDef(DzChangeEngine.class, "Dirty", false, 0);

    public boolean isDirty() {
        return isPropTrue(dirtyProperty);
    }

    public boolean setDirty(boolean dirty) {
        return setBoolProp(dirtyProperty, dirty);
    }

    /**
     * No undo steps are recorded, so the undo type is not kept and there is nothing to undo or redo.
     */
    public void setUndoType(UndoType undoType) {
    }

    public boolean canUndo() {
        return false;
    }

    public boolean canRedo() {
        return false;
    }
}
