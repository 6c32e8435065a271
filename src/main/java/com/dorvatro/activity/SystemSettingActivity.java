/*
 * Builds a settings screen for reading font size, an auto-download-images switch, the image disk
 * cache size and the app version. onCreate binds the views, then setData totals the image cache
 * directory on a worker thread and posts the size in megabytes to the screen and to
 * AppContext.cache; it also loads the stored preferences and starts UpdateInfoTask. That task
 * stores the server's version and download URL in the update field, which the version row's click
 * handler reads later to choose between a toast and a download dialog. Clearing the cache runs
 * ClearCacheTask, which empties the image cache and several database tables and resets
 * AppContext.cache to zero, the value showCacheDlg checks.
 */
package com.dorvatro.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.dorvatro.AppContext;
import com.dorvatro.BaseActivity;
import com.dorvatro.R;
import com.dorvatro.bean.PacketageInfo;
import com.dorvatro.bean.Update;
import com.dorvatro.bean.UpdateInfo;
import com.dorvatro.utils.ParseUtils;
import com.dorvatro.utils.PublicUtils;
import com.dorvatro.utils.SharedPreferencesUtil;
import com.lanbelia.db.DBUtil;
import com.lanbelia.network.LanbeliaAsyncTask;
import com.lanbelia.network.LoadingDialog;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeoutException;

import org.json.JSONException;

public class SystemSettingActivity extends BaseActivity implements View.OnClickListener{
    private LinearLayout linlayout_systemsetting_back;//设置页面返回
    private LinearLayout linlayout_systemsetting_title;//设置标题线性布局
    private LinearLayout sys_textsize_setting;//字体大小
    private TextView textSize;//字体大小
    private TextView sysseting_text_size;//字体大小设置
    private TextView auto_load_img;//自动下载图片
    private ToggleButton togle;//自动下载图片
    private LinearLayout cache;//清除缓存
    private View cacheClear;
    private View version;//版本
    private TextView cacheSize;
    private TextView sys_version_text;
    private TextView sys_version_curentversion;
    private TextView textview_sysset_title;//设置标题
    /**
     * Grows from 0 on the background thread in setData and is read in the Runnable that thread
     * posts to the UI thread.
     */
    protected long fileSize = 0;//图片缓存的文件大小
    private SharedPreferencesUtil mSpu;
    private LoadingDialog loading;
    private Context myContext;
    /**
     * Stays null until UpdateInfoTask gets a successful reply; the sys_version click handler
     * treats null as already up to date.
     */
    private Update update;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.system_stttings);
        myContext = this;
        mSpu = SharedPreferencesUtil.getinstance(SystemSettingActivity.this);
        // initView must run before setData, because initData and setLintener dereference the view
        // fields it assigns.
        initView();
        setData();
    }
    /**
     * 初始化数据
     */
    private void setData() {
        loading = new LoadingDialog(SystemSettingActivity.this);
        new Thread() {
            @Override
            public void run() {
                File file = imageLoader.getDiscCache().getCacheDir();//获取系统 缓存文件夹
                File[] files = file.listFiles();//获取目录下的所有文件 放进数组
                // Runs on the worker thread, so scanning the cache directory does not block the UI
                // thread.
                for (File f : files) {//遍历获得到的数组
                    fileSize += f.length();//将获取到的图片缓存大小 传入 fileSize   累加
                }
                // View updates must happen on the UI thread, so the result is posted back here.
                runOnUiThread(new Runnable() {
                    public void run() {
                        // Truncates to two decimals rather than rounding: 5,000,000 bytes /
                        // 1048576 = 4.768..., times 100 = 476.8, cast to long 476, divided by 100
                        // gives 4.76.
                        AppContext.cache = //将 获取到的字节大小转换为M，保留两位小数
                                (long) (fileSize / 1048576f * 100) / 100f;
                        cacheSize.setText("  当前缓存"+AppContext.cache+"M");
                    }
                });
            }
        }.start();
        // Runs at once without waiting for the scan, so the cache size text keeps its layout value
        // until the posted Runnable runs.
        initData();
        setLintener();
    }

    /**
     * 设置监听
     */
    private void setLintener() {
        version.setOnClickListener(this);
        cache.setOnClickListener(this);
        linlayout_systemsetting_back.setOnClickListener(this);
        sys_textsize_setting.setOnClickListener(this);

        //是否自动下载设置   监听 开关
        togle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            //根据开关状态切换背景，并保存到SharedPreferencesUtil
            public void onCheckedChanged(CompoundButton buttonView,
                    boolean isChecked) {
                if (isChecked) {
                    togle.setBackgroundResource(R.drawable.share_togger_on);
                } else {
                    togle.setBackgroundResource(R.drawable.share_togger_off);
                }
                // Saved on every toggle, so the stored value always matches the switch after user
                // interaction.
                mSpu.setIsAutoDownPic(isChecked);
            }
        });
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // The stored size is an index 0 to 2, turned into its label by getStrSize.
        textSize.setText(getStrSize(mSpu.getTextSize()));
        togle.setChecked(mSpu.getIsAutoDown());

        //执行线程进行 版本号比对
        new UpdateInfoTask(this).execute();
        sys_version_curentversion.setText("  当前版本"+PublicUtils.getAppVersion(myContext));
    };

    /**
     * 实例化View
     */
    private void initView() {
        linlayout_systemsetting_back = (LinearLayout) findViewById(R.id.linlayout_systemsetting_back);
        sys_textsize_setting = (LinearLayout) findViewById(R.id.sys_textsize_setting);
        linlayout_systemsetting_title = (LinearLayout) findViewById(R.id.linlayout_systemsetting_title);


        //字体大小
        textSize = (TextView) findViewById(R.id.sys_text_size);
        //设置标题
        textview_sysset_title = (TextView) findViewById(R.id.textview_sysset_title);
        //自动下载图片
        togle = (ToggleButton) findViewById(R.id.sys_down_pic);
        //清除缓存
        cache = (LinearLayout) findViewById(R.id.sys_cache);
        //版本
        version = (LinearLayout) findViewById(R.id.sys_version);
        cacheSize = (TextView) findViewById(R.id.sys_cache_size);
        cacheClear = (TextView) findViewById(R.id.sys_cache_clear);
        sys_version_text = (TextView) findViewById(R.id.sys_version_text);
        sys_version_curentversion = (TextView) findViewById(R.id.sys_version_curentversion);
        sysseting_text_size = (TextView) findViewById(R.id.sysseting_text_size);
        auto_load_img  = (TextView) findViewById(R.id.system_settings_auto_load);
    }

    /**
     * 点击监听
     */
    @Override
    public void onClick(View v) {
        // Each case must match one of the four views registered in setLintener.
        switch (v.getId()) {
        case R.id.linlayout_systemsetting_back:
            finish();
            overridePendingTransition(R.anim.infromleft,R.anim.outtoright);
            break;
        case R.id.sys_textsize_setting:
            setTextSize();
            break;
        case R.id.sys_cache:
            showCacheDlg();
            break;
        case R.id.sys_version:
            //如果没有获取到服务器端的新版本号
            //则Toast提示当前已是最新版本
            if ((update==null)||TextUtils.isEmpty(update.new_ver)) {
                Toast.makeText(this, "当前已是最新版本", Toast.LENGTH_SHORT).show();
                return;
            }
            // Versions are compared part by part, so "3.10" is newer than "3.9".
            //如果获取到 的服务器端的版本号  大于当前版本号
            if(ParseUtils.compareVersions(update.new_ver, AppContext.app_ver)>0){
                AlertDialog.Builder b = new AlertDialog.Builder(this);
            b.setTitle("温馨提示");
            b.setMessage("您确定下载最新版本?");
            b.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog,int which) {
                    try {
                        // A non-null result supplies the package and activity names used for an
                        // explicit intent to that browser.
                        PacketageInfo brower = PublicUtils.getSystemBrowser(myContext);
                        // With no browser info, or an empty URL, the intent names the stock
                        // browser component directly by class.
                        if((brower==null)||(TextUtils.isEmpty(update.app_url))){
                            Uri uri = Uri.parse(update.app_url);
                            Intent it = new Intent();
                            it.setAction("android.intent.action.VIEW");
                            it.setData(uri);
                            it.setClassName("com.android.browser", "com.android.browser.BrowserActivity");
                            startActivity(it);
                        }else{
                            Uri uri = Uri.parse(update.app_url);
                            Intent it = new Intent();
                            it.setAction("android.intent.action.VIEW");
                            it.setData(uri);
                            it.setClassName(brower.packetageName, brower.activityName);
                            startActivity(it);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(myContext, getString(R.string.str_browser_no_find), Toast.LENGTH_SHORT).show();
                    }
                }
            });
            // A null listener means the button just dismisses the dialog.
            b.setNegativeButton("取消", null);
            b.setCancelable(true);
            b.create();
            b.show();
            }else{
                Toast.makeText(this, "当前已是最新版本", Toast.LENGTH_SHORT).show();
            }
            break;
        }
    }

    /**
     * 自动清理缓存
     */
    public int delFiles()
    {
        String filePath = "";
        File file = new File(filePath);
        if (file.exists())
        {
            // Counts only files whose delete call returned true; num is logged before it is
            // incremented, so each log line shows the count before that file.
            int num = 0;
            File [] files = file.listFiles();
            for (File lastFile : files) {
                if(lastFile.delete()){
                    Log.w("MyLog1", "自动清缓存 num : "+num);
                    num++;
                }
            }
            return num;
        }else{
            // A missing directory counts as zero deletions.
            return 0;
        }
    }
    /**
     * 获取字体大小对应的文字
     * 参数  文字传  0 1 2
     * @param typeofsize
     */
    public CharSequence getStrSize(int typeofsize){
        String str = "中";
        // Any value other than 0, 1 or 2 falls to the default and shows the medium label, the same
        // as 1; for example 5 gives 中.
        switch (typeofsize) {
        case 0:
            str = "小";
            break;
        case 1:
            str = "中";
            break;
        case 2:
            str = "大";
            break;
        default:
            str = "中";
            break;
        }
        return str;

    }

    /**
     * 设置字体大小
     */
    private void setTextSize() {
        AlertDialog.Builder ad = new AlertDialog.Builder(this);
        ad.setTitle("选择字体大小");

        //(int)mSpu.getTextSize() /0  1  2
        //  点击 子项  的 which  0  1  2
        ad.setSingleChoiceItems(new String[]{"小","中","大"}, mSpu.getTextSize(), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                //which  传入参数 set参数
                mSpu.setTextSize(which);
                //字体大小
                textSize.setText(getStrSize(which));
                // A single-choice list does not close the dialog on selection, so it is dismissed
                // here.
                dialog.dismiss();
            }
        });
        ad.setCancelable(true);
        ad.show();
    }

    /**
     * 显示缓存清理对话框
     */
    //在 onClick 里面执行
    //再调用ClearCacheTask
    private void showCacheDlg() {
        AlertDialog.Builder b = new AlertDialog.Builder(this);
        b.setTitle("温馨提示");
        //如果 缓存是0.0F
        if (AppContext.cache==0.0F) {
            b.setMessage("当前没有缓存");
            // Hides the clear label when there is nothing to clear.
            cacheClear.setVisibility(View.GONE);
            b.setPositiveButton("确定", null);
        }else{
        b.setMessage("您确定清除缓存");
        b.setPositiveButton("确定", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                new ClearCacheTask(SystemSettingActivity.this).execute();
            }
        });
        b.setNegativeButton("取消", null);
        }
        b.setCancelable(true);
        b.create();
        b.show();
    }

    public class ClearCacheTask extends LanbeliaAsyncTask<String, String, String> {


        public ClearCacheTask(Activity activity) {
            super(activity, null, true, true, true,"正在清理缓存...");
        }

        /**
         * 删除数据库本地缓存信息
         */
        @Override
        protected String doInBackground(String... params) {
            //清缓存
            imageLoader.clearDiscCache();


        //使用DBUtil中的  删除 文章表  目录表  缓存的目录表
            DBUtil.deletArticle(SystemSettingActivity.this);
            DBUtil.deletCatalog(SystemSettingActivity.this);
            DBUtil.deletCacheCatalog(SystemSettingActivity.this);
            //再把期刊标记为未下载完成
            ContentValues values = new ContentValues();
            values.put("isDownloadFinish", "N");
            DBUtil.updateMagezine(SystemSettingActivity.this, values, null, null);
            return super.doInBackground(params);
        }

        @Override
        protected void onPostExecute(String result) {
            // Runs on the UI thread once the background work ends; resetting AppContext.cache
            // makes the next showCacheDlg report no cache.
            super.onPostExecute(result);
            cacheSize.setText("  当前缓存"+0+"M");
            cacheClear.setVisibility(View.GONE);
            AppContext.cache = 0.0f;
        }
    };

    /**
     * 获取自动更新的信息
     */
    class UpdateInfoTask extends LanbeliaAsyncTask<String, String, UpdateInfo> {

        public UpdateInfoTask(Activity activity) {
            super(activity, null, true, true, false, null);
        }

        @Override
        protected UpdateInfo doInBackground(String... params) {
            // Stays null when any of the three caught exceptions occurs; the message goes into
            // errorStr, which onPostExecute checks.
            UpdateInfo info = null;
            try {
                info = netLib.getUpdateInfo();
            } catch (JSONException e) {
                errorStr = e.getMessage();
                e.printStackTrace();
            }
            catch (IOException e) {
                errorStr = e.getMessage();
                e.printStackTrace();
            } catch (TimeoutException e) {
                errorStr = e.getMessage();
                e.printStackTrace();
            }
            return info;
        }

        @Override
        protected void onPostExecute(UpdateInfo result) {
            super.onPostExecute(result);

            // Any error, missing body, result code other than 1, or missing data leaves update
            // untouched, so it stays null on a first failed check.
            if ((errorStr != null) || (result == null) || result.result == null || result.result.resultCode != 1 || result.data == null) {
                return;
            }
            // update is stored even if the checks below fail. The sys_version click handler
            // repeats its own null and empty checks.
            update = new Update();
            update.new_ver = result.data.newVer;
            update.app_url = result.data.appUrl;
            //获取update   如果 有 app_url
            if((update!=null)&&!TextUtils.isEmpty(update.app_url)&&!TextUtils.isEmpty(update.new_ver)){
                //如果获取到 的服务器端的版本号  大于当前版本号
                if(ParseUtils.compareVersions(update.new_ver, AppContext.app_ver)>0){
                    sys_version_text.setText("当前的最新版本是"+update.new_ver);
                    return;
                }else{
                    return;
                }
            }
        }

        /**
         * Only delegates to the base class, whose constructor arguments control any loading
         * display.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

    };




}
