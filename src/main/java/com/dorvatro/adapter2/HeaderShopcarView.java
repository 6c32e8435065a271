/*
 * Header view for an UltimateRecyclerView that inflates the shopping-cart header layout into
 * itself when constructed.
 */
package com.dorvatro.adapter2;

import android.content.Context;
import android.view.LayoutInflater;

import com.dorvatro.R;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;

public class HeaderShopcarView extends UltimateRecyclerView.CustomRelativeWrapper {
    public HeaderShopcarView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.header_shopcar, this);
    }
}
