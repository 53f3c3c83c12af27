package com.syrovia.cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.syrovia.cloud.login.LoginManager;
import com.syrovia.cloud.server.CloudServer;

import android.net.Uri;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.robolectric.shadows.ShadowLooper;

/**
 * The cloud server stand-in, started once on the loopback port that the app's cloud.url setting
 * names for all tests.
 */
public final class CloudTestServer {
    public static final File DATA = new File("stubs/com/syrovia/cloud/server/data");
    public static final String ALICE = "A0000000-0000-4000-8000-000000000002";

    private static CloudServer sServer;

    public static synchronized CloudServer get() throws IOException {
        if (sServer == null) {
            // the build sets cloud.url to a free loopback port
            sServer = CloudServer.start(DATA, Uri.parse(System.getProperty("cloud.url")).getPort());
        }
        assertEquals(sServer.getURL(), LoginManager.sCloudURL);
        return sServer;
    }

    /** A stored template's text with another label name. */
    public static String template(String labelName) throws IOException {
        String text = new String(Files.readAllBytes(new File(DATA, "templates/T-TEA.wdfx").toPath()), StandardCharsets.UTF_8);
        return text.replace("<labelName>Tea</labelName>", "<labelName>" + labelName + "</labelName>");
    }

    /** Runs the main looper, and moves its clock, until done holds. */
    public static void waitFor(String what, BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) fail("timed out waiting for " + what);
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
        }
    }
}
