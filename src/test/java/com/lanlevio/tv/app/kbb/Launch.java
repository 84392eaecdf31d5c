/*
 * Drives MainActivity on the main looper until it is ready, prints the row and tile captions, and
 * renders the window into a PNG.
 */
package com.lanlevio.tv.app.kbb;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The start, in the Android host's place (here Robolectric): MainActivity on a 1920x1080 TV runs until its
 * row and images loaded, prints what it shows and saves target/home.png. Surefire's default run skips it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1920dp-h1080dp-land-television-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {

    @Test
    public void start() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs at least 20 and at most 60 rounds (2 to 6 seconds); if focusReady turns true at
        // round 5, the loop still continues until round 20.
        for (int i = 0; i < 60 && (!activity.focusReady || i < 20); i++) {
            // The real sleep gives other threads time, while the next line runs the main-looper
            // tasks that are due.
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        System.out.println("apps in the row: " + activity.adapter.getItemCount());
        for (int id : new int[]{R.id.category_dsbb, R.id.category_ysrb, R.id.category_sygj, R.id.category_ykyx}) {
            // Each category's first child is cast to TextView, so a different first child throws
            // here.
            System.out.println("tile: " + ((TextView) ((ViewGroup) activity.findViewById(id)).getChildAt(0)).getText());
        }
        View screen = activity.getWindow().getDecorView();
        // At mdpi one dp is one pixel, so 1920x1080 covers the configured screen.
        Bitmap bitmap = Bitmap.createBitmap(1920, 1080, Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The path is relative to the working directory.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream("target/home.png"));
    }
}
