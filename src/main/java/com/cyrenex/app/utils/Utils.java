/*
 * Gathers app-wide helpers: Universal Image Loader display options, money text in plain and styled
 * forms, screen width and dp conversion, shrinking a photo into a JPEG before upload, clearing
 * that photo cache, and building ShareSDK one-key share panels. The methods keep no shared state.
 * The cache folder name and the 1280-pixel limit are the only constants.
 */
package com.cyrenex.app.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.text.SpannableString;

import com.cyrenex.app.bean.GoodsShareResult;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import cn.sharesdk.onekeyshare.OnekeyShare;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DecimalFormat;

/**
 * 通用工具：图片加载参数、金额显示、图片压缩缓存
 */
public final class Utils {

    /**
     * 上传前压缩图片的缓存目录（与 ShopHttpClient、YXDHttpClient 一致）
     */
    private static final String PHOTO_CACHE = "teaPhotoCache";
    private static final int MAX_UPLOAD_SIDE = 1280;

    /**
     * 加载中、失败、空地址时显示 resId，内存与磁盘缓存
     */
    public static DisplayImageOptions getOptions(int resId) {
        return new DisplayImageOptions.Builder()
                .showImageOnLoading(resId)
                .showImageOnFail(resId)
                .showImageForEmptyUri(resId)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
    }

    /**
     * 不缓存，每次重新下载
     */
    public static DisplayImageOptions noCachegetOptions() {
        // No placeholder image is set for loading, for failure or for an empty address.
        return new DisplayImageOptions.Builder().cacheInMemory(false).cacheOnDisk(false).build();
    }

    public static DisplayImageOptions noCachegetOptions(int resId) {
        return new DisplayImageOptions.Builder()
                .showImageOnLoading(resId)
                .showImageOnFail(resId)
                .showImageForEmptyUri(resId)
                .cacheInMemory(false)
                .cacheOnDisk(false)
                .build();
    }

    /**
     * 两位小数，例如 3.5 为 "3.50"
     */
    public static String getMoeny(double money) {
        // The #0.00 pattern keeps at least one integer digit and rounds to two decimals, so 0.456
        // becomes "0.46". DecimalFormat rounds half-even and uses the default locale's decimal
        // separator.
        return new DecimalFormat("#0.00").format(money);
    }

    /**
     * "¥3.50"，¥ 号略小
     */
    public static SpannableString getMoenyString(double money) {
        return TextDealUtils.addPriceNotSpace(money, 0.8f);
    }

    /**
     * V币价格："3.50V币"
     */
    public static SpannableString getVMoneyString(double money) {
        return new SpannableString(getMoeny(money) + "V币");
    }

    /**
     * 市场价："¥12" 带删除线
     */
    public static SpannableString getMoneyString(String money) {
        return TextDealUtils.addStrikeThrough("¥" + money);
    }

    public static int getWidthInPx(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int dip2px(Context context, int dp) {
        // Adds 0.5 before truncating, which rounds to the nearest pixel: 10 dp at density 2.75 is
        // 27.5, plus 0.5, giving 28 px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static boolean hasSDCard() {
        // True only when external storage is mounted for reading and writing.
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * 把图片缩到最长边不超过 1280 并存为 jpg，返回保存的路径；读不出图片时返回原路径
     */
    public static String saveBitmapToFile(File file, String targetPath) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        // This first decode reads only the width and height and allocates no pixels; if the file
        // cannot be decoded, both stay -1.
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), bounds);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        // The sample size stays a power of two. A 4000×3000 photo goes 1 → 2 (2000) → 4 (1000) and
        // decodes at about 1000×750. For an unreadable file, -1 never exceeds the limit, the loop
        // is skipped, and the decode below returns null.
        while (Math.max(bounds.outWidth, bounds.outHeight) / options.inSampleSize > MAX_UPLOAD_SIDE) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        if (bitmap == null) {
            return file.getAbsolutePath();
        }
        // Creates or overwrites the target as a quality-80 JPEG. A missing parent folder or any
        // write error lands in the catch, and the original path is returned, so the caller gets
        // the uncompressed file instead.
        try (FileOutputStream out = new FileOutputStream(targetPath)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
            return targetPath;
        } catch (IOException e) {
            return file.getAbsolutePath();
        }
    }

    /**
     * 删除上传用的压缩图片缓存
     */
    public static void clearPhotoCache() {
        // Deletes only the files directly inside the folder; the folder itself stays. listFiles
        // returns null when the folder does not exist, and then nothing happens.
        File[] files = new File(Environment.getExternalStorageDirectory(), PHOTO_CACHE).listFiles();
        if (files != null) {
            for (File f : files) {
                f.delete();
            }
        }
    }

    /**
     * 分享一张图片（一键分享，用户选平台）
     */
    public static void share(String imageUrl, String title, Context context) {
        // Sets only a title and an image, with no text or link; the panel lets the user pick the
        // platform.
        OnekeyShare oks = new OnekeyShare();
        oks.setTitle(title);
        oks.setImageUrl(imageUrl);
        oks.show(context);
    }

    /**
     * 分享商品：名称、简介、图片与链接
     */
    public static void share(GoodsShareResult goods, Context context) {
        // goods must not be null; its four fields are passed on unchanged.
        goodsShare(goods.goods_name, goods.goods_brief, goods.goods_thumb, goods.goods_url).show(context);
    }

    /**
     * 商品分享的内容：名称、简介、图片与链接（CatkingUtils.share 另指定平台）
     */
    static OnekeyShare goodsShare(String title, String text, String imageUrl, String url) {
        // Returns the configured panel without showing it, so the caller decides how and where it
        // is shown.
        OnekeyShare oks = new OnekeyShare();
        oks.setTitle(title);
        oks.setText(text);
        oks.setImageUrl(imageUrl);
        oks.setUrl(url);
        return oks;
    }
}
