// Stand-in for the old AMap 2D map SDK (not the SDK): an overlay of marker items that draws their markers and finds the tapped one.
package com.amap.mapapi.map;

import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import com.amap.mapapi.core.GeoPoint;
import com.amap.mapapi.core.OverlayItem;
import java.util.ArrayList;
import java.util.List;

public abstract class ItemizedOverlay<Item extends OverlayItem> extends Overlay {
    private final Drawable defaultMarker;
    private final List<Item> items = new ArrayList<Item>();
    private Item focus;

    public ItemizedOverlay(Drawable defaultMarker) {
        this.defaultMarker = defaultMarker;
    }

    /** Sets the bounds so that the bottom centre of the drawable sits on the point. */
    public static Drawable boundCenterBottom(Drawable drawable) {
        int w = drawable.getIntrinsicWidth(), h = drawable.getIntrinsicHeight();
        drawable.setBounds(-w / 2, -h, w - w / 2, 0);
        return drawable;
    }

    protected abstract Item createItem(int i);

    public abstract int size();

    /** Re-reads every item through size() and createItem(). */
    protected final void populate() {
        items.clear();
        for (int i = 0; i < size(); i++) items.add(createItem(i));
    }

    protected boolean onTap(int index) {
        return false;
    }

    public GeoPoint getCenter() {
        return items.isEmpty() ? null : items.get(0).getPoint();
    }

    /** hitX/hitY are relative to the item's point. */
    protected boolean hitTest(Item item, Drawable marker, int hitX, int hitY) {
        return marker != null && marker.getBounds().contains(hitX, hitY);
    }

    public void setFocus(Item item) {
        focus = item;
    }

    @Override
    public boolean onTap(GeoPoint point, MapView mapView) {
        Point tap = mapView.toPixels(point);
        for (int i = items.size() - 1; i >= 0; i--) {
            Item item = items.get(i);
            Point at = mapView.toPixels(item.getPoint());
            if (hitTest(item, markerOf(item), tap.x - at.x, tap.y - at.y)) {
                setFocus(item);
                return onTap(i);
            }
        }
        return false;
    }

    @Override
    public void draw(Canvas canvas, MapView mapView, boolean shadow) {
        if (shadow) return;
        for (Item item : items) {
            Drawable marker = markerOf(item);
            if (marker == null || item.getPoint() == null) continue;
            Point at = mapView.toPixels(item.getPoint());
            canvas.save();
            canvas.translate(at.x, at.y);
            marker.draw(canvas);
            canvas.restore();
        }
    }

    private Drawable markerOf(Item item) {
        Drawable marker = item.getMarker(0);
        return marker != null ? marker : defaultMarker;
    }
}
