/*
 * Routes a click on a home-row item to AppManager.open. That call launches the app when it is
 * installed and otherwise queues its apk for download.
 */
package com.lanlevio.tv.app.kbb;

import com.lanlevio.tv.app.kbb.manager.AppInfo;
import com.lanlevio.tv.app.kbb.manager.AppManager;
import com.lanlevio.tv.app.kbb.widget.adapter.HomeAdapter;

public class HomeItemClickListener implements HomeAdapter.OnItemClickListener {
    private final MainActivity activity;

    public HomeItemClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AppInfo app) {
        AppManager.open(activity, app);
    }
}
