/*
 * Full-screen gallery that pages through an article's images and shows the selected image's
 * description, author, source and an index such as 3/10. start passes the image list and a
 * starting index; initData builds the ImagePagerAdapter, jumps to that index and fills in the
 * details. showBars, hideBars and toggleBars move the top bar and the description panel in and out
 * together. The smaller info layout is visible only while those two are hidden.
 */
package com.dorvatro.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvatro.R;
import com.dorvatro.bean.ArticleData.ArticleImage;
import com.dorvatro.fragment.ArticleImageFragment;
import com.dorvatro.view.CngToolbar;

import java.util.ArrayList;

/**
 * 文章图集页
 */
public class ArticleImageActivity extends BaseActivity {
    /** 分页滑动容器 */
    private ViewPager viewPager;
    /** 标题栏 */
    CngToolbar toolBar;
    /** 信息容器 */
    private ViewGroup infoLayout;
    /** 描述信息容器 */
    ViewGroup descLayout;
    /** 描述文字 */
    TextView descText;
    /** 作者 */
    private TextView authorText;
    /** 来源 */
    private TextView sourceText;
    /** 数字索引 */
    private TextView numberText;
    /** 箭头容器 */
    private ViewGroup arrowLayout;
    /** 箭头 */
    ImageView arrowImage;
    /** 适配器 */
    private ImagePagerAdapter adapter;

    /**
     * 启动方法
     * @param activity 调用组件
     * @param images 图片数据列表
     * @param position 展示索引
     */
    public static void start(Activity activity, ArrayList<ArticleImage> images, int position) {
        // Both extras are read back in initData; a missing position becomes 0.
        Intent intent = new Intent(activity, ArticleImageActivity.class);
        intent.putParcelableArrayListExtra("images", images);
        intent.putExtra("position", position);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_article_image);
    }

    @Override
    protected void bindViews() {
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        toolBar = (CngToolbar) findViewById(R.id.tool_bar);
        numberText = (TextView) findViewById(R.id.textView_num);
        descText = (TextView) findViewById(R.id.textView_desc);
        // ScrollingMovementMethod lets long descriptions scroll inside the text view.
        descText.setMovementMethod(ScrollingMovementMethod.getInstance());
        authorText = (TextView) findViewById(R.id.textView_picAuthor);
        sourceText = (TextView) findViewById(R.id.textView_picSource);
        arrowImage = (ImageView) findViewById(R.id.imageView_arrow);
        infoLayout = (ViewGroup) findViewById(R.id.layout_info);
        descLayout = (ViewGroup) findViewById(R.id.layout_desc);
        arrowLayout = (ViewGroup) findViewById(R.id.layout_arrow);
    }

    @Override
    protected void initData() {
        // The list must be present and non-empty at the given index, since showImageInfo reads it
        // right away.
        ArrayList<ArticleImage> images = getIntent().getParcelableArrayListExtra("images");
        int position = getIntent().getIntExtra("position", 0);
        adapter = new ImagePagerAdapter(getSupportFragmentManager(), images);
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(position);
        showImageInfo(position); // 显示当前图片对应的详情
    }

    @Override
    protected void bindListeners() {
        toolBar.setLeftClick(new ImageBackClickListener(this));
        viewPager.addOnPageChangeListener(new ImagePageChangeListener(this));
        arrowLayout.setOnClickListener(new ImageInfoToggleListener(this));
    }

    /**
     * The displayed index is 1-based: position 2 of 5 images shows "3/5". imageInfo is parsed as
     * HTML, so markup in the description renders as styled text.
     */
    void showImageInfo(int position) {
        ArticleImage image = adapter.getImage(position);
        descText.setText(Html.fromHtml(image.imageInfo));
        numberText.setText((position + 1) + "/" + adapter.getCount());
        authorText.setText(image.imageAuthor);
        sourceText.setText(image.imageSource);
    }

    /**
     * Creates one ArticleImageFragment per image; getImage gives showImageInfo the same entry the
     * page shows.
     */
    class ImagePagerAdapter extends FragmentStatePagerAdapter {
        public ArrayList<ArticleImage> images;

        public ImagePagerAdapter(FragmentManager fm, ArrayList<ArticleImage> mList) {
            super(fm);
            this.images = mList;
        }

        @Override
        public Fragment getItem(int position) {
            return ArticleImageFragment.newInstance(images.get(position));
        }

        @Override
        public int getCount() {
            return images.size();
        }
        
        public ArticleImage getImage(int position) {
            return images.get(position);
        }
    }

    /**
     * 显示菜单栏
     */
    public void showBars() {
        // Each bar animates in only if it is hidden, using the same -height to 0 and height to 0
        // ranges over 200 ms. infoLayout becomes INVISIBLE, which keeps its space in the layout.
        if (toolBar.getVisibility() != View.VISIBLE) {
            toolBar.setVisibility(View.VISIBLE);
            com.nineoldandroids.animation.ValueAnimator al = com.nineoldandroids.animation.ValueAnimator.ofInt(new int[] { -toolBar.getHeight(), 0 });
            al.setInterpolator(new DecelerateInterpolator());
            al.addUpdateListener(new ImageArrowAnimListener(this));
            al.setDuration(200L).start();
        }
        if (descLayout.getVisibility() != View.VISIBLE) {
            descLayout.setVisibility(View.VISIBLE);
            com.nineoldandroids.animation.ValueAnimator al = com.nineoldandroids.animation.ValueAnimator.ofInt(new int[] { descLayout.getHeight(), 0 });
            al.setInterpolator(new DecelerateInterpolator());
            al.addUpdateListener(new ImageBottomAnimListener(this));
            al.setDuration(200L).start();
        }
        infoLayout.setVisibility(View.INVISIBLE);
    }

    /**
     * 隐藏菜单栏
     */
    public void hideBars() {
        // Animates out only bars that are visible; infoLayout is shown right away, not after the
        // animation.
        if (toolBar.getVisibility() == View.VISIBLE) {
            com.nineoldandroids.animation.ValueAnimator al = com.nineoldandroids.animation.ValueAnimator.ofInt(new int[] { 0, -toolBar.getHeight() });
            al.setInterpolator(new DecelerateInterpolator());
            al.addUpdateListener(new ImageTopHideListener(this));
            al.setDuration(200L).start();
        }
        if (descLayout.getVisibility() == View.VISIBLE) {
            com.nineoldandroids.animation.ValueAnimator al = com.nineoldandroids.animation.ValueAnimator.ofInt(new int[] { 0, descLayout.getHeight() });
            al.setInterpolator(new DecelerateInterpolator());
            al.addUpdateListener(new ImageBottomHideListener(this));
            al.setDuration(200L).start();
        }
        infoLayout.setVisibility(View.VISIBLE);
    }
    
    /**
     * 切换菜单显示与隐藏
     */
    public void toggleBars() {
        // The choice depends on the top bar's visibility alone.
        if (toolBar.getVisibility() == View.VISIBLE) {
            hideBars();
        } else {
            showBars();
        }
    }
}
