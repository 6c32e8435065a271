/*
 * Runs the launch screen. It starts and binds a data sync service, requests a fresh splash ad and
 * checks a cached update notice. It then either shows a cached splash image or schedules a skip
 * after 3000 ms. Leaving goes through skipToMain, which opens MainActivity only when the update
 * dialog exists and is not showing, or through openBrowser, which opens a page and finishes. The
 * handler, countdown, skipRequested flag and the image and service listeners are shared with
 * helper classes that hold this activity.
 */
package com.dorvatro.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.TaskStackBuilder;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cng.core.BaseActivity;
import com.dorvatro.AppContext;
import com.dorvatro.R;
import com.dorvatro.api.BaseApi;
import com.dorvatro.bean.BaseResponse;
import com.dorvatro.bean.SplashData;
import com.dorvatro.bean.UpdateInfo;
import com.dorvatro.service.SyncDataService;
import com.dorvatro.utils.JsonUtils;
import com.dorvatro.utils.ParseUtils;
import com.dorvatro.utils.SharedPreferencesUtil;
import com.dorvatro.view.CngDraweeView;
import com.dorvatro.view.PromptDialog;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.controller.ControllerListener;

public class SplashActivity extends BaseActivity {

    TextView timeText;
    TextView descText;
    ViewGroup adContainer;
    SplashData splashData;
    private CngDraweeView adImage;
    /**
     * Delay for the skip runnable, used only when no splash cache exists.
     */
    private final int delayMillis = 3000;
    private final int typeSkip = 1;
    private final int typeAd = 2;
    Handler handler = new SplashHandler(this);
    /**
     * Package-visible, like handler and skipRequested, so helper classes in this package can read
     * and change it.
     */
    int countdown = 4;
    boolean skipRequested = false;
    private PromptDialog updateDialog;
    private Runnable skipRunnable = new SplashFinishRunnable(this);
    private ControllerListener imageListener = new SplashImageListener(this);
    private ServiceConnection serviceConnection = new SplashServiceConnection(this);

    private SplashReceiver splashReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        Intent serviceIntent = new Intent(this, SyncDataService.class);
        // The service is both started and bound. Starting keeps it running after onDestroy
        // unbinds, and binding connects it to serviceConnection.
        startService(serviceIntent);

        Intent bindintent = new Intent(this, SyncDataService.class);
        bindService(bindintent, serviceConnection, Context.BIND_AUTO_CREATE);

        splashReceiver = new SplashReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(AppContext.splashAction);
        LocalBroadcastManager.getInstance(this).registerReceiver(splashReceiver, filter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the bind and the receiver registration from onCreate; the started service is not
        // stopped here.
        unbindService(serviceConnection);

        LocalBroadcastManager.getInstance(this).unregisterReceiver(splashReceiver);
    }

    @Override
    protected void initViews() {
        updateDialog = new PromptDialog.ConfirmDialogBuilder(this).setConfirmText(getString(R.string.str_update_ok)).setCancelText(getString(R.string.str_update_no)).create();
        adContainer = (ViewGroup) findViewById(R.id.layout_ad);
        adImage = (CngDraweeView) findViewById(R.id.draweeView);
        timeText = (TextView) findViewById(R.id.textView_time);
        descText = (TextView) findViewById(R.id.textView_desc);
    }

    class SplashReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

        }
    }

    public void showCountdown(final int countdown) {
        // Posted to the UI thread so callers on other threads can update the countdown.
        runOnUiThread(new SplashCountdownRunnable(this, countdown));
    }

    @Override
    protected void initData() {
        // The ad request and the update check both run before the cached splash is read.
        requestSplashAd();
        checkUpdate();
        String splashCache = SharedPreferencesUtil.getInstance().getSplashCache();
        // With no cached splash, the screen leaves after 3000 ms. Otherwise no skip is scheduled
        // here: the cached JSON is parsed as a BaseResponse whose data is the SplashData, and its
        // image is loaded with imageListener attached.
        if (TextUtils.isEmpty(splashCache)) {
            scheduleSkip();
        } else {
            splashData = (SplashData) ((BaseResponse) JsonUtils.fromJson(splashCache, new SplashDataTypeToken(this).getType())).data;

            AbstractDraweeController controller = Fresco.newDraweeControllerBuilder().setUri(splashData.imageUrl).setControllerListener(imageListener).build();
            adImage.setController(controller);

            descText.setText(splashData.title);
        }
    }

    private void checkUpdate() {
        UpdateInfo updateInfo = SharedPreferencesUtil.getInstance().getUpdateInfo(this);
        // Prompt only when the result code is 1 and the new version, compared part by part, is
        // greater. "3.2" over "3.1" prompts; an equal version does not.
        if (updateInfo == null || updateInfo.result == null || updateInfo.result.resultCode != 1 || ParseUtils.compareVersions(updateInfo.data.newVer, AppContext.versionName) <= 0) {
            return;
        }
        updateDialog.setMessage(updateInfo.data.message);
        updateDialog.setConfirmListener(new SplashUpgradeListener(this, updateInfo));
        updateDialog.setCancelListener(new SplashUpgradeCancelListener(this, updateInfo));
        // The dialog is shown only while the activity is not finishing.
        if (!isFinishing()) {
            updateDialog.showDialog();
        }
    }

    final void scheduleSkip() {
        // Posts skipRunnable on the activity's handler after delayMillis.
        handler.postDelayed(skipRunnable, delayMillis);
    }

    @Override
    protected void initListeners() {
        adImage.setOnClickListener(new SplashAdClickListener(this));
    }

    public void openBrowser(String url) {
        Intent intent = new Intent(this, BrowserActivity.class);
        intent.putExtra("content", url);
        // Opens the browser on top of its parent stack so that back leads to the parent screen
        TaskStackBuilder builder = TaskStackBuilder.create(this);
        builder.addParentStack(BrowserActivity.class);
        builder.addNextIntent(intent);
        builder.startActivities();
        this.finish();
    }

    public void skipToMain() {
        // The request is recorded first, so it is kept even when navigation is held back. Nothing
        // starts while the update dialog shows, when the dialog is null, or when the activity is
        // finishing.
        skipRequested = true;
        if (updateDialog != null && !updateDialog.isShowing() && !isFinishing()) {
            startActivity(new Intent(this, MainActivity.class));
            finish();
        }
    }

    public void requestSplashAd() {
        // Results go to SplashLoadCallback, which holds this activity.
        BaseApi.getStart("splash", new SplashLoadCallback(this));
    }

}
