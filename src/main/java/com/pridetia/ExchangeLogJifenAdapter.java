/*
 * The same adapter as ExchangeLogDilibiAdapter under another type; it adds no behavior.
 */
package com.pridetia;

import android.content.Context;

/**
 * 积分兑换地理币的记录：行与地理币兑换商品的记录相同，每行是一个 ExchangeLogView
 */
public class ExchangeLogJifenAdapter extends ExchangeLogDilibiAdapter {

	public ExchangeLogJifenAdapter(Context context) {
		super(context);
	}
}
