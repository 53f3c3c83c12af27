package com.syrovia.editor.label.manager;

import com.syrovia.editor.label.manager.selector.ActionMarker;
import com.syrovia.editor.label.manager.selector.FontPicker;

/**
 * Combines ActionMarker and FontPicker; Callback reports a change to a single item or to a pair.
 */
public interface ManagerListener extends ActionMarker, FontPicker {
  interface Callback {
    void onItemChanged(Object item);
    void onItemPairChanged(Object parent, Object deputy);

  }
}
