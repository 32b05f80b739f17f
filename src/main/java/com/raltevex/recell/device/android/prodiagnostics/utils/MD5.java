package com.raltevex.recell.device.android.prodiagnostics.utils;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 digest of configuration texts, used to tell whether a received configuration differs from
 * the one already stored.
 */
public class MD5 {

    /**
     * Returns the MD5 digest of the UTF-8 bytes of the text as 32 lower-case hex characters, or
     * null when the digest cannot be computed.
     */
    public static String md5(String text) {
        try {
            // text must not be null. A NullPointerException from getBytes is not caught here.
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                // The & 0xff keeps bytes unsigned, so -1 prints as "ff". %02x pads to two digits,
                // so 10 prints as "0a".
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            return null;
        } catch (UnsupportedEncodingException e) {
            return null;
        }
    }
}
