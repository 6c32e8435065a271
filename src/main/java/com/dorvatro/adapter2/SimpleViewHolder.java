package com.dorvatro.adapter2;

import android.view.View;

/**
 * Holder for header views that are not UltimateRecyclerView.a_2. It adds nothing.
 */
public class SimpleViewHolder extends com.marshalchen.ultimaterecyclerview.j {

    public SimpleViewHolder(View itemView) {
        super(itemView);

    }
}
