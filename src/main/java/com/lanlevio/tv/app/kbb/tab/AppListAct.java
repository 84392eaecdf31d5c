/*
 * Screen listing the catalogue entries that pass isListed, by default those whose type equals the
 * extra_list_type extra, in a horizontal row that reuses HomeAdapter. onCreate reads the extras
 * and sets up the row, its spacing and its click handling, then calls initData. initData starts
 * AppManager.init, and its callback filters the full catalogue and gives the result to the
 * adapter. Subclasses change which entries appear by overriding isListed.
 */
package com.lanlevio.tv.app.kbb.tab;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.TextView;

import com.lanlevio.tv.app.kbb.BaseAct;
import com.lanlevio.tv.app.kbb.R;
import com.lanlevio.tv.app.kbb.manager.AppInfo;
import com.lanlevio.tv.app.kbb.manager.AppManager;
import com.lanlevio.tv.app.kbb.widget.adapter.HomeAdapter;
import com.lanlevio.tv.app.kbb.widget.recycler.HorizontalLayoutManager;
import com.lanlevio.tv.app.kbb.widget.recycler.HorizontalRecyclerView;
import com.lanlevio.tv.app.kbb.widget.recycler.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * The apps of one type (extra_list_type); with extra_direct_down a click opens an app without asking first.
 */
public class AppListAct extends BaseAct {

    private int listType;
    private boolean directDown;
    private HomeAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_list);
        // listType also indexes the list_titles string array for the heading, so it must lie
        // within that array's bounds.
        listType = getIntent().getIntExtra("extra_list_type", 0);
        directDown = getIntent().getBooleanExtra("extra_direct_down", false);
        ((TextView) findViewById(R.id.list_title)).setText(getResources().getStringArray(R.array.list_titles)[listType]);

        HorizontalRecyclerView recyclerView = (HorizontalRecyclerView) findViewById(R.id.list_recycler_view);
        recyclerView.setLayoutManager(new HorizontalLayoutManager());
        recyclerView.initView();
        recyclerView.addItemDecoration(new SpaceItemDecoration(com.shafa.b.a.a.a(1), com.shafa.b.a.a.a(80),
                com.shafa.b.a.a.a(45) * -1));
        adapter = new HomeAdapter();
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new HomeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(final AppInfo app) {
                // With directDown the click opens the app at once; otherwise a dialog naming the
                // app must be confirmed before AppManager.open runs.
                if (directDown) {
                    AppManager.open(AppListAct.this, app);
                    return;
                }
                new AlertDialog.Builder(AppListAct.this)
                        .setMessage(app.name)
                        .setPositiveButton(R.string.open_app, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                AppManager.open(AppListAct.this, app);
                            }
                        })
                        .show();
            }
        });

        com.shafa.b.a.a.a(this);

        // Called last, so the adapter and its click listener exist before the catalogue can
        // arrive.
        initData();
    }

    @Override
    protected void initData() {
        AppManager.init(new AppManager.Callback() {
            @Override
            public void onLoad(List<AppInfo> apps) {
                // A new list is built on each load and the catalogue list is left as it came. An
                // empty or failed catalogue gives an empty row.
                List<AppInfo> shown = new ArrayList<AppInfo>();
                for (AppInfo app : apps) {
                    if (isListed(app)) {
                        shown.add(app);
                    }
                }
                adapter.setData(shown);
            }
        });
    }

    /**
     * Filter hook, called on the main thread once for each catalogue entry.
     */
    protected boolean isListed(AppInfo app) {
        return app.type == listType;
    }
}
