/*
 * Adapter for the More screen: position 0 is always a MoreHeaderHolder with the settings rows, and
 * each later position shows one recommended App. View type 0 is the header and 1 is an app row, so
 * an app's index is its position minus one. setRecommend replaces the app list and redraws. The
 * header takes the SettingsView at bind time, so setListener must run before the header is bound
 * or rebound.
 */
package com.dorvatro.adapter2;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorvatro.R;
import com.dorvatro.bean.more.App;
import com.dorvatro.bean.more.AppRecommend;
import com.dorvatro.content.SettingsView;

import java.util.ArrayList;

public class MoreAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private ArrayList<App> apps;

    private Activity activity;

    private SettingsView listener;

    public void setListener(SettingsView listener) {
        this.listener = listener;
    }

    public MoreAdapter(Activity activity) {
        this.activity = activity;
        this.apps = new ArrayList<>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case 0:
                // Inflated with a null parent, so the root's layout_* attributes from XML are not
                // applied.
                View headerView = LayoutInflater.from(activity).inflate(R.layout.view_more_header, null);
                holder = new MoreHeaderHolder(headerView, activity);
                break;
            case 1:
                View itemView = LayoutInflater.from(activity).inflate(R.layout.view_more_common, null);
                holder = new AppViewHolder(itemView, activity);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (getItemViewType(position)) {
            case 0:
                if (holder instanceof MoreHeaderHolder) {
                    MoreHeaderHolder headerHolder = (MoreHeaderHolder) holder;
                    headerHolder.setListener(listener);
                    // The recommend label and divider show only when at least one app follows the
                    // header.
                    if (getItemCount() > 1) {
                        headerHolder.setRecommendVisibility(View.VISIBLE);
                    } else {
                        headerHolder.setRecommendVisibility(View.GONE);
                    }
                }
                break;
            case 1:
                if (holder instanceof AppViewHolder) {
                    AppViewHolder recommendHolder = (AppViewHolder) holder;
                    // Offset by one for the header row: position 1 maps to apps index 0.
                    App app = apps.get(position - 1);
                    if (app != null) {
                        recommendHolder.bindApp(app);
                    }
                }
            default:
                break;
        }

    }

    @Override
    public int getItemCount() {
        // With no apps only the header row remains; with 3 apps the count is 4.
        if (apps.size() > 0) {
            return apps.size() + 1;
        }
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return 0;
        }
        return 1;
    }

    public void setRecommend(AppRecommend appRecommend) {
        apps.clear();
        // Copies the given list into the adapter's own list, so the caller's list is not kept.
        apps.addAll(appRecommend.app_list);
        notifyDataSetChanged();
    }
}
