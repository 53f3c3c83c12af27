/*
 * Connects DzPrinterManager to the StandInBluetooth printer, disconnects, shuts the manager down
 * and starts it again. It checks that the next init reconnects to the last printer by itself.
 * Toasts are checked after each change, and the same directory is passed to both inits.
 */
package com.syrovia.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.syrovia.data.DzPrinterInfo;
import com.syrovia.printer.IDzPrinter;
import com.syrovia.printer.PrinterTestHost;
import com.syrovia.printer.StandInBluetooth;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DzPrinterManagerTest {
    final Context context = RuntimeEnvironment.getApplication();
    final String cacheDir = context.getFilesDir().getPath();
    StandInBluetooth link;

    @After
    public void tearDown() {
        // Runs after each test, so a failed assertion still leaves no manager running or link open
        // for the next test.
        DzPrinterManager.shutdown();
        link.close();
    }

    boolean connected() throws InterruptedException {
        // Polls the state for up to 5 seconds, returning false if Connected is never reached.
        return PrinterTestHost.idleUntil(() -> DzPrinterManager.getPrinterState() == IDzPrinter.PrinterState.Connected, 5000);
    }

    @Test
    public void theLastPrinterIsConnectedAgainAtTheNextStart() throws Exception {
        PrinterTestHost.appInForeground();
        link = StandInBluetooth.pair();
        DzPrinterManager.init(context, cacheDir);
        DzPrinterManager.connect(new DzPrinterInfo(StandInBluetooth.NAME, StandInBluetooth.ADDRESS, 0x10),
                DzPrinterManager.DzConnectCause.Manual);
        assertTrue(connected());
        // the history is written 100 ms after the connect
        PrinterTestHost.idleUntil(() -> false, 300);
        assertTrue(ShadowToast.showedToast("Printer connected\n" + StandInBluetooth.NAME));

        // A null printer info asks for a disconnect; the link count then shows the connection was
        // ended once.
        DzPrinterManager.connect(null, DzPrinterManager.DzConnectCause.Manual);
        assertTrue(PrinterTestHost.idleUntil(() -> link.endedLinks() == 1, 2000));
        assertEquals(IDzPrinter.PrinterState.Disconnected, DzPrinterManager.getPrinterState());
        PrinterTestHost.idleUntil(() -> false, 100);
        assertEquals("Printer disconnected\n" + StandInBluetooth.NAME, ShadowToast.getTextOfLatestToast());
        // Shutting down before the second init gives a fresh start with only what the first run
        // saved.
        DzPrinterManager.shutdown();

        // next start
        DzPrinterManager.init(context, cacheDir);
        assertTrue(connected());
        assertEquals(StandInBluetooth.ADDRESS, DzPrinterManager.getPrinterInfo().mDeviceAddress);
        // The second connection was made by the manager itself, so its cause is Auto rather than
        // Manual.
        assertEquals(DzPrinterManager.DzConnectCause.Auto, DzPrinterManager.connectCause);
    }
}
