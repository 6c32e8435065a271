/*
 * Starts an offline download of a magazine. It uses the catalog stored in the local database when
 * there is one; otherwise a background task fetches the catalog over the network, saves it, and
 * then continues. Either path ends in getArticleList, which may open the reading screen and then
 * hands the catalog to the service to download files. The context is cast to Activity on both the
 * network path and the reading path, so it must be an Activity there.
 */
package com.dorvatro.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.dorvatro.R;
import com.dorvatro.activity.MagazineCoverActivity;
import com.dorvatro.bean.Magazine;
import com.dorvatro.bean.MagazineDirectoryInfo;
import com.dorvatro.bean.MagazineDirectoryInfo.DirItem;
import com.dorvatro.service.PerpareDataService;
import com.lanbelia.db.DBUtil;
import com.lanbelia.network.LanbeliaAsyncTask;
import com.lanbelia.network.LanbeliaNetLib;

import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.TimeoutException;

import org.json.JSONException;

/**
 * 离线下载帮助类
 */
public class OfflineDownloadUtils
{
	private Context context; // 当前的activity容器
	private LanbeliaNetLib netLib;
	/**
	 * Defaults to true; while true, getArticleList also opens the reading screen before the
	 * download starts.
	 */
	private boolean isfrommagazineshelf = true;
	private PerpareDataService appService;
	public OfflineDownloadUtils(Context context, PerpareDataService appService)
	{
		this.context = context;
		netLib = LanbeliaNetLib.getInstance(this.context);
		this.appService=appService;
	}

	public boolean isIsfrommagazineshelf() {
		return isfrommagazineshelf;
	}

	public void setIsfrommagazineshelf(boolean isfrommagazineshelf) {
		this.isfrommagazineshelf = isfrommagazineshelf;
	}

	/**
	 * 外部调用下载的方法，本地已有目录时直接开始下载，否则先从网络获取目录再下载。
	 * **/
	public void startDownMagazine(Magazine magazine)
	{
		ArrayList<DirItem> ToolsList = DBUtil.getCatalogBuyMagazine(context, magazine);
		// A null or an empty catalog both count as having no local catalog, so either case falls
		// through to the network fetch.
		if (ToolsList != null && ToolsList.size() != 0)
		{
			getArticleList(magazine, ToolsList);
		}
		else
		{
			new GetMagazineDirectoryTask((Activity) context).execute(magazine);
		}
	}
	/** 开始阅读杂志的方法 **/
	public  void startReading(Magazine magazineInfo, ArrayList<DirItem> toolsList)
	{
		Intent readMagazine = new Intent(context, MagazineCoverActivity.class);
		readMagazine.putExtra("url", magazineInfo.magazine_cover);
		readMagazine.putExtra("id", magazineInfo.magazine_id);
		// The catalog is attached to the magazine before it goes into the intent, so the reading
		// screen receives it inside the magazine extra.
		magazineInfo.drectory = toolsList;
		readMagazine.putExtra("magazine", magazineInfo);
		context.startActivity(readMagazine);
		((Activity) context).overridePendingTransition(R.anim.scale_from_small_to_big, R.anim.scale_from_big_to_small);
	}
	private void getArticleList(Magazine magazine, ArrayList<DirItem> toolsList) {
		int toolSize = toolsList.size();
		if (isfrommagazineshelf) {
			startReading(magazine, toolsList);
		}
		// The download starts whether or not the reader was opened; toolSize is the number of
		// catalog entries, for example 12 for a 12-item catalog.
		appService.startFileDownload(magazine, toolsList, toolSize);
		Toast.makeText(context, "开始下载", Toast.LENGTH_LONG).show();
	}

	class GetMagazineDirectoryTask extends LanbeliaAsyncTask<Magazine, String, MagazineDirectoryInfo>
	{
		private Magazine magazine;

		public GetMagazineDirectoryTask(Activity taskContext)
		{
			super(taskContext, null, false, false, true, null);
		}

		@Override
		protected MagazineDirectoryInfo doInBackground(Magazine... params)
		{
			// Kept in a field so that onPostExecute, which only receives the result, can still
			// pass the magazine to getArticleList.
			magazine = params[0];
			MagazineDirectoryInfo myMagazineInfo = null;
			try
			{
				// If any of the three caught exceptions occurs, the result stays null and the
				// inherited errorStr holds a localized message for onPostExecute.
				myMagazineInfo = netLib.getMagazineDrectory(params[0].magazine_id);
			}
			catch (JSONException e)
			{
				errorStr = context.getResources().getString(R.string.exception_json);
			}
			catch (IOException e)
			{
				errorStr = context.getResources().getString(R.string.exception_network);
			}
			catch (TimeoutException e)
			{
				errorStr = context.getResources().getString(R.string.exception_timeout);
			}
			return myMagazineInfo;
		}

		@Override
		protected void onPostExecute(MagazineDirectoryInfo result)
		{
			super.onPostExecute(result);
			// The error toast and the result check are independent: after a failure the result is
			// null, so the toast shows and nothing is saved or downloaded.
			if (errorStr != null)
			{
				Toast.makeText(taskContext, errorStr, Toast.LENGTH_LONG).show();
			}
			if (result != null)
			{
				// The fetched catalog is stored before the download begins, and the same list is
				// then passed on as if it had been found locally.
				DBUtil.addCatalog(context, result.getMagazineList());
				getArticleList(magazine, result.getMagazineList());
			}
		}
	}
}
