/*
 * Plays one video from a URL passed in the Intent, in a VideoView with a standard MediaController.
 * It closes itself when playback ends, when the back key is pressed or when no URL was given.
 * Playback is requested in initData and started again in onPrepared, which also hides the loading
 * view. onResume and onPause keep the screen on only while the activity is in front and pause a
 * playing video. onDestroy stops playback and nulls videoView, which the callbacks check first.
 */
package com.dorvatro.activity;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnErrorListener;
import android.media.MediaPlayer.OnPreparedListener;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.MediaController;
import android.widget.Toast;
import android.widget.VideoView;

import com.dorvatro.R;
import com.dorvatro.view.LoadingView;

/**
 * 文章视频
 */
public class ArticleVideoActivity extends BaseActivity implements OnCompletionListener, OnErrorListener, OnPreparedListener {
    /** 视频播放器 */
    private VideoView videoView;
    /** 媒体播放控制器 */
    private MediaController mediaController;
    /** 加载进度 */
    private LoadingView loadingView;

    /**
     * 启动方法
     */
    public static void start(Activity context, String videoUri) {
        Intent intent = new Intent(context, ArticleVideoActivity.class);
        intent.putExtra("video_url", videoUri);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_article_video);
    }

    @Override
    protected void bindViews() {
        loadingView = (LoadingView) findViewById(R.id.loading);
        videoView = (VideoView) findViewById(R.id.magazine_video);
        mediaController = new MediaController(this);
        // The controller is attached before the path is set, so VideoView can wire it to the
        // player once the video opens.
        videoView.setMediaController(mediaController); // 设置媒体播放控制器
    }

    @Override
    protected void initData() {
        String videoPath = getIntent().getStringExtra("video_url");
        // A null or empty URL gives nothing to play, so the activity closes at once.
        if (!TextUtils.isEmpty(videoPath)) {
            videoView.setVideoPath(videoPath);
            // Calling start before preparation only records the wish to play; VideoView begins
            // once the source is prepared.
            videoView.start();
            videoView.requestFocus();
        } else {
            finish();
        }
    }

    @Override
    protected void bindListeners() {
        findViewById(R.id.imageView_close).setOnClickListener(new VideoBackClickListener(this));
        videoView.setOnPreparedListener(this);
        videoView.setOnCompletionListener(this);
        videoView.setOnErrorListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The screen stays on only while this activity is resumed; onPause clears the flag.
        getWindow().getDecorView().setKeepScreenOn(true);
        if (videoView != null) {
            // VideoView.resume reopens the video source after the activity returns.
            videoView.resume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        getWindow().getDecorView().setKeepScreenOn(false);
        if (videoView != null) {
            // pause is called only while playing, so a finished or never-started player is left
            // alone.
            if (videoView.isPlaying()) {
                videoView.pause(); // 暂停播放视频
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (videoView != null) {
            // Stops playback to release the player, then nulls videoView so later callbacks skip
            // their work.
            videoView.stopPlayback();
            videoView = null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag = false;
        switch (keyCode) {
        // Pauses and hides the controller before finishing. Returning true consumes the key, so
        // the default back handling does not run as well.
        case KeyEvent.KEYCODE_BACK: // 返回键
            if (videoView != null) {
                if (videoView.isPlaying()) {
                    videoView.pause();
                    if (mediaController.isShowing()) {
                        mediaController.hide();
                    }
                }
            }
            finish();
            flag = true;
            break;
        }
        if (flag) {
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        Toast.makeText(this, "视屏加载失败", Toast.LENGTH_LONG).show();
        // Returning true marks the error as handled, so MediaPlayer does not go on to call
        // onCompletion; the activity stays open with the toast.
        return true;
    }

    @Override
    public void onCompletion(MediaPlayer arg0) {
        System.out.println("onCompletion");
        // Rewinds and stops the player before closing, so a finished video ends the activity.
        if (videoView != null) {
            videoView.seekTo(0);
            videoView.stopPlayback();
            finish();
        }
    }
    
    @Override
    public void onPrepared(MediaPlayer mp) {
        // The null check skips the work if preparation finishes after onDestroy. Otherwise it
        // removes the loading view and starts playback.
        if (videoView != null) {
            loadingView.setVisibility(View.GONE);
            videoView.start();
            videoView.requestFocus();
        }
    }
}
