/*
 * Shows the signed-in user's magazine shelf as a grid, padded with placeholder entries. onCreate
 * fills the grid with placeholders and binds PerpareDataService. With a stored user id it starts
 * GetMagazineTask and registers a broadcast receiver; otherwise it finishes. The task saves
 * fetched magazines to the database, then shows the full database list. A tap on a downloaded
 * magazine opens its cover page with the stored catalogue; others get a dialog offering a download
 * or reading without a catalogue. The static AppContext.isVisible flag is toggled by the manage
 * button and reset in onDestroy.
 */
package com.dorvatro.activity;

import android.app.Activity;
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
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.dorvatro.AppContext;
import com.dorvatro.BaseActivity;
import com.dorvatro.R;
import com.dorvatro.adapter.ShelfAdapter;
import com.dorvatro.bean.Magazine;
import com.dorvatro.bean.MagazineDirectoryInfo;
import com.dorvatro.bean.MyMagazineInfo;
import com.dorvatro.service.PerpareDataService;
import com.dorvatro.utils.OfflineDownloadUtils;
import com.dorvatro.view.DialogDownloadMagazine;
import com.lanbelia.db.DBUtil;
import com.lanbelia.network.LanbeliaAsyncTask;

import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.TimeoutException;

import org.json.JSONException;

//书架管理界面
public class MagazineShelfActivity extends BaseActivity implements View.OnClickListener{
    private GridView gridView;
    private String userID;
    private ShelfAdapter adaper;
    private Activity myContext;
    private TextView  textview_magazineshelf_clear;
   /**
    * Null until the bind callback runs; handed to OfflineDownloadUtils when a download is
    * confirmed.
    */
   public PerpareDataService appService;
   private ServiceConnection onService = new ServiceConnection() {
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
        setContentView(R.layout.magazine_shelf);
        myContext = this;
        initView();
        setData();
        setListener();
        
        Intent intent01 = new Intent(this, PerpareDataService.class);
        intent01.setAction("com.dorvatro.service");
        bindService(intent01, onService, Context.BIND_AUTO_CREATE);
        userID = spUtil.getUserID();
        if(!TextUtils.isEmpty(userID)){
            new GetMagazineTask(this).execute(userID);
            // 动态注册广播接受者
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("loadcompeleteupdatedata");
            intentFilter.addAction("deletecompeleteupdatedata");
            registerReceiver(loadCompeleteReceiver_shelf, intentFilter);
        }else{
            finish();
        }
    }
    
    /**
     * Load-complete reloads the list from the database, pads it and refreshes the grid and manage
     * button. Delete-complete only updates the manage button, and only when the database list is
     * non-empty.
     */
    BroadcastReceiver loadCompeleteReceiver_shelf = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			if(intent != null){
			String action = intent.getAction();
			//重新获取图书
			if (!TextUtils.isEmpty(action) && action.equals("loadcompeleteupdatedata")) {
					ArrayList<Magazine> magazineList = DBUtil.getMagazineList(myContext);
					if (magazineList != null) {
						prepareListForShelf(magazineList);
					}
					adaper.addItem(magazineList, true);
					setButtonVisible(magazineList);
			} else if (!TextUtils.isEmpty(action) && action.equals("deletecompeleteupdatedata")) {
				ArrayList<Magazine> list = DBUtil.getMagazineList(myContext);
				if (list != null && list.size() > 0) {
					setButtonVisible(list);
				}
			}
		}
		}
	};
    /**
     * 触发震动的时间，单位，毫秒
     */
    private static final long VIBRATE_DURATION = 200;
    
    @Override
	protected void onPause() {
		super.onPause();
    }
    
    @Override
    protected void onDestroy() {
    	super.onDestroy();
    	unbindService(onService);
    	try {
    		unregisterReceiver(loadCompeleteReceiver_shelf);
    	} catch (IllegalArgumentException e) {
    		// 未登录时在 onCreate 中结束，广播接受者尚未注册
    	}
    	// Resetting the shared flag means a later shelf instance starts with it false.
    	AppContext.isVisible = false;
    }
    
    private void initView() {
        findViewById(R.id.back).setOnClickListener(this);
        gridView = (GridView) findViewById(R.id.magazine_shelf_gridView);
        textview_magazineshelf_clear = (TextView)findViewById(R.id.textview_magazineshelf_clear);
    }
    
    /**
     * Until the task finishes, the grid shows an empty list padded to 12 placeholders.
     */
    private void setData() {
        adaper = new ShelfAdapter(this);
        gridView.setAdapter(adaper);
        
        ArrayList<Magazine> list = new ArrayList<Magazine>();
        prepareListForShelf(list);
        adaper.addItem(list,true);
    }
    
    private void setListener() {
    	gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				final Magazine magazine = adaper.getItem(position);
				// Placeholder entries have isNullBook set, so taps on them do nothing.
				if (!magazine.isNullBook) {
					if("Y".equals(magazine.isDownloadFinish)){
						ArrayList<MagazineDirectoryInfo.DirItem> dirItem = DBUtil.getCatalogBuyMagazine(
								MagazineShelfActivity.this, magazine);
						startReading(magazine, dirItem);
					}else{
						final DialogDownloadMagazine dlg = new DialogDownloadMagazine(MagazineShelfActivity.this);
						// Confirming downloads with the shelf flag true; cancelling opens the
						// cover page with a null catalogue.
						dlg.show(magazine,new DialogDownloadMagazine.OKAction(){
							@Override
							public void doAction() {
								OfflineDownloadUtils offlineDownloadUtils =
										new OfflineDownloadUtils(myContext, appService);
								offlineDownloadUtils.setIsfrommagazineshelf(true);
								offlineDownloadUtils.startDownMagazine(magazine);
							}
						});
						dlg.setCancelListener(new View.OnClickListener(){
							@Override
							public void onClick(View v) {
								dlg.dismiss();
								startReading(magazine,null);
							}
						});
					}
				}
			}
		});
    	textview_magazineshelf_clear.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Flips the shared flag and the button text, then redraws the grid so the adapter
				// can render against the new flag.
				if (AppContext.isVisible) {
					textview_magazineshelf_clear.setText("管理");
					AppContext.isVisible = false;
				} else {
					textview_magazineshelf_clear.setText("完成");
					AppContext.isVisible = true;
				}
				adaper.notifyDataSetChanged();
			}
		});
    }
    
    /**
     * The catalogue, possibly null, is attached to the magazine before it is serialized into the
     * intent.
     */
    public void startReading(Magazine magazineInfo, ArrayList<MagazineDirectoryInfo.DirItem> dirItem){
        Intent intent = new Intent(this,MagazineCoverActivity.class);
        intent.putExtra("url", magazineInfo.magazine_cover);
        intent.putExtra("id", magazineInfo.magazine_id);
        magazineInfo.drectory = dirItem;
        intent.putExtra("magazine", magazineInfo);
        startActivity(intent);
        overridePendingTransition(R.anim.scale_from_small_to_big, R.anim.scale_from_big_to_small);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.back:
            onBackPressed();
            break;
        default:
            break;
        }
    }

    /**
     * Pads the list in place with null magazines: lists under 12 grow to 12, longer ones to the
     * next multiple of 3. Examples: 5 gets 7 added, 13 gets (3-1)%3 = 2 for 15, and 15 gets
     * (3-0)%3 = 0.
     */
    private void prepareListForShelf(ArrayList<Magazine> infoList){
        int count = infoList.size();
        int needAdd;
        if(count<12){
            needAdd = 12 - count; 
        }else{
            needAdd = (3 - count%3)%3;
        }
        for(int i=0;i<needAdd;i++){
            infoList.add(Magazine.getNullMagazine());
        }
    }
    
    class GetMagazineTask extends LanbeliaAsyncTask<String, String, MyMagazineInfo>{
        public GetMagazineTask(Activity taskContext) {
            super(taskContext, null, false, false, true, null);
        }
        
        @Override
        protected MyMagazineInfo doInBackground(String... params) {
            MyMagazineInfo myMagazineInfo = null;
            try {
                myMagazineInfo = netLib.getShelfMagazineInfo(params[0]);
            } catch (JSONException e) {
                // A failure leaves myMagazineInfo null, so onPostExecute writes nothing new and
                // relies on the database.
                errorStr = getResources().getString(R.string.exception_json);
            } catch (IOException e) {
                errorStr = getResources().getString(R.string.exception_network);
            } catch (TimeoutException e) {
                errorStr = getResources().getString(R.string.exception_timeout);
            }
            
            
            return myMagazineInfo;
        }
        
        @Override
        protected void onPostExecute(MyMagazineInfo result) {
            super.onPostExecute(result);
            if(errorStr!=null){
                Toast.makeText(taskContext, errorStr, Toast.LENGTH_LONG).show();
            }
            // Magazines are written to the database only when the result code is "1".
            if(result!=null&&result.result!=null&&result.result.result_code.equals("1")){
                if(result.magazine_list!=null&&result.magazine_list.size()>0){
                    for(Magazine magazine:result.magazine_list){
                        DBUtil.addMagazine(taskContext, magazine);
                    }
                }
            }
            // The grid is reloaded from the database even after an error, so stored magazines
            // still show offline; an empty result leaves the placeholder grid untouched.
            ArrayList<Magazine> list = DBUtil.getMagazineList(taskContext);
            if(list!=null&&list.size()>0){
                prepareListForShelf(list);
                adaper.addItem(list,true);
                setButtonVisible(list);
            }
        }
    }
    
    /**
     * Hidden first, then shown if any magazine has isDownload "Y", so a list with none leaves the
     * manage button gone.
     */
    private void setButtonVisible(ArrayList<Magazine> list) {
    	textview_magazineshelf_clear.setVisibility(View.GONE);
    	
		if (list != null && list.size() > 0) {
			for (int i = 0; i < list.size(); i++) {
				Magazine magazine = list.get(i);
				if (magazine != null && ! TextUtils.isEmpty(magazine.isDownload)) {
					if (magazine.isDownload.equals("Y")) {
						textview_magazineshelf_clear.setVisibility(View.VISIBLE);
					}
				}
			}
		}
	}
    
    @Override
    protected void onStop() {
    	super.onStop();
    	// Sets the shared AppContext flag each time the shelf stops.
    	AppContext.HAVA_BUY_BOOK = true;
    }
}
