package com.syrovia.weida_label.main;

/**
 * "New" in the editor, after the save check: the new-label popup, whose label then opens in this
 * editor.
 */
class RunPopupHandler implements Runnable {
	final EditorActivity editor;

	RunPopupHandler(EditorActivity editor) {
		this.editor = editor;
	}

	@Override
	public void run() {
		editor.showPopup(new NewLabelPopupView(editor, new EditorOpenListener(editor)));
	}
}
