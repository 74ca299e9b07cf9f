package lib.core.common.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.ImageView;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import lib.common.http.HttpClient;
import okhttp3.Response;

/**
 * Loads a drawable resource, a local file (path or file://) or an http(s) URL into an ImageView;
 * the placeholder shows while a URL loads and when the source is empty or fails. The other names
 * callers use forward to load(ctx, url, view, placeholder) and load(ctx, res, view).
 */
public final class ImageLoader {
    /**
     * At most three downloads run at once; further ones wait in the pool's queue.
     */
    private static final ExecutorService NETWORK = Executors.newFixedThreadPool(3);
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    /**
     * Local files are subsampled until their longer side is at most this many pixels.
     */
    private static final int MAX_SIDE = 1280;

    private ImageLoader() {
    }

    public static void load(Context context, int res, ImageView view) {
        if (view != null) {
            // Clearing the tag makes any pending download for this view fail its tag check, so it
            // cannot overwrite the resource.
            view.setTag(null);
            view.setImageResource(res);
        }
    }

    public static void load(final Context context, final String url, final ImageView view, final int placeholder) {
        if (view == null) {
            return;
        }
        // The tag is set before any work starts, so the latest call for a view wins over earlier
        // downloads still running.
        view.setTag(url);
        // A placeholder of 0 leaves the view empty.
        view.setImageResource(placeholder);
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (url.startsWith("http://") || url.startsWith("https://")) {
            NETWORK.execute(new Runnable() {
                @Override
                public void run() {
                    Bitmap bitmap = null;
                    // fetch applies HttpClient's server rewrite and token header to image URLs as
                    // well; try-with-resources closes the response.
                    try (Response response = HttpClient.getInstance().fetch(url)) {
                        if (response.isSuccessful() && response.body() != null) {
                            byte[] bytes = response.body().bytes();
                            bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                        }
                    } catch (Exception ignored) {
                    }
                    // bitmap stays null after any failure (a non-2xx status, an exception or an
                    // undecodable body), which leaves the placeholder.
                    final Bitmap result = bitmap;
                    MAIN.post(new Runnable() {
                        @Override
                        public void run() {
                            // Runs on the main thread; the view may have been given another URL in
                            // the meantime, and then this result is dropped.
                            if (result != null && url.equals(view.getTag())) {
                                view.setImageBitmap(result);
                            }
                        }
                    });
                }
            });
        } else if (url.startsWith("content://")) {
            // ImageView loads the URI itself, on the calling thread.
            view.setImageURI(Uri.parse(url));
        } else {
            Bitmap bitmap = decodeFile(url.startsWith("file://") ? Uri.parse(url).getPath() : url);
            if (bitmap != null) {
                view.setImageBitmap(bitmap);
            }
        }
    }

    private static Bitmap decodeFile(String path) {
        if (path == null || !new File(path).isFile()) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the image size without allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = 1;
        // A 4000x3000 image: 4000/1 and 4000/2 exceed 1280, 4000/4 = 1000 does not, so the sample
        // size is 4 and the result is about 1000x750.
        while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > MAX_SIDE) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    public static void load(Context context, int placeholder, String url, ImageView view) {
        load(context, url, view, placeholder);
    }

    public static void loadResource(Context context, int res, ImageView view) {
        load(context, res, view);
    }

    public static void loadImage(Context context, String url, ImageView view, int placeholder) {
        load(context, url, view, placeholder);
    }

    public static void loadImage(Context context, int placeholder, String url, ImageView view) {
        load(context, url, view, placeholder);
    }

    public static void loadImage(Context context, String url, ImageView view) {
        load(context, url, view, 0);
    }

    public static void loadUrl(Context context, String url, ImageView view, int placeholder) {
        load(context, url, view, placeholder);
    }

    public static void loadUrl(Context context, int placeholder, String url, ImageView view) {
        load(context, url, view, placeholder);
    }

    public static void loadRes(Context context, int res, ImageView view) {
        load(context, res, view);
    }

    /**
     * A resource id of 0 shows the placeholder instead.
     */
    public static void loadRes(Context context, int res, ImageView view, int placeholder) {
        load(context, res != 0 ? res : placeholder, view);
    }

    public static void loadImageWithPlaceholder(Context context, String url, ImageView view, int placeholder) {
        load(context, url, view, placeholder);
    }

    public static void display(Context context, String url, int placeholder, ImageView view) {
        load(context, url, view, placeholder);
    }

    public static void loadImageWithDefault(Context context, int placeholder, String url, ImageView view) {
        load(context, url, view, placeholder);
    }

    public static void loadWithPlaceholder(Context context, int placeholder, String url, ImageView view) {
        load(context, url, view, placeholder);
    }
}
