/*
 * Scanner callback that classifies a scan by its format and shows its text in the editor: QR
 * formats give type 2, other 2D or product formats give 1, and anything else gives 0.
 */
package com.syrovia.weida_label.main;

import app.scan.ScanBuilder;
import app.scan.Scanner;

class EditorCallback extends Scanner.Callback {
    final EditorActivity editor;

    EditorCallback(EditorActivity editor) {
        this.editor = editor;
    }

    @Override
    public void onResult(Scanner.Result result) {
        int type;
        if (ScanBuilder.QR_FORMATS.contains(result.format)) {
            type = 2;
        } else if (ScanBuilder.TWO_D_FORMATS.contains(result.format) ||
                ScanBuilder.PRODUCT_FORMATS.contains(result.format)) {
            type = 1;
        } else {
            type = 0;
        }

        editor.showSelectionSummary(result.text, type);
    }
}
