/*
 * Card for the other row items. It is built like the first-item card but from home_recycler_item.
 * It adds switches an adapter can call to show the time header, show or hide the title header, and
 * make the divider line narrow or full width. Focus handling is the same: notify a TvRecyclerView
 * parent, scale the image and time label to 1.21 by 1.20, and send the enlarged image rect to the
 * nearest FocusContainer.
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

public class HomeRecyclerItemLayout extends RelativeLayout implements OnFocusChangeListener {

    private HomeItemImageView itemImage;
    private View titleView;
    private View timeView;
    private View lineView;
    private TextView appTimeView;
    public HomeRecyclerItemLayout(Context context) {
        this(context, null);
    }

    public HomeRecyclerItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(getContext()).inflate(R.layout.home_recycler_item, this, true);
        itemImage = (HomeItemImageView) findViewById(R.id.item_img);
        itemImage.getImageView().setCornerRadius(15);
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

    public final void showTime() {
        // No method here hides timeView again, so once shown it stays visible for the life of this
        // view.
        timeView.setVisibility(VISIBLE);
    }

    public final void showTitle() {
        titleView.setVisibility(VISIBLE);
    }

    public final void hideTitle() {
        // GONE rather than INVISIBLE, so the header also gives up its space in the layout.
        titleView.setVisibility(GONE);
    }

    public final void setLineNarrow() {
        // The cast holds only while lineView's parent in the inflated layout is a RelativeLayout;
        // otherwise a ClassCastException is thrown.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)lineView.getLayoutParams();
        layoutParams.width = a.a.a(435);
        lineView.setLayoutParams(layoutParams);
    }

    public final void setLineFullWidth() {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)lineView.getLayoutParams();
        // MATCH_PARENT stretches the line back to the parent's width, undoing setLineNarrow.
        layoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        lineView.setLayoutParams(layoutParams);
    }

    public final void setTime(String time) {
        appTimeView.setText(time);
    }

    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // The parent is notified on both gain and loss of focus, and only when it is a
        // TvRecyclerView.
        if (getParent() instanceof TvRecyclerView) {
            ((TvRecyclerView)getParent()).onChildFocused(this);
        }

        float sx = 1.0f, sy = 1.0f;
        if (hasFocus) {
            sx = 1.21f;
            sy = 1.20f;
        }
        // The label animates while the image below is scaled at once, so both end at 1.21 by 1.20
        // at slightly different times.
        appTimeView.animate().scaleX(sx).scaleY(sy).start();

        itemImage.setScaleX(sx);
        itemImage.setScaleY(sy);

        FocusContainer parentFocusContainer = ViewFocusUtils.findFocusContainer(itemImage);
        if (parentFocusContainer != null) {
            Rect r = ViewFocusUtils.getRectInContainer(itemImage, parentFocusContainer);
            // The rect is grown by the same fixed factors as the image, so the highlight fits the
            // enlarged card.
            r = ViewFocusUtils.scaleItemRect(r);
            parentFocusContainer.updateFocus(hasFocus, null, r);
        }
    }
}
