/*
 * Checks that GlobalManager.init starts font handling against the CloudTestServer. The font list
 * with three entries arrives, and a cloud font downloads and then resolves to a typeface through
 * getFontTypeface. selectFont opens the font page and reports the picked font back through the
 * callback's onItemPairChanged, giving the previous and the new name.
 */
package com.syrovia.weida_label.manager;

import static com.syrovia.cloud.CloudTestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.syrovia.cloud.CloudTestServer;
import com.syrovia.cloud.font.FontManager;
import com.syrovia.cloud.font.FontTemplateCache;
import com.syrovia.editor.label.manager.ManagerListener;
import com.syrovia.view.DzListViewActivity;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GlobalManagerTest {
    @Test
    public void initStartsTheManagersAndADownloadedCloudFontIsTheEditorsTypeface() throws Exception {
        CloudTestServer.get();
        GlobalManager.init(RuntimeEnvironment.getApplication());
        // The count is awaited rather than read at once, because the list arrives after init
        // returns.
        waitFor("font list", () -> FontManager.getFontInfos().items.size() == 3);
        assertEquals("DejaVuSans", FontManager.getFontInfos().defaultFontName);
        assertEquals("Serif", FontManager.getFontStatus("DejaVuSerif").fontInfo.groupName);

        assertNotNull(FontManager.downloadFont("DejaVuSerif"));
        waitFor("font download", () -> FontManager.getFontStatus("DejaVuSerif").fontStatus == FontTemplateCache.FontStatus.IsAvailable);
        // As the label editor asks for a control's font.
        assertNotNull(GlobalManager.sGlobalManager.getFontTypeface(null, "DejaVuSerif"));
        // A name the font list lacks gives null, not a fallback typeface.
        assertNull(GlobalManager.sGlobalManager.getFontTypeface(null, "NoSuchFont"));

        // The editor's font picker: the font page opens and the tapped font comes back by name.
        String[] picked = new String[2];
        assertTrue(GlobalManager.sGlobalManager.selectFont(null, "DejaVuSans", new ManagerListener.Callback() {
            @Override
            public void onItemChanged(Object item) {
            }

            @Override
            public void onItemPairChanged(Object parent, Object deputy) {
                picked[0] = (String) parent;
                picked[1] = (String) deputy;
            }
        }));
        // selectFont starts the font page with an intent; Robolectric's next started activity is
        // that intent, which is built here into a running DzListViewActivity.
        DzListViewActivity page = Robolectric.buildActivity(DzListViewActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        // The page's result, as a tap on an available font gives it.
        page.finishOk(FontManager.getFontStatus("DejaVuSerif").fontInfo);
        // The callback got DejaVuSans as parent and DejaVuSerif as deputy.
        assertEquals("[DejaVuSans, DejaVuSerif]", Arrays.toString(picked));
        GlobalManager.fini();
    }
}
