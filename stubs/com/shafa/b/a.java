/*
 * Stand-in for the outside screen-scaling helper com.shafa.b.a, which no registry serves. Sizes are
 * design pixels for a 1920x1080 screen: a(int) scales a width, b(int) a height, a(View) a view tree.
 */
package com.shafa.b;

import android.app.Activity;
import android.content.res.Resources;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class a {
    public static final a a = new a();

    public int a(int width) {
        return Math.round(width * Resources.getSystem().getDisplayMetrics().widthPixels / 1920f);
    }

    public int b(int height) {
        return Math.round(height * Resources.getSystem().getDisplayMetrics().heightPixels / 1080f);
    }

    public void a(Activity activity) {
        View content = activity.findViewById(android.R.id.content);
        a(content);
    }

    /** Scales fixed sizes, margins, padding and text sizes of the view and all views below it. */
    public void a(View view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params != null) {
            if (params.width > 0) {
                params.width = a(params.width);
            }
            if (params.height > 0) {
                params.height = b(params.height);
            }
            if (params instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams margins = (ViewGroup.MarginLayoutParams) params;
                margins.setMargins(a(margins.leftMargin), b(margins.topMargin),
                        a(margins.rightMargin), b(margins.bottomMargin));
            }
            view.setLayoutParams(params);
        }
        view.setPadding(a(view.getPaddingLeft()), b(view.getPaddingTop()),
                a(view.getPaddingRight()), b(view.getPaddingBottom()));
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            text.setTextSize(TypedValue.COMPLEX_UNIT_PX, a(Math.round(text.getTextSize())));
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                a(group.getChildAt(i));
            }
        }
    }
}
