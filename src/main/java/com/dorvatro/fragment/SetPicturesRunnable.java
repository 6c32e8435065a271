/*
 * Applies one page of picture data to PictureFragment's adapter. It records the page number and
 * marks whether more may follow by whether this page had any images. It clears the list when the
 * page is 1, then appends and notifies only the inserted range.
 */
package com.dorvatro.fragment;

import com.dorvatro.bean.PicData;

class SetPicturesRunnable implements Runnable {
    final PictureFragment fragment;
    final PicData data;

    SetPicturesRunnable(PictureFragment fragment, PicData data) {
        this.fragment = fragment;
        this.data = data;
    }

    @Override
    public void run() {
        fragment.currentPage = data.current;
        if(data.imageList == null || data.imageList.size() == 0){
            fragment.adapter.setHasMore(false);
        }else{
            fragment.adapter.setHasMore(true);
        }
        if(fragment.currentPage == 1){
            fragment.adapter.clear();
        }
        // Count before appending; e.g. 20 items before and 30 after notifies 10 items inserted
        // from position 20.
        int size = fragment.adapter.getItems().size();
        fragment.adapter.addItems(data.imageList);
        fragment.adapter.notifyItemRangeInserted(size,fragment.adapter.getItemCount() - size);
    }
}
