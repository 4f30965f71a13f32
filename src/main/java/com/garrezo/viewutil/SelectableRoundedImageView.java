/*
 * Draws the image clipped to the view's bounds with 6dp rounded corners.
 */
package com.garrezo.viewutil;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆角图片
 */
public class SelectableRoundedImageView extends ImageView {
    /**
     * Kept as a field and reset on each draw, so it always matches the current size.
     */
    private final Path path = new Path();

    public SelectableRoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // At density 3.0 this radius is 18 pixels.
        float radius = 6 * getResources().getDisplayMetrics().density;
        path.reset();
        path.addRoundRect(new RectF(0, 0, getWidth(), getHeight()), radius, radius, Path.Direction.CW);
        // The clip must come before super.onDraw so the image itself is cut to the rounded shape.
        canvas.clipPath(path);
        super.onDraw(canvas);
    }
}
