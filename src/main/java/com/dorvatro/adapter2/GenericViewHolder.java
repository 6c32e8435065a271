/*
 * Wraps any item view in the UltimateRecyclerView holder type, adding no fields or binding.
 */
package com.dorvatro.adapter2;

import android.view.View;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;

public class GenericViewHolder extends UltimateRecyclerviewViewHolder {
    public GenericViewHolder(View itemView) {
        super(itemView);
    }
}
