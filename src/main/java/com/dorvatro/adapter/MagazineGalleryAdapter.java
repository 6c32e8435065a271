/*
 * Backs a gallery of Magazine items and refreshes each item's purchased flag from the content
 * provider every time it is bound to a MagazineItemView. addItem either replaces or extends the
 * list and then triggers a redraw. With the R.layout.magazine_item layout, each bound view is
 * tracked by position. Binding a position recycles the views three places before and after it,
 * which keeps only a narrow window of views holding resources. recycle(-1) releases every tracked
 * view, and the position-to-view map is the only state that getView and recycle share.
 */
package com.dorvatro.adapter;

import android.app.Activity;
import android.database.Cursor;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.dorvatro.R;
import com.dorvatro.bean.Magazine;
import com.dorvatro.utils.SharedPreferencesUtil;
import com.dorvatro.view.MagazineItemView;
import com.dorvatro.view.ShoppingCarView;
import com.lanbelia.db.DBUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * 画廊杂志适配器
 */
public class MagazineGalleryAdapter extends BaseAdapter {
    private Activity mContext;
    private int layout_id;
    private ArrayList<Magazine> beanList;
    /**
     * Position-to-view map of bound item views; filled only for the magazine_item layout, and the
     * full-release path of recycle locks on it.
     */
    private HashMap<Integer, View> map=new HashMap<Integer, View>();
    private ShoppingCarView shopcar;

    public MagazineGalleryAdapter(Activity context,ShoppingCarView car,int layout) {
        mContext = context;
        shopcar=car;
        layout_id=layout;
        beanList = new ArrayList<Magazine>();
    }

    /**
     * With clear true the list is replaced, otherwise the items are appended; list must be
     * non-null because ArrayList.addAll throws on null.
     */
    public void addItem(ArrayList<Magazine> list, boolean clear) {
        if (clear) {
            beanList.clear();
        }
        beanList.addAll(list);
        notifyDataSetChanged();
    }

    public int getCount() {
        return beanList.size();
    }

    public Magazine getItem(int position) {
        return beanList.get(position);
    }

    public long getItemId(int position) {
        // The id is just the position, so it changes whenever addItem shifts or replaces entries.
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        try {
            // A reused convertView is cast to MagazineItemView below, so only views created here
            // may come back through this adapter.
            if (convertView == null) {
                convertView = new MagazineItemView(mContext,shopcar,layout_id);
            }
            Magazine item = beanList.get(position);
            // Purchase state is looked up again on every bind, so a purchase recorded in the
            // provider shows on the next redraw.
            checkBuy(item);
            ((MagazineItemView) convertView).setData(item);
            if(layout_id==R.layout.magazine_item){
                // A reused view may still sit in the map under its previous position; removing
                // that entry first keeps one view from being recycled through a stale key.
                map.values().remove(convertView);
                map.put(position, convertView);
                // Example: binding position 5 recycles and drops the views stored at 2 and 8, if
                // present.
                recycle(position);
            }
        } catch (OutOfMemoryError e) {
            Log.e("System.out", "outofmemery");
        }
        return convertView;
    }

    /**
     * Without a stored user id the item is unpurchased; otherwise the first matching row for this
     * magazine and user decides, and purchased becomes 1 only when its "purchased" column is
     * exactly "1". An empty result or a null cursor gives 0.
     */
    private void checkBuy(Magazine item) {
        if(TextUtils.isEmpty(SharedPreferencesUtil.getinstance(mContext).getUserID())){
            item.purchased=0;
        }else {
            Cursor cur = mContext.getContentResolver().query(DBUtil.MAGAZINE_URI, null, "magazine_id=? and user_id=?",
                    new String[]{item.magazine_id,SharedPreferencesUtil.getinstance(mContext).getUserID()}, null);
            if (cur != null) {
                if (cur.moveToFirst()) {
                    if(cur.getString(cur.getColumnIndex("purchased")).equals("1")){
                        item.purchased=1;
                    }else{
                        item.purchased=0;
                    }
                }else {
                    item.purchased = 0;
                }
                cur.close();
            } else {
                item.purchased=0;
            }
        }
    }

    /**
     * p为-1时释放全部缓存的视图，否则释放距当前位置3项的视图
     */
    public void recycle(int p){
        // -1 means release everything: each stored view is recycled, then the map is emptied.
        if(p==-1){
            synchronized(map){
                Iterator<Integer> iter = map.keySet().iterator();
                while(iter.hasNext()){
                    View v=map.get(iter.next());
                    if(v!=null){
                        ((MagazineItemView) v).recycle();
                    }
                }
                map.clear();
            }
        }else{
            // Each neighbour is checked against the list bounds first. Example with 10 items at p
            // = 8: 5 is recycled, 11 is out of range.
            if(p-3>=0){
                View v=map.get(p-3);
                if(v!=null){
                    ((MagazineItemView) v).recycle();
                    map.remove(p-3);
                }
            }
            if(p+3<getCount()){
                View v=map.get(p+3);
                if(v!=null){
                    ((MagazineItemView) v).recycle();
                    map.remove(p+3);
                }
            }
        }
    }
}
