package com.lanlevio.tv.app.kbb.widget.recycler;

import android.support.v7.widget.LinearLayoutManager;

public class HorizontalLayoutManager extends LinearLayoutManager {

    public HorizontalLayoutManager() {
        // LinearLayoutManager does not use the context.
        super(null, HORIZONTAL, false);
    }
}
