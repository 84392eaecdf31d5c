/*
 * Binds AppInfo entries to row tiles. It loads each poster and icon with Picasso, sets the caption
 * texts and forwards clicks to a listener that can be set at any time. setData keeps a reference
 * to the caller's list, not a copy, and redraws the whole row. The class of a holder's view, fixed
 * by the view type at creation, decides which binding branch runs.
 */
package com.lanlevio.tv.app.kbb.widget.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lanlevio.tv.app.kbb.manager.AppInfo;
import com.lanlevio.tv.app.kbb.widget.HomeBottomView;
import com.lanlevio.tv.app.kbb.widget.HomeRecyclerFirstItemLayout;
import com.lanlevio.tv.app.kbb.widget.HomeRecyclerItemLayout;
import com.shafa.b.a;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/** Position 0 is a HomeRecyclerFirstItemLayout, which carries the row title; the rest are HomeRecyclerItemLayouts. */
public class HomeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(AppInfo app);
    }

    /**
     * Starts empty, so getItemCount is 0 and nothing is bound before the first setData.
     */
    private List<AppInfo> apps = new ArrayList<AppInfo>();
    private OnItemClickListener onItemClickListener;

    public void setData(List<AppInfo> apps) {
        this.apps = apps;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        return apps.size();
    }

    /**
     * Only position 0 gets type 0. Every other position shares type 1, so a first-item view is
     * never recycled into another position.
     */
    @Override
    public int getItemViewType(int position) {
        return position == 0 ? 0 : 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        if (viewType == 0) {
            view = new HomeRecyclerFirstItemLayout(parent.getContext());
        }
        else {
            view = new HomeRecyclerItemLayout(parent.getContext());
        }
        // The line under the time row spans the item, so the item's width is fixed.
        view.setLayoutParams(new RecyclerView.LayoutParams(a.a.a(480), ViewGroup.LayoutParams.WRAP_CONTENT));
        // Items must be focusable for d-pad navigation to reach them. The holder is an anonymous
        // subclass because RecyclerView.ViewHolder is abstract.
        view.setFocusable(true);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final AppInfo app = apps.get(position);
        ImageView image;
        HomeBottomView bottomView;
        // The branch follows the view's class, which onCreateViewHolder chose from the view type,
        // so position 0 always takes the first branch.
        if (holder.itemView instanceof HomeRecyclerFirstItemLayout) {
            HomeRecyclerFirstItemLayout item = (HomeRecyclerFirstItemLayout) holder.itemView;
            image = item.getImage();
            bottomView = item.getBottomView();
            item.setTime(app.time);
        }
        else {
            HomeRecyclerItemLayout item = (HomeRecyclerItemLayout) holder.itemView;
            image = item.getImage();
            bottomView = item.getBottomView();
            item.setTime(app.time);
            item.hideTitle();
            if (!TextUtils.isEmpty(app.time)) {
                item.showTime();
            }
            // Either setter runs on every bind because a recycled view may have held the other
            // line. For example, with 4 entries only position 3 gets the narrow line.
            if (position == apps.size() - 1) {
                item.setLineNarrow();
            }
            else {
                item.setLineFullWidth();
            }
        }

        // Picasso loads in the background; calling into on a reused image view cancels its earlier
        // request, so a recycled tile does not end up with a previous entry's poster.
        Picasso picasso = Picasso.with(image.getContext());
        picasso.load(app.poster).into(image);
        picasso.load(app.icon).into(bottomView);
        bottomView.setTitle(app.name);
        bottomView.setSubtitle(app.subtitle);
        // The bottom view's setters don't redraw it.
        bottomView.invalidate();

        // A new listener is made on every bind and captures this position's entry. The null check
        // means clicks do nothing until a listener is set.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(app);
                }
            }
        });
    }
}
