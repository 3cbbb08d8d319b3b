/*
 * matches needs the whole string to fit, so spaces, a +86 prefix or extra digits fail.
 */
package com.ixvevex.paochao.util;

/**
 * Input checks for the account screens.
 */
public class ValidateUtil {

    /**
     * A mainland mobile number: 11 digits starting with 13-19.
     */
    public static boolean isMobileNumber(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }
}
