/*
 * Header block of the More screen, holding seven MoreHeaderItemView rows plus the recommend label
 * and divider. The constructor finds the views, sets each row's icon and text, then wires the
 * clicks. Five rows go to onClick, which opens the matching activity, and the account row's right
 * control starts the logout confirm flow. Both the account label and the choice between login and
 * profile edit depend on the user cached by refreshAccount from SharedPreferencesUtil. The
 * package-visible activity, listener and lastLogoutClick are read by the logout listeners.
 */
package com.dorvatro.adapter2;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvatro.R;
import com.dorvatro.activity.more.AboutActivity;
import com.dorvatro.activity.more.CollectManagerActivity;
import com.dorvatro.activity.more.LoginActivity;
import com.dorvatro.activity.more.NewsIntroduceActivity;
import com.dorvatro.activity.more.SystemSettingActivity;
import com.dorvatro.activity.more.UseInfoEditActivity;
import com.dorvatro.bean.more.UserInfo;
import com.dorvatro.content.SettingsView;
import com.dorvatro.utils.SharedPreferencesUtil;
import com.dorvatro.utils.TimeUtils;
import com.dorvatro.view.more.MoreHeaderItemView;

public class MoreHeaderHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    /**
     * Used for strings, as the dialog's context and to start every destination activity.
     */
    Activity activity;

    /**
     * Receives the logout call through LogoutConfirmListener; MoreAdapter sets it on each bind.
     */
    SettingsView listener;

    private MoreHeaderItemView accountItem;

    private MoreHeaderItemView systemItem;

    private MoreHeaderItemView shareItem;

    private MoreHeaderItemView collectItem;

    private MoreHeaderItemView newsItem;

    private MoreHeaderItemView supportItem;

    private MoreHeaderItemView aboutItem;

    private TextView recommendText;

    private ImageView lineImage;

    /**
     * Debounce time for logout confirmations, kept apart from lastClickTime so row taps and logout
     * do not block each other.
     */
    long lastLogoutClick = 0;

    /**
     * Snapshot from the latest refreshAccount. onClick reads it to choose between login and
     * profile edit, so refreshAccount must run again after the stored user changes.
     */
    private UserInfo.User user;

    private long lastClickTime = 0;

    public MoreHeaderHolder(View itemView, Activity activity) {
        super(itemView);
        this.activity = activity;
        findViews(itemView);
        // Runs after findViews because it writes into the views found there; click wiring comes
        // last.
        setupItems();
        setClickListeners();
    }

    public void setListener(SettingsView listener) {
        this.listener = listener;
    }

    private void setClickListeners() {
        // The share and support rows get no click listener here, so onClick never sees their ids.
        accountItem.setOnClickListener(this);
        systemItem.setOnClickListener(this);
        collectItem.setOnClickListener(this);
        newsItem.setOnClickListener(this);
        aboutItem.setOnClickListener(this);
        accountItem.setRightClickListener(new LogoutClickListener(this));
    }

    private void setupItems() {
        accountItem.setLeftImage(R.mipmap.image_setting_account);
        accountItem.setRightVisible(false);
        refreshAccount();

        systemItem.setLeftImage(R.mipmap.image_setting_system);
        systemItem.setLeftString(activity.getResources().getString(R.string.str_setting_system));

        shareItem.setLeftImage(R.mipmap.image_setting_share);
        shareItem.setLeftString(activity.getResources().getString(R.string.str_setting_share));

        collectItem.setLeftImage(R.mipmap.image_setting_collect);
        collectItem.setLeftString(activity.getResources().getString(R.string.str_setting_collect));

        newsItem.setLeftImage(R.mipmap.image_setting_news);
        newsItem.setLeftString(activity.getResources().getString(R.string.str_setting_news));
        newsItem.setRightString(activity.getResources().getString(R.string.str_setting_news_open));

        supportItem.setLeftImage(R.mipmap.image_setting_about);
        supportItem.setLeftString(activity.getResources().getString(R.string.str_setting_support));

        aboutItem.setLeftImage(R.mipmap.image_setting_about);
        aboutItem.setLeftString(activity.getResources().getString(R.string.str_setting_about));
    }

    public void refreshAccount() {
        user = SharedPreferencesUtil.getInstance().getUser();
        // A user counts as logged in only with a non-empty id; then the user name is appended in
        // parentheses after the account label.
        if (user != null && !TextUtils.isEmpty(user.id)) {
            accountItem.setLeftString(activity.getResources().getString(R.string.str_setting_account) + "(" + user.userName + ")");
        } else {
            accountItem.setLeftString(activity.getResources().getString(R.string.str_setting_account));
        }
    }

    /**
     * Applies the same visibility to the label and the divider so they appear and hide together.
     */
    public void setRecommendVisibility(int visibility) {
        recommendText.setVisibility(visibility);
        lineImage.setVisibility(visibility);
    }

    private void findViews(View itemView) {
        accountItem = (MoreHeaderItemView) itemView.findViewById(R.id.itemview_account);
        systemItem = (MoreHeaderItemView) itemView.findViewById(R.id.itemview_system);
        shareItem = (MoreHeaderItemView) itemView.findViewById(R.id.itemview_share);
        collectItem = (MoreHeaderItemView) itemView.findViewById(R.id.itemview_collect);
        newsItem = (MoreHeaderItemView) itemView.findViewById(R.id.itemview_news);
        supportItem = (MoreHeaderItemView) itemView.findViewById(R.id.itemview_support);
        aboutItem = (MoreHeaderItemView) itemView.findViewById(R.id.itemview_about);
        recommendText = (TextView) itemView.findViewById(R.id.textview_recommend);
        lineImage = (ImageView) itemView.findViewById(R.id.imageview_line);
    }

    @Override
    public void onClick(View view) {
        // A tap on any row within one second of the last accepted tap is dropped.
        if (TimeUtils.isWithinOneSecond(lastClickTime)) {
            return;
        }
        lastClickTime = System.currentTimeMillis();

        switch (view.getId()) {
            case R.id.itemview_account:
                // Uses the same logged-in test as refreshAccount: edit the profile when logged in,
                // otherwise go to login.
                if (user != null && !TextUtils.isEmpty(user.id)) {
                    UseInfoEditActivity.start(activity);
                } else {
                    LoginActivity.start(activity);
                }
                break;
            case R.id.itemview_system:
                SystemSettingActivity.start(activity);
                break;
            case R.id.itemview_collect:
                CollectManagerActivity.start(activity, 1);
                break;
            case R.id.itemview_news:
                NewsIntroduceActivity.start(activity);
                break;
            case R.id.itemview_about:
                AboutActivity.start(activity);
                break;
            default:
                break;
        }
    }

}
