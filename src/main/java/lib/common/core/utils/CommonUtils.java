package lib.common.core.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import common.core.app.utils.AddressFormatter;

/** The masked phone, a decimal with fixed digits, and a date-time string. */
public final class CommonUtils {
    private CommonUtils() {
    }

    public static String getProtectedMobile(String phone) {
        return AddressFormatter.maskPhone(phone);
    }

    public static String formatDoubleStr(double value, int scale) {
        return AddressFormatter.formatDecimal(value, scale);
    }

    /** yyyy-MM-dd HH:mm:ss */
    public static String getTime(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(millis));
    }
}
