/*
 * Stand-in for lzy ImagePicker's ImageLoader (no registry serves the library): the app's loader
 * shows the image at a file path in an ImageView (width and height 0 mean the view's own size).
 */
package com.lzy.imagepicker.loader;

import android.app.Activity;
import android.widget.ImageView;

public interface ImageLoader {
    void displayImage(Activity activity, String path, ImageView imageView, int width, int height);
}
