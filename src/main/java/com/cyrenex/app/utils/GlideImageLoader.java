/*
 * Adapts Glide to the image picker's loader interface and loads local files into picker images.
 */
package com.cyrenex.app.utils;

import android.app.Activity;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.cyrenex.app.R;
import com.lzy.imagepicker.loader.ImageLoader;

import java.io.File;

/**
 * 图片选择器的加载器：用 Glide 显示本地图片文件
 */
public class GlideImageLoader implements ImageLoader {

    @Override
    public void displayImage(Activity activity, String path, ImageView imageView, int width, int height) {
        // The same image shows while loading and on failure.
        RequestOptions options = new RequestOptions().placeholder(R.mipmap.default_nopic).error(R.mipmap.default_nopic);
        // Only a positive size on both sides is passed as an override; otherwise Glide sizes the
        // image from the target view.
        if (width > 0 && height > 0) {
            options = options.override(width, height);
        }
        Glide.with(activity).load(new File(path)).apply(options).into(imageView);
    }
}
