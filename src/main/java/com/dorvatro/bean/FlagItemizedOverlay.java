/*
 * Shows one shared pop-up view for a set of map markers, each of which may carry its own data.
 * Tapping a marker moves that view to the marker's point, lets the subclass fill it from the
 * item's data, and shows it. Markers are added through addOverlayItem or addOverlayItemAndInfos,
 * which re-anchor each marker at its bottom center, append it to items, and call populate so the
 * base overlay sees the new count. onTap(int) looks up the item and its data by index and passes
 * them, together with the shared view, to the four-argument onTap.
 */
package com.dorvatro.bean;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.amap.mapapi.core.GeoPoint;
import com.amap.mapapi.core.OverlayItem;
import com.amap.mapapi.map.ItemizedOverlay;
import com.amap.mapapi.map.MapView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 带数据的气泡结点的覆盖物(ItemizedOverlay)
 *
 * @param <V>
 */
public abstract class FlagItemizedOverlay<T, V extends View> extends ItemizedOverlay<OverlayItem> {
    ArrayList<OverlayItem> items = new ArrayList<OverlayItem>();// 存图片的集合
    /**
     * Items added with addOverlayItem have no entry here, so tapping them hands null data to
     * updateViewWithInfo.
     */
    Map<OverlayItem, T> datas = new HashMap<OverlayItem, T>();// 存图片的附加数据的详细
    /**
     * Only the constructors that take a view set this field; every tap reuses the same view.
     */
    V pop;
    private Drawable defaultMarker;// 默认图片
    private Context context;

    /**
     * With this constructor, pop, defaultMarker and context all stay unset.
     */
    public FlagItemizedOverlay(Drawable defaultMarker) {
        super(ItemizedOverlay.boundCenterBottom(defaultMarker));
    }

    /**
     * @param defaultMarker 默认图片
     * @param context       上下文
     * @param pop           气泡结点
     * @param params        参数
     */
    public FlagItemizedOverlay(Drawable defaultMarker, Context context, V pop, MapView.LayoutParams params) {
        super(ItemizedOverlay.boundCenterBottom(defaultMarker));
        this.defaultMarker = defaultMarker;
        this.context = context;
        this.pop = pop;
        // The params are applied and read back, then the view is lifted by the marker height plus
        // one pixel and moved 10 pixels right; for example, a 32-pixel-tall marker takes y from 0
        // to -33.
        pop.setLayoutParams(params);
        MapView.LayoutParams popparams = (MapView.LayoutParams) pop.getLayoutParams();
        popparams.y = popparams.y - defaultMarker.getIntrinsicHeight() - 1;
        popparams.x += 10;
        pop.setLayoutParams(popparams);
        pop.setVisibility(View.GONE);
    }

    /**
     * @param defaultMarker 默认图片
     * @param context       上下文
     * @param pop           气泡结点
     */
    public FlagItemizedOverlay(Drawable defaultMarker, Context context, V pop) {
        // 81: 底部居中对齐
        this(defaultMarker, context, pop, new MapView.LayoutParams(MapView.LayoutParams.WRAP_CONTENT, MapView.LayoutParams.WRAP_CONTENT, null, 81));
    }

    /**
     * 添加数据
     *
     * @param item
     */
    public void addOverlayItem(OverlayItem item) {
        // Here the drawable keeps whatever bounds it already has when it is re-anchored.
        item.setMarker(ItemizedOverlay.boundCenterBottom(item.getMarker(0)));
        items.add(item);
        populate();// 更新
    }

    /**
     * 添加数据以及数据
     *
     * @param item
     * @param info
     */
    public void addOverlayItemAndInfos(OverlayItem item, T info) {
        Drawable drawable = item.getMarker(0);// 设置边界
        // The marker must not be null. Its bounds are set to its intrinsic size before
        // boundCenterBottom anchors it.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        item.setMarker(ItemizedOverlay.boundCenterBottom(drawable));
        items.add(item);
        datas.put(item, info);
        populate();// 必须更新
    }

    /**
     * @param i 第几条数据
     * @return OverlayItem;数据的详细
     */
    @Override
    protected OverlayItem createItem(int i) {
        return items.get(i);
    }

    /**
     * @return int;返回数据的条数;
     */
    @Override
    public int size() {
        return items.size();
    }

    @Override
    protected boolean onTap(int index) {
        return onTap(index, items.get(index), datas.get(items.get(index)), pop);
    }

    /**
     * 点击覆盖物以后的响应
     *
     * @param index
     * @param overlayItem
     * @return true
     */
    public boolean onTap(int index, OverlayItem overlayItem, T data, V pop) {
        // The view is hidden first so that it moves to the new point before it is shown again.
        pop.setVisibility(View.GONE);
        GeoPoint p = overlayItem.getPoint();// 把需要显示的信息加载到pop上面
        MapView.LayoutParams params = (MapView.LayoutParams) pop.getLayoutParams();
        // Only the point changes; the offsets set in the constructor are kept.
        params.point = p;
        pop.setLayoutParams(params);
        // The subclass fills the view from the tapped item's data, which may be null.
        updateViewWithInfo(data, pop);
        pop.setVisibility(View.VISIBLE);
        // The tap is always reported as handled.
        return true;
    }

    /**
     * 将要显示的信息加载到pop上面
     */
    public abstract void updateViewWithInfo(T data, V pop);


    @Override
    public GeoPoint getCenter() {
        return super.getCenter();
    }

    @Override
    protected boolean hitTest(OverlayItem item, Drawable marker, int hitX, int hitY) {
        return super.hitTest(item, marker, hitX, hitY);
    }

    @Override
    public void setFocus(OverlayItem item) {
        super.setFocus(item);
    }

    @Override
    public boolean onTap(GeoPoint p, MapView mapView) {
        return super.onTap(p, mapView);
    }

    @Override
    public void draw(Canvas canvas, MapView mapView, boolean shadow) {
        // The shadow argument is replaced by false, so marker shadows are never drawn.
        super.draw(canvas, mapView, false);
    }

}
