/*
 * Holds one magazine article: its HTML body, ids, flags, image list, locations and optional video
 * entries, filled either from a server JSON reply or from a database cursor. parseJSON reads the
 * fields, builds the image and location lists, then reorders the images to follow the order of
 * their tags in the HTML. cacheContent must come after parsing, because it rewrites mContent in
 * place using imgs and, for videos, a vedioList it builds from that same content. beanToValues and
 * curToBean map the article to and from table columns, and ArticleImage does the same for each
 * image.
 */
package com.dorvatro.bean;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;
import android.util.Log;

import com.dorvatro.AppContext;
import com.lanbelia.db.IDB;
import com.lanbelia.db.LanbeliaContract;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

public class MagazineArticleInfo extends BaseBean<MagazineArticleInfo> implements Serializable{
	private static final long serialVersionUID = 1L;
	public String 	article_id;
	private String 	mUrl;
	public String  image_url;
	private String  author;
	private Context context;
	private String  mContent;
	private String  magazine_id;
	/**
	 * Defaults to "F", so beanToValues and perfictBeanToValues write an is_news column unless it
	 * is later set to empty.
	 */
	public  String  isNews = "F";
	public  boolean isLocal = false;
	public String  version;
	/**
	 * Only the value "1" makes cacheContent build the video list and rewrite the video tags.
	 */
	public String  is_video = "";
	public String  isCollect;
	public boolean havePerfit = false;
	public  Result result;
	private ArrayList<LocationInfo> location = new ArrayList<LocationInfo>();
	private ArrayList<ArticleImage> imgs = new ArrayList<ArticleImage>();
	/**
	 * Stays null until getVideoValue or setVedioList runs, so getVedioList can return null.
	 */
	private ArrayList<MagazineVedio> vedioList = null;
	/**
	 * Holds the strings "true" or "false", as set by checkGroup or read back from the database,
	 * and not a boolean.
	 */
	public  String  isContailGroup = "false";
	/**
	 * Picks where parseJSON reads the article fields: from the top level of the JSON when true, or
	 * from its "data" child when false. parseJSON clears it after one use.
	 */
	public boolean isFromLoad = false;

	public boolean isFromLoad() {
		return isFromLoad;
	}
	public void setFromLoad(boolean isFromLoad){
		this.isFromLoad = isFromLoad;
	}
	public MagazineArticleInfo(){}
	public MagazineArticleInfo(String article_id){
		this.article_id = article_id;
	}
	/**
	 * Returns null when the input is null, or when the "data" branch is taken and no "data" object
	 * exists; otherwise it fills this instance and returns it. A "result" object, when present, is
	 * parsed in either branch.
	 */
	@Override
	public MagazineArticleInfo parseJSON(JSONObject inputJsonObj,
			Context context) {
		if(inputJsonObj==null){
			return null;
		}
        JSONObject obj = inputJsonObj.optJSONObject("result");
        if(obj!=null){
        	result = new Result();
        	result.parseJSON(obj, null);
        }
        // Flag is reset first, so the next parse of the same instance uses the "data" branch
        // unless setFromLoad(true) is called again.
        if(isFromLoad){
			isFromLoad = false;
			JSONArray array = inputJsonObj.optJSONArray("location");
			getLocationList(array);
			article_id = inputJsonObj.optString("article_id");
			mUrl = inputJsonObj.optString("url");
			if(mUrl==null){
				mUrl = "";
			}
			image_url = inputJsonObj.optString("image_url");
			author = inputJsonObj.optString("author");
			mContent = inputJsonObj.optString("content");
			// Must follow the content assignment, because checkGroup scans mContent.
			isContailGroup = checkGroup();
			magazine_id = inputJsonObj.optString("magazine_id");
			version = inputJsonObj.optString("version");
			is_video = inputJsonObj.optString("is_video");
			isCollect = inputJsonObj.optString("is_collect");
			JSONArray jsonArray = inputJsonObj.optJSONArray("img_list");
			getImageList(jsonArray);
			// Runs after both mContent and imgs are set, since it matches image ids found in the
			// HTML against the parsed list.
			sortImageList();
		}else{
			// Same field mapping as the branch above, read from the nested "data" object.
			JSONObject data = inputJsonObj.optJSONObject("data");
			if(data == null){
				return null;
			}
			JSONArray array = data.optJSONArray("location");
			getLocationList(array);
			article_id = data.optString("article_id");
			mUrl = data.optString("url");
			if(mUrl==null){
				mUrl = "";
			}
			image_url = data.optString("image_url");
			author = data.optString("author");
			mContent = data.optString("content");
			isContailGroup = checkGroup();
			magazine_id = data.optString("magazine_id");
			version = data.optString("version");
			is_video = data.optString("is_video");
			isCollect = data.optString("is_collect");
			JSONArray jsonArray = data.optJSONArray("img_list");
			getImageList(jsonArray);
			sortImageList();
		}
		return this;
	}
	
	/**
	 * Order matters: the script and image placeholders are inserted first. For videos,
	 * getVideoValue must fill vedioList before replaceVedioElement, which indexes that list by
	 * match position.
	 */
	public void cacheContent(int screenWidth,int screenHeight){
		insertJsMethods();
		insertImageClickJs();
		if(is_video!=null&&is_video.equals("1")){
			getVideoValue(screenWidth, screenHeight);
			replaceVedioElement("src");
			Log.i("  ---------video-------------", " video List size="+vedioList.size());
		}
	}
	
	/**
	 * Returns "true" if the content contains a div whose class is exactly "imgGroups", for example
	 * <div class="imgGroups" ...>, and "false" otherwise, including for null content.
	 */
	private String checkGroup(){
		if(mContent!=null){
		if(mContent!=""){
			String xmlsample =  "<\\s*div\\s*class\\s*=\\s*\"imgGroups\"[^>]*>";
			Pattern pattern = Pattern.compile(xmlsample);
			Matcher mat = pattern.matcher(mContent);
			if(mat.find()){
				return "true";
			}
		}
	}
		return "false";
	}
	
	/**
	 * Appends one MagazineVedio for each div with class "video" that is directly followed by an
	 * img tag, taking id, src, source, w and h from that matched text. The list is created only if
	 * null, so repeated calls add to the existing entries.
	 */
	private void getVideoValue(int screenWidth, int screenHeight) {
		if(vedioList == null){
			vedioList = new ArrayList<MagazineVedio>();
		}
		if(mContent!=null){
				if(mContent!=""){
					String xmlsample =  "<\\s*div\\s*class\\s*=\\s*\"video\"[^>]*>\\s*<\\s*img\\s*[^>]*>";
					Pattern pattern = Pattern.compile(xmlsample);
					Matcher mat = pattern.matcher(mContent);
					while (mat.find()) {
						  String result = mat.group();
						  if(!TextUtils.isEmpty(result)){
								MagazineVedio magazineVedio = new MagazineVedio(article_id);
								magazineVedio.setId(getSubElement(result, "id"));
								magazineVedio.setSrc(getSubElement(result, "src"));
								magazineVedio.setSource(getSubElement(result, "source"));
						    	String width =  getSubElement(result, "w");
						    	String height =  getSubElement(result, "h");
								if( (!TextUtils.isEmpty(width)) && (!TextUtils.isEmpty(height))){
									int videoWidth = Integer.parseInt(width);
									int videoHeight = Integer.parseInt(height);
									// Scales to the screen width while keeping the aspect ratio,
									// using integer arithmetic. For example, screenWidth 1080 with
									// w="640" and h="360" gives 1080*360/640 = 607, truncated from
									// 607.5, and the stored width becomes 1080.
									int height_video =  screenWidth*videoHeight/videoWidth;
									if(!TextUtils.isEmpty(width)){
										magazineVedio.setWidth(screenWidth);
									}
									if(!TextUtils.isEmpty(height)){
										magazineVedio.setHeight(height_video);
									}
								}
								vedioList.add(magazineVedio);
						  }
					} 
			}
			  
	}}
	
	// Returns the value of the given attribute inside a tag, or "" if absent
	private String getSubElement(String data,String element){
		// Each supported attribute has its own capture rule: id takes word characters only, src
		// and source take everything up to the closing quote, and w and h take digits with an
		// optional "px" suffix, so w="640px" yields "640".
		String xmlsample = "";
		if(element.equals("id")){
			xmlsample = element+"\\s*=\\s*\"\\s*([\\w]+)\\s*\"";
		}else if(element.equals("src")||element.equals("source")){
			xmlsample = element+"\\s*=\\s*\"\\s*([^\"]+)\"";
		}else if(element.equals("w")||element.equals("h")){
			xmlsample = element+"\\s*=\\s*\"\\s*([\\d]+)(?:px)?\\s*\"";
		}
        Pattern pattern = Pattern.compile(xmlsample);
		Matcher mat = pattern.matcher(data);
		if(mat.find()){
			return mat.group(1);
		}
		return "";
	}
	
	
	/**
	 * Only the "src" pattern is used inside this class. The n-th matched video block gets
	 * detailStr applied with index n, so the match order must line up with the vedioList order
	 * built by getVideoValue from the same content.
	 */
	private void replaceVedioElement(String type){
		String smaple = "";
		if(type.equals("src")){
			smaple = "<\\s*div\\s*class\\s*=\\s*\"video\"[^>]*>\\s*<\\s*img\\s*[^>]*(src\\s*=\\s*\"[^\"]*\")[^>]*>";
		}else if(type.equals("全屏")){
			smaple = "<\\s*button\\s*>\\s*全屏\\s*<\\s*/button\\s*>";
		}else if(type.equals("退出全屏")){
			smaple = "<\\s*button\\s*>\\s*退出全屏\\s*<\\s*/button\\s*>";
		}
		Pattern p = Pattern.compile(smaple);
		Matcher m = p.matcher(mContent);
		StringBuffer sb = new StringBuffer();
		int i = 0;
		int size = 0;
		if(vedioList!=null){
			size = vedioList.size();
		}
		while (m.find()) {
				// Matches at or beyond the list size get no appendReplacement call, so their text
				// is copied unchanged by the next append or by appendTail.
				if(i<size){
					String str = m.group();
					str = detailStr(str, "id", i);
					str = detailStr(str, "src", i);
					m.appendReplacement(sb,str);
				}
				i++;
		}
		// Copies the text after the last match and then replaces mContent with the rebuilt string.
		m.appendTail(sb);
		mContent = sb.toString();
	}
	
    /**
     * Rewrites one matched video block. "src" swaps the image source for the bundled empty.png and
     * adds the width and height stored at index i of vedioList. "id" rewrites the opening div so a
     * tap calls the page's showvideo bridge with the div's source attribute. Any other type leaves
     * the pattern empty.
     */
    public  String detailStr(String data,String type,int i){
		String sample = "";
		String replaceMent = "";
		if(type.equals("src")){
			sample = "src\\s*=\\s*\"\\s*[^\"]+\"";
			replaceMent = "src=\""
	                + "file:///android_asset/empty.png" + "\" width=\""
	        		+ vedioList.get(i).getWidth()  + "\"  height=\""
	        		+ vedioList.get(i).getHeight() + "\"";
		}else if(type.equals("id")){
			sample = "<\\s*div\\s*class\\s*=\\s*\"video\"";
			// A trailing space is kept so the remaining attributes of the original div stay
			// separated from the added onclick.
			replaceMent = "<div  class=\"video\" onclick=\"window.showvideo.showVideo(this.getAttribute('source'))\" ";
		}
		Pattern p1 = Pattern.compile(sample);
		Matcher m1 = p1.matcher(data);
		StringBuffer sb = new StringBuffer();
		while (m1.find()) {
			m1.appendReplacement(sb,replaceMent);
		}
		m1.appendTail(sb);
		return sb.toString();
	}
    
	/**
	 * Points every stylesheet link whose href ends in .css, matched case-insensitively, at the
	 * locally cached day stylesheet path.
	 */
	public void replaceLocalDayCss(){
		mContent = mContent.replaceAll("(?i)<\\s*link\\s*href=\"[^\"]+\\.css\"[^>]*>","<link href=\"file://"+AppContext.css_cache_path+"\" rel=\"stylesheet\" type=\"text/css\" />");
	}
	
	/**
	 * Same rewrite as the day version, but targets the cached night stylesheet path.
	 */
	public void replaceLocalNightCss(){
		mContent = mContent.replaceAll("(?i)<\\s*link\\s*href=\"[^\"]+\\.css\"[^>]*>","<link href=\"file://"+AppContext.css_night_cache_path+"\" rel=\"stylesheet\" type=\"text/css\" />");
	}
	/**
	 * Inserts a block of helper JavaScript before each "</head>", then inlines the script file
	 * from js_canche_path before each "</body>". The head block contains no $ or backslash, so
	 * replaceAll copies it literally.
	 */
	private void insertJsMethods(){
		mContent = mContent.replaceAll("</head>",
		  "<script language=\"javascript\" type=\"text/javascript\">"
		+" function update(){  if(document.styleSheets){document.styleSheets[0].disabled=false;document.styleSheets[1].disabled=true;}}"
		+"function reset(){ if(document.styleSheets){document.styleSheets[0].disabled=true;document.styleSheets[1].disabled=false;} }"
		+"function setsrc(id,url,width,height){var img=document.getElementById(id).getElementsByTagName(\"img\")[0];img.src='file:///android_asset/empty.png';img.width=width;img.height=height;img.style.cssText=\"\";document.getElementById(id).style.cssText=\"\";}"
		+"function setsrcnext(id,url,width,height){var img=document.getElementById(id).getElementsByTagName(\"img\")[0];img.width=width;img.height=height;img.style.cssText=\"\";document.getElementById(id).style.cssText=\"\";img.src=url;}"
		+"function replacejscssfile(oldfilename, newfilename, filetype){ var targetelement=(filetype==\"js\")? \"script\" : (filetype==\"css\")? \"link\" : \"none\";"
		+" var targetattr=(filetype==\"js\")? \"src\" : (filetype==\"css\")? \"href\" : \"none\"; var allsuspects=document.getElementsByTagName(targetelement); for (var i=allsuspects.length; i>=0; i--){ if (allsuspects[i] && allsuspects[i].getAttribute(targetattr)!=null && allsuspects[i].getAttribute(targetattr).indexOf(oldfilename)!=-1){" 
		+" var newelement=createjscssfile(newfilename, filetype); allsuspects[i].parentNode.replaceChild(newelement, allsuspects[i]);} } return \"sdasds\";}"
		+"function createjscssfile(filename, filetype){ if (filetype==\"js\"){ var fileref=document.createElement('script'); fileref.setAttribute(\"type\",\"text/javascript\"); fileref.setAttribute(\"src\", filename); }"
		+" else if (filetype==\"css\"){ var fileref=document.createElement(\"link\"); fileref.setAttribute(\"rel\", \"stylesheet\"); fileref.setAttribute(\"type\", \"text/css\"); fileref.setAttribute(\"href\", filename); }"
		+" return fileref; }"
		+"function setVideo(id,url,width,height){ var  img=document.getElementById(id).getElementsByTagName(\"img\")[0];img.width=width;img.height=height; img.src=url;}"
		+"</script></head> ");
		
		try {
			String contentJsStr = read(AppContext.js_canche_path);
			// quoteReplacement keeps any $ or backslash in the file text from being read as group
			// references. If reading fails, the exception is logged and the body is left without
			// the inlined script.
			mContent = mContent.replaceAll("</body>",
					"<script language=\"javascript\" type=\"text/javascript\"> "
					+ Matcher.quoteReplacement(contentJsStr)
					+"</script></body> ");
			Log.e("ArticleContent", "insertJsMethods + string:" + contentJsStr);
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("ArticleContent", "insertJsMethods + string: js插入失败！");
		}
		
		Log.e("ArticleContent", "阅读正文js函数insertJsMethods:<script language=\"javascript\" type=\"text/javascript\" src=\""
				+ AppContext.js_canche_path+"\"></script>");
	}
	
	/**
	 * Reads the whole file into memory in 1 KB chunks and decodes the bytes with the platform
	 * default charset. The 50 KB value only sets the starting buffer size; the buffer grows as
	 * needed.
	 */
	public String read(String filename) throws Exception {  
	    File file = new File(filename);  
	    ByteArrayOutputStream outStream = new ByteArrayOutputStream(50 * 1024);  
	    FileInputStream inStream = new FileInputStream(file);  
	    byte[] buffer = new byte[1024];  
	    int len = 0;  
	    while ((len = inStream.read(buffer)) != -1) {  
	        outStream.write(buffer, 0, len);  
	    }  
	    byte[] data = outStream.toByteArray();  
	    outStream.close();  
	    inStream.close();	    
	    return new String(data);  	     
	}
	
	/**
	 * When can is true, a centered "more articles" image that calls the page's magazinemore bridge
	 * is added before each "</body>". Otherwise only the spacer with its 50px bottom margin is
	 * added.
	 */
	public void insertReadMoreJs(boolean can){
		if(can){
			mContent = mContent.replaceAll("</body>",
					"</br><div align=\"center\" style=\"margin-bottom:50px\"><img onclick=\"window.magazinemore.go()\" src=\"file:///android_asset/more_articles.png\" "
	                + "width=\"" + 170 + "px\" height=\"" + 30 + "px\" /><div></body>");
		}else{
			mContent = mContent.replaceAll("</body>",
					"</br><div align=\"center\" style=\"margin-bottom:50px\"><div></body>");
		}
	}
	/**
	 * Replaces each known image's div and img tag with a sized gray box that carries the image id,
	 * calls the page's showimg bridge on tap, and shows the 180x37 logo centered inside it.
	 */
	private void insertImageClickJs(){
		ArrayList<ArticleImage> list = imgs;
		for(int i=0;i<list.size();i++){
			final ArticleImage item = list.get(i);
			int imgwidth = AppContext.width;
			int height = 0;
			if(item.with!=0){
				// Scales the image height to the screen width and converts it to CSS pixels. For
				// example, width 1080, density 3 and an image of 600x400 give 1080/600*400/3 - 0.5
				// = 239.5, truncated to 239. A zero stored width leaves the height at 0.
				height = (int)(imgwidth/(float)item.with*item.height/AppContext.dencity-0.5);
			}
			// With width 1080 and density 3 this gives 360 - 5 = 355, so the logo margins are
			// 355/2-90 = 87 and 239/2-18 = 101, which centers the 180x37 logo.
			int width = (int)(imgwidth/AppContext.dencity-5);
			
			// The pattern needs a div whose class ends in "img", followed by an img tag with this
			// item's id and a src. Only the opening div and the img tag are replaced; the closing
			// tags that follow remain in place.
			mContent = mContent
							.replaceAll("(?i)<div\\s*class=\"[^\"]*img\">\\s*<img\\s*[^>]*id=\\s*\""+ item.id + "\"\\s*[^>]*src=\\s*\"[^\"]*\"[^>]*>",
									"<div class=\"img\"  id=\""
											+item.id
											+"\" onclick=\"window.showimg.show(this.id)\" style=\"border:2px solid #44A1F2; background-color:#999999;width:"
											+ width	+ "px;height:"	+ height	+ "px;\">"
											+ "<img  src=\"file:///android_asset/logo.png\" "
											+ "width=\"" + 180	+ "px\" height=\""
											+ 37 + "px\" style=\"margin-left:"
											+ (width/2-90)+ "px;margin-top:" + (height/2-18) + "px\"/>");
		}
	}
	
	/**
	 * Appends one ArticleImage per array element, tagged with the current article_id; a null array
	 * adds nothing.
	 */
	private void getImageList(JSONArray jsonArray){
		if(jsonArray!=null){
			for(int i=0,size = jsonArray.length();i<size;i++){
				JSONObject obj = jsonArray.optJSONObject(i);
				ArticleImage img = new ArticleImage(article_id);
				imgs.add(img.parseJSON(obj, null));
			}
		}
	}
	
	/**
	 * Appends one LocationInfo per array element, using whatever article_id the instance holds at
	 * call time.
	 */
	private void getLocationList(JSONArray array){
		if(array!=null){
			for(int i=0,size = array.length();i<size;i++){
				LocationInfo l = new LocationInfo(article_id);
				l.parseJSON(array.optJSONObject(i), null);
				location.add(l);
			}
		}
	}
	
	// Reorders imgs to follow the order of the image ids in the content
	private void sortImageList(){
		// With no parsed images, the list is left unchanged.
		if(imgs==null||imgs.size()<=0){
			return;
		}
		// Collects the id of every img tag inside a div with class "img" or "aImg", in document
		// order. A tag without an id contributes "".
		Vector<String> vector = new Vector<String>();
		String xmlsample =  "<\\s*div\\s*class\\s*=\\s*\"((img)|(aImg))\"[^>]*>\\s*<\\s*img\\s*[^>]*>";
		Pattern pattern = Pattern.compile(xmlsample);
		Matcher mat = pattern.matcher(mContent);
		while (mat.find()) {
			String result = mat.group();
			String id = getSubElement(result, "id");
			vector.add(id);
		} 
		int count = vector.size();		
		ArrayList<ArticleImage> img1 = new ArrayList<ArticleImage>();
		// For each collected id, the first image with that id is added. Images never referenced in
		// the HTML are dropped, and an id that appears twice adds the same image twice.
		for(int i=0;i<count;i++){
			Iterator<ArticleImage> iterator = imgs.listIterator();
			if(iterator!=null){
				while(iterator.hasNext()){
					ArticleImage articleImage = iterator.next();
					if(articleImage!=null&&articleImage.id.equals(vector.get(i))){
						img1.add(articleImage);
						break;
					}
				}
			}
		}
		imgs = img1;
	}

	/**
	 * Always returns null; serialization to JSON is not done by this bean.
	 */
	@Override
	public String toJSON() {
		return null;
	}
	
	/**
	 * One image of an article, parsed from an img_list entry and stored in or read from a table
	 * that keeps image_url in its "content" column.
	 */
	public static class ArticleImage extends BaseBean<ArticleImage> implements IDB<ArticleImage>{
		public String id;
		public String desc_text;
		public String image_url;
		public int with;
		public int height;
		public String author;
		public String source;
		public String article_id;
		public String image_gid;
		public String image_small_url;
		public String image_tiny_url;
		public String image_small_width;
		public String image_title;
		public String image_width;
		
		public ArticleImage(String article_id){
			this.article_id = article_id;
		}
		public ArticleImage(){}
		
		/**
		 * Maps the JSON keys onto the fields; note that "image_info" fills desc_text, and
		 * "image_source" and "image_author" fill source and author.
		 */
		@Override
		public ArticleImage parseJSON(JSONObject inputJsonObj, Context context) {
			image_url = inputJsonObj.optString("image_url");
			desc_text = inputJsonObj.optString("image_info");
			image_gid = inputJsonObj.optString("image_gid");
			image_small_url = inputJsonObj.optString("image_small_url");
			image_tiny_url = inputJsonObj.optString("image_tiny_url");
			image_small_width = inputJsonObj.optString("image_small_width");
			image_title = inputJsonObj.optString("image_title");
			image_width = inputJsonObj.optString("image_width");
			if(desc_text==null){
				desc_text = "";
			}
			id = inputJsonObj.optString("id");
			source = inputJsonObj.optString("image_source");
			author = inputJsonObj.optString("image_author");
			// Expects "W|H", for example "600|400", which gives with=600 and height=400. A
			// missing, non-numeric or single-part value throws inside the try, so both are set to
			// 0.
			String[] sizes = inputJsonObj.optString("image_size").split("\\|");
			try{
				with = Integer.parseInt(sizes[0]);
				height = Integer.parseInt(sizes[1]);
			}catch(Exception e){
				with = 0;
				height = 0;
			}
			return this;
		}

		@Override
		public String toJSON() {
			return null;
		}

		/**
		 * Reads back the columns written by beanToValues, taking image_url from "content". Every
		 * column named here must exist in the cursor.
		 */
		@Override
		public ArticleImage cursorToBean(Cursor cursor) {
			image_url = cursor.getString(cursor.getColumnIndex("content"));
			with = cursor.getInt(cursor.getColumnIndex("with"));
			height = cursor.getInt(cursor.getColumnIndex("height"));
			author = cursor.getString(cursor.getColumnIndex("author"));
			source = cursor.getString(cursor.getColumnIndex("source"));
			desc_text = cursor.getString(cursor.getColumnIndex("desc_text"));
			id = cursor.getString(cursor.getColumnIndex("id"));
			article_id = cursor.getString(cursor.getColumnIndex("article_id"));
			
			image_gid = cursor.getString(cursor.getColumnIndex("image_gid"));
			image_small_url = cursor.getString(cursor.getColumnIndex("image_small_url"));
			image_tiny_url = cursor.getString(cursor.getColumnIndex("image_tiny_url"));
			image_small_width = cursor.getString(cursor.getColumnIndex("image_small_width"));
			image_title = cursor.getString(cursor.getColumnIndex("image_title"));
			image_width = cursor.getString(cursor.getColumnIndex("image_width"));
			return this;
		}

		/**
		 * Empty or null strings are left out, so those columns take their table defaults on
		 * insert, while height and with are always written.
		 */
		@Override
		public ContentValues beanToValues() {
			ContentValues contentValues = new ContentValues();
			if(!TextUtils.isEmpty(article_id)){
				contentValues.put("article_id", article_id);
			}
			if(!TextUtils.isEmpty(desc_text)){
				contentValues.put("desc_text", desc_text);
			}
			if(!TextUtils.isEmpty(id)){
				contentValues.put("id", id);
			}
			if(!TextUtils.isEmpty(image_url)){
				contentValues.put("content", image_url);
			}
			if(!TextUtils.isEmpty(source)){
				contentValues.put("source", source);
			}
			if(!TextUtils.isEmpty(author)){
				contentValues.put("author", author);
			}
			if(!TextUtils.isEmpty(image_tiny_url)){
				contentValues.put("image_tiny_url", image_tiny_url);
			}
			if(!TextUtils.isEmpty(image_gid)){
				contentValues.put("image_gid", image_gid);
			}
			if(!TextUtils.isEmpty(image_small_url)){
				contentValues.put("image_small_url", image_small_url);
			}
			if(!TextUtils.isEmpty(image_small_width)){
				contentValues.put("image_small_width", image_small_width);
			}
			if(!TextUtils.isEmpty(image_title)){
				contentValues.put("image_title", image_title);
			}
			if(!TextUtils.isEmpty(image_width)){
				contentValues.put("image_width", image_width);
			}
			contentValues.put("height", height);
			contentValues.put("with", with);
			return contentValues;
		}

		/**
		 * Always returns null; only the no-argument form builds values.
		 */
		@Override
		public ContentValues beanToValues(ArticleImage t) {
			return null;
		}
		
	}

	public void setLocation(ArrayList<LocationInfo> location) {
		this.location = location;
	}

	public ArrayList<LocationInfo> getLocation() {
		return location;
	}

	public void setImgs(ArrayList<ArticleImage> imgs) {
		this.imgs = imgs;
	}

	public ArrayList<ArticleImage> getImgs() {
		return imgs;
	}

	public void setmUrl(String mUrl) {
		this.mUrl = mUrl;
	}

	public String getmUrl() {
		return mUrl;
	}

	public void setmContent(String mContent) {
		this.mContent = mContent;
	}

	public String getmContent() {
		return mContent;
	}

	public void setMagazine_id(String magazine_id) {
		this.magazine_id = magazine_id;
	}

	public String getMagazine_id() {
		return magazine_id;
	}

	/**
	 * Maps the article to the content table; empty or null strings are skipped. Images, locations
	 * and author are not included, so they are stored separately or not at all.
	 */
	public ContentValues beanToValues() {
		ContentValues contentValues = new ContentValues();
		if(!TextUtils.isEmpty(article_id)){
			contentValues.put("article_id", article_id);
		}
		if(!TextUtils.isEmpty(mContent)){
			contentValues.put("content", mContent);
		}
		if(!TextUtils.isEmpty(isContailGroup)){
			contentValues.put(LanbeliaContract.Tables.ArticleContentTable.ISCONTAILGROUP, isContailGroup);
		}
		if(!TextUtils.isEmpty(magazine_id)){
			contentValues.put(LanbeliaContract.Tables.ArticleContentTable.MAGAZINE_ID, magazine_id);
		}
		if(!TextUtils.isEmpty(isNews)){
			contentValues.put(LanbeliaContract.Tables.ArticleContentTable.IS_NEWS, isNews);
		}
		if(!TextUtils.isEmpty(image_url)){
			contentValues.put(LanbeliaContract.Tables.ArticleContentTable.IMAGE_URL, image_url);
		}
		if(!TextUtils.isEmpty(is_video)){
			contentValues.put(LanbeliaContract.Tables.ArticleContentTable.IS_VIDEO, is_video);
		}
		if(!TextUtils.isEmpty(version)){
			contentValues.put("version", version);
		}
		if(!TextUtils.isEmpty(isCollect)){
			contentValues.put("is_collect", isCollect);
		}

		if(!TextUtils.isEmpty(mUrl)){
			contentValues.put("url", mUrl);
		}
		return contentValues;
	}

	/**
	 * Inverse of beanToValues for the same columns. It does not restore images, locations, author
	 * or the video list, and it does not recompute isContailGroup.
	 */
	public void curToBean(Cursor cursor) {
		article_id = cursor.getString(cursor.getColumnIndex("article_id"));
		mContent = cursor.getString(cursor.getColumnIndex("content"));
		magazine_id = cursor.getString(cursor.getColumnIndex(LanbeliaContract.Tables.ArticleContentTable.MAGAZINE_ID));
		isNews = cursor.getString(cursor.getColumnIndex(LanbeliaContract.Tables.ArticleContentTable.IS_NEWS));
		is_video = cursor.getString(cursor.getColumnIndex(LanbeliaContract.Tables.ArticleContentTable.IS_VIDEO));
		version = cursor.getString(cursor.getColumnIndex("version"));
		image_url = cursor.getString(cursor.getColumnIndex(LanbeliaContract.Tables.ArticleContentTable.IMAGE_URL));
		isCollect = cursor.getString(cursor.getColumnIndex("is_collect"));
		isContailGroup = cursor.getString(cursor.getColumnIndex(LanbeliaContract.Tables.ArticleContentTable.ISCONTAILGROUP));
		mUrl = cursor.getString(cursor.getColumnIndex("url"));
	}
	
	/**
	 * Writes only the id and the news and video flags, using the column names of the
	 * ArticlePerfictTable.
	 */
	public ContentValues perfictBeanToValues() {
		ContentValues contentValues = new ContentValues();
		if(!TextUtils.isEmpty(article_id)){
			contentValues.put("article_id", article_id);
		}
		if(!TextUtils.isEmpty(isNews)){
			contentValues.put(LanbeliaContract.Tables.ArticlePerfictTable.IS_NEWS, isNews);
		}
		if(!TextUtils.isEmpty(is_video)){
			contentValues.put(LanbeliaContract.Tables.ArticlePerfictTable.IS_VIDEO, is_video);
		}
		return contentValues;
	}

	/**
	 * Returns the live list, or null if no video parsing or setter call has happened yet.
	 */
	public ArrayList<MagazineVedio> getVedioList() {
		return vedioList;
	}

	public void setVedioList(ArrayList<MagazineVedio> videoList) {
		this.vedioList = videoList;
	}
}
