/*
 * Presenter for the picture screen. List and detail requests go through BaseApi to PicListCallback
 * and PicInfoCallback, which report to the view. Saving first checks for an existing file and for
 * available external storage, then fetches the decoded image through Fresco into
 * ImageDownloadSubscriber. drawWatermark copies a bitmap and draws author and source text at its
 * lower left and the logo loaded in the constructor at its lower right.
 */
package com.dorvatro.content;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;

import com.cng.core.util.BitmapUtils;
import com.dorvatro.AppContext;
import com.dorvatro.R;
import com.dorvatro.activity.ShareActivity;
import com.dorvatro.api.BaseApi;
import com.dorvatro.bean.PicData;
import com.dorvatro.utils.DisplayUtils;
import com.dorvatro.utils.LikeUtils;
import com.dorvatro.utils.ShareUtils;
import com.dorvatro.utils.StorageUtils;
import com.dorvatro.view.PicView;
import com.facebook.common.executors.UiThreadImmediateExecutorService;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;

import java.io.File;

public class PicPresenterImpl implements PicPresenter {

    PicView view;
    /**
     * Loaded once in the constructor; drawWatermark leaves out the logo when this is null.
     */
    private Bitmap logoBitmap;

    public PicPresenterImpl(PicView view) {
        this.view = view;
        this.logoBitmap = BitmapUtils
                .loadResource(this.view.getActivity(), R.drawable.introduce_logo);
    }

    @Override
    public void loadPicList(int page) {
        BaseApi.getPicList(page, "piclist", new PicListCallback(this));
    }

    @Override
    public void savePic(PicData.ImageList image) {
        if (image != null) {
            // A file already present at the path derived from imageTouchUrl counts as saved. The
            // existence check runs before the storage check, so the already-saved toast wins even
            // when storage is unavailable.
            String filePath = StorageUtils.getFilePath(image.imageTouchUrl);
            if (new File(filePath).exists()) {
                view.showToast(this.view.getActivity().getString(R.string.image_have_saved));
            } else if (!StorageUtils.isExternalStorageAvailable()) {
                view.showToast(this.view.getActivity().getString(R.string.image_no_sd));
            } else {
                // Loading is shown here, and ImageDownloadSubscriber hides it when the fetch
                // fails.
                view.showLoading();
                downloadPic(image, filePath);
            }
        }
    }

    @Override
    public void sharePic(PicData.ImageList image) {
        if (image != null) {
            ShareActivity.start(view.getActivity(),
                    ShareUtils.getPictureShareText(view.getActivity(), image),
                    image.share_url,
                    image.imageTiny);
        }
    }

    @Override
    public void favoritePic(PicData.ImageList image) {
        if (image != null) {
            LikeUtils.addDislike(this.view.getActivity(), image.id);
        }
    }

    @Override
    public void loadPicInfo(String picId) {
        BaseApi.getPicInfo(picId, "picinfo", new PicInfoCallback(this));
    }

    private void downloadPic(PicData.ImageList listImage, String downloadPath) {
        // The decoded image is fetched from imageTouchUrl, the same URL the save path was derived
        // from. The subscriber runs on the UI-thread executor and carries the path on to saving.
        ImageRequest request = ImageRequest.fromUri(listImage.imageTouchUrl);
        DataSource<CloseableReference<CloseableImage>> dataSource = Fresco.getImagePipeline()
                .fetchDecodedImage(request, null);
        dataSource.subscribe(new ImageDownloadSubscriber(this, listImage, downloadPath),
                UiThreadImmediateExecutorService.getInstance());

    }

    /**
     * Returns null for a null target. Otherwise it returns a new RGB_565 bitmap of the same size
     * with the target drawn unscaled through an identity matrix, and the text and logo drawn on
     * top.
     */
    Bitmap drawWatermark(Bitmap target, PicData.ImageList image) {
        Bitmap newb = null;
        Matrix matrix = new Matrix();
        if (target != null) {
            int actureWidth = target.getWidth();
            int actureHeight = target.getHeight();
            newb = Bitmap.createBitmap(actureWidth, actureHeight, Bitmap.Config.RGB_565);
            Canvas canvasTemp = new Canvas(newb);
            Paint p = new Paint();
            p.setDither(true);
            p.setFilterBitmap(false);
            p.setAntiAlias(true);
            canvasTemp.drawBitmap(target, matrix, p);
            Paint paint = new Paint(Paint.DEV_KERN_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            // Text size is 25 when the screen is at least 480 by 800 and 20 otherwise; the same
            // test later picks the logo scale.
            if (AppContext.screenWidth >= 480 && AppContext.screenHeight >= 800) {
                paint.setTextSize(25);
            } else {
                paint.setTextSize(20);
            }
            paint.setColor(Color.WHITE);
            // Both margins come from DisplayUtils.convertUnit against the activity, using 10 for
            // the left margin and 15 for the bottom margin.
            int marginLeft = (int) DisplayUtils.convertUnit(1, 10,
                    this.view.getActivity());
            int marginBottom = (int) DisplayUtils.convertUnit(1, 15,
                    this.view.getActivity());
            // With both author and source, the author baseline sits at height minus twice
            // marginBottom and the source one marginBottom lower; a single line sits halfway
            // between. For example, with height 1000 and marginBottom 30 the two lines sit at 940
            // and 970, and a single line at 955.
            int line1y = actureHeight - marginBottom * 2;
            // source must be non-null because it is trimmed before the emptiness test, so a blank
            // source counts as absent while author is tested untrimmed.
            if (!TextUtils.isEmpty(image.author)
                    && !TextUtils.isEmpty(image.source.trim())) {
                canvasTemp.drawText(image.author, marginLeft, line1y, paint);
                canvasTemp.drawText(this.view.getActivity().getString(R.string.str_picdetail_source) + image.source,
                        marginLeft, line1y + marginBottom, paint);

            } else if (!TextUtils.isEmpty(image.author)) {
                canvasTemp.drawText(image.author, marginLeft,
                        line1y + marginBottom / 2, paint);
            } else if (!TextUtils.isEmpty(image.source.trim())) {
                canvasTemp.drawText(this.view.getActivity().getString(R.string.str_picdetail_source) + image.source, marginLeft,
                        line1y + marginBottom / 2, paint);
            }
            // A null source rect makes drawBitmap draw the whole logo into the destination rect.
            Rect src = null;
            int logoWidth = 0;
            int logoHeight = 0;
            Rect rect;
            if (this.logoBitmap != null) {// 绘制水印
                logoWidth = this.logoBitmap.getWidth();
                logoHeight = this.logoBitmap.getHeight();
                if (AppContext.screenWidth >= 480 && AppContext.screenHeight >= 800) {
                    // On large screens the logo is drawn at half size, otherwise at a third, with
                    // its right edge marginLeft in from the right and its bottom edge marginBottom
                    // above the bottom. For example, with width 800, marginLeft 20 and a logo 120
                    // wide, left is 800 − 20 − 60 = 720 and right is 780.
                    int left = actureWidth - marginLeft - logoWidth / 2;
                    int top = actureHeight - marginBottom - logoHeight / 2;
                    int right = left + logoWidth / 2;
                    int bottom = top + logoHeight / 2;
                    rect = new Rect(left, top, right, bottom);
                } else {
                    int left = actureWidth - marginLeft - logoWidth / 3;
                    int top = actureHeight - marginBottom - logoHeight / 3;
                    int right = left + logoWidth / 3;
                    int bottom = top + logoHeight / 3;
                    rect = new Rect(left, top, right, bottom);
                }
                canvasTemp.drawBitmap(logoBitmap, src, rect, p);
            }
            canvasTemp.save(Canvas.ALL_SAVE_FLAG);
            canvasTemp.restore();
        }
        return newb;
    }

}
