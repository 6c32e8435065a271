/*
 * Screen with two switchable tabs, bookmarks and scan log, each backed by a fragment in one shared
 * container. The launch intent's startMode picks the first tab, and taps on either tab's row or
 * label switch tabs through showTab. showTab finds existing fragments by tag, reloads and shows
 * the chosen one or adds it if missing, and hides the other, all in a single transaction.
 * startMode also records which tab is current.
 */
package com.dorvatro.activity.more;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvatro.R;
import com.dorvatro.activity.BaseActivity;
import com.dorvatro.fragment.record.BookmarkFragment;
import com.dorvatro.fragment.record.ScanlogFragment;
import com.dorvatro.utils.TimeUtils;
import com.dorvatro.view.CngToolbar;

/**
 * 收藏管理
 *
 */
public class CollectManagerActivity extends BaseActivity implements View.OnClickListener {

    /**
     * startMode 1 opens the bookmark tab and 2 the scan log; any other value shows no tab.
     */
    public static void start(Context context,int startMode){
        Intent intent = new Intent(context,CollectManagerActivity.class);
        intent.putExtra("startMode",startMode);
        context.startActivity(intent);
    }

    // 控件
    private TextView bookmarkText,scanLogText;
    private ImageView bookmarkIcon,scanLogIcon;

    // 数据
    private long lastClickTime = 0;
    /**
     * Tracks the visible tab: 1 for bookmarks, 2 for scan log.
     */
    private int startMode = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collectmanager);
    }

    @Override
    protected void initViews() {
        bookmarkText = (TextView) findViewById(R.id.textview_bookmark);
        scanLogText = (TextView) findViewById(R.id.textview_scanlog);
        bookmarkIcon = (ImageView) findViewById(R.id.imagview_bookmark);
        scanLogIcon = (ImageView) findViewById(R.id.imageview_scanlog);
    }

    @Override
    protected void initData() {
        startMode = getIntent().getIntExtra("startMode",1);
        // A startMode other than 1 or 2 matches no case, so no fragment is added and the content
        // area stays empty.
        switch(startMode){
            case 1:
                showTab(true,false);
                break;
            case 2:
                showTab(false,true);
                break;
        }
    }

    @Override
    protected void initToolbar() {
        CngToolbar toolbar = (CngToolbar) findViewById(R.id.tool_bar);
        toolbar.setLeftClick(new CollectBackListener(this));

        // Both the row and its label are clickable, and onClick maps each pair to the same tab.
        findViewById(R.id.relative_bookmark).setOnClickListener(this);
        findViewById(R.id.relative_scanlog).setOnClickListener(this);
        // These label fields are assigned in initViews, so that method must have run before this
        // one.
        scanLogText.setOnClickListener(this);
        bookmarkText.setOnClickListener(this);
    }

    /**
     * 显示Tab
     * @param isShowBookmark
     * @param isShowScanlog
     */
    private void showTab(boolean isShowBookmark,boolean isShowScanlog){
        android.support.v4.app.FragmentManager manager = getSupportFragmentManager();
        android.support.v4.app.FragmentTransaction fragmentTransaction = manager.beginTransaction();

        // FIND FRAGMENT
        Fragment bookmarkFragment = manager.findFragmentByTag("2131623949");
        Fragment scanLogFragment = manager.findFragmentByTag("2131623953");

        // 书签
        if(isShowBookmark){
            startMode = 1;
            bookmarkText.setSelected(true);
            bookmarkIcon.setVisibility(View.VISIBLE);
            // An existing fragment is reloaded before being shown, so data changed while it was
            // hidden appears on return.
            if(bookmarkFragment != null && bookmarkFragment instanceof BookmarkFragment){
                BookmarkFragment bookmark = (BookmarkFragment) bookmarkFragment;
                bookmark.reloadBookmarks();
                fragmentTransaction.show(bookmark);
            }else{
                fragmentTransaction.add(R.id.framelayout_content,new BookmarkFragment(), "2131623949");
            }
        }else{
            bookmarkText.setSelected(false);
            bookmarkIcon.setVisibility(View.GONE);
            // On the first call the unselected fragment may not exist yet, hence the null check
            // before hiding.
            if(bookmarkFragment != null){
                fragmentTransaction.hide(bookmarkFragment);
            }
        }

        // 扫描记录
        if(isShowScanlog){
            startMode = 2;
            scanLogText.setSelected(true);
            scanLogIcon.setVisibility(View.VISIBLE);
            if(scanLogFragment != null && scanLogFragment instanceof ScanlogFragment){
                ScanlogFragment scanlog = (ScanlogFragment) scanLogFragment;
                scanlog.reloadScanlogs();
                fragmentTransaction.show(scanlog);
            }else{
                fragmentTransaction.add(R.id.framelayout_content,new ScanlogFragment(), "2131623953");
            }
        }else{
            scanLogText.setSelected(false);
            scanLogIcon.setVisibility(View.GONE);
            if(scanLogFragment != null){
                fragmentTransaction.hide(scanLogFragment);
            }
        }

        // Every add, show and hide goes through this one commit, so the swap happens as a single
        // step.
        fragmentTransaction.commit();
    }

    @Override
    public void onClick(View view) {
        // Taps within 500 ms of the last accepted one are dropped, which keeps rapid taps from
        // stacking transactions.
        if(TimeUtils.isWithinMillis(lastClickTime,500)){
            return;
        }
        lastClickTime = System.currentTimeMillis();

        switch (view.getId()) {
            case R.id.relative_bookmark:
            case R.id.textview_bookmark:
                showTab(true,false);
                break;
            case R.id.relative_scanlog:
            case R.id.textview_scanlog:
                showTab(false,true);
                break;
        }
    }

}
