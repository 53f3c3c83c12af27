/*
 * Checks that Robolectric creates DzApplication from the manifest, and that AppResources.getString
 * gives the app name for its ID and null for an ID that has no string.
 */
package com.syrovia.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.syrovia.view.AppResources;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.res.StringIds;

@RunWith(RobolectricTestRunner.class)
public class ApplicationStartTest {
    @Test
    public void applicationFromTheManifestReadsStringsByTheirNumbers() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof DzApplication);
        assertEquals("Label Designer", AppResources.getString(StringIds.app_name));
        assertEquals(null, AppResources.getString(0x7f0e0000 + 0xffff));
    }
}
