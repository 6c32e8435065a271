/*
 * Shows two directory entries side by side in one row, inflated from a fixed layout. The
 * constructor inflates the layout once and caches every child view. setData then fills the left
 * half from the given item and the right half from the next entry in the list, after clear()
 * resets both halves. Because one instance is refilled for different rows, each pass must reset or
 * restore every value an earlier pass could have changed: visibility, title size, author text and
 * image. recycle and reload pass straight through to the two image views.
 */
package com.dorvatro.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvatro.R;
import com.dorvatro.bean.MagazineDirectoryInfo;
import com.lanbelia.imageloader.core.DisplayImageOptions;
import com.lanbelia.imageloader.core.ImageLoader;
import com.lanbelia.view.waterfall.WaterImageView;

import java.util.ArrayList;

/**
 * 图集布局
 */
public class DirectoryDoubleItemView extends LinearLayout{
	private ImageLoader imageLoader;
	private DisplayImageOptions options;
	private Context mContext;
	private View view;
	private LayoutInflater mInflater;
	private static final int FREE = 1;
	
	public WaterImageView img2,img3;
	public TextView title2,title3, photography2,photography3;
	public TextView author2,author3;
	public View layout2,layout3;
	public TextView isFree2, isFree3;
	public View imageLayout2;
	public View imageLayout3;
	/**
	 * Title sizes in pixels as the layout first sets them, captured in initView so a row with an
	 * image can restore the size after an imageless row enlarged it.
	 */
	private float titleSize2, titleSize3;
	
	public DirectoryDoubleItemView(Context context) {
		super(context);
		mInflater =(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE); 
		mContext = context;
		imageLoader = ImageLoader.getInstance();
		options = new DisplayImageOptions.Builder()
		.showImageForEmptyUri(R.drawable.empty)
		.compress()// 进行压缩--小分辨率来解析Bitmap--可以防止出现OOM（内存溢出）
		.showStubImage(R.drawable.empty)// 正在加载中空
		.cacheOnDisc()//开启硬盘缓存
		.build();
		initView();
	}


	private void initView(){
		// Inflated without a parent, so the layout root's layout_ attributes are dropped; the tree
		// is attached by addView at the end.
		view = mInflater.inflate(R.layout.magazine_directory_double_item, null);
		layout2 = view.findViewById(R.id.second_layout);
		layout3 = view.findViewById(R.id.third_layout);
		
		img2 = (WaterImageView) view.findViewById(R.id.second_big_img);
		author2 = (TextView) view.findViewById(R.id.second_text_author);
		photography2 = (TextView) view.findViewById(R.id.second_text_photo);
		title2 = (TextView)view.findViewById(R.id.second_text_title);
		titleSize2 = title2.getTextSize();
		
		img3 = (WaterImageView) view.findViewById(R.id.third_big_img);
		author3 = (TextView) view.findViewById(R.id.third_text_author);
		photography3 = (TextView) view.findViewById(R.id.third_text_photo);
		title3 = (TextView)view.findViewById(R.id.third_text_title);
		titleSize3 = title3.getTextSize();
		isFree2 = (TextView) view.findViewById(R.id.rank_text1);
		isFree3 = (TextView) view.findViewById(R.id.rank_text2);
		imageLayout2 = view.findViewById(R.id.second_img_layout);
		imageLayout3 = view.findViewById(R.id.third_img_layout);
		
		this.addView(view);
	}
	
	
	
	/**
	 * index is the list position of dirItem, and the right half shows mData[index+1] when that
	 * exists. haveBuy clears the free flag only on that second entry, writing into the object held
	 * in the shared list.
	 */
	public void setData(MagazineDirectoryInfo.DirItem dirItem, int index, View.OnClickListener itemClick, ArrayList<MagazineDirectoryInfo.DirItem> mData,boolean haveBuy){
		clear();
		layout2.setVisibility(View.VISIBLE);
		img2.setUrl(dirItem.image_url);
		// Imageless entries get a 22dp title; otherwise the saved pixel size is put back, because
		// the setting stays on the reused view.
		if(TextUtils.isEmpty(dirItem.image_url))
			title2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22);
		else
			title2.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleSize2);
		title2.setText(dirItem.title);
		// Only the author line is guarded; an absent author or the literal text "null" keeps the
		// blank set by clear(). The photography line below runs in every case.
		if(!TextUtils.isEmpty(dirItem.author)&&!"null".equals(dirItem.author))
    	author2.setText(""+dirItem.author);
    	photography2.setText(""+dirItem.photography);
    	// The tag carries the list position so the shared click listener can tell which entry was
    	// tapped.
    	layout2.setTag(index);
    	layout2.setOnClickListener(itemClick);
    	if(dirItem.isFree==FREE){
    		isFree2.setVisibility(View.VISIBLE);
    	}else {
    		isFree2.setVisibility(View.GONE);
    	}
    	if(dirItem.image_url!=null&&!dirItem.image_url.equals("")){
    		imageLayout2.setVisibility(View.VISIBLE);
		}else {
			imageLayout2.setVisibility(View.GONE);
		}
    	// Example: index 4 with 5 entries gives 5, which is not below 5, so the right half stays
    	// invisible from clear(); with 6 entries, entry 5 fills it.
    	index = index+1;
    	if(index<mData.size()){
    		MagazineDirectoryInfo.DirItem item = mData.get(index);
    		if(haveBuy)
    			item.isFree=0;
    		layout3.setVisibility(View.VISIBLE);
			img3.setUrl(item.image_url);
			if(TextUtils.isEmpty(item.image_url))
				title3.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22);
			else
				title3.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleSize3);
			title3.setText(item.title);
			if(!TextUtils.isEmpty(item.author)&&!"null".equals(item.author))
        	author3.setText(""+item.author);
        	photography3.setText(""+item.photography);
        	layout3.setTag(index);
        	layout3.setOnClickListener(itemClick);
        	if(item.isFree==FREE){
        		isFree3.setVisibility(View.VISIBLE);
        	}else {
        		isFree3.setVisibility(View.GONE);
        	}
        	if(item.image_url!=null&&!item.image_url.equals("")){
        		imageLayout3.setVisibility(View.VISIBLE);
    		}else {
    			imageLayout3.setVisibility(View.GONE);
    		}
    	}
	}


	public void recycle(){
		if(img2!=null)
			img2.recycle();
		if(img3!=null)
			img3.recycle();
	}



	/**
	 * Resets what setData may leave from an earlier row: the right half hidden until a second
	 * entry is found, both images back to the placeholder, and both authors blank.
	 */
	public void clear() {
   		//单数时最后显示以一个，设置第二个Item隐藏
   		layout3.setVisibility(View.INVISIBLE);
		img2.setImageResource(R.drawable.empty);
    	author2.setText("");
    	img3.setImageResource(R.drawable.empty);
    	author3.setText("");
	}
	
	public void reload(){
		if(img2!=null)
		img2.reload();
		if(img3!=null)
			img3.reload();
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// 200 is handed over as a raw height spec; with no mode bits it reads as
		// MeasureSpec.UNSPECIFIED with a size of 200.
		int ItemHeight = 200;
		super.onMeasure(widthMeasureSpec, ItemHeight);
	}
}
