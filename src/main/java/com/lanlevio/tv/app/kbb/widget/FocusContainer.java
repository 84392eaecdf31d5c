package com.lanlevio.tv.app.kbb.widget;

import android.graphics.Rect;

/** An ancestor that draws a descendant's focus frame around rect, in its own coordinates. */
public interface FocusContainer {
    void updateFocus(boolean hasFocus, FocusFrame frame, Rect rect);
}
