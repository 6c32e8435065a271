/*
 * Touches are copied, mapped through the view's own matrix and fed to the scale detector, and to
 * the gesture detector only while no pinch is in progress. Their pinch, drag and double-tap
 * callbacks call zoomTo or moveTo, which set scale and translation on the view. limit derives the
 * allowed translation from imageWidth/imageHeight, and canScrollHorizontally uses the same limit
 * so a parent pager can tell when to page. Call update when the image changes so the limits and
 * transform start fresh.
 */
package com.dorvatro.view.photodraweeview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.ViewParent;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * 可缩放的图片视图：双指缩放、双击放大/还原、放大后拖动，单击回调 OnViewTapListener。
 * 缩放与平移直接作用在视图本身（scale/translation，中心为支点），手势坐标先换算到未变换的坐标系。
 */
public class PhotoDraweeView extends SimpleDraweeView {
    private static final float MAX_SCALE = 3.0f;
    private static final float DOUBLE_TAP_SCALE = 2.0f;

    private GestureDetector gestureDetector;
    private ScaleGestureDetector scaleDetector;
    private OnViewTapListener onViewTapListener;
    /** 图片按屏幕适配后的显示尺寸，0 表示未知（按视图尺寸计算） */
    private int imageWidth, imageHeight;

    public PhotoDraweeView(Context context) {
        super(context);
        init(context);
    }

    public PhotoDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PhotoDraweeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true here keeps the detector following the rest of the gesture.
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (getScaleX() > 1f) {
                    float x = getTranslationX();
                    moveTo(x - distanceX, getTranslationY() - distanceY);
                    // 已拖到左右边缘时交还给ViewPager翻页
                    ViewParent parent = getParent();
                    if (parent != null) {
                        parent.requestDisallowInterceptTouchEvent(x != getTranslationX());
                    }
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Double tap zooms to 2x around the tap point, or back to 1x if already zoomed.
                zoomTo(getScaleX() > 1f ? 1f : DOUBLE_TAP_SCALE, e.getX(), e.getY());
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (onViewTapListener != null) {
                    // 换算回视图内坐标
                    float x = (e.getX() - getWidth() / 2f - getTranslationX()) / getScaleX() + getWidth() / 2f;
                    float y = (e.getY() - getHeight() / 2f - getTranslationY()) / getScaleY() + getHeight() / 2f;
                    onViewTapListener.onViewTap(PhotoDraweeView.this, x, y);
                }
                return true;
            }
        });
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Scales relative to the current scale; zoomTo clamps the product to 1..MAX_SCALE.
                zoomTo(getScaleX() * detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
    }

    public void setOnViewTapListener(OnViewTapListener listener) {
        onViewTapListener = listener;
    }

    /**
     * 设置图片的显示尺寸，并还原缩放。
     */
    public void update(int imageWidth, int imageHeight) {
        this.imageWidth = imageWidth;
        this.imageHeight = imageHeight;
        setScaleX(1f);
        setScaleY(1f);
        setTranslationX(0f);
        setTranslationY(0f);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // 视图自身已缩放平移，换算到未变换的坐标再交给手势识别，避免坐标随缩放漂移
        MotionEvent parentEvent = MotionEvent.obtain(event);
        parentEvent.transform(getMatrix());
        scaleDetector.onTouchEvent(parentEvent);
        if (!scaleDetector.isInProgress()) {
            gestureDetector.onTouchEvent(parentEvent);
        }
        // The copy from obtain is recycled here; the original event is left as it was.
        parentEvent.recycle();
        return true;
    }

    /**
     * 放大后未拖到边缘时由自己拖动，ViewPager不翻页。
     */
    @Override
    public boolean canScrollHorizontally(int direction) {
        float max = limit(imageWidth, getWidth());
        // A negative direction asks about moving toward the left edge: with limit 100 and
        // translationX 100 it returns false, so the pager may take the swipe.
        return direction < 0 ? getTranslationX() < max : getTranslationX() > -max;
    }

    /**
     * 以未变换坐标 (focusX, focusY) 为焦点缩放到 scale（1 到 MAX_SCALE 之间）。
     */
    private void zoomTo(float scale, float focusX, float focusY) {
        scale = Math.max(1f, Math.min(MAX_SCALE, scale));
        // factor and the translations below keep the focus point fixed: width 400, focusX 300,
        // translation 0, scale 1 to 2 give x = 100 - 100 * 2 = -100, so the content point at 300
        // stays under the finger.
        float factor = scale / getScaleX();
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float x = focusX - cx - (focusX - cx - getTranslationX()) * factor;
        float y = focusY - cy - (focusY - cy - getTranslationY()) * factor;
        // Scale is set before moveTo because limit reads getScaleX.
        setScaleX(scale);
        setScaleY(scale);
        moveTo(x, y);
    }

    /**
     * 平移，限制在放大后的图片仍覆盖视图的范围内。
     */
    private void moveTo(float x, float y) {
        float maxX = limit(imageWidth, getWidth());
        float maxY = limit(imageHeight, getHeight());
        setTranslationX(Math.max(-maxX, Math.min(maxX, x)));
        setTranslationY(Math.max(-maxY, Math.min(maxY, y)));
    }

    private float limit(int imageSize, int viewSize) {
        // An unknown size (0) counts as the view size, and a larger image is capped at it. With
        // view 400, size 300 and scale 2 the limit is (600 - 400) / 2 = 100; at scale 1 it is 0.
        int size = imageSize > 0 ? Math.min(imageSize, viewSize) : viewSize;
        return Math.max(0f, (size * getScaleX() - viewSize) / 2f);
    }
}
