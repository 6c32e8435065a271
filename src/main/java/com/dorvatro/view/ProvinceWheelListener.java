package com.dorvatro.view;

import com.dorvatro.wheel.OnWheelChangedListener;
import com.dorvatro.wheel.WheelView;
import com.dorvatro.bean.RegionInfo;

import java.util.ArrayList;

class ProvinceWheelListener implements OnWheelChangedListener {

    final RegionSelectDialog dialog;

    ProvinceWheelListener(RegionSelectDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        // Ignores an unchanged or out-of-range position. Otherwise it resets the city wheel, and
        // the area wheel too, to their first entries; a province with no cities empties the area
        // wheel.
        if (oldValue == newValue || newValue >= dialog.regionInfo.provinces.size())
            return;
        RegionInfo.ProvincesEntity province = dialog.regionInfo.provinces.get(newValue);
        if (province != null) {
            dialog.cityAdapter.setCities(province.citys, true);
            dialog.cityWheel.setCurrentItem(0);
            if (province.citys.size() > 0) {
                dialog.areaAdapter.setCounties(province.citys.get(0).county, true);
                dialog.areaWheel.setCurrentItem(0);
            } else {
                dialog.areaAdapter.setCounties(new ArrayList<RegionInfo.ProvincesEntity.CitysEntity.CountyEntity>(), true);
            }
        }
    }
}
