/*
 * Runs a print from PrintStateMonitor to the printer served over StandInBluetooth. setUp brings
 * the app to the front, pairs the printer, starts DzPrinterManager and connects, waiting until the
 * state is Connected. Each test then starts a LabelPrint, waits for the monitor's finished state
 * and reads the jobs the printer kept and the dialog's message. tearDown shuts the manager down
 * before closing the link.
 */
package com.syrovia.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.TextView;

import com.syrovia.common.DzArrayList;
import com.syrovia.data.DzPrinterInfo;
import com.syrovia.manager.DzPrinterManager;
import com.syrovia.printer.IDzPrinter;
import com.syrovia.printer.PrinterTestHost;
import com.syrovia.printer.StandInBluetooth;
import com.syrovia.printer.res.ResourceIds;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import standin.printer.StandInPrinter;

@RunWith(RobolectricTestRunner.class)
public class PrintStateMonitorTest {
    final Application app = RuntimeEnvironment.getApplication();
    StandInBluetooth link;
    LabelPrint print;

    /** Prints one label per page id, as the editor's print task does with its rendered pages. */
    static class LabelPrint extends PrintStateMonitor {
        LabelPrint(DzListViewActivity activity, int copies) {
            super(activity, new DzArrayList<Integer>());
            // Adds one page id per copy, all 0, so each copy is the same label drawn by
            // loadPageBitmap.
            for (int i = 0; i < copies; i++) pageIds.add(0);
        }

        @Override
        protected Bitmap loadPageBitmap(int pageId) {
            // A 120x48 white label with a black block from x 16 to 99 and y 8 to 39; its 48-pixel
            // height is what each job's height and line count must match.
            Bitmap label = Bitmap.createBitmap(120, 48, Bitmap.Config.ARGB_8888);
            label.eraseColor(Color.WHITE);
            for (int y = 8; y < 40; y++) for (int x = 16; x < 100; x++) label.setPixel(x, y, Color.BLACK);
            return label;
        }

        String message() {
            // Reads the text of the monitor's dialog, which holds the outcome once the print ends.
            return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
        }
    }

    @Before
    public void setUp() throws Exception {
        PrinterTestHost.appInForeground();
        link = StandInBluetooth.pair();
        DzPrinterManager.init(app, app.getFilesDir().getPath());
        DzPrinterManager.connect(new DzPrinterInfo(StandInBluetooth.NAME, StandInBluetooth.ADDRESS, 0x10),
                DzPrinterManager.DzConnectCause.Manual);
        // The connection is made on the app's threads; idleUntil moves the clock and gives up
        // after 5000 ms.
        assertTrue(PrinterTestHost.idleUntil(() -> DzPrinterManager.getPrinterState() == IDzPrinter.PrinterState.Connected, 5000));
    }

    @After
    public void tearDown() {
        // The manager is shut down while the link still exists, and only then is the link closed.
        DzPrinterManager.shutdown();
        link.close();
    }

    void startPrint(int copies) {
        print = new LabelPrint(Robolectric.setupActivity(DzListViewActivity.class), copies);
        // startPrint(null) must return true, or no print runs and the wait for the finished state
        // would time out.
        assertTrue(print.startPrint(null));
    }

    @Test
    public void twoCopiesReachThePrinterAsTwoJobsOfTheLabelsHeight() throws Exception {
        startPrint(2);

        // S_Finished
        assertTrue(PrinterTestHost.idleUntil(() -> print.isInState(0x04000000), 8000));
        // Two copies must arrive as two separate jobs.
        List<StandInPrinter.Job> jobs = link.printer.getJobs();
        assertEquals(2, jobs.size());
        for (StandInPrinter.Job job : jobs) {
            assertEquals(48, job.height);
            assertEquals(48, job.lines);
        }
        // The success message is formatted with the copy count, 2.
        assertEquals(AppResources.formatString(ResourceIds.message_print_success, new Object[]{2}), print.message());
        AlertDialog done = print.dialog;
        // the success dialog closes itself after its countdown
        assertTrue(PrinterTestHost.idleUntil(() -> !done.isShowing(), 5000));
    }

    @Test
    public void aFailureStatusEndsThePrintAsFailedWithItsReason() throws Exception {
        // The printer's status is set before the print starts; the test then expects the no-paper
        // failure message and no job at the printer.
        link.printer.status = 35;
        startPrint(1);

        assertTrue(PrinterTestHost.idleUntil(() -> print.isInState(0x04000000), 8000));
        assertEquals(AppResources.getString(ResourceIds.message_print_failed_no_paper), print.message());
        assertTrue(link.printer.getJobs().isEmpty());
    }
}
