/*
 * Polls the server for push messages on a background thread every PUSH_TIME and shows each new
 * message as a notification that opens MainActivity. The poll thread starts in onCreate, sends the
 * last stored message id with each request, saves each received id back to preferences, and hands
 * title, text and id to a Handler on the main thread, which posts the notification. onDestroy
 * clears isRun so the loop ends at its next check.
 */
package com.dorvatro.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;

import com.dorvatro.R;
import com.dorvatro.bean.PushInfo;
import com.dorvatro.utils.SharedPreferencesUtil;
import com.lanbelia.network.LanbeliaNetLib;

import java.io.IOException;
import java.util.concurrent.TimeoutException;

import org.json.JSONException;

/**
 * 推送服务，定时获取推送消息并显示通知
 */
public class PushServiceMode extends Service {
    public int i = 0;
    /**
     * volatile so the poll thread sees the false written by onDestroy on the main thread.
     */
    volatile boolean isRun = true;
    String result;

    // Service的调用者
    private MyBinder myBinder = new MyBinder();

    public class MyBinder extends Binder {
        public PushServiceMode getService() {
            return PushServiceMode.this;
        }
    }

    // 注意需要实现onBind()方法
    public IBinder onBind(Intent arg0) {
        return myBinder;
    }

    Handler handler = new Handler();

    private static final String TAG = "PushServiceMode";

    private LanbeliaNetLib netLib;

    @Override
    public void onCreate() {
        super.onCreate();
        Log.e("MyLog1", "PushServiceMode.onCreate...");
        // 初始化网络实例
        netLib = LanbeliaNetLib.getInstance(this);
        // Replaces the field's initial Handler; created in onCreate, it runs on the main thread,
        // and a message with no id uses getInt's default 0, so such notifications share one slot.
        handler = new Handler() {
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                Bundle bundle = msg.getData();
                NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                manager.cancel(bundle.getInt("id"));
                manager.notify(bundle.getInt("id"), createNotification(bundle.getString("title"), bundle.getString("message")));
            }

            ;
        };
        startPush();
    }

    private PushInfo pushInfo;

    /**
     * 根据推送消息创建Notification
     *
     * @return 创建的Notification，点击后跳转到主界面
     */
    private Notification createNotification(String title, String message) {
        Notification n = new Notification(R.drawable.ic_launcher, title, System.currentTimeMillis());
        n.flags |= Notification.FLAG_AUTO_CANCEL;
        n.defaults |= Notification.DEFAULT_SOUND;
        Intent notificationIntent = new Intent();
        try {
            // If the class cannot be found, the empty Intent from above is used instead.
            notificationIntent = new Intent(this, Class.forName("com.dorvatro.activity.MainActivity"));
            notificationIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        PendingIntent contentIntent = PendingIntent.getActivity(this, 0, notificationIntent, 0);
        n.setLatestEventInfo(getApplicationContext(), title, message, contentIntent);
        return n;
    }

    private void startPush() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // isRun is checked only between cycles, so a stop during the sleep takes effect
                // only when the sleep ends, up to PUSH_TIME later.
                while (isRun) {
                    startSynchNote();
                    try {
                        Thread.sleep(PUSH_TIME);// 2小时同步1次
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }).start();
    }

    protected void startSynchNote() {
        // i counts polls for the log only; the loop below declares its own i that shadows it.
        Log.e(TAG, "push service..." + i++);
        try {
            // 根据已保存的消息id获取推送消息
            pushInfo = netLib.getAndroidPush(SharedPreferencesUtil.getinstance(this).getPushMessageId());
            if (pushInfo != null && pushInfo.result.result_code.equals("1")) {
                for (int i = 0; i < pushInfo.messageList.size(); i++) {
                    PushInfo.PushMessage pushMessage = pushInfo.messageList.get(i);
                    // Each id is saved before its notification is queued, so after the loop the
                    // stored id is the last message's, and the next poll sends it.
                    SharedPreferencesUtil.getinstance(this).setPushMessageId(pushMessage.msg_id);
                    Message message = handler.obtainMessage();
                    Bundle bundle = new Bundle();
                    try {
                        // A non-numeric msg_id throws here and is ignored: the bundle gets no id,
                        // so the handler posts under 0, and the repeated save below is skipped.
                        bundle.putInt("id", Integer.valueOf(pushMessage.msg_id));
                        SharedPreferencesUtil.getinstance(this).setPushMessageId(pushMessage.msg_id);
                    } catch (Exception e) {

                    }
                    bundle.putString("title", pushMessage.title);
                    bundle.putString("message", pushMessage.message);
                    message.setData(bundle);
                    handler.sendMessage(message);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (TimeoutException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Two hours: 1000 * 60 * 60 * 2 = 7,200,000 ms.
     */
    public static final long PUSH_TIME = 1000 * 60 * 60 * 2;

    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
    }

    public void onDestroy() {
        super.onDestroy();
        Log.e("MyLog", "PushServiceMode.onDestroy............................................................");
        isRun = false;// 将线程停止
    }
}
