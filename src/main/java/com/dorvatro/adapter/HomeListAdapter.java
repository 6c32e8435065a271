/*
 * Builds the home feed: a banner row at position 0, a recommend row at position 1, the content
 * items, and a footer as the last position when hasFooter is true. View types 100, 101 and 102
 * choose the layout, and items are found by subtracting the two header rows from the position.
 * Banner records are kept apart from the list items and redrawn with notifyItemChanged(0). Each
 * banner holder builds its own BannerPagerAdapter, which sends clicks to the same HomeView.
 */
package com.dorvatro.adapter;

import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorvatro.R;
import com.dorvatro.bean.HomeData;
import com.dorvatro.content.HomeView;
import com.dorvatro.view.BannerADView;
import com.dorvatro.view.BaseListAdapter;
import com.dorvatro.view.CngDraweeView;
import com.dorvatro.view.DotLayout;

import java.util.List;

/**
 * Home
 */
public class HomeListAdapter extends BaseListAdapter<RecyclerView.ViewHolder, HomeData.HomeListItem> {

    /**
     * Package-visible because HomeAdHolder and BannerPageChangeListener read it through the outer
     * reference.
     */
    List<HomeData.RecordsTop> adRecords;
    /**
     * Receives both banner clicks, through BannerPagerAdapter, and list clicks, through
     * HomeItemClickListener.
     */
    HomeView listener;

    public HomeListAdapter(HomeView listener) {
        this.listener = listener;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case 100:
                View headerView = LayoutInflater.from(parent.getContext()).inflate(
                        R.layout.item_home_header, parent, false);
                holder = new HomeAdHolder(headerView);
                break;
            case 101:
                View recommendView = LayoutInflater.from(parent.getContext()).inflate(
                        R.layout.item_home_recommand, parent, false);
                holder = new HomeRecommendHolder(recommendView);
                break;
            case 102:
                View itemView = LayoutInflater.from(parent.getContext()).inflate(
                        R.layout.item_home, parent, false);
                holder = new HomeItemHolder(itemView);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The recommend row (101) binds nothing, and this method does not handle the footer type.
        switch (getItemViewType(position)) {
            case 100:
                // The banner binds only when records exist. An empty list would make the modulo
                // inside bind divide by zero.
                if (adRecords != null && adRecords.size() > 0 ) {
                    ((HomeAdHolder) holder).bind(adRecords);
                }
                break;
            case 102:
                // For example, position 4 reads item index 2, because the two header rows come
                // first.
                int index = position - getHeaderCount();
                HomeData.HomeListItem item = (HomeData.HomeListItem)getItems().get(index);
                if (item != null) {
                    ((HomeItemHolder) holder).bind(item);
                    // A new listener is made on each bind, so the click carries the position of
                    // the row's current content.
                    holder.itemView.setOnClickListener(new HomeItemClickListener(this, position));
                }
                break;
        }
    }

    @Override
    public int getHeaderCount() {
        // Always two fixed rows, the banner and the recommend row, even when there are no banner
        // records.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        int result = 102;
        if (position == 0) {
            result = 100;
        } else if (position == 1) {
            result = 101;
        } else {
            // For example, with a footer and getItemCount of 10, position 9 returns 1000 and
            // positions 2 to 8 return 102.
            if (hasFooter() && (position == (getItemCount() - 1)))  {
                result = 1000;
            } else {
                result = 102;
            }
        }
        return result;
    }

    /**
     * Only stores the list. Call refreshAdRecords afterwards to redraw the banner.
     */
    public void setAdRecords(List<HomeData.RecordsTop> records) {
        this.adRecords = records;
    }

    public void refreshAdRecords() {
        // Redraws only row 0, the banner, and leaves the list rows alone.
        notifyItemChanged(0);
    }

    public void refreshRecords() {
        notifyDataSetChanged();
    }


    /**
     * 首页Banner ItemView
     */
    class HomeAdHolder extends RecyclerView.ViewHolder {

        // enclosing adapter, read by the page change listener
        final HomeListAdapter outer = HomeListAdapter.this;

        TextView descView;
        DotLayout dotLayout;
        private BannerADView bannerView;
        private BannerPagerAdapter adapter;

        public HomeAdHolder(View itemView) {
            super(itemView);

            bannerView = (BannerADView) itemView.findViewById(R.id.home_viewpager);
            descView = (TextView) itemView.findViewById(R.id.txt_home_ad_des);
            dotLayout = (DotLayout) itemView.findViewById(R.id.home_ad_dotlayout);

            // listener is the enclosing adapter's HomeView, so banner taps go to the same receiver
            // as list taps.
            adapter = new BannerPagerAdapter(listener);
            bannerView.setAdapter(adapter);
        }

        public void bind(List<HomeData.RecordsTop> records) {
            // Read before the data changes, to tell a first bind (index 0) from a rebind after the
            // user has scrolled.
            int currentIndex = bannerView.getCurrentItem();

            adapter.setRecords(records);
            adapter.notifyDataSetChanged();

            // On first bind, jumps to the virtual start page, for example 198 for 3 records, so
            // the user can swipe either way.
            if (currentIndex < 1) {
                bannerView.setCurrentItem(adapter.getVirtualCount());
            }

            // current position
            currentIndex = bannerView.getCurrentItem();
            // For example, page 198 with 3 records gives 0, so the caption and dot start on the
            // first record.
            int newPosition = currentIndex % records.size();

            descView.setText(adRecords.get(newPosition).source);

            // The dot count is reset on each bind, so a changed record count redraws the
            // indicator.
            dotLayout.setDotCount(records.size());
            dotLayout.setCurrentPosition(newPosition);

            // Uses the page change listener so the caption and dots follow later swipes as well as
            // this bind.
            bannerView.setOnPageChangeListener(new BannerPageChangeListener(this));
            bannerView.startAutoScroll();
        }

    }


    /**
     * 推荐
     */
    private class HomeRecommendHolder extends RecyclerView.ViewHolder {

        public HomeRecommendHolder(View itemView) {
            super(itemView);
        }

    }


    /**
     * 首页列表项
     */
    private class HomeItemHolder extends RecyclerView.ViewHolder {

        private CngDraweeView imageView;
        private TextView authorView;
        private TextView titleView;

        public HomeItemHolder(View itemView) {
            super(itemView);
            imageView = (CngDraweeView) itemView.findViewById(R.id.home_item_draweeview);
            titleView = (TextView) itemView.findViewById(R.id.txt_home_item_title);
            authorView = (TextView) itemView.findViewById(R.id.txt_home_item_des);
        }

        public void bind(HomeData.HomeListItem item) {
            if (item instanceof HomeData.NewsList) {// news items are not bound
            } else if (item instanceof HomeData.RecordsList) {
                HomeData.RecordsList record = (HomeData.RecordsList)item;

                // Only the big image variant of the record is used for this row.
                String imageUrl = record.imageBigUrl;
                if (!TextUtils.isEmpty(imageUrl)) {
                    imageView.setImageURI(Uri.parse(imageUrl));
                }
                titleView.setText(record.title);
                authorView.setText(record.author);
            }
        }

    }

}
