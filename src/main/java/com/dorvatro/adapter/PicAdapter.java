/*
 * Shows images in a staggered grid, with an optional footer row that spans all columns. Each cell
 * is a drawee view sized by the aspect ratio encoded in the image's touch size. Item clicks are
 * forwarded by position to one OnPicClickListener through PicItemClickListener.
 */
package com.dorvatro.adapter;

import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorvatro.R;
import com.dorvatro.bean.PicData;
import com.dorvatro.utils.ParseUtils;
import com.dorvatro.view.BaseListAdapter;
import com.facebook.drawee.view.SimpleDraweeView;

public class PicAdapter extends BaseListAdapter<PicAdapter.PicHolder, PicData.ImageList> {

    OnPicClickListener listener;

    @Override
    protected RecyclerView.ViewHolder onCreateItemHolder(ViewGroup parent, int viewType) {
        SimpleDraweeView siv = (SimpleDraweeView) LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_pic, parent, false);
        PicHolder holder = new PicHolder(siv);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int pos) {
        int type = getItemViewType(pos);
        // Fresh params are made on every bind, so a recycled view never keeps the span of its
        // previous row type.
        StaggeredGridLayoutManager.LayoutParams lp = new StaggeredGridLayoutManager.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        switch (type) {
            case 1000:
                // 如果是尾部，设置lp满填充
                lp.setFullSpan(true);
                break;
            default:
                bindItem((PicHolder) holder, pos);
                lp.setFullSpan(false);
                break;
        }
        holder.itemView.setLayoutParams(lp);
    }

    @Override
    public int getHeaderCount() {
        // With no header, an adapter position is used directly as the index into items.
        return 0;
    }

    @Override
    public int getItemViewType(int pos) {
        int type = 0;
        // Only the last position is the footer, and only when the base adapter reports one; every
        // other row is type 1.
        if (hasFooter() && pos == getItemCount() - 1) {
            type = 1000;
        } else {
            type = 1;
        }
        return type;
    }

    private void bindItem(PicHolder holder, final int pos) {
        holder.bind(items.get(pos));
        // Click handling is attached only when a listener is already set, so a listener set later
        // takes effect only on rows bound after that.
        if (listener != null) {
            holder.itemView.setOnClickListener(new PicItemClickListener(this, pos));
        }
    }


    class PicHolder extends RecyclerView.ViewHolder {

        public PicHolder(View itemView) {
            super(itemView);
        }

        public void bind(PicData.ImageList imageList) {
            SimpleDraweeView siv = (SimpleDraweeView) this.itemView;
            String width = "";
            String height = "";
            String imageTouchSize = imageList.imageTouchSize;
            if (!TextUtils.isEmpty(imageTouchSize)) {
                // Expects "width|height"; any other number of parts leaves both sides empty.
                // Example: "600|800" gives an aspect ratio of 600/800 = 0.75.
                String[] strs = imageTouchSize.split("\\|");
                if (strs.length == 2) {
                    width = strs[0];
                    height = strs[1];
                }
            }

            // A missing side, or one that ParseUtils reads as 0, falls back to a square 1.0 ratio,
            // which also keeps the division from using zero.
            if (!TextUtils.isEmpty(width) && !TextUtils.isEmpty(height)
                    && ParseUtils.parseInt(width) != 0 && ParseUtils.parseInt(height) != 0) {
                siv.setAspectRatio((float) ParseUtils.parseInt(width) / ParseUtils.parseInt(height));
            } else {
                siv.setAspectRatio(1.0f);
            }

            siv.setImageURI(Uri.parse(imageList.imageSmall));
        }

    }

    public interface OnPicClickListener {
        void onPicClick(int pos);
    }

    public void setListener(OnPicClickListener listener) {
        this.listener = listener;
    }

}
