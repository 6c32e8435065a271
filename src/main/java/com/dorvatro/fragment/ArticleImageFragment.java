/*
 * Shows one article image in a zoomable photo view. newInstance stores the image entity in the
 * arguments, and initData reads it back. initData then uses a cached file, or else the remote
 * small URL, as the low-resolution request. For the final image it picks either the full-size URL
 * or that same small image, depending on the network and the user's setting. ArticleImageListener
 * resizes the view when the final image arrives, and PhotoTapListener forwards taps to the hosting
 * activity.
 */
package com.dorvatro.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cng.core.BaseFragment;
import com.dorvatro.R;
import com.dorvatro.bean.ArticleData;
import com.dorvatro.cache.HttpCache;
import com.dorvatro.utils.NavigationUtils;
import com.dorvatro.utils.SharedPreferencesUtil;
import com.dorvatro.view.photodraweeview.PhotoDraweeView;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.imagepipeline.request.ImageRequest;

import java.io.File;

public class ArticleImageFragment extends BaseFragment {

    private ArticleData.ArticleImage articleImage;

    /**
     * Package-private so ArticleImageListener can resize it once the final image size is known.
     */
    PhotoDraweeView photoView;


    /**
     * The entity travels in the argument bundle under "entity", which initData reads back, so
     * fragments must be created here rather than with the bare constructor.
     */
    public static ArticleImageFragment newInstance(ArticleData.ArticleImage entity) {
        ArticleImageFragment articleImageFragment = new ArticleImageFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("entity", entity);
        articleImageFragment.setArguments(bundle);
        return articleImageFragment;
    }

    @Override
    protected View getUIView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_article_image, container, false);
        return v;
    }

    @Override
    protected void initView(View v) {
        // The inflated root itself is cast to the photo view, so the layout's root element must be
        // a PhotoDraweeView.
        photoView = (PhotoDraweeView) v;
    }

    @Override
    protected void initData(View view) {
        articleImage = getArguments().getParcelable("entity");
        boolean load = true;
        // A cached copy of the small image is preferred; when there is none, the small image is
        // fetched from its URL.
        File file = HttpCache.getCachedFile(articleImage.imageSmallUrl);
        Uri uri = file != null ? Uri.fromFile(file) : Uri.parse(articleImage.imageSmallUrl);

        final PipelineDraweeControllerBuilder controller = Fresco.newDraweeControllerBuilder();
        controller.setLowResImageRequest(ImageRequest.fromUri(uri));
        // Handing over the view's current controller lets the builder reuse it instead of starting
        // from nothing.
        controller.setOldController(photoView.getController());
        controller.setControllerListener(new ArticleImageListener(this));
        // the full-size image is skipped when offline, or on mobile data if that is disabled in the settings
        String networkTypeName = NavigationUtils.getNetworkTypeName(getContext());
        if(TextUtils.isEmpty(networkTypeName)){
            load = false;
        }else if("mobile".equalsIgnoreCase(networkTypeName) && SharedPreferencesUtil.getInstance().isHdImageOnlyWifi()){
            load = false;
        }
        // A controller with only the low-res request shows nothing, so without the full-size image
        // the small one is the final image.
        controller.setUri(load ? Uri.parse(articleImage.imageUrl) : uri);
        AbstractDraweeController build = controller.build();

        photoView.setOnViewTapListener(new PhotoTapListener(this));
        // Starts the view at 0 by 0; ArticleImageListener calls update again with the scaled size
        // after the final image is set.
        photoView.update(0,0);
        photoView.setController(build);
    }

    @Override
    protected void setListener(View view) {}

    @Override
    protected void destroyUIView() {

    }


}
