/*
 * Shows one directory entry in a row, the one-column form of the double item view. The constructor
 * inflates the layout and caches its views. setData calls clear() and then fills the image, title,
 * author, photography, free badge and image area from one entry, tagging the clickable area with
 * its list position. recycle and reload hand off to the image view.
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

/**
 * 图集布局
 */
public class DirectorySingleItemView extends LinearLayout implements View.OnClickListener{

	private Context context;
	private ImageLoader imageLoader;
	private DisplayImageOptions options;
	private View view;
	private LayoutInflater mInflater ;
	private static final int FREE = 1;
	
	public WaterImageView img1;
	public TextView title1;
	/**
	 * Pixel title size from the layout, restored for entries that have an image after an imageless
	 * entry set 22dp.
	 */
	private float titleTextSize;
	public TextView author1, photography1;
	public View layout1;
	public TextView isFree1;
	public View imageLayout1;
	
	public DirectorySingleItemView(Context context) {
		super(context);
		this.context = context;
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
		mInflater=(LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE); 
		view = mInflater.inflate(R.layout.magazine_directory_single_item, null);
		layout1 = view.findViewById(R.id.first_layout);
		img1 = (WaterImageView) view.findViewById(R.id.first_big_img);
		author1 = (TextView) view.findViewById(R.id.first_text_author);
		photography1 = (TextView) view.findViewById(R.id.first_text_photo);
		title1 = (TextView)view.findViewById(R.id.first_text_title);
		titleTextSize = title1.getTextSize();
		isFree1 = (TextView) view.findViewById(R.id.rank_text);
		imageLayout1 = view.findViewById(R.id.first_img_layout);
		this.addView(view);
	}
	
	/**
	 * Unlike the double view, the free badge follows the entry's own isFree value unchanged. The
	 * listener is attached before the tag is set, but both happen before the call returns, so a
	 * tap always sees the tag.
	 */
	public void setData(MagazineDirectoryInfo.DirItem dirItem,int index, View.OnClickListener itemClick){
		clear();
		layout1.setVisibility(View.VISIBLE);
		layout1.setOnClickListener(itemClick);
		img1.setUrl(dirItem.image_url);
		if(TextUtils.isEmpty(dirItem.image_url))
			title1.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22);
		else
			title1.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleTextSize);
		title1.setText(dirItem.title);
		// Author text is written only when present and not the string "null"; clear() has already
		// blanked it. Photography is written in every case.
		if(!TextUtils.isEmpty(dirItem.author)&&!"null".equals(dirItem.author))
    	author1.setText(""+dirItem.author);
    	photography1.setText(""+dirItem.photography);
    	layout1.setTag(index);
    	if(dirItem.isFree==FREE){
    		isFree1.setVisibility(View.VISIBLE);
    	}else {
    		isFree1.setVisibility(View.GONE);
    	}
    	// The image area is shown only for a non-null, non-empty URL, so empty strings count as no
    	// image, the same as in the title-size test above.
    	if(dirItem.image_url!=null&&!dirItem.image_url.equals("")){
    		imageLayout1.setVisibility(View.VISIBLE);
		}else {
			imageLayout1.setVisibility(View.GONE);
		}
	}

	/**
	 * Clears the image and author that a previous entry may have left, so a reused row shows
	 * neither stale value.
	 */
	public void clear() {
		img1.setImageResource(R.drawable.empty);
    	author1.setText("");
	}


	public void recycle(){
		if(img1!=null)
			img1.recycle();
	}
	
	@Override
	public void onClick(View v) {
		
	}

	public void reload(){
		if(img1!=null)
			img1.reload();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The height is passed as a raw spec with no mode bits, which reads as UNSPECIFIED with a
		// size of 200.
		int ItemHeight = 200;
		super.onMeasure(widthMeasureSpec, ItemHeight);
	}
}
