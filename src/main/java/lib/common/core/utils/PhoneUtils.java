package lib.common.core.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import common.core.app.utils.AddressFormatter;

/** Dialling, mobile-number checks and the display form of a number. */
public final class PhoneUtils {
    private PhoneUtils() {
    }

    /** Opens the dialer with the number filled in. */
    public static void callPhone(Context context, String phone) {
        Context c = context != null ? context : AppContext.get();
        if (c == null || TextUtils.isEmpty(phone)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone.trim()));
        if (!(c instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        c.startActivity(intent);
    }

    public static void call(Context context, String phone) {
        callPhone(context, phone);
    }

    public static void dial(Context context, String phone) {
        callPhone(context, phone);
    }

    /** An 11-digit mainland mobile number (1[3-9]xxxxxxxxx). */
    public static boolean isValidPhone(String phone) {
        return phone != null && phone.trim().matches("1[3-9]\\d{9}");
    }

    public static boolean isMobileNumber(String phone) {
        return isValidPhone(phone);
    }

    public static boolean isMobileNo(String phone) {
        return isValidPhone(phone);
    }

    public static boolean isMobile(String phone) {
        return isValidPhone(phone);
    }

    /** The number as shown, the middle four digits masked. */
    public static String formatPhone(String phone) {
        return AddressFormatter.maskPhone(phone);
    }
}
