/*
 * Drives the printer list from a page holding a PrinterMenuItem, over the printer paired by
 * StandInBluetooth. The shared helper opens that page, taps the printer row, waits for the list's
 * search to begin and then sends the printer's found broadcast. One test reads the found row's
 * name and signal icon; the other taps it, waits for Connected and reads the DPI, print width and
 * name the manager then reports. setUp does not connect, so any connection comes from the tap.
 */
package com.syrovia.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.syrovia.manager.DzPrinterManager;
import com.syrovia.printer.IDzPrinter;
import com.syrovia.printer.PrinterTestHost;
import com.syrovia.printer.R;
import com.syrovia.printer.StandInBluetooth;
import com.syrovia.view.menu.MenuItem;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class PrinterListActivityTest {
    final Application app = RuntimeEnvironment.getApplication();
    StandInBluetooth link;

    /** A page holding the printer row, as the print popup and the settings page show it. */
    static class HostPage extends MenuListPage {
        /**
         * The only row of the host page; tapping it opens the printer list.
         */
        final PrinterMenuItem printerItem = new PrinterMenuItem();

        HostPage() {
            super(null);
        }

        @Override
        public void onPostCreate(DzActivity act, Bundle savedInstanceState) {
            super.onPostCreate(act, savedInstanceState);
            setItems(new ArrayList<MenuItem>(Collections.singletonList(printerItem)));
        }
    }

    @Before
    public void setUp() {
        PrinterTestHost.appInForeground();
        link = StandInBluetooth.pair();
        // Grants the Bluetooth and location permissions before the list opens.
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_ADMIN,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        DzPrinterManager.init(app, app.getFilesDir().getPath());
    }

    @After
    public void tearDown() {
        DzPrinterManager.shutdown();
        link.close();
    }

    /**
     * Builds the activity from the last intent the app started, since under Robolectric a start
     * only records the intent.
     */
    DzListViewActivity startedPage() {
        Intent started = shadowOf(app).getNextStartedActivity();
        return Robolectric.buildActivity(DzListViewActivity.class, started).setup().get();
    }

    /**
     * Returns null when no visible row holds an item of the given class, so callers can poll until
     * one appears.
     */
    static View row(DzListViewActivity activity, Class<?> itemClass) {
        DzListView list = (DzListView) activity.findViewById(ViewIds.lv_listview);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (itemClass.isInstance(MenuItem.getData(list.getChildAt(i)))) return list.getChildAt(i);
        }
        return null;
    }

    /** Opens the printer list from the printer row and lets its search find the stand-in printer. */
    DzListViewActivity searchFromThePrinterRow() throws InterruptedException {
        HostPage host = new HostPage();
        DzListViewActivity.start(app, host);
        DzListViewActivity hostActivity = startedPage();
        // Waits up to 100 ms for the row to be laid out; the result is not checked, because the
        // next line needs the row anyway.
        PrinterTestHost.idleUntil(() -> row(hostActivity, PrinterMenuItem.class) != null, 100);
        row(hostActivity, PrinterMenuItem.class).performClick();
        DzListViewActivity page = startedPage();
        // the page starts its search shortly after it shows; the printer answers the inquiry
        assertTrue(PrinterTestHost.idleUntil(() -> link.announce((short) -60), 2000));
        // The found broadcast shows up as a connectable row once the list has handled it.
        assertTrue(PrinterTestHost.idleUntil(() -> row(page, PrinterListActivity.ConnectablePrinterItem.class) != null, 2000));
        return page;
    }

    @Test
    public void theSearchListsThePrinterWithItsNameAndSignal() throws Exception {
        View found = row(searchFromThePrinterRow(), PrinterListActivity.ConnectablePrinterItem.class);

        assertEquals(StandInBluetooth.NAME, ((TextView) found.findViewById(R.id.txt_item_printer_name)).getText().toString());
        ImageView signal = (ImageView) found.findViewById(R.id.img_item_printer_rssi);
        assertEquals(View.VISIBLE, signal.getVisibility());
        // -60 dBm is level 4 of 0..5
        assertEquals(R.drawable.printer_rssi_4, shadowOf(signal.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void tappingTheFoundPrinterConnectsItAndItsRepliesGiveDpiAndWidth() throws Exception {
        DzListViewActivity page = searchFromThePrinterRow();
        DzListView list = (DzListView) page.findViewById(ViewIds.lv_listview);
        View found = row(page, PrinterListActivity.ConnectablePrinterItem.class);
        // Clicks the found row at its own list position, which starts the connection and closes
        // the list.
        list.performItemClick(found, list.getPositionForView(found), 0);

        assertTrue(PrinterTestHost.idleUntil(() -> DzPrinterManager.getPrinterState() == IDzPrinter.PrinterState.Connected, 5000));
        assertTrue(page.isFinishing());
        // DPI and width come from the printer's replies after connecting, so they are polled on
        // their own rather than read as soon as the state is Connected.
        assertTrue(PrinterTestHost.idleUntil(() -> DzPrinterManager.getPrinterInfo().mPrinterDPI == 300, 1000));
        assertEquals(576, DzPrinterManager.getPrinterInfo().mPrintWidth);
        assertEquals(StandInBluetooth.NAME, DzPrinterManager.getPrinterName());
    }
}
