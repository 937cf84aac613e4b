package com.ralrara.framework.util;

/**
 * Password rules of the reset screen: 8 to 20 characters of letters, digits and common symbols,
 * with at least one letter and one digit.
 */
public class PasswordRules {

    public static boolean matchesFormat(String password) {
        return password != null && password.matches("^[A-Za-z0-9!@#$%^&*()_+\\-=.,?~]{8,20}$");
    }

    public static boolean matchesStrength(String password) {
        return password != null && password.matches(".*[A-Za-z].*") && password.matches(".*\\d.*");
    }
}
