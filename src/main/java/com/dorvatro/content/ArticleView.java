/*
 * Article detail screen contract: loading indicator, article data, toast messages, and content or
 * empty display.
 */
package com.dorvatro.content;

import com.dorvatro.bean.ArticleData;

/**
 * 文章详情视图接口
 */
public interface ArticleView {

  void showLoading();

  void dismissLoading();

  ArticleData getArticleData();

  void showToast(String error);

  void showContent();

  void showEmpty();
}
