/*
 * Marker type for the editor manager classes; it adds nothing to PrinterManagerListener.
 */
package com.syrovia.editor.label.manager;

import com.syrovia.manager.PrinterManagerListener;

public interface LabelManager extends PrinterManagerListener {
}
