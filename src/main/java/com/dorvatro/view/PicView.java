/*
 * Callbacks for a picture detail screen: loading, toasts, the full picture data and the details of
 * one image.
 */
package com.dorvatro.view;

import android.app.Activity;

import com.dorvatro.bean.PicData;

/**
 * 图片详情界面
 */
public interface PicView {

    Activity getActivity();

    void showLoading();

    void hideLoading();

    void showToast(String msg);

    void showPicData(PicData data);

    void showPicInfo(PicData.ImageList image);
}
