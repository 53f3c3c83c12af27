/*
 * Declares no members of its own, only extending LabelManager.
 */
package com.syrovia.editor.label.manager.selector;

import com.syrovia.editor.label.manager.LabelManager;

public interface ActionMarker extends LabelManager {

}
