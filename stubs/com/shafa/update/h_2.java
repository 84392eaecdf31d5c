/*
 * Stand-in for the outside self-update SDK class com.shafa.update.h_2, which no registry serves.
 * a(Context) reads {"versionCode": N, "apk": "url"} from the URL that a(String) kept and, when N is above
 * the installed versionCode, offers the apk to DownloadManager; otherwise, and on any error, nothing.
 */
package com.shafa.update;

import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;

public class h_2 {
    private static String versionUrl;

    public static void a(String url) {
        versionUrl = url;
    }

    public static void a() {
    }

    public static void a(final Context context) {
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread() {
            @Override
            public void run() {
                try (InputStream in = new URL(versionUrl).openStream()) {
                    JSONObject version = new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
                    int installed = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
                    if (version.getInt("versionCode") > installed) {
                        final String apk = version.getString("apk");
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                offer(context, apk);
                            }
                        });
                    }
                } catch (Exception e) {
                    // No update is offered.
                }
            }
        }.start();
    }

    private static void offer(final Context context, final String apk) {
        new AlertDialog.Builder(context)
                .setMessage("A new version is available.")
                .setPositiveButton("Update", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
                        downloadManager.enqueue(new DownloadManager.Request(Uri.parse(apk)));
                    }
                })
                .show();
    }
}
