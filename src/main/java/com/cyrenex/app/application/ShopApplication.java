/*
 * Application entry point that keeps static references to itself and its context. On creation it
 * configures the global Universal Image Loader and then the two toast helpers. Other code reaches
 * the context through getContext() or instance(), and both return null until onCreate has run.
 */
package com.cyrenex.app.application;

import android.content.Context;

import java.io.IOException;

import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import com.nostra13.universalimageloader.cache.disc.DiskCache;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.disc.impl.ext.LruDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.cache.memory.impl.UsingFreqLimitedMemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.cyrenex.app.newall.ToastWrapper;
import com.cyrenex.app.utils.ToastUtils;

public class ShopApplication extends MultiDexApplication {

    private static ShopApplication instance;
    private static Context mContext;

    public static ShopApplication instance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The static context is set before the toast helpers are initialised, because both are
        // given mContext.
        mContext = this;
        instance = this;
        MultiDex.install(this);
        ImageLoaderInit();
        ToastUtils.init(mContext);
        ToastWrapper.init(mContext);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex is installed at attach time, which runs before onCreate.
        MultiDex.install(base);
    }

    private void ImageLoaderInit() {
        // Sizes are in bytes: 8 * 1024 * 1024 is 8 MB, and 50 * 1024 * 1024 is 52,428,800 bytes.
        // The downloader gets a 5,000 ms connect timeout and a 3,000 ms read timeout.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this)
                .threadPriority(Thread.NORM_PRIORITY)
                .denyCacheImageMultipleSizesInMemory()
                .memoryCache(new UsingFreqLimitedMemoryCache(8 * 1024 * 1024))
                .memoryCacheSize(8 * 1024 * 1024)
                .memoryCache(new LruMemoryCache(2 * 1024 * 1024))
                .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                .diskCacheFileCount(100)
                .diskCacheSize(50 * 1024 * 1024)
                .diskCache(createDiskCache())
                .imageDownloader(new BaseImageDownloader(this, 5 * 1000, 3 * 1000))
                .writeDebugLogs()
                .build();
        ImageLoader.getInstance().init(config);

    }

    public static Context getContext() {
        return mContext;
    }

    /**
     * Tries an LRU disk cache capped at 50 MB and 100 files in the app's individual cache
     * directory. If creating it throws IOException, it falls back to an unlimited cache in the
     * general cache directory.
     */
    private DiskCache createDiskCache() {
        try {
            return new LruDiskCache(StorageUtils.getIndividualCacheDirectory(this), null,
                    new Md5FileNameGenerator(), 50 * 1024 * 1024, 100);
        } catch (IOException e) {
            return new UnlimitedDiskCache(StorageUtils.getCacheDirectory(this));
        }
    }
}
