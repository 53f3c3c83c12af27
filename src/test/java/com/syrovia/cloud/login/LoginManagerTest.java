/*
 * Drives LoginManager against the test server through the login helper, which sends a hashed
 * password and then polls until the login type leaves LoginType_LoginOngoing. The tests cover a
 * refused password and its toast, and a user-and-password login with its shown name, user ID and
 * factory. They also cover logout, a user who needs a factory name, and a hello that the server
 * answers by signing the login out. setUp resets the login result so that no test sees the
 * previous one's login.
 */
package com.syrovia.cloud.login;

import static com.syrovia.cloud.CloudTestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.syrovia.cloud.CloudTestServer;
import com.syrovia.common.DzString;
import com.syrovia.view.AppResources;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.resources.ResourceIds;

@RunWith(RobolectricTestRunner.class)
public class LoginManagerTest {
    @Before
    public void setUp() throws Exception {
        CloudTestServer.get();
        LoginManager.setLoginResult(new Login.LoginResult());
    }

    static void login(String factory, String user, String password) throws InterruptedException {
        // As the template list's login panel sends it.
        assertTrue(LoginManager.login(factory, user, DzString.hashWithSuffix(password)));
        // login returning true only means the request was sent; the answer comes later, hence the
        // wait.
        waitFor("login answer", () -> LoginManager.getLoginType() != Login.LoginResult.LoginType_LoginOngoing);
    }

    @Test
    public void signInWrongPasswordAndLogout() throws Exception {
        login("", "alice", "nope");
        assertFalse(LoginManager.isLoginCloud());
        // ShadowToast records the toasts that were shown, so the refusal is checked by its message
        // text.
        assertTrue(ShadowToast.showedToast(AppResources.getString(ResourceIds.api_error_wrong_password)));

        login("", "alice", "alice123");
        assertEquals(Login.LoginResult.LoginType_UserPassword, LoginManager.getLoginType());
        assertEquals("alice", LoginManager.getLoginShown());
        assertEquals(CloudTestServer.ALICE, LoginManager.getLoginUserID());
        assertEquals("Demo", LoginManager.getLoginResult().factoryName);

        LoginManager.logout();
        assertFalse(LoginManager.isLoginCloud());
    }

    @Test
    public void ambiguousUserNeedsTheFactoryAndAForgottenLoginIsSignedOut() throws Exception {
        login("", "bob", "bob456");
        // Without a factory name, bob's login is answered with a request for one instead of being
        // logged in.
        assertEquals(Login.LoginResult.LoginType_NeedFactory, LoginManager.getLoginType());

        login("Sample", "bob", "bob456");
        assertEquals("Sample", LoginManager.getLoginResult().factoryName);
        assertTrue(LoginManager.isLoginCloud());

        // The server answers 19 (log in again) to a login it does not know; hello then signs out.
        LoginManager.getLoginResult().loginID = "UNKNOWN";
        // hello returns true when its request goes out; the sign-out happens on the answer, so it
        // is awaited.
        assertTrue(LoginManager.hello());
        waitFor("sign-out", () -> !LoginManager.isLoginCloud());
        assertTrue(ShadowToast.showedToast(AppResources.getString(ResourceIds.api_error_need_relogin)));
    }
}
