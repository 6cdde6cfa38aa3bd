/*
 * Displays remote images through Universal Image Loader with options built from default_nopic. The
 * front and back variants share one plain path, and displayImageRoundIcon2 adds rounded corners.
 */
package com.cyrenex.app.utils;

import android.widget.ImageView;

import com.cyrenex.app.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

/**
 * 参保人证件照片等的显示
 */
public final class ImageLoaderUtil {

    public static void displayIDcardIcon(String url, ImageView imageView) {
        ImageLoader.getInstance().displayImage(url, imageView, Utils.getOptions(R.mipmap.default_nopic));
    }

    public static void displayFrontIcon(String url, ImageView imageView) {
        // Front and back images are shown the same way, so a change to displayIDcardIcon affects
        // both.
        displayIDcardIcon(url, imageView);
    }

    public static void displayBackIcon(String url, ImageView imageView) {
        displayIDcardIcon(url, imageView);
    }

    /**
     * 圆角图标
     */
    public static void displayImageRoundIcon2(String url, ImageView imageView) {
        // cloneFrom keeps the base options and replaces only the displayer, giving a 10 px corner
        // radius.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cloneFrom(Utils.getOptions(R.mipmap.default_nopic))
                .displayer(new RoundedBitmapDisplayer(10))
                .build();
        ImageLoader.getInstance().displayImage(url, imageView, options);
    }
}
