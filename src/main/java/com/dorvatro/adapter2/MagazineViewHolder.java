/*
 * Cell for one magazine: the constructor finds the views and fixes the cover's aspect ratio,
 * bindMagazine fills them and picks badges and button state from the Magazine fields, and onClick
 * routes taps. A tap on the card opens MagazineCoverActivity, and a tap on the buy button hands
 * the magazine to the MagazineView listener given through setListener. Both targets share one
 * one-second debounce kept in lastClickTime.
 */
package com.dorvatro.adapter2;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvatro.R;
import com.dorvatro.activity.MagazineCoverActivity;
import com.dorvatro.bean.db.Magazine;
import com.dorvatro.content.MagazineView;
import com.dorvatro.utils.TimeUtils;
import com.dorvatro.view.CngDraweeView;

import java.util.Date;

public class MagazineViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    private Context context;

    private Magazine magazine;

    private CngDraweeView coverImage;

    /**
     * 已购买标记
     */
    private TextView buyButton;

    /**
     * 价格
     */
    private TextView priceText;

    private TextView titleText;

    private TextView cateText;

    private LinearLayout priceLayout;

    private ImageView freeBadge;

    private ImageView newIssueBadge;

    private long lastClickTime = 0;

    private MagazineView listener;

    public MagazineViewHolder(View itemView, Context context) {
        super(itemView);
        this.context = context;
        coverImage = (CngDraweeView) itemView.findViewById(R.id.draweeview_magazine);
        // Set once here, since every bound magazine uses the same cover shape.
        coverImage.setAspectRatio(0.71748877F);
        newIssueBadge = (ImageView) itemView.findViewById(R.id.imagview_news);
        priceLayout = (LinearLayout) itemView.findViewById(R.id.magazine_price);
        buyButton = (TextView) itemView.findViewById(R.id.textview_buy);
        priceText = (TextView) itemView.findViewById(R.id.textview_price);
        titleText = (TextView) itemView.findViewById(R.id.textview_title);
        cateText = (TextView) itemView.findViewById(R.id.textview_typedata);
        freeBadge = (ImageView) itemView.findViewById(R.id.imageview_free);
        // The card and the buy button both route to onClick, which tells them apart by view id.
        itemView.findViewById(R.id.liearlayout_magazine).setOnClickListener(this);
        buyButton.setOnClickListener(this);
    }

    public void setListener(MagazineView listener) {
        this.listener = listener;
    }

    public void bindMagazine(Magazine magazine) {
        this.magazine = magazine;
        coverImage.setImageURI(Uri.parse(magazine.magazineCoverSmall));
        titleText.setText(magazine.magazineTitle);
        priceText.setText(String.format(
                itemView.getResources().getString(R.string.magazine_item_price), magazine.price + ""));
        // The category line is hidden when the category is empty or equals the localized book-type
        // string; otherwise it shows the category, year and month.
        if (TextUtils.isEmpty(magazine.magazineCate) || context.getResources().getString(R.string.str_magazine_type_book).equals(magazine.magazineCate)) {
            cateText.setVisibility(View.GONE);
        } else {
            cateText.setText(String.format(itemView.getResources().getString(R.string.magazine_item_cate_date), magazine.magazineCate,magazine.magazineYear,magazine.magazineMonth));
            cateText.setVisibility(View.VISIBLE);
        }
        if (isNewIssue(magazine)) {
            newIssueBadge.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the badge's space, so the layout does not shift
            // between new and older issues.
            newIssueBadge.setVisibility(View.INVISIBLE);
        }
        if (isFree(magazine)) {
            // A zero price hides the whole price block and shows the free badge instead.
            priceLayout.setVisibility(View.GONE);
            freeBadge.setVisibility(View.VISIBLE);
        } else {
            priceLayout.setVisibility(View.VISIBLE);
            freeBadge.setVisibility(View.GONE);
        }

        // A purchased item hides only the price text, keeping its space, and turns the buy button
        // into a selected, non-clickable bought label. The else branch restores every one of these
        // properties because holders are reused.
        if (isPurchased(magazine)) {
            priceText.setVisibility(View.INVISIBLE);
            buyButton.setText(context.getResources().getString(R.string.magazine_buyed));
            buyButton.setSelected(true);
            buyButton.setClickable(false);
        } else {
            priceText.setVisibility(View.VISIBLE);
            buyButton.setText(context.getResources().getString(R.string.magazine_buy));
            buyButton.setSelected(false);
            buyButton.setClickable(true);
        }
    }

    private boolean isPurchased(Magazine magazine) {
        // Any non-zero value counts as purchased.
        return magazine.purchased != 0;
    }

    /**
     * 免费
     */
    private boolean isFree(Magazine magazine) {
        return magazine.price == 0;
    }

    private boolean isNewIssue(Magazine magazine) {
        try {
            Date date = new Date();
            // Date.getYear counts from 1900 and getMonth from 0, so both are shifted to a full
            // year and a 1-based month to match the stored strings.
            int currYear = date.getYear() + 1900;
            int currMonth = date.getMonth() + 1;

            // True only when the year and month both parse and equal the current ones; empty
            // fields fall through to false.
            if (!TextUtils.isEmpty(magazine.magazineYear) && !TextUtils.isEmpty(magazine.magazineMonth)) {
                int magYear = Integer.parseInt(magazine.magazineYear);
                int magMonth = Integer.parseInt(magazine.magazineMonth);
                return currYear == magYear && currMonth == magMonth;
            }
        } catch (NumberFormatException e) {
            Log.e("MagazineViewHolder", e.getMessage());
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public void onClick(View view) {
        // Shared debounce: a tap on either target within one second of the last accepted tap is
        // dropped.
        if (TimeUtils.isWithinOneSecond(lastClickTime)) {
            return;
        }
        lastClickTime = System.currentTimeMillis();

        switch (view.getId()) {
            case R.id.liearlayout_magazine:
                MagazineCoverActivity.start((Activity) context, magazine);
                break;
            case R.id.textview_buy:
                listener.showMagazine(magazine);
                break;
            default:
                break;
        }
    }
}
