/*
 * Gives a ShapeDrawable a vertical linear gradient from its top to its current height, constant
 * across the width. Under LinearGradient's rules, stops may be null for even spacing or must match
 * colors in length.
 */
package com.lanlevio.tv.app.kbb.widget;

import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.drawable.ShapeDrawable;

public class GradientShaderFactory extends ShapeDrawable.ShaderFactory {
    private final int[] colors;
    private final float[] stops;

    public GradientShaderFactory(int[] colors, float[] stops) {
        this.colors = colors;
        this.stops = stops;
    }

    @Override
    public Shader resize(int width, int height) {
        return new LinearGradient(0, 0, 0, height, colors, stops, Shader.TileMode.CLAMP);
    }
}
