/*
 * Drives the label-list screen end to end under Robolectric. Four local template files are written
 * before MainActivity starts, and the labels button opens TemplateListActivity. On that screen the
 * test deletes one row through its confirmation dialog, rebinds a row to a label whose file was
 * removed, and opens another label back onto the main screen. It then reopens the list, signs in
 * on the cloud page and waits for the cloud rows. Last, it checks that opening a cloud template
 * also adds it to the local label list and writes a file under the local path. tearDown logs out
 * and calls GlobalManager.fini after each test.
 */
package com.syrovia.weida_label.main;

import static com.syrovia.cloud.CloudTestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.res.ViewIds;

import com.syrovia.cloud.CloudTestServer;
import com.syrovia.cloud.label.LabelModel;
import com.syrovia.cloud.label.LabelsManager;
import com.syrovia.cloud.login.LoginManager;
import com.syrovia.common.FileUtils;
import com.syrovia.editor.label.manager.EditorPaths;
import com.syrovia.view.DzListView;
import com.syrovia.weida_label.data.LocalLabelValue;
import com.syrovia.weida_label.manager.GlobalManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class TemplateListTest {
    @After
    public void tearDown() {
        LoginManager.logout();
        GlobalManager.fini();
    }

    /**
     * Searches the in-memory LabelsManager.sLocalLabels, not the folder on disk, and matches with
     * equals, so "Label2" never matches "Label20".
     */
    static boolean local(String labelName) {
        for (LabelModel.LabelInfo info : LabelsManager.sLocalLabels.getLabels()) {
            if (labelName.equals(info.labelName)) return true;
        }
        return false;
    }

    @Test
    public void localLabelsOpenAndDeleteAndASignedInCloudTemplateIsCopiedToTheLocalList() throws Exception {
        ScreensHost.newUser();
        FileUtils.writeText(EditorPaths.PATH_LOCAL + "Label1.wdfx", CloudTestServer.template("Label1"));
        FileUtils.writeText(EditorPaths.PATH_LOCAL + "Label2.wdfx", CloudTestServer.template("Label2"));
        // Label20 shares the prefix of Label2, so finding Label20.wdfx still present after the
        // delete shows the whole name was matched.
        FileUtils.writeText(EditorPaths.PATH_LOCAL + "Label20.wdfx", CloudTestServer.template("Label20"));
        FileUtils.writeText(EditorPaths.PATH_LOCAL + "Label3.wdfx", CloudTestServer.template("Label3"));
        MainActivity main = ScreensHost.start();

        main.findViewById(ViewIds.main_func_labels).performClick();
        TemplateListActivity list = ScreensHost.next(main, TemplateListActivity.class);
        DzListView local = (DzListView) list.findViewById(ViewIds.temp_panel_local);
        // delete Label2: its delete button, then the confirmation
        ScreensHost.labelRow(local, "Label2").findViewById(ViewIds.item_label_delete).performClick();
        // The confirmation is the latest AlertDialog Robolectric recorded, and its positive button
        // carries out the delete.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The row's removal is awaited through waitFor rather than asserted at once, and only then
        // is the file checked.
        waitFor("Label2 deleted", () -> ScreensHost.labelRow(local, "Label2") == null);
        assertFalse(new File(EditorPaths.PATH_LOCAL + "Label2.wdfx").exists());
        assertTrue(new File(EditorPaths.PATH_LOCAL + "Label20.wdfx").exists());
        // a row reused for a label whose file is gone shows that label, not the row's last one
        View row = ScreensHost.labelRow(local, "Label20");
        // Label3 is still listed in sLocalLabels after its file is deleted, and the loop binds its
        // info into Label20's row.
        assertTrue(new File(EditorPaths.PATH_LOCAL + "Label3.wdfx").delete());
        for (LabelModel.LabelInfo info : LabelsManager.sLocalLabels.getLabels()) {
            if ("Label3".equals(info.labelName)) new LocalLabelValue(list, info).refreshView(row);
        }
        // The trailing space in "Label3 " rules out the row still showing Label20 or another name
        // that merely starts with Label3.
        assertTrue(((TextView) row.findViewById(ViewIds.item_label_name)).getText().toString().startsWith("Label3 "));
        // open Label1: the main screen shows it
        ScreensHost.tap(local, ScreensHost.labelRow(local, "Label1"));
        // The pick closes the list screen, and the chosen label's name appears on the main screen.
        assertTrue(list.isFinishing());
        assertEquals("Label1", ((TextView) main.findViewById(ViewIds.tv_printlabel_name)).getText().toString());

        // the cloud page asks to sign in; signed in, it lists the user's templates
        main.findViewById(ViewIds.main_func_labels).performClick();
        list = ScreensHost.next(main, TemplateListActivity.class);
        list.findViewById(ViewIds.pager_radio_cloud).performClick();
        ((EditText) list.findViewById(ViewIds.login_name)).setText("alice");
        EditText password = (EditText) list.findViewById(ViewIds.login_password);
        assertTrue(password.isShown());
        password.requestFocus();
        password.setText("alice123");
        list.findViewById(ViewIds.login_login).performClick();
        // A copy that is never reassigned, so the lambda below may capture it; list itself is
        // assigned twice.
        TemplateListActivity signedIn = list;
        // The cloud list view may not exist yet, so both its presence and its Coffee row are
        // awaited.
        waitFor("cloud list", () -> signedIn.findViewById(ViewIds.temp_list_cloud) != null
                && ScreensHost.labelRow((DzListView) signedIn.findViewById(ViewIds.temp_list_cloud), "Coffee") != null);
        DzListView cloud = (DzListView) list.findViewById(ViewIds.temp_list_cloud);
        // Label1 was only written locally, and the cloud list must not show it.
        assertNull(ScreensHost.labelRow(cloud, "Label1"));
        // opening a cloud template puts a copy in the local list
        ScreensHost.tap(cloud, ScreensHost.labelRow(cloud, "Coffee"));
        assertTrue(list.isFinishing());
        assertEquals("Coffee", ((TextView) main.findViewById(ViewIds.tv_printlabel_name)).getText().toString());
        // The copy shows up under the label name Coffee in sLocalLabels but as T-COFFEE.wdfx on
        // disk, so the file name differs from the label name.
        assertTrue(local("Coffee"));
        assertTrue(new File(EditorPaths.PATH_LOCAL + "T-COFFEE.wdfx").exists());
    }
}
