/*
 * Draws a caption card by hand. It paints a white background with only the lower corners rounded,
 * then the view's drawable as an icon inset from the top-left. It adds an optional title and
 * subtitle, each cut to a fixed width with an end ellipsis. All x sizes and offsets go through
 * a.a.a and all y values through a.a.b. setTitle and setSubtitle only store the text without
 * redrawing, so new text shows on the next draw.
 */
package com.lanlevio.tv.app.kbb.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.shafa.b.a;

public class HomeBottomView extends ImageView {
    private Drawable background;
    private String title = null;
    private String subtitle = null;
    /**
     * Multiplier on both text sizes; nothing here changes it from 1.0.
     */
    private float textScale = 1.0f;

    private TextPaint textPaint;

    public HomeBottomView(Context context) {
        this(context, null);
    }

    public HomeBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);

        textPaint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
        textPaint.setAntiAlias(true);
        textPaint.setDither(false);

        GradientDrawable shape = new GradientDrawable();
        shape.setColor(Color.WHITE);
        int radiusX = a.a.a(15);
        int radiusY = a.a.b(15);
        // Radii come as x/y pairs for top-left, top-right, bottom-right and bottom-left, so the
        // zeros keep the top square.
        shape.setCornerRadii(new float[]{0, 0, 0, 0, radiusX, radiusY, radiusX, radiusY});
        background = shape;
    }

    /**
     * super.onDraw is not called, so the ImageView's scale type and matrix are ignored and the
     * drawable always fills a fixed box.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();

        // draw bg
        background.setBounds(0, 0, w, h);
        background.draw(canvas);

        // draw image
        Drawable drawable = getDrawable();
        if (drawable != null) {
            // save/restore keeps the translate from shifting the text drawn afterwards.
            canvas.save();

            canvas.translate(a.a.a(20), a.a.b(19));

            drawable.setBounds(0, 0, a.a.a(90), a.a.b(90));
            drawable.draw(canvas);
            
            canvas.restore();
        }

        // draw title
        if (title != null) {
            textPaint.setColor(Color.rgb(26, 17, 23));
            textPaint.setTextSize(a.a.a(36) * textScale);
            CharSequence ellipsizeText = TextUtils.ellipsize(title, textPaint, a.a.a(250), TextUtils.TruncateAt.END);
            // The y value is the text baseline, not the top of the glyphs.
            canvas.drawText(ellipsizeText, 0, ellipsizeText.length(), a.a.a(123), a.a.b(50), textPaint);
        }

        // draw subTitle
        if (subtitle != null) {
            textPaint.setColor(Color.rgb(26, 17, 23));
            textPaint.setTextSize(a.a.a(24) * textScale);
            Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
            // offsetY is the line height from top to descent, rounded up, plus 2. The subtitle
            // baseline sits that far below a.a.b(60), under the title.
            float offsetY = (float) (Math.ceil(fontMetrics.descent - fontMetrics.top) + 2);
            CharSequence ellipsizeText = TextUtils.ellipsize(subtitle, textPaint, a.a.a(250), TextUtils.TruncateAt.END);
            canvas.drawText(ellipsizeText, 0, ellipsizeText.length(), a.a.a(125), a.a.b(60) + offsetY, textPaint);
        }
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }
}
