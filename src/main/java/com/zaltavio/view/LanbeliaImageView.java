/*
 * Image view that loads a picture from its url through the shared ImageLoader and can free it
 * again. reload starts one load, guarded by isload. recycle frees the remembered bitmap, cancels
 * any pending load and clears the flag, so the next reload loads afresh. onDraw can add a border.
 */
package com.zaltavio.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.zaltavio.R;
import com.lanbelia.imageloader.core.DisplayImageOptions;
import com.lanbelia.imageloader.core.ImageLoader;
import com.lanbelia.imageloader.core.assist.FailReason;
import com.lanbelia.imageloader.core.assist.ImageLoadingListener;

public class LanbeliaImageView extends ImageView {

	private int default_drawalbe =R.drawable.empty;

	private String url;
	private Context myContext;

	// 加载图片参数
	private DisplayImageOptions options;
	private int color;
	private boolean isStrok = false;
	private Rect rec;
	private Paint paint;
	private int strok_width = 5;

	public int getStrok_width() {
		return strok_width;
	}

	public void setStrok_width(int strok_width) {
		this.strok_width = strok_width;
	}

	private boolean isload;
	private Bitmap bitmap;

	public boolean isStrok() {
		return isStrok;
	}

	public void setStrok(boolean isStrok) {
		this.isStrok = isStrok;
	}

	public LanbeliaImageView(Context context) {
		super(context);
		myContext = context;
		init();
	}

	public LanbeliaImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		myContext = context;
		init();
	}

	public LanbeliaImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		myContext = context;
		init();
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public int getDefault_drawalbe() {
		return default_drawalbe;
	}

	public void setDefault_drawalbe(int default_drawalbe) {
		this.default_drawalbe = default_drawalbe;
	}

	public int getColor() {
		return color;
	}

	public void setColor(int color) {
		this.color = color;
	}

	/** 初始化 属性 */
	public void init() {

		options = new DisplayImageOptions.Builder().cacheOnDisc().build();
		rec = new Rect();
		paint = new Paint();
		paint.setColor(myContext.getResources().getColor(R.color.magazine_picture_color));
		paint.setStyle(Paint.Style.STROKE);
		// The stroke width is read once here, so calling setStrok_width after construction does
		// not change the border that is drawn.
		paint.setStrokeWidth(strok_width);
	}

	@Override
	public void setImageBitmap(Bitmap bm) {

		// Only non-null bitmaps are remembered, so clearing the image keeps the previous reference
		// for recycle to free.
		if (bm != null) {
			bitmap = bm;
		}

		super.setImageBitmap(bm);
	}
	

	/** 进行回收资源 */
	public void recycle() {
		// The placeholder is set first, so the view stops referring to the bitmap before it is
		// recycled below.
		setImageResource(default_drawalbe);
		
		if (bitmap != null && !bitmap.isRecycled()) {
			bitmap.recycle();
		}
		bitmap = null;
		ImageLoader.getInstance().cancelDisplayTask(this);
		isload = false;
	}

	/**
	 * 加载大图
	 */
	public void reload() {
		// isload makes repeated calls do nothing until recycle clears it.
		if (!isload) {
			isload = true;
			setImageResource(default_drawalbe);
			ImageLoader.getInstance().displayImage(url, this, options,new ImageLoadingListener() {
				
				@Override
				public void onLoadingStarted() {
					
				}
				
				@Override
				public void onLoadingFailed(FailReason failReason) {
					switch (failReason) {
					default:
						setImageResource(default_drawalbe);
					    break;
					}
				}
				
				@Override
				public void onLoadingComplete(Bitmap loadedImage) {
					
				}
				
				@Override
				public void onLoadingCancelled() {
					
				}
			});
		}

	}




	@Override
	protected void onDraw(Canvas canvas) {
		// Drawing is skipped if the remembered bitmap was recycled elsewhere, since drawing a
		// recycled bitmap throws. recycle itself nulls the field, so after it runs the placeholder
		// draws normally.
		if (bitmap == null || !bitmap.isRecycled()) {
			super.onDraw(canvas);
			if (isStrok) {
				// The rect is inset one pixel on the right and bottom so the stroke stays inside
				// the measured size. For example, a 100 by 50 view gets a rect from 0,0 to 99,49.
				rec.top = 0;
				rec.bottom = getMeasuredHeight() - 1;
				rec.right = getMeasuredWidth() - 1;
				rec.left = 0;
				canvas.drawRect(rec, paint);
			}
		}

	}
}
