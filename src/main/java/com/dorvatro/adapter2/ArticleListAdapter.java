/*
 * ListView adapter that renders each article into an ArticleItemView, reusing the recycled view
 * when one is given. It stores the list reference it receives rather than a copy, and setArticles
 * swaps that reference and triggers a redraw.
 */
package com.dorvatro.adapter2;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.dorvatro.bean.LBSData;
import com.dorvatro.view.ArticleItemView;

import java.util.List;

public class ArticleListAdapter extends BaseAdapter {

    private Context context;

    private List<LBSData.LBSCoordinates.Article> articles;

    public ArticleListAdapter(Context context, List<LBSData.LBSCoordinates.Article> articles) {
        this.context = context;
        this.articles = articles;
    }

    public void setArticles(List<LBSData.LBSCoordinates.Article> articles) {
        this.articles = articles;
        notifyDataSetChanged();
    }

    public int getCount() {
        // A null list counts as empty, giving zero rows.
        return articles != null ? articles.size() : 0;
    }

    public LBSData.LBSCoordinates.Article getArticle(int i) {
        return articles != null ? articles.get(i) : null;
    }

    public long getItemId(int i) {
        // The position doubles as the id, so ids do not stay with an article after setArticles.
        return i;
    }

    @Override
    public Object getItem(int i) {
        return getArticle(i);
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ArticleItemView itemView;
        // The cast holds because this adapter only ever creates ArticleItemView rows.
        if (view != null) {
            itemView = (ArticleItemView) view;
        } else {
            itemView = new ArticleItemView(context);
        }
        if (i < articles.size()) {
            LBSData.LBSCoordinates.Article article = articles.get(i);
            // A null entry leaves the recycled view showing whatever it last displayed.
            if (article != null) {
                itemView.setdata(article);
            }
        }
        return itemView;
    }
}
