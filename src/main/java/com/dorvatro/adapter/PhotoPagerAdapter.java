/*
 * Pages through a growing list of images, with one zoomable drawee view per page. Each page gets
 * an image request chosen from the current network type and the HD-only-on-Wi-Fi preference. It
 * also gets a size listener that fits it to the screen, and it reports taps through
 * PhotoTapListener to the single page-tap listener set here.
 */
package com.dorvatro.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorvatro.R;
import com.dorvatro.bean.PicData;
import com.dorvatro.utils.NavigationUtils;
import com.dorvatro.utils.SharedPreferencesUtil;
import com.dorvatro.view.photodraweeview.PhotoDraweeView;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.imagepipeline.request.ImageRequest;

import java.util.ArrayList;
import java.util.List;

public class PhotoPagerAdapter extends PagerAdapter {

    private List<PicData.ImageList> images = new ArrayList<>();

    private Context context;
    OnPageTapListener listener;

    public PhotoPagerAdapter(Context context) {
        this.context = context;
    }

    /**
     * Appends to the current list rather than replacing it, then refreshes the pager.
     */
    public void addImages(List<PicData.ImageList> images) {
        if (this.images != null) {
            this.images.addAll(images);
        }
        notifyDataSetChanged();
    }

    /**
     * Returns null for a position at or past the end instead of throwing.
     */
    public PicData.ImageList getImage(int pos) {
        PicData.ImageList image = images != null && pos < images.size() ? images.get(pos) : null;
        return image;
    }

    public List<PicData.ImageList> getImages() {
        return images;
    }

    @Override
    public int getCount() {
        return images == null ? 0 : images.size();
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        // Each page object is its own view, because instantiateItem returns the view it adds.
        return arg0 == arg1;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        PicData.ImageList imageList = images.get(position);

        final PhotoDraweeView pdv = (PhotoDraweeView) LayoutInflater.from(container.getContext())
                .inflate(R.layout.item_picdetails, container, false);

        final PipelineDraweeControllerBuilder builder = Fresco.newDraweeControllerBuilder();
        final ImageRequest lowImage = ImageRequest.fromUri(Uri.parse(imageList.imageSmall));
        builder.setLowResImageRequest(lowImage);
        // Passing the page's existing controller lets Fresco reuse it where possible.
        builder.setOldController(pdv.getController());
        builder.setControllerListener(new PhotoImageListener(this, pdv));

        String type = NavigationUtils.getNetworkTypeName(context);
        boolean needHdImage = false;
        // HD loads when the network type is known and is not "mobile", or is "mobile" and the
        // preference does not limit HD to Wi-Fi. An empty type always stays on the small image.
        if (!TextUtils.isEmpty(type)) {
            if (!"mobile".equals(type)) {
                needHdImage = true;
            } else {
                boolean isHdImageOnlyWifi = SharedPreferencesUtil
                        .getInstance().isHdImageOnlyWifi();
                if (!isHdImageOnlyWifi) {
                    needHdImage = true;
                }
            }
        }
        if (needHdImage) {
            // On the HD path the touch-size URL is the main request, and the small image shows
            // first as its low-res placeholder.
            builder.setUri(Uri.parse(imageList.imageTouchUrl));
        } else {
            // On the low path the small image becomes the only request, and the low-res slot is
            // cleared.
            builder.setLowResImageRequest(null);
            builder.setImageRequest(lowImage);
        }
        final AbstractDraweeController controller = builder.build();
        pdv.setOnViewTapListener(new PhotoTapListener(this, position));
        pdv.setController(controller);
        container.addView(pdv);
        return pdv;
    }

    public void setListener(OnPageTapListener listener) {
        this.listener = listener;
    }

    public interface OnPageTapListener {
        void onPageTap(View view, int pos);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
