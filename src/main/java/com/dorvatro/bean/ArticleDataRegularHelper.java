/*
 * Builds the pattern/replacement pairs that ArticleData applies with String.replaceAll to rewrite
 * article HTML, plus one bare pattern for finding video blocks. Index 0 of each returned array is
 * the pattern and index 1 is the replacement, so a $ or backslash in a replacement is read as a
 * group reference or escape.
 */
package com.dorvatro.bean;

import com.dorvatro.AppContext;

import java.util.regex.Matcher;

public class ArticleDataRegularHelper {
	/** 获取处理文章图片的正则 */
	public static String[] getArticleImageRegular(String id, int w, int h) {
		// The placeholder centers a 180-by-37 logo. For w=355 and h=266, the margins are 355/2-90
		// = 87 and 266/2-18 = 115.
		return new String[] { "(?i)<div\\s*class=\"[^\"]*img\">\\s*<img\\s*[^>]*id=\\s*\""
				+ id + "\"\\s*[^>]*src=\\s*\"[^\"]*\"[^>]*>",
				"<div class=\"img\"  id=\"" + id
						+ "\" onclick=\"window.local.show(this.id)\" style=\"border:2px solid #d3d3d3; background-color:#999999;width:"
						+ w + "px;height:" + h + "px;\">"
						+ "<img  src=\"file:///android_asset/logo.png\" width=\"180px\" height=\"37px\" style=\"margin-left:"
						+ (w / 2 - 90) + "px;margin-top:" + (h / 2 - 18)+"px\"/>" };
	}

	/**
	 * 获取处理下方添加"查看更多"的正则,参数true:添加"查看更多"按钮;参数false:不添加
	 */
	public static String[] getReadMoreJsRegular(boolean isSubscribed) {
		// Every </body> gets the footer; the clickable image that calls window.local.go() is added
		// only when isSubscribed is true.
		return new String[] { "</body>", isSubscribed ?
				"</br><div align=\"center\" style=\"margin-bottom:50px\"><img onclick=\"window.local.go()\" src=\"file:///android_asset/more_articles.png\" width=\"170px\" height=\"30px\" /><div></body>" :
				"</br><div align=\"center\" style=\"margin-bottom:50px\"><div></body>" };
	}

	/**
	 * 获取处理CSS的正则
	 */
	public static String[] getCssRegular(boolean isFirstCss) {
		// Case-insensitive. Each matching stylesheet link is replaced, so two links become two
		// identical links to the chosen path.
		return new String[] { "(?i)<\\s*link\\s*href=\"[^\"]+\\.css\"[^>]*>",
				isFirstCss ?
						"<link href=\"file://" + AppContext.styleNightCssPath
								+ "\" rel=\"stylesheet\" type=\"text/css\" />" :
						"<link href=\"file://" + AppContext.styleCssPath
								+ "\" rel=\"stylesheet\" type=\"text/css\" />" };
	}

	/**
	 * 获取处理JS正则
	 * @param jsStr JS内容
	 */
	public static String[] getJsRegular(String jsStr) {

		// quoteReplacement keeps any $ and backslashes in the script literal when this pair is
		// passed to replaceAll.
		return new String[] { "</body>",
				"<script language=\"javascript\" type=\"text/javascript\"> " + Matcher.quoteReplacement(jsStr)
						+ "</script></body> " };
	}

	/**
	 * 获取替换视频图片的正则
	 * @param video ArticleVideo对象
	 */
	public static String[] getVideoImgRegular(ArticleData.ArticleVideo video) {
		return new String[] { "src\\s*=\\s*\"\\s*[^\"]+\"",
				"src=\"file:///android_asset/empty.png\" width=\"" + video.width + "\"  height=\"" + video.height +"\"" };
	}

	/**
	 * 点击视频后要触发的JS
	 */
	public static String[] getVideoJsRegular() {
		return new String[] { "<\\s*div\\s*class\\s*=\\s*\"video\"",
				"<div  class=\"video\" onclick=\"window.local.showVideo(this.getAttribute('source'))\" " };
	}

	/**
	 * 获取剪切"视频div"标签内容的正则
	 */
	public static String getVideoDivRegular() {
		return "<\\s*div\\s*class\\s*=\\s*\"video\"[^>]*>\\s*<\\s*img\\s*[^>]*>";
	}


}
