/*
 * Turns an Android bitmap into a chain of printer command packages. printBitmap applies the
 * options bundle (margins, offsets, threshold, density, gap), then loadPixels thresholds each
 * pixel row into a packed 1-bit line, and endPrint flushes the last line and closes the job. Rows
 * pass through a small state machine that merges runs of blank rows into feed commands and
 * identical rows into repeat commands. When run-length output is enabled, each distinct line may
 * be encoded up to three ways (byte runs, bit runs, bit runs against the previous line), and the
 * shortest is used if it beats the plain form. All output lands in the BlockChain buffer that
 * applyOptions creates, so applyOptions must run before loadPixels and endPrint.
 */
package com.syrovia.data;

import android.graphics.Bitmap;
import android.os.Bundle;

import com.syrovia.bluetooth.BluetoothUtils;
import com.syrovia.common.BitCounter;
import com.syrovia.common.DzArrays;
import com.syrovia.common.DzBitmap;
import com.syrovia.common.DzConfig;
import com.syrovia.common.IntValue;
import com.syrovia.common.Logger;
import com.syrovia.printer.PrinterInterface;
import com.syrovia.printer.ResourceIds;

/**
 * <p>
 * The bitmap print builder.
 * </p>
 */
public class BitmapPackage {
	public static final Logger LOG = Logger.get("DzPrinter.BitmapPackage");

	/**
	 * Read once at class load with a default of true; it is consulted in the constructor, so
	 * changing it affects only packages built afterwards.
	 */
	public static boolean SUPER_BITMAP_SUPPORT = DzConfig.getBooleanOrDefault(ResourceIds.DzPrinter_support_super_bitmap, true);

	/**
	 * Sixteen entries, so a code's index fits in four bits; writeRunCodes covers any run length
	 * with a greedy sum of these, e.g. 30 becomes 24 + 6.
	 */
	protected static final short[] RUN_LENGTHS = {1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 24, 36, 48, 120};

	/**
	 * Also selects the short ESC J feed in feedLines and whether the run-length tallies are
	 * logged.
	 */
	public final boolean rleSupported;
	public boolean rleEnabled;

	protected final short deviceType;
	protected final int configFlags;
	protected final int dpi;
	protected final int printerWidth;

	/**
	 * Bytes per packed line; loadPixels resets it to ceil(paperWidth / 8), and the encoders use it
	 * as their output limit.
	 */
	protected int lineByteCount;

	/**
	 * Only bits 0x200 and 0x400 are consulted, and only when the image is wider than the printer.
	 */
	protected int alignment;

	protected DzBitmap.Direction direction;
	protected int horizontalOffset;
	protected int verticalOffset;

	protected int threshold;

	protected boolean antiColor;

	protected int leftMarginPx;
	protected int rightMarginPx;
	protected int topMarginPx;
	protected int bottomMarginPx;

	/**
	 * Offset inside the head block where the '%' header written by applyOptions begins, so
	 * endPrint can overwrite it in place.
	 */
	protected int bufferStart;

	/**
	 * None rejects lines; in Line, pendingLines counts blank rows waiting to be fed; in Print,
	 * pendingLines counts copies of lineBytes waiting to be sent.
	 */
	protected enum LineAction {None, Line, Print}

	protected LineAction lineAction;
	protected int pendingLines;
	/**
	 * Reference line for the difference encoder; set after each flushed line and cleared by
	 * feedLines.
	 */
	protected byte[] prevLine;
	protected int prevLength;
	/**
	 * The held line and its length after trailing zero bytes are trimmed.
	 */
	protected byte[] lineBytes;
	protected int bufferLength;
	/**
	 * Per-line dot counts over roughly 3 mm of paper; ringSum is their total, so ringSum /
	 * ring.length is a moving average.
	 */
	protected int[] ring;
	protected int ringSum;
	protected int ringIndex;
	/**
	 * maxSfDots is the darkest single line, maxLEDots the highest moving average and minSfDots the
	 * lightest non-blank line; endPrint writes the first two into the '%' header.
	 */
	protected int maxSfDots;
	protected int maxLEDots;
	protected int minSfDots;
	protected int totalDots;
	protected int sumLines;
	protected int sumPrints;
	protected int sumRLECs;
	protected int sumRLEXs;
	protected int sumRLEDs;
	protected int sumRepeats;
	protected int rleCSaved;
	protected int rleXSaved;
	protected int rleDSaved;

	protected ByteBuilder.BlockChain buffer;

	protected final BluetoothUtils.PrinterOptions deviceInfo;
	protected final PrinterInterface.PrinterParam printerConfig;

	/**
	 * Sets defaults (48 bytes per line, threshold 192, normal direction) that applyOptions and
	 * loadPixels later replace per job.
	 */
	public BitmapPackage(BluetoothUtils.PrinterOptions deviceInfo, PrinterInterface.PrinterParam printerConfig) {
		this.rleSupported = DzPackage.isDefaultStart();
		this.rleEnabled = SUPER_BITMAP_SUPPORT && rleSupported;
		this.lineByteCount = 48;
		this.alignment = 0;
		this.direction = DzBitmap.Direction.Normal;
		this.horizontalOffset = 0;
		this.verticalOffset = 0;
		this.threshold = 192;
		this.deviceInfo = deviceInfo;
		this.printerConfig = printerConfig;
		this.deviceType = deviceInfo.reserved;
		this.configFlags = printerConfig.softwareFlags;
		this.dpi = printerConfig.printerDPI;
		this.printerWidth = printerConfig.printerWidth;

		// A clear 0x10 hardware flag disables run-length output even when the config and start
		// check allow it.
		if ((printerConfig.hardwareFlags & 0x10) == 0)
			this.rleEnabled = false;

		// Stays None until applyOptions, so printLine called earlier returns false.
		this.lineAction = LineAction.None;
	}

	/**
	 * Returns false when the bitmap is null or cannot be converted; the buffer then still holds
	 * the setup commands applyOptions wrote.
	 */
	public boolean printBitmap(Bitmap bitmap, Bundle bundle) {
		applyOptions(bundle);

		if (!loadPixels(bitmap))
			return false;

		return endPrint();
	}

	public ByteBuilder.BlockChain getBuffer() {
		// Callers get null instead of an empty chain.
		return buffer == null || buffer.isEmpty() ? null : buffer;
	}

	@Override
	public String toString() {
		if (buffer == null || buffer.isEmpty())
			return "Empty Bitmap Package";

		return "Bitmap Buffer Count : " + buffer.countBlocks() + ", Total Bytes : " + buffer.totalSize();
	}

	/**
	 * Image lines sent across all four encodings; each tally adds the whole pendingLines, so
	 * repeated copies are included.
	 */
	protected int getSumCount() {
		return sumPrints + sumRLECs + sumRLEXs + sumRLEDs;
	}

	/**
	 * Emits the held line and its pending copies, then makes it the difference reference.
	 */
	protected void flushPending() {
		if (pendingLines <= 0)
			return;

		byte[] line = lineBytes;
		int realLength = bufferLength;
		// Leading zero bytes are skipped and replaced by a start offset; e.g. 00 00 3C gives
		// startOffset 2 and validLength 1.
		int startOffset = 0;
		while (startOffset < realLength && line[startOffset] == 0)
			++startOffset;

		final int validLength = realLength - startOffset;
		int dots = 0;
		for (int i = startOffset; i < realLength; ++i)
			dots += BitCounter.countBits(line[i]);

		recordLine(dots, pendingLines);

		// Encodings are only tried once a plain line has been sent (sumPrints > 0), so the first
		// printed line of each job always goes out plainly.
		if (rleEnabled && sumPrints > 0) {
			int rleCLength = 0;
			byte[] rleCBuf = null;
			// Each encoder is gated by its own software flag bit; the fresh zeroed buffers matter
			// because the bit packer ORs codes in.
			if ((configFlags & 0x80) != 0) {
				rleCBuf = new byte[lineByteCount + 4];
				rleCLength = encodeRunLengths(line, realLength, rleCBuf);
			}

			int rleXLength = 0;
			byte[] rleXBuf = null;
			if ((configFlags & 0x10) != 0) {
				rleXBuf = new byte[lineByteCount + 4];
				rleXLength = encodeRleRuns(line, realLength, rleXBuf);
			}

			int rleDLength = 0;
			byte[] rleDBuf = null;
			if ((configFlags & 0x40) != 0) {
				rleDBuf = new byte[lineByteCount + 4];
				rleDLength = encodeDiffRuns(prevLine, prevLength, line, realLength, rleDBuf);
			}

			// Byte sizes including headers: length0 is the start byte, '+', the offset field (1
			// byte below 192, else 2), the length field and the data, e.g. startOffset 10 and
			// validLength 38 give 3 + 1 + 38 = 42. A disabled or failed encoder keeps the
			// lineByteCount + 100 sentinel and can never win.
			final int length0 = (startOffset < 192 ? 3 : 4) + (validLength < 192 ? 1 : 2) + validLength;
			int length1 = lineByteCount + 100;
			if (rleCLength > 0)
				length1 = rleCLength + (rleCLength < 192 ? 3 : 4);

			int length2 = lineByteCount + 100;
			if (rleXLength > 0)
				length2 = (rleXLength * 5 + 8 - 1) / 8 + (rleXLength < 192 ? 3 : 4);

			int length3 = lineByteCount + 100;
			if (rleDLength > 0)
				length3 = (rleDLength * 5 + 8 - 1) / 8 + (rleDLength < 192 ? 3 : 4);

			// Each form must be strictly shorter than the plain one; on ties the byte-run form
			// beats the bit-run form, which beats the difference form.
			if (length1 < length0 && length1 <= length2 && length1 <= length3) {
				sumRLECs += pendingLines;
				rleCSaved += length0 - length1;
				writeRleBytes((byte) 0x29, rleCBuf, rleCLength);
			} else if (length2 < length0 && length2 <= length3) {
				sumRLEXs += pendingLines;
				rleXSaved += length0 - length2;
				writeRle((byte) 0x2C, rleXBuf, rleXLength);
			} else if (length3 < length0) {
				sumRLEDs += pendingLines;
				rleDSaved += length0 - length3;
				writeRle((byte) 0x2D, rleDBuf, rleDLength);
			} else {
				sumPrints += pendingLines;

				byte[] bytes = new byte[6 + validLength];
				bytes[0] = DzPackage.sendStart;
				bytes[1] = '+';

				int offset = DzPackage.encodeLength(bytes, 2, startOffset);
				offset = DzPackage.encodeLength(bytes, offset, validLength);

				DzArrays.copyRange(bytes, offset, line, startOffset, realLength);
				offset += validLength;

				DzPackage sendPackage = DzPackage.fromArray(bytes, offset);
				sendCommand(sendPackage);
			}

			// Only one copy was encoded; the remaining copies go out as repeat commands.
			feedRepeats(pendingLines - 1);
		} else {
			sumPrints += pendingLines;

			// One 0x21 command carries the copy count minus one and the start offset, so no repeat
			// commands follow; 20000 lines send a chunk coded 16383 (16384 lines), then one coded
			// 3615.
			if (deviceType != 16) {
				int lines = pendingLines;
				byte[] header = new byte[4];
				int offset = DzPackage.writeLength(header, 0, (short) 16383);
				short start = (short) startOffset;
				int headerLength = DzPackage.writeLength(header, offset, start);
				while (lines > 16383) {
					sendCommand(new DzPackage((byte) 0x21, header, 0, headerLength, line, startOffset, realLength));
					lines -= 16384;
				}
				if (lines > 0) {
					lines--;
					headerLength = DzPackage.writeLength(header, DzPackage.writeLength(header, 0, (short) lines), start);
					sendCommand(new DzPackage((byte) 0x21, header, 0, headerLength, line, startOffset, realLength));
				}
			} else {
				byte[] bytes = new byte[6 + validLength];
				bytes[0] = DzPackage.sendStart;
				bytes[1] = '+';

				int offset = DzPackage.encodeLength(bytes, 2, startOffset);
				offset = DzPackage.encodeLength(bytes, offset, validLength);

				DzArrays.copyRange(bytes, offset, line, startOffset, realLength);
				offset += validLength;

				DzPackage sendPackage = DzPackage.fromArray(bytes, offset);
				sendCommand(sendPackage);
				feedRepeats(pendingLines - 1);
			}
		}

		// Keeps the line just sent as the reference for the next difference encoding.
		prevLine = lineBytes;
		prevLength = bufferLength;
	}

	/**
	 * Emits blank rows as feed commands and records them as zero-dot lines for the dot statistics.
	 */
	protected void feedLines(int lines) {
		if (lines <= 0)
			return;

		recordLine(0, lines);
		sumLines += lines;
		if (deviceType != 16) {
			// 0x22 takes the count minus one, so each 16383 chunk feeds 16384 rows.
			while (lines > 16383) {
				sendOp((byte) 0x22, (short) 16383, true);
				lines -= 16384;
			}
			if (lines > 0) {
				// ESC J takes the row count itself in one byte, hence the 255 limit.
				if (rleSupported && lines <= 0xFF) {
					sendCommand(DzPackage.create(new byte[]{'\033', 'J', (byte) lines}));
				} else {
					sendOp((byte) 0x22, (short) (lines - 1), true);
				}
			}
		} else {
			// Here only ESC J is used, in chunks of 255; 600 rows send 255, 255 and 90.
			int maxX = 0xFF;
			while (lines >= maxX) {
				sendCommand(DzPackage.create(new byte[]{'\033', 'J', (byte) (maxX & 0xFF)}));
				lines -= maxX;
			}
			if (lines > 0) {
				sendCommand(DzPackage.create(new byte[]{'\033', 'J', (byte) (lines & 0xFF)}));
			}
		}
		// Blank rows now separate the next printed line from the last one, so there is no valid
		// difference reference.
		prevLine = null;
		prevLength = 0;
	}

	/**
	 * Each '.' command repeats the previous line count + 1 times; with a 191 cap, 200 lines send
	 * 191 (192 lines) and then 7 (8 lines).
	 */
	protected void feedRepeats(int lines) {
		if (lines <= 0)
			return;

		sumRepeats += lines;
		byte[] bytes = new byte[]{DzPackage.sendStart, '.', 0, 0};

		int maxX = 16383;
		if (deviceType == 16)
			maxX = 191;

		while (lines > maxX) {
			int offset = DzPackage.writeLength(bytes, 2, (short) maxX);
			DzPackage sendPackage = DzPackage.fromArray(bytes, offset);
			sendCommand(sendPackage);
			lines -= 1 + maxX;
		}

		if (lines > 0) {
			lines -= 1;
			int offset = DzPackage.writeLength(bytes, 2, (short) lines);
			DzPackage sendPackage = DzPackage.fromArray(bytes, offset);
			sendCommand(sendPackage);
		}
	}

	/**
	 * Resets all per-job state, so one BitmapPackage can build several jobs in turn.
	 */
	protected void applyOptions(Bundle optsBundle) {
		if (optsBundle == null) {
			// A null bundle behaves as an empty one, so every option takes its default.
			optsBundle = new Bundle();
		}

		LOG.info("Start BitmapPackage");
		if (LOG.isDebugEnabled()) {
			LOG.debug(optsBundle.toString());
			LOG.debug("PrinterDPI   : " + dpi);
			LOG.debug("PrinterWidth : " + printerWidth);
		}

		this.buffer = new ByteBuilder.BlockChain();

		boolean switchColor = optsBundle.getBoolean("ANTI_COLOR", false);
		this.antiColor = switchColor;

		int marginMm = optsBundle.getInt("LEFT_MARGIN_01MM", -1);
		// The 0.01 mm value wins over the pixel value; 500 at 203 dpi gives round(5 × 7.99) = 40
		// px. Negative results clamp to 0.
		this.leftMarginPx = Math.max(0, marginMm < 0 ? optsBundle.getInt("LEFT_MARGIN_PX", -1)
				: Math.round(marginMm / 100.0f * (dpi / 25.4f)));

		marginMm = optsBundle.getInt("RIGHT_MARGIN_01MM", -1);
		this.rightMarginPx = Math.max(0, marginMm < 0 ? optsBundle.getInt("RIGHT_MARGIN_PX", -1)
				: Math.round(marginMm / 100.0f * (dpi / 25.4f)));

		marginMm = optsBundle.getInt("TOP_MARGIN_01MM", -1);
		this.topMarginPx = Math.max(0, marginMm < 0 ? optsBundle.getInt("TOP_MARGIN_PX", -1)
				: Math.round(marginMm / 100.0f * (dpi / 25.4f)));

		marginMm = optsBundle.getInt("BOTTOM_MARGIN_01MM", -1);
		this.bottomMarginPx = Math.max(0, marginMm < 0 ? optsBundle.getInt("BOTTOM_MARGIN_PX", -1)
				: Math.round(marginMm / 100.0f * (dpi / 25.4f)));

		int config = optsBundle.getInt("PRINT_DENSITY", -1);
		// Density and speed are sent only when below the printer's advertised level count.
		if (config >= 0 && config < 0xFF && printerConfig.darknessCount > config) {
			sendOp((byte) 0x43, (byte) config);
		}

		config = optsBundle.getInt("PRINT_SPEED", -1);
		if (config >= 0 && config < 0xFF && printerConfig.speedCount > config) {
			sendOp((byte) 0x44, (byte) config);
		}

		int gapType = optsBundle.getInt("GAP_TYPE", -1);
		if (gapType >= 0 && gapType < 0xFF) {
			sendOp((byte) 0x42, (byte) gapType);

			if (gapType != 0 && deviceInfo.reserved != 16) {
				int paperGapMm = optsBundle.getInt("GAP_LENGTH_01MM", -1);
				if (paperGapMm < 0) {
					paperGapMm = optsBundle.getInt("GAP_LENGTH_PX", -1);
					if (paperGapMm >= 0)
						paperGapMm = paperGapMm * 2540 / dpi;
				}
				if (paperGapMm >= 0) {
					// Values above 0x3FFF go as three bytes with the top two bits set, capped at
					// 0x3FFFFF.
					if (paperGapMm > 0x3FFF) {
						int gapLength = Math.min(paperGapMm, 0x3FFFFF);
						byte[] bytes = new byte[]{(byte) (0xC0 | (gapLength >>> 16)), (byte) ((gapLength >>> 8) & 0xFF), (byte) (gapLength & 0xFF)};

						DzPackage sendPackage = new DzPackage((byte) 0x45, bytes);
						sendCommand(sendPackage);
					} else {
						sendOp((byte) 0x45, (short) paperGapMm, true);
					}
				}
			}
		}

		if (deviceInfo.reserved != 16) {
			config = optsBundle.getInt("MOTOR_MODE", -1);
			if (config >= 0 && config < 0xFF) {
				sendOp((byte) 0x47, (byte) config);
			}
		}

		// Without the option, alignment comes from the 0x600 bits of the software flags.
		alignment = optsBundle.getInt("PRINT_ALIGNMENT", configFlags & 0x600);

		config = optsBundle.getInt("PRINT_DIRECTION", -1);
		direction = config >= 0 ? DzBitmap.Direction.fromDegrees(config) : DzBitmap.Direction.Normal;
		LOG.debug("Direction    : " + direction.toString());

		// Integer.MIN_VALUE marks absence because 0 and negative offsets are valid values.
		config = optsBundle.getInt("HORIZONTAL_OFFSET_01MM", Integer.MIN_VALUE);
		horizontalOffset = config != Integer.MIN_VALUE ? Math.round(config / 100.0f * (dpi / 25.4f))
				: optsBundle.getInt("HORIZONTAL_OFFSET_PX", 0);
		LOG.debug("HorOffset    : " + horizontalOffset);

		config = optsBundle.getInt("VERTICAL_OFFSET_01MM", Integer.MIN_VALUE);
		verticalOffset = config != Integer.MIN_VALUE ? Math.round(config / 100.0f * (dpi / 25.4f))
				: optsBundle.getInt("VERTICAL_OFFSET_PX", 0);
		LOG.debug("VerOffset    : " + verticalOffset);

		config = optsBundle.getInt("IMAGE_THRESHOLD", -1);
		// Only 1..254 is accepted; anything else falls back to 192.
		if (config > 0 && config < 255) {
			threshold = config;
		} else {
			threshold = 192;
		}
		LOG.debug("Threshold    : " + threshold);

		// A positive vertical offset becomes extra top margin, so loadPixels only ever sees zero
		// or a negative offset, which skips leading rows.
		if (verticalOffset > 0) {
			topMarginPx += verticalOffset;
			verticalOffset = 0;
		}

		lineAction = LineAction.Line;
		pendingLines = 0;
		// The top margin starts as pending blank rows, fed when the first dark row arrives or at
		// endPrint.
		pendingLines += topMarginPx;

		prevLine = null;
		lineBytes = null;
		prevLength = 0;
		bufferLength = 0;

		// About 3 mm of lines: 203 dpi gives round(23.98) = 24 entries.
		ring = new int[(int) (dpi * 3 / 25.4 + 0.5)];
		ringSum = 0;
		ringIndex = 0;

		maxSfDots = 0;
		maxLEDots = 0;
		minSfDots = 0;
		totalDots = 0;
		sumLines = 0;
		sumPrints = 0;
		sumRLECs = 0;
		sumRLEXs = 0;
		sumRLEDs = 0;
		sumRepeats = 0;
		rleCSaved = 0;
		rleXSaved = 0;
		rleDSaved = 0;

		if (deviceType != 16) {
			// bufferStart is measured right after this command, so it marks where the '%' package
			// begins within the head block.
			sendOp((byte) 0x20, (short) 0, false);
			bufferStart = buffer.getHead().getSize();

			// Placeholder, overwritten with the measured dot counts in endPrint()
			byte[] bytes = new byte[4];
			DzPackage.writeLength(bytes, 0, (short) 16384);
			DzPackage.writeLength(bytes, 2, (short) 16384);
			sendCommand(new DzPackage((byte) '%', bytes));
		}
	}

	/**
	 * srcLength counts 5-bit codes, not bytes; the payload is ceil(srcLength × 5 / 8) bytes after
	 * the start byte, command and count.
	 */
	protected void writeRle(byte command, byte[] srcRle, int srcLength) {
		if (srcLength <= 0)
			return;

		int byteCount = (srcLength * 5 + 8 - 1) / 8;
		byte[] bytes = new byte[byteCount + 4 + 4];

		bytes[0] = DzPackage.sendStart;
		bytes[1] = command;

		int offset = DzPackage.encodeLength(bytes, 2, srcLength);
		DzArrays.copyRange(bytes, offset, srcRle, 0, byteCount);
		offset += byteCount;

		DzPackage sendPackage = DzPackage.fromArray(bytes, offset);
		sendCommand(sendPackage);
	}

	/**
	 * Same framing as writeRle, but the count is in bytes and the data is copied unchanged.
	 */
	protected void writeRleBytes(byte command, byte[] bytes, int length) {
		if (length <= 0)
			return;

		byte[] data = new byte[length + 4 + 4];

		data[0] = DzPackage.sendStart;
		data[1] = command;

		int offset = DzPackage.encodeLength(data, 2, length);
		DzArrays.copyRange(data, offset, bytes, 0, length);
		offset += length;

		DzPackage sendPackage = DzPackage.fromArray(data, offset);
		sendCommand(sendPackage);
	}

	/**
	 * Walks the line bit by bit from the MSB, alternating clear and set runs, and returns the
	 * number of codes, or 0 when the codes would outgrow the raw line. The first run is always a
	 * clear run (length 0 writes nothing), and a trailing clear run is never written.
	 */
	protected int encodeRleRuns(byte[] bytes, int bytesLen, byte[] rle) {
		if (bytesLen <= 0)
			return 0;

		final IntValue srcRleIndex = new IntValue();

		int mask = 0x80;
		int i = 0;
		int srcLength = 0;
		boolean isRun = false;
		for (; ; ) {
			if ((bytes[i] & mask) != 0) {
				if (isRun) {
					++srcLength;
				} else if (writeRunCodes(rle, srcRleIndex, false, srcLength)) {
					isRun = true;
					srcLength = 1;
				} else {
					return 0;
				}
			} else if (!isRun) {
				++srcLength;
			} else if (writeRunCodes(rle, srcRleIndex, true, srcLength)) {
				isRun = false;
				srcLength = 1;
			} else {
				return 0;
			}

			if (mask != 1) {
				mask >>>= 1;
			} else {
				if (++i >= bytesLen)
					break;
				mask = 0x80;
			}
		}

		if (isRun) {
			if (!writeRunCodes(rle, srcRleIndex, true, srcLength))
				return 0;
		}

		return srcRleIndex.value;
	}

	/**
	 * Groups equal neighbouring bytes and hands each group to writeRunByte; 5A 5A 5A 00 becomes C3
	 * 5A 00. Returns the byte count, or 0 once the output would exceed lineByteCount.
	 */
	protected int encodeRunLengths(byte[] bytes, int bytesLen, byte[] rle) {
		if (bytesLen <= 0)
			return 0;

		IntValue srcRleIndex = new IntValue();
		int runLength = 1;
		byte runValue = bytes[0];

		for (int i = 1; i < bytesLen; ++i) {
			if (bytes[i] == runValue) {
				++runLength;
			} else {
				if (writeRunByte(rle, srcRleIndex, runValue, runLength)) {
					runValue = bytes[i];
					runLength = 1;
				} else {
					return 0;
				}
			}
		}

		if (writeRunByte(rle, srcRleIndex, runValue, runLength))
			return srcRleIndex.value;

		return 0;
	}

	// Packs 5-bit codes: index into RUN_LENGTHS, plus 0x10 for a run of set bits
	protected boolean writeRunCodes(byte[] rle, IntValue srcRleIndex, boolean isRun, int srcLength) {
		if (srcLength <= 0)
			return true;

		// Code k occupies bits 5k..5k+4 counted from the MSB of rle[0]; the switch on the new
		// count (k + 1) mod 8 picks how those bits straddle bytes, e.g. the second code puts its
		// top three bits at the bottom of rle[0] and its low two at the top of rle[1].
		int rleByteIndex = srcRleIndex.value * 5 / 8;
		int lengthIndex = RUN_LENGTHS.length - 1;
		while (srcLength > 0) {
			// Greedy: takes the largest table length not above what remains; length 1 at index 0
			// guarantees termination.
			if (srcLength >= RUN_LENGTHS[lengthIndex]) {
				srcLength -= RUN_LENGTHS[lengthIndex];
				int runCode = lengthIndex | (isRun ? 0x10 : 0);
				++srcRleIndex.value;
				// Fails once the code bits exceed the raw line bits, which makes the caller return
				// 0.
				if (5 * srcRleIndex.value > lineByteCount * 8)
					return false;
				switch (srcRleIndex.value % 8) {
					case 0:
						rle[rleByteIndex] |= runCode;
						++rleByteIndex;
						break;
					case 1:
						rle[rleByteIndex] |= runCode << 3;
						break;
					case 2:
						rle[rleByteIndex] |= runCode >>> 2;
						++rleByteIndex;
						rle[rleByteIndex] |= (runCode & 0x3) << 6;
						break;
					case 3:
						rle[rleByteIndex] |= runCode << 1;
						break;
					case 4:
						rle[rleByteIndex] |= runCode >>> 4;
						++rleByteIndex;
						rle[rleByteIndex] |= (runCode & 0xF) << 4;
						break;
					case 5:
						rle[rleByteIndex] |= runCode >>> 1;
						++rleByteIndex;
						rle[rleByteIndex] |= (runCode & 0x1) << 7;
						break;
					case 6:
						rle[rleByteIndex] |= runCode << 2;
						break;
					case 7:
						rle[rleByteIndex] |= runCode >>> 3;
						++rleByteIndex;
						rle[rleByteIndex] |= (runCode & 0x07) << 5;
						break;
				}
				continue;
			}
			--lengthIndex;
		}

		return true;
	}

	/**
	 * Runs of 63 or more go out as 0xFF plus the value; 70 zero bytes become FF 00 C7 00.
	 */
	protected boolean writeRunByte(byte[] rle, IntValue srcRleIndex, byte runValue, int runLength) {
		final int rleCount = lineByteCount;

		while (runLength >= 63) {
			if (srcRleIndex.value + 2 > rleCount)
				return false;

			rle[srcRleIndex.value++] = (byte) 0xFF;
			rle[srcRleIndex.value++] = runValue;

			runLength -= 63;
		}

		switch (runLength) {
			case 2:
				if (srcRleIndex.value + 2 > rleCount)
					return false;
				// Bytes above 192 always go behind a count prefix, even alone; bytes up to 192 are
				// written literally, and a pair of them costs two bytes either way.
				if (IntValue.unsignedByte(runValue) > 192) {
					rle[srcRleIndex.value++] = (byte) 0xC2;
					rle[srcRleIndex.value++] = runValue;
				} else {
					rle[srcRleIndex.value++] = runValue;
					rle[srcRleIndex.value++] = runValue;
				}
				break;
			case 1:
				if (IntValue.unsignedByte(runValue) > 192) {
					if (srcRleIndex.value + 2 > rleCount)
						return false;
					rle[srcRleIndex.value++] = (byte) 0xC1;
					rle[srcRleIndex.value++] = runValue;
				} else {
					if (srcRleIndex.value + 1 > rleCount)
						return false;
					rle[srcRleIndex.value++] = runValue;
				}
				break;
			default:
				if (runLength > 0) {
					if (srcRleIndex.value + 2 > rleCount)
						return false;
					rle[srcRleIndex.value++] = (byte) (0xC0 | runLength);
					rle[srcRleIndex.value++] = runValue;
				}
				break;
		}

		return true;
	}

	/**
	 * Like encodeRleRuns, but a set run here means bits that differ from prevBytes. Over the
	 * common length the lines are compared; i then carries on into the tail, where the longer
	 * line's own bits count as differences against zeros.
	 */
	protected int encodeDiffRuns(byte[] prevBytes, int prevBytesLen, byte[] bytes, int bytesLen, byte[] rle) {
		final IntValue srcRleIndex = new IntValue();
		int srcLength = 0;
		int i = 0;

		boolean isRun = false;
		int mask = 0x80;

		int len = Math.min(prevBytesLen, bytesLen);
		if (len > 0) {
			for (; ; ) {
				if ((bytes[i] & mask) != (prevBytes[i] & mask)) {
					if (isRun) {
						++srcLength;
					} else if (writeRunCodes(rle, srcRleIndex, false, srcLength)) {
						isRun = true;
						srcLength = 1;
					} else {
						return 0;
					}
				} else if (!isRun) {
					++srcLength;
				} else if (writeRunCodes(rle, srcRleIndex, true, srcLength)) {
					isRun = false;
					srcLength = 1;
				} else {
					return 0;
				}

				if (mask != 1) {
					mask >>>= 1;
				} else {
					if (++i >= len)
						break;
					mask = 0x80;
				}
			}
		}

		// The tail of the longer line is encoded as is
		if (bytesLen != prevBytesLen) {
			int longerLen;
			byte[] bytes1;
			if (prevBytesLen < bytesLen) {
				bytes1 = bytes;
				longerLen = bytesLen;
			} else {
				bytes1 = prevBytes;
				longerLen = prevBytesLen;
			}

			mask = 0x80;
			for (; ; ) {
				if ((bytes1[i] & mask) != 0) {
					if (isRun) {
						++srcLength;
					} else if (writeRunCodes(rle, srcRleIndex, false, srcLength)) {
						isRun = true;
						srcLength = 1;
					} else {
						return 0;
					}
				} else if (!isRun) {
					++srcLength;
				} else if (writeRunCodes(rle, srcRleIndex, true, srcLength)) {
					isRun = false;
					srcLength = 1;
				} else {
					return 0;
				}

				if (mask != 1) {
					mask >>>= 1;
				} else {
					if (++i >= longerLen)
						break;
					mask = 0x80;
				}
			}
		}

		if (isRun) {
			if (!writeRunCodes(rle, srcRleIndex, true, srcLength))
				return 0;
		}
		return srcRleIndex.value;
	}

	/**
	 * Converts every row and feeds it to printLine; returns false only if the bitmap is null or
	 * conversion fails.
	 */
	protected boolean loadPixels(Bitmap srcBitmap) {
		if (srcBitmap == null)
			return false;

		Bitmap bitmap = DzBitmap.rotateAndConvert(srcBitmap, direction, Bitmap.Config.ARGB_8888);
		if (bitmap == null)
			return false;

		final int lineWidth = bitmap.getWidth();
		final int lineCount = bitmap.getHeight();

		int[] bitmapPixels = new int[lineWidth * lineCount];
		bitmap.getPixels(bitmapPixels, 0, lineWidth, 0, 0, lineWidth, lineCount);

		// Only a converted copy is recycled; the caller's bitmap is left alone.
		if (bitmap != srcBitmap)
			bitmap.recycle();

		int bitmapY;
		int pixelX;
		int pixelY;
		int pixelWidth;

		int bitmapXOfABC = leftMarginPx;
		int paperWidth = lineWidth + bitmapXOfABC + rightMarginPx;
		int overflow = paperWidth - this.printerWidth;

		if (overflow > 0) {
			int alignment = this.alignment;
			// Overflow is cut from the left by half (0x200), by none (0x400) or entirely; printer
			// width 384, image 400 and no margins with 0x200 give cutLeft 8, so source columns
			// 8..391 fill the line.
			int cutLeft = (alignment & 0x200) != 0 ? overflow / 2 : (alignment & 0x400) != 0 ? 0 : overflow;

			bitmapXOfABC = this.horizontalOffset + (this.leftMarginPx - cutLeft);

			if (bitmapXOfABC >= 0) {
				pixelX = 0;
			} else {
				pixelX = -bitmapXOfABC;
				bitmapXOfABC = 0;
			}

			pixelWidth = Math.min(this.printerWidth - bitmapXOfABC, lineWidth - pixelX);
			paperWidth = this.printerWidth;
		} else if (this.horizontalOffset >= 0) {
			pixelX = 0;
			bitmapXOfABC += this.horizontalOffset;

			// A positive offset shifts the image right and drops as many columns on its right,
			// keeping the paper width unchanged.
			pixelWidth = lineWidth - this.horizontalOffset;
		} else {
			// A negative offset skips that many leading source columns, drawing the rest at the
			// left margin.
			pixelX = -this.horizontalOffset;

			pixelWidth = lineWidth + this.horizontalOffset;
		}

		// Rounds up, e.g. 384 dots give 48 bytes per line.
		this.lineByteCount = (paperWidth + 8 - 1) / 8;

		sendOp((byte) 0x27, (short) this.lineByteCount, true);

		// Rows skipped by a negative vertical offset are subtracted from the height announced to
		// the printer.
		int bitmapHeight = Math.min(this.verticalOffset, 0);
		bitmapHeight = lineCount + this.topMarginPx + this.bottomMarginPx + bitmapHeight;

		if (deviceType != 16) {
			sendOp((byte) 0x26, (short) bitmapHeight, true);
		} else {
			// The height goes as three bytes: 0xC0, then the high and low bytes.
			sendOp((byte) 0x26, (byte) 0xC0, IntValue.highByte(bitmapHeight), IntValue.lowByte(bitmapHeight));
		}

		bitmapY = Math.max(-this.verticalOffset, 0);

		for (; bitmapY < lineCount; ++bitmapY) {
			// A fresh array per row is required because printLine keeps the reference as the held
			// line and later as the difference reference.
			byte[] lineBytes = new byte[this.lineByteCount];

			int pixelIndex = bitmapY * lineWidth + pixelX;

			if (this.antiColor) {
				for (pixelY = 0; pixelY < pixelWidth; ++pixelY) {
					// With antiColor, light pixels (gray above threshold) become dots; otherwise
					// dark ones do. Dot x sets bit 0x80 >>> (x % 8) of byte x / 8, so x = 10 sets
					// 0x20 in byte 1.
					if (DzBitmap.colorToGray(bitmapPixels[pixelIndex + pixelY]) > this.threshold) {
						int bitmapLeft = bitmapXOfABC + pixelY;
						lineBytes[bitmapLeft / 8] |= 0x80 >>> bitmapLeft % 8;
					}
				}
			} else {
				for (pixelY = 0; pixelY < pixelWidth; ++pixelY) {
					if (DzBitmap.colorToGray(bitmapPixels[pixelIndex + pixelY]) <= this.threshold) {
						int bitmapLeft = bitmapXOfABC + pixelY;
						lineBytes[bitmapLeft / 8] |= 0x80 >>> bitmapLeft % 8;
					}
				}
			}

			printLine(lineBytes);
		}
		return true;
	}

	/**
	 * Adds blank rows: in Print the held line is flushed first and counting restarts in Line; in
	 * None nothing happens and false is returned.
	 */
	protected boolean addLineCount(int lines) {
		switch (lineAction) {
			case Line: {
				pendingLines += lines;
				return true;
			}
			case Print: {
				flushPending();

				lineBytes = null;
				bufferLength = 0;

				pendingLines = lines;
				lineAction = LineAction.Line;
				return true;
			}
			default: {
			}
		}

		return false;
	}

	protected boolean printLine(byte[] bytes) {
		return printLineCount(bytes, 1);
	}

	/**
	 * Trims trailing zero bytes; an all-zero line is counted as blank, a line equal to the held
	 * one only raises its copy count, and any other line flushes what is pending and becomes the
	 * held line.
	 */
	protected boolean printLineCount(byte[] bytes, int lines) {
		if (lineAction == LineAction.None)
			return false;

		int bufferLength = Math.min(bytes.length, lineByteCount);
		for (; ; ) {
			if (bufferLength <= 0)
				return addLineCount(lines);

			if (bytes[bufferLength - 1] != 0)
				break;
			--bufferLength;
		}

		switch (lineAction) {
			case Line: {
				feedLines(pendingLines);
				break;
			}
			case Print: {
				// Two lines match only when their trimmed lengths and bytes are equal.
				if (this.bufferLength != bufferLength || !DzArrays.rangeEquals(lineBytes, bytes, 0, bufferLength)) {
					flushPending();
				} else {
					pendingLines += lines;
					return true;
				}
				break;
			}
			default: {
				return false;
			}
		}

		this.lineBytes = bytes;
		this.bufferLength = bufferLength;
		pendingLines = lines;
		lineAction = LineAction.Print;

		return true;
	}

	/**
	 * Flushes the pending blank rows or held line together with the bottom margin, then sets None
	 * so further lines are rejected until the next applyOptions.
	 */
	protected boolean endPrint() {
		switch (lineAction) {
			case Line: {
				feedLines(pendingLines + bottomMarginPx);
				break;
			}
			case Print: {
				flushPending();
				feedLines(bottomMarginPx);
				break;
			}
			default: {
				return false;
			}
		}
		lineAction = LineAction.None;

		if (deviceType != 16) {
			byte[] bytes = new byte[4];
			// The same 16384 bias as the placeholder keeps the rebuilt '%' package the same size,
			// so copying it over the original at bufferStart leaves the rest of the head block
			// intact.
			DzPackage.writeLength(bytes, 0, (short) (maxSfDots + 16384));
			DzPackage.writeLength(bytes, 2, (short) (maxLEDots + 16384));
			bytes = new DzPackage((byte) '%', bytes).toBytes();
			DzArrays.copyTo(buffer.getHead().getData(), bufferStart, bytes);
			sendOp((byte) 0x28);
		} else {
			sendCommand(DzPackage.create((byte) 0x0C));
		}

		// Image lines are feeds plus printed lines; Percent compares the encoded size with
		// lineByteCount bytes per line.
		int lines = sumLines + getSumCount();

		if (LOG.isDebugEnabled()) {
			if (this.antiColor)
				LOG.debug("Anti  Color  : YES");
			LOG.debug("Line  Bytes  : " + lineByteCount);
			LOG.debug("Image Lines  : " + lines);
			LOG.debug("Buffer Count : " + buffer.countBlocks());
			LOG.debug(" MaxSfDots   : " + maxSfDots);
			LOG.debug(" MaxLEDots   : " + maxLEDots);
			LOG.debug(" MinSfDots   : " + minSfDots);
			LOG.debug(" TotalDots   : " + totalDots);
			LOG.debug(" =============");
			LOG.debug(" SumLines    : " + sumLines);
			LOG.debug(" SumPrints   : " + sumPrints);
			if (rleSupported) {
				LOG.debug(" SumRLECs    : " + sumRLECs);
				LOG.debug(" SumRLEXs    : " + sumRLEXs);
				LOG.debug(" SumRLEDs    : " + sumRLEDs);
				LOG.debug(" SumRepeats  : " + sumRepeats);
				LOG.debug(" =============");
				LOG.debug(" RLECSaved   : " + rleCSaved);
				LOG.debug(" RLEXSaved   : " + rleXSaved);
				LOG.debug(" RLEDSaved   : " + rleDSaved);
			}
		}

		LOG.info(" Total Bytes : " + buffer.totalSize());
		int bytes = lineByteCount * lines;
		LOG.info(" Image Bytes : " + bytes);
		LOG.info(String.format("    Percent  : %.2f%%", (double) buffer.totalSize() * 100.0 / (double) bytes));
		LOG.info("End   BitmapPackage");

		return true;
	}

	protected void sendCommand(DzPackage command) {
		this.buffer.append(command);
	}

	protected void sendOp(byte op) {
		sendCommand(new DzPackage(op));
	}

	protected void sendOp(byte op, byte arg0) {
		sendCommand(new DzPackage(op, arg0));
	}

	protected void sendOp(byte op, byte arg0, byte arg1, byte arg2) {
		sendCommand(new DzPackage(op, arg0, arg1, arg2));
	}

	protected void sendOp(byte op, short arg0, boolean reverse) {
		sendCommand(new DzPackage(op, arg0, reverse));
	}

	/**
	 * Updates the dot statistics for lines rows of dots each.
	 */
	protected void recordLine(int dots, int lines)
		{
			if (maxSfDots < dots)
				maxSfDots = dots;
			if (dots > 0 && (minSfDots == 0 || minSfDots > dots))
				minSfDots = dots;

			totalDots += dots * lines;

			// When the rows fill the whole window, every entry becomes dots and the average is
			// simply dots; otherwise each row replaces the oldest entry in turn.
			if (lines >= ring.length) {
				for (int i = 0; i < ring.length; i++)
					ring[i] = dots;
				ringSum = ring.length * dots;
				if (maxLEDots < dots)
					maxLEDots = dots;
			} else {
				ringSum += dots * lines;
				for (int i = 0; i < lines; i++) {
					ringSum -= ring[ringIndex];
					ring[ringIndex] = dots;
					ringIndex++;
					if (ringIndex >= ring.length)
						ringIndex = 0;
				}
				int value = ringSum / ring.length;
				if (maxLEDots < value)
					maxLEDots = value;
			}
		}
	}
