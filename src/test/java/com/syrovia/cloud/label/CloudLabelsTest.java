/*
 * Checks that logging in to the cloud downloads the user's label templates into the remote folder.
 * It also checks that a later version request fetches a changed template again and drops a removed
 * one. setUp puts T-SYNC on the test server, logs in as alice and waits until the cloud label list
 * matches the login's template version; tearDown takes T-SYNC off again. The find and labelName
 * helpers read LabelsManager.sCloudLabels, which the background sync updates, so any assertion
 * that follows a server change first polls with waitFor.
 */
package com.syrovia.cloud.label;

import static com.syrovia.cloud.CloudTestServer.ALICE;
import static com.syrovia.cloud.CloudTestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.syrovia.cloud.CloudTestServer;
import com.syrovia.cloud.login.Login;
import com.syrovia.cloud.login.LoginManager;
import com.syrovia.cloud.server.CloudServer;
import com.syrovia.common.DzString;
import com.syrovia.common.FileUtils;
import com.syrovia.editor.label.manager.EditorPaths;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CloudLabelsTest {
    CloudServer server;

    @Before
    public void setUp() throws Exception {
        server = CloudTestServer.get();
        server.putTemplate(ALICE, "T-SYNC", "Sync", CloudTestServer.template("Sync"));
        // A fresh login result clears whatever login an earlier test left in LoginManager before
        // this one logs in.
        LoginManager.setLoginResult(new Login.LoginResult());
        // The password goes out hashed, as the login panel sends it, with an empty factory name.
        LoginManager.login("", "alice", DzString.hashWithSuffix("alice123"));
        waitFor("cloud list synced", CloudLabelsTest::synced);
    }

    /** Every template of the login's list version is downloaded. */
    static boolean synced() {
        LabelModel.LabelInfos infos = LabelsManager.sCloudLabels.getLabelInfos();
        return LoginManager.isLoginCloud() && infos.version != null
                && infos.version.equals(LoginManager.getLoginResult().templateVersion) && infos.version.equals(infos.versionL);
    }

    @After
    public void tearDown() {
        server.removeTemplate(ALICE, "T-SYNC");
    }

    static LabelModel.LabelInfo find(String templateID) {
        for (LabelModel.LabelInfo info : LabelsManager.sCloudLabels.getLabels()) {
            if (templateID.equals(info.template)) return info;
        }
        return null;
    }

    static String labelName(String templateID) {
        LabelModel.LabelInfo info = find(templateID);
        // A listed entry whose fileSize is zero or less is not downloaded yet, so labelName gives
        // null until the file is in place.
        return info == null || info.fileSize <= 0 ? null : info.labelName;
    }

    @Test
    public void cloudListDownloadsTheUsersTemplatesAndAChangedOneAgain() throws Exception {
        File file = new File(EditorPaths.PATH_REMOTE + ALICE + "/T-SYNC.wdfx");
        assertEquals(file.getPath(), find("T-SYNC").getFileName());
        assertTrue(find("T-SYNC").isCloud());
        assertEquals("Sync", labelName("T-SYNC"));
        // T-TEA and T-COFFEE are not put in setUp; the test expects them among alice's templates
        // on the server already.
        assertEquals("Tea", labelName("T-TEA"));
        assertEquals("Coffee", labelName("T-COFFEE"));

        server.putTemplate(ALICE, "T-SYNC", "Sync", CloudTestServer.template("Sync 2"));
        // version() only sends the request, and true means it went out; the new download is then
        // awaited.
        assertTrue(LoginManager.version());
        waitFor("T-SYNC downloaded again", () -> "Sync 2".equals(labelName("T-SYNC")));
        assertTrue(FileUtils.readText(file).contains("Sync 2"));
        LabelModel.LabelInfo info = find("T-SYNC");
        // Equal server and local label versions mean the new download is recorded as current.
        assertEquals(info.labelVersion, info.labelVersionL);
    }

    @Test
    public void aTemplateTakenOffTheServerIsDeletedAndAnUnchangedListKept() throws Exception {
        File tea = new File(EditorPaths.PATH_REMOTE + ALICE + "/T-TEA.wdfx");
        // The time before the change is kept to show that the sync does not rewrite a template
        // that did not change.
        long teaTime = tea.lastModified();
        server.removeTemplate(ALICE, "T-SYNC");
        assertTrue(LoginManager.version());
        waitFor("T-SYNC dropped", () -> find("T-SYNC") == null);
        assertFalse(new File(EditorPaths.PATH_REMOTE + ALICE + "/T-SYNC.wdfx").exists());
        assertEquals(teaTime, tea.lastModified());
    }
}
