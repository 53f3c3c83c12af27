/*
 * Checks what BarcodeControl shows and draws for product codes and Code 39, and how
 * QRCodeControl's quiet zone widens its bitmap. Each control is built on the LabelSettings of a
 * new empty label and refreshed before it is read.
 */
package com.syrovia.editor.label.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.syrovia.editor.label.manager.LabelSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BarcodeControlTest {
    static LabelSettings settings() {
        return LabelControl.create(null, new LabelSettings(false)).getLabelManager();
    }

    static BarcodeControl barcode(BarcodeControl.BarcodeType type, String content) {
        BarcodeControl b = new BarcodeControl(settings());
        b.setBarcodeType(type);
        b.setContent(content);
        b.refreshState();
        return b;
    }

    @Test
    public void productCodesShowTheirCheckDigitAndUnencodableTextGivesNoBars() {
        // Worked check digit: the digits of 690123456789, weighted 1,3,1,3 and so on, sum to 128,
        // and 130 minus 128 gives 2.
        assertEquals("6901234567892", barcode(BarcodeControl.BarcodeType.EAN13, "690123456789").getDisplayText2());
        // For EAN8, 1234567 weighted 3,1,3 and so on sums to 60, giving check digit 0; the ITF14
        // digits below sum to 85 the same way, giving 5.
        assertEquals("12345670", barcode(BarcodeControl.BarcodeType.EAN8, "1234567").getDisplayText2());
        assertEquals("00012345678905", barcode(BarcodeControl.BarcodeType.ITF14, "0001234567890").getDisplayText2());
        // Code 39 shows its content between start and stop asterisks.
        assertEquals("*ABC*", barcode(BarcodeControl.BarcodeType.CODE39, "ABC").getDisplayText2());

        // 95 modules of one dot each at 203 dpi
        BarcodeControl ean = barcode(BarcodeControl.BarcodeType.EAN13, "690123456789");
        ean.setWidth(1);
        ean.refreshState();
        // 95 modules of one dot at 203 dpi come to about 11.9 mm, so refreshState must widen a
        // control that was set to a width of 1 past that.
        assertTrue(ean.getWidth() > 95 * 25.4f / 203);

        BarcodeControl bad = barcode(BarcodeControl.BarcodeType.EAN13, "69012345678X");
        // A letter cannot be encoded in EAN13, so the text stays as entered and no bitmap is made.
        assertEquals("69012345678X", bad.getDisplayText2());
        assertEquals(null, bad.barcodeBitmap);
    }

    @Test
    public void quietZoneWidensTheQrCode() {
        QRCodeControl qr = new QRCodeControl(settings());
        qr.setContent("label");
        qr.refreshState();
        int plain = qr.qrBitmap.getWidth();
        qr.setZoneSize(QRCodeControl.ZoneSize.Zone4);
        qr.refreshState();
        // Zone4 adds 8 to the bitmap width, four on each side.
        assertEquals(plain + 8, qr.qrBitmap.getWidth());
    }
}
