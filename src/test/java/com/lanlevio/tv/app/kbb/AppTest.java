/*
 * Robolectric tests of the home screen, its category screens and several widgets. They run against
 * a local HTTP server that the JVM's http proxy settings point at, so the app's requests are
 * answered from stubs/www files or a generated version reply. Each test builds MainActivity
 * through create and usually waits for the catalogue with load. It then drives clicks and d-pad
 * keys and checks views, started intents, DownloadManager requests, dialogs or rendered pixels.
 * server and activity are per-test fields, and stopServer shuts the server after every test.
 */
package com.lanlevio.tv.app.kbb;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.lanlevio.tv.app.kbb.widget.HomeBottomView;
import com.lanlevio.tv.app.kbb.widget.HomeItemImageView;
import com.lanlevio.tv.app.kbb.widget.HomeRecyclerItemLayout;
import com.lanlevio.tv.app.kbb.widget.LoadingImageView;
import com.lanlevio.tv.app.kbb.widget.ViewFocusUtils;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1920dp-h1080dp-mdpi")
public class AppTest {
    /**
     * Set by create; stays null in tests that never call it, which stopServer checks.
     */
    private HttpServer server;
    private MainActivity activity;

    /** MainActivity, only created, with the JVM's proxy at a store serving stubs/www and this versionCode (null: down). */
    private ActivityController<MainActivity> create(final Integer versionCode) throws IOException {
        // Port 0 lets the system pick a free port, which is read back below for the proxy setting;
        // a backlog of 0 means the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                // Paths under /api/version/ get a reply built from versionCode; every other path
                // is served from the stubs/www file at the same path.
                String path = exchange.getRequestURI().getPath();
                // org.json accepts the single-quoted keys and strings. A null versionCode would
                // read as null here, but in that case the server is already stopped.
                byte[] body = path.startsWith("/api/version/")
                        ? ("{'versionCode': " + versionCode + ", 'apk': 'http://update.example/kbb.apk'}").getBytes()
                        : Files.readAllBytes(Paths.get("stubs/www" + path));
                exchange.sendResponseHeaders(200, body.length);
                exchange.getResponseBody().write(body);
                exchange.close();
            }
        });
        server.start();
        // Plain http URL connections in this JVM now go through the proxy, so the app's absolute
        // URLs reach this server; the handler reads only the path.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
        // Stopping after start leaves the proxy port set but closed, so every request fails and
        // the app takes its empty-catalogue path.
        if (versionCode == null) {
            server.stop(0);
        }
        // A TV has no touch mode.
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
        // Only create runs, so each caller chooses how far to drive the lifecycle.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).create();
        activity = controller.get();
        return controller;
    }

    @After
    public void stopServer() {
        if (server != null) {
            server.stop(0);
        }
    }

    /**
     * Polls up to 50 times. Each round sleeps 100 ms of real time for background threads, then
     * advances the paused main looper by 100 ms so that posted callbacks run. After about 5
     * seconds it returns quietly even if done never turned true, and the caller's asserts then
     * fail.
     */
    private static void idleUntil(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 50 && !done.call(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    private void load() throws Exception {
        idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // focusReady is set in AppLoadCallback.onLoad, so this waits until a catalogue has
                // been delivered, empty or not.
                return activity.focusReady;
            }
        });
    }

    private void start(int versionCode) throws Exception {
        // Driving the activity to visible lets the row lay out its children before load starts
        // waiting.
        create(versionCode).start().resume().visible();
        load();
    }

    /** Time for the update check, which started with the catalogue's load. */
    private static void settle() throws InterruptedException {
        // The real sleep gives the background request time, then idle runs whatever it posted to
        // the main looper, such as an update dialog.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private View rowItem(int position) {
        return ((ViewGroup) activity.findViewById(R.id.my_recycler_view)).getChildAt(position);
    }

    private String lastDownload() {
        DownloadManager downloads = (DownloadManager) activity.getSystemService(Activity.DOWNLOAD_SERVICE);
        // The shadow records every enqueued request; the URI of the last one is returned, or null
        // when nothing was queued.
        int count = shadowOf(downloads).getRequestCount();
        return count == 0 ? null : shadowOf(shadowOf(downloads).getRequest(count - 1)).getUri().toString();
    }

    @Test
    public void startsWithSpinningLoaderAndLabelledTilesAndStopsWithoutServer() throws Exception {
        // With the server stopped, the loader must spin at creation and stop once the empty
        // catalogue arrives.
        create(null);
        assertTrue(activity.rotateView.getVisibility() == View.VISIBLE && activity.rotateView.getAnimation() != null);
        assertEquals("Games", ((TextView) ((ViewGroup) activity.findViewById(R.id.category_ykyx)).getChildAt(0)).getText());
        // Up must count as consumed while focusReady is still false.
        assertTrue("up is swallowed until the row loaded", press(KeyEvent.KEYCODE_DPAD_UP));

        load();
        assertTrue(activity.rotateView.getVisibility() == View.GONE && activity.rotateView.getAnimation() == null);
        // The failed fetch gives zero items, and with no server the update check shows no dialog.
        assertEquals(0, activity.adapter.getItemCount());
        assertNull("no update offered", ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void rowShowsTheCatalogueInOrderAndTheInstalledVersionOffersNoUpdate() throws Exception {
        start(1);
        // Each expected string is the item's time text plus a slash, followed by every text its
        // bottom view draws, each with a trailing slash. An entry without a time starts with a
        // bare slash.
        String[] shown = {"2026-12-01/Sky Cinema/Films and series/", "/File Manager/USB drives/",
                "2026-10-05/Speed Test/Your network/", "2026-09-14/Road Racer/Racing/"};
        for (int i = 0; i < shown.length; i++) {
            String time = ((TextView) rowItem(i).findViewById(R.id.app_time)).getText() + "/";
            assertEquals(shown[i], time + texts(((HomeItemImageView) rowItem(i).findViewById(R.id.item_img)).getBottomView()));
        }
        // With versionCode 1 the check must settle without showing any dialog.
        settle();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void rowClickOpensAnInstalledAppAndDownloadsAnother() throws Exception {
        start(1);
        ComponentName cinema = new ComponentName("com.example.cinema", "com.example.cinema.Main");
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        // Registers a launcher activity for the first entry's package, so
        // getLaunchIntentForPackage finds it and that item launches instead of downloading.
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(cinema);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(cinema, launcher);

        rowItem(0).performClick();
        assertEquals(cinema, shadowOf(activity).getNextStartedActivity().getComponent());
        assertNull(lastDownload());
        // The second entry has no registered launcher, so AppManager.open queues its apk instead.
        rowItem(1).performClick();
        assertEquals("http://store.example/apk/files.apk", lastDownload());
    }

    /** Clicks the tile and runs the screen it starts until its list loaded. */
    private ViewGroup open(int tile) throws Exception {
        // Robolectric records started activities without launching them, so the recorded intent is
        // used to build that screen class by hand.
        activity.findViewById(tile).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup runs the lifecycle from create to visible. The list fills only after the real
        // catalogue fetch, so the test polls for its children.
        final ViewGroup list = (ViewGroup) Robolectric.buildActivity(screen, intent).setup().get().findViewById(R.id.list_recycler_view);
        idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getChildCount() > 0;
            }
        });
        return list;
    }

    /**
     * Joins each attached child's time text with a trailing slash, so an entry without a time
     * shows as an empty segment.
     */
    private static String times(ViewGroup list) {
        String times = "";
        for (int i = 0; i < list.getChildCount(); i++) {
            times += ((TextView) list.getChildAt(i).findViewById(R.id.app_time)).getText() + "/";
        }
        return times;
    }

    @Test
    public void tilesListTheirAppsWhichDownloadAtOnceOnHotVideosAndAfterADialogElsewhere() throws Exception {
        start(1);
        // Time segments come in row order; here the empty second segment means the second listed
        // entry has no time.
        assertEquals("2026-12-01//", times(open(R.id.category_dsbb)));
        assertEquals("2026-09-14/", times(open(R.id.category_ykyx)));
        ViewGroup hotVideos = open(R.id.category_ysrb);
        assertEquals("2026-12-01/", times(hotVideos));
        // This screen opens on click without a dialog, so the download is queued at once.
        hotVideos.getChildAt(0).performClick();
        assertEquals("http://store.example/apk/cinema.apk", lastDownload());

        ViewGroup tools = open(R.id.category_sygj);
        assertEquals("/2026-10-05/", times(tools));
        tools.getChildAt(1).performClick();
        // The last request is unchanged, because without direct download the click only shows a
        // dialog.
        assertEquals("http://store.example/apk/cinema.apk", lastDownload());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Speed Test", shadowOf(dialog).getMessage());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Drains the main looper so the button's work has run before the download is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("http://store.example/apk/speed.apk", lastDownload());
    }

    private boolean press(int keyCode) {
        // Goes through the activity's key dispatch, so its key handling sees the event; the result
        // says whether anything consumed it.
        return activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
    }

    /** Robolectric's getCurrentFocus answers what a test set. */
    private void focus(View view) {
        // requestFocus must succeed, so the view has to be focusable and attached.
        assertTrue(view.requestFocus());
        shadowOf(activity).setCurrentFocus(view);
    }

    @Test
    public void downGoesToTheRememberedTileAndStopsOnTiles() throws Exception {
        start(1);
        View tools = activity.findViewById(R.id.category_sygj);
        focus(rowItem(1));
        // From a row item with no tile remembered, down must be consumed and move to the default
        // tile.
        assertTrue(press(KeyEvent.KEYCODE_DPAD_DOWN));
        assertTrue("none remembered: category_dsbb", activity.findViewById(R.id.category_dsbb).isFocused());

        focus(tools);
        // Down from a tile is consumed but leaves focus where it is.
        assertTrue(press(KeyEvent.KEYCODE_DPAD_DOWN));
        assertTrue(tools.isFocused());
        // Up back to the row makes this tile the remembered one, so down from another item returns
        // to it.
        press(KeyEvent.KEYCODE_DPAD_UP);
        focus(rowItem(2));
        assertTrue(press(KeyEvent.KEYCODE_DPAD_DOWN));
        assertTrue(tools.isFocused());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void focusedTileIsFramedAndFocusedItemGrowsOnTop() throws Exception {
        start(1);
        View tile = activity.findViewById(R.id.category_dsbb);
        focus(tile);
        // A focused tile is scaled by 1.2.
        assertEquals(1.2f, tile.getScaleX(), 0);
        Rect r = ViewFocusUtils.getRectInContainer(tile, null);
        int x = r.left - 31 - 16; // half way through the frame
        assertEquals(Color.rgb(255, 193, 7), pixel(x, r.centerY()));

        ViewGroup row = (ViewGroup) activity.findViewById(R.id.my_recycler_view);
        focus(rowItem(1));
        View image = rowItem(1).findViewById(R.id.item_img);
        // The focused row image grows a little more in width than in height.
        assertEquals(1.21f, image.getScaleX(), 0);
        assertEquals(1.20f, image.getScaleY(), 0);
        // The last drawing slot returns 1, the focused child's index, so that child is drawn on
        // top of the others.
        assertEquals("drawn last", 1, row.getChildDrawingOrder(row.getChildCount() - 1));
        // Moving focus into the row clears the tile's frame, so the same pixel shows the screen
        // background again.
        assertEquals("frame cleared", activity.getColor(R.color.screen_bg_color), pixel(x, r.centerY()));
    }

    private int pixel(int x, int y) {
        // Draws the activity's content root into an offscreen bitmap and reads one pixel; tests
        // that use this run in native graphics mode to get real rendering.
        View screen = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        return bitmap.getPixel(x, y);
    }

    @Test
    public void newerVersionPromptsAndItsButtonDownloads() throws Exception {
        // versionCode 2 must lead to an update dialog after settling, and its positive button
        // queues the apk URL from the version reply.
        start(2);
        settle();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("http://update.example/kbb.apk", lastDownload());
    }

    /** The texts that the view draws. */
    private static String texts(View view) {
        // A Canvas subclass that records instead of drawing. Only the two drawText overloads are
        // captured, and each text gets a trailing slash.
        final StringBuilder drawn = new StringBuilder();
        view.draw(new Canvas() {
            @Override
            public void drawText(CharSequence text, int start, int end, float x, float y, Paint paint) {
                drawn.append(text.subSequence(start, end)).append('/');
            }

            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                drawn.append(text).append('/');
            }
        });
        return drawn.toString();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void captionPanelCutsItsTextsToThePanelAndPlaceholderShowsLoadingText() {
        HomeBottomView panel = new HomeBottomView(RuntimeEnvironment.getApplication());
        // Laid out at a fixed size without a parent, so the panel has a width to cut its long
        // texts to.
        panel.layout(0, 0, 388, 134);
        panel.setTitle("WWWWWWWWWWWWWWWWWWWWWWWWWWWWWW");
        panel.setSubtitle("WWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWW");
        // Both texts end in an ellipsis after a bounded run of W's, and the subtitle may keep more
        // of them than the title.
        assertTrue(texts(panel).matches("W{5,9}…/W{5,14}…/"));

        LoadingImageView image = new LoadingImageView(RuntimeEnvironment.getApplication());
        image.layout(0, 0, 388, 580);
        // With no drawable the image draws its loading text; setting a drawable, or clearing the
        // text, stops it.
        assertEquals("Loading…/", texts(image));
        image.setImageDrawable(new ColorDrawable(Color.RED));
        assertEquals("", texts(image));
        image.setImageDrawable(null);
        image.clearLoadingText();
        assertEquals("", texts(image));
    }

    @Test
    @Config(qualifiers = "w960dp-h540dp-mdpi")
    public void designSizesScaleToTheScreen() {
        HomeRecyclerItemLayout item = new HomeRecyclerItemLayout(RuntimeEnvironment.getApplication());
        item.setLineNarrow();
        assertEquals(218, item.findViewById(R.id.line_view).getLayoutParams().width);
        View poster = ((HomeItemImageView) item.findViewById(R.id.item_img)).getImageView();
        assertEquals(290, poster.getLayoutParams().height);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void shapeAndGradientDrawablesDrawTheirColours() {
        Bitmap bitmap = Bitmap.createBitmap(400, 100, Bitmap.Config.ARGB_8888);
        Drawable shape = ViewFocusUtils.createShapeDrawable(Color.GREEN);
        shape.setBounds(0, 0, 400, 100);
        shape.draw(new Canvas(bitmap));
        // The shape fills only a 313 by 80 area at the top left, whatever its bounds, and the
        // pixel just outside it stays transparent.
        assertEquals(Color.GREEN, bitmap.getPixel(312, 79));
        assertEquals("only 313x80", 0, bitmap.getPixel(313, 80));

        Drawable gradient = ViewFocusUtils.createGradientDrawable(ViewFocusUtils.blueColors, ViewFocusUtils.blueStops);
        gradient.setBounds(0, 0, 400, 100);
        gradient.draw(new Canvas(bitmap));
        // The gradient runs top to bottom, so the test samples one column at two heights and
        // allows a tolerance of 2 on the red channel at the top.
        assertEquals(50, Color.red(bitmap.getPixel(200, 0)), 2);
        assertEquals(Color.rgb(71, 44, 170), bitmap.getPixel(200, 80));
    }
}
