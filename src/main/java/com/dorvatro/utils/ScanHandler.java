/*
 * Turns a scan result into a stored Scanlog record and sends a scan to the screen it points at.
 * The scan can come fresh from the capture screen or be replayed from a saved log, and both entry
 * points pass the same fields to dispatchScanResult. That method picks the target by type: 1–2
 * link, 3 location, 4–5 article, 6 picture. linkType then decides between them: 1 opens an in-app
 * screen, and 2 hands off to NavigationUtils.
 */
package com.dorvatro.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.dorvatro.activity.ArticleActivity;
import com.dorvatro.activity.BrowserActivity;
import com.dorvatro.activity.LocationActivity;
import com.dorvatro.activity.PictureDetailsActivity;
import com.dorvatro.bean.Location;
import com.dorvatro.bean.ScanResultInfo.ScanResult;
import com.dorvatro.bean.db.Scanlog;
import com.dorvatro.zxing.activity.CaptureActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 扫码结果处理
 */
public class ScanHandler {

    /**
     * 转换ScanResult成Scanlog类
     *
     * @return
     */
    public static Scanlog toScanlog(ScanResult sr) {
        Scanlog scanlog = new Scanlog();
        scanlog.setScan_id(sr.id);
        scanlog.setScan_content(sr.content);
        scanlog.setScan_linktype(sr.linkType);
        // The scan time is the moment of conversion, not a time carried in the ScanResult.
        scanlog.setScan_time(System.currentTimeMillis());
        scanlog.setScan_title(sr.title);
        scanlog.setScan_type(sr.type);
        scanlog.setScan_typeid(sr.typeId);
        scanlog.setScan_url(sr.url);
        // With no logged-in user, the record gets an empty user id.
        if (SharedPreferencesUtil.getInstance().getUser() == null) {
            scanlog.setScan_userid("");
        } else {
            scanlog.setScan_userid(SharedPreferencesUtil.getInstance().getUser().id);
        }
        scanlog.setScan_xy(sr.xy);
        return scanlog;
    }

    /**
     * 处理扫码记录
     *
     * @param context
     * @param scan
     */
    public static void handleScanLog(Context context, Scanlog scan) {
        // Replaying a saved log takes the same route as a fresh scan. The context must be an
        // Activity for article scans, because openArticle casts it.
        dispatchScanResult(context, scan.getScan_type(), scan.getScan_typeid(), scan.getScan_linktype(), scan.getScan_xy(), scan.getScan_url(), scan.getScan_title());
    }

    /**
     * 根据类型分发扫码结果
     *
     * @param context
     * @param sr
     */
    public static void handleScanResult(CaptureActivity context, ScanResult sr) {
        dispatchScanResult(context, sr.type, sr.typeId, sr.linkType, sr.xy, sr.url, sr.title);
    }

    /**
     * 根据类型分发扫码结果值
     *
     * @param context
     * @param type
     * @param typeId
     * @param linkType 1 应用内打开; 2 外部打开
     * @param xy
     * @param url
     * @param title
     */
    private static void dispatchScanResult(Context context,
                                           Integer type,
                                           String typeId,
                                           Integer linkType,
                                           String xy,
                                           String url,
                                           String title) {
        // Switching on the boxed type unboxes it, so a null type or a null linkType throws
        // NullPointerException. Values outside the listed cases match nothing and open nothing.
        switch (type) {
            case 1:
            case 2:
                // 打开链接
                if (!TextUtils.isEmpty(url)
                        && NavigationUtils.isValidUrl(url)) {
                    switch (linkType) {
                        case 1:
                            openBrowser(context, url);
                            break;
                        case 2:
                            NavigationUtils.openUrl(context, url);
                            break;
                    }
                }
                break;
            case 3:
                // 打开地理位置
                if (!TextUtils.isEmpty(xy)) {
                    switch (linkType) {
                        case 1:
                            openLocation(context, xy, title);
                            break;
                        case 2:
                            NavigationUtils.navigateToLocation(context, xy, title);
                            break;
                    }
                }
                break;
            case 4:
            case 5:
                // 跳转到文章
                switch (linkType) {
                    case 1:
                        openArticle(context, typeId);
                        break;
                    case 2:
                        NavigationUtils.openUrl(context, url);
                        break;
                }
                break;
            case 6:
                // 跳转到图片详情
                switch (linkType) {
                    case 1:
                        openPictureDetails(context, typeId);
                        break;
                    case 2:
                        NavigationUtils.openUrl(context, url);
                        break;
                }
                break;
        }

    }

    /**
     * 打开图片详情页
     *
     * @param context
     * @param pid      图片Id
     */
    private static void openPictureDetails(Context context, String pid) {

        Bundle bundle = new Bundle();
        bundle.putString("pic_id", pid);
        PictureDetailsActivity.start(context, bundle);
    }

    /**
     * 打开文章
     *
     * @param context
     * @param postid    文章id
     */
    private static void openArticle(Context context, String postid) {
        // The cast needs an Activity context. Calls through handleScanResult pass a
        // CaptureActivity, which meets this.
        ArticleActivity.startWithId((Activity) context, postid, 0);
    }

    /**
     * 打开地图
     *
     * @param context
     * @param xy
     * @param name
     */
    private static void openLocation(Context context, String xy, String name) {
        // 显示POI点
        List<Location> list = new ArrayList<Location>();
        Location location = new Location();
        // Here arr[0] is read as latitude and arr[1] as longitude, so "39.9,116.39" gives latitude
        // 39.9. A part that does not parse becomes 0. An xy without a comma leaves both
        // coordinates at Location's defaults.
        if (xy.contains(",")) {
            String[] arr = xy.split(",");
            if (arr != null && arr.length > 1) {
                location.longitude = ParseUtils.parseDouble(arr[1]);
                location.latitude = ParseUtils.parseDouble(arr[0]);
            }
        }
        location.name = name;
        list.add(location);

        // The map screen receives a one-element list holding this point.
        LocationActivity.start(context, list);
    }

    /**
     * 打开浏览器
     *
     * @param context
     * @param url
     */
    public static void openBrowser(Context context, String url) {
        BrowserActivity.start(context, url);
    }
}
