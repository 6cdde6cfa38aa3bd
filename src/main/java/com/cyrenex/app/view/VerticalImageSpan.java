/*
 * Sizes and draws an image span so that its center lines up with the center of the text around it.
 * getSize widens the line's font metrics when the image is taller than the text, and draw moves
 * the canvas so the image's middle sits on the text's middle.
 */
package com.cyrenex.app.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/**
 * 与文字垂直居中的图片 Span
 */
public class VerticalImageSpan extends ImageSpan {

    public VerticalImageSpan(Context context, int resourceId) {
        super(context, resourceId);
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        Drawable d = getDrawable();
        if (fm != null) {
            Paint.FontMetricsInt pfm = paint.getFontMetricsInt();
            // Example: ascent -40 and descent 10 give fontHeight 50 and centerY -15. A 60 px image
            // (half 30) then stretches ascent to -45 and descent to 15.
            int fontHeight = pfm.descent - pfm.ascent;
            int centerY = pfm.ascent + fontHeight / 2;
            int half = d.getBounds().height() / 2;
            fm.ascent = fm.top = Math.min(pfm.ascent, centerY - half);
            fm.descent = fm.bottom = Math.max(pfm.descent, centerY + half);
        }
        // The span's width is the right edge of the drawable's bounds.
        return d.getBounds().right;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y,
                     int bottom, Paint paint) {
        Drawable d = getDrawable();
        // Save and restore keep the translation from moving text drawn after the span.
        canvas.save();
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        // The baseline y plus the average of descent and ascent is the text center; for y 100,
        // ascent -40 and descent 10 that is 85, so a 60 px image starts at 55.
        int transY = y + (fm.descent + fm.ascent) / 2 - d.getBounds().height() / 2;
        canvas.translate(x, transY);
        d.draw(canvas);
        canvas.restore();
    }
}
