/*
 * Turns a text result from the speech screen into a new text control added to the editor's label.
 */
package com.syrovia.weida_label.main;

import android.app.Activity;
import android.text.TextUtils;

import com.syrovia.editor.label.control.ContentControl;
import com.syrovia.editor.label.control.TextControl;
import com.syrovia.view.DzActivity;

class EditorTextInputCallback extends DzActivity.Callback {
	final EditorActivity editor;
	EditorTextInputCallback(EditorActivity editor) {
		this.editor = editor;
	}
	@Override
	public void onOk(Activity activity, Object data) {
		String text = (String) data;
		// An empty or null result adds no control.
		if (!TextUtils.isEmpty(text)) {
			ContentControl c = new TextControl(editor.getLabel().getLabelManager());
			c.setContent(text);
			editor.addControl(c);
		}
	}
}
