/*
 * Fetches the app catalogue as a JSON array on a background thread and maps each object to an
 * AppInfo. It then delivers the list to the callback on the main looper. The list is filled on the
 * worker thread and only handed over through the post, so the callback sees it complete. open
 * either launches an entry's package or queues the entry's apk with the system DownloadManager.
 */
package com.lanlevio.tv.app.kbb.manager;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

public class AppManager {

    private static final String APPS_URL = "http://store.example/api/apps";

    public interface Callback {
        void onLoad(List<AppInfo> apps);
    }

    /** Hands the catalogue to the callback on the main thread; an empty one when it can't be read. */
    public static void init(final Callback callback) {
        // The handler is created on the calling thread but bound to the main looper, so init may
        // be called from any thread and onLoad still runs on the UI thread.
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread() {
            @Override
            public void run() {
                final List<AppInfo> apps = new ArrayList<AppInfo>();
                try (InputStream in = new URL(APPS_URL).openStream()) {
                    // The \\A delimiter matches only at the start of input, so next() returns the
                    // whole body as one string. A body that is empty or is not a JSON array throws
                    // and lands in the catch.
                    JSONArray array = new JSONArray(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject json = array.getJSONObject(i);
                        AppInfo app = new AppInfo();
                        // optString with a null fallback leaves a missing key as null; optInt and
                        // optBoolean fall back to 0 and false.
                        app.name = json.optString("name", null);
                        app.subtitle = json.optString("subtitle", null);
                        app.packageName = json.optString("packageName", null);
                        app.icon = json.optString("icon", null);
                        app.poster = json.optString("poster", null);
                        app.time = json.optString("time", null);
                        app.type = json.optInt("type");
                        app.necessary = json.optBoolean("necessary");
                        app.apk = json.optString("apk", null);
                        apps.add(app);
                    }
                } catch (Exception e) {
                    // A failure midway through the array also drops the entries parsed so far, so
                    // the callback gets either the whole catalogue or an empty list.
                    apps.clear();
                }
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onLoad(apps);
                    }
                });
            }
        }.start();
    }

    /** Starts an installed app, else downloads its apk. */
    public static void open(Context context, AppInfo app) {
        // getLaunchIntentForPackage returns null when the package has no launchable activity,
        // which sends the entry to the download branch.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(app.packageName);
        if (launch != null) {
            context.startActivity(launch);
        }
        else {
            DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
            // The request is enqueued with default settings; the system service runs the download
            // and this method does not wait for it.
            downloadManager.enqueue(new DownloadManager.Request(Uri.parse(app.apk)));
        }
    }
}
