/*
 * Maps any failure from a request to a numeric code and a short user message, keeping the original
 * failure as the cause. The instanceof checks run in order and the first match wins, so a
 * ServerException raised for a non-200 envelope keeps the server's own code and message. The local
 * codes below are used only where a failure carries no code of its own.
 */
package com.dorrifen.dxdjapp.http;

import com.alibaba.fastjson.JSONException;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import javax.net.ssl.SSLException;

import retrofit2.HttpException;

/**
 * Turns any failure into a ResponeThrowable. A server answer whose code is not 200 keeps its code
 * and message; an HTTP error keeps its status code.
 */
public class ExceptionHandle {
    /**
     * Local codes, used only for failures that are neither a server answer nor an HTTP status.
     */
    public static final int UNKNOWN = 1000;
    public static final int PARSE_ERROR = 1001;
    public static final int NETWORK_ERROR = 1002;
    public static final int SSL_ERROR = 1005;
    public static final int TIMEOUT_ERROR = 1006;

    public static ResponeThrowable handleException(Throwable e) {
        ResponeThrowable ex;
        if (e instanceof ServerException) {
            ex = new ResponeThrowable(e, ((ServerException) e).code);
            ex.message = ((ServerException) e).message;
        } else if (e instanceof HttpException) {
            ex = new ResponeThrowable(e, ((HttpException) e).code());
            ex.message = "网络错误";
        } else if (e instanceof JSONException || e instanceof com.google.gson.JsonParseException) {
            ex = new ResponeThrowable(e, PARSE_ERROR);
            ex.message = "解析错误";
        } else if (e instanceof SocketTimeoutException) {
            ex = new ResponeThrowable(e, TIMEOUT_ERROR);
            ex.message = "连接超时";
        } else if (e instanceof ConnectException || e instanceof UnknownHostException) {
            ex = new ResponeThrowable(e, NETWORK_ERROR);
            ex.message = "连接失败";
        } else if (e instanceof SSLException) {
            ex = new ResponeThrowable(e, SSL_ERROR);
            ex.message = "证书验证失败";
        } else {
            ex = new ResponeThrowable(e, UNKNOWN);
            ex.message = "未知错误";
        }
        return ex;
    }

    public static class ResponeThrowable extends Exception {
        public int code;
        public String message;

        /**
         * message is left unset here; handleException fills it right after construction, and until
         * then getMessage returns null.
         */
        public ResponeThrowable(Throwable throwable, int code) {
            super(throwable);
            this.code = code;
        }

        /**
         * Overridden so callers get the user text, not the cause's toString that super(throwable)
         * would otherwise supply as the message.
         */
        @Override
        public String getMessage() {
            return message;
        }
    }

    /** A server answer whose code is not 200. */
    public static class ServerException extends RuntimeException {
        public int code;
        public String message;

        /**
         * The message is stored both as the exception message and in the public field that
         * handleException copies.
         */
        public ServerException(int code, String message) {
            super(message);
            this.code = code;
            this.message = message;
        }
    }
}
