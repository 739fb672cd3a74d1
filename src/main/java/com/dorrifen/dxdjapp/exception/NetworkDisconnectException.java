package com.dorrifen.dxdjapp.exception;

/**
 * 描述：当前无网络时抛出的异常
 */

public class NetworkDisconnectException extends RuntimeException {
}
