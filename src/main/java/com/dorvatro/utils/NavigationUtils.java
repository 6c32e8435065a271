package com.dorvatro.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.text.TextUtils;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.dorvatro.R;
import com.dorvatro.bean.Location;

/**
 * 导航工具类
 */
public class NavigationUtils {

    /**
     * 打开Url(由系统选择打开的应用程序)
     *
     * @param context
     * @param url
     */
    public static void openUrl(Context context, String url) {

        // Empty or invalid URLs are dropped without starting anything.
        if (!TextUtils.isEmpty(url) && isValidUrl(url)) {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            intent.setData(uri);
            context.startActivity(intent);
        }
    }

    /**
     * 获取联网类型
     *
     * @param context
     * @return
     */
    public static String getNetworkTypeName(Context context) {

        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();

            if (networkInfo != null) {
                return networkInfo.getTypeName();
            }
        }

        // An empty string means there is no connectivity service or no active network. Otherwise
        // the result is the platform's type name, such as "WIFI" or "MOBILE".
        return "";
    }

    /**
     * 验证是否为合法的Url
     *
     * @param url
     * @return
     */
    public static boolean isValidUrl(String url) {

        // The platform check accepts only schemes it recognises, such as http and https.
        return android.webkit.URLUtil.isValidUrl(url);
    }

    /**
     * 验证应用是否已安装且版本高于4.2.1
     *
     * @param packageName
     * @param context
     * @return true 已安装且版本高于4.2.1 false 未安装或版本不高于4.2.1
     */
    public static boolean isPackageVersionNewer(String packageName, Context context) {

        // The result stays false for a null or empty package name, a package that is not
        // installed, or an empty version name.
        boolean flag = false;
        if (packageName != null && !"".equals(packageName)) {
            PackageInfo packageInfo = null;
            try {
                packageInfo = context.getPackageManager().getPackageInfo(
                        packageName,
                        PackageManager.GET_UNINSTALLED_PACKAGES);
                if (packageInfo != null) {
                    // For example, "4.2.10" splits into 4, 2 and 10 against 4, 2 and 1, so it
                    // counts as newer. "4.2.1" itself compares equal, so it gives false.
                    String versionName = packageInfo.versionName;
                    // The version names are compared part by part as numbers.
                    if (!TextUtils.isEmpty(versionName)
                            && ParseUtils.compareVersions(versionName, "4.2.1") > 0) {

                        flag = true;
                    }
                }
            } catch (PackageManager.NameNotFoundException e) {
                // A package that is not installed ends up here and is reported as false.
                flag = false;
            }

        }

        return flag;
    }

    /**
     * 打开地图，根据经纬度定位位置
     *
     * @param context
     * @param xy
     * @param shopName
     */
    public static void navigateToLocation(Context context, String xy, String shopName) {

        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        String[] num = null;
        // xy is expected as two comma-separated numbers. For "116.39,39.9", num[0] is "116.39" and
        // num[1] is "39.9", and xy is rewritten as "39.9,116.39". An xy without a comma leaves num
        // null, so the web branch runs with xy unchanged.
        if (xy.contains(",")) {
            num = xy.split(",");
            if (num != null && num.length > 1) {
                xy = num[1] + "," + num[0];
            }
        }

        // The app branch passes num[1] as lat and num[0] as lon, so the first number in the input
        // is read as longitude.
        if (num != null && num.length > 1 && isPackageVersionNewer("com.autonavi.minimap", context)) {

            StringBuilder sb = new StringBuilder();
            sb.append("androidamap://viewMap?sourceApplication=");
            sb.append(context.getString(R.string.app_name));
            sb.append("&poiname=");
            // Only the shop name is URI-encoded. The app name from resources is appended as it
            // stands.
            sb.append(Uri.encode(shopName));
            sb.append("&lat=");
            sb.append(num[1]);
            sb.append("&lon=");
            sb.append(num[0]);
            sb.append("&dev=0");
            Uri uri = Uri.parse(sb.toString());

            intent.setData(uri);
            intent.setPackage("com.autonavi.minimap");
            context.startActivity(intent);

        } else {
            StringBuilder sb = new StringBuilder();


            // The web branch uses the swapped xy built above as the destination.
            sb.append("http://m.amap.com/navi/?dest=");
            sb.append(xy);
            sb.append("&destName=");
            sb.append(Uri.encode(shopName));
            sb.append("&key=YOUR_AMAP_KEY");


            Intent localIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(sb.toString()));
            context.startActivity(localIntent);
        }
    }

    /**
     * 调起高德地图路线规划；未安装高德地图时在浏览器中打开网页版。
     * 直线距离大于1公里时 t=2，否则 t=4。
     *
     */
    public static void startRouteNavigation(Context context, Location toLoc, AMapLocation fromLoc) {
        Intent offlineNavi = new Intent();
        offlineNavi.setAction("android.intent.action.VIEW");
        // The later setData call on this intent clears any type set here, so the intent launched
        // in the app branch carries only the URI and the package.
        offlineNavi.setType("android.intent.category.DEFAULT");

        LatLng fromLatLon = new LatLng(fromLoc.getLatitude(), fromLoc.getLongitude());
        LatLng toLatLon = new LatLng(toLoc.latitude, toLoc.longitude);
        float dist = AMapUtils.calculateLineDistance(fromLatLon,
                toLatLon) / 1000f;
        // The straight-line distance is divided by 1000 to get kilometres. For example, 1500 m
        // gives 1.5 and mode "2", while 800 m gives 0.8 and mode "4". Only the app branch sends
        // the mode.
        String mode = "2";
        if (dist > 1f) {
            mode = "2";
        } else {
            mode = "4";
        }
        if (isPackageVersionNewer("com.autonavi.minimap", context)) {


            Uri uri = Uri.parse(
                    "androidamap://route?sourceApplication="
                            + context.getString(R.string.app_name)
                            + "&slat="
                            + fromLoc.getLatitude()
                            + "&slon=" + fromLoc.getLongitude()
                            + "&sname=" + context.getString(R.string.str_location_self)
                            + "&dlat=" + toLoc.latitude //导航目的地纬度
                            + "&dlon=" + toLoc.longitude //导航目的地经度
                            + "&dname=" + Uri.encode(toLoc.name) //导航目的地名称
                            + "&dev=0"
                            + "&m=0"
                            + "&t=" + mode);


            offlineNavi.setData(uri);
            offlineNavi.setPackage("com.autonavi.minimap");
            context.startActivity(offlineNavi);//启动调用

        } else {
            // The web fallback sends only "lat,lon(from)" and "lat,lon(to)". It includes no names
            // and no travel mode.
            String startLatlng = fromLoc.getLatitude() + "," + fromLoc.getLongitude();
            String endLatlng = toLoc.latitude + "," + toLoc.longitude;
            StringBuilder sb = new StringBuilder();
            sb.append("http://m.amap.com/?from=").append(startLatlng).append("(from)");
            sb.append("&to=").append(endLatlng).append("(to)").append("&dev=1");

            Intent localIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(sb.toString()));
            context.startActivity(localIntent);
        }
    }

}
