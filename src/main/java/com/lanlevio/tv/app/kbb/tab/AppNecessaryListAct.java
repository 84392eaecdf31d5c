/*
 * Same screen as AppListAct, but it lists the entries flagged necessary whatever their type. The
 * title still comes from extra_list_type.
 */
package com.lanlevio.tv.app.kbb.tab;

import com.lanlevio.tv.app.kbb.manager.AppInfo;

public class AppNecessaryListAct extends AppListAct {

    @Override
    protected boolean isListed(AppInfo app) {
        return app.necessary;
    }
}
