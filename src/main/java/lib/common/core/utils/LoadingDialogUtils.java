/*
 * Starts PictureSelector for a single compressed image from the camera or the album, from an
 * Activity or a Fragment, with the shared ENGINE supplying image loading. The picked file arrives
 * in that caller's onActivityResult. hideLoading reaches the loading dialog by reflection, so this
 * class needs no compile-time link to the activity type.
 */
package lib.common.core.utils;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.luck.picture.lib.PictureSelectionModel;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.listener.OnImageCompleteCallback;
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView;

import lib.core.common.util.ImageLoader;

/**
 * Picks one image with PictureSelector, from the camera or the album, compressed; the result
 * comes back to onActivityResult with request code 188 (PictureConfig.CHOOSE_REQUEST).
 * hideLoading/dismiss close the activity's loading dialog.
 */
public final class LoadingDialogUtils {
    private LoadingDialogUtils() {
    }

    /** PictureSelector draws its thumbnails through the app's ImageLoader. */
    public static final ImageEngine ENGINE = new ImageEngine() {
        @Override
        public void loadImage(Context context, String url, ImageView view) {
            ImageLoader.loadImage(context, url, view);
        }

        // The long-image view and the completion callback are not used; the image goes into the
        // plain ImageView like the other overloads.
        @Override
        public void loadImage(Context context, String url, ImageView view, SubsamplingScaleImageView longView, OnImageCompleteCallback callback) {
            ImageLoader.loadImage(context, url, view);
        }

        @Override
        public void loadFolderImage(Context context, String url, ImageView view) {
            ImageLoader.loadImage(context, url, view);
        }

        @Override
        public void loadGridImage(Context context, String url, ImageView view) {
            ImageLoader.loadImage(context, url, view);
        }
    };

    /**
     * When camera is true the capture screen opens directly, otherwise the album does. The rest of
     * the chain is shared, so both paths return one compressed image under the same request code.
     */
    private static void pick(PictureSelector selector, boolean camera) {
        PictureSelectionModel model = camera ? selector.openCamera(PictureMimeType.ofImage()) : selector.openGallery(PictureMimeType.ofImage());
        model.imageEngine(ENGINE)
                .selectionMode(PictureConfig.SINGLE)
                .maxSelectNum(1)
                .isCamera(false)
                .isCompress(true)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    public static void openCamera(Activity activity) {
        pick(PictureSelector.create(activity), true);
    }

    /**
     * The Fragment overloads deliver the result to that fragment rather than to its activity.
     */
    public static void openCamera(Fragment fragment) {
        pick(PictureSelector.create(fragment), true);
    }

    public static void openAlbum(Activity activity) {
        pick(PictureSelector.create(activity), false);
    }

    public static void openAlbum(Fragment fragment) {
        pick(PictureSelector.create(fragment), false);
    }

    public static void openGallery(Activity activity) {
        openAlbum(activity);
    }

    /** Calls the activity's own hideLoading() (the app's base activity shows the loading dialog). */
    public static void hideLoading(Activity activity) {
        try {
            // getMethod finds a public no-arg hideLoading, inherited ones included. A missing
            // method, or any exception it throws, is swallowed, so the call does nothing on other
            // activities.
            activity.getClass().getMethod("hideLoading").invoke(activity);
        } catch (Exception ignored) {
        }
    }

    public static void dismiss(Activity activity) {
        hideLoading(activity);
    }
}
