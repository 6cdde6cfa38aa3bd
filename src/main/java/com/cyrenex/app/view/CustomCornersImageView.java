/*
 * Implements a Universal Image Loader `BitmapDisplayer` that shows a loaded bitmap as a
 * `RoundedDrawable`, with any chosen subset of corners rounded. Each displayer keeps its own
 * radius and corner flags and passes them to every drawable it creates. Construction also
 * overwrites the static flags. Those flags matter only to the public two-argument
 * `RoundedDrawable` constructor, so a drawable created that way takes the corners of whichever
 * displayer was built last. The drawable stretches the bitmap over its bounds with a shader, draws
 * a rounded rectangle, then paints square patches over the corners that should stay sharp.
 */
package com.cyrenex.app.view;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

import com.nostra13.universalimageloader.core.assist.LoadedFrom;
import com.nostra13.universalimageloader.core.display.BitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

public  class CustomCornersImageView implements BitmapDisplayer {
    /**
     * These flags are static and hold the corners of the most recently constructed displayer.
     * Each RoundedDrawable keeps its own copy of the corners it was created with.
     */
    public static boolean
            topLeft = true,
            topRight = true,
            bottomLeft = true,
            bottomRight = true;

    protected final int cornerRadius;
    private final boolean roundTopLeft, roundTopRight, roundBottomLeft, roundBottomRight;


    /**
     * @param cornerRadiusPixels Rounded corner radius (in pixels)
     */
    public CustomCornersImageView(int cornerRadiusPixels) {
        // With no corner flags given, all four corners are rounded.
        this(cornerRadiusPixels, true,true,true,true);
    }

    public CustomCornersImageView(int cornerRadiusPixels,boolean topLeft,boolean topRight,boolean bottomLeft,boolean bottomRight) {
        this.cornerRadius = cornerRadiusPixels;
        // Writing the shared statics here means that creating any displayer changes the corners
        // used by the two-argument `RoundedDrawable` constructor everywhere.
        CustomCornersImageView.topLeft =topLeft;
        CustomCornersImageView.topRight=topRight;
        CustomCornersImageView.bottomLeft=bottomLeft;
        CustomCornersImageView.bottomRight=bottomRight;
        this.roundTopLeft = topLeft;
        this.roundTopRight = topRight;
        this.roundBottomLeft = bottomLeft;
        this.roundBottomRight = bottomRight;
    }

    @Override
    public void display(Bitmap bitmap, ImageAware imageAware, LoadedFrom loadedFrom) {
        // Only an `ImageViewAware` target is accepted; anything else throws
        // `IllegalArgumentException` before a drawable is built.
        if (!(imageAware instanceof ImageViewAware)) {
            throw new IllegalArgumentException("ImageAware should wrap ImageView. ImageViewAware is expected.");
        }
        imageAware.setImageDrawable(new RoundedDrawable(bitmap, cornerRadius,
                roundTopLeft, roundTopRight, roundBottomLeft, roundBottomRight));
    }

    /**
     * Draws one bitmap through a clamped `BitmapShader` whose matrix is rebuilt whenever the
     * bounds change. The paint is shared by the rounded shape and the square corner patches, so
     * both show the same bitmap pixels.
     */
    public static class RoundedDrawable extends Drawable {
        protected final float cornerRadius;
        protected final BitmapShader bitmapShader;
        protected final RectF mRect = new RectF();
        protected final RectF mBitmapRect;
        protected final Paint paint;
        private final boolean roundTopLeft, roundTopRight, roundBottomLeft, roundBottomRight;
        public RoundedDrawable(Bitmap bitmap, int cornerRadius) {
            // Corner choice comes from the static flags at the moment of the call, not from any
            // particular displayer.
            this(bitmap, cornerRadius, topLeft, topRight, bottomLeft, bottomRight);
        }

        private RoundedDrawable(Bitmap bitmap, int cornerRadius, boolean roundTopLeft,
                boolean roundTopRight, boolean roundBottomLeft, boolean roundBottomRight) {
            this.roundTopLeft = roundTopLeft;
            this.roundTopRight = roundTopRight;
            this.roundBottomLeft = roundBottomLeft;
            this.roundBottomRight = roundBottomRight;
            this.cornerRadius = cornerRadius;
            bitmapShader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            // The source rectangle covers the full bitmap and is the fixed input to every matrix
            // recalculation.
            mBitmapRect = new RectF (0, 0, bitmap.getWidth(), bitmap.getHeight());
            paint = new Paint();
            paint.setAntiAlias(true);
            paint.setShader(bitmapShader);
            paint.setFilterBitmap(true);
            paint.setDither(true);
        }

        @Override
        protected void onBoundsChange(Rect bounds) {
            super.onBoundsChange(bounds);
            // `mRect` is anchored at 0,0 with the bounds' size, and drawing uses it as the shape's
            // frame.
            mRect.set(0, 0, bounds.width(), bounds.height());
            // Resize the original bitmap to fit the new bound
            Matrix shaderMatrix = new Matrix();
            // FILL scales width and height independently, so the aspect ratio is not kept. For
            // example, a 200x100 bitmap in 100x100 bounds is scaled by 0.5 horizontally and 1
            // vertically.
            shaderMatrix.setRectToRect(mBitmapRect, mRect, Matrix.ScaleToFit.FILL);
            bitmapShader.setLocalMatrix(shaderMatrix);
        }


        @Override
        public void draw(Canvas canvas) {
            // The rounded rectangle comes first, and then each sharp corner is overdrawn with a
            // radius-sized square using the same shader paint, which fills back the pixels the
            // rounding cut away.
            canvas.drawRoundRect(mRect, cornerRadius, cornerRadius, paint);
            // Corners that should stay square are painted over with plain rectangles
            if(!roundTopLeft)
                canvas.drawRect(0, 0, cornerRadius, cornerRadius, paint);
            if(!roundTopRight)
                canvas.drawRect(mRect.right-cornerRadius, 0, mRect.right, cornerRadius, paint);
            if(!roundBottomLeft)
                canvas.drawRect(0, mRect.bottom-cornerRadius, cornerRadius, mRect.bottom, paint);
            if(!roundBottomRight)
                canvas.drawRect(mRect.right-cornerRadius, mRect.bottom-cornerRadius, mRect.right, mRect.bottom, paint);
        }

        @Override
        public int getOpacity() {
            // TRANSLUCENT is reported because the rounded corners leave transparent pixels.
            return PixelFormat.TRANSLUCENT;
        }

        @Override
        public void setAlpha(int alpha) {
            // Alpha and the color filter act on the shared paint, so they apply to the rounded
            // body and the corner patches alike.
            paint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter cf) {
            paint.setColorFilter(cf);
        }
    }
}
