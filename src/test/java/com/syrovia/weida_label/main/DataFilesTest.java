package com.syrovia.weida_label.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import app.res.StringIds;
import app.res.ViewIds;

import com.syrovia.cloud.CloudTestServer;
import com.syrovia.cloud.label.LabelModel;
import com.syrovia.cloud.label.LabelsManager;
import com.syrovia.cloud.label.OpenedLabels;
import com.syrovia.data.DzPrinterInfo;
import com.syrovia.editor.label.control.ContentControl;
import com.syrovia.editor.label.control.SampleLabel;
import com.syrovia.editor.label.manager.EditorPaths;
import com.syrovia.manager.DzPrinterManager;
import com.syrovia.printer.IDzPrinter;
import com.syrovia.printer.PrinterTestHost;
import com.syrovia.printer.StandInBluetooth;
import com.syrovia.view.AppResources;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Set;
import java.util.TreeSet;
import java.util.function.Predicate;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DataFilesTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    static final String RECORDS = "Name,Price\r\nTea,1.5\r\nCoffee,2.5\r\nMilk,3\r\n";
    /** A text bound to the first column, as the editor saves it. */
    static final String BOUND_TEXT = "<Text><x>2</x><y>2</y><width>30</width><height>6</height><fontHeight>4</fontHeight>"
            + "<contentType>2</contentType><dataColumn>1</dataColumn><dataColumnName>Name</dataColumnName></Text>";

    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    static File write(File file, String text) throws Exception {
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(text.getBytes("UTF-8"));
        }
        return file;
    }

    /** A label file in the local labels, bound to a data file in the app's data folder. */
    static File boundLabel(String name, String dataFile) throws Exception {
        File label = SampleLabel.write(new File(EditorPaths.PATH_LOCAL, name), BOUND_TEXT);
        String xml = new String(java.nio.file.Files.readAllBytes(label.toPath()), "UTF-8");
        return write(label, xml.replace("<Page>", "<dataFile>" + dataFile + "</dataFile><currPageNo>1</currPageNo><Page>"));
    }

    /** The list row whose item passes, scrolled into view. */
    static View row(ListView list, Predicate<Object> which) {
        for (int p = 0; p < list.getAdapter().getCount(); p++) {
            if (which.test(list.getAdapter().getItem(p))) {
                list.setSelection(p);
                idle();
                return list.getChildAt(p - list.getFirstVisiblePosition());
            }
        }
        throw new AssertionError("no such row");
    }

    static EditText editText(View v) {
        if (v instanceof EditText) return (EditText) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            EditText e = editText(((ViewGroup) v).getChildAt(i));
            if (e != null) return e;
        }
        return null;
    }

    /** Types into the input dialog on top and confirms it. */
    static void enter(String text) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        editText(dialog.getWindow().getDecorView()).setText(text);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    @Test
    public void printingADataBoundLabelPrintsOneLabelPerRecord() throws Exception {
        CloudTestServer.get();
        StandInBluetooth link = StandInBluetooth.pair();
        try {
            MainActivity main = Robolectric.setupActivity(MainActivity.class);
            write(new File(EditorPaths.PATH_DATA, "goods.csv"), RECORDS);
            File label = boundLabel("Goods.wdfx", "goods.csv");
            OpenedLabels.onLabelOpened(label.getPath(), label.getPath());
            idle();
            ContentControl text = (ContentControl) main.getLabelControl().getChildren().get(0);
            Set<Object> printed = new TreeSet<>();
            text.addListener(e -> {
                if (e.item == ContentControl.contentProp) printed.add(e.newValue);
            });
            DzPrinterManager.connect(new DzPrinterInfo(StandInBluetooth.NAME, StandInBluetooth.ADDRESS, 0x10),
                    DzPrinterManager.DzConnectCause.Manual);
            assertTrue(PrinterTestHost.idleUntil(() -> DzPrinterManager.getPrinterState() == IDzPrinter.PrinterState.Connected, 5000));

            main.findViewById(ViewIds.main_func_print).performClick();
            idle();
            View popup = main.getWindow().getDecorView();
            // the number of labels, from the current record on: all three
            row((ListView) popup.findViewById(ViewIds.lv_opt_container), item -> item instanceof PrintNumberMenuItem).performClick();
            enter("3");
            popup.findViewById(ViewIds.toolbar_func3).performClick();

            assertTrue(PrinterTestHost.idleUntil(() -> link.printer.getJobs().size() == 3
                    && ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE) != null, 20000));
            PrinterTestHost.idleUntil(() -> false, 500);
            assertEquals(3, link.printer.getJobs().size());
            assertEquals("[Coffee, Milk, Tea]", printed.toString());
        } finally {
            DzPrinterManager.shutdown();
            link.close();
        }
    }

    @Test
    public void aSharedLabelLandsInTheLocalLabelsAndOpensAndASharedSpreadsheetIsCheckedAndReported() throws Exception {
        CloudTestServer.get();
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        // a second copy, as a chat app names it
        File sent = SampleLabel.write(tmp.newFile("Shared(1).wdfx"), SampleLabel.PAGE);
        Intent send = new Intent(Intent.ACTION_SEND).setType("application/octet-stream").putExtra(Intent.EXTRA_STREAM, Uri.fromFile(sent));
        assertEquals(ShareServerActivity.class.getName(),
                RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(send, 0).activityInfo.name);
        assertTrue(Robolectric.buildActivity(ShareServerActivity.class, send).setup().get().isFinishing());
        idle();

        String path = EditorPaths.PATH_LOCAL + "Shared.wdfx";
        assertFalse(sent.exists());
        assertTrue(new File(path).isFile());
        boolean listed = false;
        for (LabelModel.LabelInfo info : LabelsManager.sLocalLabels.getLabels()) listed |= path.equals(info.getFileName());
        assertTrue(listed);
        assertEquals(path, OpenedLabels.getRecentOpened());
        assertEquals("Sample", ((TextView) main.findViewById(ViewIds.tv_printlabel_name)).getText().toString());

        File xlsx = tmp.newFile("prices.xlsx");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(xlsx))) {
            String ns = " xmlns=\"http://schemas.openxmlformats.org/spreadsheetml/2006/main\"";
            String[] entries = {
                    "xl/workbook.xml", "<workbook" + ns + " xmlns:r=\"http://schemas.openxmlformats.org/officeDocument/2006/relationships\">"
                            + "<sheets><sheet name=\"Prices\" sheetId=\"1\" r:id=\"rId1\"/></sheets></workbook>",
                    "xl/_rels/workbook.xml.rels", "<Relationships xmlns=\"http://schemas.openxmlformats.org/package/2006/relationships\">"
                            + "<Relationship Id=\"rId1\" Target=\"worksheets/sheet1.xml\"/></Relationships>",
                    "xl/worksheets/sheet1.xml", "<worksheet" + ns + "><sheetData><row r=\"1\"><c r=\"A1\" t=\"inlineStr\"><is><t>Price</t></is></c></row>"
                            + "<row r=\"2\"><c r=\"A2\"><v>1.5</v></c></row></sheetData></worksheet>"};
            for (int i = 0; i < entries.length; i += 2) {
                out.putNextEntry(new ZipEntry(entries[i]));
                out.write(entries[i + 1].getBytes("UTF-8"));
            }
        }
        Intent view = new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(xlsx),
                "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet");
        assertEquals(ShareServerActivity.class.getName(),
                RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(view, 0).activityInfo.name);
        Robolectric.buildActivity(ShareServerActivity.class, view).setup();
        assertEquals(AppResources.getString(StringIds.msg_data_file_excel_success), ShadowToast.getTextOfLatestToast());
        // the checked file stays in the app's data files, where the data-file list finds it
        assertTrue(new File(EditorPaths.PATH_DATA + "prices.xlsx").isFile());
    }
}
