package com.syrovia.weida_label.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import app.res.StringIds;
import app.res.ViewIds;

import com.baidu.ocr.ui.camera.CameraActivity;
import com.syrovia.editor.label.control.TextControl;
import com.syrovia.weida_label.manager.GlobalManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class OcrTest {
    @After
    public void tearDown() {
        GlobalManager.fini();
    }

    /** Taps the editor's OCR tool and lets the camera screen end; returns the OCR screen. */
    static DzOcrActivity recognize(EditorActivity editor) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.CAMERA");
        EditorTest.tool(editor, ViewIds.tool_zone_insert, StringIds.tool_action_ocr).performClick();
        ShadowActivity.IntentForResult shot = shadowOf(editor).getNextStartedActivityForResult();
        CameraActivity camera = Robolectric.buildActivity(CameraActivity.class, shot.intent).setup().get();
        shadowOf(editor).receiveResult(shot.intent, shadowOf(camera).getResultCode(), shadowOf(camera).getResultIntent());
        ScanTest.idle();
        return ScreensHost.next(editor, DzOcrActivity.class);
    }

    @Test
    public void theRecognisedLinesAreEditedAndInserted() throws Exception {
        EditorActivity editor = EditorTest.newLabelEditor();
        DzOcrActivity ocr = recognize(editor);
        EditText text = (EditText) ocr.findViewById(ViewIds.et_text);
        assertEquals("", text.getText().toString());

        text.setText("Green tea\n250 g");
        ocr.findViewById(ViewIds.title_option).performClick();
        ScanTest.idle();
        TextControl inserted = (TextControl) ScanTest.lastControl(editor);
        assertEquals("Green tea\n250 g", inserted.getContent());
    }

    @Test
    public void linesAreShownOnePerRowAndNoTextOrNoPictureInsertsNothing() throws Exception {
        EditorActivity editor = EditorTest.newLabelEditor();
        int before = editor.labelView.getLabelControl().getChildCount();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.CAMERA");
        EditorTest.tool(editor, ViewIds.tool_zone_insert, StringIds.tool_action_ocr).performClick();
        // the user leaves the camera without a picture
        shadowOf(editor).receiveResult(shadowOf(editor).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        ScanTest.idle();
        for (Intent next; (next = shadowOf(editor).getNextStartedActivity()) != null; ) {
            assertNotEquals(DzOcrActivity.class.getName(), next.getComponent() == null ? null : next.getComponent().getClassName());
        }

        DzOcrActivity.launch(editor, "{\"words_result\":[{\"words\":\"Green tea\"},{\"words\":\"250 g\"}]}",
                new EditorTextInputCallback(editor));
        DzOcrActivity ocr = ScreensHost.next(editor, DzOcrActivity.class);
        EditText text = (EditText) ocr.findViewById(ViewIds.et_text);
        assertEquals("Green tea\n250 g", text.getText().toString());
        text.setText("");
        ocr.findViewById(ViewIds.title_option).performClick();
        assertEquals(before, editor.labelView.getLabelControl().getChildCount());
    }
}
