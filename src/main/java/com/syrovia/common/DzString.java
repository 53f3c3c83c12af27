/*
 * Static string helpers for null-tolerant comparison, searching, splitting, joining, padding, byte
 * decoding and MAC formatting, plus a mutable wrapper whose instances hold one public value. For
 * null or empty input, most helpers return false, -1, null or the input itself instead of
 * throwing. Splitting goes through splitByChars, which splitFields and compareVersion both use.
 * splitDistinct builds on splitFields, and compareVersion uses padLeft. The instance methods treat
 * a null value and an empty one as equal, and hashCode agrees with that. Case changes use
 * Locale.getDefault().
 */
package com.syrovia.common;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Locale;

@SuppressLint("DefaultLocale")
public class DzString
{
    public interface StringFilter
    {
        boolean isNeeded(String s);
    }

    /**
     * Wrapped text. It may be null, and equals, equalsOther, equalsValue and hashCode all treat
     * null and "" as the same value.
     */
    public String value = null;

    public static final Logger LOGGER = Logger.get("DzCommon");

    public static boolean objectsEqual(@Nullable Object a, @Nullable Object b)
    {
        // Null equals only null. Otherwise a's own equals decides.
        if (a == null) return (b == null ? true : false);
        return (b == null ? false : a.equals(b));
    }

    public static int compareIgnoreCase(@Nullable String a, @Nullable String b)
    {
        // Two nulls compare as 0, and null sorts before any non-null string. Otherwise
        // compareToIgnoreCase decides.
        return (a == null ? (b == null ? 0 : -1) : (b == null ? 1 : a.compareToIgnoreCase(b)));
    }

    public static boolean isEmpty(@Nullable String value)
    {
        return TextUtils.isEmpty(value);
    }

    public static boolean contains2(@Nullable String str, @Nullable String string)
    {
        return (((str != null) && (string != null)) ? str.contains(string) : false);
    }

    public static boolean containsIgnoreCase(@Nullable String str, @Nullable String string)
    {
        // Lowercases both sides with the default locale before calling contains. Returns false
        // when either side is null.
        return (((str != null) && (string != null)) ? toLower(str).contains(toLower(string)) : false);
    }

    public static boolean endsWith(@Nullable String str, @Nullable String suffix)
    {
        return (((str != null) && (suffix != null)) ? str.endsWith(suffix) : false);
    }

    public static boolean equalsNullSafe(@Nullable String a, @Nullable String b)
    {
        return (a == null ? b == null : a.equals(b));
    }

    public static boolean equalsIgnoreCaseNullSafe(@Nullable String a, @Nullable String b)
    {
        return (a == null ? b == null : a.equalsIgnoreCase(b));
    }

    public static int indexOfAny(@Nullable String value, @Nullable String anyOf)
    {
        return indexOfAnyFrom(value, anyOf, 0);
    }

    public static Comparator<String> ignoreCaseComparator = new NaturalOrder();
    public static Comparator<String> versionComparator = new ReverseNaturalOrder();
    public static Comparator<String> numericSuffixComparator = new IgnoreCaseOrder();
    public static Comparator<String> nullSafeComparator = new ReverseIgnoreCaseOrder();

    /**
     * Splits on '|', ';' and ',', trims each field, drops empty fields, and keeps only the first
     * of any fields that match ignoring case, in its original case and position. Example: "a;B,A|
     * b" gives ["a", "B"], because "A" and "b" upper-case to keys already seen. Null input gives
     * an empty list.
     */
    public static ArrayList<String> splitDistinct(@Nullable String str)
    {
        ArrayList<String> retval = new ArrayList<String>();
        if (str == null) return retval;

        String[] values = splitFields(str);
        if ((values == null) || (values.length <= 0)) return retval;

        HashMap<String, String> existValues = new HashMap<String, String>();
        for (String value : values)
        {
            value = value.trim();
            if (TextUtils.isEmpty(value)) continue;

            String upperValue = DzString.toUpperOrEmpty(value);
            if (existValues.containsKey(upperValue)) continue;

            existValues.put(upperValue, value);
            retval.add(value);
        }

        return retval;
    }

    public static boolean startsWithIgnoreCase(@Nullable String str, @Nullable String prefix)
    {
        // The length check returns false for a prefix longer than str before regionMatches runs
        // with ignoreCase set to true.
        if ((str == null) || (prefix == null)) return false;

        int length = prefix.length();
        if (str.length() < length) return false;
        return str.regionMatches(true, 0, prefix, 0, length);
    }

    @Override
    public boolean equals(Object o)
    {
        // A null argument is equal only when this value is null or empty.
        if (o == null) return isEmptyValue();
        if (o instanceof DzString) return equalsOther((DzString) o);
        // A plain String is compared by content, and both null and "" match an empty value.
        if (o instanceof String) return equalsValue((String) o);
        return super.equals(o);
    }

    public boolean equalsOther(@Nullable DzString value)
    {
        if (value == null) return isEmptyValue();
        if (isEmptyValue()) return value.isEmptyValue();
        if (value.isEmptyValue()) return false;
        // Both empty checks have already passed here, so this.value and value.value are non-null
        // and non-empty.
        return this.value.equals(value.value);
    }

    public boolean equalsValue(@Nullable String value)
    {
        if (TextUtils.isEmpty(value)) return isEmptyValue();
        if (isEmptyValue()) return false;
        return this.value.equals(value);
    }

    public boolean isEmptyValue()
    {
        return (TextUtils.isEmpty(value));
    }

    @Override
    public int hashCode()
    {
        // Null is hashed as "", so instances that equals treats as equal share a hash code.
        return nullToEmpty(value).hashCode();
    }

    @Override
    public String toString()
    {
        return nullToEmpty(value);
    }

    @Nullable
    public static String substringFrom(@Nullable String str, int start)
    {
        // Null or "" is returned unchanged, and a start at or beyond the length gives "".
        if (TextUtils.isEmpty(str)) return str;
        if (start >= str.length()) return "";
        return str.substring(start);
    }

    public static int compareNullSafe(@Nullable String a, @Nullable String b)
    {
        return (a == null ? (b == null ? 0 : -1) : (b == null ? 1 : a.compareTo(b)));
    }

    public static int compareVersion(@Nullable String va, @Nullable String vb)
    {
        // The result is a signed difference, not only -1, 0 or 1. Empty sorts first, strings equal
        // ignoring case give 0, and anything else is compared field by field.
        if (isEmpty(va)) return (isEmpty(vb) ? 0 : -1);
        if (isEmpty(vb)) return 1;
        if (va.compareToIgnoreCase(vb) == 0) return 0;

        // 拆解开来比较
        try
        {
            // Each string is split into fields with splitByChars, and nullToEmpty guards each
            // element before it is trimmed.
            String[] vas = splitByChars(va, ".,-#*");
            for (int i = vas.length - 1; i >= 0; --i) vas[i] = nullToEmpty(vas[i]).trim();

            String[] vbs = splitByChars(vb, ".,-#*");
            for (int i = vbs.length - 1; i >= 0; --i) vbs[i] = nullToEmpty(vbs[i]).trim();

            // 调整以适应IP、版本号和时间格式
            switch (vas.length)
            {
            case 1:
                // IP? 以第三个字段开始比较
                if (vbs.length > 2) vbs = Arrays.copyOfRange(vbs, 2, vbs.length);
                break;
            // A four-character first field is taken as a year: the second field is left-padded
            // with zeros to four characters and appended to it, leaving the second field empty.
            // Example: "2015.12" becomes ["20150012", ""]. The other side then drops its first two
            // fields if it has more than two.
            case 2: // 0.1, 2015.12, 2015.1205
                if (vas[0].length() == 4)
                {
                    vas[1] = (vas[1].length() >= 4 ? vas[1] : padLeft(vas[1], 4, '0'));
                    vas[0] += vas[1];
                    vas[1] = "";
                }
                if (vbs.length > 2) vbs = Arrays.copyOfRange(vbs, 2, vbs.length);
                break;
            // With four fields and a four-character third field, the third and fourth fields merge
            // the same way. Example: "2015" and "3" become "20150003", and the fourth field
            // becomes "".
            case 4:
                if (vas[2].length() == 4)
                {
                    vas[3] = (vas[3].length() >= 4 ? vas[3] : padLeft(vas[3], 4, '0'));
                    vas[2] += vas[3];
                    vas[3] = "";
                }
                break;
            default:
                break;
            }

            // Runs after the first switch, so it sees vbs after any shortening there. It applies
            // the same rules in reverse to adjust vas.
            switch (vbs.length)
            {
            case 1:
                if (vas.length > 2) vas = Arrays.copyOfRange(vas, 2, vas.length);
                break;
            case 2: // 0.1, 2015.12, 2015.1205
                if (vbs[0].length() == 4)
                {
                    vbs[1] = (vbs[1].length() >= 4 ? vbs[1] : padLeft(vbs[1], 4, '0'));
                    vbs[0] += vbs[1];
                    vbs[1] = "";
                }
                if (vas.length > 2) vas = Arrays.copyOfRange(vas, 2, vas.length);
                break;
            case 4:
                if (vbs[2].length() == 4)
                {
                    vbs[3] = (vbs[3].length() >= 4 ? vbs[3] : padLeft(vbs[3], 4, '0'));
                    vbs[2] += vbs[3];
                    vbs[3] = "";
                }
                break;
            default:
                break;
            }

            // Only the common leading fields are compared, and the first difference decides.
            // Example: "2015.12" against "2015.1205" compares 20150012 with 20151205 and returns
            // -1193.
            int i = Math.min(vas.length, vbs.length);
            for (int j = 0; j < i; ++j)
            {
                int c;
                // When both fields are all digits, the numeric difference is used, so "10" sorts
                // after "9", where a text comparison would put it first.
                if (TextUtils.isDigitsOnly(vas[j]) && TextUtils.isDigitsOnly(vbs[j]))
                {
                    // 纯数字
                    c = Integer.parseInt(vas[j]) - Integer.parseInt(vbs[j]);
                }
                else
                {
                    c = vas[j].compareToIgnoreCase(vbs[j]);
                }
                if (c != 0) return c;
            }

            return (vas.length - vbs.length);
        }
        catch (Exception ex)
        {
        }

        // Reached when any step above throws, for example Integer.parseInt on a digit field too
        // long for an int. It falls back to a case-insensitive comparison of the whole strings.
        return va.compareToIgnoreCase(vb);
    }

    public static boolean isValidMacAddress(@Nullable String addr)
    {
        if (TextUtils.isEmpty(addr)) return false;
        return !addr.equalsIgnoreCase("00:00:00:00:00:00");
    }

    public static boolean isValidUrl(String daemonUrl)
    {
        try
        {
            // True only when Uri.parse yields a non-empty host, which needs a scheme: a bare
            // "host/x" has no host. Any throwable gives false.
            return !TextUtils.isEmpty(Uri.parse(daemonUrl).getHost());
        }
        catch (Throwable t)
        {
        }
        return false;
    }

    public static String urlEncode(String url)
    {
        if (TextUtils.isEmpty(url)) return url;
        try
        {
            // URLEncoder turns spaces into '+'. Replacing every '+' with %20 afterwards is exact,
            // because a literal '+' in the input has already been encoded as %2B. If the encoding
            // throws, the trace is printed and the input is returned.
            return URLEncoder.encode(url, "utf-8").replaceAll("\\+", "%20");
        }
        catch (UnsupportedEncodingException e)
        {
            e.printStackTrace();
        }
        return url;
    }

    public static String removeWhitespace(String url)
    {
        if (TextUtils.isEmpty(url)) return url;
        // Removes only spaces, tabs, CR, LF and the ideographic space U+3000. Other whitespace
        // characters stay.
        return url.replace(" ", "").replace("\t", "").replace("\r", "").replace("\n", "")
                .replace("\u3000", "");
    }

    public static final String alphabet = "BgZvPNjyXiH0fJGoEAuDkxR5U4bMrhOsa8_2WQznmC1T96KqedFwlSV$I3pL7cYt";
    /**
     * Maps '0'-'9' to 0-9, 'A'-'Z' to 10-35, 'a'-'z' to 36-61, '_' to 62 and '$' to 63, so every
     * index fits the 64-character alphabet. Any other char gives -1. Example: 'c' gives 36 + 2 =
     * 38.
     */
    static protected int alphabetIndex(char ch)
    {
        if ((ch >= '0') && (ch <= '9')) return ch - '0';
        if ((ch >= 'A') && (ch <= 'Z')) return ch - 'A' + 10;
        if ((ch >= 'a') && (ch <= 'z')) return ch - 'a' + 36;
        if (ch == '_') return 62;
        if (ch == '$') return 63;
        return -1;
    }

    /**
     * Replaces each character that alphabetIndex accepts with the alphabet character at that index
     * and copies all others, so the output is as long as the input.
     */
    public static String substituteAlphabet(String arg)
    {
        if (TextUtils.isEmpty(arg)) return arg;
        StringBuilder sb = new StringBuilder(arg.length());
        for (int i = 0; i < arg.length(); i++)
        {
            char ch = arg.charAt(i);
            int index = alphabetIndex(ch);
            if (index >= 0) ch = alphabet.charAt(index);
            sb.append(ch);
        }
        return sb.toString();
    }

    @Nullable
    public static String[] splitFields(@Nullable String str)
    {
        if (str == null) return null;
        // The separators are '|', ';' and ','. The leading backslash escapes the first '|' inside
        // the character class that splitByChars builds.
        return splitByChars(str, "\\|;,");
    }

    public static String removeSuffixIgnoreCase(@Nullable String name, @Nullable String suffix)
    {
        return removeSuffix(name, suffix, true);
    }

    @Nullable
    public static String readString(@NonNull byte[] bytes, int offset, int count)
    {
        // count is passed as the exclusive end index, not as a length. The advanced offset stays
        // inside a fresh IntValue, so the caller never sees it, and the default charset is used.
        return readNullTerminated(bytes, new IntValue(offset), count, null);
    }

    @Nullable
    public static String readNullTerminated(@NonNull byte[] bytes, IntValue offset, int end, String charset)
    {
        // When the range is invalid (a negative start, a start past end, or end past the array),
        // null is returned and offset is left untouched.
        if ((bytes == null) || (offset.value < 0) || (offset.value > end) || (end > bytes.length)) return null;

        try
        {
            String result = null;
            int pos = -1;
            int start = offset.value;
            // offset is set to end before the scan, so it is already right when no zero byte is
            // found. Example: bytes 'A','B',0,'C','D' with offset 0 and end 5 give "AB" and leave
            // offset at 3.
            offset.value = end;

            for (int i = start; i < end; i++)
            {
                if (bytes[i] == 0) // 字符串的结束标志是0
                {
                    offset.value = i + 1;
                    pos = i;
                    break;
                }
            }

            if (pos < 0) pos = end;

            // An empty charset falls back to DzApplication.getCharsetName(). A decoding failure is
            // printed and the method returns null.
            if (TextUtils.isEmpty(charset)) charset = DzApplication.getCharsetName();
            result = new String(bytes, start, pos - start, charset);

            return result;
        }
        catch (Throwable t)
        {
            t.printStackTrace();
        }

        return null;
    }

    public static String formatMac(byte b1, byte b2, byte b3, byte b4, byte b5, byte b6)
    {
        // Each byte passes through IntValue.unsignedByte before the int overload formats it as
        // upper-case hex, at least two digits per part, separated by colons.
        return formatMac(IntValue.unsignedByte(b1), IntValue.unsignedByte(b2),
                IntValue.unsignedByte(b3), IntValue.unsignedByte(b4),
                IntValue.unsignedByte(b5), IntValue.unsignedByte(b6));
    }

    public static String formatMac(int b1, int b2, int b3, int b4, int b5, int b6)
    {
        return String.format("%02X:%02X:%02X:%02X:%02X:%02X", b1, b2, b3, b4, b5, b6);
    }

    @Nullable
    public static String formatMac(@Nullable byte[] bytes)
    {
        // Needs at least six bytes and uses only the first six. Otherwise returns null.
        if ((bytes != null) && (bytes.length >= 6))
        {
            return formatMac(bytes[0], bytes[1], bytes[2], bytes[3], bytes[4], bytes[5]);
        }
        return null;
    }

    @Nullable
    public static String formatMacAt(@Nullable byte[] bytes, int offset)
    {
        // The six bytes from offset onward must lie inside the array. Otherwise returns null.
        if ((bytes != null) && (offset >= 0) && (offset + 6 <= bytes.length))
        {
            return formatMac(bytes[offset], bytes[offset + 1], bytes[offset + 2],
                    bytes[offset + 3], bytes[offset + 4], bytes[offset + 5]);
        }
        return null;
    }

    public static String formatResource(int resId, Object ... args)
    {
        return formatResource(DzApplication.getContext(), resId, args);
    }

    public static String formatResource(Context context, int resId, Object ... args)
    {
        // Any failure, including a null context, a missing resource or a bad format, is logged
        // with the resource id and returns "".
        try
        {
            Resources resources = context.getResources();
            String format = resources.getString(resId);
            return String.format(format, args);
        }
        catch (Throwable t)
        {
            LOGGER.error("", "DzString.format(.., %d, ..) failed for %s", resId, t.toString());
        }
        return "";
    }

    @NonNull
    public static String nullToEmpty(@Nullable String str)
    {
        return (str == null ? "" : str);
    }

    public static String toStringSafe(Object value)
    {
        return (value == null ? "(null)" : value.toString());
    }

    public static int indexOfAnyFrom(@Nullable String value, @Nullable String anyOf, int start)
    {
        int pos = -1;

        // Returns the smallest index, at or after start, of any character in anyOf, or -1 if none
        // occurs. A negative start counts as 0. Example: "a,b;c" with anyOf ";," gives 1.
        if (TextUtils.isEmpty(value)) return pos;
        if (TextUtils.isEmpty(anyOf)) return pos;

        if (start < 0) start = 0;
        for (int i = 0, c = anyOf.length(); i < c; i++)
        {
            char ch = anyOf.charAt(i);
            int index = value.indexOf(ch, start);
            if ((index >= 0) && ((pos < 0) || (pos > index))) pos = index;
        }

        return pos;
    }

    public static int codePointAt(CharSequence s, int index)
    {
        // An index outside the sequence gives 0 instead of throwing.
        return (((index >= 0) && (index < s.length())) ? Character.codePointAt(s, index) : 0);
    }
    public static int codePointCount(CharSequence s)
    {
        return (TextUtils.isEmpty(s) ? 0 : Character.codePointCount(s, 0, s.length()));
    }

    public static String[] splitByChar(@Nullable String str, char ch)
    {
        // Wraps ch in a regex character class, so a character such as '.' splits literally.
        return (str == null ? null : str.split("[" + ch + "]"));
    }

    public static String[] splitByChars(@Nullable String str, @Nullable CharSequence separators)
    {
        if (str == null) return null;
        // Empty separators give the whole string as the only element. Otherwise the separators are
        // joined with '|' into one character class, and String.split drops trailing empty fields.
        if (TextUtils.isEmpty(separators)) return new String[]{ str.toString() };

        String reg = "";
        for (int i = 0; i < separators.length(); i++) reg += "|" + separators.charAt(i);
        return str.split("[" + reg.substring(1) + "]");
    }

    @Nullable
    public static String joinIterable(String separator, @Nullable Iterable<?> args)
    {
        if (args == null) return null;

        String result = "";
        for (Object arg : args)
        {
            // A null item becomes empty text but keeps its separator: [a, null, b] with "," gives
            // "a,,b". The extra leading separator is cut off after the loop.
            result += separator + (arg == null ? "" : arg.toString());
        }

        return (TextUtils.isEmpty(result) ? "" : result.substring(separator.length()));
    }

    @Nullable
    public static String joinArray(String separator, @Nullable String[] args)
    {
        if (args == null) return null;

        String result = "";
        for (String arg : args)
        {
            // Unlike joinIterable, null and empty items are skipped along with their separator:
            // {"a", "", "b"} with "," gives "a,b".
            if (TextUtils.isEmpty(arg)) continue; // 会忽略为空的参数
            result += separator + arg;
        }

        return (TextUtils.isEmpty(result) ? "" : result.substring(separator.length()));
    }

    @Nullable
    public static String joinInts(@Nullable int[] args)
    {
        return joinInts(";", args);
    }

    @Nullable
    public static String joinInts(String separator, @Nullable int[] args)
    {
        if (args == null) return null;

        String result = "";
        for (int arg : args)
        {
            // Every number gets a leading separator, and only the first one is stripped. An empty
            // array gives "".
            result += separator + Integer.toString(arg);
        }

        return (TextUtils.isEmpty(result) ? "" : result.substring(separator.length()));
    }

    public static String repeatChar(char ch, int count)
    {
        if (count <= 0) return "";

        StringBuilder builder = new StringBuilder(count);
        for (int i = 0; i < count; i++) builder.append(ch);
        return builder.toString();
    }

    public static String padLeft(String value, int length, char pad)
    {
        // A non-positive length returns value untouched, even when it is null. Otherwise null
        // becomes "" before padding. Example: padLeft("12", 4, '0') gives "0012", and longer
        // strings are never cut.
        if (length <= 0) return value;

        final String str = nullToEmpty(value);
        if (str.length() >= length) return str;
        return repeatChar(pad, length - str.length()) + str;
    }

    public static String padLeftZero(int value, int length)
    {
        final String str = Integer.toString(value);
        if (str.length() >= length) return str;
        return repeatChar('0', length - str.length()) + str;
    }

    public static String removeSuffix(@Nullable String name, @Nullable String suffix, boolean ignoreCase)
    {
        // name comes back unchanged when either argument is empty, when name is shorter than
        // suffix, or when its tail does not match. Example: ("photo.JPG", ".jpg", true) gives
        // "photo".
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(suffix)) return name;

        if (name.length() < suffix.length()) return name;
        if (ignoreCase) // 忽略大小写的相等比较
        {
            if (name.substring(name.length() - suffix.length()).compareToIgnoreCase(suffix) != 0) return name;
        }
        else
        {
            if (!name.endsWith(suffix)) return name;
        }
        return name.substring(0, name.length() - suffix.length());
    }

    public static String toLower(@Nullable String str)
    {
        return (TextUtils.isEmpty(str) ? str : str.toLowerCase(Locale.getDefault()));
    }

    public static String toUpper(@Nullable String str)
    {
        return (TextUtils.isEmpty(str) ? str : str.toUpperCase(Locale.getDefault()));
    }

    public static String toUpperOrEmpty(@Nullable String str)
    {
        return (TextUtils.isEmpty(str) ? "" : str.toUpperCase(Locale.getDefault()));
    }

    public static String substringRange(@Nullable String str, int start, int end)
    {
        // A start at or beyond the length gives "". An end that is negative, or at or past the
        // length, means the end of the string.
        if (TextUtils.isEmpty(str)) return str;
        if (start >= str.length()) return "";
        return (end < 0 || end >= str.length() ? str.substring(start) : str.substring(start, end));
    }

    public static String hashWithSuffix(@Nullable String value)
    {
        // Null is hashed as "", so null and "" produce the same result.
        return Md5Utils.md5(nullToEmpty(value) + "@");
    }

    protected static int[] cachedInts = null;
}
