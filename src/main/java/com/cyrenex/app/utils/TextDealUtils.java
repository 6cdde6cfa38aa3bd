/*
 * Builds styled SpannableStrings for display: amounts prefixed with a "¥" sign scaled against the
 * digits, whole-text strikethrough or underline, and an image drawn in place of the first
 * character. A separate helper turns a count of seconds into a date string. The methods are static
 * and share no state, and each call creates a new SpannableString. The double overloads format the
 * amount to two decimals, then apply the same spans as their String twins.
 */
package com.cyrenex.app.utils;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.UnderlineSpan;

import com.cyrenex.app.view.VerticalImageSpan;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class TextDealUtils {

	/**
	 * @param size 第一个字符与数字大小比，1.0是一样大小
	 */
	public static SpannableString addPriceMark(String money, float size) {
		// The format adds "¥" and a space, so indices 0-2 are the prefix: "12.5" gives "¥ 12.5"
		// (length 6), with size on 0-2 and 1.0 on 2-6.
		String tt = String.format("¥ %s", money);
		SpannableString ss = new SpannableString(tt);

		RelativeSizeSpan ass_1 = new RelativeSizeSpan(size);
		ss.setSpan(ass_1,0,2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		RelativeSizeSpan ass_2 = new RelativeSizeSpan(1.0f);
		ss.setSpan(ass_2,2,tt.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		return ss;
	}
	public static SpannableString addPriceMark(double money, float size) {
		// The pattern "#0.00" gives at least one integer digit and exactly two decimals, e.g. 0.5
		// -> "0.50", 12 -> "12.00"; the separator follows the default locale.
		DecimalFormat df = new DecimalFormat("#0.00");
		String tt = String.format("¥ %s", df.format(money));
		SpannableString ss = new SpannableString(tt);
		RelativeSizeSpan ass_1 = new RelativeSizeSpan(size);
		ss.setSpan(ass_1,0,2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		RelativeSizeSpan ass_2 = new RelativeSizeSpan(1.0f);
		ss.setSpan(ass_2,2,tt.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		return ss;
	}
	/**
	 * @param size 第一个字符与数字大小比
	 */
	public static SpannableString addPriceNotSpace(String money, float size) {
		// With no space, the scaled prefix is index 0 only: "8" becomes "¥8", with size on 0-1 and
		// 1.0 on 1-2.
		String tt = String.format("¥%s", money);
		SpannableString ss = new SpannableString(tt);
		RelativeSizeSpan ass_1 = new RelativeSizeSpan(size);
		ss.setSpan(ass_1,0,1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		RelativeSizeSpan ass_2 = new RelativeSizeSpan(1.0f);
		ss.setSpan(ass_2,1,tt.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		return ss;
	}
	public static SpannableString addPriceNotSpace(double money, float size) {
		// Uses the same two-decimal formatting as the spaced double overload, followed by
		// one-character prefix spans.
		DecimalFormat df = new DecimalFormat("#0.00");
		String tt = String.format("¥%s", df.format(money));
		SpannableString ss = new SpannableString(tt);
		RelativeSizeSpan ass_1 = new RelativeSizeSpan(size);
		ss.setSpan(ass_1,0,1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		RelativeSizeSpan ass_2 = new RelativeSizeSpan(1.0f);
		ss.setSpan(ass_2,1,tt.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		return ss;
	}

	/**
	 * 添加删除线
	 */
	public static SpannableString addStrikeThrough(String cont) {
		SpannableString str = new SpannableString(cont);
		StrikethroughSpan stp = new StrikethroughSpan();
		str.setSpan(stp, 0, cont.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		return str;
	}

	/**
	 * 添加下划线
	 */
	public static SpannableString addUnderLine(String cont) {
		SpannableString mSpan = new SpannableString(cont);
		UnderlineSpan mUnderlineSpan = new UnderlineSpan();
		mSpan.setSpan(mUnderlineSpan, 0, cont.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		return mSpan;
	}

	/**
	 * 用图片替换文字的第一个字符
	 */
	public static SpannableString addImgToFirst(Context ctx, String shopName, int res) {
		SpannableString ss = new SpannableString(shopName);
		VerticalImageSpan span = new VerticalImageSpan(ctx, res);
		// The 0-1 span makes the VerticalImageSpan draw in place of the first character, so
		// shopName needs at least one character or setSpan throws.
		ss.setSpan(span, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		return ss;
	}

	/**
	 * 将秒数转为时间格式的字符串
	 *
	 * @param milSecond 秒数
	 * @param pattern 日期格式
	 */
	public static String dateToStr(long milSecond, String pattern) {
		// The input is in seconds and is scaled to milliseconds for Date, so 90 becomes 90000 ms;
		// the pattern uses the device's default locale.
		Date date = new Date(milSecond * 1000);
		SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat(pattern, Locale.getDefault());
		return mSimpleDateFormat.format(date);
	}
}
