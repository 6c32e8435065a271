/*
 * One swipeable shopping-cart row. bind fills the select state, cover, title, price and category
 * text from a Shopcar. The holder handles taps itself on the select icon, the delete area and the
 * magazine area. Select and delete go to the ShopcarView set through setActionListener. A tap on
 * the magazine area opens MagazineCoverActivity. Taps are filtered by a 300 ms check against the
 * last handled tap.
 */
package com.dorvatro.adapter2;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvatro.R;
import com.dorvatro.activity.MagazineCoverActivity;
import com.dorvatro.bean.db.Shopcar;
import com.dorvatro.content.ShopcarView;
import com.dorvatro.utils.MagazineConverter;
import com.dorvatro.utils.TimeUtils;
import com.dorvatro.view.CngDraweeView;
import com.dorvatro.view.PromptDialog;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.marshalchen.ultimaterecyclerview.swipe.SwipeLayout;

public class ShopcarViewHolder extends UltimateRecyclerviewViewHolder implements View.OnClickListener {
    private Context context;
    private ImageView selectView;
    private CngDraweeView coverView;
    private TextView titleView;
    private TextView typeView;
    private TextView priceView;
    Shopcar shopcar;
    /**
     * Must be set before a select tap or a confirmed delete, since both call it without a null
     * check.
     */
    ShopcarView actionListener;
    /**
     * Time in milliseconds of the last handled tap. It starts at 0 and is updated only when a tap
     * passes the time check.
     */
    private long lastClickTime = 0;

    public void setActionListener(ShopcarView actionListener) {
        this.actionListener = actionListener;
    }

    public ShopcarViewHolder(View itemView, Context _context) {
        super(itemView);
        this.context = _context;
        findViews(itemView);
        // swipeLayout comes from the superclass. It is set to drag from the right edge in LayDown
        // mode, exposing the delete area.
        configureSwipe();
        bindListeners();
    }

    private void bindListeners() {
        // Only the select icon is wired here; the magazine and delete areas get this listener in
        // findViews.
        View view = selectView;
        view.setOnClickListener(this);
    }

    private void configureSwipe() {
        swipeLayout.setDragEdge(SwipeLayout.DragEdge.Right);
        swipeLayout.setShowMode(SwipeLayout.ShowMode.LayDown);
    }

    private void findViews(View itemView) {
        // The magazine area and delete area send their clicks to this holder's onClick as well.
        itemView.findViewById(R.id.relative_magazine).setOnClickListener(this);
        itemView.findViewById(R.id.liearlayout_delete).setOnClickListener(this);

        selectView = (ImageView) itemView.findViewById(R.id.imageview_select);
        coverView = (CngDraweeView) itemView.findViewById(R.id.draweeview_magazine);
        // Fixes the cover to this aspect ratio so every row's cover has the same shape.
        coverView.setAspectRatio(0.71748877F);

        titleView = (TextView) itemView.findViewById(R.id.textview_title);
        typeView = (TextView) itemView.findViewById(R.id.textview_type);
        priceView = (TextView) itemView.findViewById(R.id.textview_price);
    }

    public void bind(Shopcar shopcar) {
        this.shopcar = shopcar;

        // The icon's selected state mirrors the entry. onClick later reads selectView.isSelected()
        // to pick the delete prompt text.
        selectView.setSelected(shopcar.isSelected);
        coverView.setImageURI(Uri.parse(shopcar.getMagazine_cover_small()));

        titleView.setText(shopcar.getMagazine_title());
        // The price is turned into a string by concatenation and then placed into the price format
        // resource.
        priceView.setText(String.format(itemView.getResources().getString(R.string.magazine_item_price),
                shopcar.getPrice() + ""));

        // A category other than the book-type string shows category, year and month through a
        // format. A book shows only the book-type text.
        if (!this.context.getResources().getString(R.string.str_magazine_type_book).equals
                (shopcar.getMagazine_cate())) {
            typeView.setText(String.format(itemView.getResources().getString(R.string
                            .magazine_item_cate_date), shopcar.getMagazine_cate(),
                    shopcar.getMagazine_year(), shopcar.getMagazine_month()));
        } else {
            typeView.setText(this.context.getResources().getString(R.string
                    .str_magazine_type_book));
        }
    }

    @Override
    public void onClick(View v) {
        // A tap is handled only when TimeUtils.isWithinMillis returns false for the last handled
        // time and 300. Only handled taps reset lastClickTime.
        if (!TimeUtils.isWithinMillis(lastClickTime, 300)) {
            lastClickTime = System.currentTimeMillis();

            switch (v.getId()) {
                case R.id.imageview_select:
                    actionListener.selectShop(shopcar);
                    break;
                case R.id.liearlayout_delete:
                    String message;
                    // A selected entry gets the first prompt text and an unselected one the
                    // second, so the wording follows the entry's select state.
                    if (selectView.isSelected()) {
                        message = context.getString(R.string.str_shopcar_delete_prompt1);
                    } else {
                        message = context.getString(R.string.str_shopcar_delete_prompt2);
                    }

                    // Only a message and callback are set here, and the dialog is opened with
                    // display() rather than show().
                    new PromptDialog.ConfirmDialogBuilder(context)
                            .setMessage(message)
                            .setCallback(new ShopcarDeleteConfirm(this))
                            .create()
                            .display();

                    break;
                case R.id.relative_magazine:
                    // context must be an Activity for this cast. The cart entry is converted to a
                    // magazine before it is passed on.
                    MagazineCoverActivity.start((Activity) context,
                            MagazineConverter.toMagazine(shopcar));
                    break;
            }
        }
    }
}
