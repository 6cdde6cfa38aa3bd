package com.cyrenex.app.utils;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

/**
 * Shows a local photo file in an ImageView, decoded down to about the given size so a grid of
 * camera photos stays small in memory. The work is done by Universal Image Loader.
 */
public class ImageLoader {

    private static final ImageLoader instance = new ImageLoader();

    public static ImageLoader getInstance() {
        return instance;
    }

    public void display(String path, ImageView imageView, int width, int height) {
        com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage("file://" + path,
                new ImageViewAware(imageView), Utils.getOptions(0), new ImageSize(width, height), null, null);
    }
}
