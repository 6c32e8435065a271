/*
 * Shows three linked wheels for province, city and county over a RegionInfo passed in, and hands
 * the chosen trio to a listener when OK is tapped. Each wheel has its own adapter holding its own
 * list for one level, and initData fills all three from the first province and its first city.
 * ProvinceWheelListener and CityWheelListener read regionInfo and the province wheel's position to
 * refill the lower adapters whenever a higher wheel moves, so regionInfo and the adapters must
 * stay in step. Cancel, like OK, dismisses the dialog, but only OK calls the listener.
 */
package com.dorvatro.view;

import android.content.Context;
import android.view.View;

import com.cng.core.BaseDialog;
import com.dorvatro.R;
import com.dorvatro.bean.RegionInfo;
import com.dorvatro.bean.RegionInfo.ProvincesEntity;
import com.dorvatro.bean.RegionInfo.ProvincesEntity.CitysEntity;
import com.dorvatro.bean.RegionInfo.ProvincesEntity.CitysEntity.CountyEntity;
import com.dorvatro.wheel.AbstractWheelTextAdapter;
import com.dorvatro.wheel.OnWheelScrollListener;
import com.dorvatro.wheel.WheelView;

import java.util.ArrayList;
import java.util.List;

/**
 * 三级联动的地区select dialog
 */
public class RegionSelectDialog extends BaseDialog implements View.OnClickListener, OnWheelScrollListener {

    //通过listener回调，将最终选中的省市区返回到调用处
    OnRegionSelectedListener listener;
    /**
     * Package-visible so the wheel listeners can read and reset the positions.
     */
    WheelView provinceWheel;
    WheelView cityWheel;
    WheelView areaWheel;
    private ProvinceAdapter provinceAdapter;
    /**
     * The city and area adapters are package-visible because the wheel listeners refill them.
     */
    CityAdapter cityAdapter;
    AreaAdapter areaAdapter;//本弹窗中的wheel view负责各自的数据显示
    /**
     * 各级要展示的数据由外部传入
     */
    RegionInfo regionInfo;

    public RegionSelectDialog(Context context, RegionInfo regionInfo) {
        super(context, R.style.dialog_normal);
        // regionInfo and its provinces list must be non-null; initData and the listeners read them
        // without checks.
        this.regionInfo = regionInfo;
        setContentView(R.layout.dialog_region_select);
        setWindowSize(1, 1);
    }

    @Override
    protected void initViews() {
        provinceWheel = (WheelView) findViewById(R.id.wheelView_province);
        cityWheel = (WheelView) findViewById(R.id.wheelView_city);
        areaWheel = (WheelView) findViewById(R.id.wheelView_area);
    }

    @Override
    protected void initData() {
        // Each adapter is attached to its wheel first and filled afterwards; every fill ends with
        // notifyDataChangedEvent.
        provinceAdapter = new ProvinceAdapter(getContext());
        provinceWheel.setViewAdapter(provinceAdapter);
        cityAdapter = new CityAdapter(getContext());
        cityWheel.setViewAdapter(cityAdapter);
        areaAdapter = new AreaAdapter(getContext());
        areaWheel.setViewAdapter(areaAdapter);
        provinceAdapter.setProvinces(regionInfo.provinces, true);
        // With no provinces, the city and area wheels stay empty; a first province with no cities
        // leaves only the area wheel empty.
        if (regionInfo.provinces.size() > 0) {
            cityAdapter.setCities(regionInfo.provinces.get(0).citys, true);
            if (regionInfo.provinces.get(0).citys.size() > 0) {
                areaAdapter.setCounties(regionInfo.provinces.get(0).citys.get(0).county, true);
            }
        }
    }

    @Override
    protected void initListeners() {
        findViewById(R.id.textView_cancel).setOnClickListener(this);
        findViewById(R.id.textView_ok).setOnClickListener(this);

        // Only the province and city wheels get listeners, since no list depends on the area
        // wheel's position.
        provinceWheel.addChangingListener(new ProvinceWheelListener(this));
        cityWheel.addChangingListener(new CityWheelListener(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.textView_ok:
                // The dialog is dismissed before the callback; the getters return null for an
                // empty level or a position past its end, so any of the three arguments may be
                // null, e.g. city and area for a province with no cities.
                dismiss();
                if (listener != null) {
                    RegionInfo.ProvincesEntity province = provinceAdapter.getProvince(provinceWheel.getCurrentItem());
                    RegionInfo.ProvincesEntity.CitysEntity city = cityAdapter.getCity(cityWheel.getCurrentItem());
                    RegionInfo.ProvincesEntity.CitysEntity.CountyEntity area = areaAdapter.getCounty(areaWheel.getCurrentItem());
                    listener.onRegionSelected(province, city, area);
                }
                break;
            case R.id.textView_cancel:
                dismiss();
                break;
        }

    }

    @Override
    public void onScrollingStarted(WheelView wheel) {

    }

    @Override
    public void onScrollingFinished(WheelView wheel) {

    }

    public void showWithListener(OnRegionSelectedListener listener) {
        // The listener is stored before show() and replaces any earlier one; it is called only
        // from the OK button.
        this.listener = listener;
        show();
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    /**
     * 用于展示省份的适配器
     */
    private class ProvinceAdapter extends AbstractWheelTextAdapter {

        public ArrayList<ProvincesEntity> provinces;

        public ProvinceAdapter(Context context) {
            super(context, R.layout.layout_region_item);
            setItemTextResource(R.id.textView_regionName);
            provinces = new ArrayList<>();
        }

        /**
         * With isNew the list is cleared first, otherwise arrList is appended; arrList must not be
         * null, since ArrayList.addAll throws on null.
         */
        public void setProvinces(List<ProvincesEntity> arrList, boolean isNew) {
            if (isNew) provinces.clear();
            provinces.addAll(arrList);
            notifyDataChangedEvent();
        }

        public ProvincesEntity getProvince(int index) {
            // Returns null when the list is empty or index is at or past its end, e.g. index 3
            // with 3 provinces.
            return provinces.size() > 0 && index < provinces.size() ? provinces.get(index) : null;
        }

        @Override
        protected CharSequence getItemText(int index) {
            // Index must be below getItemsCount; no bounds check is done here.
            return provinces.get(index).name;
        }

        @Override
        public int getItemsCount() {
            return provinces.size();
        }
    }


    /**
     * 用于展示城市的适配器
     */
    class CityAdapter extends AbstractWheelTextAdapter {

        public ArrayList<CitysEntity> cities;

        public CityAdapter(Context context) {
            super(context, R.layout.layout_region_item);
            setItemTextResource(R.id.textView_regionName);
            cities = new ArrayList<>();
        }

        /**
         * ProvinceWheelListener and initData call this with isNew true, so cities never accumulate
         * across provinces.
         */
        public void setCities(List<CitysEntity> arrList, boolean isNew) {
            if (isNew) cities.clear();
            cities.addAll(arrList);
            notifyDataChangedEvent();
        }

        public CitysEntity getCity(int index) {
            return cities.size() > 0 && index < cities.size() ? cities.get(index) : null;
        }

        @Override
        protected CharSequence getItemText(int index) {
            return cities.get(index).name;
        }

        @Override
        public int getItemsCount() {
            return cities.size();
        }
    }

    /**
     * 用于展示地区的适配器
     */
    class AreaAdapter extends AbstractWheelTextAdapter {

        public ArrayList<CountyEntity> counties;

        public AreaAdapter(Context context) {
            super(context, R.layout.layout_region_item);
            setItemTextResource(R.id.textView_regionName);
            counties = new ArrayList<>();
        }

        /**
         * Called with isNew true from initData and both wheel listeners, replacing the previous
         * city's counties.
         */
        public void setCounties(List<CountyEntity> arrList, boolean isNew) {
            if (isNew) counties.clear();
            counties.addAll(arrList);
            notifyDataChangedEvent();
        }

        /**
         * Null for an empty list or a position past the end, and that null reaches
         * onRegionSelected unchanged.
         */
        public CountyEntity getCounty(int index) {
            return counties.size() > 0 && index < counties.size() ? counties.get(index) : null;
        }

        @Override
        protected CharSequence getItemText(int index) {
            return counties.get(index).name;
        }

        @Override
        public int getItemsCount() {
            return counties.size();
        }
    }

    /**
     * Receives the selection after the dialog is dismissed; any of the three arguments may be
     * null.
     */
    public interface OnRegionSelectedListener {
        void onRegionSelected(ProvincesEntity province, ProvincesEntity.CitysEntity city, ProvincesEntity.CitysEntity.CountyEntity area);
    }
}
