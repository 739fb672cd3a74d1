// Replacement of the unserved XUpdate library (com.xuexiang.xupdate), written from the app's callers.
package com.xuexiang.xupdate.proxy;

import java.io.File;

public interface IFileEncryptor {
    String encryptFile(File file);

    boolean isFileValid(String encrypt, File file);
}
