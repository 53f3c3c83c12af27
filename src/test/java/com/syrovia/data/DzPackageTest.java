/*
 * Tests the DzPackage frame format (length, checksum, refusal of short or damaged frames) and
 * PackageReader, which splits fed bytes into packets and text lines.
 */
package com.syrovia.data;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.InvalidObjectException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DzPackageTest {
    @Test
    public void framesCarryLengthAndChecksumAndBadFramesAreRefused() throws Exception {
        // An empty frame for command 0x70 is four bytes: a lead byte, the command, a zero length
        // and the checksum.
        assertArrayEquals(new byte[]{0x1F, 0x70, 0x00, (byte) 0x8F}, new DzPackage((byte) 0x70).toBytes());

        byte[] data = new byte[200];
        data[0] = 5;
        data[199] = 7;
        byte[] frame = new DzPackage((byte) 0x21, data).toBytes();
        // lengths from 0xC0 up take two bytes, the first flagged with 0xC0
        assertEquals(205, frame.length);
        assertEquals(0xC0, frame[2] & 0xFF);
        assertEquals(200, frame[3] & 0xFF);
        assertArrayEquals(data, DzPackage.parseFrom(frame, 0, frame.length).data);

        // One byte short, parseFrom gives null instead of throwing.
        assertNull(DzPackage.parseFrom(frame, 0, frame.length - 1));
        // Flipping one bit of a data byte breaks the checksum, and parseFrom refuses the frame
        // with InvalidObjectException.
        frame[10] ^= 1;
        assertThrows(InvalidObjectException.class, () -> DzPackage.parseFrom(frame, 0, frame.length));
        // 0x88 in place of the checksum marks an unchecked frame
        frame[frame.length - 1] = (byte) 0x88;
        assertEquals(0x21, DzPackage.parseFrom(frame, 0, frame.length).command);
    }

    @Test
    public void readerDropsAFramePartAfterTenSecondsAndReadsTextLines() {
        final List<DzPackage> packets = new ArrayList<>();
        final List<String> lines = new ArrayList<>();
        PackageReader reader = new PackageReader() {
            @Override
            protected void onPacket(DzPackage dp) {
                packets.add(dp);
            }

            @Override
            protected void onCommand(String s) {
                lines.add(s);
            }
        };
        byte[] reply = new DzPackage((byte) 0x77, (byte) 0, (byte) 100).toBytes();
        // Only the first three bytes arrive. After the clock moves on 12 seconds the reader drops
        // them, so the full reply that follows is parsed on its own and not appended to the stale
        // part.
        reader.feed(new byte[]{reply[0], reply[1], reply[2]});
        ShadowSystemClock.advanceBy(Duration.ofSeconds(12));
        reader.feed(reply);
        // Bytes ending in CRLF reach onCommand as one line without its line end.
        reader.feed("OK\r\n".getBytes());

        assertEquals(1, packets.size());
        assertArrayEquals(new byte[]{0, 100}, packets.get(0).data);
        assertEquals("OK", lines.get(0));
    }
}
