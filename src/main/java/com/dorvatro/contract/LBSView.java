/*
 * Callbacks for the nearby screen, fed in stages: scenic areas, a scenic list, the device fix
 * together with its matching server data, and server data on its own, plus loading and message
 * hooks.
 */
package com.dorvatro.contract;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.dorvatro.bean.LBSData;
import com.dorvatro.bean.ScenicAreaData;
import com.dorvatro.bean.ScenicListData;

import java.util.List;

/**
 * 周边界面。
 */
public interface LBSView {

    Context getContext();

    void showMessage(String message);

    void showLoading();

    void hideLoading();

    void onAreasLoaded(List<ScenicAreaData.Area> list);

    void onScenicListLoaded(ScenicListData data);

    void onLocated(LBSData data, AMapLocation location);

    void onLbsDataLoaded(LBSData data);
}
