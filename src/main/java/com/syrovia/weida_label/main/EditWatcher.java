package com.syrovia.weida_label.main;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Hands each change of the inline input to the edited control, so it follows the typing.
 */
class EditWatcher implements TextWatcher {
	final EditorActivity editor;

	EditWatcher(EditorActivity editor) {
		this.editor = editor;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		if (editor.isEditingInput()) {
			editor.inputCallback.setText(editor.editingControl, s.toString());
		}
	}
}
