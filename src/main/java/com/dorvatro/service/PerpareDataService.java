/*
 * Runs magazine downloads in the background: startFileDownload claims a magazine in
 * myDownloadingURLs, shows a begin notification, then a low-priority thread fetches each directory
 * item's article, stores it with DBUtil and downloads its images. The thread reports back through
 * Handlers created on the calling thread, which redraw a progress notification, broadcast
 * completion or show an error notification. myOngoingNotifications tracks shown notification ids
 * so doStop can cancel them before stopping. Clients reach the service through LocalBinder or the
 * static instance, and sendData separately sends data on its own thread.
 */
package com.dorvatro.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;
import android.widget.RemoteViews;

import com.dorvatro.R;
import com.dorvatro.bean.Magazine;
import com.dorvatro.bean.MagazineArticleInfo;
import com.dorvatro.bean.MagazineDirectoryInfo;
import com.dorvatro.bean.MagazineVedio;
import com.lanbelia.db.DBUtil;
import com.lanbelia.imageloader.core.ImageLoader;
import com.lanbelia.network.LanbeliaNetLib;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.TimeoutException;

import org.json.JSONException;

/**
 * 后台下载服务，用于用户调用后，处理一些耗时的操作
 */
public class PerpareDataService extends Service {
    /**
     * Set to the most recently created service in onCreate, giving callers access without binding;
     * it is null until the first onCreate.
     */
    public static PerpareDataService instance;

    /**
     * Ids of notifications currently shown; wrapped as synchronized because the download thread
     * and the Handlers on the calling thread both add to it.
     */
    private Set<Integer> myOngoingNotifications = Collections.synchronizedSet(new HashSet<Integer>());

    /**
     * Magazines with a download in progress; a magazine stays here from startFileDownload until a
     * finish or error path removes it, which blocks a second download of the same magazine.
     */
    public Set<Magazine> myDownloadingURLs = Collections.synchronizedSet(new HashSet<Magazine>());
    public Binder binder;
    private Context mContext;
    private LanbeliaNetLib lib;
    private ImageView tempImage;

    @Override
    public void onCreate() {
        super.onCreate();
        mContext = this;
        instance = this;
        tempImage = new ImageView(mContext);
        lib = LanbeliaNetLib.getInstance(this);
        binder = new LocalBinder();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    /**
     * 停止该类并清除状态条
     */
    public void doStop() {
        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // Iterating a synchronized set needs its lock held by hand, otherwise a concurrent add or
        // remove from another thread could break the loop.
        synchronized (myOngoingNotifications) {
            for (int existing : myOngoingNotifications) {
                manager.cancel(existing);
            }
            myOngoingNotifications.clear();
        }
        stopSelf();
    }

    @Override
    public void onDestroy() {
        Log.i("robinchen", "service onDestroy");
        super.onDestroy();
    }

    /**
     * 下载完成后，创建NOtification
     *
     * @param book      需要下载的杂志
     * @param tickerMsg 提示
     * @param succes    是否成功
     * @return 创建的Notification
     */
    private Notification createDownloadFinishNotification(Magazine book, String tickerMsg, boolean succes) {
        // Success shows the download-done icon and failure the error icon; both finish
        // notifications clear when tapped because of FLAG_AUTO_CANCEL.
        int icon = succes ? android.R.drawable.stat_sys_download_done : android.R.drawable.stat_notify_error;
        Notification n = new Notification(icon, tickerMsg, System.currentTimeMillis());
        n.flags |= Notification.FLAG_AUTO_CANCEL;
        Intent notificationIntent = succes ? new Intent() : new Intent();
        PendingIntent contentIntent = PendingIntent.getActivity(this, 0, notificationIntent, 0);
        n.setLatestEventInfo(getApplicationContext(), book.magazine_title, tickerMsg, contentIntent);
        return n;
    }

    /**
     * 开始下载后，创建Notification
     *
     * @param book      需要下载的杂志
     * @param tickerMsg 提示
     * @param succes    是否成功
     * @return 创建的Notification
     */
    private Notification createDownloadBeginNotification(Magazine book, String tickerMsg, boolean succes) {
        Notification n = new Notification(android.R.drawable.stat_sys_download, tickerMsg, System.currentTimeMillis());
        n.flags |= Notification.FLAG_AUTO_CANCEL;
        Intent notificationIntent = new Intent();
        PendingIntent contentIntent = PendingIntent.getActivity(this, 0, notificationIntent, 0);
        n.setLatestEventInfo(getApplicationContext(), book.magazine_title, tickerMsg, contentIntent);
        return n;
    }

    /**
     * 创建下载进度条的Notification
     *
     * @param title    需要下载的杂志标题
     * @param max_size 下载需要的长度
     * @return 创建的Notification
     */
    private Notification createDownloadProgressNotification(String title, int max_size) {
        RemoteViews contentView = new RemoteViews(getPackageName(), R.layout.download_notification);
        contentView.setTextViewText(R.id.download_notification_title, title);
        contentView.setTextViewText(R.id.download_notification_progress_text, "");
        // The bar starts indeterminate at zero until the first progress message arrives.
        contentView.setProgressBar(R.id.download_notification_progress_bar, max_size, 0, true);
        PendingIntent contentIntent = PendingIntent.getActivity(this, 0, new Intent(), 0);
        Notification n = new Notification();
        n.icon = android.R.drawable.stat_sys_download;
        // FLAG_ONGOING_EVENT keeps the progress notification from being cleared by the user while
        // the download runs.
        n.flags |= Notification.FLAG_ONGOING_EVENT;
        n.contentView = contentView;
        n.contentIntent = contentIntent;
        return n;
    }

    /**
     * 开始下载，开启新线程下载文章内容及图片，完成后通知界面更新
     *
     * @param book
     * @param needDownDirList
     * @param toolSize
     */
    public void startFileDownload(final Magazine book, final ArrayList<MagazineDirectoryInfo.DirItem> needDownDirList, final int toolSize) {
        // Set.add returns false when the magazine is already present, so a repeated call during a
        // download does nothing; what counts as the same magazine depends on Magazine's equals and
        // hashCode.
        if (myDownloadingURLs.add(book)) {
            // The magazine id doubles as the notification id, so begin, progress and finish
            // notifications for one magazine replace each other in one slot; a non-numeric id
            // throws NumberFormatException here.
            final int notificationId = Integer.valueOf(book.magazine_id);
            final Notification progressNotification = createDownloadProgressNotification(book.magazine_title, toolSize);

            // 通知显示下载内容
            NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            myOngoingNotifications.add(notificationId);

            manager.notify(notificationId, createDownloadBeginNotification(book, "开始下载《" + book.magazine_title + "》", true));


            // 下载过程中更新Notification
            final Handler progressHandler = new Handler() {
                // Like the three handlers below, this one is built with the no-argument
                // constructor and binds to the calling thread's Looper, so startFileDownload must
                // run on a thread that has one, and all four handlers run there rather than on the
                // download thread.
                @Override
                public void handleMessage(Message msg) {
                    int count = msg.what;
                    RemoteViews contentView = progressNotification.contentView;
                    // Negative counts reset to an indeterminate bar; the download thread only
                    // sends i + 1, which is at least 1.
                    if (count < 0) {
                        contentView.setTextViewText(R.id.download_notification_progress_text, "");
                        contentView.setProgressBar(R.id.download_notification_progress_bar, toolSize, 0, true);
                    } else {
                        // Items already downloaded before this call count as done: with toolSize
                        // 10 and 4 items to fetch, count 2 gives (10 - 4 + 2) * 100 / 10 = 80%,
                        // and the bar shows 8 of 10. toolSize must be non-zero.
                        int percent = (toolSize - needDownDirList.size() + count) * 100 / toolSize;
                        contentView.setTextViewText(R.id.download_notification_progress_text, percent + "%");
                        contentView.setProgressBar(R.id.download_notification_progress_bar, toolSize, toolSize - needDownDirList.size() + count, false);
                    }
                    NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                    manager.notify(notificationId, progressNotification);
                }
            };
            // 下载完成后更新Notification
            final Handler downloadFinishHandler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    // Removing the magazine first frees it for a new download before the broadcast
                    // tells screens to reload with the finished magazine.
                    myDownloadingURLs.remove(book);
                    // 更新详情画面
                    Intent intent = new Intent();
                    intent.setAction("loadcompeleteupdatedata");
                    intent.putExtra("magazine", book);
                    sendBroadcast(intent);

                    NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                    // The ongoing progress notification is cancelled and its id reused for an
                    // auto-cancelling success notification.
                    manager.cancel(notificationId);
                    myOngoingNotifications.remove(notificationId);

                    manager.notify(notificationId, createDownloadFinishNotification(book, "下载成功", true));
                }
            };
            // 下载出错的更新Notification
            final Handler downloadNetErrorHandler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    myDownloadingURLs.remove(book);
                    NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                    manager.cancel(notificationId);
                    myOngoingNotifications.remove(notificationId);

                    manager.notify(notificationId, createDownloadFinishNotification(book, "下载中断，请检查您的网络", false));
                }
            };
            // 下载出错的更新Notification
            final Handler downloadMoneyErrorHandler = new Handler() {
                // This handler leaves the magazine in myDownloadingURLs; the download thread
                // removes it later through a Runnable posted to this same handler.
                @Override
                public void handleMessage(Message msg) {
                    NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                    manager.cancel(notificationId);
                    myOngoingNotifications.remove(notificationId);
                    manager.notify(notificationId, createDownloadFinishNotification(book, "下载失败...", false));
                }
            };

            Thread dwonLoader = new Thread(new Runnable() {
                public void run() {
                    // The begin notification is cancelled and a fresh progress notification posted
                    // under the same id, adding again the id startFileDownload already recorded.
                    manager.cancel(notificationId);
                    Notification progressNotification = createDownloadProgressNotification(book.magazine_title, toolSize);
                    NotificationManager mana = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                    myOngoingNotifications.add(notificationId);
                    mana.notify(notificationId, progressNotification);
                    int size = needDownDirList.size();
                    boolean b = false;
                    // Marking the magazine as in progress in the database before the loop means an
                    // interrupted process leaves the ING state stored.
                    book.isDownloadFinish = "ING";
                    book.isDownload = "Y";
                    DBUtil.updataMagazine(mContext, book);
                    for (int i = 0; i < size; i++) {
                        MagazineDirectoryInfo.DirItem item = needDownDirList.get(i);
                        try {

                            // The cover is requested inside the loop, so once per item.
                            ImageLoader.getInstance().downLoadImage(book.magazine_cover_big);
                            MagazineArticleInfo aticleInfo = lib.getMagazineAticle(mContext, item.article_id);
                            // Only a result code of "1" stores the article; anything else,
                            // including a null response, takes the failure branch.
                            if (aticleInfo != null && aticleInfo.result != null && aticleInfo.result.result_code.equals("1")) {
                                DBUtil.addArticle(mContext, aticleInfo);
                                DBUtil.addArticleImages(mContext, aticleInfo, aticleInfo.article_id);
                                DBUtil.addArticleLocations(mContext, aticleInfo.getLocation(), aticleInfo.article_id);
                                downArticleImage(aticleInfo.getImgs(), item.image_url);
                                downVideoImage(aticleInfo.getVedioList());
                                item.isDownload = "Y";
                                DBUtil.updataCatalog(mContext, item);
                                // Once any item has failed, progress updates stop, so later items
                                // do not replace the failure notification with a progress bar.
                                if (!b) {
                                    progressHandler.sendEmptyMessage(i + 1);
                                }
                            } else {
                                //余额不足
                                downloadMoneyErrorHandler.sendEmptyMessage(1);
                                b = true;
                            }
                        } catch (JSONException e) {
                            // Network or parse failures end the loop at the first error and show
                            // the network error notification.
                            b = true;
                            downloadNetErrorHandler.sendEmptyMessage(1);
                            e.printStackTrace();
                            break;
                        } catch (TimeoutException e) {
                            b = true;
                            downloadNetErrorHandler.sendEmptyMessage(1);
                            e.printStackTrace();
                            break;
                        } catch (IOException e) {
                            b = true;
                            downloadNetErrorHandler.sendEmptyMessage(1);
                            e.printStackTrace();
                            break;
                        }

                    }
                    // b records whether any item failed; only a run with no failures marks the
                    // magazine finished and sends the success message.
                    if (!b) {
                        book.isDownloadFinish = "Y";
                        book.isDownload = "Y";
                        //只有下载完成
                        DBUtil.updataMagazine(mContext, book);
                        downloadFinishHandler.sendEmptyMessage(1);
                    } else {
                        // BREAK is stored for every failed run, both for a bad result code and for
                        // a caught exception.
                        book.isDownloadFinish = "BREAK";
                        book.isDownload = "Y";
                        DBUtil.updataMagazine(mContext, book);
                        // Posting queues the removal behind the failure messages already sent, so
                        // it runs on the handler's thread after them; after a network error the
                        // magazine is removed twice, which the set ignores.
                        downloadMoneyErrorHandler.post(new Runnable() {
                            public void run() {
                                myDownloadingURLs.remove(book);
                            }
                        });
                    }
                }

            });
            // MIN_PRIORITY lets the download thread yield to the interface thread.
            dwonLoader.setPriority(Thread.MIN_PRIORITY);
            dwonLoader.start();
        }
    }

    /**
     * 下载文章图片
     *
     * @param imgs
     * @param dirCover
     */
    public void downArticleImage(ArrayList<MagazineArticleInfo.ArticleImage> imgs, String dirCover) throws IOException {
        // Failed URLs are collected so one full pass finishes before any retry; only the large
        // image_url of a failed image is retried, not its small or tiny versions.
        ArrayList<String> failedList = new ArrayList<String>();
        if (dirCover != null) {
            try {
                ImageLoader.getInstance().downLoadImage(dirCover);
            } catch (Exception e) {
                e.printStackTrace();
                failedList.add(dirCover);
            }
        }
        // With no article images only the directory cover is fetched.
        if (imgs.size() == 0)
            return;
        for (MagazineArticleInfo.ArticleImage img : imgs) {
            try {
                ImageLoader loader = ImageLoader.getInstance();
                loader.downLoadImage(img.image_url);
                loader.downLoadImage(img.image_small_url);
                loader.downLoadImage(img.image_tiny_url);
            } catch (Exception e) {
                e.printStackTrace();
                failedList.add(img.image_url);
            }
        }
        // Retries have no catch, so an exception from one ends the method, and an IOException
        // reaches the download thread's network-error branch.
        for (String failedUrl : failedList) {
            ImageLoader.getInstance().downLoadImage(failedUrl);
        }
    }

    /**
     * 下载文章视频封面
     */
    private void downVideoImage(ArrayList<MagazineVedio> vlist) {
        // A null or empty list does nothing, and entries that are null or have an empty src are
        // skipped.
        if (vlist != null && vlist.size() > 0) {
            for (MagazineVedio v : vlist) {
                if (v != null && !TextUtils.isEmpty(v.getSrc())) {
                    ImageLoader.getInstance().downLoadImage(v.getSrc());
                }
            }
        }
    }


    /**
     * 在后台线程中发送数据
     */
    public void sendData() {
        Thread senDataThread = new Thread(new Runnable() {
            public void run() {
                try {
                    // Failures are only printed; the caller gets no result or callback.
                    lib.sendData();
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (TimeoutException e) {
                    e.printStackTrace();
                }
            }
        });
        senDataThread.setPriority(Thread.MIN_PRIORITY);
        senDataThread.start();

    }

    /**
     * Bound clients in the same process receive the service object itself and call its methods
     * directly.
     */
    public class LocalBinder extends Binder {
        public PerpareDataService getService() {
            return PerpareDataService.this;
        }
    }

}
