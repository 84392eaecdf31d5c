/*
 * Card for the first row item. It inflates home_recycler_first_item, rounds the image corners and
 * drops the placeholder text. On focus it scales the image and the time label by 1.21 horizontally
 * and 1.20 vertically. It reports the enlarged image bounds to the nearest FocusContainer with no
 * frame drawable. It also tells a TvRecyclerView parent about each focus change. It offers only
 * image, caption and time accessors.
 */
package com.lanlevio.tv.app.kbb.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnFocusChangeListener;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanlevio.tv.app.kbb.R;
import com.lanlevio.tv.app.kbb.widget.recycler.TvRecyclerView;
import com.shafa.b.a;

public class HomeRecyclerFirstItemLayout extends RelativeLayout implements OnFocusChangeListener {

    private HomeItemImageView itemImage;
    private View titleView;
    private View timeView;
    private View lineView;
    private TextView appTimeView;
    public HomeRecyclerFirstItemLayout(Context context) {
        this(context, null);
    }

    public HomeRecyclerFirstItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(getContext()).inflate(R.layout.home_recycler_first_item, this, true);
        itemImage = (HomeItemImageView) findViewById(R.id.item_img);
        itemImage.getImageView().setCornerRadius(15);
        // With the text cleared, the image shows only its rounded background until a drawable
        // arrives.
        itemImage.getImageView().clearLoadingText();

        titleView = findViewById(R.id.top_title);
        timeView = findViewById(R.id.top_time);
        lineView = findViewById(R.id.line_view);

        appTimeView = (TextView)findViewById(R.id.app_time);

        setOnFocusChangeListener(this);
        a.a.a(this);
    }

    public final ImageView getImage() {
        return itemImage.getImageView();
    }

    public final HomeBottomView getBottomView() {
        return itemImage.getBottomView();
    }

    public final void setTime(String time) {
        appTimeView.setText(time);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // onChildFocused runs on both gain and loss, and only when the direct parent is a
        // TvRecyclerView.
        if (getParent() instanceof TvRecyclerView) {
            ((TvRecyclerView)getParent()).onChildFocused(this);
        }

        float sx = 1.0f, sy = 1.0f;
        if (hasFocus) {
            sx = 1.21f;
            sy = 1.20f;
        }
        // The image jumps to its new scale at once while the time label animates, so the label
        // reaches the same size a moment later.
        itemImage.setScaleX(sx);
        itemImage.setScaleY(sy);

        appTimeView.animate().scaleX(sx).scaleY(sy).start();

        FocusContainer parentFocusContainer = ViewFocusUtils.findFocusContainer(itemImage);
        if (parentFocusContainer != null) {
            Rect r = ViewFocusUtils.getRectInContainer(itemImage, parentFocusContainer);
            // scaleItemRect hard-codes the same 1.21 and 1.20 factors used above, so the two must
            // change together.
            r = ViewFocusUtils.scaleItemRect(r);
            // Passing null as the frame gives the container only the focus state and the enlarged
            // rect.
            parentFocusContainer.updateFocus(hasFocus, null, r);
        }
    }
}
