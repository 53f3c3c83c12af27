/*
 * Gives each of 600 names a distinct int value, so callers can write the name instead of the raw
 * number. All values share the upper half 0x7f0e and differ only in the low 16 bits. Those bits
 * run from 0x0000 to 0x0257, rising by exactly one per declaration with no gaps. The declarations
 * are sorted by name in case-sensitive character-code order, so an entry's low half is its rank in
 * that sorted list. Nothing here holds state, runs code or depends on call order; the public
 * static final fields are the whole interface.
 */
package app.res;

/**
 * The class is final and declares only static fields, so callers read every value through the
 * class name and never need an instance. Each field is a constant variable with a literal
 * initializer. Reading one therefore does not initialize this class: the compiler copies the
 * number into the calling code. If a value here changes, every class that uses it must be
 * recompiled, or it keeps the old number.
 */
public final class StringIds {
	/**
	 * Index 0 of the sequence. 0x7f0e0000 is 32526 × 65536 = 2131623936 in decimal. The top byte
	 * 0x7f is below 0x80, so the sign bit is clear. The last value, 0x7f0e0257 = 2131624535, is
	 * still under Integer.MAX_VALUE (2147483647), and the values rise steadily between the two, so
	 * every constant here is positive.
	 */
	public static final int DzCommon_actual_language = 0x7f0e0000;
	/**
	 * Each entry splits into two halves. id >>> 16 gives 0x7f0e for every field. id & 0xFFFF gives
	 * the entry's rank. For this one, 0x7f0e0001 & 0xFFFF = 1. No two fields share a value, so any
	 * subset of them can serve as case labels in one switch without a duplicate-label compile
	 * error.
	 */
	public static final int DzCommon_app_path = 0x7f0e0001;
	public static final int DzCommon_autoCommit_format = 0x7f0e0002;
	public static final int DzCommon_debuggable = 0x7f0e0003;
	/**
	 * The three all-capital suffixes sit at 0x04 to 0x06, ahead of DzCommon_language_auto at 0x07.
	 * This is because 'E', 'S' and 'T' (0x45, 0x53, 0x54) all come before 'a' (0x61). The sort
	 * compares character codes, not letters regardless of case.
	 */
	public static final int DzCommon_language_ENGLISH = 0x7f0e0004;
	public static final int DzCommon_language_SIMPLIFIED_CHINESE = 0x7f0e0005;
	public static final int DzCommon_language_TRADITIONAL_CHINESE = 0x7f0e0006;
	public static final int DzCommon_language_auto = 0x7f0e0007;
	/**
	 * DzCommon_old_path1, old_path2 and old_path3 are adjacent, at 0x08, 0x09 and 0x0a. The order
	 * compares text, not the numeric value of a suffix. A name ending in path10 would sort between
	 * path1 and path2 and push every later index up by one.
	 */
	public static final int DzCommon_old_path1 = 0x7f0e0008;
	public static final int DzCommon_old_path2 = 0x7f0e0009;
	public static final int DzCommon_old_path3 = 0x7f0e000a;
	public static final int DzCommon_pleaseInputSomething = 0x7f0e000b;
	public static final int DzCommon_printer_default_dpi = 0x7f0e000c;
	public static final int DzCommon_readWriteExternalStorage = 0x7f0e000d;
	public static final int DzCommon_requestPermissions = 0x7f0e000e;
	public static final int DzCommon_setTagKey_content = 0x7f0e000f;
	public static final int DzCommon_shouldShowRequestPermissionRationale = 0x7f0e0010;
	public static final int DzCommon_uncaughtExceptionDetail = 0x7f0e0011;
	public static final int DzCommon_uncaughtExceptionMessage = 0x7f0e0012;
	/**
	 * DzCommon_unknownError closes the DzCommon entries: 20 of them, indices 0x00 to 0x13. The
	 * DzLabelEditor entries start right after at 0x14, because "DzC" sorts before "DzL".
	 */
	public static final int DzCommon_unknownError = 0x7f0e0013;
	/**
	 * The DzLabelEditor entries are one unbroken run of 199 values, from 0x7f0e0014 up to
	 * DzLabelEditor_zoneSize_values at 0x7f0e00da. Since they are contiguous, a range test on
	 * those two bounds matches exactly this prefix today. That test stays correct only while no
	 * name with another prefix sorts into the run.
	 */
	public static final int DzLabelEditor_adjustHorizontal_buttons = 0x7f0e0014;
	public static final int DzLabelEditor_adjustPosition_buttons = 0x7f0e0015;
	public static final int DzLabelEditor_adjustSpace_buttons = 0x7f0e0016;
	public static final int DzLabelEditor_adjustVertical_buttons = 0x7f0e0017;
	public static final int DzLabelEditor_antiPrint_footerHint = 0x7f0e0018;
	public static final int DzLabelEditor_antiPrint_prop_name = 0x7f0e0019;
	public static final int DzLabelEditor_autoHeight_footerHint = 0x7f0e001a;
	public static final int DzLabelEditor_autoHeight_prop_name = 0x7f0e001b;
	/**
	 * autoReturnMode_values (0x1c) comes before autoReturn_prop_name (0x1d) because 'M' (0x4d) is
	 * lower than '_' (0x5f). When two names share a stem, the one that continues with a capital
	 * sorts ahead of the one that continues with an underscore.
	 */
	public static final int DzLabelEditor_autoReturnMode_values = 0x7f0e001c;
	public static final int DzLabelEditor_autoReturn_prop_name = 0x7f0e001d;
	public static final int DzLabelEditor_background_change = 0x7f0e001e;
	public static final int DzLabelEditor_background_clear = 0x7f0e001f;
	public static final int DzLabelEditor_background_none = 0x7f0e0020;
	public static final int DzLabelEditor_background_prop_name = 0x7f0e0021;
	public static final int DzLabelEditor_background_select = 0x7f0e0022;
	public static final int DzLabelEditor_barcodeType_commodity = 0x7f0e0023;
	public static final int DzLabelEditor_barcodeType_general = 0x7f0e0024;
	public static final int DzLabelEditor_barcodeType_others = 0x7f0e0025;
	public static final int DzLabelEditor_barcodeType_prop_name = 0x7f0e0026;
	public static final int DzLabelEditor_base_directory = 0x7f0e0027;
	public static final int DzLabelEditor_charSpace_prop_name = 0x7f0e0028;
	public static final int DzLabelEditor_colCount_input_hint = 0x7f0e0029;
	public static final int DzLabelEditor_colCount_input_title = 0x7f0e002a;
	public static final int DzLabelEditor_colCount_prop_name = 0x7f0e002b;
	public static final int DzLabelEditor_colCount_prop_value = 0x7f0e002c;
	public static final int DzLabelEditor_colWidthN_prop_name = 0x7f0e002d;
	public static final int DzLabelEditor_colorMode_prop_name = 0x7f0e002e;
	public static final int DzLabelEditor_colorMode_values = 0x7f0e002f;
	/**
	 * contentType_prop_name and contentType_values (0x30, 0x31) come before content_cant_degree_e
	 * (0x32) for the same reason: 'T' (0x54) is lower than '_' (0x5f). So names that look grouped
	 * by a common stem can be split by the case of the next character.
	 */
	public static final int DzLabelEditor_contentType_prop_name = 0x7f0e0030;
	public static final int DzLabelEditor_contentType_values = 0x7f0e0031;
	public static final int DzLabelEditor_content_cant_degree_e = 0x7f0e0032;
	public static final int DzLabelEditor_content_cant_degree_i = 0x7f0e0033;
	/**
	 * content_prop_id (0x34) comes before content_prop_name (0x35) because 'i' is lower than 'n'.
	 * Names that are read together in callers are not always ordered the way they are listed
	 * elsewhere.
	 */
	public static final int DzLabelEditor_content_prop_id = 0x7f0e0034;
	public static final int DzLabelEditor_content_prop_name = 0x7f0e0035;
	public static final int DzLabelEditor_cornerWidth_prop_name = 0x7f0e0036;
	public static final int DzLabelEditor_dashGap_prop_name = 0x7f0e0037;
	public static final int DzLabelEditor_dataColumn_prop_name = 0x7f0e0038;
	public static final int DzLabelEditor_dataFile_change = 0x7f0e0039;
	public static final int DzLabelEditor_dataFile_clear = 0x7f0e003a;
	public static final int DzLabelEditor_dataFile_none = 0x7f0e003b;
	public static final int DzLabelEditor_dataFile_prop_name = 0x7f0e003c;
	public static final int DzLabelEditor_dataFile_select = 0x7f0e003d;
	public static final int DzLabelEditor_dataName_prop_name = 0x7f0e003e;
	public static final int DzLabelEditor_dataSheet_prop_name = 0x7f0e003f;
	public static final int DzLabelEditor_dateFormat_prop_name = 0x7f0e0040;
	/**
	 * The dateOffset entries form a run of five at 0x41 to 0x45, in the order after_1, after_n,
	 * before_1, before_n, prop_name. '1' (0x31) sorts before 'n'. The hourOffset, minuteOffset and
	 * secondOffset entries use the same five suffixes, so in each of the four runs prop_name is
	 * exactly 4 above after_1.
	 */
	public static final int DzLabelEditor_dateOffset_after_1 = 0x7f0e0041;
	public static final int DzLabelEditor_dateOffset_after_n = 0x7f0e0042;
	public static final int DzLabelEditor_dateOffset_before_1 = 0x7f0e0043;
	public static final int DzLabelEditor_dateOffset_before_n = 0x7f0e0044;
	public static final int DzLabelEditor_dateOffset_prop_name = 0x7f0e0045;
	public static final int DzLabelEditor_default_label_prefix = 0x7f0e0046;
	public static final int DzLabelEditor_degreeOffset_prop_name = 0x7f0e0047;
	public static final int DzLabelEditor_eccLevel_prop_name = 0x7f0e0048;
	public static final int DzLabelEditor_eccLevel_values = 0x7f0e0049;
	public static final int DzLabelEditor_empty_barcode_hint = 0x7f0e004a;
	public static final int DzLabelEditor_empty_qrcode_hint = 0x7f0e004b;
	public static final int DzLabelEditor_empty_text_hint = 0x7f0e004c;
	public static final int DzLabelEditor_expandToLabel_buttons = 0x7f0e004d;
	public static final int DzLabelEditor_filled_prop_name = 0x7f0e004e;
	public static final int DzLabelEditor_fontBold_prop_name = 0x7f0e004f;
	public static final int DzLabelEditor_fontItalic_prop_name = 0x7f0e0050;
	public static final int DzLabelEditor_fontName_prop_name = 0x7f0e0051;
	public static final int DzLabelEditor_fontSize_prop_name = 0x7f0e0052;
	public static final int DzLabelEditor_fontStrikeout_prop_name = 0x7f0e0053;
	public static final int DzLabelEditor_fontUnderline_prop_name = 0x7f0e0054;
	/**
	 * These 17 font_pound entries (0x55 to 0x65) follow text order, not the numeric order of the
	 * digits in their names. "54_0" at 0x60 comes before "5_0" at 0x61 because '4' (0x34) is lower
	 * than '_' (0x5f). "10_5" is first because '1' is the lowest leading digit. A list built by
	 * walking this index range comes out in that text order.
	 */
	public static final int DzLabelEditor_font_pound_10_5 = 0x7f0e0055;
	public static final int DzLabelEditor_font_pound_12_0 = 0x7f0e0056;
	public static final int DzLabelEditor_font_pound_14_0 = 0x7f0e0057;
	public static final int DzLabelEditor_font_pound_15_0 = 0x7f0e0058;
	public static final int DzLabelEditor_font_pound_16_0 = 0x7f0e0059;
	public static final int DzLabelEditor_font_pound_18_0 = 0x7f0e005a;
	public static final int DzLabelEditor_font_pound_22_0 = 0x7f0e005b;
	public static final int DzLabelEditor_font_pound_24_0 = 0x7f0e005c;
	public static final int DzLabelEditor_font_pound_26_0 = 0x7f0e005d;
	public static final int DzLabelEditor_font_pound_36_0 = 0x7f0e005e;
	public static final int DzLabelEditor_font_pound_42_0 = 0x7f0e005f;
	public static final int DzLabelEditor_font_pound_54_0 = 0x7f0e0060;
	public static final int DzLabelEditor_font_pound_5_0 = 0x7f0e0061;
	public static final int DzLabelEditor_font_pound_5_5 = 0x7f0e0062;
	public static final int DzLabelEditor_font_pound_6_5 = 0x7f0e0063;
	public static final int DzLabelEditor_font_pound_7_5 = 0x7f0e0064;
	public static final int DzLabelEditor_font_pound_9_0 = 0x7f0e0065;
	/**
	 * general_hint_mm (0x66) sits between the font_pound run and the height entries. This shows
	 * that any new name is placed by its full text, not by the feature it sits near.
	 */
	public static final int DzLabelEditor_general_hint_mm = 0x7f0e0066;
	public static final int DzLabelEditor_height_input_title = 0x7f0e0067;
	public static final int DzLabelEditor_height_prop_name = 0x7f0e0068;
	public static final int DzLabelEditor_horAlignment_prop_name = 0x7f0e0069;
	public static final int DzLabelEditor_horAlignment_values = 0x7f0e006a;
	public static final int DzLabelEditor_horOffset_inputHint = 0x7f0e006b;
	/**
	 * The horOffset entries run inputHint, left, prop_name, right (0x6b to 0x6e), since i < l < p
	 * < r. So horOffset_left and horOffset_right are two apart with prop_name between them. Names
	 * that read as a pair are not guaranteed to be adjacent values.
	 */
	public static final int DzLabelEditor_horOffset_left = 0x7f0e006c;
	public static final int DzLabelEditor_horOffset_prop_name = 0x7f0e006d;
	public static final int DzLabelEditor_horOffset_right = 0x7f0e006e;
	/**
	 * hourOffset_after_1 is 0x6f. That is 0x6f − 0x41 = 46 past dateOffset_after_1, while
	 * minuteOffset_after_1 (0x8f) is only 32 past this one. There is no fixed stride between the
	 * offset runs, so one run's value cannot be derived from another's by adding a constant.
	 */
	public static final int DzLabelEditor_hourOffset_after_1 = 0x7f0e006f;
	public static final int DzLabelEditor_hourOffset_after_n = 0x7f0e0070;
	public static final int DzLabelEditor_hourOffset_before_1 = 0x7f0e0071;
	public static final int DzLabelEditor_hourOffset_before_n = 0x7f0e0072;
	public static final int DzLabelEditor_hourOffset_prop_name = 0x7f0e0073;
	public static final int DzLabelEditor_imageContent_none = 0x7f0e0074;
	public static final int DzLabelEditor_imageContent_prop_name = 0x7f0e0075;
	public static final int DzLabelEditor_input_value_cant_empty = 0x7f0e0076;
	public static final int DzLabelEditor_insertACol_buttons = 0x7f0e0077;
	public static final int DzLabelEditor_insertARow_buttons = 0x7f0e0078;
	public static final int DzLabelEditor_invalid_value = 0x7f0e0079;
	public static final int DzLabelEditor_isFlagLabel_prop_name = 0x7f0e007a;
	public static final int DzLabelEditor_isTile_prop_name = 0x7f0e007b;
	public static final int DzLabelEditor_label_name_already_exist = 0x7f0e007c;
	public static final int DzLabelEditor_label_name_cant_empty = 0x7f0e007d;
	public static final int DzLabelEditor_length_range_hint = 0x7f0e007e;
	public static final int DzLabelEditor_length_range_hint_f = 0x7f0e007f;
	public static final int DzLabelEditor_lineSpace_prop_name = 0x7f0e0080;
	public static final int DzLabelEditor_lineSpace_values = 0x7f0e0081;
	public static final int DzLabelEditor_lineType_prop_name = 0x7f0e0082;
	public static final int DzLabelEditor_lineType_values = 0x7f0e0083;
	public static final int DzLabelEditor_lineWidth_prop_name = 0x7f0e0084;
	public static final int DzLabelEditor_lockLabel_prop_name = 0x7f0e0085;
	/**
	 * The six lockMovement entries occupy 0x86 to 0x8b. children_locked comes before
	 * children_unlocked, and is_locked before is_locked_object, because a name that is a prefix of
	 * another sorts first. is_unlocked comes after both is_locked names because 'l' is lower than
	 * 'u'.
	 */
	public static final int DzLabelEditor_lockMovement_children_locked = 0x7f0e0086;
	public static final int DzLabelEditor_lockMovement_children_unlocked = 0x7f0e0087;
	public static final int DzLabelEditor_lockMovement_is_locked = 0x7f0e0088;
	public static final int DzLabelEditor_lockMovement_is_locked_object = 0x7f0e0089;
	public static final int DzLabelEditor_lockMovement_is_unlocked = 0x7f0e008a;
	public static final int DzLabelEditor_lockMovement_prop_name = 0x7f0e008b;
	public static final int DzLabelEditor_logoContent_prop_name = 0x7f0e008c;
	public static final int DzLabelEditor_mergeCells_buttons = 0x7f0e008d;
	public static final int DzLabelEditor_min_bar_dots = 0x7f0e008e;
	public static final int DzLabelEditor_minuteOffset_after_1 = 0x7f0e008f;
	public static final int DzLabelEditor_minuteOffset_after_n = 0x7f0e0090;
	public static final int DzLabelEditor_minuteOffset_before_1 = 0x7f0e0091;
	public static final int DzLabelEditor_minuteOffset_before_n = 0x7f0e0092;
	public static final int DzLabelEditor_minuteOffset_prop_name = 0x7f0e0093;
	public static final int DzLabelEditor_mirrorMode_prop_name = 0x7f0e0094;
	public static final int DzLabelEditor_pageNo_hint_info = 0x7f0e0095;
	public static final int DzLabelEditor_pageNo_prop_name = 0x7f0e0096;
	public static final int DzLabelEditor_printing_prop_name = 0x7f0e0097;
	/**
	 * The 23 propHeaderHint entries run from 0x98 to 0xae. Inside the run, position sorts before
	 * printOffset ("po" < "pr"), and printOffset before printParam ('O' < 'P'). The sort works
	 * character by character, so a capital partway through a name still decides the order.
	 */
	public static final int DzLabelEditor_propHeaderHint_background = 0x7f0e0098;
	public static final int DzLabelEditor_propHeaderHint_barcode = 0x7f0e0099;
	public static final int DzLabelEditor_propHeaderHint_content = 0x7f0e009a;
	public static final int DzLabelEditor_propHeaderHint_dataFile = 0x7f0e009b;
	public static final int DzLabelEditor_propHeaderHint_date = 0x7f0e009c;
	public static final int DzLabelEditor_propHeaderHint_flagLabel = 0x7f0e009d;
	public static final int DzLabelEditor_propHeaderHint_font = 0x7f0e009e;
	public static final int DzLabelEditor_propHeaderHint_image = 0x7f0e009f;
	public static final int DzLabelEditor_propHeaderHint_label = 0x7f0e00a0;
	public static final int DzLabelEditor_propHeaderHint_layout = 0x7f0e00a1;
	public static final int DzLabelEditor_propHeaderHint_line = 0x7f0e00a2;
	public static final int DzLabelEditor_propHeaderHint_logo = 0x7f0e00a3;
	public static final int DzLabelEditor_propHeaderHint_orientation = 0x7f0e00a4;
	public static final int DzLabelEditor_propHeaderHint_others = 0x7f0e00a5;
	public static final int DzLabelEditor_propHeaderHint_position = 0x7f0e00a6;
	public static final int DzLabelEditor_propHeaderHint_printOffset = 0x7f0e00a7;
	public static final int DzLabelEditor_propHeaderHint_printParam = 0x7f0e00a8;
	public static final int DzLabelEditor_propHeaderHint_qrcode = 0x7f0e00a9;
	public static final int DzLabelEditor_propHeaderHint_rectangle = 0x7f0e00aa;
	public static final int DzLabelEditor_propHeaderHint_size = 0x7f0e00ab;
	public static final int DzLabelEditor_propHeaderHint_table = 0x7f0e00ac;
	public static final int DzLabelEditor_propHeaderHint_tableCell = 0x7f0e00ad;
	public static final int DzLabelEditor_propHeaderHint_text = 0x7f0e00ae;
	public static final int DzLabelEditor_rectangleType_prop_name = 0x7f0e00af;
	public static final int DzLabelEditor_rectangleType_values = 0x7f0e00b0;
	public static final int DzLabelEditor_rowCount_input_hint = 0x7f0e00b1;
	public static final int DzLabelEditor_rowCount_input_title = 0x7f0e00b2;
	public static final int DzLabelEditor_rowCount_prop_name = 0x7f0e00b3;
	public static final int DzLabelEditor_rowCount_prop_value = 0x7f0e00b4;
	public static final int DzLabelEditor_rowHeightN_prop_name = 0x7f0e00b5;
	/**
	 * secondOffset_after_1 is 0xb6, which is 0xb6 − 0x8f = 39 past minuteOffset_after_1. This
	 * confirms that the gaps between the four offset runs are 46, 32 and 39. Each gap depends on
	 * how many names sort between the runs.
	 */
	public static final int DzLabelEditor_secondOffset_after_1 = 0x7f0e00b6;
	public static final int DzLabelEditor_secondOffset_after_n = 0x7f0e00b7;
	public static final int DzLabelEditor_secondOffset_before_1 = 0x7f0e00b8;
	public static final int DzLabelEditor_secondOffset_before_n = 0x7f0e00b9;
	public static final int DzLabelEditor_secondOffset_prop_name = 0x7f0e00ba;
	public static final int DzLabelEditor_selectTable_buttons = 0x7f0e00bb;
	public static final int DzLabelEditor_select_dataFile_first = 0x7f0e00bc;
	public static final int DzLabelEditor_selectionMode_is_multiple = 0x7f0e00bd;
	public static final int DzLabelEditor_selectionMode_is_single = 0x7f0e00be;
	public static final int DzLabelEditor_showStartStop_prop_name = 0x7f0e00bf;
	public static final int DzLabelEditor_showText_prop_name = 0x7f0e00c0;
	public static final int DzLabelEditor_tailDirection_prop_name = 0x7f0e00c1;
	public static final int DzLabelEditor_tailDirection_values = 0x7f0e00c2;
	public static final int DzLabelEditor_tailLength_footerHint = 0x7f0e00c3;
	public static final int DzLabelEditor_tailLength_inputHint = 0x7f0e00c4;
	public static final int DzLabelEditor_tailLength_invalidHeight = 0x7f0e00c5;
	public static final int DzLabelEditor_tailLength_invalidWidth = 0x7f0e00c6;
	public static final int DzLabelEditor_tailLength_prop_name = 0x7f0e00c7;
	public static final int DzLabelEditor_textAlignment_prop_name = 0x7f0e00c8;
	public static final int DzLabelEditor_textPosition_prop_name = 0x7f0e00c9;
	public static final int DzLabelEditor_textPosition_values = 0x7f0e00ca;
	public static final int DzLabelEditor_timeFormat_prop_name = 0x7f0e00cb;
	public static final int DzLabelEditor_timeOffset_inputHint = 0x7f0e00cc;
	public static final int DzLabelEditor_verAlignment_prop_name = 0x7f0e00cd;
	public static final int DzLabelEditor_verAlignment_values = 0x7f0e00ce;
	/**
	 * verOffset_down, inputHint, prop_name and up sit at 0xcf to 0xd2 in d < i < p < u order. Here
	 * too the two direction names are separated by the other suffixes.
	 */
	public static final int DzLabelEditor_verOffset_down = 0x7f0e00cf;
	public static final int DzLabelEditor_verOffset_inputHint = 0x7f0e00d0;
	public static final int DzLabelEditor_verOffset_prop_name = 0x7f0e00d1;
	public static final int DzLabelEditor_verOffset_up = 0x7f0e00d2;
	public static final int DzLabelEditor_width_input_title = 0x7f0e00d3;
	public static final int DzLabelEditor_width_prop_name = 0x7f0e00d4;
	public static final int DzLabelEditor_x_input_title = 0x7f0e00d5;
	public static final int DzLabelEditor_x_prop_name = 0x7f0e00d6;
	public static final int DzLabelEditor_y_input_title = 0x7f0e00d7;
	public static final int DzLabelEditor_y_prop_name = 0x7f0e00d8;
	public static final int DzLabelEditor_zoneSize_prop_name = 0x7f0e00d9;
	public static final int DzLabelEditor_zoneSize_values = 0x7f0e00da;
	/**
	 * DzNetData_user_agent is the only entry with its prefix, at 0xdb. It sits where it does
	 * because "DzN" falls between "DzL" and "DzP".
	 */
	public static final int DzNetData_user_agent = 0x7f0e00db;
	/**
	 * The DzPrinter entries are ten values, 0xdc to 0xe5. They are the last names that begin with
	 * a capital letter. Every declaration after them starts with a lowercase letter, because all
	 * capitals sort below all lowercase letters.
	 */
	public static final int DzPrinter_auto_bt_disconnect = 0x7f0e00dc;
	public static final int DzPrinter_connect_prefer_ble = 0x7f0e00dd;
	public static final int DzPrinter_discovery_prefer_ble = 0x7f0e00de;
	public static final int DzPrinter_dual_ble_mac_prefix = 0x7f0e00df;
	public static final int DzPrinter_dual_spp_mac_prefix = 0x7f0e00e0;
	public static final int DzPrinter_legacy_printer_names = 0x7f0e00e1;
	public static final int DzPrinter_support_old_package = 0x7f0e00e2;
	public static final int DzPrinter_support_printer_names = 0x7f0e00e3;
	public static final int DzPrinter_support_super_bitmap = 0x7f0e00e4;
	public static final int DzPrinter_support_trade_names = 0x7f0e00e5;
	/**
	 * The abc_ names are the first lowercase group: 27 entries from 0xe6 to 0x100.
	 * abc_shareactionprovider_share_with_application at 0xff is the last index that fits in one
	 * byte. The next one, 0x7f0e00ff + 1 = 0x7f0e0100, carries into the second byte of the low
	 * half. The rank field is 16 bits wide, not 8.
	 */
	public static final int abc_action_bar_home_description = 0x7f0e00e6;
	public static final int abc_action_bar_up_description = 0x7f0e00e7;
	public static final int abc_action_menu_overflow_description = 0x7f0e00e8;
	public static final int abc_action_mode_done = 0x7f0e00e9;
	public static final int abc_activity_chooser_view_see_all = 0x7f0e00ea;
	public static final int abc_activitychooserview_choose_application = 0x7f0e00eb;
	/**
	 * abc_capital_off comes before abc_capital_on because 'f' is lower than 'n'. Paired words are
	 * not ordered by meaning.
	 */
	public static final int abc_capital_off = 0x7f0e00ec;
	public static final int abc_capital_on = 0x7f0e00ed;
	public static final int abc_menu_alt_shortcut_label = 0x7f0e00ee;
	public static final int abc_menu_ctrl_shortcut_label = 0x7f0e00ef;
	public static final int abc_menu_delete_shortcut_label = 0x7f0e00f0;
	public static final int abc_menu_enter_shortcut_label = 0x7f0e00f1;
	public static final int abc_menu_function_shortcut_label = 0x7f0e00f2;
	public static final int abc_menu_meta_shortcut_label = 0x7f0e00f3;
	public static final int abc_menu_shift_shortcut_label = 0x7f0e00f4;
	public static final int abc_menu_space_shortcut_label = 0x7f0e00f5;
	public static final int abc_menu_sym_shortcut_label = 0x7f0e00f6;
	public static final int abc_prepend_shortcut_label = 0x7f0e00f7;
	public static final int abc_search_hint = 0x7f0e00f8;
	public static final int abc_searchview_description_clear = 0x7f0e00f9;
	public static final int abc_searchview_description_query = 0x7f0e00fa;
	public static final int abc_searchview_description_search = 0x7f0e00fb;
	public static final int abc_searchview_description_submit = 0x7f0e00fc;
	public static final int abc_searchview_description_voice = 0x7f0e00fd;
	public static final int abc_shareactionprovider_share_with = 0x7f0e00fe;
	public static final int abc_shareactionprovider_share_with_application = 0x7f0e00ff;
	public static final int abc_toolbar_collapse_description = 0x7f0e0100;
	/**
	 * The eight api_error entries sit at 0x101 to 0x108, between the abc_ names and app_name,
	 * because "abc" < "api" < "app".
	 */
	public static final int api_error_duplicate_name = 0x7f0e0101;
	public static final int api_error_invalid_file = 0x7f0e0102;
	public static final int api_error_invalid_obj = 0x7f0e0103;
	public static final int api_error_need_factory = 0x7f0e0104;
	public static final int api_error_need_relogin = 0x7f0e0105;
	public static final int api_error_no_public_visit = 0x7f0e0106;
	public static final int api_error_same_password = 0x7f0e0107;
	public static final int api_error_wrong_password = 0x7f0e0108;
	/**
	 * app_name is 0x109 = 265. It comes right after the api_error entries because 'i' is lower
	 * than 'p' in the third character.
	 */
	public static final int app_name = 0x7f0e0109;
	public static final int btn_close = 0x7f0e010a;
	public static final int button_background_print = 0x7f0e010b;
	public static final int button_cancel_print = 0x7f0e010c;
	public static final int button_clean_all_bond = 0x7f0e010d;
	public static final int button_keep_3_history = 0x7f0e010e;
	public static final int camera_permission_required = 0x7f0e010f;
	public static final int cloud_url = 0x7f0e0110;
	public static final int datafile_group_buttons = 0x7f0e0111;
	public static final int default_degree_content = 0x7f0e0112;
	/**
	 * The dzp_ entries (17 values, 0x113 to 0x123) come before the dzview_ entries because 'p' is
	 * lower than 'v'. Both are lowercase, so they sort after the capitalized Dz prefixes near the
	 * top rather than next to them.
	 */
	public static final int dzp_label_gaplength = 0x7f0e0113;
	public static final int dzp_label_gaptype = 0x7f0e0114;
	public static final int dzp_label_height = 0x7f0e0115;
	public static final int dzp_label_name = 0x7f0e0116;
	public static final int dzp_label_width = 0x7f0e0117;
	public static final int dzp_print_direction = 0x7f0e0118;
	public static final int dzp_print_orientation = 0x7f0e0119;
	public static final int dzp_printer_state_conn_failed = 0x7f0e011a;
	public static final int dzp_printer_state_connected = 0x7f0e011b;
	public static final int dzp_printer_state_connecting = 0x7f0e011c;
	public static final int dzp_printer_state_disconnected = 0x7f0e011d;
	public static final int dzp_progress_info_bonded = 0x7f0e011e;
	public static final int dzp_progress_info_bonding = 0x7f0e011f;
	public static final int dzp_progress_info_disabled = 0x7f0e0120;
	public static final int dzp_progress_info_enabled = 0x7f0e0121;
	public static final int dzp_progress_info_enabling = 0x7f0e0122;
	public static final int dzp_progress_info_unbonded = 0x7f0e0123;
	/**
	 * The dzview_ entries are 31 values, 0x124 to 0x142. A name added with this prefix would shift
	 * every entry from its sorted position to the end of the list.
	 */
	public static final int dzview_back_quit_toast = 0x7f0e0124;
	public static final int dzview_check_update_url = 0x7f0e0125;
	public static final int dzview_msg_check_update = 0x7f0e0126;
	public static final int dzview_msg_client_need_upgrade = 0x7f0e0127;
	public static final int dzview_msg_downloading = 0x7f0e0128;
	public static final int dzview_msg_error_requesthttp = 0x7f0e0129;
	public static final int dzview_msg_no_update = 0x7f0e012a;
	public static final int dzview_msg_no_wifi_info = 0x7f0e012b;
	public static final int dzview_msg_not_open_network = 0x7f0e012c;
	public static final int dzview_msg_update_info = 0x7f0e012d;
	public static final int dzview_prefer_iosstyle = 0x7f0e012e;
	public static final int dzview_privacy_title = 0x7f0e012f;
	public static final int dzview_setTagKey_itemBase = 0x7f0e0130;
	public static final int dzview_share_dialog_bitmap = 0x7f0e0131;
	public static final int dzview_share_dialog_label = 0x7f0e0132;
	public static final int dzview_share_dialog_tip = 0x7f0e0133;
	public static final int dzview_share_dialog_title = 0x7f0e0134;
	public static final int dzview_show_busy_delay = 0x7f0e0135;
	public static final int dzview_splash_agreement = 0x7f0e0136;
	public static final int dzview_splash_agreement_affirm = 0x7f0e0137;
	public static final int dzview_splash_agreement_agree = 0x7f0e0138;
	public static final int dzview_splash_agreement_cancle = 0x7f0e0139;
	public static final int dzview_splash_agreement_content = 0x7f0e013a;
	public static final int dzview_start_download_title = 0x7f0e013b;
	public static final int dzview_str_cancel_check = 0x7f0e013c;
	public static final int dzview_str_cancel_download = 0x7f0e013d;
	public static final int dzview_str_download_new = 0x7f0e013e;
	public static final int dzview_title_check_update = 0x7f0e013f;
	public static final int dzview_translucent_navigationbar = 0x7f0e0140;
	public static final int dzview_translucent_statusbar = 0x7f0e0141;
	public static final int dzview_update_apk_name = 0x7f0e0142;
	public static final int factory_name = 0x7f0e0143;
	public static final int file_download_net_error = 0x7f0e0144;
	public static final int flag_has_manager_password = 0x7f0e0145;
	public static final int flag_no_user_phone = 0x7f0e0146;
	/**
	 * font_refresh_count, none, now and over (0x147 to 0x14a) use the same four suffixes, in the
	 * same order, as the logo_refresh entries at 0x180 to 0x183. The two runs are 0x180 − 0x147 =
	 * 57 apart, a gap set only by the names that sort between them.
	 */
	public static final int font_refresh_count = 0x7f0e0147;
	public static final int font_refresh_none = 0x7f0e0148;
	public static final int font_refresh_now = 0x7f0e0149;
	public static final int font_refresh_over = 0x7f0e014a;
	public static final int general_net_error = 0x7f0e014b;
	public static final int hint_allow_public_visit = 0x7f0e014c;
	public static final int history_print_date = 0x7f0e014d;
	public static final int img_decode_img = 0x7f0e014e;
	public static final int img_switch_flash = 0x7f0e014f;
	public static final int info_isavailable = 0x7f0e0150;
	public static final int initing_waiting = 0x7f0e0151;
	public static final int item_allow_public_visit = 0x7f0e0152;
	public static final int item_check_newversion = 0x7f0e0153;
	public static final int item_connect_time = 0x7f0e0154;
	public static final int item_current_version = 0x7f0e0155;
	public static final int item_data_file_list = 0x7f0e0156;
	public static final int item_default_prop = 0x7f0e0157;
	public static final int item_font_manager = 0x7f0e0158;
	public static final int item_logo_list = 0x7f0e0159;
	public static final int item_multi_language = 0x7f0e015a;
	public static final int item_print_darkness = 0x7f0e015b;
	public static final int item_print_history = 0x7f0e015c;
	public static final int item_print_speed = 0x7f0e015d;
	public static final int item_printer_address = 0x7f0e015e;
	public static final int item_printer_hardversion = 0x7f0e015f;
	public static final int item_printer_name = 0x7f0e0160;
	public static final int item_printer_softversion = 0x7f0e0161;
	public static final int item_printer_type = 0x7f0e0162;
	public static final int item_prop_content = 0x7f0e0163;
	public static final int item_prop_insert = 0x7f0e0164;
	public static final int item_prop_label = 0x7f0e0165;
	public static final int item_prop_property = 0x7f0e0166;
	public static final int item_use_tutorial = 0x7f0e0167;
	public static final int label_cloud_folder = 0x7f0e0168;
	public static final int label_local_folder = 0x7f0e0169;
	public static final int label_location = 0x7f0e016a;
	public static final int label_not_opened = 0x7f0e016b;
	public static final int label_search_hint = 0x7f0e016c;
	public static final int linfo_change_factory_password = 0x7f0e016d;
	public static final int linfo_change_manager_password = 0x7f0e016e;
	public static final int linfo_change_user_password = 0x7f0e016f;
	public static final int linfo_factory_name = 0x7f0e0170;
	public static final int linfo_factory_phone = 0x7f0e0171;
	public static final int linfo_logout = 0x7f0e0172;
	public static final int linfo_manager_password = 0x7f0e0173;
	public static final int linfo_new_user = 0x7f0e0174;
	public static final int linfo_refresh_template_list = 0x7f0e0175;
	public static final int linfo_set_manager_password = 0x7f0e0176;
	public static final int linfo_to_factory_cloud = 0x7f0e0177;
	public static final int linfo_user_list = 0x7f0e0178;
	public static final int linfo_user_name = 0x7f0e0179;
	public static final int linfo_user_phone = 0x7f0e017a;
	public static final int login_factory_hint = 0x7f0e017b;
	public static final int login_footer_hint = 0x7f0e017c;
	public static final int login_login = 0x7f0e017d;
	public static final int login_name_hint = 0x7f0e017e;
	public static final int login_password_hint = 0x7f0e017f;
	public static final int logo_refresh_count = 0x7f0e0180;
	public static final int logo_refresh_none = 0x7f0e0181;
	public static final int logo_refresh_now = 0x7f0e0182;
	public static final int logo_refresh_over = 0x7f0e0183;
	public static final int ltype_factory_password = 0x7f0e0184;
	public static final int ltype_login_type = 0x7f0e0185;
	public static final int ltype_manage_password = 0x7f0e0186;
	public static final int ltype_public_visit = 0x7f0e0187;
	public static final int ltype_user_password = 0x7f0e0188;
	public static final int main_func_labels = 0x7f0e0189;
	public static final int main_func_newlabel = 0x7f0e018a;
	public static final int main_func_print = 0x7f0e018b;
	public static final int main_func_setting = 0x7f0e018c;
	public static final int main_func_share = 0x7f0e018d;
	/**
	 * message_print_copysuccess (0x18e) comes before the message_print_failed run ('c' < 'f').
	 * message_print_startcopy (0x1a0) comes after that run ('f' < 's'). Within the run,
	 * usedup_ribbon precedes usedup_ribbon2 because a name sorts before any longer name that
	 * begins with it.
	 */
	public static final int message_print_copysuccess = 0x7f0e018e;
	public static final int message_print_failed_cancelled = 0x7f0e018f;
	public static final int message_print_failed_cover_opened = 0x7f0e0190;
	public static final int message_print_failed_general = 0x7f0e0191;
	public static final int message_print_failed_isprinting = 0x7f0e0192;
	public static final int message_print_failed_isrotating = 0x7f0e0193;
	public static final int message_print_failed_label_can_opend = 0x7f0e0194;
	public static final int message_print_failed_no_paper = 0x7f0e0195;
	public static final int message_print_failed_no_ribbon = 0x7f0e0196;
	public static final int message_print_failed_ribbon_can_opened = 0x7f0e0197;
	public static final int message_print_failed_tphnotfound = 0x7f0e0198;
	public static final int message_print_failed_tphtoocold = 0x7f0e0199;
	public static final int message_print_failed_tphtoohot = 0x7f0e019a;
	public static final int message_print_failed_unmatched_ribbon = 0x7f0e019b;
	public static final int message_print_failed_usedup_ribbon = 0x7f0e019c;
	public static final int message_print_failed_usedup_ribbon2 = 0x7f0e019d;
	public static final int message_print_failed_voltoohigh = 0x7f0e019e;
	public static final int message_print_failed_voltoolow = 0x7f0e019f;
	public static final int message_print_startcopy = 0x7f0e01a0;
	public static final int message_print_success = 0x7f0e01a1;
	public static final int message_printer_connect_failed = 0x7f0e01a2;
	public static final int message_printer_connect_success = 0x7f0e01a3;
	public static final int message_printer_connect_timeout = 0x7f0e01a4;
	public static final int message_printer_connected = 0x7f0e01a5;
	public static final int message_printer_connecting = 0x7f0e01a6;
	public static final int message_printer_notconnected = 0x7f0e01a7;
	public static final int message_printer_reconnecting = 0x7f0e01a8;
	public static final int message_unbond_printer = 0x7f0e01a9;
	public static final int move_left_top = 0x7f0e01aa;
	public static final int move_right_bottom = 0x7f0e01ab;
	/**
	 * The msg_ entries start at 0x1ac, after all the message_ entries, because the second
	 * characters compare as 'e' < 's'. The two prefixes never interleave.
	 */
	public static final int msg_camera_framework_bug = 0x7f0e01ac;
	public static final int msg_cloud_delete_message = 0x7f0e01ad;
	public static final int msg_cloud_delete_title = 0x7f0e01ae;
	public static final int msg_connect_printer_first = 0x7f0e01af;
	public static final int msg_data_file_excel_success = 0x7f0e01b0;
	public static final int msg_data_file_invalid = 0x7f0e01b1;
	public static final int msg_data_file_no_data = 0x7f0e01b2;
	public static final int msg_data_file_overwrite_query = 0x7f0e01b3;
	public static final int msg_decode_image_fail = 0x7f0e01b4;
	public static final int msg_default_format = 0x7f0e01b5;
	public static final int msg_default_meta = 0x7f0e01b6;
	public static final int msg_default_time = 0x7f0e01b7;
	public static final int msg_default_type = 0x7f0e01b8;
	public static final int msg_delete_message = 0x7f0e01b9;
	public static final int msg_delete_success_message = 0x7f0e01ba;
	public static final int msg_delete_title = 0x7f0e01bb;
	public static final int msg_deleting_message = 0x7f0e01bc;
	public static final int msg_factory_name_cant_empty = 0x7f0e01bd;
	public static final int msg_file_not_exist = 0x7f0e01be;
	public static final int msg_function_not_open = 0x7f0e01bf;
	public static final int msg_label_delete_failed = 0x7f0e01c0;
	public static final int msg_label_delete_ongoing = 0x7f0e01c1;
	public static final int msg_label_delete_online = 0x7f0e01c2;
	public static final int msg_label_delete_success = 0x7f0e01c3;
	public static final int msg_label_refresh_none = 0x7f0e01c4;
	public static final int msg_label_refresh_now = 0x7f0e01c5;
	public static final int msg_label_save_confirm = 0x7f0e01c6;
	public static final int msg_label_save_failed = 0x7f0e01c7;
	public static final int msg_label_save_success = 0x7f0e01c8;
	public static final int msg_label_sync_begin = 0x7f0e01c9;
	/**
	 * msg_label_sync_end (0x1ca) sits directly before msg_label_sync_end2 (0x1cb), by the same
	 * prefix-first rule as the usedup_ribbon pair.
	 */
	public static final int msg_label_sync_end = 0x7f0e01ca;
	public static final int msg_label_sync_end2 = 0x7f0e01cb;
	public static final int msg_label_sync_ongoing = 0x7f0e01cc;
	public static final int msg_login_ongoing = 0x7f0e01cd;
	public static final int msg_login_success_only = 0x7f0e01ce;
	public static final int msg_login_success_sync = 0x7f0e01cf;
	public static final int msg_new_label_first = 0x7f0e01d0;
	public static final int msg_upload_failed_message = 0x7f0e01d1;
	public static final int msg_upload_message = 0x7f0e01d2;
	public static final int msg_upload_self_message = 0x7f0e01d3;
	public static final int msg_upload_success_message = 0x7f0e01d4;
	public static final int msg_upload_title = 0x7f0e01d5;
	public static final int msg_uploading_message = 0x7f0e01d6;
	public static final int msg_user_name_cant_empty = 0x7f0e01d7;
	public static final int msg_watting_recognize = 0x7f0e01d8;
	public static final int net_request_timeout = 0x7f0e01d9;
	public static final int not_implemented = 0x7f0e01da;
	public static final int option_title_print = 0x7f0e01db;
	public static final int option_title_version = 0x7f0e01dc;
	public static final int pageinfo_format = 0x7f0e01dd;
	public static final int pageinfo_hint = 0x7f0e01de;
	public static final int permission_shown_bluetooth = 0x7f0e01df;
	public static final int permission_shown_camera = 0x7f0e01e0;
	public static final int permission_shown_location = 0x7f0e01e1;
	public static final int permission_shown_sdcard = 0x7f0e01e2;
	public static final int press_and_start_record = 0x7f0e01e3;
	public static final int press_to_light_off = 0x7f0e01e4;
	public static final int press_to_light_on = 0x7f0e01e5;
	/**
	 * print_collateCopies (0x1e6) comes before its _off and _on forms (0x1e7, 0x1e8), again
	 * because it is their prefix. print_directions follows at 0x1e9.
	 */
	public static final int print_collateCopies = 0x7f0e01e6;
	public static final int print_collateCopies_off = 0x7f0e01e7;
	public static final int print_collateCopies_on = 0x7f0e01e8;
	public static final int print_directions = 0x7f0e01e9;
	public static final int print_param_default = 0x7f0e01ea;
	public static final int print_param_default_s = 0x7f0e01eb;
	public static final int print_printCopies = 0x7f0e01ec;
	public static final int print_printDarkness = 0x7f0e01ed;
	public static final int print_printNumber = 0x7f0e01ee;
	public static final int print_printSpeed = 0x7f0e01ef;
	/**
	 * printer_not_connected (0x1f0) comes after every print_ name because at the sixth character
	 * '_' (0x5f) is lower than 'e' (0x65). The shorter-looking prefix "print_" therefore sorts
	 * entirely ahead of "printer".
	 */
	public static final int printer_not_connected = 0x7f0e01f0;
	public static final int printer_type_other_device = 0x7f0e01f1;
	public static final int printer_type_otp_writer = 0x7f0e01f2;
	public static final int printer_type_thermal_sensitive = 0x7f0e01f3;
	public static final int printer_type_thermal_transfer = 0x7f0e01f4;
	public static final int privacy_mail = 0x7f0e01f5;
	public static final int privacy_url = 0x7f0e01f6;
	public static final int release_and_stop_record = 0x7f0e01f7;
	public static final int result_head = 0x7f0e01f8;
	public static final int result_unbond_printers = 0x7f0e01f9;
	public static final int result_unbond_printers_2 = 0x7f0e01fa;
	/**
	 * scam_tip (0x1fb), scan_title (0x1fc), then the scankit_ run from 0x1fd. 'm' is lower than
	 * 'n', and "scan_" sorts before "scank" because '_' is lower than 'k'.
	 */
	public static final int scam_tip = 0x7f0e01fb;
	public static final int scan_title = 0x7f0e01fc;
	public static final int scankit_confirm = 0x7f0e01fd;
	public static final int scankit_light = 0x7f0e01fe;
	public static final int scankit_light_off = 0x7f0e01ff;
	public static final int scankit_no_code_tip = 0x7f0e0200;
	public static final int scankit_scan_tip = 0x7f0e0201;
	public static final int scankit_talkback_back = 0x7f0e0202;
	public static final int scankit_talkback_photo = 0x7f0e0203;
	public static final int scankit_title = 0x7f0e0204;
	public static final int search_menu_title = 0x7f0e0205;
	/**
	 * status_bar_notification_info_overflow (0x206) comes before the str_ run because 'a' is lower
	 * than 'r' at the third character.
	 */
	public static final int status_bar_notification_info_overflow = 0x7f0e0206;
	public static final int str_back = 0x7f0e0207;
	public static final int str_cancel = 0x7f0e0208;
	public static final int str_close = 0x7f0e0209;
	public static final int str_day = 0x7f0e020a;
	public static final int str_days = 0x7f0e020b;
	public static final int str_delete = 0x7f0e020c;
	public static final int str_download = 0x7f0e020d;
	public static final int str_empty = 0x7f0e020e;
	public static final int str_enquirement = 0x7f0e020f;
	public static final int str_find = 0x7f0e0210;
	public static final int str_finish = 0x7f0e0211;
	public static final int str_have = 0x7f0e0212;
	public static final int str_information = 0x7f0e0213;
	/**
	 * str_m (0x214), str_mm (0x215) and str_more (0x216) show both rules at once. The shorter
	 * prefix comes first, and "mm" sorts before "mo" because 'm' is lower than 'o'.
	 */
	public static final int str_m = 0x7f0e0214;
	public static final int str_mm = 0x7f0e0215;
	public static final int str_more = 0x7f0e0216;
	public static final int str_name = 0x7f0e0217;
	public static final int str_new = 0x7f0e0218;
	public static final int str_no = 0x7f0e0219;
	public static final int str_none = 0x7f0e021a;
	public static final int str_notsave = 0x7f0e021b;
	public static final int str_number = 0x7f0e021c;
	public static final int str_ok = 0x7f0e021d;
	public static final int str_print = 0x7f0e021e;
	public static final int str_printer = 0x7f0e021f;
	public static final int str_query = 0x7f0e0220;
	public static final int str_refresh = 0x7f0e0221;
	public static final int str_retry = 0x7f0e0222;
	public static final int str_save = 0x7f0e0223;
	public static final int str_search = 0x7f0e0224;
	public static final int str_stop = 0x7f0e0225;
	public static final int str_thinking = 0x7f0e0226;
	public static final int str_value = 0x7f0e0227;
	public static final int str_yes = 0x7f0e0228;
	public static final int title_album = 0x7f0e0229;
	public static final int title_decode_fail = 0x7f0e022a;
	public static final int title_decode_success = 0x7f0e022b;
	public static final int title_layout_title = 0x7f0e022c;
	public static final int title_my_account = 0x7f0e022d;
	public static final int title_print_state_failed = 0x7f0e022e;
	public static final int title_print_state_monitor = 0x7f0e022f;
	public static final int title_print_state_success = 0x7f0e0230;
	public static final int title_printer_bonded = 0x7f0e0231;
	public static final int title_printer_connected = 0x7f0e0232;
	public static final int title_printer_history = 0x7f0e0233;
	public static final int title_printer_list = 0x7f0e0234;
	public static final int title_printer_searched = 0x7f0e0235;
	public static final int title_scan_content = 0x7f0e0236;
	public static final int title_unbond_printers = 0x7f0e0237;
	public static final int toast_discovery_started = 0x7f0e0238;
	public static final int toast_discovery_stoped = 0x7f0e0239;
	/**
	 * The tool_action_ entries are 24 values, 0x23a to 0x251. tool_collapse and
	 * tool_expand_user_list follow them, because "tool_a" sorts before "tool_c" and "tool_e".
	 */
	public static final int tool_action_barcode = 0x7f0e023a;
	public static final int tool_action_copy = 0x7f0e023b;
	public static final int tool_action_date = 0x7f0e023c;
	public static final int tool_action_degree = 0x7f0e023d;
	public static final int tool_action_image = 0x7f0e023e;
	public static final int tool_action_line = 0x7f0e023f;
	public static final int tool_action_lock = 0x7f0e0240;
	public static final int tool_action_logo = 0x7f0e0241;
	public static final int tool_action_multiple = 0x7f0e0242;
	public static final int tool_action_new = 0x7f0e0243;
	public static final int tool_action_ocr = 0x7f0e0244;
	public static final int tool_action_open = 0x7f0e0245;
	public static final int tool_action_print = 0x7f0e0246;
	public static final int tool_action_qrcode = 0x7f0e0247;
	public static final int tool_action_rectangle = 0x7f0e0248;
	public static final int tool_action_save = 0x7f0e0249;
	public static final int tool_action_saveas = 0x7f0e024a;
	public static final int tool_action_scan = 0x7f0e024b;
	public static final int tool_action_single = 0x7f0e024c;
	public static final int tool_action_speech = 0x7f0e024d;
	public static final int tool_action_table = 0x7f0e024e;
	public static final int tool_action_text = 0x7f0e024f;
	public static final int tool_action_unlock = 0x7f0e0250;
	public static final int tool_action_upload = 0x7f0e0251;
	public static final int tool_collapse = 0x7f0e0252;
	public static final int tool_expand_user_list = 0x7f0e0253;
	public static final int tutorial_url = 0x7f0e0254;
	public static final int webapi_font_type = 0x7f0e0255;
	public static final int webapi_language = 0x7f0e0256;
	/**
	 * This is the final entry, rank 0x257 = 599, which makes 600 constants in all. A new name that
	 * sorts after webapi_logo_type would take 0x7f0e0258. A name that sorts anywhere earlier would
	 * raise this value, and every value after its insertion point, by one, so all callers must be
	 * rebuilt together.
	 */
	public static final int webapi_logo_type = 0x7f0e0257;
}
