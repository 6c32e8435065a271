/*
 * RecyclerView adapter that shows articles with the item_lbs layout in ArticleViewHolder rows, and
 * onCreateViewHolder and onBindViewHolder hand off to createArticleHolder and bindItem. It keeps
 * its own LinkedList, which setArticles empties and refills from the given list before a full
 * redraw, so later changes to the caller's list are not seen.
 */
package com.dorvatro.adapter2;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorvatro.R;
import com.dorvatro.bean.LBSData;

import java.util.LinkedList;
import java.util.List;

public class ArticleRecyclerAdapter extends RecyclerView.Adapter {

    private Context context;

    private List<LBSData.LBSCoordinates.Article> articles;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createArticleHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createArticleHolder is the only place holders come from.
        bindItem((ArticleViewHolder) holder, position);
    }

    public ArticleRecyclerAdapter(Context context) {
        this.context = context;
        this.articles = new LinkedList<>();
    }
    
    public ArticleViewHolder createArticleHolder(ViewGroup parent, int viewType) {

        // Inflated against the parent (not attached), so the root's layout_* attributes apply.
        View view = LayoutInflater.from(context).inflate(R.layout.item_lbs, parent, false);
        ArticleViewHolder holder = new ArticleViewHolder(view, context);

        return holder;
    }

    public void bindItem(ArticleViewHolder holder, int position) {
        // Only the first row gets an unindented divider; every later row's line image is indented
        // by 5dp.
        if (position == 0) {
            holder.setLinePadding(false);
        } else {
            holder.setLinePadding(true);
        }
        if (position < articles.size()) {
            // get on a LinkedList walks the nodes, so the cost of binding grows with the position.
            LBSData.LBSCoordinates.Article article = articles.get(position);
            if (article != null) {
                holder.bindArticle(article);
            }
        }
    }

    @Override
    public int getItemCount() {
        return articles.size();
    }

    public void setArticles(List<LBSData.LBSCoordinates.Article> articles) {
        this.articles.clear();
        // addAll throws on a null list, so callers pass an empty list to clear the adapter.
        this.articles.addAll(articles);
        notifyDataSetChanged();
    }

}
