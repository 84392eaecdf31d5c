/*
 * Draws a drawable stretched beyond a target rectangle by four fixed margins. For example, margins
 * of 10 around a rect from (100,50) to (300,150) set the bounds to (90,40) through (310,160)
 * before drawing.
 */
package com.lanlevio.tv.app.kbb.widget;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

public class FocusFrame {
    private final Drawable drawable;
    private final int left, top, right, bottom;

    public FocusFrame(Drawable drawable, int left, int top, int right, int bottom) {
        this.drawable = drawable;
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    public void draw(Canvas canvas, Rect rect) {
        drawable.setBounds(rect.left - left, rect.top - top, rect.right + right, rect.bottom + bottom);
        drawable.draw(canvas);
    }
}
