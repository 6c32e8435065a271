/*
 * Full-screen image browser built on a ViewPager with a PhotoPagerAdapter. Opening by pic_id asks
 * PicPresenterImpl for that one picture. Opening with an image list, position and page fills the
 * adapter directly and jumps to position. The presenter reports back through the PicView methods,
 * each posted to the UI thread, and loadNextPage asks it for page + 1. showBars and hideBars slide
 * the top and bottom bars over 200 ms and record the requested state in barsHidden.
 */
package com.dorvatro.activity;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvatro.R;
import com.dorvatro.adapter.PhotoPagerAdapter;
import com.dorvatro.bean.PicData;
import com.dorvatro.content.PicPresenter;
import com.dorvatro.content.PicPresenterImpl;
import com.dorvatro.utils.LikeUtils;
import com.dorvatro.view.LoadingDialog;
import com.dorvatro.view.PicView;

import java.util.ArrayList;

/**
 * 图片详情页：左右滑动浏览图片，可保存、分享、收藏和查看地点。
 */
public class PictureDetailsActivity extends BaseActivity implements PicView, View.OnClickListener {

    private ViewPager viewPager;
    private View topLayout;
    private View bottomLayout;
    /** 菜单隐藏时显示的标题和作者 */
    View infoLayout;
    /** 菜单显示时的描述 */
    TextView descriptionText;
    private TextView titleText;
    private TextView authorText;
    private TextView infoTitleText;
    private TextView infoAuthorText;
    private ImageView backButton;
    private ImageView locationButton;
    private ImageView saveButton;
    private ImageView shareButton;
    private ImageView favoriteButton;

    PhotoPagerAdapter picAdapter;
    LoadingDialog loadingDialog;
    private PicPresenter presenter;
    /**
     * Set when an animation starts, not when it ends.
     */
    boolean barsHidden;
    /** 当前显示的图片索引 */
    int position;
    /** 已加载到的页码 */
    int page;

    /**
     * 启动图片详情页
     * @param context 调用组件
     * @param bundle images、position、page，或扫码得到的 pic_id
     */
    public static void start(Context context, Bundle bundle) {
        Intent intent = new Intent(context, PictureDetailsActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_picture_details);
    }

    @Override
    protected void initViews() {
        viewPager = (ViewPager) findViewById(R.id.viewpager_pic);
        topLayout = findViewById(R.id.layout_pic_top);
        bottomLayout = findViewById(R.id.layout_pic_bottom);
        infoLayout = findViewById(R.id.layout_pic_info);
        descriptionText = (TextView) findViewById(R.id.textview_pic_desc);
        titleText = (TextView) findViewById(R.id.textview_pic_title);
        authorText = (TextView) findViewById(R.id.textview_pic_author);
        infoTitleText = (TextView) findViewById(R.id.textview_info_title);
        infoAuthorText = (TextView) findViewById(R.id.textview_info_author);
        backButton = (ImageView) findViewById(R.id.imageview_pic_back);
        locationButton = (ImageView) findViewById(R.id.imageview_pic_location);
        saveButton = (ImageView) findViewById(R.id.imageview_pic_save);
        shareButton = (ImageView) findViewById(R.id.imageview_pic_share);
        favoriteButton = (ImageView) findViewById(R.id.imageview_pic_favorite);
        loadingDialog = new LoadingDialog(this);
    }

    @Override
    protected void initData() {
        presenter = new PicPresenterImpl(this);
        picAdapter = new PhotoPagerAdapter(this);
        viewPager.setAdapter(picAdapter);
        Bundle bundle = getIntent().getExtras();
        String picId = bundle.getString("pic_id");
        // pic_id, set for a scanned code, takes precedence, and the list extras are then ignored.
        if (picId != null) {
            presenter.loadPicInfo(picId);
        } else {
            ArrayList<PicData.ImageList> images = bundle.getParcelableArrayList("images");
            // A missing position or page reads as 0.
            position = bundle.getInt("position");
            page = bundle.getInt("page");
            picAdapter.addImages(images);
            viewPager.setCurrentItem(position);
            // If getImage returns null, bindImageInfo returns without changing any text.
            bindImageInfo(picAdapter.getImage(position));
        }
    }

    @Override
    protected void initListeners() {
        // Item taps, page changes, back and location go to dedicated listener classes holding this
        // activity; save, share and favorite come to onClick.
        picAdapter.setListener(new PictureDetailsItemClickListener(this));
        viewPager.addOnPageChangeListener(new PictureDetailsPageChangeListener(this));
        backButton.setOnClickListener(new PictureDetailsBackClickListener(this));
        locationButton.setOnClickListener(new PictureDetailsLocationClickListener(this));
        saveButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        favoriteButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // onClick acts on the image at position, so position must follow the pager's current item.
        PicData.ImageList image = picAdapter.getImage(position);
        switch (v.getId()) {
            case R.id.imageview_pic_save:
                presenter.savePic(image);
                break;
            case R.id.imageview_pic_share:
                presenter.sharePic(image);
                break;
            case R.id.imageview_pic_favorite:
                // 已收藏的不再重复提交
                if (image != null && !favoriteButton.isSelected()) {
                    presenter.favoritePic(image);
                    // The selected state doubles as the liked flag; it is set as soon as the
                    // request is made, without waiting for a result.
                    favoriteButton.setSelected(true);
                }
                break;
        }
    }

    /**
     * 显示图片的标题、作者、描述和收藏状态
     */
    void bindImageInfo(PicData.ImageList image) {
        if (image == null) {
            return;
        }
        titleText.setText(image.title);
        authorText.setText(image.author);
        descriptionText.setText(image.dec);
        infoTitleText.setText(image.title);
        infoAuthorText.setText(image.author);
        // Highlights the button from the locally stored like record for this image id.
        favoriteButton.setSelected(LikeUtils.isLiked(this, image.id, 1));
    }

    /**
     * 显示菜单栏
     */
    void showBars() {
        barsHidden = false;
        AnimatorSet animatorSet = new AnimatorSet();
        // Animating translationY back to 0 returns both bars to their laid-out positions.
        animatorSet.playTogether(ObjectAnimator.ofFloat(topLayout, "translationY", 0),
                ObjectAnimator.ofFloat(bottomLayout, "translationY", 0));
        animatorSet.addListener(new PictureDetailsShowAnimationListener(this, animatorSet));
        // setDuration returns the set, so the 200 ms applies before start.
        animatorSet.setDuration(200).start();
    }

    /**
     * 隐藏菜单栏，只留标题和作者
     */
    void hideBars() {
        barsHidden = true;
        AnimatorSet animatorSet = new AnimatorSet();
        // Example: a top bar 150 px tall ends at translationY -150, and a bottom bar 200 px tall
        // ends at +200.
        animatorSet.playTogether(ObjectAnimator.ofFloat(topLayout, "translationY", -topLayout.getHeight()),
                ObjectAnimator.ofFloat(bottomLayout, "translationY", bottomLayout.getHeight()));
        animatorSet.addListener(new PictureDetailsHideAnimationListener(this, animatorSet));
        animatorSet.setDuration(200).start();
        // The info layout appears at once, while the bars are still sliding out; showBars does not
        // hide it directly.
        infoLayout.setVisibility(View.VISIBLE);
    }

    void loadNextPage() {
        // Requests the page after the last one loaded, so page 2 asks for 3; page itself is not
        // advanced here.
        presenter.loadPicList(page + 1);
    }

    Context getContext() {
        return this;
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public void showLoading() {
        // Each PicView callback wraps its work in a Runnable holding this activity and runs it on
        // the UI thread, so the presenter may call from any thread.
        runOnUiThread(new PictureDetailsShowRunnable(this));
    }

    @Override
    public void hideLoading() {
        runOnUiThread(new PictureDetailsDismissRunnable(this));
    }

    @Override
    public void showToast(String msg) {
        runOnUiThread(new PictureDetailsToastRunnable(this, msg));
    }

    @Override
    public void showPicData(PicData data) {
        runOnUiThread(new PictureDetailsLoadDataRunnable(this, data));
    }

    @Override
    public void showPicInfo(PicData.ImageList image) {
        runOnUiThread(new PictureDetailsAddImageRunnable(this, image));
    }
}
