/*
 * Checks the label search on local labels written with chosen sizes, reached through the template
 * list's search bar. A word search matches names whatever their case. A two-number search matches
 * labels whose width and height are those numbers in either order. Tapping a result closes both
 * the search and the template list and makes that label the main screen's current one.
 */
package com.syrovia.weida_label.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import app.res.R;
import app.res.ViewIds;

import com.syrovia.cloud.CloudTestServer;
import com.syrovia.common.FileUtils;
import com.syrovia.editor.label.manager.EditorPaths;
import com.syrovia.view.DzListView;
import com.syrovia.weida_label.manager.GlobalManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {
    @After
    public void tearDown() {
        GlobalManager.fini();
    }

    /**
     * Writes a local .wdfx label from the server's template text, replacing the template's
     * 50.000×30.000 size with the given whole numbers; String.replace leaves the size unchanged if
     * those exact tags are absent.
     */
    static void label(String name, int width, int height) throws Exception {
        FileUtils.writeText(EditorPaths.PATH_LOCAL + name + ".wdfx", CloudTestServer.template(name)
                .replace("<labelWidth>50.000", "<labelWidth>" + width).replace("<labelHeight>30.000", "<labelHeight>" + height));
    }

    @Test
    public void findsLabelsByWordsAndBySizeInEitherOrder() throws Exception {
        // Clears the local labels first, so only the four written below can match.
        ScreensHost.newUser();
        // Sizes are chosen so "40 30" finds Price tag (40×30) and Box (30×40) but neither Tea
        // shelf (50×30) nor Green tea (60×40).
        label("Tea shelf", 50, 30);
        label("Price tag", 40, 30);
        label("Box", 30, 40);
        label("Green tea", 60, 40);
        MainActivity main = ScreensHost.start();
        main.findViewById(ViewIds.main_func_labels).performClick();
        TemplateListActivity templates = ScreensHost.next(main, TemplateListActivity.class);
        templates.findViewById(R.id.search_bar).performClick();
        DzSearchActivity search = ScreensHost.next(templates, DzSearchActivity.class);
        EditText words = (EditText) search.findViewById(ViewIds.edit_search);
        DzListView found = (DzListView) search.findViewById(ViewIds.searched_label_list);

        // Upper-case "TEA" must still find "Tea shelf" and "Green tea".
        words.setText("TEA");
        search.findViewById(R.id.search_go_btn).performClick();
        // labelRow looks only at rows the list shows, so null means the label is not among the
        // results.
        assertNotNull(ScreensHost.labelRow(found, "Tea shelf"));
        assertNotNull(ScreensHost.labelRow(found, "Green tea"));
        assertNull(ScreensHost.labelRow(found, "Box"));

        // the keyboard's search key
        words.setText("40 30");
        // The IME search action must run the same search as the go button.
        words.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertNotNull(ScreensHost.labelRow(found, "Price tag"));
        assertNotNull(ScreensHost.labelRow(found, "Box"));
        assertNull(ScreensHost.labelRow(found, "Tea shelf"));
        assertNull(ScreensHost.labelRow(found, "Green tea"));

        // a found label is the template list's choice
        ScreensHost.tap(found, ScreensHost.labelRow(found, "Box"));
        assertTrue(search.isFinishing());
        assertTrue(templates.isFinishing());
        assertEquals("Box", ((TextView) main.findViewById(ViewIds.tv_printlabel_name)).getText().toString());
    }
}
