/*
 * Builds small decorative views and spans for list items: star rows, overlapping round avatars,
 * shop tag rows and labels placed before goods names. It also decodes and rotates bitmaps. Each
 * row builder clears its target layout first, so calling it again on a reused view replaces the
 * row instead of adding to it. star is shared with CatkingUtils.addStar, which colours the same
 * glyph by score.
 */
package com.cyrenex.app.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.text.SpannableString;
import android.text.Spanned;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyrenex.app.R;
import com.cyrenex.app.bean.Supplier;
import com.cyrenex.app.view.VerticalImageSpan;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;

/**
 * 图片与星级等小图的处理
 */
public final class BitmapUtil {

    /**
     * 放在商品名前的“自营”标志
     */
    public static SpannableString setImageSpan(Context context) {
        // The string has two spaces: the image span replaces only the first, and the second leaves
        // a gap before the goods name that follows.
        SpannableString ss = new SpannableString("  ");
        ss.setSpan(new VerticalImageSpan(context, R.mipmap.icon_self_support), 0, 1,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ss;
    }

    /**
     * 在 layout 中放 rank 颗星（每颗 width x height）
     */
    public static void starLine(Context context, LinearLayout layout, int rank, int width, int height) {
        layout.removeAllViews();
        // rank is the star count; zero or a negative rank leaves the layout empty.
        for (int i = 0; i < rank; i++) {
            TextView star = star(context, R.color.orange_1);
            star.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, height);
            // The box is 1.5 times the text height in integer pixels, e.g. height 20 gives a 30 px
            // box, which leaves room around the glyph.
            layout.addView(star, new LinearLayout.LayoutParams(width, height + height / 2));
        }
    }

    /**
     * 拼团成员圆形头像一排：每个 width x height，后一个压住前一个的一半
     */
    public static void touxiangLine(Context context, RelativeLayout layout, ArrayList<String> heads, int width, int height) {
        layout.removeAllViews();
        // A corner radius of half the width makes square avatars (width equal to height) round;
        // the options are otherwise cloned from those built for default_head.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cloneFrom(Utils.getOptions(R.mipmap.default_head))
                .displayer(new RoundedBitmapDisplayer(width / 2))
                .build();
        for (int i = 0; i < heads.size(); i++) {
            ImageView head = new ImageView(context);
            head.setScaleType(ImageView.ScaleType.CENTER_CROP);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
            // Each avatar starts half a width to the right of the previous one: width 40 gives
            // left margins 0, 20, 40. Later children draw over earlier ones, so each avatar covers
            // half of the one before.
            params.leftMargin = i * width / 2;
            ImageLoader.getInstance().displayImage(heads.get(i), head, options);
            layout.addView(head, params);
        }
    }

    /**
     * 店铺标签一行：size 个标签，文字大小 textSize（像素），左右留 padding
     */
    public static void shopTagLine(Context context, LinearLayout layout, int size, int textSize, int padding, ArrayList<Supplier.Tag> tags) {
        layout.removeAllViews();
        // size must not exceed tags.size(), or tags.get throws IndexOutOfBoundsException; a
        // smaller size shows only the first size tags.
        for (int i = 0; i < size; i++) {
            TextView tag = new TextView(context);
            tag.setText(tags.get(i).tag_name);
            tag.setTextColor(context.getResources().getColor(R.color.green_1));
            tag.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, textSize);
            tag.setPadding(padding, 0, padding, 0);
            layout.addView(tag);
        }
    }

    /**
     * 一颗星（★），颜色为 colorRes
     */
    static TextView star(Context context, int colorRes) {
        // Package-private so CatkingUtils can reuse it; the caller sets the text size.
        TextView star = new TextView(context);
        star.setText("★");
        star.setTextColor(context.getResources().getColor(colorRes));
        return star;
    }

    public static Bitmap getBitmapByPath(String path) {
        // Returns null when the file is missing or cannot be decoded.
        return BitmapFactory.decodeFile(path);
    }

    /**
     * 按角度旋转图片
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, int degree) {
        // Rotates rather than scales. For null or 0 degrees it returns the same object; otherwise
        // it creates a new bitmap and leaves the input as it is. Values from
        // PhotoUtils.readPictureDegree fit here directly.
        if (bitmap == null || degree == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        // The filter flag smooths the rotated pixels; at 90 or 270 degrees the result's width and
        // height are swapped.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * 放在会员（V币）商品名前的“V币”标志
     */
    public static SpannableString setImageSpanVB(Context context) {
        // Indices 0 to 2 cover only "V币"; the trailing space stays uncoloured and separates the
        // label from the name.
        SpannableString ss = new SpannableString("V币 ");
        ss.setSpan(new android.text.style.BackgroundColorSpan(context.getResources().getColor(R.color.orange_1)),
                0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new android.text.style.ForegroundColorSpan(android.graphics.Color.WHITE), 0, 2,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ss;
    }
}
