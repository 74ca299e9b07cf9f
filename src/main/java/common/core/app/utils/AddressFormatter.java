package common.core.app.utils;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Text helpers for display and input checks: the segments of a "/"-separated address, masked
 * phone and id numbers, name, id-card and password checks, decimals and dates. The several names
 * of one operation forward to one method.
 */
public final class AddressFormatter {
    private AddressFormatter() {
    }

    /** Segments from..to (0-based, inclusive) of a separated address, joined; the whole text when there are none. */
    public static String formatAddress(String address, String separator, int from, int to) {
        if (TextUtils.isEmpty(address)) {
            return "";
        }
        String[] parts = address.split(java.util.regex.Pattern.quote(separator));
        StringBuilder sb = new StringBuilder();
        for (int i = Math.max(0, from); i <= to && i < parts.length; i++) {
            sb.append(parts[i].trim());
        }
        return sb.length() > 0 ? sb.toString() : address.replace(separator, "");
    }

    public static String format(String address, String separator, int from, int to) {
        return formatAddress(address, separator, from, to);
    }

    public static String pickSegments(String address, String separator, int from, int to) {
        return formatAddress(address, separator, from, to);
    }

    public static String formatSegments(String address, String separator, int from, int to) {
        return formatAddress(address, separator, from, to);
    }

    public static String extractSegments(String address, String separator, int from, int to) {
        return formatAddress(address, separator, from, to);
    }

    public static String subAddress(String address, String separator, int from, int to) {
        return formatAddress(address, separator, from, to);
    }

    /** Only Chinese characters (a middle dot allowed), 2 to 15 of them. */
    public static boolean isChineseName(String name) {
        return name != null && name.trim().matches("[\\u4e00-\\u9fa5][\\u4e00-\\u9fa5·]{0,13}[\\u4e00-\\u9fa5]");
    }

    /** An 18-character resident id number whose check digit matches. */
    public static boolean isIdCardNo(String id) {
        if (id == null || !id.trim().matches("\\d{17}[\\dXx]")) {
            return false;
        }
        String s = id.trim().toUpperCase(Locale.ROOT);
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (s.charAt(i) - '0') * weights[i];
        }
        return "10X98765432".charAt(sum % 11) == s.charAt(17);
    }

    public static boolean isIdCardNumber(String id) {
        return isIdCardNo(id);
    }

    public static boolean isIdCard(String id) {
        return isIdCardNo(id);
    }

    /** All but the first and last characters replaced with '*' (first 3 and last 4 of a phone, first and last 4 of an id). */
    private static String mask(String s, int head, int tail) {
        if (s == null) {
            return "";
        }
        if (s.length() <= head + tail) {
            return s;
        }
        StringBuilder sb = new StringBuilder(s.substring(0, head));
        for (int i = head; i < s.length() - tail; i++) {
            sb.append('*');
        }
        return sb.append(s.substring(s.length() - tail)).toString();
    }

    public static String maskIdCardNo(String id) {
        return mask(id, 4, 4);
    }

    public static String maskPhone(String phone) {
        return mask(phone, 3, 4);
    }

    public static String formatMobile(String phone) {
        return maskPhone(phone);
    }

    /** 6 to 16 letters and digits. */
    public static boolean checkPassword(String password) {
        return password != null && password.matches("[A-Za-z0-9]{6,16}");
    }

    public static boolean isValidPassword(String password) {
        return checkPassword(password);
    }

    /** The value rounded half-up to scale decimals, trailing zeros kept. */
    public static String formatDecimal(double value, int scale) {
        return new BigDecimal(String.valueOf(value)).setScale(scale, RoundingMode.HALF_UP).toPlainString();
    }

    /** The date of the time in millis, yyyy-MM-dd. */
    public static String formatDate(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(millis));
    }
}
