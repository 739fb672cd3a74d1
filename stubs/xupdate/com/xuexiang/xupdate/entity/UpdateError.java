// Replacement of the unserved XUpdate library (com.xuexiang.xupdate), written from the app's callers.
package com.xuexiang.xupdate.entity;

public class UpdateError extends Throwable {
    public static final int CHECK_NET_REQUEST = 2000;
    public static final int CHECK_PARSE = 2006;
    public static final int DOWNLOAD_FAILED = 4000;
    public static final int DOWNLOAD_INVALID = 4001;
    private final int code;

    public UpdateError(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    @Override
    public String toString() {
        return "UpdateError{code=" + code + ", message=" + getMessage() + "}";
    }
}
