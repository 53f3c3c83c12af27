package com.syrovia.weida_label.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import app.res.StringIds;
import app.res.ViewIds;

import com.syrovia.cloud.label.LabelModel;
import com.syrovia.cloud.label.LabelsManager;
import com.syrovia.cloud.label.OpenedLabels;
import com.syrovia.common.FileUtils;
import com.syrovia.data.DzPrinterInfo;
import com.syrovia.editor.label.control.ContentControl;
import com.syrovia.editor.label.control.LabelControl;
import com.syrovia.editor.label.control.SampleLabel;
import com.syrovia.editor.label.manager.EditorPaths;
import com.syrovia.excel.DzExcelLoadTest;
import com.syrovia.manager.DzPrinterManager;
import com.syrovia.printer.IDzPrinter;
import com.syrovia.printer.PrinterTestHost;
import com.syrovia.printer.StandInBluetooth;
import com.syrovia.view.AppResources;
import com.syrovia.view.DzGroupListActivity;
import com.syrovia.view.ios.IOSSegmentView;
import com.syrovia.view.menu.MenuItem;
import com.syrovia.weida_label.manager.GlobalManager;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Set;
import java.util.TreeSet;
import java.util.function.Predicate;

import jxl.Workbook;
import jxl.write.Label;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;

import org.junit.After;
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
    StandInBluetooth link;

    @After
    public void tearDown() {
        GlobalManager.fini();
        // the label folder and the printer history outlive the test: a later start is a new user's
        for (File label : new File(EditorPaths.PATH_LOCAL).listFiles((dir, name) -> name.endsWith(".wdfx"))) label.delete();
        if (link != null) {
            DzPrinterManager.shutdown();
            DzPrinterInfo.deleteAllPrinterInfos();
            link.close();
        }
    }

    static final String RECORDS = "Name,Price\r\nTea,1.5\r\nCoffee,2.5\r\nMilk,3\r\n";
    /** A text bound to the first column, as the editor saves it. */
    static final String BOUND_TEXT = "<Text><x>2</x><y>2</y><width>30</width><height>6</height><fontHeight>4</fontHeight>"
            + "<contentType>2</contentType><dataColumn>1</dataColumn><dataColumnName>Name</dataColumnName></Text>";

    /** Lets the main looper run a while, its clock no faster than the printer's thread can answer. */
    static void idle() throws InterruptedException {
        PrinterTestHost.idleUntil(() -> false, 300);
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
    static View row(ListView list, Predicate<Object> which) throws InterruptedException {
        idle();
        View row = ScreensHost.find(list, which);
        if (row == null) throw new AssertionError("no such row");
        return row;
    }

    /** Picks the named entry of the choice popup on top and confirms it. */
    static void choose(Activity activity, String name) throws InterruptedException {
        View popup = activity.getWindow().getDecorView();
        ListView choices = popup.findViewById(ViewIds.lv_opt_container);
        View choice = row(choices, item -> name.equals(((MenuItem) item).itemName));
        int position = choices.getPositionForView(choice);
        choices.performItemClick(choice, position, position);
        popup.findViewById(ViewIds.tv_confirm_ok).performClick();
        idle();
    }

    /** The text of the main screen's label, bound to the data. */
    static String shownText(MainActivity main) {
        return ((ContentControl) main.getLabelControl().getChildren().get(0)).getDisplayText();
    }

    static String pageInfo(Activity screen) {
        return ((TextView) screen.findViewById(ViewIds.tv_pageinfo)).getText().toString();
    }

    static File downloads(String name) {
        File downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        downloads.mkdirs();
        return new File(downloads, name);
    }

    /** The data-file list, from the label settings' data file row, on the given folder. */
    static DzGroupListActivity openDataFiles(EditorActivity editor, int folder) throws Exception {
        editor.findViewById(ViewIds.pager_radio_property).performClick();
        row(editor.findViewById(ViewIds.tool_zone_property), item -> item.getClass().getSimpleName().equals("DataFileMenuItem"))
                .findViewById(ViewIds.listitem_button_1).performClick();
        DzGroupListActivity files = ScreensHost.next(editor, DzGroupListActivity.class);
        ((IOSSegmentView) files.findViewById(ViewIds.lv_group)).getChildAt(folder).performClick();
        idle();
        return files;
    }

    static View fileRow(DzGroupListActivity files, String name) throws Exception {
        return row(files.findViewById(ViewIds.lv_listview), item -> item instanceof FontDataItem
                && name.equals(((DataFileGroupList.FileEntry) ((FontDataItem) item).itemName).fileName));
    }

    @Test
    public void theEditorBindsATextToAColumnOfTheChosenFileAndSheetAndPagesThroughTheRecords() throws Exception {
        WritableWorkbook book = Workbook.createWorkbook(downloads("goods.xls"));
        book.createSheet("Notes", 0).addCell(new Label(0, 0, "Note"));
        WritableSheet goods = book.createSheet("Goods", 1);
        String[] cells = RECORDS.split("[,\\r\\n]+");
        for (int i = 0; i < cells.length; i++) goods.addCell(new Label(i % 2, i / 2, cells[i]));
        book.write();
        book.close();
        MainActivity main = ScreensHost.start();
        EditorActivity editor = ScreensHost.newLabel(main);
        LabelControl label = editor.labelView.getLabelControl();

        // label settings: the data file from the downloads, then its sheet of goods
        DzGroupListActivity files = openDataFiles(editor, 1);
        fileRow(files, "goods.xls").performClick();
        assertTrue(files.isFinishing());
        assertEquals("goods.xls", label.getDataFilePath());
        ListView properties = editor.findViewById(ViewIds.tool_zone_property);
        row(properties, item -> item.getClass().getSimpleName().equals("DataSheetItem")).performClick();
        choose(editor, "Goods");

        // a text, switched to data content, asks for its column
        editor.findViewById(ViewIds.pager_radio_insert).performClick();
        editor.findViewById(ViewIds.tool_zone_insert).findViewWithTag("Text").performClick();
        ContentControl text = (ContentControl) label.getChildren().get(0);
        editor.findViewById(ViewIds.pager_radio_property).performClick();
        IOSSegmentView types = row(properties, item -> item.getClass().getSimpleName().equals("ContentTypeMenu"))
                .findViewById(ViewIds.listitem_segment);
        types.getChildAt(ContentControl.ContentType.Excel.ordinal()).performClick();
        idle();
        choose(editor, "Name");
        assertEquals("Tea", text.getDisplayText());
        assertEquals("1 / 3", pageInfo(editor));

        editor.findViewById(ViewIds.iv_pageright).performClick();
        idle();
        assertEquals("Coffee", text.getDisplayText());
        editor.findViewById(ViewIds.tv_pageinfo).performClick();
        ScreensHost.type("3");
        idle();
        assertEquals("Milk", text.getDisplayText());
        assertEquals("3 / 3", pageInfo(editor));
        assertFalse(editor.findViewById(ViewIds.iv_pageright).isEnabled());

        // saved on the way back, the main screen shows it on the same sheet and record, and pages too
        editor.onBackPressed();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("3 / 3", pageInfo(main));
        main.findViewById(ViewIds.iv_pageleft).performClick();
        idle();
        assertEquals("Coffee", shownText(main));
        main.findViewById(ViewIds.tv_pageinfo).performClick();
        ScreensHost.type("1");
        idle();
        assertEquals("1 / 3", pageInfo(main));
        assertEquals("Tea", shownText(main));
    }

    @Test
    public void printingADataBoundLabelPrintsOneLabelPerRecord() throws Exception {
        link = StandInBluetooth.pair();
        PrinterTestHost.appInForeground();
        MainActivity main = ScreensHost.start();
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
        ScreensHost.type("3");
        popup.findViewById(ViewIds.toolbar_func3).performClick();

        String done = AppResources.formatString(com.syrovia.printer.res.ResourceIds.message_print_success, new Object[]{3});
        assertTrue(PrinterTestHost.idleUntil(() -> done.equals(((TextView) ShadowAlertDialog.getLatestAlertDialog()
                .findViewById(android.R.id.message)).getText().toString()), 20000));
        assertEquals(3, link.printer.getJobs().size());
        assertEquals("[Coffee, Milk, Tea]", printed.toString());
    }

    @Test
    public void aSharedLabelLandsInTheLocalLabelsAndOpensAndASharedSpreadsheetIsCheckedAndReported() throws Exception {
        MainActivity main = ScreensHost.start();
        // a second copy, as a chat app names it and hands it over: through a content provider
        File sent = SampleLabel.write(new File(main.getCacheDir(), "Shared(1).wdfx"), SampleLabel.PAGE);
        Uri stream = FileProvider.getUriForFile(main, FileUtils.getFileProviderAuthority(main), sent);
        Intent send = new Intent(Intent.ACTION_SEND).setType("application/octet-stream").putExtra(Intent.EXTRA_STREAM, stream);
        assertEquals(ShareServerActivity.class.getName(),
                RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(send, 0).activityInfo.name);
        assertTrue(Robolectric.buildActivity(ShareServerActivity.class, send).setup().get().isFinishing());
        idle();

        String path = EditorPaths.PATH_LOCAL + "Shared.wdfx";
        assertTrue(new File(path).isFile());
        boolean listed = false;
        for (LabelModel.LabelInfo info : LabelsManager.sLocalLabels.getLabels()) listed |= path.equals(info.getFileName());
        assertTrue(listed);
        assertEquals(path, OpenedLabels.getRecentOpened());
        assertEquals("Sample", ((TextView) main.findViewById(ViewIds.tv_printlabel_name)).getText().toString());

        File xlsx = tmp.newFile("prices.xlsx");
        String ns = " xmlns=\"http://schemas.openxmlformats.org/spreadsheetml/2006/main\"";
        DzExcelLoadTest.zip(xlsx,
                "xl/workbook.xml", "<workbook" + ns + " xmlns:r=\"http://schemas.openxmlformats.org/officeDocument/2006/relationships\">"
                        + "<sheets><sheet name=\"Prices\" sheetId=\"1\" r:id=\"rId1\"/></sheets></workbook>",
                "xl/_rels/workbook.xml.rels", "<Relationships xmlns=\"http://schemas.openxmlformats.org/package/2006/relationships\">"
                        + "<Relationship Id=\"rId1\" Target=\"worksheets/sheet1.xml\"/></Relationships>",
                "xl/worksheets/sheet1.xml", "<worksheet" + ns + "><sheetData><row r=\"1\"><c r=\"A1\" t=\"inlineStr\"><is><t>Price</t></is></c></row>"
                        + "<row r=\"2\"><c r=\"A2\"><v>1.5</v></c></row></sheetData></worksheet>");
        Intent view = new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(xlsx),
                "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet");
        assertEquals(ShareServerActivity.class.getName(),
                RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(view, 0).activityInfo.name);
        Robolectric.buildActivity(ShareServerActivity.class, view).setup();
        assertEquals(AppResources.getString(StringIds.msg_data_file_excel_success), ShadowToast.getTextOfLatestToast());
        // the checked file stays in the app's data files, where the data-file list finds it
        assertTrue(new File(EditorPaths.PATH_DATA + "prices.xlsx").isFile());
    }
    @Test
    public void aDownloadedFileThatDiffersFromTheAppsCopyReplacesItOnlyWhenTheUserAgrees() throws Exception {
        EditorActivity editor = ScreensHost.newLabel(ScreensHost.start());
        File own = write(new File(EditorPaths.PATH_DATA, "goods.csv"), "Name\r\nTea\r\n");
        write(downloads("goods.csv"), RECORDS);
        write(downloads("empty.csv"), "\r\n");
        DzGroupListActivity files = openDataFiles(editor, 1);

        // a sheet without cells is refused and the list stays open
        fileRow(files, "empty.csv").performClick();
        idle();
        assertTrue(ShadowToast.showedToast(AppResources.getString(StringIds.msg_data_file_no_data)));
        assertFalse(files.isFinishing());

        fileRow(files, "goods.csv").performClick();
        AlertDialog query = ShadowAlertDialog.getLatestAlertDialog();
        query.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(files.isFinishing());
        assertEquals("Name\r\nTea\r\n", FileUtils.readText(own));

        fileRow(files, "goods.csv").performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(files.isFinishing());
        assertEquals(RECORDS, FileUtils.readText(own));
        assertTrue(ShadowToast.showedToast(AppResources.getString(StringIds.msg_data_file_excel_success)));
        assertEquals("goods.csv", editor.labelView.getLabelControl().getDataFilePath());
        assertEquals("1 / 3", pageInfo(editor));
    }

    @Test
    public void pagesStayWithinTheRecordsAndThePageNumberDialogTakesOnlyOneOfThem() throws Exception {
        write(new File(EditorPaths.PATH_DATA, "goods.csv"), RECORDS);
        File label = boundLabel("Goods.wdfx", "goods.csv");
        OpenedLabels.onLabelOpened(label.getPath(), label.getPath());
        MainActivity main = ScreensHost.start();
        idle();
        assertEquals("1 / 3", pageInfo(main));
        assertFalse(main.findViewById(ViewIds.iv_pageleft).isEnabled());
        main.findViewById(ViewIds.iv_pageleft).performClick();
        idle();
        assertEquals("1 / 3", pageInfo(main));

        main.findViewById(ViewIds.tv_pageinfo).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        for (String refused : new String[]{"", "0", "4"}) {
            ScreensHost.type(refused);
            assertTrue(dialog.isShowing());
            assertEquals(AppResources.getString(refused.isEmpty() ? StringIds.DzLabelEditor_input_value_cant_empty
                    : StringIds.DzLabelEditor_invalid_value), ShadowToast.getTextOfLatestToast());
        }
        ScreensHost.type("3");
        idle();
        assertFalse(dialog.isShowing());
        assertEquals("3 / 3", pageInfo(main));
        main.findViewById(ViewIds.iv_pageright).performClick();
        idle();
        assertEquals("3 / 3", pageInfo(main));
        assertEquals("Milk", shownText(main));
    }

    @Test
    public void aSharedCopyReplacesTheLabelOfItsNameAndABlankOrUnreadableSpreadsheetIsReported() throws Exception {
        MainActivity main = ScreensHost.start();
        File old = SampleLabel.write(new File(EditorPaths.PATH_LOCAL, "Tag.wdfx"), SampleLabel.PAGE);
        File other = SampleLabel.write(new File(EditorPaths.PATH_LOCAL, "Price Tag.wdfx"), SampleLabel.PAGE);
        File sent = SampleLabel.write(tmp.newFile("Tag(2).wdfx"), BOUND_TEXT);
        Robolectric.buildActivity(ShareServerActivity.class, new Intent(Intent.ACTION_VIEW, Uri.fromFile(sent))).setup();
        idle();
        assertEquals(old.getPath(), OpenedLabels.getRecentOpened());
        assertEquals(1, main.getLabelControl().getChildCount());
        assertTrue(other.exists());

        String[][] reports = {{"blank.csv", "\r\n", "msg_data_file_no_data"}, {"broken.csv", "\u0001\u0002\u0000\u0003", "msg_data_file_invalid"}};
        for (String[] report : reports) {
            Robolectric.buildActivity(ShareServerActivity.class, new Intent(Intent.ACTION_SEND)
                    .putExtra(Intent.EXTRA_STREAM, Uri.fromFile(write(tmp.newFile(report[0]), report[1])))).setup();
            assertTrue(ShadowToast.showedToast(AppResources.getString(StringIds.class.getField(report[2]).getInt(null))));
        }
        // an unreadable spreadsheet of the app's own folder is kept
        File own = write(new File(EditorPaths.PATH_ROOT, "own.csv"), "\u0001\u0002\u0000\u0003");
        Robolectric.buildActivity(ShareServerActivity.class, new Intent(Intent.ACTION_VIEW, Uri.fromFile(own))).setup();
        assertTrue(own.exists());
    }
}
