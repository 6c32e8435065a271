/*
 * Background service that downloads magazines and refreshes region, update and style data. Clients
 * in the same process bind to it and get the service object itself through LocalBinder.
 * enqueueDownload records the id in downloadingIds, marks the magazine state 2 in the database and
 * hands a MagazineDownloadTask to a two-thread executor; the task calls back into
 * showProgressNotification, the intent factories and downloadingIds. The three request methods
 * pass the API layer a callback holding this service, and those callbacks persist the results.
 */
package com.dorvatro.service;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;

import com.dorvatro.R;
import com.dorvatro.activity.MagazineCoverActivity;
import com.dorvatro.activity.MyMagazineActivity;
import com.dorvatro.api.BaseApi;
import com.dorvatro.api.UserApi;
import com.dorvatro.bean.db.DBUtils;
import com.dorvatro.bean.db.Magazine;
import com.dorvatro.utils.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SyncDataService extends Service {
	
	private LocalBinder binder=new LocalBinder();

	/** 正在下载国家地理数据的ID队列 */
	ArrayList<String> downloadingIds=new ArrayList<String>();
	
	/** 下载数据线程池 */
	ExecutorService executor=Executors.newFixedThreadPool(2);
	
	private NotificationManager notificationManager;
	@Override
	public IBinder onBind(Intent arg0) {
		return binder;
	}
	
	public class LocalBinder extends Binder{
		public SyncDataService getService(){
			return SyncDataService.this;
		}
	}
	@Override
	public void onCreate() {
		super.onCreate();
		// showProgressNotification uses this manager, so it relies on onCreate having run.
		notificationManager=(NotificationManager) getSystemService(NOTIFICATION_SERVICE);
	}

	@Override
	public void onDestroy() {
		// shutdown lets queued downloads finish, but a later enqueueDownload gets
		// RejectedExecutionException from execute.
		executor.shutdown();
		super.onDestroy();
	}

	/**
	 * 将国家地理的一个封面加入下载队列
	 * @param magazine 封面信息
	 */
	public void enqueueDownload(Magazine magazine){
		String magazineId=magazine.magazineId;
		// An id stays listed until its task finishes either way, so repeated calls for the same
		// magazine meanwhile are ignored.
		if(!downloadingIds.contains(magazineId)){
			downloadingIds.add(magazineId);
			magazine.state=2;
			DBUtils.insertOrReplaceMyMagazine(this, magazine);
			
			// Resource strings are read here on the calling thread and handed to the task.
			String prepareFormat=getString(R.string.str_magazine_download_prepare);
			String completeFormat=getString(R.string.str_magazine_download_complete);
			String loadingFormat=getString(R.string.str_magazine_download_loading);
			String waitFormat=getString(R.string.str_magazine_download_wait);
			
			String clickText=getString(R.string.str_magazine_download_click);
			String errorFormat=getString(R.string.str_magazine_download_error);
			String retryText=getString(R.string.str_magazine_download_retry);
			// The pool has two threads, so at most two downloads run at once and further tasks
			// wait in its queue.
			executor.execute(new MagazineDownloadTask(this, magazine,prepareFormat,waitFormat,loadingFormat,completeFormat,clickText,errorFormat,retryText));
		}
	}
	
	public void showProgressNotification(int id,String title,String text,int progress,int max,NotificationCompat.Builder builder){
		builder.setContentTitle(title);
		builder.setContentText(text);
		// setProgress(0, 0, false) removes the bar, which the prepare, complete and error
		// notifications rely on.
		builder.setProgress(max, progress, false);
		notificationManager.notify(id, builder.build());
	}
	
	public NotificationCompat.Builder createNotificationBuilder(){
		NotificationCompat.Builder builder=new NotificationCompat.Builder(this).setSmallIcon(R.mipmap.ic_launcher);
		return builder;
	}
	
	public PendingIntent createCoverIntent(Magazine magazine){
		Intent intent=new Intent(this,MagazineCoverActivity.class);
		intent.putExtra("magazine", magazine);
		TaskStackBuilder stack=TaskStackBuilder.create(this);
		stack.addParentStack(MagazineCoverActivity.class);
		stack.addNextIntent(intent);
		// The request code is the current time in milliseconds cast to int, so intents made at
		// different moments remain separate PendingIntents and FLAG_UPDATE_CURRENT only refreshes
		// the extras of a matching one.
		return stack.getPendingIntent((int) System.currentTimeMillis(), PendingIntent.FLAG_UPDATE_CURRENT);
	}
	
	public PendingIntent createMyMagazineIntent(Magazine magazine){
		Intent intent=new Intent(this,MyMagazineActivity.class);
		intent.putExtra("magazine", magazine);
		TaskStackBuilder stack=TaskStackBuilder.create(this);
		stack.addParentStack(MyMagazineActivity.class);
		stack.addNextIntent(intent);
		return stack.getPendingIntent((int) System.currentTimeMillis(), PendingIntent.FLAG_UPDATE_CURRENT);
	}
	
	
	/**
	 * 请求地区信息
	 */
	public void requestRegionData() {
		UserApi.getAreaJson("region", new RegionCallback(this));
	}
	
	/**
	 * 请求更新信息
	 */
	public void requestUpdateData(){
		BaseApi.getEdition("update", new UpdateCallback(this));
	}
	
	
	/**
	 * 校正样式
	 */
	public void requestStyleData(){
		// Sends the stored style version, "" before any was saved; StyleCallback stores the new
		// one on success.
		BaseApi.getStyle(SharedPreferencesUtil.getInstance().getStyleVersion(),"style",new StyleCallback(this));
	}
}
