package lib.core.common.util;

import android.content.Context;
import android.widget.ImageView;

/** Draws one banner page: a drawable id, or an image URL/path. */
public class BannerImageLoader {
    public void displayImage(Context context, Object path, ImageView imageView) {
        if (path instanceof Integer) {
            ImageLoader.load(context, (Integer) path, imageView);
        } else {
            ImageLoader.load(context, path == null ? null : path.toString(), imageView, 0);
        }
    }
}
