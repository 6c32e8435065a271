/*
 * Supplies pages for an image banner that scrolls without end. With two or more records it reports
 * a very large page count and maps each page index back to a record by modulo. Each page is a new
 * image view that is added to the container, and it is removed when the pager discards it.
 * setRecords does not notify the pager; the caller must call notifyDataSetChanged, as
 * HomeAdHolder.bind does.
 */
package com.dorvatro.adapter;

import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorvatro.R;
import com.dorvatro.bean.HomeData;
import com.dorvatro.content.HomeView;
import com.dorvatro.view.CngDraweeView;

import java.util.List;

public class BannerPagerAdapter extends PagerAdapter {

    private List<HomeData.RecordsTop> records;
    /**
     * Package-visible so BannerClickListener can reach the HomeView when a page is tapped.
     */
    HomeView clickListener;

    public BannerPagerAdapter(HomeView clickListener) {
        this.clickListener = clickListener;
    }

    public void setRecords(List<HomeData.RecordsTop> records) {
        this.records = records;
    }

    @Override
    public int getCount() {
        // A null or empty list gives zero pages, so instantiateItem is never asked to take a
        // modulo by zero.
        if (records == null || records.size() == 0) {
            return 0;
        } else if (records.size() == 1) {
            // A single record stays a single page, so it cannot be swiped in a loop.
            return 1;
        } else {
            // Integer.MAX_VALUE pages lets two or more records repeat as the user swipes, with no
            // end in practice.
            return Integer.MAX_VALUE;
        }
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        // Each page's key object is the view itself, because instantiateItem returns the view it
        // added.
        return arg0 == arg1;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        CngDraweeView adView = (CngDraweeView) LayoutInflater.from(container.getContext())
                .inflate(R.layout.item_home_ad, container, false);
        int newPosition = position % records.size();
        HomeData.RecordsTop record = records.get(newPosition);
        String imgUrl = record.imageUrl;
        // With an empty URL the page shows no image but stays clickable.
        if (!TextUtils.isEmpty(imgUrl)) {
            adView.setImageURI(Uri.parse(imgUrl));
        }
        adView.setOnClickListener(new BannerClickListener(this, record));
        container.addView(adView);
        return adView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    /**
     * Gives a starting page that is a whole multiple of the record count, so it maps to record 0
     * and leaves room to swipe backwards.
     */
    public int getVirtualCount() {
        if (records == null || records.size() == 0) {
            return 0;
        } else {
            int count = records.size();
            // For example, 3 records give 3 * (200 / 3) = 3 * 66 = 198, and 198 % 3 = 0. Above 200
            // records the integer division yields 0.
            return count * (200 / count);
        }
    }
}
