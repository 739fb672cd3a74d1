/*
 * Holds four string keys for the front and back images of the ID card and the driving licence used
 * in registration.
 */
package com.dorrifen.dxdjapp.activity.regist.base;

public class RegistConstant {
    //身份证正面
    public static final String REGIST_SFZZM = "registSfzzm";

    //身份证反面
    public static final String REGIST_SFZFM = "registSfzfm";

    //驾驶证正面
    public static final String REGIST_JSZZM = "registJszzm";

    //驾驶证反面
    public static final String REGIST_JSZFM = "registJszfm";
}
