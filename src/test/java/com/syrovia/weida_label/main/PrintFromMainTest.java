package com.syrovia.weida_label.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.res.R;
import app.res.StringIds;
import app.res.ViewIds;

import com.syrovia.cloud.CloudTestServer;
import com.syrovia.cloud.label.OpenedLabels;
import com.syrovia.cloud.server.CloudServer;
import com.syrovia.common.FileUtils;
import com.syrovia.data.DzPrinterInfo;
import com.syrovia.editor.label.manager.EditorPaths;
import com.syrovia.manager.DzPrinterManager;
import com.syrovia.printer.IDzPrinter;
import com.syrovia.printer.PrinterTestHost;
import com.syrovia.printer.StandInBluetooth;
import com.syrovia.view.DzListView;
import com.syrovia.view.DzListViewActivity;
import com.syrovia.weida_label.manager.GlobalManager;

import android.view.View;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class PrintFromMainTest {
    /**
     * Paired inside the test and closed in tearDown after GlobalManager is finished.
     */
    StandInBluetooth link;

    @After
    public void tearDown() {
        GlobalManager.fini();
        link.close();
    }

    @Test
    public void printAsksForALabelThenAPrinterThenPrintsCopiesAndReportsThem() throws Exception {
        ScreensHost.newUser();
        link = StandInBluetooth.pair();
        MainActivity main = ScreensHost.start();

        // No label yet: the new-label popup and a hint.
        main.findViewById(ViewIds.main_func_print).performClick();
        assertTrue(ScreensHost.popup(main).findViewById(ViewIds.new_label_viewer).isShown());
        assertTrue(ScreensHost.toasted(StringIds.msg_new_label_first));
        main.onBackPressed();
        // After back is pressed, the popup no longer holds the new-label viewer.
        assertEquals(null, ScreensHost.popup(main).findViewById(ViewIds.new_label_viewer));

        // A label but no printer: the printer list and a hint.
        String path = EditorPaths.PATH_LOCAL + "Mug.wdfx";
        // Writes a template into the local label folder and registers it as opened, which moves
        // the print button into its second state.
        FileUtils.writeText(path, CloudTestServer.template("Mug"));
        OpenedLabels.onLabelOpened(path, path);
        main.findViewById(ViewIds.main_func_print).performClick();
        assertTrue(ScreensHost.toasted(StringIds.msg_connect_printer_first));
        // The printer list opened by the click is finished here, so the main activity is in front
        // again.
        ScreensHost.next(main, DzListViewActivity.class).finish();

        // Connected: the print popup prints two copies on the printer and reports them.
        DzPrinterManager.connect(new DzPrinterInfo(StandInBluetooth.NAME, StandInBluetooth.ADDRESS, 0x10), DzPrinterManager.DzConnectCause.Manual);
        // Connecting does not finish at once, so the test waits up to 5000 ms for the Connected
        // state before it clicks print.
        assertTrue(PrinterTestHost.idleUntil(() -> DzPrinterManager.getPrinterState() == IDzPrinter.PrinterState.Connected, 5000));
        main.findViewById(ViewIds.main_func_print).performClick();
        View popup = ScreensHost.popup(main);
        // Taps the copies row of the print popup's option list; the typed "2" becomes the copy
        // count.
        ScreensHost.row((DzListView) popup.findViewById(ViewIds.lv_opt_container), StringIds.print_printCopies).performClick();
        ScreensHost.type("2");
        popup.findViewById(R.id.toolbar_func3).performClick();
        // Each print job is one copy, so two jobs show that the count was used; the wait allows up
        // to 10 s.
        assertTrue(PrinterTestHost.idleUntil(() -> link.printer.getJobs().size() == 2, 10000));
        CloudServer server = CloudTestServer.get();
        // Reports reach the server on their own schedule, so the page total is polled in the same
        // way.
        assertTrue(PrinterTestHost.idleUntil(() -> reportedPages(server, "Mug") == 2, 10000));
    }

    /**
     * Adds up the "pages" field of each report whose templateID matches and ignores every other
     * report. For example, reports {Mug,1}, {Cup,3} and {Mug,1} give 2. A matching report whose
     * pages value is not an integer makes parseInt throw.
     */
    static int reportedPages(CloudServer server, String templateID) {
        int pages = 0;
        for (Map<String, String> report : server.getPrintReports()) {
            if (templateID.equals(report.get("templateID"))) pages += Integer.parseInt(report.get("pages"));
        }
        return pages;
    }
}
