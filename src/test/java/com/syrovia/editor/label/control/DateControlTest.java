/*
 * Checks DateControl in two ways. A label file with a Time control, loaded into a LabelView, must
 * show the current time shifted by its offsets. A DateControl used directly shows how its formats
 * decide whether it refreshes and what text it gives.
 */
package com.syrovia.editor.label.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.syrovia.editor.label.manager.LabelSettings;
import com.syrovia.editor.label.view.LabelView;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DateControlTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    static String shifted(String pattern, long offsetMs) {
        return new SimpleDateFormat(pattern).format(new Date(System.currentTimeMillis() + offsetMs));
    }

    @Test
    public void shownLabelGivesTheCurrentTimeInItsFormatWithItsOffsets() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LabelView view = new LabelView(activity);
        activity.setContentView(view);
        // One day, minus two hours, plus thirty minutes comes to 81,000,000 ms, the same shift as
        // the offsets in the Time element.
        long offset = 86400000L - 2 * 3600000L + 30 * 60000L;
        // The expected text is taken both before and after the load, so a minute that turns over
        // during the load still matches one of them.
        String before = shifted("yyyy-MM-dd HH:mm", offset);
        view.loadLabelByName(SampleLabel.write(tmp.newFile("d.wdfx"),
                "<Time><x>2</x><y>2</y><dateFormat>yyyy-MM-dd</dateFormat><timeFormat>hh:mm</timeFormat>"
                + "<dateOffset>1</dateOffset><hourOffset>-2</hourOffset><minuteOffset>30</minuteOffset></Time>").getPath());
        String after = shifted("yyyy-MM-dd HH:mm", offset);

        String shown = ((DateControl) view.getLabelControl().getChild(0)).getContent();
        // The assert expects the shown text to be the date and the time joined by a space.
        assertTrue(shown, Arrays.asList(before, after).contains(shown));
    }

    @Test
    public void formatsDecideWhatIsShownAndWhenItRefreshes() {
        DateControl date = new DateControl(LabelControl.create(null, new LabelSettings(false)).getLabelManager());
        date.setDateFormat("");
        date.setTimeFormat("");
        // With no date format and no time format there is nothing to show, so no refresh is needed
        // and a time change reports no change.
        assertFalse(date.shouldRefresh(false));
        assertFalse(date.onTimeChanged(new Date(), true, true));

        date.setDateFormat("dd.MM.yyyy");
        assertTrue(date.shouldRefresh(false));
        assertFalse(date.shouldRefresh(true));
        // A time tick alone leaves a date-only control as it is.
        assertFalse(date.onTimeChanged(new Date(0), false, true));
        date.setDateOffset(-1);
        // Worked example: 40 days and 12 hours after the epoch is noon on 10 February 1970, and
        // the offset of -1 gives 09.02.1970; noon keeps that date in time zones up to 12 hours
        // from UTC.
        assertTrue(date.onTimeChanged(new Date(40 * 86400000L + 12 * 3600000L), true, false));
        assertEquals("09.02.1970", date.getContent());

        // An invalid pattern is shown as it is.
        date.setDateFormat("qq");
        date.onTimeChanged(new Date(), true, true);
        assertEquals("qq", date.getContent());
    }
}
