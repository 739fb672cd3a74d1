// Replacement of AMap's search SDK (com.amap.api.services), which cannot run here: written from the app's calls.
// The result codes the search callbacks hand back.
package com.amap.api.services.core;

public class AMapException extends Exception {
    /** The code every search callback gets when it found something. */
    public static final int CODE_AMAP_SUCCESS = 1000;
    /** The code a search gets when nothing matches its input. */
    public static final int CODE_AMAP_NO_RESULT = 1901;

    public AMapException(String message) {
        super(message);
    }
}
