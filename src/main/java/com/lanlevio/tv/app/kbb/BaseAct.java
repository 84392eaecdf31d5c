package com.lanlevio.tv.app.kbb;

import android.app.Activity;

/** Base of every screen; each calls initData(), which loads its data, at the end of onCreate. */
public class BaseAct extends Activity {

    protected void initData() {
    }
}
