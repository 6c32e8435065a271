package com.lanbelia.view.waterfall;

import android.widget.BaseAdapter;

/**
 * 自定义的适配器;
 * 必须实现获得列数的方法
 * 
 */
public abstract class WaterAdapter extends BaseAdapter
{
	/**
	 * 获得列数
	 */
	public abstract int getColumns();

}
