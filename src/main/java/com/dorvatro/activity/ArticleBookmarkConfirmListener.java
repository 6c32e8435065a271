/*
 * Confirm callback for a prompt dialog. When the user accepts, it saves the given bookmark record
 * through DBUtils, with the article activity as context, and then shows a success toast from a
 * string resource.
 */
package com.dorvatro.activity;

import com.dorvatro.R;
import com.dorvatro.bean.db.BookmarkAndCollect;
import com.dorvatro.bean.db.DBUtils;
import com.dorvatro.utils.ToastUtils;
import com.dorvatro.view.PromptDialog;

class ArticleBookmarkConfirmListener implements PromptDialog.ConfirmCallback {
    final ArticleActivity activity;
    private final BookmarkAndCollect bookmark;

    ArticleBookmarkConfirmListener(ArticleActivity activity, BookmarkAndCollect bookmark) {
        this.activity = activity;
        this.bookmark = bookmark;
    }

    @Override
    public void onConfirm() {
        // The save runs before the toast, so the toast appears only if the save returns without
        // throwing.
        DBUtils.addBookMark(activity, bookmark);
        ToastUtils.showToastResource(R.string.str_article_mark_success);
    }
}
