/*
 * Shows a detail picture that can load a small image or a large one through the shared
 * ImageLoader, with a simulated progress bar and an overlay view for the large one.
 * reloadBigPicture and reloadSmallPicture both cancel any task bound to this view before starting
 * a new one, so only the latest request fills it. setImageBitmap keeps the last non-null bitmap
 * for recycle to free, and the Handler moves the progress bar between the start and end callbacks
 * of a large load.
 */
package com.lanbelia.view.waterfall;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.lanbelia.imageloader.core.DisplayImageOptions;
import com.lanbelia.imageloader.core.ImageLoader;
import com.lanbelia.imageloader.core.assist.FailReason;
import com.lanbelia.imageloader.core.assist.ImageLoadingListener;

/**
 * 瀑布流详情图
 */
public class WaterImageDetailView extends ImageView{
	private DisplayImageOptions options;		
	private Bitmap bitmap;
	
	/**小图url*/
	private String  default_small_drawalbe;
	/**大图url*/
	private String url;
	
	public String getDefault_small_drawalbe() {
		return default_small_drawalbe;
	}

	public void setDefault_small_drawalbe(String default_small_drawalbe) {
		this.default_small_drawalbe = default_small_drawalbe;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public WaterImageDetailView(Context context) {
		super(context);
		this.init();
	}

	public WaterImageDetailView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.init();
	}

	public WaterImageDetailView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.init();
	}
	
	public void init(){
		options = new DisplayImageOptions.Builder()
		.cacheOnDisc()
		.build();
	}

	@Override
	public void setImageBitmap(Bitmap bm) {
		// Null is not stored, so recycle(), which first clears the image with null, still holds
		// the previous bitmap to free.
		if(bm!=null){
			bitmap = bm;
		}
		super.setImageBitmap(bm);
	}
	
	public void recycle(){

		// The bitmap is detached from the view before it is recycled, so the view does not draw a
		// recycled bitmap.
		setImageBitmap(null);
		if(bitmap!=null&&!bitmap.isRecycled()){
			bitmap.recycle();
		}
		ImageLoader.getInstance().cancelDisplayTask(this);
	}
	
	/**
	 * Set to true only in onLoadingComplete of the large image; nothing here resets it.
	 */
	public boolean isLoadPictureCompelete = false;
	private ProgressBar progressBar;
	private int progressNum = 0;
	private static int PROGRESS_START = 0;
	// Simulated progress: the steps get smaller and slower as it approaches 99
	private Handler handler = new Handler(){
		public void handleMessage(android.os.Message msg) {
			// Each tick advances the value, then schedules the next tick with the delay chosen
			// here: from 0, five steps of 10 at 50 ms reach 50, then 60 after 150 ms, then 65 and
			// 70 at 300 ms, then steps of 2 up to 80 at 500 ms, then 1 per second up to 99, where
			// ticking stops.
			if(msg.what == PROGRESS_START){
				if(progressNum<99){
					long procress_time = 50;
					if(progressNum<50)
						progressNum += 10;
					else if(progressNum<60){
						procress_time = 150;
						progressNum += 10;
					}else if(progressNum<70){
						procress_time = 300;
						progressNum += 5;
					}
					else if(progressNum<80){
						procress_time = 500;
						progressNum += 2;
					}else{
						procress_time = 1000;
						progressNum += 1;
					}
					progressBar.setProgress(progressNum);
					// Clearing pending ticks first leaves exactly one tick queued.
					handler.removeMessages(PROGRESS_START);
					handler.sendEmptyMessageDelayed(PROGRESS_START, procress_time);
				}else{
					handler.removeMessages(PROGRESS_START);
				}
			}
		};
	};
	
	
	/**
	 * 清除调用得到高清图，重新让高清图显示
	 * @param progressbar_picdetail_load 加载高清图的加载进度
	 * @param loading_big_pic 控制高清图加载失败与夫对图层
	 */
	public void reloadBigPicture(final View loading_big_pic,final ProgressBar progressbar_picdetail_load){
		// Stored for the Handler, which updates whatever bar the latest call passed in.
		progressBar = progressbar_picdetail_load;
		ImageLoader.getInstance().cancelDisplayTask(this);
		ImageLoader.getInstance().displayImage(url, this , options,new ImageLoadingListener() {
			
			@Override
			public void onLoadingStarted() {
				// Counting restarts from 0 on every load, and the first tick follows 50 ms later.
				progressNum = 0;
				progressbar_picdetail_load.setProgress(0);
				handler.sendEmptyMessageDelayed(PROGRESS_START, 50);
			}
			
			@Override
			public void onLoadingFailed(FailReason failReason) {
				handler.removeMessages(PROGRESS_START);
				loading_big_pic.setVisibility(View.GONE);
				// Every failure reason gets the same toast, and the progress bar stays at its last
				// simulated value.
				switch (failReason) {
				default:
					Toast.makeText(getContext(), "高清图加载失败！", Toast.LENGTH_SHORT).show();
					break;
				}
			}
			
			@Override
			public void onLoadingComplete(Bitmap loadedImage) {
				isLoadPictureCompelete = true;	
				progressbar_picdetail_load.setProgress(100);
				loading_big_pic.setVisibility(View.GONE);
				handler.removeMessages(PROGRESS_START);
			}

			@Override
			public void onLoadingCancelled() {
				handler.removeMessages(PROGRESS_START);	
				loading_big_pic.setVisibility(View.GONE);
			}
		});
	}
	
	
	/**
	 * 清除调用，设置小图
	 */
	public void reloadSmallPicture(){
		ImageLoader.getInstance().cancelDisplayTask(this);
		// Loads the small URL with the same disc-caching options and leaves the progress bar and
		// overlay untouched.
		ImageLoader.getInstance().displayImage(default_small_drawalbe, this , options,new ImageLoadingListener() {
			
			@Override
			public void onLoadingStarted() {
			}
			
			@Override
			public void onLoadingFailed(FailReason failReason) {
				switch (failReason) {
				default:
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
