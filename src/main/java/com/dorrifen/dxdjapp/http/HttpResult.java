package com.dorrifen.dxdjapp.http;

/**
 * Envelope of every API answer: code 200 is success and response holds the payload; any other
 * code comes with a message for the user.
 */
public class HttpResult<T> {
    private int code;
    private String message;
    private T response;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public T getResponse() {
        return response;
    }

    public void setResponse(T response) {
        this.response = response;
    }
}
