package com.dorvatro.bean;

import com.amap.mapapi.map.Overlay;

/**
 * 地图上“我的位置”图层
 */
public class MyLocationOverlayProxy extends Overlay {
}
