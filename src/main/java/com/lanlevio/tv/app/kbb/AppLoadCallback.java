package com.lanlevio.tv.app.kbb;

import android.view.View;

import com.lanlevio.tv.app.kbb.manager.AppInfo;
import com.lanlevio.tv.app.kbb.manager.AppManager;

import java.util.List;

/** Fills the home row, stops the loader and lets the up key move focus. */
public class AppLoadCallback implements AppManager.Callback {
    private final MainActivity activity;

    public AppLoadCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoad(List<AppInfo> apps) {
        activity.adapter.setData(apps);
        activity.rotateView.clearAnimation();
        activity.rotateView.setVisibility(View.GONE);
        activity.focusReady = true;
    }
}
