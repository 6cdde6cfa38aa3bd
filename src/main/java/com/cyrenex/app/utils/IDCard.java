/*
 * Validates a 15- or 18-character ID number in stages: length, digits, birth date, area code, and
 * for 18 characters the check character. Each stage returns its own message at the first failure,
 * and only a number that passes every stage gets "YES".
 */
package com.cyrenex.app.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 身份证号校验：IDCardValidate 合法时返回 "YES"，否则返回错误说明
 */
public final class IDCard {

    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final String CHECK_CODES = "10X98765432";
    private static final List<String> AREA_CODES = Arrays.asList("11", "12", "13", "14", "15",
            "21", "22", "23", "31", "32", "33", "34", "35", "36", "37", "41", "42", "43", "44",
            "45", "46", "50", "51", "52", "53", "54", "61", "62", "63", "64", "65", "71", "81",
            "82", "91");

    public static String IDCardValidate(String idStr) {
        // Trimmed and upper-cased so a lowercase "x" check character compares equal; null becomes
        // empty and fails the length check.
        String id = idStr == null ? "" : idStr.trim().toUpperCase();
        if (id.length() != 15 && id.length() != 18) {
            return "身份证号码长度应该为15位或18位。";
        }
        // 15 位号码补全为 18 位的前 17 位（年份前加 19）
        String ai = id.length() == 18 ? id.substring(0, 17) : id.substring(0, 6) + "19" + id.substring(6);
        // After padding, both lengths give 17 characters, and all of them must be digits; only the
        // 18th character of an 18-character number may be X.
        if (!ai.matches("\\d{17}")) {
            return "身份证15位号码都应为数字 ; 18位号码除最后一位外，都应为数字。";
        }
        // Characters 6 to 13 of the padded string hold the birth date as yyyyMMdd.
        String birth = ai.substring(6, 14);
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        // Strict parsing rejects impossible dates such as month 13 or day 32 instead of rolling
        // them over.
        format.setLenient(false);
        try {
            Date date = format.parse(birth);
            Calendar min = Calendar.getInstance();
            min.set(1900, Calendar.JANUARY, 1);
            if (date.after(new Date()) || date.before(min.getTime())) {
                return "身份证生日不在有效范围。";
            }
        } catch (ParseException e) {
            return "身份证生日无效。";
        }
        if (!AREA_CODES.contains(ai.substring(0, 2))) {
            return "身份证地区编码错误。";
        }
        // 15-character numbers have no check character, so they pass once the area check succeeds.
        if (id.length() == 18) {
            int sum = 0;
            for (int i = 0; i < 17; i++) {
                // Each of the 17 digits is multiplied by its weight; sum % 11 indexes CHECK_CODES,
                // so a remainder of 0 needs "1" and a remainder of 2 needs "X".
                sum += (ai.charAt(i) - '0') * WEIGHTS[i];
            }
            if (CHECK_CODES.charAt(sum % 11) != id.charAt(17)) {
                return "身份证无效，不是合法的身份证号码";
            }
        }
        return "YES";
    }
}
