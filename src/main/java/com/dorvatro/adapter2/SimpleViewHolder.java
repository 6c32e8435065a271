package com.dorvatro.adapter2;

import android.view.View;

/**
 * Holder for header views that are not UltimateRecyclerView.CustomRelativeWrapper. It adds nothing.
 */
public class SimpleViewHolder extends com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder {

    public SimpleViewHolder(View itemView) {
        super(itemView);

    }
}
