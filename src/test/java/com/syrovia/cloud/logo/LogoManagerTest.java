/*
 * Starts LogoManager against the test server and waits until its logo list holds three entries
 * whose images are all ready. It then checks the order of the list's groups, the background flag
 * on the third logo and that this logo's image is 48 pixels wide.
 */
package com.syrovia.cloud.logo;

import static com.syrovia.cloud.CloudTestServer.waitFor;
import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;

import com.syrovia.cloud.CloudTestServer;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LogoManagerTest {
    @Test
    public void logoListLoadsByGroupAndTheImagesDownload() throws Exception {
        CloudTestServer.get();
        LogoManager.init(RuntimeEnvironment.getApplication());
        waitFor("logos downloaded", () -> {
            List<Logo.LogoInfo> items = LogoTemplateCache.getLogoInfos().items;
            return items.size() == 3 && LogoTemplateCache.isLogoReady(items.get(0)) && LogoTemplateCache.isLogoReady(items.get(1))
                    && LogoTemplateCache.isLogoReady(items.get(2));
        });
        // Group names are collected in first-seen order, so the string shows how the list orders
        // its groups, Shapes before Frames.
        List<String> groups = new ArrayList<>();
        for (Logo.LogoInfo logo : LogoTemplateCache.getLogoInfos().items) {
            if (!groups.contains(logo.groupName)) groups.add(logo.groupName);
        }
        assertEquals("[Basic/Shapes, Basic/Frames]", groups.toString());
        Logo.LogoInfo frame = LogoTemplateCache.getLogoInfos().items.get(2);
        assertEquals(true, frame.hasFlag(Logo.LogoInfo.Flag_Background));
        Bitmap image = LogoTemplateCache.getLogoImage(frame);
        assertEquals(48, image.getWidth());
    }
}
