/*
 * Hosts the home screen: a swipe-to-refresh list fed by a presenter, plus toolbar buttons that
 * open LBSActivity, the code scanner and an activity page. Loading starts in initData and again on
 * each pull-to-refresh. The presenter answers through showHomeData and hideLoading, which post
 * HomeDataRunnable and HomeRefreshRunnable to the UI thread. bindHomeData sizes the activity icon
 * and decides whether the entry blinks by comparing the data version with the stored one. It
 * drives the blink through HomeHandler, which shares the activityShowing flag and moreImage with
 * this class.
 */
package com.dorvatro.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.cng.core.util.Logger;
import com.dorvatro.AppContext;
import com.dorvatro.R;
import com.dorvatro.activity.BrowserActivity;
import com.dorvatro.activity.LBSActivity;
import com.dorvatro.activity.more.LoginActivity;
import com.dorvatro.adapter.HomeListAdapter;
import com.dorvatro.bean.HomeData;
import com.dorvatro.content.HomePresenter;
import com.dorvatro.content.HomeView;
import com.dorvatro.ui.HomeScreen;
import com.dorvatro.utils.DisplayUtils;
import com.dorvatro.utils.SharedPreferencesUtil;
import com.dorvatro.view.CngSwipeRefreshLayout;
import com.dorvatro.view.LoadingDialog;
import com.dorvatro.view.ScanningDialog;
import com.dorvatro.view.pageview.PageRecyclerView;
import com.dorvatro.zxing.activity.CaptureActivity;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * 首页
 */
public class HomeFragment extends BaseLoadingFragment implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, HomeScreen {

    CngSwipeRefreshLayout swipeRefresh;
    private Toolbar toolbar;
    private SimpleDraweeView backgroundImage;
    ImageView moreImage;
    private ImageView codeButton;
    private ImageView lbsButton;
    private PageRecyclerView recyclerView;
    private HomeView presenter;
    private ScanningDialog statusHelper;
    private boolean refreshing;
    private RelativeLayout activityLayout;
    /**
     * HomeHandler reads this on every tick; while it is true the blink loop re-posts itself, and
     * once it is false the loop stops.
     */
    boolean activityShowing = false;

    private HomeData homeData;
    /**
     * Runs the blink loop; destroyUIView clears all its messages so no tick outlives the view.
     */
    HomeHandler blinkHandler = new HomeHandler(HomeFragment.this);
    HomeListAdapter adapter;

    @Override
    protected View getUIView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_home, container, false);
    }

    @Override
    protected void initView(View v) {
        toolbar = (Toolbar) v.findViewById(R.id.tool_bar);
        toolbar.setContentInsetsAbsolute(0, 0);

        moreImage = (ImageView) v.findViewById(R.id.imageview_activity_more);

        activityLayout = (RelativeLayout) v.findViewById(R.id.relative_activity);
        backgroundImage = (SimpleDraweeView) v.findViewById(R.id.draweeview_bk);
        codeButton = (ImageView) v.findViewById(R.id.imageview_code);
        lbsButton = (ImageView) v.findViewById(R.id.imageview_lbs);
        recyclerView = (PageRecyclerView) v.findViewById(R.id.recyclerview);

        swipeRefresh = (CngSwipeRefreshLayout) v.findViewById(R.id.swipe_refresh);
        loadingDialog = new LoadingDialog(getActivity());
        statusHelper = new ScanningDialog(getHostContext());
    }

    @Override
    protected void initData(View v) {
        // The presenter must exist before the adapter, which receives it, and before loadHomeData
        // uses it.
        presenter = new HomePresenter(this);
        adapter = new HomeListAdapter(presenter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
        this.loadHomeData();
    }

    private void loadHomeData() {
        // Both the first load and every pull-to-refresh go through this call; results arrive later
        // through showHomeData and hideLoading.
        presenter.showError("MainHomeFragmenthome");
    }

    @Override
    protected void setListener(View v) {
        swipeRefresh.setOnRefreshListener(this);
        lbsButton.setOnClickListener(HomeFragment.this);
        codeButton.setOnClickListener(HomeFragment.this);
        activityLayout.setOnClickListener(HomeFragment.this);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Closes the scanning dialog when the fragment stops, so it is not left open.
        statusHelper.dismissIfShowing();
    }

    @Override
    protected void destroyUIView() {
        blinkHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onRefresh() {
        setRefreshing(true);
        this.loadHomeData();
    }

    @Override
    public void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
    }

    @Override
    public boolean isRefreshing() {
        return refreshing;
    }

    @Override
    public void hideLoading() {
        // Posted through runOnUiThread so the dialog and spinner change on the UI thread,
        // whichever thread calls this.
        this.runOnUiThread(new HomeRefreshRunnable(this));
    }

    @Override
    public void showHomeData(final HomeData data) {
        this.runOnUiThread(new HomeDataRunnable(this, data));
    }

    final void bindHomeData(HomeData data) {
        // Kept so a later tap on the activity entry can open its activityUrl.
        this.homeData = data;
        if (data.activitySwitch == 1) { //显示活动入口
            if (!TextUtils.isEmpty(data.activityIco)) { //动态设置活动图片显示宽高
                // activityIcoWh holds width and height separated by '*'; for example "120*60"
                // gives ["120", "60"]. Both parts must be integers, or Integer.parseInt throws.
                String[] widthHeight = data.activityIcoWh.split("[*]");
                if (widthHeight != null && widthHeight.length > 1) { //根据图片的尺寸调整缩放控件的尺寸，调整缩放比，最大不超过当前屏幕宽度的  1/3
                    int bitmap_width = Integer.parseInt(widthHeight[0]);
                    int bitmap_height = Integer.parseInt(widthHeight[1]);
                    // Worked example: a 120*60 icon and a 27 dp cap of 54 px give view_height 54
                    // and view_width 120*54/60 = 108, which keeps the icon's aspect ratio.
                    int max_height = (int) DisplayUtils.convertUnit(TypedValue.COMPLEX_UNIT_DIP, 27, getHostContext());
                    int view_height = Math.min(bitmap_height, max_height);
                    int view_width = bitmap_width * view_height / bitmap_height;
                    Logger.log("HomeFragment", "OOOOOOOOOOOOOOOview_width:" + view_width + " view_height:" + view_height + " bitmap_width:" + bitmap_width + " bitmap_height" + bitmap_height + " max_height:" + max_height);
                    // Continuing the example on a 300 px wide screen, the limit is 100, so
                    // view_width drops from 108 to 100.
                    if (view_width > AppContext.screenWidth / 3) {
                        view_width = Math.min(view_width, AppContext.screenWidth / 3);//不超过屏幕宽度的1/3
                    }
                    //按宽度的缩放比例调整高度
                    view_height = view_width * view_height / (bitmap_width * view_height / bitmap_height);
                    RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) backgroundImage.getLayoutParams();
                    p.width = view_width;
                    p.height = view_height;
                    backgroundImage.setLayoutParams(p);
                    backgroundImage.getParent().requestLayout();
                    moreImage.getParent().requestLayout();
                }
                // The image is loaded even when the size string does not split into two parts; in
                // that case the layout's own size is kept.
                backgroundImage.setImageURI(Uri.parse(data.activityIco));
            }
            activityLayout.setVisibility(View.VISIBLE);
            SharedPreferencesUtil spUtil = SharedPreferencesUtil.getInstance();
            // If the stored version is equal, the entry blinks only while the activity is unread.
            // If the data version is newer, it blinks, stores the version and resets the read
            // flag. An older data version changes nothing, so moreImage keeps whatever state it
            // had.
            if (spUtil.getHomeActivityVersion() == data.version) {//版本没变化
                if (spUtil.isLookHomeActivity()) {
                    //已读
                    moreImage.setVisibility(View.GONE);
                    activityShowing = false;
                } else {
                    //闪烁
                    moreImage.setVisibility(View.VISIBLE);
                    activityShowing = true;
                    // Dropping any pending tick first keeps a single blink loop when data is bound
                    // more than once.
                    blinkHandler.removeMessages(0);
                    blinkHandler.sendEmptyMessageDelayed(0, 100);
                }
            } else if (data.version > spUtil.getHomeActivityVersion()) {
                //有新活动，闪烁
                moreImage.setVisibility(View.VISIBLE);
                activityShowing = true;
                blinkHandler.removeMessages(0);
                blinkHandler.sendEmptyMessageDelayed(0, 100);
                spUtil.setHomeActivityVersion(data.version);
                spUtil.setLookHomeActivity(false);
            }
        } else {
            activityLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imageview_lbs:
                LBSActivity.start(getActivity());
                break;

            case R.id.relative_activity:

                // When not logged in, opens login and returns, leaving the read flag and the
                // blinking as they are.
                if (!AppContext.isLogin()) {     //判断是否登陆
                    LoginActivity.start(getActivity());
                    return;
                } else {
                    // Marks the activity as read so later binds of the same version hide the
                    // marker; clearing activityShowing makes the next HomeHandler tick stop
                    // re-posting.
                    SharedPreferencesUtil.getInstance().setLookHomeActivity(true);
                    activityShowing = false;
                    blinkHandler.removeCallbacksAndMessages(0);
                    moreImage.setVisibility(View.GONE);
                    BrowserActivity.start(getHostContext(), homeData.activityUrl);
                }
                break;

            case R.id.imageview_code://二维码扫描
                CaptureActivity.startCapture(getActivity());
                break;
        }
    }
}
