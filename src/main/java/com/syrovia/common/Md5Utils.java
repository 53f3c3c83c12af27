/*
 * Computes the MD5 digest of a string's UTF-8 bytes and returns it either as raw bytes or as
 * uppercase hex. One MessageDigest is created on first use and shared by every call under the
 * class lock. Any failure is logged and gives null.
 */
package com.syrovia.common;

import android.annotation.SuppressLint;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

@SuppressLint("DefaultLocale")
public abstract class Md5Utils {
    public final static Logger logger = Logger.get("DzCommon");

    /**
     * Created on the first call and touched only inside the synchronized block, because update and
     * digest must not interleave across threads.
     */
    private static MessageDigest digest;

    public static byte[] md5Bytes(String str) {
        synchronized (Md5Utils.class) {
            if (digest == null) {
                try {
                    digest = MessageDigest.getInstance("MD5");
                } catch (NoSuchAlgorithmException ex) {
                    logger.error("Create MD5 helper failed for " + ex.toString());
                    return null;
                }
                if (digest == null) {
                    logger.error("Create MD5 helper failed!");
                    return null;
                }
            }

            try {
                digest.update(str.getBytes("UTF-8"));
                // digest() also resets the shared instance, so the next call starts from an empty
                // state.
                return digest.digest();
            } catch (Throwable e) {
                logger.error("MD5 encoding failed for " + e.toString());
                return null;
            }
        }
    }

    public static String md5(String str) {
        return md5Hex(str);
    }

    public static String md5Hex(String str) {
        byte[] bytes = md5Bytes(str);
        if (bytes == null) return null;
        // The 16 digest bytes become 32 hex characters without separators, for example a digest
        // starting 0x0a turns into "0A".
        return DzArrays.toHexString(bytes, DzArrays.HexSeperator.None).toUpperCase();
    }

    // 字母表
    private static String ALPHANUMERIC = "ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
}
