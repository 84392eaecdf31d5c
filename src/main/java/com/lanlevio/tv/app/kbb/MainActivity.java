/*
 * Builds the home screen: a rotating view, a horizontal recycler fed by HomeAdapter, and category
 * tiles whose clicks open app-list screens with a list-type extra. Key handling keeps D-pad focus
 * moving between the tile row and the rest of the screen. While focusReady is false, up presses
 * are swallowed. An up press from a tile remembers that tile in lastCategoryView. A down press
 * from anywhere else sends focus back to the remembered tile, or to the category_dsbb tile the
 * first time.
 */
package com.lanlevio.tv.app.kbb;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import com.lanlevio.tv.app.kbb.manager.AppManager;
import com.lanlevio.tv.app.kbb.tab.AppListAct;
import com.lanlevio.tv.app.kbb.tab.AppNecessaryListAct;
import com.lanlevio.tv.app.kbb.widget.HomeCategoryView;
import com.lanlevio.tv.app.kbb.widget.RotateView;
import com.lanlevio.tv.app.kbb.widget.adapter.HomeAdapter;
import com.lanlevio.tv.app.kbb.widget.recycler.HorizontalLayoutManager;
import com.lanlevio.tv.app.kbb.widget.recycler.HorizontalRecyclerView;
import com.lanlevio.tv.app.kbb.widget.recycler.SpaceItemDecoration;
import com.shafa.update.h_2;

public class MainActivity extends BaseAct {

    RotateView rotateView;
    HomeAdapter adapter;
    /**
     * While false, dispatchKeyEvent consumes every D-pad up press, so focus cannot move upward
     * from where it is.
     */
    boolean focusReady = false;

    private HorizontalRecyclerView recyclerView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        rotateView = (RotateView) findViewById(R.id.rotate_view);
        rotateView.startRotate();
        recyclerView = (HorizontalRecyclerView) findViewById(R.id.my_recycler_view);
        recyclerView.setLayoutManager(new HorizontalLayoutManager());
        recyclerView.initView();
        // The third value is negated, so SpaceItemDecoration receives a.a.a(45) as a negative
        // number.
        recyclerView.addItemDecoration(new SpaceItemDecoration(com.shafa.b.a.a.a(1), com.shafa.b.a.a.a(80),
                com.shafa.b.a.a.a(45) * -1));
        adapter = new HomeAdapter();
        recyclerView.setAdapter(adapter);
        // The listener is given the activity itself, so item clicks can act on this screen.
        adapter.setOnItemClickListener(new HomeItemClickListener(this));

        com.shafa.b.a.a.a(this);

        AppManager.init(new AppLoadCallback(this));

        // 自更新
        String url = "http://update.example/api/version/YOUR_APP_ID";
        // The three h_2 calls run only when url is non-empty, one after another in this order.
        if (!TextUtils.isEmpty(url)) {
            h_2.a(url);
            h_2.a();
            h_2.a(this);
        }

        initData();
    }

    /**
     * Dispatches on the clicked view's id. One AppListAct intent is built up front and shared by
     * the three list cases. The category_dsbb case opens AppNecessaryListAct and leaves that
     * intent unused. Any other id does nothing.
     */
    public void onClick(View v) {
        Intent intent = new Intent(this, AppListAct.class);
        switch (v.getId()) {
            case R.id.category_dsbb:
                startActivity(new Intent(this, AppNecessaryListAct.class));
                break;

            case R.id.category_ysrb:
                // Type 1 is the only case that also sets extra_direct_down to true.
                intent.putExtra("extra_list_type", 1);
                intent.putExtra("extra_direct_down", true);
                startActivity(intent);
                break;

            case R.id.category_sygj:
                intent.putExtra("extra_list_type", 2);
                startActivity(intent);
                break;

            case R.id.category_ykyx:
                intent.putExtra("extra_list_type", 3);
                startActivity(intent);
                break;
        }
    }

    /**
     * Holds the tile that had focus at the last up press, so a later down press can return focus
     * to it.
     */
    private View lastCategoryView = null;

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean processed = false;
        // Only key-down events are examined; key-up and other actions go straight to the default
        // dispatch.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            View focusedView;
            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_DPAD_UP:
                    if (focusReady) {
                        focusedView = getCurrentFocus();
                        if (focusedView instanceof HomeCategoryView) {
                            lastCategoryView = focusedView;
                        }
                    }
                    else {
                        // Marking the press as handled stops the framework from moving focus
                        // upward.
                        processed = true;
                    }
                    break;
                case KeyEvent.KEYCODE_DPAD_DOWN:
                    focusedView = getCurrentFocus();
                    // A down press on a tile is consumed, so focus never moves down out of the
                    // tile row.
                    if (focusedView instanceof HomeCategoryView) {
                        processed = true;
                    }
                    else if (lastCategoryView != null) {
                        if (lastCategoryView instanceof HomeCategoryView) {
                            // If requestFocus returns false, the event still falls through to the
                            // default dispatch below.
                            processed = lastCategoryView.requestFocus();
                        }
                    }
                    else {
                        // The first down press with nothing remembered falls back to category_dsbb
                        // and stores it for later presses.
                        lastCategoryView = findViewById(R.id.category_dsbb);
                        if (lastCategoryView instanceof HomeCategoryView) {
                            processed = lastCategoryView.requestFocus();
                        }
                    }
                    break;
            }
        }

        if (!processed) {
            processed = super.dispatchKeyEvent(event);
        }

        return processed;
    }
}
