/*
 * Stacks a poster image and a caption card in one frame. The 134-pixel-tall HomeBottomView is
 * pinned to the bottom, overlapping the 580-pixel-tall image, and both are 388 pixels wide. The
 * getters hand out the two children so callers can fill them.
 */
package com.lanlevio.tv.app.kbb.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

public class HomeItemImageView extends FrameLayout {

    private LoadingImageView imageView;
    private HomeBottomView bottomView;

    public HomeItemImageView(Context context) {
        this(context, null);
    }

    public HomeItemImageView(Context context, AttributeSet attrs) {
        super(context, attrs);

        imageView = new LoadingImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_START);
        // These sizes go straight to LayoutParams as raw pixels and are not passed through a.a.a.
        addView(imageView, new LayoutParams(388, 580));

        bottomView = new HomeBottomView(context);
        LayoutParams layoutParams = new LayoutParams(388, 134);
        layoutParams.gravity = Gravity.BOTTOM;
        addView(bottomView, layoutParams);
    }

    public final LoadingImageView getImageView() {
        return imageView;
    }
    public final HomeBottomView getBottomView() {
        return bottomView;
    }
}
