/*
 * Area picker shown as a focusable popup list below an anchor view. setAreas fills the list and
 * showAt opens it centred under the anchor. The package-private listener field is read by
 * AreaItemClickListener and AreaMenuDismissListener, so a selection reports onAreaSelected and
 * then, through the dismissal, onDismissed.
 */
package com.dorvatro.fragment;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.dorvatro.R;
import com.dorvatro.bean.ScenicAreaData;
import com.dorvatro.utils.DisplayUtils;

import java.util.List;

/**
 * 地区选择下拉框
 */
public class ScenicAreaMenu {
    private Context context;
    private ListView listView;
    private PopupWindow popupWindow;
    /**
     * Optional; without it, selections neither report nor close the menu.
     */
    AreaMenuListener listener;

    public interface AreaMenuListener {
        void onDismissed();

        void onAreaSelected(String area);
    }

    public void setListener(AreaMenuListener listener) {
        this.listener = listener;
    }

    public ScenicAreaMenu(Context context) {
        this.context = context;
        // The views must exist before bindListeners attaches to them.
        initViews();
        bindListeners();
    }

    private void bindListeners() {
        listView.setOnItemClickListener(new AreaItemClickListener(ScenicAreaMenu.this));
        popupWindow.setOnDismissListener(new AreaMenuDismissListener(ScenicAreaMenu.this));
    }

    private void initViews() {
        View view = LayoutInflater.from(context).inflate(R.layout.lbs_scenic_menu, null);
        listView = (ListView) view.findViewById(R.id.list_scenic);
        popupWindow = new PopupWindow(view, (int) DisplayUtils.dpToPx(context, 160), (int) DisplayUtils.dpToPx(context, 200));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        // A background, together with outside-touchable and focusable, lets a touch outside or the
        // back key close the popup, which then fires the dismiss listener.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
    }

    /**
     * 在父view中展示
     *
     * @param parent
     */
    public void showAt(View parent) {
        if (!popupWindow.isShowing()) {
            // The x offset centres the popup under the anchor: a 600 px anchor and a 320 px popup
            // give (600 - 320) / 2 = 140. Calls made while the popup is showing are ignored.
            popupWindow.showAsDropDown(parent, (parent.getWidth() - popupWindow.getWidth()) / 2, 0);
        }
    }

    public boolean isShowing() {
        return popupWindow.isShowing();
    }

    public void dismiss() {
        popupWindow.dismiss();
    }

    /**
     * 设置当前父地区下所所有子地区
     *
     * @param areas
     */
    public void setAreas(List<ScenicAreaData.Area> areas) {
        ScenicAreaData.Area currentCityMark = new ScenicAreaData.Area();
        currentCityMark.name = context.getResources().getString(R.string.current_city);
        // The current-city entry is inserted into the caller's own list, so passing the same list
        // twice adds it twice.
        areas.add(0, currentCityMark);
        // ArrayAdapter shows each area through toString in the item layout, which must be a
        // TextView.
        listView.setAdapter(new ArrayAdapter<ScenicAreaData.Area>(context, R.layout.item_scenic_menu, areas));
    }
}
