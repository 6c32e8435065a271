/*
 * Holds one article parsed from JSON and turns its raw HTML into the page the app shows.
 * getProcessedContent passes content through a fixed chain of steps: script insertion, stylesheet
 * swap, read-more footer, image placeholders and, when isVideo is "1", video rewriting. Each step
 * takes a pattern/replacement pair from ArticleDataRegularHelper. The result is cached in
 * processedContent, and the video step fills the videos list as it goes. ArticleImage and
 * ArticleVideo can be written to and rebuilt from a Parcel.
 */
package com.dorvatro.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.dorvatro.AppContext;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ArticleData {

	@SerializedName("magazine_id")
	public String magazineId;

	@SerializedName("url")
	public String url;

	@SerializedName("article_id")
	public String articleId;

	@SerializedName("version")
	public String version;

	@SerializedName("is_video")
	public String isVideo;

	@SerializedName("is_collect")
	public int isCollect;

	@SerializedName("location")
	public ArrayList<Location> location;

	@SerializedName("title")
	public String title;

	@SerializedName("image_url")
	public String imageUrl;

	@SerializedName("content")
	public String content;

	@SerializedName("author")
	public String author;

	@SerializedName("img_list")
	public ArrayList<ArticleImage> imgList;

	/**
	 * Image metadata from img_list. imageSize is split on "|", with part 0 used as width and part
	 * 1 as height when processArticleImage sizes the placeholder.
	 */
	public static class ArticleImage implements Parcelable {
		/** 大图 */
		@SerializedName("image_url")
		public String imageUrl;
		/** 图片ID */
		@SerializedName("id")
		public String id;
		@SerializedName("image_width")
		public String imageWidth;
		/** 小图 */
		@SerializedName("image_small_url")
		public String imageSmallUrl;
		@SerializedName("image_title")
		public String imageTitle;
		@SerializedName("image_gid")
		public String imageGid;
		@SerializedName("image_author")
		public String imageAuthor;
		/** 小图宽度 */
		@SerializedName("image_small_width")
		public String imageSmallWidth;
		@SerializedName("image_source")
		public String imageSource;
		/** 极小图 */
		@SerializedName("image_tiny_url")
		public String imageTinyUrl;
		@SerializedName("image_info")
		public String imageInfo;
		@SerializedName("image_size")
		public String imageSize;

		@Override public int describeContents() {
			return 0;
		}

		/**
		 * The Parcel order differs from the declaration order; the ArticleImage(Parcel)
		 * constructor reads the same twelve strings in exactly this order.
		 */
		@Override public void writeToParcel(Parcel dest, int flags) {
			dest.writeString(this.id);
			dest.writeString(this.imageUrl);
			dest.writeString(this.imageSmallUrl);
			dest.writeString(this.imageAuthor);
			dest.writeString(this.imageSource);
			dest.writeString(this.imageInfo);
			dest.writeString(this.imageWidth);
			dest.writeString(this.imageSmallWidth);
			dest.writeString(this.imageSize);
			dest.writeString(this.imageTinyUrl);
			dest.writeString(this.imageTitle);
			dest.writeString(this.imageGid);
		}

		protected ArticleImage(Parcel in) {
			this.id = in.readString();
			this.imageUrl = in.readString();
			this.imageSmallUrl = in.readString();
			this.imageAuthor = in.readString();
			this.imageSource = in.readString();
			this.imageInfo = in.readString();
			this.imageWidth = in.readString();
			this.imageSmallWidth = in.readString();
			this.imageSize = in.readString();
			this.imageTinyUrl = in.readString();
			this.imageTitle = in.readString();
			this.imageGid = in.readString();
		}

		public ArticleImage() {
		}

		public static final Parcelable.Creator<ArticleImage> CREATOR = new ArticleImageCreator();
	}

	/**
	 * Video details that generateArticleVideo scrapes from a video div rather than Gson binding.
	 * width and height stay 0 when the div lacks w or h.
	 */
	public static class ArticleVideo implements Parcelable
	{
		public int    width;
		public int    height;
		public String id;
		public String src;
		public String source;

		@Override public int describeContents() {
			return 0;
		}

		@Override public void writeToParcel(Parcel dest, int flags) {
			dest.writeString(this.id);
			dest.writeInt(this.width);
			dest.writeInt(this.height);
			dest.writeString(this.src);
			dest.writeString(this.source);
		}

		public ArticleVideo() {
		}

		protected ArticleVideo(Parcel in) {
			this.id = in.readString();
			this.width = in.readInt();
			this.height = in.readInt();
			this.src = in.readString();
			this.source = in.readString();
		}

		public static final Parcelable.Creator<ArticleVideo> CREATOR = new ArticleVideoCreator();
	}

	/**
	 * Cache of the rewritten HTML; when it is null or empty, getProcessedContent rebuilds it from
	 * content.
	 */
	public  String                        processedContent;
	/**
	 * Filled by processArticleVideo with one entry per video div it could parse, in document
	 * order.
	 */
	public  ArrayList<ArticleVideo> videos;

	/**
	 * Once processedContent is set, later calls return it unchanged whatever isFirstCss and
	 * isSubscribed are, so processedContent must be cleared to rebuild with other arguments.
	 */
	public String getProcessedContent(boolean isFirstCss, boolean isSubscribed) {
		if (TextUtils.isEmpty(this.processedContent)) {
			// content must be non-null. The order sets placement: initJs runs first and leaves a
			// </body> after its script, so the footer replaces that tag and lands after the
			// script.
			this.processedContent = this.content;

			// 插入JS
			this.processedContent = this.initJs(this.processedContent);

			// 导入CSS
			this.processedContent = this.initCss(this.processedContent, isFirstCss);

			// 插入查看更多的按钮
			this.processedContent = this.insertReadMoreJs(this.processedContent, isSubscribed);

			// 处理文章里的图片
			this.processedContent = this.processArticleImage(this.processedContent);

			// 处理视频
			if (TextUtils.equals("1", isVideo)) {
				this.processedContent = this.processArticleVideo(this.processedContent);
			}
		}

		return this.processedContent;
	}

	/**
	 * Replaces each </head> with AppContext.articleHeadEnd. Then, if reading styleJsPath gives
	 * non-empty text, that text is inlined in a script block before every </body>.
	 */
	private String initJs(String content) {
		String               resultStr = content.replaceAll("</head>", AppContext.articleHeadEnd);
		String               jsStr     = com.cng.core.util.FileUtils.readFile(AppContext.styleJsPath);
		String[]             arr       = null;
		if (TextUtils.isEmpty(jsStr) == false) {
			arr = ArticleDataRegularHelper.getJsRegular(jsStr);
			resultStr = resultStr.replaceAll(arr[0], arr[1]);
		}
		return resultStr;
	}

	private String initCss(String resultStr, boolean isFirstCss) {
		resultStr = resultStr.replaceAll(ArticleDataRegularHelper.getCssRegular(isFirstCss)[0], ArticleDataRegularHelper.getCssRegular(isFirstCss)[1]);
		return resultStr;
	}

	private String insertReadMoreJs(String resultStr, boolean isSubscribed) {
		resultStr = resultStr.replaceAll(ArticleDataRegularHelper.getReadMoreJsRegular(isSubscribed)[0], ArticleDataRegularHelper.getReadMoreJsRegular(isSubscribed)[1]);
		return resultStr;
	}

	/**
	 * For each image whose imageSize parses, swaps its div and img tag for a sized placeholder.
	 * The width is screenWidth divided by screenDensity, minus 5, and the height keeps the
	 * width|height ratio.
	 */
	private String processArticleImage(String resultStr) {
		if (imgList != null && imgList.size() > 0) {
			for (ArticleImage articleImage : imgList) {
				// Any failure skips only that image: a null imageSize, no "|" separator,
				// non-numeric parts, or a zero width that makes the division throw.
				try {
					String[] wh = articleImage.imageSize.split("\\|");
					// Example: if AppContext.screenWidth / AppContext.screenDensity is 360, w is 355; for "800|600", h
					// is 600 * 355 / 800 = 266 after integer division.
					int w = (int) (AppContext.screenWidth / AppContext.screenDensity - 5.0F);
					int h = Integer.parseInt(wh[1]) * w / Integer.parseInt(wh[0]);
					resultStr = resultStr.replaceAll(
							ArticleDataRegularHelper.getArticleImageRegular(articleImage.id, w, h)[0],
							ArticleDataRegularHelper.getArticleImageRegular(articleImage.id, w, h)[1]);
				} catch (Exception e) {
					continue;
				}
			}
		}
		return resultStr;
	}

	/**
	 * Rewrites only when videos is null or empty, so a call made after videos were found returns
	 * the HTML untouched.
	 */
	private String processArticleVideo(String resultStr) {
		// 视频标签替换
		if (videos == null || videos.size() == 0) {
			videos = new ArrayList<ArticleVideo>();
			if (!TextUtils.isEmpty(resultStr)) {
				Pattern pattern = Pattern.compile(ArticleDataRegularHelper.getVideoDivRegular());
				Matcher matcher = pattern.matcher(resultStr);
				// appendReplacement copies the text between matches into sb, and appendTail adds
				// what follows the last match. Together they rebuild the whole string with only
				// the handled divs changed.
				StringBuffer sb = new StringBuffer();
				while (matcher.find()) {
					String divStr = matcher.group();

					if (!TextUtils.isEmpty(divStr)) {
						ArticleVideo video = generateArticleVideo(divStr);
						if (video != null) {
							videos.add(video);

							// 替换视频的图片及触发事件
							divStr = replaceVideoImg(divStr, video);

							// 替换视频的JS
							divStr = replaceVideoJs(divStr);
						} else {
							// Skipping appendReplacement leaves this match as it was, because the
							// next appendReplacement or appendTail copies it along with the
							// surrounding text.
							continue;
						}

						matcher.appendReplacement(sb, divStr);
					}
				}
				matcher.appendTail(sb);
				resultStr = sb.toString();
			}
		}

		return resultStr;
	}

	/**
	 * Points every src in the matched fragment at empty.png and sets the video's computed width
	 * and height.
	 */
	private String replaceVideoImg(String resultStr, ArticleVideo video) {
		resultStr = resultStr.replaceAll(ArticleDataRegularHelper.getVideoImgRegular(video)[0], ArticleDataRegularHelper.getVideoImgRegular(video)[1]);
		return resultStr;
	}

	private String replaceVideoJs(String resultStr) {
		resultStr = resultStr.replaceAll(ArticleDataRegularHelper.getVideoJsRegular()[0], ArticleDataRegularHelper.getVideoJsRegular()[1]);
		return resultStr;
	}

	/**
	 * Returns null only when parsing throws, for example when w is "0" (division by zero) or has
	 * too many digits for an int. Missing attributes come back as empty strings instead.
	 */
	private ArticleVideo generateArticleVideo(String divStr) {
		try {
			ArticleVideo video = new ArticleVideo();

			video.id = getSubElement(divStr, "id");

			video.src = getSubElement(divStr, "src");

			video.source = getSubElement(divStr, "source");

			String w = getSubElement(divStr, "w");
			String h = getSubElement(divStr, "h");
			// Both attributes must be present; otherwise width and height stay 0 while id, src and
			// source are still set.
			if (!TextUtils.isEmpty(w) && !TextUtils.isEmpty(h)) {
				int wInt = Integer.parseInt(w);
				int hInt = Integer.parseInt(h);
				// Keeps the aspect ratio at width AppContext.screenWidth: w="640" and h="360" with screenWidth at 1080
				// give 1080 by 607.
				hInt = hInt * AppContext.screenWidth / wInt;
				wInt = AppContext.screenWidth;
				video.width = wInt;
				video.height = hInt;
			}
			return video;

		} catch (Exception e) { }

		return null;
	}

	/**
	 * Returns group 1 of the first match for the attribute, or an empty string when nothing
	 * matches. id takes word characters, src and source take anything up to the closing quote, and
	 * w and h take digits with an optional px suffix.
	 */
	private String getSubElement(String str, String attrName) {
		String regStr = "";
		if (attrName.equals("id")) {
			regStr = attrName + "\\s*=\\s*\"\\s*([\\w]+)\\s*\"";
		} else if (attrName.equals("src") || attrName.equals("source")) {
			regStr = attrName + "\\s*=\\s*\"\\s*([^\"]+)\"";
		} else if (attrName.equals("w") || attrName.equals("h")) {
			// For example, w="640px" yields 640 and h = "360" yields 360.
			regStr = attrName + "\\s*=\\s*\"\\s*([\\d]+)(?:px)?\\s*\"";
		}

		Pattern pattern = Pattern.compile(regStr);
		Matcher matcher = pattern.matcher(str);
		while (matcher.find()) {
			return matcher.group(1);
		}

		return "";
	}
}
