/*
 * readAssets does the work and the other two names forward to it; a null context falls back to the
 * running Application.
 */
package lib.common.core.utils;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/** Reads a text file from the app's assets (UTF-8); "" when it can't be read. */
public final class CommonAssetsUtils {
    private static final CommonAssetsUtils INSTANCE = new CommonAssetsUtils();

    public static CommonAssetsUtils getInstance() {
        return INSTANCE;
    }

    public String readAssets(Context context, String fileName) {
        Context c = context != null ? context : AppContext.get();
        try (InputStream in = c.getAssets().open(fileName)) {
            // Bytes are gathered whole and decoded once at the end, so a UTF-8 character split
            // across two 8192-byte reads is not broken.
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            return "";
        }
    }

    public String getFromAssets(Context context, String fileName) {
        return readAssets(context, fileName);
    }

    public String readAssetFile(Context context, String fileName) {
        return readAssets(context, fileName);
    }
}
