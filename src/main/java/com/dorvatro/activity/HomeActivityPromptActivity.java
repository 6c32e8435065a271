/*
 * Plays a guide overlay as a chain of animations over the home screen. The background fades in;
 * when that ends, the LBS image appears and the prompt image slides in. When translate_out ends,
 * the background fades out, and when that fade ends, all three views are set to GONE. Tapping the
 * overlay closes the activity at any point. initData must run before initView, because initView
 * starts the fade-in that initData loads.
 */
package com.dorvatro.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dorvatro.R;
import com.dorvatro.utils.SharedPreferencesUtil;

public class HomeActivityPromptActivity extends Activity {
    private RelativeLayout relativelayout_home_prompt;
    private ImageView imageview_home_prompt;
    private ImageView imageview_home_prompt_lbs;
    private Context myContext;
    private SharedPreferencesUtil spf;
    private Animation animation_prompt_bk_fade_in;
    private Animation animation_prompt_bk_fade_out;
    private Animation animation_prompt_translate_in;
    private Animation animation_prompt_translate_out;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_homeprompt);
        this.myContext = this;
        initData();
        initView();
        setLintener();
    }

    private void setLintener() {
        // Closes the whole activity on a tap, whatever stage the animations have reached.
        relativelayout_home_prompt.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });


        //设置动画监听
        animation_prompt_bk_fade_in.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            // The second stage is only triggered by the end of the fade-in.
            @Override
            public void onAnimationEnd(Animation animation) {
                imageview_home_prompt_lbs.setVisibility(View.VISIBLE);
                imageview_home_prompt.startAnimation(animation_prompt_translate_in);
            }
        });

        //设置第一个动画监听
        animation_prompt_translate_out.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            // Ending the slide-out starts the background fade-out, which is the next link in the
            // chain.
            @Override
            public void onAnimationEnd(Animation animation) {
                relativelayout_home_prompt.startAnimation(animation_prompt_bk_fade_out);
            }
        });
        //设置第二个动画监听
        animation_prompt_bk_fade_out.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            // All three views are hidden so nothing stays on screen after the fade.
            @Override
            public void onAnimationEnd(Animation animation) {
                imageview_home_prompt_lbs.setVisibility(View.GONE);
                imageview_home_prompt.setVisibility(View.GONE);
                relativelayout_home_prompt.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Loads all four animations up front; the listeners in setLintener and the start call in
     * initView both need them to be non-null.
     */
    private void initData() {
        spf = SharedPreferencesUtil.getinstance(myContext);
        animation_prompt_bk_fade_in = AnimationUtils.loadAnimation(myContext, R.anim.fade_in);
        animation_prompt_bk_fade_out = AnimationUtils.loadAnimation(myContext, R.anim.fade_out);
        animation_prompt_translate_in = AnimationUtils.loadAnimation(myContext, R.anim.picdetail_translate_bottom_visible);
        animation_prompt_translate_out = AnimationUtils.loadAnimation(myContext, R.anim.picdetail_translate_bottom_disvisible);
    }

    private void initView() {
        imageview_home_prompt_lbs = (ImageView) findViewById(R.id.imageview_home_prompt_lbs);
        imageview_home_prompt = (ImageView) findViewById(R.id.imageview_home_prompt);
        relativelayout_home_prompt = (RelativeLayout) findViewById(R.id.relativelayout_home_prompt);

        // The animation only runs once the view is drawn after onCreate returns, so the listener
        // attached later in setLintener still receives its end callback.
        relativelayout_home_prompt.startAnimation(animation_prompt_bk_fade_in);

    }
}
