/*
 * Robolectric tests of connecting a printer from an NFC tag. tag() builds an NDEF-discovered
 * intent whose single MIME record holds a framed byte body naming the StandInBluetooth device. It
 * checks that the package manager routes that intent to NFCManagerActivity and addresses the
 * intent there. connected() then polls the printer manager for the Connected state. One test scans
 * with the app already running; the other scans with no saved printer, so the tag launches the
 * splash and main screens, and then shows that a tag of type 0 leaves the printer disconnected.
 */
package com.syrovia.weida_label.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.nfc.NdefMessage;
import android.nfc.NdefRecord;
import android.nfc.NfcAdapter;
import android.os.Parcelable;

import com.syrovia.cloud.CloudTestServer;
import com.syrovia.data.DzPrinterInfo;
import com.syrovia.manager.DzPrinterManager;
import com.syrovia.nfcmanager.NFCManagerActivity;
import com.syrovia.printer.IDzPrinter;
import com.syrovia.printer.PrinterTestHost;
import com.syrovia.printer.StandInBluetooth;
import com.syrovia.weida_label.manager.GlobalManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class NfcTest {
    StandInBluetooth link;

    @After
    public void tearDown() {
        GlobalManager.fini();
        link.close();
    }

    /** The tag's frame: 0xAA, length, the address low byte first, type, dpi, width, address type, name, 0xBB. */
    static Intent tag(int type) {
        byte[] name = StandInBluetooth.NAME.getBytes(StandardCharsets.US_ASCII);
        // With a name of n bytes the body is 25 + n long: the name fills indices 24 to 23 + n and
        // the closing 0xBB sits at 24 + n.
        byte[] body = new byte[25 + name.length];
        body[0] = (byte) 0xAA;
        // The length byte counts the body less three bytes, 22 + n here.
        body[1] = (byte) (body.length - 3);
        String[] mac = StandInBluetooth.ADDRESS.split(":");
        // Address pair i goes to index 7 - i, so the first pair lands at index 7 and the last at
        // index 2.
        for (int i = 0; i < 6; i++) body[7 - i] = (byte) Integer.parseInt(mac[i], 16);
        body[0x0a] = (byte) type;
        body[0x0c] = (byte) 203;
        body[0x0f] = 0x10;
        System.arraycopy(name, 0, body, 24, name.length);
        body[body.length - 1] = (byte) 0xBB;
        NdefMessage message = new NdefMessage(NdefRecord.createMime("application/octet-stream", body));
        Intent intent = new Intent(NfcAdapter.ACTION_NDEF_DISCOVERED).setType("application/octet-stream");
        intent.putExtra(NfcAdapter.EXTRA_NDEF_MESSAGES, new Parcelable[]{message});
        // the system hands the tag to the activity the manifest names for it
        ResolveInfo to = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        // Fails here if the manifest does not route this intent to NFCManagerActivity.
        assertEquals(NFCManagerActivity.class.getName(), to.activityInfo.name);
        return intent.setClassName(to.activityInfo.packageName, to.activityInfo.name);
    }

    static boolean connected() throws InterruptedException {
        return PrinterTestHost.idleUntil(() -> DzPrinterManager.getPrinterState() == IDzPrinter.PrinterState.Connected, 5000);
    }

    @Test
    public void aTagNamingThePrinterConnectsIt() throws Exception {
        link = StandInBluetooth.pair();
        ScreensHost.start();

        Robolectric.buildActivity(NFCManagerActivity.class, tag(2)).setup();
        assertTrue(connected());
        assertEquals(StandInBluetooth.ADDRESS, DzPrinterManager.getPrinterInfo().mDeviceAddress);
    }

    @Test
    public void aTagStartsTheAppWhichConnectsThePrinterAndOnlyPrinterTagsConnect() throws Exception {
        link = StandInBluetooth.pair();
        // no printer connected before
        DzPrinterInfo.init(RuntimeEnvironment.getApplication(), GlobalManager.sPrivatePath);
        // With the stored printer infos deleted, a later connection can only come from the tag.
        DzPrinterInfo.deleteAllPrinterInfos();
        CloudTestServer.get();
        PrinterTestHost.appInForeground();
        NFCManagerActivity nfc = Robolectric.buildActivity(NFCManagerActivity.class, tag(2)).setup().get();
        DzSplashActivity splash = ScreensHost.next(nfc, DzSplashActivity.class);
        // agreement and permissions as ScreensHost.start() gives them
        splash.openMainActivity();
        ScreensHost.next(splash, MainActivity.class);
        assertTrue(connected());

        // Connecting to null drops the current link, so the next tag starts from a disconnected
        // printer.
        DzPrinterManager.connect(null, DzPrinterManager.DzConnectCause.Manual);
        assertTrue(PrinterTestHost.idleUntil(() -> DzPrinterManager.getPrinterState() == IDzPrinter.PrinterState.Disconnected, 2000));
        // type 0 is no printer
        Robolectric.buildActivity(NFCManagerActivity.class, tag(0)).setup();
        // connected() only returns false after its full 5000 ms poll, so this check takes that
        // long.
        assertFalse(connected());
    }
}
