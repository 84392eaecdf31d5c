/*
 * An ImageView that, while it has no drawable, paints a rounded placeholder in the loading
 * background color with the loading string centered on it. Once a drawable is set, normal
 * ImageView drawing takes over. setCornerRadius and clearLoadingText affect only the placeholder
 * and take effect on the next draw.
 */
package com.lanlevio.tv.app.kbb.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.lanlevio.tv.app.kbb.R;
import com.shafa.b.a;

public class LoadingImageView extends ImageView {
    private RectF bounds = new RectF();
    private Paint backgroundPaint;
    /**
     * Radius before it goes through a.a.a and a.a.b; the default is 8, and the home cards set it
     * to 15.
     */
    private int cornerRadius = 8;
    private String loadingText;
    private TextPaint textPaint;

    public LoadingImageView(Context context) {
        this(context, null);
    }

    public LoadingImageView(Context context, AttributeSet attrs) {
        super(context, attrs);

        backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        backgroundPaint.setColor(getResources().getColor(R.color.loading_bg_color));

        textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(getResources().getColor(R.color.loading_text_color));
        textPaint.setTextSize(a.a.a(36));

        loadingText = getResources().getString(R.string.loading);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (getDrawable() != null) {
            super.onDraw(canvas);
        }
        else {
            int w = getWidth();
            int h = getHeight();

            bounds.set(0, 0, w, h);
            canvas.drawRoundRect(bounds, a.a.a(cornerRadius), a.a.b(cornerRadius), backgroundPaint);

            // draw loading text
            if (!TextUtils.isEmpty(loadingText)) {
                Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
                // Centers the text vertically: (h minus text height) / 2 gives the top of the
                // text, and subtracting the negative top moves down to the baseline. Example: h
                // 100, top -30, bottom 10 gives (100 - 10 - 30) / 2 + 30 = 60.
                float y = (h - fontMetrics.bottom + fontMetrics.top) / 2
                        - fontMetrics.top;
                // Centers horizontally by measured width; text wider than the view gets a negative
                // x and is clipped on both sides.
                float x = (w - textPaint.measureText(loadingText)) / 2;
                canvas.drawText(loadingText, x, y, textPaint);
            }
        }
    }

    public final void setCornerRadius(int radius) {
        cornerRadius = radius;
    }

    public final void clearLoadingText() {
        loadingText = null;
    }
}
