/*
 * Shows a magazine article's pictures full screen. A ViewPager holds zoomable large images, a
 * Gallery strip below holds thumbnails, and a caption panel opens from an info button. onCreate
 * runs initView, then initData, then setlintener. initData reads the group flag, loads the article
 * from saved state or AppContext, flattens its images into the pager list and the current group's
 * thumbnail list, and attaches both adapters. Swiping the pager or clicking a thumbnail keeps both
 * lists, the captions and the group-edge arrows in step, and swaps pager children between big,
 * small and recycled bitmaps. Tapping an image toggles the toolbars with animations.
 */
package com.dorvatro.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dorvatro.AppContext;
import com.dorvatro.BaseActivity;
import com.dorvatro.R;
import com.dorvatro.bean.MagazineArticleInfo;
import com.dorvatro.utils.AnimationUtils_Phone;
import com.dorvatro.utils.DisplayUtils;
import com.dorvatro.utils.PublicUtils;
import com.dorvatro.view.HackyViewPager;
import com.zaltavio.view.LanbeliaImageView;
import com.lanbelia.imageloader.core.DisplayImageOptions;
import com.lanbelia.imageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import uk.co.senab.photoview.PhotoCancheImageview;
import uk.co.senab.photoview.PhotoViewAttacher.OnPhotoTapListener;

/**
 * Several fields hold state shared by the listeners, the two inner adapters and the animation
 * callbacks. Examples are the current indices, the content flags and the toolbar flag.
 */
public class MagazinePictureActivity extends BaseActivity {
	private LinearLayout header_magazinepicture;
	private LinearLayout back_magazinepicture;
	private TextView textview_magazinepicture_content_content;// 内容详情
	private TextView textview_magazinepicture_content_title;// 内容标题
	/**
	 * Shown only in group mode. operationIsimagegroup sets its visibility, and setToolBarVisible
	 * animates it only when imagIsGroup is true.
	 */
	private RelativeLayout linlayout_magazinepicture_bottom;// 图集列表的整个的容器
	private Gallery gallery_magazinepicture_bottom;// 图集列表
	private LinearLayout linlayout_des_magazinepicture_content;// 内容详情的容器
	// 大图的整个布局容器
	private HackyViewPager hackyviewpager_magazinepicture;
	/**
	 * Rebuilt on every startAnimation call, so each open or close of the caption panel gets a
	 * fresh set with its own end listener.
	 */
	private AnimationSet animationSet;
	private RelativeLayout relayout_magazine_info;// 图说弹出内容的整体的容器
	private ImageView imagview_button_info;// 图说按钮
	/**
	 * Article whose getImgs list feeds every list here. It comes from AppContext.articleInfo on a
	 * fresh start and from the saved bundle after a restore.
	 */
	private MagazineArticleInfo mInfo;
	private ImageAdapter imageAdapter;// 大图的适配的 图集的类型的
	private ListImageAdapter listImageAdapter;
	/**
	 * Pager source list. In group mode it is every grouped image, concatenated group by group in
	 * group_map's key order. In flat mode it is getImgs in its own order. Pager positions always
	 * index this list.
	 */
	ArrayList<MagazineArticleInfo.ArticleImage> list_datu = new ArrayList<MagazineArticleInfo.ArticleImage>();
	/**
	 * Thumbnail source list. In group mode it is the very list object stored in group_map for the
	 * current group, not a copy. In flat mode it holds every image.
	 */
	ArrayList<MagazineArticleInfo.ArticleImage> list_xiaotu = new ArrayList<MagazineArticleInfo.ArticleImage>();
	/**
	 * LinkedHashMap keeps each group id in first-seen order. Example: images 1,2,3 with group ids
	 * A,B,A give A:[1,3] and B:[2], so list_datu becomes [1,3,2].
	 */
	Map<String, ArrayList<MagazineArticleInfo.ArticleImage>> group_map = new LinkedHashMap<String, ArrayList<MagazineArticleInfo.ArticleImage>>();

	private ImageView magazine_info_closed;// 关闭图说 弹出Dialog 的时候 多余的那个关闭按钮
	/**
	 * Animated opposite to the toolbars in setToolBarVisible. It gets the fade-in animation when
	 * the toolbars hide and the fade-out when they show.
	 */
	private RelativeLayout relayout_picture_picdesc;// 即时新闻中， 底部图片新闻的说明： 分享  编辑等的
	private TextView textview_picturedetail_picauthor;// 图片作者
	private TextView textview_picturedetail_picsourse;// 图片来源

	/**
	 * The end listeners set in setlintener give these two fades their lasting effect. The fade-in
	 * end makes the animated view VISIBLE and the fade-out end makes it GONE.
	 */
	private Animation animation_tushuo_fadein;// 图说淡入的动画
	private Animation animation_tushuo_fadeout;// 图说淡出的动画

	private Animation animation_translate_top_visible;
	private Animation animation_translate_top_disvisible;
	private Animation animation_translate_bottom_visible;
	private Animation animation_translate_bottom_disvisible;
	private Animation animation_fade_in;
	private Animation animation_fade_out;
	private Animation animation_fadein;
	private Animation animation_fadeout;
	private Animation animation_scalein;
	private Animation animation_scaleout;
	private Animation animation_magazinepicture_scalein;
	private Animation animation_magazinepiture_scaleout;
	
	private Context myContext;
	
	/**
	 * Id of the image to open first. It comes from the intent extra "cur" or the saved bundle, and
	 * is matched against ArticleImage.id.
	 */
	private String curId;
	/**
	 * -10 is the same "not found" value that getCurShow returns. Code that indexes a list checks
	 * the range first.
	 */
	private int curentVisible_datu = -10;// 获取大图列表的显示的位置的
	private int curentVisible_xiaotu = -10;// 获取小图列表的显示的位置的
	
	/**
	 * Flipped by each photo tap through setToolBarStatus.
	 */
	public boolean isToolBarShow = true;// 是否显示顶部和底部的工具条的
	public boolean isPictureContentShow = true;//是否显示 图片 的详情的内容;
	private boolean isFullScreen =false;
	/**
	 * Only ever assigned true in this class. Once any size branch has run, the final fallback in
	 * setImagviewLayoutParams is skipped for later thumbnails.
	 */
	private boolean issetLayoutParams = false;//是否设置了，Galelly组件每个Item 尺寸大小的
	/**
	 * True while the caption panel is open. setTushuoVisibleStatus and setToolBarVisible read it
	 * to choose between animating the panel or the info button.
	 */
	private boolean isVisibleContent = false;// 是否显示了图说的标志
	/**
	 * Taken from AppContext.articleInfo: true for any non-empty flag other than "false".
	 * getStringList instead tests mInfo for exactly "true".
	 */
	private boolean imagIsGroup = false;//是否是图集
	/**
	 * Set by setTushuoVisibleStatus from the current image's description. When it is false, the
	 * toolbar animations leave the panel and the button alone.
	 */
	private boolean isHaveContent = true;//是否有文字内容 如果没有文字内容，就不显示 头部的i 按钮
	private ImageView imageview_article_jiantou_right;// 专题报道 查看下一组图片 箭头
	private ImageView imageview_article_jiantou_left;
	private View  loading_big_pic;//， 加载大图时候的界面
	private ProgressBar progressbar_picdetail_load;//加载大图的 ProgressBar
	/**
	 * Used by getImgSource. A restore from saved state leaves it at its initial empty value,
	 * because only the fresh-start path reads the extra.
	 */
	private String magazineTitle = "";// 杂志的名字
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_magazinepicture);
		// Assigned before initView, because initView passes it to DisplayUtils.convertUnit for the
		// page margin.
		myContext = this;
		initView();
		initData(savedInstanceState);

		
		setlintener();
	}
	
	
	
	/**
	 * Wires every listener. It assumes the views and the two caption fade animations are already
	 * non-null.
	 */
	private void setlintener(){
		
		//图说容器的触摸事件不做拦截
		relayout_magazine_info.setOnTouchListener(new OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				
				
				// Returning false leaves the touch unconsumed, so the panel's own handling and its
				// children still receive it.
				return false;
			}
		});
		
		//设置Dialog 的开启的,点击打开
		imagview_button_info.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The flag is set before the animation because setTushuoVisibleStatus and
				// setToolBarVisible later read it to decide what is showing.
				isVisibleContent = true;
				startAnimation(isVisibleContent);
				// The button hides while the panel is open, and the close handler restores it.
				imagview_button_info.setVisibility(View.INVISIBLE);
				
				
			}
		});
		
		//设置Dialog 里面的 关闭点击的
		magazine_info_closed.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				isVisibleContent = false;
				startAnimation(isVisibleContent);
				imagview_button_info.setVisibility(View.VISIBLE);
				
			}
		});
		
		animation_tushuo_fadein.setAnimationListener(new AnimationListener(){  
	        @Override  
	        public void onAnimationEnd(Animation animation) {  
	        	
	        	// setToolBarVisible faded the panel if it was open and the button otherwise. This
	        	// end listener restores the same one.
	        	if(isVisibleContent){
	        		relayout_magazine_info.setVisibility(View.VISIBLE);
	        	}else{
	        		imagview_button_info.setVisibility(View.VISIBLE);
	        	}
	        	
	        }  
	  
	        @Override  
	        public void onAnimationRepeat(Animation animation) {  
	        }  
	  
	        @Override  
	        public void onAnimationStart(Animation animation) {  
	          
	        }       
	    });  
		
		
		animation_tushuo_fadeout.setAnimationListener(new AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation animation) {
				
				
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
				
				
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				// Mirrors the fade-in listener. Whichever view faded out is set GONE so it stops
				// taking touches.
				if(isVisibleContent){
					relayout_magazine_info.setVisibility(View.GONE);
				}else{
					imagview_button_info.setVisibility(View.GONE);
				}
				
				
			}
		});
	
		//设置 返回按钮点击的
		back_magazinepicture.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
				
			}
		});
		
		/**
		 * 上面大图  手指头滑动ViewPager的 时候的监听
		 * 
		 */
		hackyviewpager_magazinepicture.setOnPageChangeListener(new OnPageChangeListener() {
			
			// Runs on every page change, from a swipe or from setCurrentItem in the thumbnail
			// click. It updates the captions, resyncs the thumbnail strip and arrows, then reloads
			// pager bitmaps around the new page.
			@Override
			public void onPageSelected(int position) {
				curentVisible_datu = position;

				MagazineArticleInfo.ArticleImage articleImage = null;

				
				// In group mode the position indexes list_datu. In flat mode list_datu has
				// getImgs' order, so indexing getImgs gives the same image.
				if(!TextUtils.isEmpty(mInfo.isContailGroup)&&mInfo.isContailGroup.equals("true")){
					 articleImage = list_datu.get(position);
				}else{
					ArrayList<MagazineArticleInfo.ArticleImage> list = mInfo.getImgs();
					if(list!=null&&list.size()>0){
						articleImage = list.get(position);
					}
					
				}	
				
				//设置标题，内容的文字描述
				if(articleImage!=null){
					
					if (!TextUtils.isEmpty(articleImage.image_title)) {
						textview_magazinepicture_content_title.setText(PublicUtils.replaceStr(articleImage.image_title));
					}else{
						
						textview_magazinepicture_content_title.setText("");
					}
					String content = PublicUtils.replaceStr(articleImage.desc_text);
					
					// isInit is false, so the info button follows isVisibleContent. An open panel
					// stays open when the new image has a description.
					setTushuoVisibleStatus(content,false);
					
					// With a description, the block gets a small top padding, top gravity and the
					// full background. Without one, only the title is shown, centred on the
					// no-content background.
					if (!TextUtils.isEmpty(content)) {
						int padding_top = (int) DisplayUtils.convertUnit(TypedValue.
	    	                 COMPLEX_UNIT_DIP, 3, myContext);
						textview_magazinepicture_content_title.setPadding(0, padding_top, 0, 0);
				        textview_magazinepicture_content_content.setVisibility(View.VISIBLE);
				        linlayout_des_magazinepicture_content.setGravity(Gravity.TOP);
						linlayout_des_magazinepicture_content.setBackgroundResource(R.drawable.des_bg_image);
						textview_magazinepicture_content_content.setText(content);
					}else{
						textview_magazinepicture_content_title.setPadding(0, 0, 0, 0);
						textview_magazinepicture_content_content.setVisibility(View.GONE);
						linlayout_des_magazinepicture_content.setGravity(Gravity.CENTER);
						linlayout_des_magazinepicture_content.setBackgroundResource(R.drawable.des_magazinepicture_nocontent);
					}
					
					
					if(!TextUtils.isEmpty(articleImage.author)){
						textview_picturedetail_picauthor.setVisibility(View.VISIBLE);
						textview_picturedetail_picauthor.setText(PublicUtils.replaceStr(articleImage.author));
					}else{
						textview_picturedetail_picauthor.setText("");
						textview_picturedetail_picauthor.setVisibility(View.INVISIBLE);
					}
					
					
					if(!TextUtils.isEmpty(articleImage.source)){
						textview_picturedetail_picsourse.setVisibility(View.VISIBLE);
						//设置图片来源， 如果来源是：图书，就换成， 来源：《XXXXX》
						String imgSource = getImgSource(articleImage);
						
						textview_picturedetail_picsourse.setText(PublicUtils.replaceStr(imgSource));
					}else{
						textview_picturedetail_picsourse.setText("");
						textview_picturedetail_picsourse.setVisibility(View.INVISIBLE);
					}
					
				}
				
				
				
				// 小图加载
				int curShow = getCurShow(list_xiaotu, articleImage.id);//获取图集中的id来联动
				if (curShow == -10) {
					// The strip switches to the new image's group. It is the same list object held
					// in group_map.
					list_xiaotu = group_map.get(articleImage.image_gid);
					
					listImageAdapter.addItem(list_xiaotu);
					curentVisible_xiaotu = getCurShow(list_xiaotu, articleImage.id);//获取图集中的id来联动
					// In the group-change branch, the last image of all of list_datu hides both
					// arrows. An image at the end of its group shows the right arrow and one at
					// the start shows the left. Example: groups A(3) and B(2); swiping from index
					// 2 to 3 lands on B's position 0, which shows the left arrow and its toast.
					if (imagIsGroup) {
						curShow = getCurShow(list_datu, articleImage.id);//获取图集中的
						if (curShow == (list_datu.size()-1)) {
							
						
							imageview_article_jiantou_left.setVisibility(View.GONE);
							imageview_article_jiantou_right.setVisibility(View.GONE);
							
						}else if(curentVisible_xiaotu == (list_xiaotu.size()-1)){
							/**
							 * 
							 * 如果到了最后一位了
							 *  就显示向右 翻页的提示
							 */
							Toast.makeText(myContext, "向右翻可以查看下一组图片", Toast.LENGTH_SHORT).show();
							imageview_article_jiantou_left.setVisibility(View.GONE);
							imageview_article_jiantou_right.setVisibility(View.VISIBLE);
						}else if(curentVisible_xiaotu == 0){
							/**
							 * 
							 * 如果到了最前面一位了
							 *  就显示向左 翻页的提示
							 */
							Toast.makeText(myContext, "向左翻可以查看上一组图片", Toast.LENGTH_SHORT).show();
							imageview_article_jiantou_right.setVisibility(View.GONE);
							imageview_article_jiantou_left.setVisibility(View.VISIBLE);
						}
					}
					gallery_magazinepicture_bottom.setSelection(curentVisible_xiaotu);
					
				} else {
					// Same group: the arrows follow the position within the group. Last shows
					// right, first shows left, and any middle position hides both.
					if (imagIsGroup) {
						
						
						if(curShow == (list_xiaotu.size()-1)){
							/**
							 * 
							 * 如果到了最后一位了
							 *  就显示向右 翻页的提示
							 */
							Toast.makeText(myContext, "向右翻可以查看下一组图片", Toast.LENGTH_SHORT).show();
							imageview_article_jiantou_left.setVisibility(View.GONE);
							imageview_article_jiantou_right.setVisibility(View.VISIBLE);
						}else if(curShow == 0){
							/**
							 * 
							 * 如果到了最前面一位了
							 *  就显示向左 翻页的提示
							 */
							Toast.makeText(myContext, "向左翻可以查看上一组图片", Toast.LENGTH_SHORT).show();
							imageview_article_jiantou_right.setVisibility(View.GONE);
							imageview_article_jiantou_left.setVisibility(View.VISIBLE);
						}else{
							imageview_article_jiantou_right.setVisibility(View.GONE);
							imageview_article_jiantou_left.setVisibility(View.GONE);
						}
					}
					
					
					curentVisible_xiaotu = curShow;// 小图，就是 专题，图集的那个杂志的列表的显示， 如果小图列表的目前的位置 和大图的 不一致 就刷新小图列表
					gallery_magazinepicture_bottom.setSelection(curentVisible_xiaotu, false);//false: 不触发 条目选择监听事件
					// Forces getView to run again, so the stroke highlight moves to the new
					// curentVisible_xiaotu.
					listImageAdapter.notifyDataSetChanged();
				}
				
				
				/**
				 * 清理之前的滚过的图片
				 */
				int childCount = hackyviewpager_magazinepicture.getChildCount();
				int curentPosition = -10;// 当前的 这个元素的值
				for (int i = 0; i < childCount; i++) {
					View childView = hackyviewpager_magazinepicture.getChildAt(i);
                   
					if (childView != null   ) {
						if (childView instanceof PhotoCancheImageview) {
							PhotoCancheImageview photoCancheImageview = (PhotoCancheImageview)childView;
							if(!TextUtils.isEmpty(articleImage.image_url)){
								if(photoCancheImageview.getUrl().equals(articleImage.image_url)){
									curentPosition = i;
								}
							}
							
						}
						
					}

				}
				// Relative to the anchor child index, the children at index ±1 reload small
				// pictures, the anchor reloads its big picture, and all others are recycled.
				// Example: four children with the anchor at 2 means 1 and 3 go small, 2 goes big,
				// and 0 is recycled.
				if(curentPosition != -10){//扫描所有的ImageView，选出当前的图组的一组
					
					
					for (int i = 0; i < childCount; i++) {
						View childView = hackyviewpager_magazinepicture.getChildAt(i);
						  if (childView != null   ) {
							  if (childView instanceof PhotoCancheImageview) {
									PhotoCancheImageview photoCancheImageview = (PhotoCancheImageview)childView;
									if(i==(curentPosition-1)||i==(curentPosition+1)){
										photoCancheImageview.reloadSmallPicture(false,null,null);
										
									}else if(i==curentPosition){
										
										// The loading view is made visible first and handed to
										// reloadBigPicture along with the progress bar.
										loading_big_pic.setVisibility(View.VISIBLE);
										photoCancheImageview.reloadBigPicture(loading_big_pic,progressbar_picdetail_load);
									}else{
										
										photoCancheImageview.recycle();
										
									}
									
							}
					  }
				
					}
				}
			}
			
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
				Log.e("picviewer", "我走了滚动借宿的方法：onPageScrolled");
				
			}
			
			@Override
			public void onPageScrollStateChanged(int arg0) {
				
				
			}
		});
		
		/**
		 * gallery 底部的图片列表：的点击事件的
		 */
		gallery_magazinepicture_bottom.setOnItemClickListener(new OnItemClickListener() {

			// Only shown in group mode, so the position is a position within the current group.
			// The arrows follow the same first, last or middle rule as swiping.
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				
				
				if(imagIsGroup){
					
					if(position == (list_xiaotu.size()-1)){
						/**
						 * 
						 * 如果到了最后一位了
						 *  就显示向右 翻页的提示
						 */
						Toast.makeText(myContext, "向右翻可以查看下一组图片", Toast.LENGTH_SHORT).show();
						imageview_article_jiantou_left.setVisibility(View.GONE);
						imageview_article_jiantou_right.setVisibility(View.VISIBLE);
					}else if(position == 0){
						/**
						 * 
						 * 如果到了最前面一位了
						 *  就显示向左 翻页的提示
						 */
						Toast.makeText(myContext, "向左翻可以查看上一组图片", Toast.LENGTH_SHORT).show();
						imageview_article_jiantou_right.setVisibility(View.GONE);
						imageview_article_jiantou_left.setVisibility(View.VISIBLE);
					}else{
						imageview_article_jiantou_right.setVisibility(View.GONE);
						imageview_article_jiantou_left.setVisibility(View.GONE);
					}
				}
				
				MagazineArticleInfo.ArticleImage articleImage = (MagazineArticleInfo.ArticleImage)listImageAdapter.getItem(position);
				if(articleImage!=null){
					// The clicked thumbnail's id is looked up in list_datu because pager positions
					// index that list. setCurrentItem then fires onPageSelected, which updates the
					// captions.
					int curentposition = getCurShow(list_datu, articleImage.id);//获取图集中的id来联动
					hackyviewpager_magazinepicture.setCurrentItem(curentposition, true);
				}
				
				// The index and highlight are updated here as well as in onPageSelected, because
				// the strip itself was clicked.
				gallery_magazinepicture_bottom.setSelection(position);
				curentVisible_xiaotu = position;
				listImageAdapter.notifyDataSetChanged();
				
				
			}
			
		});
	}
	
	/**
	 * 如果是插图，就是来源：《杂志名字》
	 * @param articleImage
	 * @return
	 */
	private String getImgSource(MagazineArticleInfo.ArticleImage articleImage){
		
		String imgSource = articleImage.source;
		if(imgSource.equals("来源：图书")){
			
			imgSource="来源：《"+magazineTitle+"》";
		}
		
		return imgSource;
		
	}
	
	
	
/**
 * Pager adapter that makes one PhotoCancheImageview per page from list. It loads the full image
 * for curentVisible_datu and the small image for every other page.
 */
public class ImageAdapter extends PagerAdapter {
		
		private Context myContext;
		/**
		 * Overwritten by each instantiateItem call. Because the pager also creates neighbouring
		 * pages, it holds the last page created, not the one shown.
		 */
		private String url_articleImage;
		private List<MagazineArticleInfo.ArticleImage> list;
		protected DisplayImageOptions options;
		
		
		public String getUrl_articleImage() {
			return url_articleImage;
		}

		public ImageAdapter(Context context) {
			this.myContext = context;
            list = new ArrayList<MagazineArticleInfo.ArticleImage>();
       		options = new DisplayImageOptions.Builder().cacheOnDisc().build();
       		setErrorHandler();
		}
		
		/**
		 * Keeps the passed list itself, list_datu, rather than a copy, then notifies the pager.
		 */
		public void addItems(List<MagazineArticleInfo.ArticleImage> list){
			
			this.list = list;
			//刷新适配器
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return list.size();
		}
		
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// The view is recycled before it is removed, so bitmaps are released as pages leave
			// the pager's window.
			if (object != null && object instanceof PhotoCancheImageview) {
				
				PhotoCancheImageview photoCancheImageview = (PhotoCancheImageview) object;
				if (photoCancheImageview != null) {
					
					photoCancheImageview.recycle();
					((ViewPager) container).removeView((PhotoCancheImageview) object);
				}
				
			}


		}
		
		@Override
		public int getItemPosition(Object object) {
			return super.getItemPosition(object);
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {

			// Each page is a new view. Pages are not reused, and destroyItem recycles them.
			PhotoCancheImageview photoView = new PhotoCancheImageview(this.myContext);
			

	        photoView.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
	        
	        photoView.setScaleType(ScaleType.CENTER_CROP);
	        photoView.setZoomable(true);
	        
	        if (list != null && list.size() > 0) {
				MagazineArticleInfo.ArticleImage image = list.get(position);
				url_articleImage = image.image_url;
				
				Log.e("picviewer", "FlingAdapter:getView:image.image_touch_url:"+ image.image_url);
				if (image != null) {
					if (!TextUtils.isEmpty(image.image_url)) {
						
						// 当前页加载大图，其余页加载小图
						if(position==curentVisible_datu){
							
							ImageLoader.getInstance().displayImage(image.image_url, photoView, options);
							
						}else{
							
							ImageLoader.getInstance().displayImage(image.image_small_url,photoView, options);
						}
						
						// The URL stored here is what onPageSelected compares to find the selected
						// child. The small URL is kept for reloadSmallPicture.
						photoView.setUrl(image.image_url);
						photoView.setDefault_small_drawalbe(image.image_small_url);
						
					}
				}

			}
	        // A tap on any photo toggles the toolbars.
	        photoView.setOnPhotoTapListener(new OnPhotoTapListener() {
				
				@Override
				public void onPhotoTap(View arg0, float arg1, float arg2) {
					Log.e("picviewer","photoView我走了动画");
					/**
					 * 设置Toolbar的隐藏和显示
					 */
					setToolBarStatus();
					
				}
			});
	        
	        if (container != null) {
	        	container.addView(photoView);
	        }

	        // The returned view is also the key object, which is why isViewFromObject compares by
	        // identity.
	        return photoView;

	     
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == ((View) object);
		}

		
		
	}


	/**
	 * Sets the group flag, then builds the lists and indices, loads the animations, attaches the
	 * pager and strip adapters, and sets the initial arrows and captions.
	 */
	private void initData(Bundle savedInstanceState) {
		//初始化是否图集的标志
		operationIsimagegroup();
		
		getIntentData(savedInstanceState);
		
		initAnimaes();
		
 		//设置大图显示列表的
		imageAdapter = new ImageAdapter(this);
		hackyviewpager_magazinepicture.setAdapter(imageAdapter);
		imageAdapter.addItems(list_datu);
		// 由于ViewPager.setCurrentItem(int item, boolean smoothScroll)的第一个参数代表你要到达的页号，第二个参数为是否进行平滑滚动，平滑即是以一个短暂的动画切换页。
		hackyviewpager_magazinepicture.setCurrentItem(curentVisible_datu);
		
		//设置小图显示列表的
		listImageAdapter = new ListImageAdapter (this, list_xiaotu);
		gallery_magazinepicture_bottom.setAdapter(listImageAdapter);
		gallery_magazinepicture_bottom.setSelection(curentVisible_xiaotu);
		//显示 图集翻页的提示的
		if(imagIsGroup){
			
			// A group of one image has no first or last position to test against. Unless it is the
			// last image overall, only the right arrow and its toast are shown.
			if(list_xiaotu.size()==1){
				if(curentVisible_datu == (list_datu.size()-1)){
					
				}else{
					
					Toast.makeText(myContext, "向右翻可以查看下一组图片", Toast.LENGTH_SHORT).show();
					imageview_article_jiantou_left.setVisibility(View.GONE);
					imageview_article_jiantou_right.setVisibility(View.VISIBLE);
				}
				
			}else{
				if(curentVisible_xiaotu == (list_xiaotu.size()-1)){
					/**
					 * 
					 * 如果到了最后一位了
					 *  就显示向右 翻页的提示
					 */
					Toast.makeText(myContext, "向右翻可以查看下一组图片", Toast.LENGTH_SHORT).show();
					imageview_article_jiantou_left.setVisibility(View.GONE);
					imageview_article_jiantou_right.setVisibility(View.VISIBLE);
				}else if(curentVisible_xiaotu == 0){
					/**
					 * 
					 * 如果到了最前面一位了
					 *  就显示向左 翻页的提示
					 */
					Toast.makeText(myContext, "向左翻可以查看上一组图片", Toast.LENGTH_SHORT).show();
					imageview_article_jiantou_right.setVisibility(View.GONE);
					imageview_article_jiantou_left.setVisibility(View.VISIBLE);
				}else{
					imageview_article_jiantou_right.setVisibility(View.GONE);
					imageview_article_jiantou_left.setVisibility(View.GONE);
				}
			}
			
		}
		
		// 设置和更新文字的内容的
		ArrayList<MagazineArticleInfo.ArticleImage> list1 = list_datu;
		if(list1!=null&&list1.size()>0){
			// The range check skips captions when curId was not found and the index is still -10.
			if(curentVisible_datu >= 0 && curentVisible_datu<list1.size()){
				
				MagazineArticleInfo.ArticleImage articleImage = list1.get(curentVisible_datu);
				if(articleImage!=null){
					
					if (!TextUtils.isEmpty(articleImage.image_title)) {
						textview_magazinepicture_content_title.setText(PublicUtils.replaceStr(articleImage.image_title));
					}else{
						
						textview_magazinepicture_content_title.setText("");
					}
					
					String content = PublicUtils.replaceStr(list1.get(curentVisible_datu).desc_text);
					
					if (!TextUtils.isEmpty(content)) {
						int padding_top = (int) DisplayUtils.convertUnit(TypedValue.
	    	                 COMPLEX_UNIT_DIP, 3, myContext);
						textview_magazinepicture_content_title.setPadding(0, padding_top, 0, 0);
						linlayout_des_magazinepicture_content.setBackgroundResource(R.drawable.des_bg_image);
				        linlayout_des_magazinepicture_content.setGravity(Gravity.TOP);
				        textview_magazinepicture_content_content.setVisibility(View.VISIBLE);
						textview_magazinepicture_content_content.setText(content);
					}else{
						
						textview_magazinepicture_content_title.setPadding(0, 0, 0, 0);
						textview_magazinepicture_content_content.setVisibility(View.GONE);
						linlayout_des_magazinepicture_content.setGravity(Gravity.CENTER);
						linlayout_des_magazinepicture_content.setBackgroundResource(R.drawable.des_magazinepicture_nocontent);
					}
					
					
					//设置 是否显示文字描述的i 按钮
					setTushuoVisibleStatus(content,true);
					
					
					if(!TextUtils.isEmpty(articleImage.author)){
						
						textview_picturedetail_picauthor.setVisibility(View.VISIBLE);
						textview_picturedetail_picauthor.setText(PublicUtils.replaceStr(articleImage.author));
					}else{
						
						textview_picturedetail_picauthor.setText("");
						textview_picturedetail_picauthor.setVisibility(View.INVISIBLE);
					}
					
					if(!TextUtils.isEmpty(articleImage.source)){
						
						textview_picturedetail_picsourse.setVisibility(View.VISIBLE);
						
						
						//设置图片来源， 如果来源是：图书，就换成， 来源：《XXXXX》
						String imgSource = getImgSource(articleImage);
						
						textview_picturedetail_picsourse.setText(PublicUtils.replaceStr(imgSource));
					}else{
						
						textview_picturedetail_picsourse.setText("");
						textview_picturedetail_picsourse.setVisibility(View.INVISIBLE);
					}
				}
				

			}
			
			
		}
	}
	
	
	
	/**
	 * 设置 是否显示文字描述的i 按钮
	 * 
	 * @param content：当前显示图片的 文字描述，
	 * @param isInit：是否初始化参数的  用于控制i按钮的 动画 处理
	 */
	private void setTushuoVisibleStatus(String content,boolean isInit) {
		
		
		if(!TextUtils.isEmpty(content)){
			if(isInit){
				imagview_button_info.setVisibility(View.VISIBLE);
			}else{
				if(isVisibleContent){
					imagview_button_info.setVisibility(View.INVISIBLE);
				}else{
					imagview_button_info.setVisibility(View.VISIBLE);
				}
			}
			
			isHaveContent = true;
		}else{
			imagview_button_info.setVisibility(View.INVISIBLE);
			isHaveContent = false;
		}
		//控制 图说inf的显示状态 ，初始化的时候 一定是关闭状态
		if(isInit){
			relayout_magazine_info.setVisibility(View.INVISIBLE);
		}else{
			if(!TextUtils.isEmpty(content)&&isVisibleContent){
				relayout_magazine_info.setVisibility(View.VISIBLE);
			}else{
				relayout_magazine_info.setVisibility(View.INVISIBLE);
			}
		}
		}

	/**
	 * 操作是否是图集
	 */
	private void operationIsimagegroup() {
		if(AppContext.articleInfo!=null&&!TextUtils.isEmpty(AppContext.articleInfo.isContailGroup)){
			if("false".equals(AppContext.articleInfo.isContailGroup)){
				imagIsGroup = false;
				linlayout_magazinepicture_bottom.setVisibility(View.INVISIBLE);
			}else{
				imagIsGroup = true;
				linlayout_magazinepicture_bottom.setVisibility(View.VISIBLE);
			}
		}
		
	}



	private void initAnimaes() {
		animation_tushuo_fadein = AnimationUtils.loadAnimation(myContext,
				R.anim.picdetail_fade_in_tushuo);

		animation_tushuo_fadeout = AnimationUtils.loadAnimation(myContext,
				R.anim.picdetail_fade_out_tushuo);

		// 初始化整体的动画的
		animation_translate_top_disvisible = AnimationUtils.loadAnimation(
				myContext, R.anim.picdetail_translate_top_disvisible);
		animation_translate_top_visible = AnimationUtils.loadAnimation(
				myContext, R.anim.picdetail_translate_top_visible);
		animation_translate_bottom_disvisible = AnimationUtils.loadAnimation(
				myContext, R.anim.picdetail_translate_bottom_disvisible);
		animation_translate_bottom_visible = AnimationUtils.loadAnimation(
				myContext, R.anim.picdetail_translate_bottom_visible);

		animation_fade_in = AnimationUtils.loadAnimation(myContext,
				R.anim.picdetail_fade_in);
		animation_fade_out = AnimationUtils.loadAnimation(myContext,
				R.anim.picdetail_fade_out);

		animation_fadein = AnimationUtils.loadAnimation(myContext,
				R.anim.fade_in);
		animation_fadeout = AnimationUtils.loadAnimation(myContext,
				R.anim.fade_out);

		animation_scalein = AnimationUtils.loadAnimation(myContext,
				R.anim.scale_from_small_to_big_y);
		animation_scaleout = AnimationUtils.loadAnimation(myContext,
				R.anim.scale_from_big_to_small_y);
		animation_magazinepicture_scalein = AnimationUtils.loadAnimation(myContext,
				R.anim.scale_from_small_to_big_magazinepicture);
		animation_magazinepiture_scaleout = AnimationUtils.loadAnimation(myContext,
				R.anim.scale_from_big_to_small_magazinepicture);
	}

	/**
	 * 获取从上个页面 传递过来的数据
	 */
	private void getIntentData(Bundle savedInstanceState) {
		Bundle bundle = null;
		if (savedInstanceState != null) {
			bundle = savedInstanceState.getBundle("intent");
		}
		if (bundle == null) {
			mInfo = AppContext.articleInfo;
			magazineTitle = getIntent().getStringExtra("magazineTitle");
			curId = getIntent().getStringExtra("cur");
			bundle = new Bundle();
			bundle.putString("cur", curId);
			bundle.putSerializable("info", mInfo);
		} else {
			mInfo = (MagazineArticleInfo) bundle.getSerializable("info");
			curId = bundle.getString("cur");
		}
		getStringList(mInfo.getImgs());
	}

	/**
	 * 返回当前点所在idx
	 * 
	 * @param list
	 * @param curId
	 * @return
	 */
	private int getCurShow(ArrayList<MagazineArticleInfo.ArticleImage> list,
			String curId) {
		for (int i = 0; i < list.size(); i++) {
			if (curId.equals(list.get(i).id)) {
				return i;
			}
		}
		return -10;
	}

	/**
	 * 图片排序
	 */
	private void getStringList(ArrayList<MagazineArticleInfo.ArticleImage> list) {

		Log.e("picviewer","getStringList: mInfo.isContailGroup:"+mInfo.isContailGroup);
		if (!TextUtils.isEmpty(mInfo.isContailGroup)&&mInfo.isContailGroup.equals("true")) {
			group(mInfo.getImgs());
			if (group_map != null && group_map.size() > 0) {
				Object[] key_arr = group_map.keySet().toArray();
				for (int i = 0; i < key_arr.length; i++) {
					ArrayList<MagazineArticleInfo.ArticleImage> value = group_map.get(key_arr[i]);
					if (value != null && value.size() > 0) {
						for( MagazineArticleInfo.ArticleImage  a:value){
							
							list_datu.add(a);
						}
						
					}

				}
				// Within the group block, curentVisible_datu is set only when group_map has at
				// least one group.
				curentVisible_datu = getCurShow(list_datu, curId);
			}
			// Looked up in getImgs rather than list_datu, because the position is used to index
			// list, which is getImgs.
			int curShow = getCurShow(mInfo.getImgs(), curId);
			if(list!=null&&list.size()>0){
				if(curShow >= 0 && curShow<list.size()){
					MagazineArticleInfo.ArticleImage articleImage = list.get(curShow);
					list_xiaotu = group_map.get(articleImage.image_gid);
					curentVisible_xiaotu = getCurShow(list_xiaotu, curId);
				}
			}
			
		} else {
			// With an empty curId, both indices stay -10. Later range checks skip the captions,
			// and the strip gets -10 as its selection.
			if(!TextUtils.isEmpty(curId)){
				curentVisible_datu = getCurShow(mInfo.getImgs(), curId);
				curentVisible_xiaotu = getCurShow(mInfo.getImgs(), curId);
			}
			
			for( MagazineArticleInfo.ArticleImage  a:list){
				
				list_datu.add(a);
				list_xiaotu.add(a);
			}
		}
	}

	/**
	 * 图片list分组
	 * 
	 * @param list
	 */
	private void group(ArrayList<MagazineArticleInfo.ArticleImage> list) {
		if (list == null || list.size() <= 0){
			return;
		}
		for (int i = 0; i < list.size(); i++) {
			MagazineArticleInfo.ArticleImage data = list.get(i);
			if(!TextUtils.isEmpty(data.image_gid)){
				if (group_map.containsKey(data.image_gid)) {
					ArrayList<MagazineArticleInfo.ArticleImage> value = group_map.get(data.image_gid);
					value.add(data);
					group_map.put(data.image_gid, value);
				} else {
					ArrayList<MagazineArticleInfo.ArticleImage> value = new ArrayList<MagazineArticleInfo.ArticleImage>();
					value.add(data);
					group_map.put(data.image_gid, value);
				}
			}
			
		}
	}


	/**
	 * 
	 * 初始化View
	 */
	private void initView() {
		
		hackyviewpager_magazinepicture = (HackyViewPager) findViewById(R.id.hackyviewpager_magazinepicture);
		
		int layoutParams = (int) DisplayUtils.convertUnit(TypedValue.
   	                 COMPLEX_UNIT_DIP, 10, myContext);
		hackyviewpager_magazinepicture.setPageMargin(layoutParams);
		header_magazinepicture = (LinearLayout) findViewById(R.id.header_magazinepicture);
		back_magazinepicture = (LinearLayout) findViewById(R.id.back_magazinepicture);
		textview_magazinepicture_content_content = (TextView) findViewById(R.id.textview_magazinepicture_content_content);
		textview_magazinepicture_content_content.setMovementMethod(ScrollingMovementMethod.getInstance());
		textview_magazinepicture_content_title = (TextView) findViewById(R.id.textview_magazinepicture_content_title);
		
		linlayout_magazinepicture_bottom = (RelativeLayout) findViewById(R.id.linlayout_magazinepicture_bottom);
		linlayout_des_magazinepicture_content = (LinearLayout) findViewById(R.id.linlayout_des_magazinepicture_content);
		gallery_magazinepicture_bottom = (Gallery) findViewById(R.id.gallery_magazinepicture_bottom);
		
		relayout_magazine_info = (RelativeLayout) findViewById(R.id.relayout_magazine_info);
		imagview_button_info = (ImageView) findViewById(R.id.imagview_button_info);
		magazine_info_closed = (ImageView) findViewById(R.id.magazine_info_closed);
		
		relayout_picture_picdesc = (RelativeLayout) findViewById(R.id.relayout_picture_picdesc);
		textview_picturedetail_picauthor = (TextView) findViewById(R.id.textview_picturedetail_picauthor);
		textview_picturedetail_picsourse = (TextView) findViewById(R.id.textview_picturedetail_picsourse);
		
		imageview_article_jiantou_right = (ImageView) findViewById(R.id.imageview_article_jiantou_right);
		imageview_article_jiantou_left = (ImageView) findViewById(R.id.imageview_article_jiantou_left);
		
		loading_big_pic = findViewById(R.id.picture_detail_isloading_bigpic);
		progressbar_picdetail_load =   (ProgressBar) findViewById(R.id.progressbar_picdetail_load);
	}
	
	/**
	 * 用于控制右边的弹出Dialog 的动画的效果的
	 * 
	 * @param isvisible： true 是显示动画，false是隐藏的动画
	 */
	private void startAnimation(boolean isvisible) {
		
		//获取图说按钮的绝对位置
		int[] location_linlayout = new int[2];
		// location_linlayout receives the button's position, and location_imagview_button_info
		// receives the panel's.
		imagview_button_info.getLocationInWindow(location_linlayout);
		//获取图说容器的绝对位置
		int[] location_imagview_button_info = new int[2];
		relayout_magazine_info.getLocationInWindow(location_imagview_button_info);
		
		//获取宽高比例
		float scale_width_start =  (float)imagview_button_info.getWidth()/(float)relayout_magazine_info.getWidth();
		float scale_height_start =  (float)imagview_button_info.getHeight()/(float)relayout_magazine_info.getHeight();
		if (isvisible) {
			// Opening passes the offset or ratio as the first value of each pair and the resting
			// value second, with 0 then 1 last. Closing reverses every pair.
			animationSet = AnimationUtils_Phone.getAnimationSet(
					location_linlayout[0]-location_imagview_button_info[0],0f,
					location_linlayout[1]-location_imagview_button_info[1],0f,
					scale_width_start,1.0f,
					scale_height_start,1.0f,
					0.0f, 1.0f, 300);
		} else {
			animationSet = AnimationUtils_Phone.getAnimationSet(0f,location_linlayout[0]-location_imagview_button_info[0],
					0f,location_linlayout[1]-location_imagview_button_info[1],
					1.0f,scale_width_start,
					1.0f,scale_height_start,
					1.0f, 0.0f, 300);
		}

		animationSet.setAnimationListener(new AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// The final visibility is set only when the animation ends, so the panel stays
				// laid out while it animates.
				if (isvisible) {
					relayout_magazine_info.setVisibility(View.VISIBLE);
				} else {
					relayout_magazine_info.setVisibility(View.GONE);
				}

			}
		});
		// A running animation on the panel is cleared so the new set replaces it.
		relayout_magazine_info.clearAnimation();
		relayout_magazine_info.startAnimation(animationSet);
	}
	
	
	
	
	/**
	 * 设置顶部的， 右边的分享如果按钮显示和隐藏
	 */
	private void setToolBarStatus() {

		if (isToolBarShow) {
			isToolBarShow = false;
			setToolBarVisible(false);
		} else {
			isToolBarShow = true;
			setToolBarVisible(true);
		}
	}
	
	/**
	 * 设置顶部的， 右边的分享和底部的编辑 和文字详情的分享按钮等的控件的显示和隐藏
	 */
	private void setToolBarVisible(boolean showToolBar) {
		if (showToolBar) {// 开启动画
			isFullScreen  = false;
			relayout_picture_picdesc.startAnimation(animation_fade_out);//隐藏分享 编辑的view

			header_magazinepicture.startAnimation(animation_translate_top_visible);
			
			// The strip is animated only in group mode, because it is invisible otherwise.
			if(imagIsGroup){
				linlayout_magazinepicture_bottom.startAnimation(animation_magazinepicture_scalein);
			}
			

            // With no description, neither the panel nor the button is animated, so they stay
            // hidden.
            if(isHaveContent){
            	
            	if (isVisibleContent) {
    				relayout_magazine_info.startAnimation(animation_tushuo_fadein);
    			} else {

    				imagview_button_info.startAnimation(animation_tushuo_fadein);
    			}
            }
			

		} else {
			isFullScreen = true;
			header_magazinepicture.startAnimation(animation_translate_top_disvisible);
			
			if(imagIsGroup){
				linlayout_magazinepicture_bottom.startAnimation(animation_magazinepiture_scaleout);
			}

			if(isHaveContent){

				if (isVisibleContent) {
					relayout_magazine_info.startAnimation(animation_tushuo_fadeout);
				} else {
				
					imagview_button_info.startAnimation(animation_tushuo_fadeout);					
				}
			}
			

			relayout_picture_picdesc.startAnimation(animation_fade_in);// 分享 编辑的view
		}
	}

	
	/**
	 * 下面的图片列表
	 * 
	 */

	public class ListImageAdapter extends BaseAdapter {
		private Context context;
		private List<MagazineArticleInfo.ArticleImage> list;

		public ListImageAdapter(Context context,
				List<MagazineArticleInfo.ArticleImage> list) {
			this.context = context;
			this.list = new ArrayList<MagazineArticleInfo.ArticleImage>();
			// The new ArrayList is replaced at once, so the adapter holds the caller's list
			// object.
			this.list = list;
		}
		
		/**
		 * Swaps in another group's list. onPageSelected calls this when the selected image changes
		 * group.
		 */
		public void addItem(List<MagazineArticleInfo.ArticleImage> list){
			this.list = list;
			notifyDataSetChanged();
			
		}


		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int idx) {
			return list.get(idx);
		}

		@Override
		public long getItemId(int arg0) {
			return arg0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup arg2) {
			
			LanbeliaImageView headPic;
			// A recycled convertView is reused, and the cast assumes the Gallery only hands back
			// views this method created.
			if (convertView == null) {
				headPic = new LanbeliaImageView(context);
			} else {
				headPic = (LanbeliaImageView) convertView;
			}
			headPic.setScaleType(ScaleType.CENTER_CROP);
			
			// Only the current thumbnail gets a stroke of width 2. Callers call
			// notifyDataSetChanged after moving the index so the views are redrawn.
			if(position==curentVisible_xiaotu){
				headPic.setStrok(true);
				headPic.setStrok_width(2);
			}
			
			// A NullPointerException while sizing is caught and printed, and the item keeps
			// whatever layout params it had.
			try {
				//设置每个Item的大小和间距的 
				setImagviewLayoutParams(headPic);
			} catch (NullPointerException e) {
				e.printStackTrace();
			}
			
			if (list != null && list.size() > 0) {
				if (position < list.size()) {
					MagazineArticleInfo.ArticleImage image = list.get(position);

					if (image != null) {

						// Thumbnails use image_tiny_url, while the pager uses image_url and
						// image_small_url.
						if (!TextUtils.isEmpty(image.image_tiny_url)) {

							imageLoader.displayImage(image.image_tiny_url,
									headPic, options);

						}

					}

				}

			}

			return headPic;
		}

		
		/**
		 * 设置每个Item的大小和间距的 
		 * @param headPic
		 */
		private void setImagviewLayoutParams(LanbeliaImageView headPic) {
			DisplayMetrics dm = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(dm);
			
			int widthPixels = dm.widthPixels;
			int heightPixels = dm.heightPixels;
			
			System.out.println("该手机的分辨率各个参数为："+ dm.widthPixels+"   "+dm.heightPixels+"   "+dm.density+"   "+dm.densityDpi+"   "+dm.xdpi+"   "+dm.ydpi);
			
			if ((widthPixels == 320) && (heightPixels == 480)) {//320x480,
				
				if (dm.densityDpi == 120) {
					
				}else if (dm.densityDpi == 160){//160dpi
					headPic.setLayoutParams(new Gallery.LayoutParams(76,40));
				
					issetLayoutParams = true;
				}else{
					
				}
				
			}else if((widthPixels == 480) && (heightPixels == 800)){//480x800,

				if (dm.densityDpi == 120) {
					
				}else if (dm.densityDpi == 160){//160dpi
					
				}else if(dm.densityDpi == 240){//240dpi
					
					headPic.setLayoutParams(new Gallery.LayoutParams(114,60));
				
					issetLayoutParams = true;
				}else{
					
				}
				
			}else if((widthPixels == 640) && (heightPixels == 960)){//640x960,

				if (dm.densityDpi == 120) {
					
				}else if (dm.densityDpi == 160){//160dpi
					
				}else if(dm.densityDpi == 240){//240dpi
					
				}else{
					
				}
				
			}else if((widthPixels == 480) && (heightPixels == 854)){//480x854,

				if (dm.densityDpi == 120) {
					
				}else if (dm.densityDpi == 160){//160dpi
					
				}else{
					
				}
				
			}else if((widthPixels == 320) && (heightPixels == 240)){//320x240,

				if (dm.densityDpi == 120) {
					
				}else if (dm.densityDpi == 160){//160dpi
					
				}else{
					
				}
				
			}else if((widthPixels == 600) && (heightPixels == 1024)){//600x1024,

				if (dm.densityDpi == 120) {
					
				}else if (dm.densityDpi == 160){//160dpi
					
				}else{
					
				}
				
			}else if((widthPixels == 800) && (heightPixels == 1232)){//800x1232,

				if (dm.densityDpi == 120) {
					
				}else if (dm.densityDpi == 160){//160dpi
					
				}else{
					
				}
				
			}else if((widthPixels == 540) && (heightPixels == 960)){//540x960,

				if (dm.densityDpi == 120) {
					
				}else if (dm.densityDpi == 160){//160dpi
					
				}else{
					
				}
				
			}else if((widthPixels == 800) && (heightPixels == 1280)){//800x1280

				if (dm.densityDpi == 120) {//120dpi
					
					headPic.setLayoutParams(new Gallery.LayoutParams(133,70));
				
					issetLayoutParams = true;
					
				}else if (dm.densityDpi == 160){//160dpi
					
				}else if(dm.densityDpi == 240){//240dpi

				}else if(dm.densityDpi == 320){//320dpi
					
					headPic.setLayoutParams(new Gallery.LayoutParams(133,70));
				
					issetLayoutParams = true;
				}
				
			}else if((widthPixels == 720) && (heightPixels == 1280)){//720x1280,

				if (dm.densityDpi == 120) {
					
				}else if (dm.densityDpi == 160){//160dpi
					
				}else if(dm.densityDpi == 240){//240dpi
					
				}else if(dm.densityDpi == 320){//320dpi
					headPic.setLayoutParams(new Gallery.LayoutParams(144,76));
				
					issetLayoutParams = true;
				}
				
			}else{
				
				headPic.setLayoutParams(new Gallery.LayoutParams(114,60));
				
				issetLayoutParams = true;
				
			}
			
			if(!issetLayoutParams){
				headPic.setLayoutParams(new Gallery.LayoutParams(114,60));
			
			}

		}
	}
	
	
	/**
	 * Only curId and mInfo are saved, under the "intent" key that getIntentData reads. mInfo
	 * travels as a Serializable.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		Bundle bundle = new Bundle();
		bundle.putString("cur", curId);
		bundle.putSerializable("info", mInfo);
		outState.putBundle("intent", bundle);
	}

	/**
	 * Recycles bitmaps in the strip and the pager. Gallery getCount is the adapter count, but
	 * getChildAt returns null past the attached children, which the null check skips.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();

		if (gallery_magazinepicture_bottom != null) {
			int count = gallery_magazinepicture_bottom.getCount();
			for(int i=0;i<count;i++){
				View view = gallery_magazinepicture_bottom.getChildAt(i);
				 if (view != null && view instanceof LanbeliaImageView) {
					 
					 LanbeliaImageView lanbeliaImageView  = (LanbeliaImageView)view;
					 lanbeliaImageView.recycle();
				 }
			}
			
		}
		if (hackyviewpager_magazinepicture != null) {
			
			int childCount = hackyviewpager_magazinepicture.getChildCount();
			for (int i = 0; i < childCount; i++) {
				View childView = hackyviewpager_magazinepicture.getChildAt(i);
               
				if (childView != null ) {
					if (childView instanceof PhotoCancheImageview) {

						PhotoCancheImageview photoCancheImageview = (PhotoCancheImageview)childView;
						photoCancheImageview.recycle();
				}
				}
			}
		
		}
	}

}
