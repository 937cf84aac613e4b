package com.ralrara.framework.util;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Limits an input field to at most 8 characters. It drops typed text that is a lone space, or that
 * holds no letter, digit or CJK ideograph unless it is exactly one '-' or '_'.
 */
public class InputLengthFilter implements InputFilter {

    static final String ALNUM_CHINESE_REGEX = "[a-zA-Z0-9\u4e00-\u9fa5]";

    static final String SEPARATOR_REGEX = "[-_]";

    public static boolean containsValidChars(String s) {
        Pattern pattern = Pattern.compile(ALNUM_CHINESE_REGEX);
        Matcher matcher = pattern.matcher(s);
        return matcher.find();
    }

    public static boolean isSeparatorsOnly(String s) {
        Pattern pattern = Pattern.compile(SEPARATOR_REGEX);
        Matcher matcher = pattern.matcher(s);
        return matcher.matches();
    }


    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String temp = dest.toString();
        if (source.toString().equals(" ")) {
            return "";
        }
        // find accepts one valid character anywhere, so "a!" passes, while matches needs the whole
        // source to be a single separator.
        if (!containsValidChars(source.toString()) && !isSeparatorsOnly(source.toString())) {
            return "";
        }
        if (temp.length() > 8) {
            return "";
        }
        // Example: with 6 characters already present and "abcd" typed, 6 + 4 > 8, so only "ab" is
        // kept.
        if (temp.length() + source.length() > 8) {
            // 超出8个字符时截断
            return source.subSequence(0, 8 - temp.length());
        }

        return source;
    }
}
