/*
 * Drives the barcode-scan flow of the editor and of the main screen under Robolectric, giving the
 * capture screen a generated PNG instead of a camera frame. The helpers draw a ZXing-encoded code
 * on a 300×300 white bitmap, save it in the app cache, and return its file Uri as the answer to
 * the capture screen's ACTION_PICK request. After each step, idle lets queued main-looper work
 * run. The tests check that a decoded code leads to a confirm dialog and then a control of the
 * chosen kind, and that a cancelled or empty pick adds nothing. They also check that refusing the
 * camera permission branches on whether the rationale flag is set.
 */
package com.syrovia.weida_label.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import app.res.AttrIds;
import app.res.StringIds;
import app.res.ViewIds;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;
import com.syrovia.editor.label.control.ContentControl;
import com.syrovia.editor.label.control.LabelControl;
import com.syrovia.editor.label.control.QRCodeControl;
import com.syrovia.scanner.android.HuaWeiCaptureActivity;
import com.syrovia.view.DzListView;
import com.syrovia.weida_label.manager.GlobalManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ScanTest {
    /**
     * Runs after every test, even a failing one, so the global manager state is ended before the
     * next test builds its screens.
     */
    @After
    public void tearDown() {
        GlobalManager.fini();
    }

    /**
     * Advances the paused main looper's clock by 500 ms and runs every task due by then, so work
     * posted or delayed after a tap is done before the asserts; SpeechTest uses it too.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /** A picture of the given code, or a blank one, as the gallery hands it over. */
    static Uri picture(String text, BarcodeFormat format) throws Exception {
        // For a QR code the 240×240 matrix is drawn at offset 30, so it covers pixels 30..269 on
        // both axes; a linear code's 240×120 matrix covers 30..269 by 30..149, leaving white
        // margins for the decoder.
        Bitmap bitmap = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFFFFFFFF);
        // A null text leaves the picture blank, which is how the no-code case is built; the format
        // is then never read and may be null.
        if (text != null) {
            BitMatrix m = new MultiFormatWriter().encode(text, format, 240, format == BarcodeFormat.QR_CODE ? 240 : 120);
            for (int y = 0; y < m.getHeight(); y++)
                for (int x = 0; x < m.getWidth(); x++)
                    if (m.get(x, y)) bitmap.setPixel(30 + x, 30 + y, 0xFF000000);
        }
        return save(bitmap);
    }

    /** The picture as the gallery hands it over. */
    static Uri save(Bitmap bitmap) throws Exception {
        // A unique temp name in the app's cache dir, so pictures made in one test never overwrite
        // each other; the file Uri is what the pick result carries.
        File file = File.createTempFile("scan", ".png", RuntimeEnvironment.getApplication().getCacheDir());
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }

    /** Taps the editor's scan tool and picks the picture (null: the pick is cancelled). */
    static void scan(EditorActivity editor, Uri picture) {
        // Both permissions are granted first, so the scan tool goes straight to the capture screen
        // without a permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.CAMERA",
                "android.permission.READ_EXTERNAL_STORAGE");
        EditorTest.tool(editor, ViewIds.tool_zone_insert, StringIds.tool_action_scan).performClick();
        HuaWeiCaptureActivity capture = ScreensHost.next(editor, HuaWeiCaptureActivity.class);
        // The capture screen starts a gallery pick for result; the test answers that request
        // directly instead of showing a picker.
        ShadowActivity.IntentForResult pick = shadowOf(capture).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // A null picture answers RESULT_CANCELED, and the data Intent then carries no Uri; any
        // other picture answers RESULT_OK with its file Uri.
        shadowOf(capture).receiveResult(pick.intent, picture == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK,
                new Intent().setData(picture));
        // In both cases the capture screen must finish; idle then lets the opening screen handle
        // the returned result.
        assertTrue(capture.isFinishing());
        idle();
    }

    /**
     * The newest control on the label, or null for an empty label; the cast fails if the last
     * child is not a ContentControl.
     */
    static ContentControl lastControl(EditorActivity editor) {
        LabelControl label = editor.labelView.getLabelControl();
        return label.getChildCount() == 0 ? null : (ContentControl) label.getChild(label.getChildCount() - 1);
    }

    @Test
    public void aScannedCodeIsInsertedAsTheUserChooses() throws Exception {
        EditorActivity editor = EditorTest.newLabelEditor();
        // An EAN-13 picture, so the confirm dialog should treat the decoded text as a product
        // code.
        scan(editor, picture("4006381333931", BarcodeFormat.EAN_13));

        TextView title = (TextView) editor.findViewById(ViewIds.tv_confirm_title);
        assertEquals(editor.getString(StringIds.title_scan_content, "4006381333931"), title.getText().toString());
        DzListView list = (DzListView) editor.findViewById(ViewIds.lv_opt_container);
        // ScanInsertAs holds the insert-as choices; index 1 must be the one checked at first, and
        // index 2 is expected to yield a QR code control.
        String[] choices = editor.getResources().getStringArray(AttrIds.ScanInsertAs);
        // a product code is offered as a barcode first
        assertEquals(list.getCheckedItemPosition(), list.getPositionForView(ScreensHost.row(list, choices[1])));
        View qr = ScreensHost.row(list, choices[2]);
        // The item click moves the check to the QR choice before OK confirms it, as a user tap
        // would.
        list.performItemClick(qr, list.getPositionForView(qr), 0);
        editor.findViewById(ViewIds.tv_confirm_ok).performClick();
        idle();

        ContentControl inserted = lastControl(editor);
        assertTrue(inserted instanceof QRCodeControl);
        assertEquals("4006381333931", inserted.getContent());
    }

    @Test
    public void aPictureWithoutCodeReportsNothingFound() throws Exception {
        EditorActivity editor = EditorTest.newLabelEditor();
        // Child count is taken first so the end can prove nothing was added by either pick.
        int before = editor.labelView.getLabelControl().getChildCount();
        // a cancelled pick ends quietly
        scan(editor, null);
        // After the cancel, the latest toast (null if none) must not be the no-code tip; this
        // keeps the later check from passing on an old toast.
        assertNotEquals(editor.getString(StringIds.scankit_no_code_tip), ShadowToast.getTextOfLatestToast());
        scan(editor, picture(null, null));

        assertEquals(editor.getString(StringIds.scankit_no_code_tip), ShadowToast.getTextOfLatestToast());
        // No confirm dialog was shown, so its title view is absent.
        assertNull(editor.findViewById(ViewIds.tv_confirm_title));
        assertEquals(before, editor.labelView.getLabelControl().getChildCount());
    }

    /** The user says no to the permissions the screen has just asked for. */
    static ShadowActivity.PermissionsRequest refuse(Activity screen) {
        // The screen's last request; its request code and permission list are passed back
        // unchanged so the screen can match the answer. The loop below empties the queue of
        // started activities, so later getNextStartedActivity calls see only what the refusal
        // starts.
        ShadowActivity.PermissionsRequest asked = shadowOf(screen).getLastRequestedPermission();
        // the system's permission screens
        while (shadowOf(screen).getNextStartedActivity() != null) ;
        // One DENIED per requested permission, index for index, as onRequestPermissionsResult
        // expects.
        int[] denied = new int[asked.requestedPermissions.length];
        Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        screen.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, denied);
        idle();
        // Returned so the caller can later grant exactly the refused permissions.
        return asked;
    }

    @Test
    public void theMainScreenScanIconScansOnceTheCameraIsAllowed() throws Exception {
        MainActivity main = ScreensHost.start();
        View icon = main.findViewById(ViewIds.title_main_left);
        // the user has said no once before, and says no again
        shadowOf(main.getPackageManager()).setShouldShowRequestPermissionRationale("android.permission.CAMERA", true);
        icon.performClick();
        ShadowActivity.PermissionsRequest asked = refuse(main);
        // With the rationale flag set, the refusal leaves the user on the main screen: neither a
        // settings page nor the capture screen is started.
        assertNull(shadowOf(main).getNextStartedActivity());

        // Granting the refused permissions makes the next tap on the same icon open the capture
        // screen.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
        icon.performClick();
        HuaWeiCaptureActivity capture = ScreensHost.next(main, HuaWeiCaptureActivity.class);
        ShadowActivity.IntentForResult pick = shadowOf(capture).getNextStartedActivityForResult();
        shadowOf(capture).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picture("T-TEA", BarcodeFormat.QR_CODE)));
        // Started from the main screen, the capture screen hands the scan back with RESULT_OK and
        // finishes.
        assertEquals(Activity.RESULT_OK, shadowOf(capture).getResultCode());
        assertTrue(capture.isFinishing());
    }

    @Test
    public void theCameraAllowedInTheAppSettingsAfterDontAskAgainScans() throws Exception {
        MainActivity main = ScreensHost.start();
        main.findViewById(ViewIds.title_main_left).performClick();
        // no rationale before or after: "don't ask again", so the app's settings open
        ShadowActivity.PermissionsRequest asked = refuse(main);
        // Without the rationale flag the refusal opens the app-details settings page for result,
        // and the main screen stays open.
        ShadowActivity.IntentForResult settings = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.intent.getAction());
        assertFalse(main.isFinishing());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
        // Settings answers RESULT_CANCELED with no data; the capture screen still opens, so the
        // permission is checked again on return instead of the result code being read.
        shadowOf(main).receiveResult(settings.intent, Activity.RESULT_CANCELED, null);
        ScreensHost.next(main, HuaWeiCaptureActivity.class);
    }
}
