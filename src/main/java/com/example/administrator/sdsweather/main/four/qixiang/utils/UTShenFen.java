/*
 * Returns true only for an 18-character string that meets three checks. Its 17 leading digits must
 * be followed by a digit, X or x. Its 7th to 14th characters must form a real yyyyMMdd date, with
 * leniency off so a 13th month is refused. Its last character must match the weighted check code.
 */
package com.example.administrator.sdsweather.main.four.qixiang.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;

/** Checks a resident identity card number (身份证号): 18 characters, a real birth date, the check digit. */
public class UTShenFen {

    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final String CHECK_CODES = "10X98765432";

    public static boolean IDCardValidate(String id) {
        if (id == null || !id.matches("\\d{17}[\\dXx]")) {
            return false;
        }
        SimpleDateFormat birth = new SimpleDateFormat("yyyyMMdd");
        birth.setLenient(false);
        try {
            birth.parse(id.substring(6, 14));
        } catch (ParseException e) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * WEIGHTS[i];
        }
        // The sum of each digit times its weight, taken mod 11, indexes CHECK_CODES: a remainder
        // of 0 wants "1", a remainder of 2 wants "X".
        return CHECK_CODES.charAt(sum % 11) == Character.toUpperCase(id.charAt(17));
    }
}
