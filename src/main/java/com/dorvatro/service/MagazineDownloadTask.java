/*
 * Downloads one magazine's content on a SyncDataService pool thread, caching its images and
 * storing its catalog and articles in the database while one notification shows progress. run
 * fetches the package, parses it into a MagazineLoad, downloads catalog images, bulk-inserts
 * catalog rows, converts and inserts articles, then downloads each article's small images. On
 * success and on any failure it rewrites the notification with a tap target, removes the id from
 * the service's downloadingIds and persists the magazine's new state, so the service can accept
 * the same magazine again afterwards.
 */
package com.dorvatro.service;

import android.support.v4.app.NotificationCompat;

import com.dorvatro.AppContext;
import com.dorvatro.api.BaseApi;
import com.dorvatro.bean.ArticleData;
import com.dorvatro.bean.BaseResponse;
import com.dorvatro.bean.MagazineLoad;
import com.dorvatro.bean.db.Article;
import com.dorvatro.bean.db.ArticleCatalog;
import com.dorvatro.bean.db.DBUtils;
import com.dorvatro.bean.db.Magazine;
import com.dorvatro.cache.HttpCache;
import com.dorvatro.utils.JsonUtils;
import com.squareup.okhttp.Response;

import java.util.ArrayList;

class MagazineDownloadTask implements Runnable {
	
	final SyncDataService service;
	final Magazine magazine;
	/**
	 * The *Format strings go through String.format with the magazine title as their only argument,
	 * while waitFormat, clickText and retryText are shown unformatted as the content text.
	 */
	final String prepareFormat;
	final String waitFormat;
	final String loadingFormat;
	final String completeFormat;
	final String clickText;
	final String errorFormat;
	final String retryText;
	
	MagazineDownloadTask(SyncDataService service, Magazine magazine,String prepareFormat,
			String waitFormat, String loadingFormat, String completeFormat,
			String clickText, String errorFormat, String retryText) {
		super();
		this.service = service;
		this.magazine = magazine;
		this.prepareFormat = prepareFormat;
		this.waitFormat = waitFormat;
		this.loadingFormat = loadingFormat;
		this.completeFormat = completeFormat;
		this.clickText = clickText;
		this.errorFormat = errorFormat;
		this.retryText = retryText;
	}

	@Override
	public void run() {
		// One builder serves every update, and the id is always magazineId.hashCode(), so each
		// call replaces the same notification instead of adding one.
		NotificationCompat.Builder builder = service.createNotificationBuilder();
		// A progress and max of 0 show no bar while the request is pending.
		service.showProgressNotification(magazine.magazineId.hashCode(), String.format(prepareFormat,magazine.magazineTitle), waitFormat, 0, 0, builder);
		try {
			// Blocking call; run executes on a thread of the service's executor.
			Response response = BaseApi.download(magazine.magazineId);
			if(response.isSuccessful()){
				String responseJson=response.body().string();
				// The type token keeps the generic BaseResponse<MagazineLoad> type; a null result
				// leads to the parse exception further down.
				BaseResponse<MagazineLoad> baseResponse = JsonUtils.fromJson(responseJson,new MagazineLoadTypeToken().getType());
				if(baseResponse!=null){
					if(baseResponse != null && baseResponse.isSuccess()){
						MagazineLoad magazineLoad=baseResponse.data;
						int progress=0;
						// One step for the catalog insert, one for the article insert and one per
						// article; with recordsCount 5 the bar shows 1/7, then 2/7, then 3/7 up to
						// 7/7 if magArticle holds five entries.
						int countSize=magazineLoad.recordsCount+2;
						// Every catalog image is fetched and each row stamped with this magazine's
						// id before any catalog row is written.
						for(ArticleCatalog pic:magazineLoad.magCatalog){
							pic.magazineId=magazine.magazineId;
							HttpCache.downloadBlocking(pic.imageUrl);
						}
						DBUtils.blurkInsertArticleCatalog(service, baseResponse.data.magCatalog);
						//进度+1
						progress++;
						service.showProgressNotification(magazine.magazineId.hashCode(), String.format(loadingFormat,magazine.magazineTitle), waitFormat, progress, countSize, builder);
						//插入文章数据
						ArrayList<Article> articleList=new ArrayList<Article>();
						// Each article is stored as its id plus the whole ArticleData
						// re-serialised to JSON.
						for(ArticleData articleData:magazineLoad.magArticle){
							Article article=new Article();
							article.setArticle_id(articleData.articleId);
							article.setArticle_json( new com.google.gson.Gson().toJson(articleData));
							articleList.add(article);
						}
						//批量插入
						DBUtils.blurkInsertArticle(service, articleList);
						//进度+1
						progress++;
						service.showProgressNotification(magazine.magazineId.hashCode(), String.format(loadingFormat,magazine.magazineTitle), waitFormat, progress, countSize, builder);
						
						
						//获取文章配图
						for(int i=0;i<magazineLoad.magArticle.size();i++){
							ArticleData article=magazineLoad.magArticle.get(i);

							if(article.imgList!=null){
								if(article.imgList.size()>0){
									for(ArticleData.ArticleImage picInfo:article.imgList){
										HttpCache.downloadBlocking(picInfo.imageSmallUrl);
									}
								}
							}
							//进度+1
							progress++;
							// This step counts for every article, including those whose imgList is
							// null or empty.
							service.showProgressNotification(magazine.magazineId.hashCode(), String.format(loadingFormat,magazine.magazineTitle), waitFormat, progress, countSize, builder);
						}
						//下载完毕
						builder.setContentIntent(service.createCoverIntent(magazine));
						builder.setAutoCancel(true);
						// The finished notification opens this magazine's cover screen when tapped
						// and auto-cancels; max 0 removes the bar.
						service.showProgressNotification(magazine.magazineId.hashCode(), String.format(completeFormat,magazine.magazineTitle), clickText, 0, 0, builder);
						// Freeing the id lets enqueueDownload accept this magazine again.
						service.downloadingIds.remove(magazine.magazineId);
						// State 1 replaces the 2 set by enqueueDownload.
						magazine.state=1;
						DBUtils.insertOrReplaceMyMagazine(service, magazine);
						AppContext.onMagazineDownloaded(service);
					} else {
						throw new IllegalStateException("Magazine download response not successful");
					}
				} else {
					throw new IllegalStateException("Magazine download response could not be parsed");
				}
			} else {
				// The body was not read on this path, so it is closed before the exception passes
				// to the catch below.
				response.body().close();
				throw new IllegalStateException("Magazine download failed: " + response.code());
			}
		} catch (Exception e) {
			e.printStackTrace();
			// The error notification opens My Magazine when tapped, and the state goes back to 0.
			builder.setContentIntent(service.createMyMagazineIntent(magazine));
			builder.setAutoCancel(true);
			service.showProgressNotification(magazine.magazineId.hashCode(), String.format(errorFormat,magazine.magazineTitle), retryText, 0, 0, builder);
			service.downloadingIds.remove(magazine.magazineId);
			magazine.state=0;
			DBUtils.insertOrReplaceMyMagazine(service, magazine);
		}
	}
}
