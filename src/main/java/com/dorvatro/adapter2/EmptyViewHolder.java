/*
 * Data-free holder for the fixed first row of the collect and scan-log lists.
 */
package com.dorvatro.adapter2;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class EmptyViewHolder extends RecyclerView.ViewHolder {
    public EmptyViewHolder(View itemView) {
        super(itemView);
    }
}
