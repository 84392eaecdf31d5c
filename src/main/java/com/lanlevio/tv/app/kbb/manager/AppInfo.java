/*
 * Plain holder for one catalogue entry. AppManager.init fills it field by field from one JSON
 * object.
 */
package com.lanlevio.tv.app.kbb.manager;

public class AppInfo {
    public String name;
    public String subtitle;
    public String packageName;
    public String icon;
    public String poster;
    public String time;
    public int type;
    public boolean necessary;
    public String apk;
}
