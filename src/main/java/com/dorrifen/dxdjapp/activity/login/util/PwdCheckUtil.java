/*
 * Whole-string match: null, "abc1234" (7 chars) and "abc_12345" fail, while "abc12345" passes.
 */
package com.dorrifen.dxdjapp.activity.login.util;

/**
 * 登录密码规则：8-16位，只能是字母和数字（不能包含特殊字符）。
 */
public class PwdCheckUtil {

    public static boolean isPassword(String pwd) {
        return pwd != null && pwd.matches("^[A-Za-z0-9]{8,16}$");
    }
}
