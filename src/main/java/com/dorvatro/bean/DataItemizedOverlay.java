/*
 * Keeps map markers for an AMap ItemizedOverlay and, optionally, one pop-up view per marker, so
 * that tapping a marker shows its own view at the marker's point. Callers add markers through
 * addOverlayItem or addOverlayItemAndInfos. Each of these sets the marker bounds, appends to items
 * and calls populate, so the base overlay re-reads size and createItem. A tap on an index goes
 * through onTap(int), which hides every stored view when isShowAlone is set. It then hands the
 * item and its view to onTap(int, OverlayItem, V), which positions the view and fades it in after
 * the subclass fills it through updateViewWithInfo.
 */
package com.dorvatro.bean;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.amap.mapapi.core.GeoPoint;
import com.amap.mapapi.core.OverlayItem;
import com.amap.mapapi.map.ItemizedOverlay;
import com.amap.mapapi.map.MapView;
import com.dorvatro.AppContext;
import com.dorvatro.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 带数据的覆盖物(ItemizedOverlay)
 *
 * @param <V>
 */
public abstract class DataItemizedOverlay<V extends View> extends ItemizedOverlay<OverlayItem> {
    /**
     * The base overlay reads this list through createItem and size, so the order in which items
     * are added is the index order that onTap receives.
     */
    ArrayList<OverlayItem> items = new ArrayList<OverlayItem>();// 存图片的集合
    /**
     * Only items added through addOverlayItemAndInfos get an entry here. For any other item the
     * lookup yields null, and onTap then returns false.
     */
    Map<OverlayItem, V> datas = new HashMap<OverlayItem, V>();// 存图片的附加数据的详细

    /**
     *  是否不重复显示
     */
    public boolean isShowAlone = true;// 设置为true就是不重复显示
    /**
     * Its intrinsic size offsets the pop-up position, both in the constructor and in onTap.
     */
    private Drawable defaultMarker;// 默认图片
    private Context context;

    public DataItemizedOverlay(Drawable defaultMarker, Context context) {
        super(ItemizedOverlay.boundCenterBottom(defaultMarker));
        this.defaultMarker = defaultMarker;
        this.context = context;
    }

    /**
     * @param defaultMarker 默认图片
     * @param context       上下文
     * @param pop           结点
     * @param params        参数
     */
    public DataItemizedOverlay(Drawable defaultMarker, Context context, V pop, MapView.LayoutParams params) {
        super(ItemizedOverlay.boundCenterBottom(defaultMarker));
        this.defaultMarker = defaultMarker;
        this.context = context;
        // The given params are applied first so that getLayoutParams returns the
        // MapView.LayoutParams to adjust. The view is then lifted by the marker height plus one
        // pixel and moved 10 pixels right; for example, a 40-pixel-tall marker takes y from 0 to
        // -41.
        pop.setLayoutParams(params);
        MapView.LayoutParams popparams = (MapView.LayoutParams) pop.getLayoutParams();
        popparams.y = popparams.y - defaultMarker.getIntrinsicHeight() - 1;
        popparams.x += 10;
        pop.setLayoutParams(popparams);
        // The view starts hidden until a tap shows it.
        pop.setVisibility(View.GONE);
    }

    public DataItemizedOverlay(Drawable defaultMarker, Context context, ArrayList<V> popViewList) {
        super(ItemizedOverlay.boundCenterBottom(defaultMarker));
        this.defaultMarker = defaultMarker;
        this.context = context;
    }

    /**
     * @param defaultMarker 默认图片
     * @param context       上下文
     * @param pop           气泡结点
     */
    public DataItemizedOverlay(Drawable defaultMarker, Context context, V pop) {
        // 81: 底部居中对齐
        this(defaultMarker, context, pop, new MapView.LayoutParams(MapView.LayoutParams.WRAP_CONTENT, MapView.LayoutParams.WRAP_CONTENT, null, 81));
    }

    /**
     * 添加数据
     *
     * @param item
     */
    public void addOverlayItem(OverlayItem item) {
        // An item whose state-0 marker is null is not added at all.
        Drawable drawable = item.getMarker(0);// 设置图片的边界
        if (drawable != null) {
            // Bounds are set to the intrinsic size before boundCenterBottom re-anchors the
            // drawable, so that the bottom center of the marker sits on the item's point.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            item.setMarker(ItemizedOverlay.boundCenterBottom(item.getMarker(0)));
            items.add(item);
            // populate must follow every change to items, or the base overlay keeps the old count.
            populate();// 更新
        }
    }

    /**
     * 添加数据以及附加数据
     *
     * @param item
     * @param info 附加的信息
     */
    public void addOverlayItemAndInfos(OverlayItem item, V info) {
        Drawable drawable = item.getMarker(0);// 设置边界
        if (drawable != null) {
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            item.setMarker(ItemizedOverlay.boundCenterBottom(drawable));
            items.add(item);
            // Adding the same item twice appends it twice to items but keeps only one view for it
            // here, the last one given.
            datas.put(item, info);
            populate();// 必须更新
        }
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
        OverlayItem item = items.get(index);
        if (isShowAlone) {// 如果只显示一个
            // With isShowAlone set, every view is hidden first, including the one about to be
            // shown, so at most one pop-up remains visible after the tap.
            Iterator<V> viewIterator = datas.values().iterator();// 获取所有的视图
            while (viewIterator.hasNext()) {
                viewIterator.next().setVisibility(View.GONE);// 隐藏所有的视图
            }
        }
        return onTap(index, item, datas.get(item));// 生成视图
    }

    /**
     * 点击覆盖物以后的响应
     *
     * @param index
     * @param overlayItem
     * @return 是否显示了pop
     */
    public boolean onTap(int index, OverlayItem overlayItem, V pop) {
        // When the item has no view, nothing is shown and the tap is reported as not handled.
        if (pop != null) {
            GeoPoint p = overlayItem.getPoint();// 把需要显示的信息加载到pop上面
            MapView.LayoutParams params = (MapView.LayoutParams) pop.getLayoutParams();
            // A view with no params gets new ones anchored at the point. The compound subtraction
            // truncates 1.1 marker widths back to int, so a 20-pixel-wide marker takes 22 off x,
            // and y drops by the marker height less 10.
            if (params == null) {
                params = new MapView.LayoutParams(MapView.LayoutParams.WRAP_CONTENT, MapView.LayoutParams.WRAP_CONTENT, p, 81);
                params.x -= defaultMarker.getIntrinsicWidth()*1.1;
                params.y = params.y - defaultMarker.getIntrinsicHeight() + 10;
            } else {
                // Existing params keep their offsets, such as those set in the constructor, and
                // only move to the new point.
                params.point = p;
            }

            pop.setLayoutParams(params);
            // Records the tapped index in app-wide state that other code reads.
            AppContext.curPotion = index;
            // The subclass fills the view before it becomes visible.
            updateViewWithInfo(pop);
            Animation anim = AnimationUtils.loadAnimation(context, R.anim.fade_in);
            pop.setAnimation(anim);
            pop.setVisibility(View.VISIBLE);
            return true;
        }
        return false;
    }

    /**
     * 将要显示的信息加载到pop上面
     */
    public abstract void updateViewWithInfo(V pop);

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
