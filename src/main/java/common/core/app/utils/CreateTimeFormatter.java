package common.core.app.utils;

/** An order's creation time as shown in list rows: "yyyy-MM-dd HH:mm" (the seconds and a 'T' dropped). */
public final class CreateTimeFormatter {
    private CreateTimeFormatter() {
    }

    public static String format(String createTime) {
        if (createTime == null) {
            return "";
        }
        String s = createTime.trim().replace('T', ' ');
        return s.matches("\\d{4}[-/]\\d{2}[-/]\\d{2} \\d{2}:\\d{2}:\\d{2}.*") ? s.substring(0, 16) : s;
    }
}
