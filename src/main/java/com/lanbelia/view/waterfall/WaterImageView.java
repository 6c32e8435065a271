/*
 * Shows a waterfall thumbnail: a placeholder resource first, then the image at url loaded through
 * the shared ImageLoader, framed by a white border drawn over the image. reload and recycle work
 * as a pair around the isload flag. reload starts a load only when the flag is clear, and recycle
 * frees the bitmap, cancels the task and clears the flag so that a later reload fetches the image
 * again.
 */
package com.lanbelia.view.waterfall;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.dorvatro.R;
import com.lanbelia.imageloader.core.DisplayImageOptions;
import com.lanbelia.imageloader.core.ImageLoader;
import com.lanbelia.imageloader.core.assist.FailReason;
import com.lanbelia.imageloader.core.assist.ImageLoadingListener;

public class WaterImageView extends ImageView{
	private DisplayImageOptions options;
	private Bitmap bitmap;
	private String url;
	private int default_drawalbe = R.drawable.empty;
	
	public WaterImageView(Context context) {
		super(context);
		this.init();
	}

	public WaterImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.init();
	}

	public WaterImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.init();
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

	public void init(){
		
		options = new DisplayImageOptions.Builder()
		.cacheOnDisc()
		.build();
		
		rec = new Rect();
		paint = new Paint();
		paint.setColor(Color.WHITE);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(10f); 
	}

	@Override
	public void setImageBitmap(Bitmap bm) {
		// Null is skipped so that recycle still finds the last loaded bitmap.
		if(bm!=null){
			bitmap = bm;
		}
		super.setImageBitmap(bm);
	}
	
	
	public void recycle(){

		setImageResource(default_drawalbe);
		if(bitmap!=null&&!bitmap.isRecycled()){
			bitmap.recycle();
			if(options.isCacheInMemory()){
				ImageLoader.getInstance().removeMemoryCacheBitmap(url , this);
			}
		}
		ImageLoader.getInstance().cancelDisplayTask(this);
		isload = false;
	}
	
	private boolean isload = false;
	
	public void reload(){
		// Repeated calls do nothing, whether a load is pending or done, until recycle clears the
		// flag.
		if(!isload){
			isload = true;
			setImageResource(default_drawalbe);
			ImageLoader.getInstance().displayImage(url, this , options,new ImageLoadingListener() {
				
				@Override
				public void onLoadingStarted() {
				}
				
				@Override
				public void onLoadingFailed(FailReason failReason) {
					switch (failReason) {
					default:
						// Any failure leaves the placeholder showing.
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

	private Rect rec;
	private Paint paint;
	
	// Draws a white border around the image
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		
		// The 10px stroke is centred on these edges, so only its inner half falls inside the view;
		// rec is reused so that no object is allocated on each draw.
		rec.top = 0;
		rec.bottom = getMeasuredHeight();
		rec.right = getMeasuredWidth();
		rec.left = 0;
		canvas.drawRect(rec, paint);
	}
}
