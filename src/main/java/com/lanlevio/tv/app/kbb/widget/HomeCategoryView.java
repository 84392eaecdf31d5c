/*
 * Makes a focusable tile that grows to 1.2 times its size on focus and returns to normal size when
 * focus is lost. On each change it passes its frame drawable and its scaled bounds to the nearest
 * FocusContainer ancestor. Without such an ancestor, only the scale changes.
 */
package com.lanlevio.tv.app.kbb.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.View.OnFocusChangeListener;
import android.widget.RelativeLayout;

import com.lanlevio.tv.app.kbb.R;

public class HomeCategoryView extends RelativeLayout implements OnFocusChangeListener {
    private FocusFrame focusRing;

    public HomeCategoryView(Context context) {
        this(context, null);
    }

    public HomeCategoryView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Built once per tile and reused on every focus change.
        focusRing = new FocusFrame(getResources().getDrawable(R.drawable.tv_focus), 33, 33, 33, 33);

        setFocusable(true);
        setOnFocusChangeListener(this);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        float scale = hasFocus ? 1.2f : 1.0f;
        v.setScaleX(scale);
        v.setScaleY(scale);

        FocusContainer parentFocusContainer = ViewFocusUtils.findFocusContainer(v);
        if (parentFocusContainer != null) {
            Rect r = ViewFocusUtils.getRectInContainer(v, parentFocusContainer);
            // The rect grows by the same factor as the view, so the highlight fits the enlarged
            // tile; at scale 1.0 it stays unchanged.
            r = ViewFocusUtils.scaleRect(r, scale);
            parentFocusContainer.updateFocus(hasFocus, focusRing, r);
        }
    }
}
