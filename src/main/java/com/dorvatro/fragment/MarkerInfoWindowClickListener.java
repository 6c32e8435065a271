/*
 * Reacts to a tap on a marker bubble by opening content. A coordinate marker opens an article
 * chooser or its single article; an article marker opens the scenic screen for that article.
 */
package com.dorvatro.fragment;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.Marker;
import com.dorvatro.activity.ArticleActivity;
import com.dorvatro.activity.ScenicActivity;
import com.dorvatro.bean.LBSData;

/**
 * 信息气泡点击事件
 */
class MarkerInfoWindowClickListener implements AMap.OnInfoWindowClickListener {
    final LbsMapFragment fragment;

    MarkerInfoWindowClickListener(LbsMapFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onInfoWindowClick(Marker marker) {
        if (fragment.coordinateMarkers.containsKey(marker)) { //大坐标
            // Never null here, since showMarkers stores only non-null records.
            final LBSData.LBSCoordinates coordinates = fragment.coordinateMarkers.get(marker);
            if (coordinates.article != null && coordinates.article.size() > 1) {
                //大坐标下的文章超过1篇，弹出对话框选择文章
                if (fragment.articleDialog == null) {
                    // One popup is kept on the fragment and refilled on later taps instead of
                    // being rebuilt.
                    fragment.articleDialog = new ArticlePopupWindow(fragment.getHostContext(), coordinates.article, coordinates.cid);
                } else {
                    fragment.articleDialog.updateArticles(coordinates.article, coordinates.cid);
                }
                // The listener is set on every show so that closing the popup hides the bubble it
                // came from.
                fragment.articleDialog.setListener(new ArticleDialogListener(MarkerInfoWindowClickListener.this));
                fragment.articleDialog.showAt(fragment.infoWindowView);
            } else if (coordinates.article != null && !coordinates.article.isEmpty()) { //直接进入文章展示
                // The bubble is hidden before the article opens; with an empty or null list
                // neither branch runs and the tap does nothing.
                fragment.hideInfoWindow();
                ArticleActivity.startWithIdAndExtra(fragment.getActivity(), coordinates.article.get(0).articleId, 0, coordinates.cid);
            }
        } else { // 小坐标文章气泡
            fragment.hideInfoWindow();
            final LBSData.LBSCoordinates.Article article = fragment.articleMarkers.get(marker);
            // For the own-location marker the lookup yields null, and the null is passed on.
            ScenicActivity.start(fragment.getActivity(), article);
        }
    }
}
