/*
 * Static helpers for files on Android. They split and rebuild path strings, escape names, match
 * names against wildcards, and read, write, copy, move, compare and delete files. They also
 * extract zip archives, turn content URIs into readable file paths, and hand files to other apps.
 * The path-string helpers (getFileName, getParentPath, getExtension, composePath) build on one
 * another and treat File.separator as the only separator, and the wildcard listing, copy and
 * delete helpers get their names through them. Nearly every method catches its own exceptions and
 * reports failure as false, null or -1 instead of throwing. The only shared state is the logger
 * and the two comparator instances.
 */
package com.syrovia.common;

import android.annotation.SuppressLint;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import com.syrovia.view.ReceiverUtils;
import org.apache.tools.zip.ZipEntry;
import org.apache.tools.zip.ZipFile;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.nio.channels.FileChannel;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.List;
import java.util.regex.Pattern;

public class FileUtils {
    /**
     * Shared by the helpers that log a failure; each message is a format string followed by the
     * values inserted into it.
     */
    public static final Logger logger = Logger.get("DzCommon");

    /**
     * 通过替换路径或扩展名以产生新的路径。
     *
     * @param src       文件路径。
     * @param dir       新的父目录。若为null，使用src的父目录。
     * @param extension 新的扩展名。若为null，使用src的扩展名。
     * @return 返回新的路径。
     */
    public static String composePath(String src, String dir, String extension) {
        if (src == null)
            return null;

        // The parent path keeps its trailing separator, so the three parts join directly. For
        // example, src "/data/a/notes.txt" with dir null and extension ".bak" gives "/data/a/" +
        // "notes" + ".bak". A src without any separator has parent "", so only the name is
        // returned.
        String path = (dir == null) ? getParentPath(src) : DirectoryUtils.withTrailingSeparator(dir);
        // Extensions carry their leading dot, so a caller-supplied extension must include its own
        // dot; passing "" drops the extension, which NumberedFileName relies on.
        String ext = (extension == null) ? getExtension(src) : extension;

        return path + getNameWithoutExtension(src) + ext;
    }

    /**
     * 判断提供的文件名是否是文件。
     *
     * @param file file对象。
     * @return 如果存在, 并且是一个文件，返回true；否则返回false。
     */
    public static boolean isFile(File file) {
        try {
            return (file.exists() && file.isFile());
        } catch (Exception e) {
            logger.error("", "DzFile.exists(%s) failed for %s", file.getName(), e.toString());
        }

        return false;
    }

    /**
     * Characters that escapeFileName replaces. The character at position k is written as a
     * backtick followed by the letter 'A'+k, so the twelve characters map to A..L. The backtick
     * itself is at position 0, which keeps escaping reversible: a literal backtick becomes "`A".
     */
    private static final String SPECIAL_PART_CHARS = "`#\\/:*?\"'<>|";

    /**
     * 将文件名进行转义，以适合在文件系统中使用。
     *
     * @param fileName 要转义的字符串。
     * @return 返回转义后的文件名。
     */
    public static String escapeFileName(String fileName) {
        if (TextUtils.isEmpty(fileName))
            return fileName;

        int i = 0, j;
        int length = fileName.length();
        String result = "";

        while (i < length) {
            // j is the next position at or after i that holds one of the special characters; a
            // negative value means none remain, and the tail is copied unchanged.
            j = DzString.indexOfAnyFrom(fileName, SPECIAL_PART_CHARS, i);
            if (j < 0) {
                result += fileName.substring(i);
                break;
            }

            result += fileName.substring(i, j);
            result += '`';
            // Adding 65 turns the index into a capital letter. For example, ':' sits at index 4,
            // so "a:b" becomes "a`Eb"; unescapeFileName reverses this.
            result += (char) (SPECIAL_PART_CHARS.indexOf(fileName.charAt(j)) + 65);
            i = j + 1;
        }

        return result;
    }

    /**
     * 确保指定名称的目录存在，不存在则创建。
     *
     * @param dir 文件夹名称
     * @return 成功返回true。
     */
    public static boolean ensureDirExists(String dir) {
        try {
            File fileDir = new File(dir);
            // exists() short-circuits, so an existing path returns true without checking that it
            // is a directory; mkdirs also creates any missing parents.
            return fileDir.exists() || fileDir.mkdirs();
        } catch (Exception e) {
            logger.error("", "DzFile.ensureDirExist(%s) failed for %s", dir, e.toString());
        }

        return false;
    }

    /**
     * 更改路径扩展名。
     *
     * @param file      文件。
     * @param extension 新的扩展名。若为null，使用原有的扩展名。
     * @return 返回新的路径。
     */
    public static String changeExtension(String file, String extension) {
        return composePath(file, null, extension);
    }

    /**
     * 获取不带扩展名的文件名。
     *
     * @param file 文件全名。
     * @return 不带扩展名的文件名。
     */
    public static String getNameWithoutExtension(String file) {
        String src = getFileName(file);
        if (TextUtils.isEmpty(src))
            return src;

        // Only the last dot counts, so "backup.tar.gz" yields "backup.tar", and a name starting
        // with a dot such as ".profile" yields "".
        int i = src.lastIndexOf('.');
        return (i < 0) ? src : src.substring(0, i);
    }

    /**
     * 获取文件扩展名。
     *
     * @param file file
     * @return 文件扩展名，包括“.”。
     */
    public static String getExtension(String file) {
        String src = getFileName(file);
        if (TextUtils.isEmpty(src))
            return src;

        // The extension keeps its dot, so "a/b.txt" gives ".txt". A name without a dot gives ""
        // rather than null, so composePath can append it as is.
        int i = src.lastIndexOf('.');
        return (i < 0) ? "" : src.substring(i);
    }

    /**
     * 获取文件名称。
     *
     * @param file file
     * @return 不带路径的文件名。
     */
    public static String getFileName(String file) {
        if (TextUtils.isEmpty(file))
            return file;

        // Only File.separator is searched, so the path is split at its last separator; a path
        // ending in a separator gives "".
        int i = file.lastIndexOf(File.separator);
        return (i < 0) ? file : file.substring(i + 1);
    }

    /**
     * 获取父路径。
     *
     * @param file file
     * @return 父路径，不包含文件名称。
     */
    public static String getParentPath(String file) {
        if (TextUtils.isEmpty(file))
            return file;

        int i = file.lastIndexOf(File.separator);
        // The separator stays in the result ("/a/b/c.txt" gives "/a/b/"), so callers can append a
        // file name directly.
        return (i < 0) ? "" : file.substring(0, i + 1);
    }

    /**
     * 将文件名或通配符转化为正则表达式。
     * <ul>
     * <li>仅处理“.”、“*”和“?”，其它字符均视为有意义的字符。</li>
     * <li>“.”转义后表示为“\.”</li>
     * <li>“*”转义后表示为“.*”</li>
     * <li>“?”转义后表示为“.”</li>
     * </ul>
     *
     * @param pattern 文件名或通配符。
     * @return 生成的正则表达式。
     */
    public static Pattern wildcardToPattern(String pattern) {
        // A null or empty pattern matches every name.
        if (TextUtils.isEmpty(pattern))
            return Pattern.compile("^.*$");

        // Dots are first parked as the \1 character so that the later step turning '?' into '.'
        // cannot mix with literal dots. Next, '*' becomes ".*" and backslashes are doubled, and
        // only then do the parked dots become an escaped dot. For example, "*.txt" becomes
        // ".*\.txt".
        String regex = pattern.replace('.', '\1').replace('?', '.').replace("*", ".*").replace("\\", "\\\\").replace("\1", "\\.");
        // Anchoring with ^ and $ forces a whole-name match, and CASE_INSENSITIVE lets "*.TXT"
        // match "a.txt". DOTALL lets ".*" also span line-break characters.
        return (Pattern.compile("^" + regex + "$", Pattern.DOTALL | Pattern.CASE_INSENSITIVE));
    }

    /**
     * 判断指定名称是否已经是目录形式，即以路径分隔符结尾。
     *
     * @param name 文件或文件夹名称
     * @return 返回具有路径分隔符结尾的路径。
     */
    public static String ensureTrailingSeparator(String name) {
        if (TextUtils.isEmpty(name))
            return name;

        // An input that already ends with the separator is returned unchanged, so repeated calls
        // never double the separator.
        return name.endsWith(File.separator) ? name : (name + File.separator);
    }

    /**
     * 判断指定名称的文件是否是文本文件。
     *
     * @param fileName 文件名
     * @return 返回是否为文本文件。
     */
    public static boolean isTextFile(String fileName) {
        if (TextUtils.isEmpty(fileName))
            return false;

        return isTextFile(new File(fileName));
    }

    /**
     * 读取文件中的所有内容，以byte[]形式返回。
     *
     * @param fileName 需要读取的文件名。
     * @return 返回文件中的内容，以byte[]形式返回。
     */
    public static byte[] readBytes(String fileName) {
        if (TextUtils.isEmpty(fileName))
            return null;

        return readBytes(new File(fileName));
    }

    /**
     * 读取文件中的所有内容，以字符串形式返回。
     *
     * @param fileName 需要读取的文件名。
     * @return 返回文件中的内容，以字符串形式返回。
     */
    public static String readText(String fileName) {
        if (TextUtils.isEmpty(fileName))
            return null;

        return readText(new File(fileName));
    }

    /**
     * 获取文件大小。当文件不存在或获取不到文件大小时将返回-1，否则返回文件大小。
     *
     * @param fileName 文件名。
     * @return 获取文件大小。当文件不存在或获取不到文件大小时将返回-1，否则返回文件大小。
     */
    public static long getFileSize(String fileName) {
        try {
            File file = new File(fileName);
            // Only regular files report a size; directories and missing paths fall through to -1,
            // so 0 means an existing empty file.
            if (isFile(file))
                return file.length();
        } catch (Exception e) {
            logger.error("", "DzFile.size(%s) failed for %s", fileName, e.toString());
        }

        return -1;
    }

    /**
     * 判断提供的文件名是否是文件。
     *
     * @param fileName 文件名
     * @return 如果存在, 并且是一个文件，返回true；否则返回false。
     */
    public static boolean isFile(String fileName) {
        return TextUtils.isEmpty(fileName) ? false : isFile(new File(fileName));
    }

    /**
     * 复制文件。
     *
     * @param srcName 原始文件名
     * @param dstName 目标文件文件名
     * @return 成功返回true。
     */
    public static boolean copyFile(String srcName, String dstName) {
        return copyFile(srcName, dstName, true);
    }

    /**
     * 复制指定文件夹下的所有满足通配符条件的文件到指定目录下。
     *
     * @param srcDir   原始文件所在目录
     * @param wildcard 通配符
     * @param dstDir   目标目录
     * @return 成功返回已复制的文件数量。失败则返回 -1。
     */
    public static int copyFiles(String srcDir, String wildcard, String dstDir) {
        // Both directories are made to end with a separator so that each listed bare name can be
        // appended directly below.
        srcDir = ensureTrailingSeparator(srcDir);
        dstDir = ensureTrailingSeparator(dstDir);
        List<String> lst = listFilesMatching(srcDir, wildcard);
        // A missing source directory (null list) and a pattern with no matches both report 0
        // copied files.
        if ((lst == null) || lst.isEmpty())
            return 0;

        for (String filename : lst) {
            // Copies overwrite existing targets. The first failure stops the loop and returns -1,
            // and files copied before it stay in place.
            if (!copyFile(srcDir + filename, dstDir + filename))
                return -1;
        }

        return lst.size();
    }

    /**
     * 移动文件。目标文件已存在时返回失败。
     *
     * @param srcName 原始文件名
     * @param dstName 目标文件文件名
     * @return 成功返回true。
     */
    public static boolean moveFile(String srcName, String dstName) {
        try {
            File src = new File(srcName);
            // The source must be an existing regular file and the target must not exist, so this
            // overload never replaces a file.
            if (!isFile(src))
                return false;

            File dst = new File(dstName);
            if (isFile(dst))
                return false;

            // For an absolute target the parent directory is created first, so that the rename or
            // copy has somewhere to write; relative targets skip this step.
            if ((dstName.charAt(0) == File.separatorChar) && !DirectoryUtils.createDirectory(getParentPath(dstName)))
                return false;

            // A rename is tried first. When it fails, the content is copied through channels by
            // the File overload, which then deletes the source.
            if (src.renameTo(dst))
                return true;

            return moveFile(src, dst);
        } catch (Exception e) {
            logger.error("", "DzFile.move(%s, %s) failed for %s", srcName, dstName, e.toString());
        }

        return false;
    }

    /**
     * 保存文本内容到文件中。始终覆写已有文件。
     *
     * @param fileName 需要保存的文件名。
     * @param text     需要保存的内容，以字符串形式提供。
     * @return 成功返回 true。
     */
    public static boolean writeText(String fileName, String text) {
        return writeText(fileName, text, true);
    }

    /**
     * 获取指定目录下的所有符合给定过滤条件的文件名列表。
     *
     * @param dirName 目录名称。
     * @param filter  要执行的过滤条件。
     * @return 符合条件的文件名称集合。
     */
    public static DzArrayList<String> listFiles(String dirName, DzString.StringFilter filter) {
        if (dirName == null)
            return null;

        try {
            File dir = new File(dirName);
            // Null is returned for a missing path or a plain file, while an existing empty
            // directory yields an empty list.
            if (!dir.isDirectory()) {
                return null;
            }

            // dir.list() can return null on an I/O error; that case is handled like an empty
            // directory.
            String[] names = dir.list();
            DzArrayList<String> ret = new DzArrayList<>();
            if (names != null && names.length > 0) {
                for (String name : names) {
                    // The filter sees bare names, not full paths. A null filter throws inside the
                    // try, and the method then returns null.
                    if (filter.isNeeded(name)) {
                        ret.add(name);
                    }
                }
            }

            return ret;
        } catch (Exception e) {
        }

        return null;
    }

    /**
     * 比较指定两个文件的二进制内容是否相同。
     *
     * @param fileName1 文件1完整路径
     * @param fileName2 文件2完整路径
     * @return True 表示文件相同，反之False
     */
    public static boolean isSameContent(String fileName1, String fileName2) {
        return isSameContent(new File(fileName1), new File(fileName2));
    }

    /**
     * 读取文件中的所有内容，以字符串形式返回。
     *
     * @param file 需要读取的文件。
     * @return 返回文件中的内容，以字符串形式返回。
     */
    public static String readText(File file) {
        // Null, missing paths and directories all return null before any stream is opened.
        if ((file == null) || !file.exists() || file.isDirectory()) {
            return null;
        }

        FileInputStream fis = null;

        try {
            fis = new FileInputStream(file);
            // The buffer is sized from file.length() cast to int and is filled by a single read
            // call before it is decoded as UTF-8.
            byte[] buf = new byte[(int) file.length()];
            fis.read(buf);
            fis.close();

            return new String(buf, "UTF-8");
        } catch (Throwable e) {
        }

        // Reached only when the try failed: the stream is closed if it was opened, and null is
        // reported.
        if (fis != null) {
            try {
                fis.close();
            } catch (Throwable e) {
            }
        }

        return null;
    }

    /**
     * 查找指定目录下第一个满足通配符条件的文件。
     *
     * @param srcDir   需要查找的目录名
     * @param wildcard 要查找的文件名通配符或文件名
     * @return 找到的第一个文件的完整路径。没有找到时返回null。
     */
    public static String findFirstMatch(String srcDir, String wildcard) {
        try {
            File dir = new File(srcDir);
            if (!dir.isDirectory()) {
                return null;
            }

            Pattern pt = wildcardToPattern(wildcard);
            // Names are tested in the order dir.list() returns them, which is not guaranteed to be
            // sorted, so with several matches the one found first is not necessarily the
            // alphabetically first.
            String[] names = dir.list();
            if (names != null && names.length > 0) {
                for (String name : names) {
                    if (pt.matcher(name).matches()) {
                        // The match comes back as a full path: srcDir with a trailing separator
                        // plus the name.
                        return ensureTrailingSeparator(srcDir) + name;
                    }
                }
            }
        } catch (Exception e) {
        }

        return null;
    }

    /**
     * 获取指定目录下所有满足通配符条件的文件名列表。
     *
     * @param srcDir   需要查找的目录名
     * @param wildcard 要查找的文件名通配符或文件名
     * @return 符合条件的文件名称集合。目录不存在时返回null。
     */
    public static DzArrayList<String> listFilesMatching(String srcDir, String wildcard) {
        // The wildcard is compiled once and wrapped in a PatternFilter for listFiles, so null
        // means the directory is missing and an empty list means no name matched.
        Pattern pt = wildcardToPattern(wildcard);
        return(listFiles(srcDir, new PatternFilter(pt)));
    }

    /**
     * 读取文件中的所有内容，以byte[]形式返回。
     *
     * @param file 需要读取的文件。
     * @return 返回文件中的内容，以byte[]形式返回。
     */
    public static byte[] readBytes(File file) {
        if ((file == null) || !file.exists() || file.isDirectory()) {
            return null;
        }

        FileInputStream fis = null;
        try {
            fis = new FileInputStream(file);
            // As in readText, the file is read into one array of file.length() bytes; a
            // zero-length file yields an empty array, not null.
            byte[] buf = new byte[(int) file.length()];
            fis.read(buf);
            fis.close();

            return buf;
        } catch (Throwable e) {
        }

        if (fis != null) {
            try {
                fis.close();
            } catch (Throwable e) {
            }
        }

        return null;
    }

    /**
     * 删除指定文件夹下的所有满足通配符条件的文件。
     *
     * @param srcDir   需要删除的目录名
     * @param wildcard 要删除的文件名通配符或文件名
     * @return 成功返回已删除的文件数量。失败则返回 -1。
     */
    public static int deleteFilesMatching(String srcDir, String wildcard) {
        // Matches are removed through deleteFile, which deletes recursively, so a matching
        // subdirectory goes together with all its contents.
        srcDir = ensureTrailingSeparator(srcDir);
        List<String> lst = listFilesMatching(srcDir, wildcard);
        if ((lst == null) || lst.isEmpty())
            return 0;

        for (String filename : lst) {
            // The first failed deletion stops the loop and returns -1; earlier deletions are not
            // undone.
            if (!deleteFile(srcDir + filename))
                return -1;
        }

        return lst.size();
    }

    /**
     * 删除指定名称的文件。
     *
     * @param file 文件名
     * @return 成功返回true。
     */
    public static boolean deleteFile(String file) {
        try {
            return deleteFile(new File(file));
        } catch (Exception e) {
            logger.error("", "DzFile.delete(%s) failed for %s", file, e.toString());
        }

        return false;
    }

    /**
     * 将文件名进行反转义，显示为真实形式。
     *
     * @param fileName 要反转义的字符串。
     * @return 返回反转义后的文件名。
     */
    public static String unescapeFileName(String fileName) {
        if (TextUtils.isEmpty(fileName))
            return fileName;

        int i = 0, j;
        int length = fileName.length();
        String result = "";

        while (i < length) {
            // Only a backtick followed by another character can start an escape; a backtick at the
            // very end is copied as is by the check below.
            j = fileName.indexOf('`', i);
            if ((j < 0) || (j + 1 == length)) {
                result += fileName.substring(i);
                break;
            }
            // 根据`后面的字符查找在SPECIAL_PART_CHARS中的位置
            result += fileName.substring(i, j);
            char ch = fileName.charAt(j + 1);
            // Letters A..L, or a..l, index back into SPECIAL_PART_CHARS, so "a`Eb" becomes "a:b"
            // again.
            if (ch >= 'A' && ch <= 'L') {
                result += SPECIAL_PART_CHARS.charAt(ch - 'A');
            } else if (ch >= 'a' && ch <= 'l') {
                // 小写形式同样支持
                result += SPECIAL_PART_CHARS.charAt(ch - 'a');
            } else {
                // Any other character after a backtick is not an escape. The backtick is kept and
                // scanning resumes at that character, so "`Z" stays "`Z".
                result += '`';
                i = j + 1;
                continue;
            }
            // An escape consumes two characters: the backtick and its letter.
            i = j + 2;
        }

        return result;
    }

    /**
     * 读取文件中的所有内容，以字符串形式返回。
     * 依次判断UTF8/UNICODE/字符表形式，如果均不是，则使用字符表形式。
     *
     * @param file 需要读取的文件。
     * @return 返回文件中的内容，以字符串形式返回。
     */
    public static String readTextWithBom(File file) {
        if ((file == null) || !file.exists() || file.isDirectory()) {
            return null;
        }

        FileInputStream fis = null;
        try {
            fis = new FileInputStream(file);
            byte[] bytes = new byte[(int) file.length()];
            fis.read(bytes);
            fis.close();

            // Byte-order marks are tested in order: EF BB BF for UTF-8, FF FE for little-endian
            // UTF-16, and FE FF for big-endian UTF-16. The mark itself is left out of the decoded
            // text.
            if ((bytes.length >= 3) && (bytes[0] == (byte) 0xEF) && (bytes[1] == (byte) 0xBB) && (bytes[2] == (byte) 0xBF)) {
                // UTF-8格式
                return new String(bytes, 3, bytes.length - 3, "UTF-8");
            }

            // For UTF-16 the length is rounded down to an even count with & ~1, so a stray final
            // byte is dropped. For example, 7 bytes give 6, minus the 2-byte mark, so 4 bytes (2
            // characters) are decoded.
            if ((bytes.length >= 2) && (bytes[0] == (byte) 0xFF) && (bytes[1] == (byte) 0xFE)) {
                // UNICODE格式
                return new String(bytes, 2, (bytes.length & ~1) - 2, "UTF-16LE");
            }

            if ((bytes.length >= 2) && (bytes[0] == (byte) 0xFE) && (bytes[1] == (byte) 0xFF)) {
                // 大端序UNICODE格式，先交换每对字节，然后以UNICODE格式读取
                for (int i = 2, len = bytes.length & ~1; i < len; i += 2) {
                    // Swapping each pair after the mark turns big-endian units into little-endian
                    // ones, so the same UTF-16LE decoding serves both orders; bytes 0 and 1 are
                    // skipped anyway and stay unswapped.
                    byte b = bytes[i];
                    bytes[i] = bytes[i + 1];
                    bytes[i + 1] = b;
                }
                return new String(bytes, 2, (bytes.length & ~1) - 2, "UTF-16LE");
            }

            // Without a recognised mark, including for UTF-8 files saved without one and for empty
            // files, the bytes are decoded as GBK.
            if (true) {
                // 字符表形式
                return new String(bytes, "GBK");
            }
        } catch (Throwable e) {
        }

        if (fis != null) {
            try {
                fis.close();
            } catch (Throwable e) {
            }
        }

        return null;
    }

    /**
     * 移动文件。始终覆写目标文件。
     *
     * @param src 原始文件名
     * @param dst 目标文件文件名
     * @return 成功返回true。
     */
    public static boolean moveFile(File src, File dst) {
        FileChannel inFC = null;
        FileChannel outFC = null;

        try {
            // Opening the output stream creates or truncates dst, so this overload overwrites an
            // existing target; the String overload checks for that before calling here.
            inFC = new FileInputStream(src).getChannel();
            outFC = new FileOutputStream(dst).getChannel();
            // transferTo copies from position 0 for inFC.size() bytes into the output channel.
            inFC.transferTo(0, inFC.size(), outFC);

            // The input channel is closed before the source is deleted, while outFC stays open
            // until the finally block.
            if (inFC != null) {
                inFC.close();
                inFC = null;
            }

            // The deletion result is not checked, so the move reports success once the copy
            // finishes, even if the source remains.
            deleteRecursively(src, true);
            return true;
        } catch (Exception e) {
            logger.error("", "DzFile.move(%s) failed from %s to %s", src.getPath(), dst.getPath(), e.toString());
        } finally {
            if (inFC != null) {
                try {
                    inFC.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (outFC != null) {
                try {
                    outFC.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return false;
    }

    /**
     * 判断提供的文件是否是文本文件。
     *
     * @param file 需要读取的文件对象。
     * @return 返回是否为文本文件。
     */
    public static boolean isTextFile(File file) {
        InputStream inputStream = null;
        // Only the first 64 bytes are inspected; longer files are judged by that prefix alone.
        byte[] buff = new byte[64];

        if ((file == null) || !file.exists() || file.isDirectory())
            return false;

        try {
            int len = (int) file.length();
            // An empty file counts as text.
            if (len <= 0) {
                return true;
            }

            if (len > buff.length) {
                len = buff.length;
            }

            // 读取数据
            inputStream = new FileInputStream(file);
            inputStream.read(buff, 0, len);

            // 判断是否出现控制字符
            for (int i = 0; i < len; i++) {
                // Bytes 0 to 8 mark binary content. Tab, line feed, carriage return and every byte
                // from 0x80 up (negative as a Java byte) are accepted, so UTF-8 and GBK text pass.
                if ((buff[i] >= 0) && (buff[i] <= 8)) {
                    return false;
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
            return false;
        } finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                    inputStream = null;
                }
            } catch (Exception e) {
                // 此处不能抛出异常，忽略掉
            }
        }

        return true;
    }

    /**
     * 比较指定两个文件的二进制内容是否相同。
     *
     * @param srcName  原始文件名
     * @param destName 目标文件文件名
     * @return 二进制内容相同返回true，不同或无法比较时返回false。
     */
    public static boolean isSameContent(File srcName, File destName) {
        // 512 is the block size for the comparison. A null argument sets it to 0, which makes both
        // lengths -1, so the method returns false.
        int len = (srcName != null) && (destName != null) ? 512 : 0;
        long len1 = (len > 0) ? srcName.length() : -1;
        long len2 = (len > 0) ? destName.length() : -1;

        if ((len1 < 0) || (len2 < 0))
            return false;
        // Different lengths prove different content without opening either file, and two zero
        // lengths count as identical.
        if (len1 != len2)
            return false;
        if (len1 == 0)
            return true;

        byte[] buff1 = new byte[len];
        byte[] buff2 = new byte[len];
        FileInputStream fis1 = null;
        FileInputStream fis2 = null;
        boolean ret = true;

        try {
            fis1 = new FileInputStream(srcName);
            fis2 = new FileInputStream(destName);

            // The do/while(false) lets each case leave with break and still reach the stream
            // cleanup below.
            do {
                // Files of at most one block are compared in full.
                if (len1 <= buff1.length) {
                    // 读取数据
                    fis1.read(buff1, 0, (int) len1);
                    fis2.read(buff2, 0, (int) len1);
                    ret = DzArrays.rangeEquals(buff1, buff2, 0, (int) len1);
                    break;
                }

                // 比较开始处的数据
                fis1.read(buff1, 0, buff1.length);
                fis2.read(buff2, 0, buff1.length);
                if (!DzArrays.rangeEquals(buff1, buff2, 0, buff1.length)) {
                    ret = false;
                    break;
                }

                // For files of at most two blocks, the first block was compared above and the
                // remainder is compared here.
                if (len1 <= buff1.length * 2) {
                    // 比较剩余的数据
                    fis1.read(buff1, 0, (int) (len1 - buff1.length));
                    fis2.read(buff2, 0, (int) (len1 - buff1.length));
                    ret = DzArrays.rangeEquals(buff1, buff2, 0, (int) (len1 - buff1.length));
                    break;
                }

                // 比较结尾处的数据
                fis1.skip(len1 - buff1.length * 2);
                fis2.skip(len1 - buff1.length * 2);
                fis1.read(buff1, 0, buff1.length);
                fis2.read(buff2, 0, buff1.length);
                ret = DzArrays.rangeEquals(buff1, buff2, 0, buff1.length);
                break;
            } while (false);
        } catch (Throwable e) {
            // Any read error makes the files count as different.
            ret = false;
        }

        try {
            if (fis2 != null) {
                fis2.close();
                fis2 = null;
            }

            if (fis1 != null) {
                fis1.close();
                fis1 = null;
            }
        } catch (Throwable e) {
        }

        return ret;
    }

    /**
     * 解压文件。
     *
     * @param zipFile    zip文件名。
     * @param outDirPath 要输出的目录名。
     * @param password   压缩包密码，为空时使用默认密码。
     * @return 解压成果
     */
    public static boolean unzip(String zipFile, String outDirPath, String password) {
        // One 1 MiB buffer is reused for every entry.
        byte[] buf = new byte[1 << 20]; // 1M
        InputStream inputStream = null;
        FileOutputStream fos = null;
        ZipFile zipZipFile = null;
        try {
            File dir = new File(outDirPath);
            if (!dir.exists()) {
                dir.mkdirs();
            }

            if (TextUtils.isEmpty(password))
                password = DzApplication.getZipPassword();

            zipZipFile = new ZipFile(zipFile, password);
            Enumeration<ZipEntry> zList = zipZipFile.getEntries();
            ZipEntry zipEntry = null;
            while (zList.hasMoreElements()) {
                zipEntry = zList.nextElement();
                // Directory entries are skipped; the directories a file needs are created from its
                // parent path further down.
                if (zipEntry.isDirectory()) {
                    continue;
                }

                inputStream = zipZipFile.getInputStream(zipEntry);
                String file = ensureTrailingSeparator(outDirPath) + zipEntry.getName();
                File zFile = new File(file);
                // 跳过解压位置不在输出目录下的条目
                if (!zFile.getCanonicalPath().startsWith(dir.getCanonicalPath() + File.separator)) {
                    inputStream.close();
                    inputStream = null;
                    continue;
                }

                // Missing parent directories are created here before the file itself.
                if (!zFile.exists()) {
                    File dirFile = zFile.getParentFile();
                    if (!dirFile.exists()) {
                        dirFile.mkdirs();
                    }
                    zFile.createNewFile();
                }

                // An existing file at the target is truncated and overwritten with the entry's
                // content.
                fos = new FileOutputStream(zFile);
                int r;
                while ((r = inputStream.read(buf)) > 0) {
                    fos.write(buf, 0, r);
                }
                inputStream.close();
                inputStream = null;
                fos.close();
            }
            // The method returns true even when the path check skipped some entries.
            return true;
        } catch (Throwable e) {
            // Any failure while opening the archive or writing an entry returns false, and files
            // already extracted stay on disk.
            e.printStackTrace();
            return false;
        } finally {
            try {
                if (fos != null)
                    fos.close();
            } catch (Throwable e1) {
            }

            try {
                if (inputStream != null)
                    inputStream.close();
            } catch (Throwable e1) {
            }

            try {
                if (zipZipFile != null)
                    zipZipFile.close();
            } catch (Throwable e1) {
            }
        }
    }

    /**
     * 保存文本内容到文件中。
     *
     * @param filename  需要保存的文件名。
     * @param info      需要保存的内容，以字符串形式提供。
     * @param overwrite 指定同名文件存在时是否重写。
     * @return 成功返回 true。
     */
    public static boolean writeText(String filename, String info, boolean overwrite) {
        try {
            // The text is encoded as UTF-8. Because saveBytes rejects empty data, writing an empty
            // string returns false and leaves any existing file untouched.
            return saveBytes(filename, info.getBytes("UTF-8"), overwrite);
        } catch (UnsupportedEncodingException e) {
            return false;
        }
    }

    /**
     * Shared comparator instances; sortFiles uses fileComparator.
     */
    public static final Comparator<File> fileComparator = new FileComparator();
    public static final Comparator<String> stringComparator = new NameComparator();

    /**
     * 复制文件。
     *
     * @param srcName   原始文件名
     * @param dstName   目标文件文件名
     * @param overwrite 指定同名文件存在时是否重写。
     * @return 成功返回true。
     */
    public static boolean copyFile(String srcName, String dstName, boolean overwrite) {
        try {
            // 判断源文件和目标文件
            if (!TextUtils.isEmpty(dstName) && isFile(srcName)) {
                // Opening the output stream would truncate the source if both names named one
                // file, so identical names, compared ignoring case, are refused.
                if (srcName.equalsIgnoreCase(dstName))
                    return false;
                // Without overwrite, an existing target makes the method fall through to false.
                if (overwrite || !isFile(dstName)) {
                    FileInputStream inputStream = null;
                    FileOutputStream outStream = null;
                    boolean ret = false;
                    try {
                        inputStream = new FileInputStream(srcName);
                        outStream = new FileOutputStream(dstName);
                        // copyStream runs the read/write loop and leaves closing to the caller,
                        // which is why both streams are closed in the finally block.
                        ret = copyStream(inputStream, outStream);
                    } catch (FileNotFoundException e) {
                        logger.error("", "DzFile.copy(%s, %s) failed for %s", srcName, dstName, e.toString());
                    } finally {
                        try {
                            if (inputStream != null)
                                inputStream.close();

                            if (outStream != null)
                                outStream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                    return ret;
                }
            }
        } catch (Exception e) {
            logger.error("", "DzFile.copy(%s, %s) failed for %s", srcName, dstName, e.toString());
        }

        return false;
    }

    /**
     * 保存字节流到文件中。始终覆写已有文件。
     *
     * @param stream   需要保存到文件中的输入流。
     * @param filename 需要保存的文件名。
     * @return 成功返回 true。
     */
    public static boolean saveStream(InputStream stream, String filename) {
        return saveStream(stream, filename, true);
    }

    /**
     * 保存字节流到文件中。
     *
     * @param stream    需要保存到文件中的输入流。
     * @param filename  需要保存的文件名。
     * @param overwrite 指定同名文件存在时是否重写。
     * @return 成功返回 true。
     */
    public static boolean saveStream(InputStream stream, String filename, boolean overwrite) {
        if (stream == null)
            return false;
        if (TextUtils.isEmpty(filename))
            return false;
        // This check comes before the stream is opened, because FileOutputStream truncates the
        // target at once.
        if (!overwrite && isFile(filename))
            return false;

        FileOutputStream fos = null;
        boolean ret = false;
        try {
            fos = new FileOutputStream(filename);
            // The input stream is not closed here; it stays with the caller that opened it, as
            // getPathFromUri does with its descriptor stream.
            ret = copyStream(stream, fos);
        } catch (FileNotFoundException e) {
            logger.error("", "DzFile.copy(.., %s) failed for %s", filename, e.toString());
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return ret;
    }

    /**
     * 将输入流中的内容复制到输出流中。
     *
     * @param stream 输入流。
     * @param outs   输出流。不在函数中关闭。
     * @return 成功返回 true。
     */
    public static boolean copyStream(InputStream stream, OutputStream outs) {
        if ((stream == null) || (outs == null))
            return false;

        try {
            // The copy uses 4 KiB chunks, and a read returning 0 or -1 ends it.
            byte[] buf = new byte[1024 << 2]; // 4K
            while (true) {
                int r = stream.read(buf);
                if (r <= 0)
                    break;
                outs.write(buf, 0, r);
            }
            // The output is flushed but, like the input, left open for the caller.
            outs.flush();
        } catch (IOException e) {
            logger.error("", "DzFile.copy(.., ..) failed for %s", e.toString());
            return false;
        }

        return true;
    }

    /**
     * 删除指定名称的文件。
     *
     * @param file 文件对象
     * @return 成功返回true。
     */
    public static boolean deleteFile(File file) {
        try {
            // recurse is true, so this also empties and removes directories.
            return deleteRecursively(file, true);
        } catch (Exception e) {
            logger.error("", "DzFile.delete(%s) failed for %s", file.getName(), e.toString());
        }

        return false;
    }

    /**
     * 删除指定名称的文件或目录。
     * <ul>
     * <li>文件夹不为空时，若recursive==false，返回false，否则全部删除。
     * <li>文件夹不存在或出现未知错误则返回false.
     * </ul>
     *
     * @param file    文件名
     * @param recurse 为空时忽略，为true全部删除，为false不删除直接返回false。
     * @return 成功返回true。
     */
    public static boolean deleteRecursively(File file, boolean recurse) {
        try {
            // A missing path returns false, so deleting something already gone counts as failure.
            if (!file.exists())
                return false;

            if (file.isFile()) {
                return file.delete();
            }

            if (file.isDirectory()) {
                File[] files = file.listFiles();

                // listFiles() returns null for an unreadable directory; that case and an empty
                // directory both go straight to delete().
                if ((files == null) || (files.length == 0)) {
                    return file.delete();
                }

                // A non-empty directory without recurse is left untouched.
                if ((files.length > 0) && !recurse) {
                    // 指定了不删除非空文件夹
                    return false;
                }

                for (File cf : files) {
                    // The first child that cannot be deleted stops the walk. Children deleted
                    // before it stay deleted, and the directory remains.
                    if (!deleteRecursively(cf, recurse)) {
                        return false;
                    }
                }

                return file.delete();
            }
        } catch (Exception e) {
            logger.error("", "DzFile.delete(%s) failed for %s", file.getPath(), e.toString());
        }

        return false;
    }

    /**
     * 从文本文件中读取所有行，以字符串形式返回。
     *
     * @param file_name  需要读取的文件名。
     * @param acceptNull 是否接受空行、长度为0的行。true表示全部接受，false表示仅接受有效的字符串。
     * @return 返回文件中的内容，以字符串形式返回。
     */
    public static ArrayList<String> readLines(String file_name, boolean acceptNull) {
        if (TextUtils.isEmpty(file_name)) {
            return null;
        }

        FileInputStream fis = null;
        InputStreamReader isr = null;
        BufferedReader reader = null;

        try {
            fis = new FileInputStream(file_name);
            // Without a charset argument, InputStreamReader decodes with the platform default
            // charset.
            isr = new InputStreamReader(fis);
            reader = new BufferedReader(isr);
            ArrayList<String> ret = new ArrayList<>();
            String line;
            while ((line = reader.readLine()) != null) {
                // With acceptNull false, empty and whitespace-only lines are dropped; kept lines
                // are stored untrimmed.
                if (acceptNull || !line.trim().isEmpty()) {
                    ret.add(line);
                }
            }

            reader.close();
            reader = null;

            isr.close();
            isr = null;

            fis.close();
            fis = null;

            // Any failure, such as a missing file, returns null rather than a partial list.
            return ret;
        } catch (Throwable e) {
        }

        try {
            if (reader != null) {
                reader.close();
                reader = null;
            }

            if (isr != null) {
                isr.close();
                isr = null;
            }

            if (fis != null) {
                fis.close();
                fis = null;
            }
        } catch (Throwable e) {
        }

        return null;
    }

    /**
     * 保存字节流到文件中。
     *
     * @param fileName  需要保存的文件名。
     * @param data      需要保存的内容，以字节流形式提供。
     * @param overwrite 指定同名文件存在时是否重写。
     * @return 成功返回 true。
     */
    public static boolean saveBytes(String fileName, byte[] data, boolean overwrite) {
        // Null or empty data is rejected, so this never creates an empty file.
        if ((data == null) || (data.length <= 0))
            return false;
        if (TextUtils.isEmpty(fileName))
            return false;
        // Without overwrite, an existing regular file blocks the write, since FileOutputStream
        // would otherwise truncate it.
        if (isFile(fileName) && !overwrite)
            return false;

        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(fileName);
            fos.write(data);
            fos.flush();
            return true;
        } catch (Exception e) {
            logger.error("", "DzFile.saveFile(%s) failed for %s", fileName, e.toString());
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return false;
    }

    /**
     * 保存字符串到文本文件的末尾。
     *
     * @param fileName 需要保存的文件名。
     * @param str      需要保存的内容，以字符串形式提供。
     * @return 成功返回 true 。
     */
    public static boolean writeLine(String fileName, String str) {
        if (TextUtils.isEmpty(fileName))
            return false;

        return writeLine(new File(fileName), str);
    }

    /**
     * 保存字符串到文本文件的末尾。
     *
     * @param file 需要保存的文件。
     * @param str  需要保存的内容，以字符串形式提供。
     * @return 成功返回 true 。
     */
    public static boolean writeLine(File file, String str) {
        if (file == null)
            return false;

        // Each call writes exactly one line end: empty text becomes a bare "\n", and text that
        // lacks one gets it appended.
        if (TextUtils.isEmpty(str)) {
            str = "\n";
        } else if (!str.endsWith("\n")) {
            str += '\n';
        }

        FileOutputStream fos = null;
        OutputStreamWriter writer = null;

        try {
            // The true flag opens in append mode, so earlier content is kept; a missing file is
            // created.
            fos = new FileOutputStream(file, true);
            // The writer encodes with the platform default charset.
            writer = new OutputStreamWriter(fos);
            writer.append(str);
            writer.flush();
            return true;
        } catch (Exception e) {
            logger.error("", "DzFile.appendLine(%s, %s) failed for %s", file.getName(), str.trim(), e.toString());
        } finally {
            // Closing the writer also closes fos, and the second close below then does nothing.
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return false;
    }

    /**
     * 按照特定顺序排列文件列表。
     *
     * @param files 需要排列的文件列表。
     * @return 返回排列后的文件列表。注意：由于是以参数的形式返回，因此返回值总是传入参数本身。
     */
    public static File[] sortFiles(File[] files) {
        if (files == null)
            return null;

        // The sort runs in place, so the caller's array is reordered and returned.
        Arrays.sort(files, 0, files.length, fileComparator);
        return files;
    }

    /**
     * 创建并返回一个字符串的比较器实例。
     *
     * @param ascending 生成的比较器是否按照递增的顺序来排列。
     * @return 返回创建的比较器实例。
     */
    public static Comparator<String> createStringComparator(boolean ascending) {
        return new ReversedNameComparator(ascending);
    }

    /**
     * 将文件长度转化为“B”、“KB” 、“MB”或“GB” 形式的字符串。
     *
     * @param size 文件大小。
     * @return 对应的字符串。
     */
    public static String formatFileSize(long size) {
        String fileSizeString = "";
        DecimalFormat df;
        // The thresholds are 1024, 1048576 (1024 squared) and 1073741824 (1024 cubed). For 1536
        // bytes, 1536/1024 = 1.5 is formatted with "#.0" as "1.5KB". 2621440 bytes give 2.5,
        // formatted with "#.00" as "2.50MB".
        if (size < 1024) {
            // Sizes below 1024, negative values included, are shown as whole bytes.
            fileSizeString = size + "B";
        } else if (size < 1048576) {
            df = new DecimalFormat("#.0");
            fileSizeString = df.format((double) size / 1024) + "KB";
        } else if (size < 1073741824) {
            df = new DecimalFormat("#.00");
            fileSizeString = df.format((double) size / 1048576) + "MB";
        } else {
            df = new DecimalFormat("#.00");
            fileSizeString = df.format((double) size / 1073741824) + "GB";
        }

        return fileSizeString;
    }

    /**
     * 文件编号命名类。
     */
    public static class NumberedFileName {
        /**
         * baseName keeps any directory part, because the name is rebuilt through composePath with
         * the source's parent path.
         */
        public final String baseName; // 不含数字编号和扩展名的文件名。
        public final int number;      // 数字编号。< 0表示无编号。
        public final String extension;// 扩展名，包含尾部的 ) ] }。

        /**
         * 构造函数。
         *
         * @param fullName 带编号的文件全名。
         */
        public NumberedFileName(String fullName) {
            String ext;
            int i;

            // The do/while(false) lets the empty case leave with break, while each final field is
            // still assigned exactly once on every path.
            do {
                if (TextUtils.isEmpty(fullName)) {
                    baseName = "";
                    number = -1;
                    extension = "";
                    break;
                }

                // 分解扩展名
                ext = getExtension(fullName);

                // composePath with an empty extension strips only the extension and keeps the
                // parent path, so "/p/photo (12).jpg" becomes "/p/photo (12)".
                String name = composePath(fullName, null, "");
                // 尾部的 ) ] } 归入扩展名
                if (name.length() > 0) {
                    char ch = name.charAt(name.length() - 1);
                    // Only one closing bracket is moved: "/p/photo (12)" leaves name "/p/photo
                    // (12" and ext ").jpg".
                    if ((ch == ')') || (ch == ']') || (ch == '}')) {
                        ext = ch + ext;
                        name = name.substring(0, name.length() - 1);
                    }
                }

                // 查找数字编号部分
                for (i = 0; (i < 9) && (i < name.length()); ++i) {
                    char ch = name.charAt(name.length() - i - 1);
                    if (!Character.isDigit(ch))
                        break;
                }

                // Continuing the example, i is 2, so baseName becomes "/p/photo (" and number is
                // 12. A name such as "photo.jpg" has no trailing digits and gives number -1.
                if (i > 0) {
                    baseName = name.substring(0, name.length() - i);
                    number = Integer.parseInt(name.substring(name.length() - i, name.length()));
                } else {
                    baseName = name;
                    number = -1;
                }
                extension = ext;
            } while (false);
        }
    }

    /**
     * 获取输入路径真实路径
     *
     * @param uri 图片的URI
     * @return 图片真实路径
     */
    public static String getPathFromUri(Uri uri) {
        // No context is passed, so the application-context fallback below applies.
        return (getPathFromUri(null, uri, false));
    }

    /**
     * 获取输入路径真实路径
     *
     * @param context 当前环境
     * @param uri     图片的URI
     * @return 图片或者其他类型的真实路径
     */
    @SuppressLint("NewApi")
    public static String getPathFromUri(Context context, Uri uri, boolean preferRealPath) {
        Uri dataUri = null;
        String mediaWhereClause;

        // Without a context, the one from ReceiverUtils.getAppContext() is used; if that is also
        // null, nothing can be resolved.
        if (context == null)
            context = ReceiverUtils.getAppContext();

        if (context == null)
            return (null);

        if (uri == null)
            return (null);

        // A file URI already carries the path.
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return (uri.getPath());
        }

        // 根据Android版本的不同，调用不同处理方法
        int sdkVersion = Build.VERSION.SDK_INT;
        // From Android 7.0 onwards, the result is the path of a copy placed under
        // DzApplication.getTempPath(true), not the original location.
        if (sdkVersion >= Build.VERSION_CODES.N) {
            // Android 7.0以上版本，复制到临时目录
            try {
                // When the provider still reports a DATA path, that file is copied directly; null
                // is returned if the copy fails.
                String path = queryColumn(context, uri, MediaStore.MediaColumns.DATA, null, null);
                if (!TextUtils.isEmpty(path)) {
                    // Only the last path segment names the copy, and "." or ".." is rejected, so
                    // the copy lands directly inside the temp directory.
                    String fileName = toTempFileName(path);
                    if (TextUtils.isEmpty(fileName)) {
                        return (null);
                    }

                    String tempFile = DzApplication.getTempPath(true) + fileName;
                    if (!copyFile(path, tempFile, true)) {
                        return (null);
                    }

                    return (tempFile);
                }

                // Without a DATA path, the provider's display name names the copy, and the content
                // is streamed through a read-only file descriptor.
                String fileName = toTempFileName(queryColumn(context, uri, OpenableColumns.DISPLAY_NAME, null, null));
                if (TextUtils.isEmpty(fileName)) {
                    return (null);
                }

                String tempFile = DzApplication.getTempPath(true) + fileName;
                ParcelFileDescriptor descriptor = context.getContentResolver().openFileDescriptor(uri, "r");
                InputStream descStream = new ParcelFileDescriptor.AutoCloseInputStream(descriptor);
                try {
                    if (!saveStream(descStream, tempFile, true)) {
                        return (null);
                    }
                } finally {
                    // saveStream leaves its input open, so it is closed here; AutoCloseInputStream
                    // also closes the descriptor.
                    descStream.close();
                }

                return (tempFile);
            } catch (Throwable e) {
                e.printStackTrace();
            }

            return (null);
        }

        // Before KitKat, or for URIs that are not document URIs, only content URIs are resolved,
        // by reading their DATA column; other schemes give null.
        if (sdkVersion < Build.VERSION_CODES.KITKAT || !DocumentsContract.isDocumentUri(context, uri)) {
            // 不是KITKAT及以上版本或者不是DocumentProvider的Uri
            String scheme = uri.getScheme();
            if ("content".equalsIgnoreCase(scheme)) {
                // For this photos provider authority, the last path segment is returned as the
                // path without any query.
                if ("com.google.android.apps.photos.content".equals(uri.getAuthority())) {
                    // Google图片
                    return (uri.getLastPathSegment());
                }

                return queryColumn(context, uri, MediaStore.MediaColumns.DATA, null, null);
            }

            return (null);
        }

        if ("com.android.externalstorage.documents".equals(uri.getAuthority())) {
            // ExternalStorageProvider
            final String rawDocId = DocumentsContract.getDocumentId(uri);
            // External-storage document ids have the form "volume:relative/path". Only the
            // "primary" volume is mapped, for example "primary:Download/a.pdf" to the external
            // storage directory plus "/Download/a.pdf"; other volumes fall through to null.
            final String[] split = rawDocId.split(":");
            final String type = split[0];

            if ("primary".equalsIgnoreCase(type)) {
                // 设备存储器
                return (Environment.getExternalStorageDirectory() + "/" + split[1]);
            }
        } else if ("com.android.providers.downloads.documents".equals(uri.getAuthority())) {
            // DownloadsProvider
            final String id = DocumentsContract.getDocumentId(uri);
            // The downloads document id is parsed as a number and appended to the public downloads
            // content URI, whose DATA column is then queried.
            final Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.valueOf(id));
            return queryColumn(context, contentUri, MediaStore.MediaColumns.DATA, null, null);
        } else if ("com.android.providers.media.documents".equals(uri.getAuthority())) {
            // MediaProvider
            final String docId = DocumentsContract.getDocumentId(uri);
            // Media document ids look like "image:42". The prefix picks the image, video or audio
            // table, and the number after the colon is matched against _ID.
            final String[] split = docId.split(":");
            final String type = split[0];

            if ("image".equals(type)) {
                dataUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            } else if ("video".equals(type)) {
                dataUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
            } else if ("audio".equals(type)) {
                dataUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
            }

            mediaWhereClause = MediaStore.Files.FileColumns._ID + "=?";
            // An unrecognised prefix leaves dataUri null; the query then fails inside queryColumn,
            // which returns null.
            return queryColumn(context, dataUri, MediaStore.MediaColumns.DATA, mediaWhereClause, new String[]{split[1]});
        }

        return (null);
    }

    /**
     * 取路径中的最后一段作为临时目录下的文件名，“.”与“..”视为无效。
     *
     * @param name 文件名或路径
     * @return 文件名。无效时返回null。
     */
    private static String toTempFileName(String name) {
        if (name == null)
            return null;

        // lastIndexOf gives -1 when there is no '/', so substring(0) keeps the whole name. A path
        // ending in '/' gives "", which callers reject through TextUtils.isEmpty.
        name = name.substring(name.lastIndexOf('/') + 1);
        if (".".equals(name) || "..".equals(name))
            return null;

        return name;
    }

    /**
     * 根据Uri从媒体提供器中查询指定名称的列的值。
     *
     * @param context       内容
     * @param uri           Uri类型
     * @param column        列名
     * @param selection     过滤条件
     * @param selectionArgs 过滤条件
     * @return 指定列的值。未找到时返回null。
     */
    protected static String queryColumn(Context context, Uri uri, String column, String selection, String[] selectionArgs) {
        Cursor cursor = null;
        String[] projection = {column};

        try {
            cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, null);
            if ((cursor != null) && cursor.moveToFirst()) {
                // Only the first row is read. getColumnIndexOrThrow throws when the provider did
                // not return the column, and that exception is caught, giving null.
                int columnIndex = cursor.getColumnIndexOrThrow(column);
                return cursor.getString(columnIndex);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            // The cursor is closed on every path, including after a successful return.
            if (cursor != null) {
                cursor.close();
            }
        }

        return null;
    }

    /**
     * 获取FileProvider的该应用类型的Authority
     *
     * @param context 内容
     * @return FileProvider的Authority
     */
    public static String getFileProviderAuthority(Context context) {
        if (context == null) {
            context = ReceiverUtils.getAppContext();
        }

        // The authority is the package name plus ".fileprovider". It has to match the authority
        // declared for the FileProvider in the manifest, or FileProvider.getUriForFile throws.
        return (context.getPackageName() + ".fileprovider");
    }

    /**
     * 获取文件的URI。
     *
     * @param mContext 内容
     * @param file     文件
     * @return 文件的URI。
     */
    public static Uri getUriForFile(Context mContext, File file) {
        if (mContext == null) {
            mContext = ReceiverUtils.getAppContext();
        }

        if ((mContext == null) || (file == null)) {
            return null;
        }

        // From Android 7.0, handing a file URI to another app throws FileUriExposedException, so a
        // FileProvider content URI is used; older versions use the file URI directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return FileProvider.getUriForFile(mContext, getFileProviderAuthority(mContext), file);
        } else {
            return Uri.fromFile(file);
        }
    }

    /**
     * 使用系统方法打开给定类型的指定路径的文件。
     *
     * @param mContext 当前环境
     * @param type     要打开的文件的类型
     * @param filename 文件完整路径
     * @return 成功返回true，否则返回false。
     */
    public static boolean openFile(Context mContext, String type, String filename) {
        // readOnly is false here, so the receiving app is also granted write access.
        return (openFile(mContext, type, new File(filename), false));
    }

    /**
     * 使用系统方法打开给定类型的指定路径的文件。
     *
     * @param mContext 当前环境
     * @param type     要打开的文件的类型
     * @param filename 文件完整路径
     * @param readOnly 打开后文件是否只读。
     * @return 成功返回true，否则返回false。
     */
    public static boolean openFile(Context mContext, String type, File filename, boolean readOnly) {
        if (mContext == null) {
            mContext = ReceiverUtils.getAppContext();
        }

        if (mContext == null) {
            return (false);
        }

        // Only an existing regular file is opened; a missing file or a directory returns false
        // before any intent is built.
        if (!isFile(filename)) {
            return (false);
        }

        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // 因为是在非Activity内启动Activity，因此需要在Intent增加一个activity标记
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            // 判断版本大于等于7.0
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Uri contentUri = getUriForFile(mContext, filename);

                // 给目标应用一个临时授权
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                // Write permission is added only when the caller did not ask for read-only access;
                // both grants are temporary and go to the app that receives the intent.
                if (!readOnly) {
                    intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                }

                intent.setDataAndType(contentUri, type);
            } else {
                intent.setDataAndType(Uri.fromFile(filename), type);
            }

            // Any failure to start, such as no app being able to handle the type, is caught and
            // reported as false.
            mContext.startActivity(intent);
            return (true);
        } catch (Throwable e) {
        }

        return (false);
    }

    /**
     * 使用系统方法打开及安装安装包。
     *
     * @param mContext 当前环境
     * @param filename 安装包文件路径
     * @return True发起安装请求成功，否则False请求失败
     */
    public static boolean installApk(Context mContext, String filename) {
        // The package-archive MIME type routes the file to the system installer; true only means
        // the request was started.
        return (openFile(mContext, "application/vnd.android.package-archive", filename));
    }
}
