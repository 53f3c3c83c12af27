/*
 * Robolectric test of the main screen. It writes a label file under the local path, records it as
 * the label opened last and pairs a StandInBluetooth link. On start, the main screen must show the
 * label's name and preview, with the printer-state animation on frame 0. After a manual connect to
 * the paired device, the printer must reach the Connected state, the animation must move to frame
 * 2 and the screen must show the device name. The link is a field so tearDown can close it after
 * GlobalManager.fini() resets shared state.
 */
package com.syrovia.weida_label.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.AnimationDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import app.res.ViewIds;

import com.syrovia.cloud.CloudTestServer;
import com.syrovia.cloud.label.OpenedLabels;
import com.syrovia.common.FileUtils;
import com.syrovia.data.DzPrinterInfo;
import com.syrovia.editor.label.manager.EditorPaths;
import com.syrovia.editor.label.view.LabelView;
import com.syrovia.manager.DzPrinterManager;
import com.syrovia.printer.IDzPrinter;
import com.syrovia.printer.PrinterTestHost;
import com.syrovia.printer.StandInBluetooth;
import com.syrovia.weida_label.manager.GlobalManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    StandInBluetooth link;

    @After
    public void tearDown() {
        GlobalManager.fini();
        // Null when the test fails before pairing.
        if (link != null) link.close();
    }

    @Test
    public void showsTheLastOpenedLabelAndThePrinterState() throws Exception {
        ScreensHost.newUser();
        String path = EditorPaths.PATH_LOCAL + "Tea.wdfx";
        FileUtils.writeText(path, CloudTestServer.template("Tea"));
        // Recorded before ScreensHost.start(), so this label is the last opened one when the main
        // screen comes up.
        OpenedLabels.onLabelOpened(path, path);
        link = StandInBluetooth.pair();

        MainActivity main = ScreensHost.start();
        assertEquals("Tea", ((TextView) main.findViewById(ViewIds.tv_printlabel_name)).getText().toString());
        LabelView preview = (LabelView) main.findViewById(ViewIds.main_label_viewer);
        assertTrue(preview.isShown());
        assertEquals(path, preview.getFileName());
        AnimationDrawable state = (AnimationDrawable) ((ImageView) main.findViewById(ViewIds.iv_printer_state)).getDrawable();
        assertSame(state.getFrame(0), state.getCurrent());

        DzPrinterManager.connect(new DzPrinterInfo(StandInBluetooth.NAME, StandInBluetooth.ADDRESS, 0x10), DzPrinterManager.DzConnectCause.Manual);
        // Polls for up to 5000 ms until both conditions hold together; asserting the result makes
        // a timeout fail here rather than at the checks below.
        assertTrue(PrinterTestHost.idleUntil(() -> DzPrinterManager.getPrinterState() == IDzPrinter.PrinterState.Connected
                && state.getCurrent() == state.getFrame(2), 5000));
        assertEquals(StandInBluetooth.NAME, ((TextView) main.findViewById(ViewIds.tv_printer_name)).getText().toString());
        assertSame(state.getFrame(2), state.getCurrent());
    }
}
