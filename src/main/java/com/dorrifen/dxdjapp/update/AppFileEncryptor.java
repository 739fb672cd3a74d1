package com.dorrifen.dxdjapp.update;

import android.text.TextUtils;

import com.dorrifen.dxdjapp.util.MD5PasswordEncoder;
import com.xuexiang.xupdate.proxy.IFileEncryptor;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;

/**
 * MD5 of a downloaded file; the file is valid when it matches the md5 of the update answer (or
 * none was given).
 */
public class AppFileEncryptor implements IFileEncryptor {
    @Override
    public String encryptFile(File file) {
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                md5.update(buffer, 0, n);
            }
            return MD5PasswordEncoder.hex(md5.digest());
        } catch (IOException | java.security.NoSuchAlgorithmException e) {
            return "";
        }
    }

    @Override
    public boolean isFileValid(String encrypt, File file) {
        return TextUtils.isEmpty(encrypt) || encrypt.equalsIgnoreCase(encryptFile(file));
    }
}
