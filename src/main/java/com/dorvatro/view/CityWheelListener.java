/*
 * Reacts to the city wheel moving in the region dialog by loading the chosen city's counties into
 * the area wheel and moving that wheel back to its first entry.
 */
package com.dorvatro.view;

import com.dorvatro.wheel.OnWheelChangedListener;
import com.dorvatro.wheel.WheelView;
import com.dorvatro.bean.RegionInfo;

class CityWheelListener implements OnWheelChangedListener {

    final RegionSelectDialog dialog;

    CityWheelListener(RegionSelectDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        // The city is looked up under the province wheel's current item; a position past that
        // province's cities is ignored.
        if (oldValue == newValue || newValue >= dialog.regionInfo.provinces.get(dialog.provinceWheel.getCurrentItem()).citys.size())
            return;
        RegionInfo.ProvincesEntity.CitysEntity city = dialog.regionInfo.provinces.get(dialog.provinceWheel.getCurrentItem()).citys.get(newValue);
        if (city != null) {
            dialog.areaAdapter.setCounties(city.county, true);
            dialog.areaWheel.setCurrentItem(0);
        }
    }
}
