package com.syrovia.weida_label.main;

import static com.syrovia.cloud.CloudTestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;
import android.widget.TextView;

import app.res.StringIds;
import app.res.ViewIds;
import app.res.items.UserInfoItem;

import com.syrovia.cloud.CloudTestServer;
import com.syrovia.cloud.label.LabelsManager;
import com.syrovia.cloud.login.LoginManager;
import com.syrovia.view.AppResources;
import com.syrovia.view.DzListView;
import com.syrovia.view.DzListViewActivity;
import com.syrovia.weida_label.manager.GlobalManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    @After
    public void tearDown() {
        // Signing out before the global manager is finished means the next test starts with no
        // session.
        LoginManager.logout();
        GlobalManager.fini();
    }

    static String value(View row) {
        return ((TextView) row.findViewById(ViewIds.listitem_value)).getText().toString();
    }

    /**
     * Each call taps the title option and takes the newly started DzListViewActivity, so the rows
     * are read from a fresh page; the test calls it again after refresh or logout close the page,
     * rather than keep an old list.
     */
    static DzListView rows(TemplateListActivity list) {
        list.findViewById(ViewIds.title_option).performClick();
        return (DzListView) ScreensHost.next(list, DzListViewActivity.class).findViewById(ViewIds.lv_listview);
    }

    @Test
    public void rowsFollowTheLoginTypeRefreshReloadsTheCloudListLogoutSignsOutAndAUserSignsInAgain() throws Exception {
        ScreensHost.newUser();
        MainActivity main = ScreensHost.start();
        main.findViewById(ViewIds.main_func_labels).performClick();
        TemplateListActivity list = ScreensHost.next(main, TemplateListActivity.class);
        ScreensHost.signIn(list, "alice", "alice123");

        DzListView account = rows(list);
        // After a user name and password sign-in, the login type row must show the user-password
        // text.
        assertEquals(AppResources.getString(StringIds.ltype_user_password), value(ScreensHost.row(account, StringIds.ltype_login_type)));
        assertEquals("Demo", value(ScreensHost.row(account, StringIds.linfo_factory_name)));
        assertEquals("alice", value(ScreensHost.row(account, StringIds.linfo_user_name)));
        // refresh: the page closes and the cloud list is fetched again
        CloudTestServer.get().putTemplate(CloudTestServer.ALICE, "T-NEW", "Fresh", CloudTestServer.template("Fresh"));
        // The extra template is removed in finally, so a failed wait does not leave it on the
        // shared test server for later tests.
        try {
            ScreensHost.row(account, StringIds.linfo_refresh_template_list).performClick();
            // The cloud list belongs to the template list screen, not the account page, which the
            // refresh has closed.
            DzListView cloud = (DzListView) list.findViewById(ViewIds.temp_list_cloud);
            waitFor("refreshed cloud list", () -> ScreensHost.labelRow(cloud, "Fresh") != null);
        } finally {
            CloudTestServer.get().removeTemplate(CloudTestServer.ALICE, "T-NEW");
        }

        // log out: the cloud page asks to sign in again
        ScreensHost.row(rows(list), StringIds.linfo_logout).performClick();
        assertFalse(LoginManager.isLoginCloud());
        // The null check keeps the condition from throwing while the sign-in panel is not yet in
        // the layout; isShown then requires it to be visible too.
        waitFor("the sign-in panel", () -> list.findViewById(ViewIds.login_login) != null && list.findViewById(ViewIds.login_login).isShown());

        // the factory's own account shows the factory's rows
        ScreensHost.signIn(list, "Demo", "demo");
        assertEquals(AppResources.getString(StringIds.ltype_factory_password), value(ScreensHost.row(rows(list), StringIds.ltype_login_type)));
        // the factory's user list: a tap signs in again as that user, with the factory's password;
        // a template changed meanwhile is synced and reported
        CloudTestServer.get().putTemplate(CloudTestServer.ALICE, "T-TEA", "Tea", CloudTestServer.template("Tea 2"));
        // Clears earlier toasts so that the sync report below can only come from this tap onward.
        ShadowToast.reset();
        userRow((DzListView) list.findViewById(ViewIds.temp_list_user), "alice").performClick();
        // Type 3 together with the username tells this new session apart from the factory sign-in
        // just before it.
        waitFor("signed in as alice", () -> LoginManager.getLoginType() == 3 && "alice".equals(LoginManager.getLoginResult().username));
        // The count 1 matches the single template put under alice just above, its content changed
        // to Tea 2.
        waitFor("the sync report", () -> ShadowToast.showedToast(AppResources.formatResource(StringIds.msg_label_sync_end, 1)));
    }

    @Test
    public void aPublicVisitListsThePublicUsersAndATapVisitsOneOfThem() throws Exception {
        ScreensHost.newUser();
        MainActivity main = ScreensHost.start();
        main.findViewById(ViewIds.main_func_labels).performClick();
        TemplateListActivity list = ScreensHost.next(main, TemplateListActivity.class);
        // no password: a public visit of the factory
        ScreensHost.signIn(list, "Demo", "");
        // An empty password must give login type 5.
        assertEquals(5, LoginManager.getLoginType());
        DzListView account = rows(list);
        assertEquals(AppResources.getString(StringIds.ltype_public_visit), value(ScreensHost.row(account, StringIds.ltype_login_type)));
        // The public users load after the sign-in, so the row is polled for rather than read at
        // once.
        waitFor("the public users", () -> userRow(account, "alice") != null);
        // bob keeps his templates to himself
        assertEquals(null, userRow(account, "bob"));

        userRow(account, "alice").performClick();
        // A tap on a public user must switch the session to type 6 under that user's name.
        waitFor("visiting alice", () -> LoginManager.getLoginType() == 6 && "alice".equals(LoginManager.getLoginResult().username));
    }

    /** The row of the given user in a list of users, or null. */
    static View userRow(DzListView list, String username) {
        // The instanceof check skips the list's other rows, whose items are not user entries.
        return ScreensHost.shownRow(list, item -> item instanceof UserInfoItem && username.equals(((UserInfoItem) item).getUserInfo().username));
    }
}
