/*
 * Keeps the child last passed to onChildFocused and remaps getChildDrawingOrder around it. The
 * remap only applies when children drawing order is enabled, which HorizontalRecyclerView.initView
 * does.
 */
package com.lanlevio.tv.app.kbb.widget.recycler;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

/** Draws the focused child last, so that the enlarged item covers its neighbours. */
public class TvRecyclerView extends RecyclerView {
    private View focusedChild;

    public TvRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void onChildFocused(View child) {
        focusedChild = child;
        invalidate();
    }

    @Override
    protected int getChildDrawingOrder(int childCount, int i) {
        // indexOfChild gives -1 for null or a detached child, which keeps the default order. With
        // 4 children and the focused one at 1, i of 0,1,2,3 maps to 0,2,3,1.
        int focused = indexOfChild(focusedChild);
        if (focused < 0) {
            return i;
        }
        if (i == childCount - 1) {
            return focused;
        }
        return i < focused ? i : i + 1;
    }
}
