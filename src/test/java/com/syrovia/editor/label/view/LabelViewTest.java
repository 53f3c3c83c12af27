/*
 * Renders a sample label through LabelView and counts dark pixels in millimetre boxes to check
 * that each control lands where the file places it. It also drives touch gestures to check
 * selecting, moving and resizing and the two lock rules, and checks the print bitmap's size at a
 * changed printer dpi. The dark and drag helpers both turn millimetres into pixels as zoom rate
 * times printer dpi over 25.4, so they match the view's own scale. Each test writes its label into
 * the temporary folder through SampleLabel before loading it.
 */
package com.syrovia.editor.label.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.syrovia.editor.label.control.BaseControl;
import com.syrovia.editor.label.control.SampleLabel;
import com.syrovia.editor.label.manager.LabelSettings;
import com.syrovia.editor.label.manager.SelectionManager;
import com.syrovia.editor.resource.ResourceIds;
import com.syrovia.view.AppResources;
import com.syrovia.weida_label.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LabelViewTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** Dark pixels in a box given in mm. */
    public static int dark(Bitmap b, float pxPerMm, float left, float top, float right, float bottom) {
        int n = 0;
        for (int y = (int) (top * pxPerMm); y < (int) (bottom * pxPerMm) && y < b.getHeight(); y++)
            for (int x = (int) (left * pxPerMm); x < (int) (right * pxPerMm) && x < b.getWidth(); x++) {
                int c = b.getPixel(x, y);
                if (Color.red(c) + Color.green(c) + Color.blue(c) < 3 * 128)
                    n++;
            }
        return n;
    }

    @Test
    public void openedLabelIsDrawnWithEachControlWhereTheFilePutsIt() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LabelView view = new LabelView(activity);
        // Attached, so the date control gets the current date.
        activity.setContentView(view);
        assertTrue(view.loadLabelByName(SampleLabel.write(tmp.newFile("a.wdfx"), SampleLabel.PAGE).getPath()));
        assertEquals(7, view.getLabelControl().getChildCount());

        // Adding 1 keeps the truncated pixel size from cutting off the label's last fractional
        // column and row.
        int w = (int) view.getLabelControl().getPixelWidth() + 1, h = (int) view.getLabelControl().getPixelHeight() + 1;
        // The view is measured and laid out at exactly the label's size, so the drawn bitmap maps
        // onto label pixels from the top left corner.
        view.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, w, h);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        float mm = view.getZoomRate() * view.getEnvironmentManager().getPrinterDpi() / 25.4f;

        assertTrue("text", dark(bitmap, mm, 2, 2, 32, 8) > 20);
        assertTrue("qr code", dark(bitmap, mm, 44, 2, 58, 16) > 200);
        assertTrue("barcode", dark(bitmap, mm, 2, 10, 38, 20) > 200);
        // The rectangle is drawn as an outline: its left edge has dark pixels while the box inside
        // it has none.
        assertTrue("rectangle left edge", dark(bitmap, mm, 2, 25, 2.5f, 29) > 0);
        assertEquals("inside the rectangle", 0, dark(bitmap, mm, 3, 24, 17, 30));
        assertTrue("table left edge", dark(bitmap, mm, 22, 25, 22.4f, 29) > 0);
        assertTrue("date", dark(bitmap, mm, 42, 23, 58, 29) > 20);
        // Every pixel of the strip under the line must be dark: the expected count is the strip's
        // full width in pixels times its height in rows.
        assertEquals("line row", dark(bitmap, mm, 3, 35.1f, 57, 35.5f), (int) (54 * mm) * ((int) (35.5f * mm) - (int) (35.1f * mm)));
        // 39 to 43 mm lies between the barcode's box, which ends at 38, and the QR code's box,
        // which starts at 44.
        assertEquals("between the controls", 0, dark(bitmap, mm, 39, 3, 43, 21));
    }

    /** One finger gesture from one point to another, both in mm on a view drawn at zoom 1. */
    static void drag(LabelView view, float x0, float y0, float x1, float y1) {
        float mm = view.getZoomRate() * view.getEnvironmentManager().getPrinterDpi() / 25.4f;
        long t = SystemClock.uptimeMillis();
        // Sends a down, four moves at quarter steps 20 ms apart and an up at 100 ms, then runs the
        // main looper so posted work such as toasts is done before the caller asserts. From (15,
        // 12) to (20, 14) the moves pass (16.25, 12.5), (17.5, 13), (18.75, 13.5) and (20, 14);
        // equal start and end points make a tap.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0 * mm, y0 * mm, 0));
        for (int i = 1; i <= 4; i++)
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, MotionEvent.ACTION_MOVE,
                    (x0 + (x1 - x0) * i / 4) * mm, (y0 + (y1 - y0) * i / 4) * mm, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x1 * mm, y1 * mm, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void touchSelectsMovesAndResizesButALockedControlStays() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LabelView view = new LabelView(activity, Robolectric.buildAttributeSet().addAttribute(R.attr.editMode, "Full").build());
        view.loadLabelByName(SampleLabel.write(tmp.newFile("c.wdfx"),
                "<Rectangle><x>10</x><y>10</y><width>10</width><height>5</height></Rectangle>"
                + "<Rectangle><x>40</x><y>10</y><width>10</width><height>5</height><lockMovement>true</lockMovement></Rectangle>").getPath());
        // Only layout is called, with no measure, so touch coordinates map onto label pixels from
        // the origin.
        view.layout(0, 0, (int) view.getLabelControl().getPixelWidth(), (int) view.getLabelControl().getPixelHeight());
        BaseControl free = (BaseControl) view.getLabelControl().getChild(0);
        BaseControl locked = (BaseControl) view.getLabelControl().getChild(1);

        // The free rectangle spans 10 to 20 mm across and 10 to 15 mm down; grabbing it at (15,
        // 12) and moving by (5, 2) puts its corner at (15, 12) with its width unchanged.
        drag(view, 15, 12, 20, 14);
        assertEquals(SelectionManager.SelectedType.First, free.getSelectedType());
        assertEquals(15, free.getX(), 0.2);
        assertEquals(12, free.getY(), 0.2);
        assertEquals(10, free.getWidth(), 0.01);

        // The right handle of the selected control resizes it.
        drag(view, 25, 14.5f, 29, 14.5f);
        assertEquals(14, free.getWidth(), 0.2);
        assertEquals(15, free.getX(), 0.2);

        // A press on the locked rectangle still selects it and takes the selection off the free
        // one, but its position stays at (40, 10) and a toast names the lock.
        drag(view, 45, 12, 50, 17);
        assertTrue(locked.isSelected());
        assertFalse(free.isSelected());
        assertEquals(40, locked.getX(), 0.001);
        assertEquals(10, locked.getY(), 0.001);
        assertEquals(AppResources.getString(ResourceIds.DzLabelEditor_lockMovement_is_locked_object), ShadowToast.getTextOfLatestToast());

        // A tap on the label itself clears the selection.
        drag(view, 55, 35, 55, 35);
        assertTrue(view.getSelectionManager().isSelectionEmpty());

        // A locked label moves none of its controls.
        view.getLabelControl().setLockMovement(true);
        // The press at (20, 12) hits the free control, which now spans 15 to 29 across, yet it
        // stays put and the toast names the label's lock.
        drag(view, 20, 12, 30, 12);
        assertEquals(15, free.getX(), 0.2);
        assertEquals(AppResources.getString(ResourceIds.DzLabelEditor_lockMovement_is_locked), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void printBitmapTakesItsSizeFromMillimetresAtThePrinterDpi() throws Exception {
        // The default settings are static and shared with other tests, so the finally block sets
        // the dpi back to 203.
        LabelSettings.defaultSettings.setPrinterDpi(300);
        try {
            LabelView view = new LabelView(Robolectric.buildActivity(Activity.class).setup().get());
            view.loadLabelByName(SampleLabel.write(tmp.newFile("b.wdfx"), SampleLabel.PAGE).getPath());
            // The view is neither attached nor laid out here, so the bitmap's size comes from the
            // label alone.
            Bitmap bitmap = view.renderBitmap(BaseControl.DrawResult.Print, 0);
            // 60 x 40 mm at 300 dpi
            assertEquals(709, bitmap.getWidth());
            assertEquals(472, bitmap.getHeight());
            float mm = 300 / 25.4f;
            // A white pixel at the corner shows the print bitmap has a white background.
            assertEquals("printed on white", Color.WHITE, bitmap.getPixel(bitmap.getWidth() - 1, 0));
            assertTrue("line", dark(bitmap, mm, 3, 35.1f, 57, 35.5f) > 0);
            assertTrue("qr code", dark(bitmap, mm, 44, 2, 58, 16) > 500);
        } finally {
            LabelSettings.defaultSettings.setPrinterDpi(203);
        }
    }
}
