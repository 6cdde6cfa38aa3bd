/*
 * Stand-in for youth banner 1.x's ImageLoader (the served banner 2.x has another API): the app's
 * loader shows one banner image (a URL, file or resource) in the ImageView the Banner gives it.
 */
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {
    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
