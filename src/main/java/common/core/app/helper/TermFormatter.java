package common.core.app.helper;

import android.text.TextUtils;

/**
 * The text of a loading/unloading time: "随时" (any time) when the order's any-time field is set
 * (1 or true), the any-time text itself when it holds other text, else the formatted term.
 */
public final class TermFormatter {
    private TermFormatter() {
    }

    public static String formatTerm(String anyTime, String term) {
        if (!TextUtils.isEmpty(anyTime) && !"0".equals(anyTime) && !"false".equalsIgnoreCase(anyTime)) {
            return "1".equals(anyTime) || "true".equalsIgnoreCase(anyTime) ? "随时" : anyTime;
        }
        return term == null ? "" : term;
    }

    public static String format(String anyTime, String term) {
        return formatTerm(anyTime, term);
    }
}
