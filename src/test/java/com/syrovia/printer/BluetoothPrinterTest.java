/*
 * Runs BluetoothPrinter and DzPrinterManager against a paired StandInBluetooth printer whose
 * behaviour each test sets: silent, dropping the link, busy, or with sign-in keys set. setUp
 * registers a main-looper handler that keeps every print event, and tests find events by their
 * what value. tearDown shuts the manager down and closes the link after each test.
 */
package com.syrovia.printer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

import com.syrovia.data.DzPrinterInfo;
import com.syrovia.manager.DzPrinterManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

import java.util.ArrayList;
import java.util.List;

/** Timeouts and status rules of the printer link, against the stand-in printer. */
@RunWith(RobolectricTestRunner.class)
public class BluetoothPrinterTest {
    final List<Message> printEvents = new ArrayList<>();
    StandInBluetooth link;

    @Before
    public void setUp() {
        PrinterTestHost.appInForeground();
        link = StandInBluetooth.pair();
        Context context = RuntimeEnvironment.getApplication();
        DzPrinterManager.init(context, context.getFilesDir().getPath());
        DzPrinterManager.printEvents.addHandler(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // Android recycles a message once its handler returns, so a copy is kept instead
                // of the message itself.
                printEvents.add(Message.obtain(msg));
            }
        });
    }

    @After
    public void tearDown() {
        DzPrinterManager.shutdown();
        link.close();
    }

    boolean connect() throws InterruptedException {
        DzPrinterManager.connect(new DzPrinterInfo(StandInBluetooth.NAME, StandInBluetooth.ADDRESS, 0x10),
                DzPrinterManager.DzConnectCause.Manual);
        // Polls for up to 8 seconds; false means the connected state was never reached.
        return PrinterTestHost.idleUntil(() -> DzPrinterManager.getPrinterState() == IDzPrinter.PrinterState.Connected, 8000);
    }

    boolean print() {
        // Sends a 64 × 16 all-black bitmap with an empty Bundle; the result is whether printBitmap
        // accepted the job.
        Bitmap label = Bitmap.createBitmap(64, 16, Bitmap.Config.ARGB_8888);
        label.eraseColor(Color.BLACK);
        return BluetoothPrinter.getInstance().printBitmap(label, new Bundle());
    }

    Message event(int what) {
        // Returns the first kept event with that what, or null.
        for (Message m : printEvents) if (m.what == what) return m;
        return null;
    }

    @Test
    public void aPrinterThatLeavesTheQueriesUnansweredIsGivenUp() throws Exception {
        // With the printer answering no query, connect ends false and the state falls back to
        // Disconnected.
        link.printer.silent = true;
        assertFalse(connect());
        assertEquals(IDzPrinter.PrinterState.Disconnected, DzPrinterManager.getPrinterState());
    }

    @Test
    public void aLinkDroppedByThePrinterIsConnectedAgain() throws Exception {
        assertTrue(connect());
        // the link is settled once the connected state has been entered
        PrinterTestHost.idleUntil(() -> false, 100);
        link.drop();
        assertTrue(PrinterTestHost.idleUntil(() -> DzPrinterManager.getPrinterState() == IDzPrinter.PrinterState.Disconnected, 1000));
        assertTrue(PrinterTestHost.idleUntil(() -> DzPrinterManager.getPrinterState() == IDzPrinter.PrinterState.Connected, 5000));
        // One ended link and a return to Connected show the manager reconnected on its own after
        // the drop.
        assertEquals(1, link.endedLinks());
    }

    @Test
    public void afterSignInAPrinterThatLeavesTheChallengeUnansweredGetsNoPrint() throws Exception {
        // The static token fields are saved by reflection before setKeys changes them, and put
        // back in finally so the other tests see them as before.
        Object challenge = ReflectionHelpers.getStaticField(BluetoothPrinter.class, "tokenA");
        Object response = ReflectionHelpers.getStaticField(BluetoothPrinter.class, "tokenB");
        BluetoothPrinter.setKeys(new byte[]{1, 2, 3, 4}, new byte[]{5, 6, 7, 8});
        try {
            assertTrue(connect());
            // the challenge goes out with a status query when the clock's low four bits are 0..6
            ShadowSystemClock.advanceBy(Duration.ofMillis(16 - (SystemClock.uptimeMillis() & 0xF)));
            assertTrue(print());
            Thread.sleep(500);
            assertTrue(PrinterTestHost.idleUntil(() -> event(25) != null, 2000));
            // The print is accepted at first, but event 25 reports Cancelled and no job reaches
            // the printer.
            assertEquals(IDzPrinter.PrintFailReason.Cancelled, event(25).obj);
            assertTrue(link.printer.getJobs().isEmpty());
        } finally {
            ReflectionHelpers.setStaticField(BluetoothPrinter.class, "tokenA", challenge);
            ReflectionHelpers.setStaticField(BluetoothPrinter.class, "tokenB", response);
        }
    }

    @Test
    public void aBusyPrinterIsPolledUntilItIsReady() throws Exception {
        assertTrue(connect());
        // With a nonzero status the job still reaches the printer, yet neither event 24 nor event
        // 25 arrives within 8 seconds.
        link.printer.status = 1;
        assertTrue(print());
        assertTrue(PrinterTestHost.idleUntil(() -> link.printer.getJobs().size() == 1, 3000));
        PrinterTestHost.idleUntil(() -> event(24) != null, 8000);
        assertNull(event(24));
        assertNull(event(25));

        // Clearing the status lets event 24 arrive within a second.
        link.printer.status = 0;
        assertTrue(PrinterTestHost.idleUntil(() -> event(24) != null, 1000));
    }
}
