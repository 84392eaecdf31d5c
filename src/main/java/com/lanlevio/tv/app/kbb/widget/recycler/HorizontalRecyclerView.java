package com.lanlevio.tv.app.kbb.widget.recycler;

import android.content.Context;
import android.util.AttributeSet;

public class HorizontalRecyclerView extends TvRecyclerView {

    public HorizontalRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Draws the focused item last and lets enlarged items show whole. */
    public void initView() {
        setChildrenDrawingOrderEnabled(true);
        setClipChildren(false);
        setClipToPadding(false);
    }
}
