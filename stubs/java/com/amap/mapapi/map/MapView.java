// Stand-in for the old AMap 2D map SDK (not the SDK): a ViewGroup keeping overlays, centre and zoom; draws overlays, no tiles.
package com.amap.mapapi.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import com.amap.mapapi.core.GeoPoint;
import java.util.ArrayList;
import java.util.List;

public class MapView extends ViewGroup {
    private static final double TILE = 256;
    private static final int MIN_ZOOM = 3, MAX_ZOOM = 18;

    /** Child layout: at a map point (plus x/y pixels) when point is set, else at x/y in the view. */
    public static class LayoutParams extends ViewGroup.LayoutParams {
        public int x;
        public int y;
        public GeoPoint point;
        public int alignment;

        public LayoutParams(int width, int height, GeoPoint point, int alignment) {
            super(width, height);
            this.point = point;
            this.alignment = alignment;
        }
    }

    private final List<Overlay> overlays = new ArrayList<Overlay>();
    private final MapController controller = new MapController(this);
    private final int touchSlop;
    private GeoPoint center = new GeoPoint(39.9042, 116.4074, true);
    private int zoom = 10;
    private boolean builtInZoomControls;
    private float downX, downY;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MapView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setWillNotDraw(false);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setBuiltInZoomControls(boolean enabled) {
        // Only the flag is kept and no zoom buttons appear, while the SDK view shows them when
        // this is enabled.
        builtInZoomControls = enabled;
    }

    public List<Overlay> getOverlays() {
        return overlays;
    }

    public MapController getController() {
        return controller;
    }

    void setCenter(GeoPoint point) {
        if (point == null) return;
        center = point;
        requestLayout();
        invalidate();
    }

    void zoomToSpan(double latSpan, double lngSpan) {
        int w = Math.max(1, widthForMap()), h = Math.max(1, heightForMap());
        int z = MAX_ZOOM;
        while (z > MIN_ZOOM && (lngSpan / 360 * TILE * (1 << z) > w || latSpan / 180 * TILE * (1 << z) > h)) z--;
        zoom = z;
        requestLayout();
        invalidate();
    }

    /** Web Mercator: a point to view pixels for the current centre and zoom. */
    Point toPixels(GeoPoint point) {
        double scale = TILE * (1 << zoom);
        double dx = (worldX(point) - worldX(center)) * scale;
        double dy = (worldY(point) - worldY(center)) * scale;
        return new Point((int) Math.round(widthForMap() / 2.0 + dx), (int) Math.round(heightForMap() / 2.0 + dy));
    }

    GeoPoint fromPixels(float x, float y) {
        double scale = TILE * (1 << zoom);
        double wx = worldX(center) + (x - widthForMap() / 2.0) / scale;
        double wy = worldY(center) + (y - heightForMap() / 2.0) / scale;
        double lat = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * wy))));
        return new GeoPoint(lat, wx * 360 - 180, true);
    }

    private static double worldX(GeoPoint p) {
        return (p.getLongitudeE6() / 1E6 + 180) / 360;
    }

    private static double worldY(GeoPoint p) {
        double sin = Math.max(-0.9999, Math.min(0.9999, Math.sin(Math.toRadians(p.getLatitudeE6() / 1E6))));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }

    private int widthForMap() {
        return getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
    }

    private int heightForMap() {
        return getHeight() > 0 ? getHeight() : getResources().getDisplayMetrics().heightPixels;
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams;
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, null, Gravity.TOP | Gravity.LEFT);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new LayoutParams(p.width, p.height, null, Gravity.TOP | Gravity.LEFT);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        measureChildren(widthSpec, heightSpec);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthSpec),
                getDefaultSize(getSuggestedMinimumHeight(), heightSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            int w = child.getMeasuredWidth(), h = child.getMeasuredHeight();
            int x = lp.x, y = lp.y;
            if (lp.point != null) {
                Point p = toPixels(lp.point);
                x += p.x;
                y += p.y;
            }
            int horizontal = lp.alignment & Gravity.HORIZONTAL_GRAVITY_MASK, vertical = lp.alignment & Gravity.VERTICAL_GRAVITY_MASK;
            if (horizontal == Gravity.CENTER_HORIZONTAL) x -= w / 2;
            else if (horizontal == Gravity.RIGHT) x -= w;
            if (vertical == Gravity.CENTER_VERTICAL) y -= h / 2;
            else if (vertical == Gravity.BOTTOM) y -= h;
            child.layout(x, y, x + w, y + h);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        for (Overlay overlay : new ArrayList<Overlay>(overlays)) overlay.draw(canvas, this, false);
        super.dispatchDraw(canvas);
    }

    /** A tap is offered to the overlays from the top one down until one takes it. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only taps are handled here: a drag neither pans nor zooms the map as it does in the SDK
        // view, and every event is consumed by returning true.
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP
                && Math.hypot(event.getX() - downX, event.getY() - downY) <= touchSlop) {
            GeoPoint point = fromPixels(event.getX(), event.getY());
            List<Overlay> copy = new ArrayList<Overlay>(overlays);
            for (int i = copy.size() - 1; i >= 0; i--) {
                if (copy.get(i).onTap(point, this)) break;
            }
        }
        return true;
    }
}
