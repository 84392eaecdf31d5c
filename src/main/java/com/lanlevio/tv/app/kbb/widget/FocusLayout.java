package com.lanlevio.tv.app.kbb.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/** Root of the screens: draws the focused view's frame behind its children until that view loses focus. */
public class FocusLayout extends RelativeLayout implements FocusContainer {
    private FocusFrame frame;
    private Rect rect;

    public FocusLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void updateFocus(boolean hasFocus, FocusFrame frame, Rect rect) {
        this.frame = hasFocus ? frame : null;
        this.rect = rect;
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (frame != null) {
            frame.draw(canvas, rect);
        }
        super.dispatchDraw(canvas);
    }
}
