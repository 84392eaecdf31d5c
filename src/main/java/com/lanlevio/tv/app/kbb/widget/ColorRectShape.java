/*
 * Shape that paints one fixed rectangle in one colour and ignores the size the shape is given.
 * draw overwrites the colour of the paint it is passed on every call.
 */
package com.lanlevio.tv.app.kbb.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.shapes.Shape;

public class ColorRectShape extends Shape {
    private final int color;
    private final RectF rect;

    public ColorRectShape(int color, RectF rect) {
        this.color = color;
        this.rect = rect;
    }

    @Override
    public void draw(Canvas canvas, Paint paint) {
        paint.setColor(color);
        canvas.drawRect(rect, paint);
    }
}
