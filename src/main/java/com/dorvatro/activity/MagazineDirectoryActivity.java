/*
 * Shows one magazine's catalogue, with a rotating ad banner and a button that either downloads the
 * magazine or adds it to the shopping cart. onCreate binds PerpareDataService, registers a
 * receiver that hides the button, and restores the magazine id and object from the saved bundle or
 * the launch intent. getData then loads the catalogue on a worker thread and falls back to
 * database copies on failure, and setDirList builds the list adapter. Each onResume re-reads
 * purchase state from the database and refreshes the button, while the ad thread runs until adStop
 * is set or a newer thread replaces it.
 */
package com.dorvatro.activity;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dorvatro.BaseActivity;
import com.dorvatro.R;
import com.dorvatro.adapter.MagazineDirectoryAdapter;
import com.dorvatro.bean.Magazine;
import com.dorvatro.bean.MagazineDirectoryInfo;
import com.dorvatro.service.PerpareDataService;
import com.dorvatro.utils.OfflineDownloadUtils;
import com.dorvatro.view.DialogDownloadMagazine;
import com.dorvatro.view.DirectoryDoubleItemView;
import com.dorvatro.view.DirectorySingleItemView;
import com.dorvatro.view.ShoppingCarView;
import com.lanbelia.db.DBUtil;
import com.lanbelia.network.LoadingDialog;
import com.lanbelia.view.waterfall.FlingListView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.TimeoutException;

import org.json.JSONException;

/** 期刊目录页 */
public class MagazineDirectoryActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Two image URLs shown in turn by the ad thread; the shown index is taken modulo ad.length, so
     * the rotation wraps for any non-empty array.
     */
    private String[] ad = new String[] {
            "http://t2.baidu.com/it/u=993237467,1654136036&fm=52&gp=0.jpg",
            "http://t3.baidu.com/it/u=3491301847,3615213878&fm=52&gp=0.jpg"
    };
    private ImageView adImage, adClose;
    /**
     * Written on the UI thread by the close button, onPause and onResume, and read by the ad loop
     * on its own thread; volatile makes the change visible to that loop.
     */
    private volatile boolean adStop;
    /**
     * The ad loop keeps running only while this field still points at itself, so assigning a new
     * thread in startShowAd retires the older one.
     */
    private volatile Thread adThread;
    private View back;
    private String mId;
    private MagazineDirectoryInfo mMagazineDirInfo;
    /**
     * Catalogue backing the list, filled from the network result or from the database fallbacks in
     * getData; itemClick and onResume index and edit it directly.
     */
    private ArrayList<MagazineDirectoryInfo.DirItem> mDirList;
    private FlingListView dirList;
    private MagazineDirectoryAdapter adapter = null;
    
    private View adLayout;
    private TextView buyBtn;
    /**
     * Copy of the id and magazine extras, saved under "intent" in onSaveInstanceState so a
     * recreated activity reads it instead of the launch intent.
     */
    private Bundle bundle;
    
    private ShoppingCarView shocar;
    
    /**
     * Price "0" or purchased == 1 is the test used throughout for a readable, downloadable
     * magazine; onResume may replace this object with the database copy.
     */
    private Magazine magazine;
    
    /**
     * Null until the connection callback runs and again after a disconnect; it is passed as is to
     * OfflineDownloadUtils when the download button is pressed.
     */
    public PerpareDataService appService;
    private ServiceConnection onParperService = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName className,
                IBinder rawBinder) {
            appService = ((PerpareDataService.LocalBinder) rawBinder)
                    .getService();
            Log.i("MyLog1", "Connected service success");
        }

        @Override
        public void onServiceDisconnected(ComponentName className) {
            appService = null;
            Log.i("MyLog1", "Disconnected service success");
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.magazine_directory);
        
        Intent intent01 = new Intent(this, PerpareDataService.class);
        intent01.setAction("com.dorvatro.service");
        // BIND_AUTO_CREATE starts the service if it is not running; the matching unbindService is
        // in onDestroy.
        bindService(intent01, onParperService, Context.BIND_AUTO_CREATE);
        
        //动态注册广播接受者
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("loadcompeleteupdatedata");
        // Stays registered until onDestroy, so a load-complete broadcast hides the buy button
        // whenever it arrives while this activity exists.
        registerReceiver(loadCompeleteReceiver_direct, intentFilter);
        
        // getIntentData must come first because setlintener and getData read magazine and mId, and
        // initView must precede setlintener, which uses buyBtn.
        getIntentData(savedInstanceState);
        initView();
        setlintener();
        getData();
    }

    private void setlintener() {
        buyBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A free or already purchased magazine is downloaded with the shelf flag false;
                // any other is handed to the shopping cart view with the pressed button.
                if ("0".equals(magazine.price) || magazine.purchased ==1) {
                    OfflineDownloadUtils offlineDownloadUtils
                        = new OfflineDownloadUtils(MagazineDirectoryActivity.this,appService);
                    offlineDownloadUtils.setIsfrommagazineshelf(false);
                    offlineDownloadUtils.startDownMagazine(magazine);
                } else {
                    shocar.add(v, magazine, MagazineDirectoryActivity.this);
                }
            }
        });
    }

    /**
     * On a JSON, IO or timeout error errorStr holds the matching message and mMagazineDirInfo
     * keeps its earlier value, which is null on the first load, so the UI runnable takes the
     * fallback path.
     */
    private void getData() {
        final LoadingDialog loading = new LoadingDialog(this);
        loading.show();
        new Thread(){
            private String errorStr = "";
            @Override
            public void run() {
                try{
                    mMagazineDirInfo = netLib.getMagazineDrectory(mId);
                } catch(JSONException e){
                    errorStr = getResources().getString(R.string.exception_json);
                } catch(IOException e){
                    errorStr = getResources().getString(R.string.exception_network);
                } catch(TimeoutException e){
                    errorStr = getResources().getString(R.string.exception_timeout);
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        loading.dismiss();
                        // Fallback order: the catalogue stored for a bought magazine, and only
                        // when that is null or empty, the catalogue cache keyed by magazine_id.
                        // Example: a timeout with no bought catalogue shows the cached one.
                        if(mMagazineDirInfo ==null&&mDirList==null){
                            Toast.makeText(MagazineDirectoryActivity.this, errorStr, Toast.LENGTH_LONG).show();
                            magazine.drectory = DBUtil.getCatalogBuyMagazine(
                                    MagazineDirectoryActivity.this, magazine);
                            if(magazine.drectory!=null&&magazine.drectory.size()>0){
                                mDirList = magazine.drectory;
                            }else{
                                mDirList = DBUtil.getCatalogCache(
                                        MagazineDirectoryActivity.this,
                                        magazine.magazine_id);
                            }
                            setDirList();
                        }else{
                            if(mDirList==null){
                                mDirList = mMagazineDirInfo.getMagazineList();
                            }
                            
                            // Storing the list on magazine lets itemClick pass it to the article
                            // page, and writing both tables gives a later offline open something
                            // to fall back to.
                            magazine.drectory = mDirList;
                            DBUtil.addCatalogCache(
                                    MagazineDirectoryActivity.this,
                                    mDirList);
                            DBUtil.addCatalog(
                                    MagazineDirectoryActivity.this,
                                    mDirList);
                            setDirList();
                        }
                    }
                });
                
            }
            
        }.start();
    }

    /**
     * Posts displayImage to the UI thread, then sleeps 2000 ms. index advances inside the UI
     * runnable, so the images go ad[0], ad[1], ad[0]… about every two seconds.
     */
    private void startShowAd() {
        adThread = new Thread(){
            private int index = 0;
            @Override
            public void run() {
                // The loop ends after the close button or onPause sets adStop, or a newer ad
                // thread replaces this one, and that can take up to one more sleep.
                while(!adStop && adThread == this){
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            imageLoader.displayImage(
                                    ad[index++ % ad.length],
                                    adImage,
                                    options);
                        }
                    });
                    try {
                        sleep(2000);
                    } catch (InterruptedException e) {
                        // An interrupt only prints the trace; the loop then rechecks adStop and
                        // adThread as usual.
                        e.printStackTrace();
                    }
                }
            }
            
        };
        adThread.start();
    }

    /**
     * haveBuy uses the same purchased-or-free rule as the buy button. The recycle and reload
     * callbacks from FlingListView are forwarded to the item views.
     */
    private void setDirList() {
        adapter = new MagazineDirectoryAdapter(
                this,
                mDirList,
                itemClick);
        adapter.setHaveBuy(magazine.purchased==1 || "0".equals(magazine.price));
        dirList.setAdapter(adapter);
        dirList.setOnViewRecyle(new FlingListView.OnViewRecyleListener() {
            @Override
            public void recyleView(View view) {
                recycleView(view);
            }
        });
        dirList.setOnViewReLoad(new FlingListView.OnViewReLoadListener() {
            @Override
            public void reLoadView(View view) {
                reloadView(view);
            }
        });
    }

    /**
     * Any non-null view that is not a DirectoryDoubleItemView is cast to DirectorySingleItemView,
     * so the list is expected to hold only these two row types.
     */
    private void reloadView(View childAt) {
        if(childAt!=null){
            if(childAt instanceof DirectoryDoubleItemView){
                DirectoryDoubleItemView i = (DirectoryDoubleItemView) childAt;
                i.reload();
            }else{
                DirectorySingleItemView i = (DirectorySingleItemView) childAt;
                i.reload();
            }
        }
    }

    private void recycleView(View childAt) {
        if(childAt!=null){
            if(childAt instanceof DirectoryDoubleItemView){
                DirectoryDoubleItemView i = (DirectoryDoubleItemView) childAt;
                i.recycle();
            }else{
                DirectorySingleItemView i = (DirectorySingleItemView) childAt;
                i.recycle();
            }
        }
    }

    private void initView() {
        adImage = (ImageView) findViewById(R.id.magazine_ad_img);
        adClose = (ImageView) findViewById(R.id.magazine_close_ad);
        adClose.setOnClickListener(this);
        back = findViewById(R.id.back);
        back.setOnClickListener(this);
        dirList = (FlingListView) findViewById(R.id.magazine_drectory_list);
        adLayout = findViewById(R.id.ad_layout);
        buyBtn = (TextView) findViewById(R.id.magazine_filter);
        shocar = (ShoppingCarView) findViewById(R.id.magazine_shopping_car);
    }

    /**
     * Unpaid magazines show the buy text; free or purchased ones hide the button once
     * isDownloadFinish is "Y", and otherwise show the download text.
     */
    private void setBuyBtn() {
        if(!"0".equals(magazine.price)&&magazine.purchased!=1){
            buyBtn.setText("购买");
        }else{
        	if(!TextUtils.isEmpty(magazine.isDownloadFinish) && "Y".equals(magazine.isDownloadFinish))
        		buyBtn.setVisibility(View.GONE);
            else
            	buyBtn.setText("下载");
        }
    }
    
    /**
     * A bundle from savedInstanceState takes priority; on a first launch the extras are read and
     * copied into a new bundle for later saving.
     */
    private void getIntentData(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if(savedInstanceState!=null){
            bundle = savedInstanceState.getBundle("intent");
        }
        if(bundle==null){
            mId = intent.getStringExtra("id");
            magazine  = (Magazine) intent.getSerializableExtra("magazine");
            bundle = new Bundle();
            bundle.putString("id", mId);
            bundle.putSerializable("magazine", magazine);
        }else{
            mId  = bundle.getString("id");
            magazine  = (Magazine) bundle.getSerializable("magazine");
        }
    }
    
    /**
     * The clicked view's tag holds its position in mDirList. Free items, or any item of a
     * purchased or zero-price magazine, open the article page; otherwise a dialog offers to add
     * the magazine to the cart, passing a null view.
     */
    View.OnClickListener itemClick = new View.OnClickListener(){
        @Override
        public void onClick(View v) {
            int index = (Integer) v.getTag();
            MagazineDirectoryInfo.DirItem info = mDirList.get(index);
            if(info.isFree==1 || magazine.purchased==1 || "0".equals(magazine.price)){
                Intent intent = new Intent(MagazineDirectoryActivity.this, MagazineArticleActivity.class);
                // The article page gets the catalogue through the serialized magazine, so the
                // current list is attached when none is set yet.
                if(magazine.drectory==null){
                    magazine.drectory = mDirList;
                }
                intent.putExtra("magazine", magazine);
                intent.putExtra("curentPosition", index);
                intent.putExtra("articleType", "articletype_article");
                intent.putExtra("title", info.title);
                intent.putExtra("pic", info.image_url);
                startActivity(intent);
            }else{
                new DialogDownloadMagazine(MagazineDirectoryActivity.this)
                .setTitle("温馨提示")
                .setMessage("阅读本文需要购买完整版，是否立即购买？")
                .setOKAction(new DialogDownloadMagazine.OKAction() {
                    
                    @Override
                    public void doAction() {
                        shocar.add(null,
                                magazine, MagazineDirectoryActivity.this);
                    }
                })
                .show();
            }
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.back:
            onBackPressed();
            finish();
            overridePendingTransition(R.anim.infromleft, R.anim.outtoright);
            break;
        case R.id.magazine_close_ad:
            adLayout.setVisibility(View.GONE);
            adStop = true;
            break;
        default:
            break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // onResume only clears adStop again while the ad layout is still visible.
        adStop = true;
        dirList.onPause();
    }
    
     @Override
        protected void onDestroy() {
            super.onDestroy();
            unbindService(onParperService);
            unregisterReceiver(loadCompeleteReceiver_direct);
        }

    @Override
    protected void onResume() {
        super.onResume();
        
        dirList.onResume();
        
        // After the ad is closed, adStop stays true, so the thread started below exits before
        // showing any image.
        if(adLayout.getVisibility() == View.VISIBLE){
            adStop = false;
        }
        startShowAd();
        
        shocar.refreshNum();
        
        // With no stored user id the magazine counts as unpurchased. Otherwise a database copy
        // means it was bought: that copy replaces magazine but keeps the current price, is marked
        // purchased, every catalogue item gets isFree 0, and the adapter receives the list.
        if(TextUtils.isEmpty(spUtil.getUserID())){
            magazine.purchased = 0;
        }else{
            Magazine m = DBUtil.getMagazine(
                    MagazineDirectoryActivity.this,
                    magazine.magazine_id);
            if(m!=null){
                m.price = magazine.price;
                magazine = m;
                magazine.purchased = 1;
                if(mDirList!=null&&mDirList.size()>0){
                    for(int i=0;i<mDirList.size();i++){
                        MagazineDirectoryInfo.DirItem dirItem = mDirList.get(i);
                        if(dirItem!=null){
                            dirItem.isFree = 0;
                        }
                    }
                }
                if(adapter!=null){
                    adapter.addItem(mDirList);
                }
            }
        }
        
        // Runs after the purchase state above is settled, so the button text matches it.
        setBuyBtn();
    }
    
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBundle("intent", bundle);
    }
    
   /**
    * Hides the buy button on the load-complete action; the action check repeats the filter
    * registered in onCreate.
    */
   BroadcastReceiver loadCompeleteReceiver_direct = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			if(intent != null){
			String action = intent.getAction();
			//加载完成，按钮消失
			if (!TextUtils.isEmpty(action) && action.equals("loadcompeleteupdatedata")) {
					buyBtn.setVisibility(View.GONE);
			}
		}
		}
	};
}
