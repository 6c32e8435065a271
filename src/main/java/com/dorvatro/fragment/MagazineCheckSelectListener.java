/*
 * Turns a choice in MagazineCheckDialog into MagazineFragment's filter and then reloads. The
 * recommend tag with the all key clears both tagId and searchKey. Any tag with the all key filters
 * by tag only, and any other key sets both ids. The fragment is reached through the
 * ShowMagazineCheckRunnable that created this listener.
 */
package com.dorvatro.fragment;

import com.dorvatro.R;
import com.dorvatro.bean.MagazineCheckInfo;
import com.dorvatro.view.MagazineCheckDialog;

class MagazineCheckSelectListener implements MagazineCheckDialog.OnSelectListener {
    final ShowMagazineCheckRunnable parent;

    MagazineCheckSelectListener(ShowMagazineCheckRunnable parent) {
        this.parent = parent;
    }

    @Override
    public void onSelected(MagazineCheckInfo.MagazineChecks.RecordsEntity tag, MagazineCheckInfo.MagazineChecks.RecordsEntity searchKey) {
        if(parent.owner.getString(R.string.str_magazine_type_recommend).equals(tag.canditionName) && parent.owner.getString(R.string.str_magazine_type_all).equals(searchKey.canditionName)){
            parent.owner.tagId = "";
            parent.owner.searchKey = "";
        }else{
            if(parent.owner.getString(R.string.str_magazine_type_all).equals(searchKey.canditionName)){
                parent.owner.tagId = tag.canditionId;
                parent.owner.searchKey = "";
            }else{
                parent.owner.tagId = tag.canditionId;
                parent.owner.searchKey = searchKey.canditionId;
            }
        }
        parent.owner.loadMagazines();
    }
}
