/*
 * Robolectric test of the new-label popup. Tapping the main screen's new-label function opens a
 * list of options, and the width and height rows each take a typed value, 50 and 30. The toolbar
 * button then confirms, and the next started screen must be an EditorActivity whose visible label
 * is 50 by 30.
 */
package com.syrovia.weida_label.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.res.R;
import app.res.StringIds;
import app.res.ViewIds;

import com.syrovia.editor.label.control.LabelControl;
import com.syrovia.view.DzListView;
import com.syrovia.weida_label.manager.GlobalManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NewLabelTest {
    @After
    public void tearDown() {
        GlobalManager.fini();
    }

    @Test
    public void thePopupMakesALabelOfTheTypedSizeAndOpensItInTheEditor() throws Exception {
        ScreensHost.newUser();
        MainActivity main = ScreensHost.start();
        main.findViewById(ViewIds.main_func_newlabel).performClick();
        DzListView options = (DzListView) main.findViewById(ViewIds.lv_opt_container);
        ScreensHost.row(options, StringIds.dzp_label_width).performClick();
        // Each row tap opens an input dialog, and ScreensHost.type fills and confirms it before
        // the next row is tapped.
        ScreensHost.type("50");
        ScreensHost.row(options, StringIds.dzp_label_height).performClick();
        ScreensHost.type("30");
        main.findViewById(R.id.toolbar_func3).performClick();

        EditorActivity editor = ScreensHost.next(main, EditorActivity.class);
        LabelControl label = editor.labelView.getLabelControl();
        assertEquals(50f, label.getLabelWidth(), 0.01f);
        assertEquals(30f, label.getLabelHeight(), 0.01f);
        assertTrue(editor.labelView.isShown());
    }
}
