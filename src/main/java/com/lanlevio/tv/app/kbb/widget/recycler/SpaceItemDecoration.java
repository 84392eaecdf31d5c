/*
 * Gives every item the same left, top and right offsets and no bottom offset. A negative right, as
 * AppListAct passes by negating its third value, pulls the next item back over this one's space.
 */
package com.lanlevio.tv.app.kbb.widget.recycler;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    private final int left, top, right;

    public SpaceItemDecoration(int left, int top, int right) {
        this.left = left;
        this.top = top;
        this.right = right;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(left, top, right, 0);
    }
}
