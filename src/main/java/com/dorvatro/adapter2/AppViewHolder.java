/*
 * Row holder for a recommended app: bindApp fills the icon, name and description views, and a tap
 * on the row goes through AppClickListener, which keeps its debounce timestamp in this holder and
 * then calls openApp.
 */
package com.dorvatro.adapter2;

import android.app.Activity;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dorvatro.R;
import com.dorvatro.bean.more.App;
import com.dorvatro.utils.NavigationUtils;
import com.facebook.drawee.view.SimpleDraweeView;

public class AppViewHolder extends RecyclerView.ViewHolder {

    private Activity activity;

    private App app;

    private SimpleDraweeView coverImage;

    private TextView nameText;

    private TextView descText;

    /**
     * Time of the last accepted click in epoch milliseconds, read and written only by
     * AppClickListener to drop repeat taps.
     */
    long lastClickTime = 0;

    public AppViewHolder(View itemView, Activity activity) {
        super(itemView);
        this.activity = activity;
        findViews(itemView);
        setItemClickListener(itemView);
    }

    private void setItemClickListener(View itemView) {
        itemView.setOnClickListener(new AppClickListener(this));
    }

    final void openApp() {
        NavigationUtils.openUrl(activity, app.app_url);
    }

    private void findViews(View itemView) {
        coverImage = (SimpleDraweeView) itemView.findViewById(R.id.draweeview_bk);
        descText = (TextView) itemView.findViewById(R.id.textview_desc);
        nameText = (TextView) itemView.findViewById(R.id.textview_name);
    }

    /**
     * Keeps the App so that a later tap opens the URL of the item this reused holder currently
     * shows.
     */
    public void bindApp(App app) {
        this.app = app;
        coverImage.setImageURI(Uri.parse(this.app.app_icon));
        nameText.setText(this.app.app_name);
        descText.setText(this.app.app_des);
    }
}
