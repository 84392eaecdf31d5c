/*
 * Static helpers for the focus highlight. They find the nearest FocusContainer above a view, map
 * the view's bounds into that container's coordinates, and grow the rect to match a scaled view;
 * the home cards and category tiles call them on each focus change. The class also holds four
 * two-tone gradient palettes with their stop positions. It builds either a fixed-size colored
 * rectangle drawable or a gradient drawable.
 */
package com.lanlevio.tv.app.kbb.widget;

import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.PaintDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.view.View;
import android.view.ViewParent;

import com.shafa.b.a;

public final class ViewFocusUtils {

    private final static int blue0 = Color.rgb(50, 159, 252);
    private final static int blue1 = Color.rgb(71, 44, 170);
    /**
     * Each palette repeats its end color, so from the middle stop to 1.0 the gradient is a flat
     * color.
     */
    public final static int[] blueColors = new int[]{blue0, blue1, blue1};
    public final static float[] blueStops = new float[]{0.0f, 0.76f, 1.0f};

    private final static int red0 = Color.rgb(249, 124, 80);
    private final static int red1 = Color.rgb(196, 42, 68);
    public final static int[] redColors = new int[]{red0, red1, red1};
    public final static float[] redStops = new float[]{0.0f, 0.76f, 1.0f};

    private final static int orange0 = Color.rgb(255, 173, 55);
    private final static int orange1 = Color.rgb(204, 68, 8);
    public final static int[] orangeColors = new int[]{orange0, orange1, orange1};
    /**
     * Orange blends over a longer span, reaching its end color at 0.87 instead of 0.76.
     */
    public final static float[] orangeStops = new float[]{0.0f, 0.87f, 1.0f};

    private final static int purple0 = Color.rgb(210, 113, 242);
    private final static int purple1 = Color.rgb(100, 34, 175);
    public final static int[] purpleColors = new int[]{purple0, purple1, purple1};
    public final static float[] purpleStops = new float[]{0.0f, 0.76f, 1.0f};

    public static FocusContainer findFocusContainer(View v) {
        if (v != null) {
            ViewParent parent = v.getParent();
            // The walk ends at the first parent that is not a View, which is the view root, and
            // then returns null.
            while (parent instanceof View) {
                if (parent instanceof FocusContainer) {
                    return (FocusContainer) parent;
                }
                parent = parent.getParent();
            }
        }
        return null;
    }

    public static Rect getRectInContainer(View v, FocusContainer parentFocusContainer) {
        Rect bounds = null;
        if (v != null) {
            int x = v.getLeft();
            int y = v.getTop();
            ViewParent parent = v.getParent();
            while (parent instanceof View) {
                // When a container is given, the walk stops exactly at it; when it is null, the
                // walk stops at the first FocusContainer ancestor.
                if (parentFocusContainer != null ? parentFocusContainer == parent : parent instanceof FocusContainer) {
                    break;
                }
                // Each ancestor's position is added and its scroll subtracted, so a scrolled list
                // shifts the rect. The container's own offset and scroll are not applied, giving
                // coordinates relative to its content.
                x += ((View) parent).getLeft()- ((View) parent).getScrollX();
                y += ((View) parent).getTop()- ((View) parent).getScrollY();
                parent = parent.getParent();
            }
            bounds = new Rect(x, y, x + v.getWidth(), y + v.getHeight());
        }
        return bounds;
    }

    public static Rect scaleRect(Rect r, float scale) {
        // Null or empty rects are returned unchanged.
        if (r != null && !r.isEmpty()) {
            // Example: a rect 100 wide at scale 1.2 gives dx = 10, so it grows 10 on each side to
            // 120. The int cast truncates, and a scale below 1 shrinks the rect.
            int dx = (int) (r.width() * (scale - 1.0f) / 2);
            int dy = (int) (r.height() * (scale - 1.0f) / 2);

            r.left -= dx;
            r.top -= dy;
            r.right += dx;
            r.bottom += dy;
        }
        return r;
    }

    public static Rect scaleItemRect(Rect r) {
        if (r != null && !r.isEmpty()) {
            // Example: a 400 by 600 rect gains (int)(400 × 0.21 / 2) = 42 on each side
            // horizontally and 600 × 0.2 / 2 = 60 vertically.
            int dx = (int) (r.width() * (1.21f - 1.0f) / 2);
            int dy = (int) (r.height() * (1.2f - 1.0f) / 2);

            r.left -= dx;
            r.top -= dy;
            r.right += dx;
            r.bottom += dy;
        }
        return r;
    }

    public static Drawable createShapeDrawable(int inColor) {
        // ColorRectShape receives the fill color and a fixed a.a.a(313) by a.a.b(80) RectF.
        return new ShapeDrawable(new ColorRectShape(inColor,
                new RectF(0, 0, a.a.a(313), a.a.b(80))));
    }

    public static Drawable createGradientDrawable(int[] colors, float[] stops) {
        GradientShaderFactory linearGradientFactory = new GradientShaderFactory(colors, stops);
        PaintDrawable drawable = new PaintDrawable();
        drawable.setShape(new RectShape());
        // A PaintDrawable asks its shader factory for a new shader whenever its bounds change, so
        // the gradient follows the drawable's size.
        drawable.setShaderFactory(linearGradientFactory);
        return drawable;
    }
}
