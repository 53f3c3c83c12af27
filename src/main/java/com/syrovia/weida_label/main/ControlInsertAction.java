/*
 * Confirm-list popup that inserts a new control holding the given content into the editor's label.
 * The chosen row index picks the control type. All three types are built with the label's manager,
 * given the same content, and handed to the editor's addControl.
 */
package com.syrovia.weida_label.main;

import com.syrovia.editor.label.control.BarcodeControl;
import com.syrovia.editor.label.control.ContentControl;
import com.syrovia.editor.label.control.QRCodeControl;
import com.syrovia.editor.label.control.TextControl;
import com.syrovia.view.ConfirmListPopup;
import com.syrovia.view.DzActivity;

class ControlInsertAction extends ConfirmListPopup {

    final EditorActivity editor;
    final String content;

    ControlInsertAction(EditorActivity editor, DzActivity activity, Object title, Iterable items, int selectedItem, String content) {
        super(activity, title, items, selectedItem);
        this.editor = editor;
        this.content = content;
    }

    @Override
    public void onSelect(int selection) {
        ContentControl control;

        // Index 1 makes a barcode and 2 a QR code. Any other index, including 0, falls through to
        // a plain text control, so an unexpected selection still inserts text.
        switch (selection) {
            case 1:
                control = new BarcodeControl(editor.getLabel().getLabelManager());
                control.setContent(content);
                editor.addControl(control);
                break;
            case 2:
                control = new QRCodeControl(editor.getLabel().getLabelManager());
                control.setContent(content);
                editor.addControl(control);
                break;
            default:
                control = new TextControl(editor.getLabel().getLabelManager());
                control.setContent(content);
                editor.addControl(control);
                break;
        }
    }

    /**
     * Cancelling adds nothing to the label.
     */
    @Override
    public void onCancel() {
        // 不做处理
    }
}
