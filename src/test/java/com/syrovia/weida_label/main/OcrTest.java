/*
 * Robolectric tests of the editor's OCR tool, run with native graphics so that text drawn into a
 * bitmap has real pixels to recognize. picture() renders lines of text and saves the bitmap
 * through ScanTest.save. recognize() taps the tool, builds the CameraActivity the editor started,
 * answers its gallery pick with the picture or a cancellation, and passes the camera's result back
 * to the editor. ocrScreen() waits for the editor to start the OCR screen and builds it.
 * Confirming that screen through title_option inserts its text as a TextControl, and an empty
 * result inserts nothing.
 */
package com.syrovia.weida_label.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.net.Uri;
import android.widget.EditText;

import app.res.StringIds;
import app.res.ViewIds;

import com.baidu.ocr.ui.camera.CameraActivity;
import com.syrovia.cloud.CloudTestServer;
import com.syrovia.editor.label.control.TextControl;
import com.syrovia.weida_label.manager.GlobalManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OcrTest {
    @After
    public void tearDown() {
        GlobalManager.fini();
    }

    /** A picture of the given lines, big and black on white, as the gallery hands it over. */
    static Uri picture(String... lines) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(600, 300, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFFFFFFFF);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(48);
        // Baselines start at y 100 and step by 80, so two lines sit at 100 and 180 inside the
        // 300-pixel height; with no lines the bitmap stays plain white.
        for (int i = 0; i < lines.length; i++) new Canvas(bitmap).drawText(lines[i], 40, 100 + 80 * i, paint);
        return ScanTest.save(bitmap);
    }

    /** Taps the editor's OCR tool and picks the picture on the camera screen (null: the pick is cancelled). */
    static void recognize(EditorActivity editor, Uri picture) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.CAMERA");
        // the screens started before (the system's permission screens)
        while (shadowOf(editor).getNextStartedActivity() != null) ;
        EditorTest.tool(editor, ViewIds.tool_zone_insert, StringIds.tool_action_ocr).performClick();
        Intent shot = shadowOf(editor).getNextStartedActivity();
        CameraActivity camera = Robolectric.buildActivity(CameraActivity.class, shot).setup().get();
        Intent pick = shadowOf(camera).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // A null picture answers RESULT_CANCELED with an intent carrying no data.
        shadowOf(camera).receiveResult(pick, picture == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK,
                new Intent().setData(picture));
        assertTrue(camera.isFinishing());
        // Forwarded as the reply to the intent the editor started, with the code and data the
        // camera finished with.
        shadowOf(editor).receiveResult(shot, shadowOf(camera).getResultCode(), shadowOf(camera).getResultIntent());
    }

    /** The OCR screen, once recognition has ended. */
    static DzOcrActivity ocrScreen(EditorActivity editor) throws InterruptedException {
        // Blocks until the editor has a started activity queued, then takes it as the OCR screen.
        CloudTestServer.waitFor("the OCR screen", () -> shadowOf(editor).peekNextStartedActivity() != null);
        return ScreensHost.next(editor, DzOcrActivity.class);
    }

    @Test
    public void theLinesOfThePictureAreInsertedAsText() throws Exception {
        EditorActivity editor = EditorTest.newLabelEditor();
        recognize(editor, picture("Green tea", "250 grams"));
        DzOcrActivity ocr = ocrScreen(editor);
        assertEquals("Green tea\n250 grams", ((EditText) ocr.findViewById(ViewIds.et_text)).getText().toString());

        ocr.findViewById(ViewIds.title_option).performClick();
        ScanTest.idle();
        TextControl inserted = (TextControl) ScanTest.lastControl(editor);
        assertEquals("Green tea\n250 grams", inserted.getContent());
    }

    @Test
    public void aCancelledPickOrAPictureWithoutTextInsertsNothing() throws Exception {
        EditorActivity editor = EditorTest.newLabelEditor();
        int before = editor.labelView.getLabelControl().getChildCount();
        recognize(editor, null);
        ScanTest.idle();
        // A cancelled pick starts no OCR screen.
        assertNull(shadowOf(editor).getNextStartedActivity());

        recognize(editor, picture());
        DzOcrActivity ocr = ocrScreen(editor);
        assertEquals("", ((EditText) ocr.findViewById(ViewIds.et_text)).getText().toString());
        ocr.findViewById(ViewIds.title_option).performClick();
        ScanTest.idle();
        // The empty result adds no child to the label.
        assertEquals(before, editor.labelView.getLabelControl().getChildCount());
    }
}
