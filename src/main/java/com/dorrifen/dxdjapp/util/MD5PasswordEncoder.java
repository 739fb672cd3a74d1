/*
 * MD5 hashing to lower-case hex text. The hex helper is shared with the downloaded-file check.
 */
package com.dorrifen.dxdjapp.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5PasswordEncoder {
    /**
     * Lower-case hex MD5 of the UTF-8 text.
     */
    public static String encode(String password) {
        try {
            return hex(MessageDigest.getInstance("MD5").digest(password.getBytes(StandardCharsets.UTF_8)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    public static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            // Masking with 0xff reads the byte as unsigned, so -1 prints "ff". Each byte gives
            // exactly two digits, making a 16-byte digest 32 characters.
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }
}
