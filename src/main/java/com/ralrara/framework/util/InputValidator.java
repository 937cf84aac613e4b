/*
 * Validates phone numbers, SMS codes and invite codes typed on the account screens. The phone and
 * code checks show a short toast with the reason and return false; isValid returns false without a
 * message. The Context parameters are not read, since toasts go through ToastUtils2.
 */
package com.ralrara.framework.util;

import android.content.Context;

/**
 * Checks of what the user typed on the account screens. A failed check shows its message.
 */
public class InputValidator {

    public static boolean validatePhone(Context context, String phone) {
        // Emptiness is checked first so an empty field gets the "enter number" message rather than
        // the "wrong number" one.
        if (StringUtils.isEmpty(phone)) {
            ToastUtils2.showShortToast("请输入手机号");
            return false;
        }
        if (!StringUtils.isValidPhone(phone)) {
            ToastUtils2.showShortToast("请输入正确的手机号");
            return false;
        }
        return true;
    }

    public static boolean validateMobile(Context context, String phone) {
        return validatePhone(context, phone);
    }

    public static boolean isValidPhone(Context context, String phone) {
        return validatePhone(context, phone);
    }

    public static boolean isValidMobile(Context context, String phone) {
        return validatePhone(context, phone);
    }

    public static boolean validateSmsCode(Context context, String code) {
        if (StringUtils.isEmpty(code)) {
            ToastUtils2.showShortToast("请输入验证码");
            return false;
        }
        return true;
    }

    public static boolean isValidCode(Context context, String code) {
        return validateSmsCode(context, code);
    }

    /**
     * An invite code: at least 6 letters or digits.
     */
    public static boolean isValid(String inviteCode) {
        // {6,} sets only a lower bound: "ab12cd" passes, while "ab12c" and "ab-12cd" fail.
        return inviteCode != null && inviteCode.matches("^[A-Za-z0-9]{6,}$");
    }
}
