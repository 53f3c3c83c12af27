/*
 * Checks how PrintManager reports printed pages to the cloud server and how a print history entry
 * is built from a label. The print helper calls PrintManager.onPrinted as a finished print job
 * would. reportedPages reads back the page counts that the test server has received for one
 * template ID, in order of arrival.
 */
package com.syrovia.cloud.print;

import static com.syrovia.cloud.CloudTestServer.waitFor;
import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;

import com.syrovia.cloud.CloudTestServer;
import com.syrovia.cloud.server.CloudServer;
import com.syrovia.common.FileUtils;
import com.syrovia.editor.label.control.LabelControl;
import com.syrovia.editor.label.manager.EditorPaths;
import com.syrovia.editor.label.manager.LabelSettings;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PrintManagerTest {
    static List<String> reportedPages(CloudServer server, String templateID) {
        List<String> pages = new ArrayList<>();
        for (Map<String, String> report : server.getPrintReports()) {
            // Only reports whose templateID matches are counted, and their pages values keep the
            // order in which the server got them.
            if (templateID.equals(report.get("templateID"))) pages.add(report.get("pages"));
        }
        return pages;
    }

    static void print(LabelControl label, int pages) {
        // An 8 by 8 bitmap serves as the preview, and an immutable copy of it is passed as the
        // second image.
        Bitmap preview = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        PrintManager.onPrinted(label, preview, preview.copy(Bitmap.Config.ARGB_8888, false), pages);
    }

    @Test
    public void printedPagesAreReportedOnTheFirstPrintThenAfterMoreThanFive() throws Exception {
        CloudServer server = CloudTestServer.get();
        PrintManager.init(RuntimeEnvironment.getApplication());
        String file = EditorPaths.PATH_LOCAL + "Printed.wdfx";
        FileUtils.writeText(file, CloudTestServer.template("Printed"));
        LabelControl label = LabelControl.load(file, new LabelSettings(false));

        print(label, 2);
        // The first print is reported at once; an entry under PRINTED in sPrintInfos marks that
        // the server has answered.
        waitFor("first report answered", () -> PrintManager.sPrintInfos.containsKey("PRINTED"));
        assertEquals("[2]", reportedPages(server, "Printed").toString());

        // Worked example: 3 pages are not more than five, so they stay unreported; 5 more make 8,
        // which goes out as a single report, giving [2, 8].
        print(label, 3);
        print(label, 5);
        waitFor("second report", () -> reportedPages(server, "Printed").size() == 2);
        assertEquals("[2, 8]", reportedPages(server, "Printed").toString());
    }

    @Test
    public void historyEntryReadsBackThePrintSettings() throws Exception {
        String file = EditorPaths.PATH_LOCAL + "History.wdfx";
        FileUtils.writeText(file, CloudTestServer.template("History"));
        LabelControl label = LabelControl.load(file, new LabelSettings(false));
        // valueOf copies the darkness and anti-color set here into the entry, together with the
        // page count passed to it and the label's name.
        label.setDarkness(7);
        label.setAntiColor(true);
        PrintManager.HistoryInfos.HistoryInfo info = PrintManager.HistoryInfos.HistoryInfo.valueOf(label, 3);
        assertEquals(3, info.printPages);
        assertEquals("History", info.labelName);
        assertEquals(7, info.printDarkness);
        assertEquals(true, info.antiColor);
    }
}
