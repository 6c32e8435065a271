/*
 * Shows an image in the zoomable PhotoView, first from a low-quality source, then from a full-size
 * source loaded through the shared ImageLoader with disk caching. reloadSmallPicture loads the
 * small image, and on a first load it then starts reloadBigPicture whether the small load
 * succeeded or failed. While the large image loads, a Handler drives a simulated progress bar,
 * which the loader callbacks stop. A static flag shared by all instances records that a large load
 * has ended. onDraw can add a black border around the view.
 */
package uk.co.senab.photoview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.lanbelia.imageloader.core.DisplayImageOptions;
import com.lanbelia.imageloader.core.ImageLoader;
import com.lanbelia.imageloader.core.assist.FailReason;
import com.lanbelia.imageloader.core.assist.ImageLoadingListener;

/**
 * 描述: 可以缓存大图的，PhotoView类，支持加载本地图片，或者网络图片
 */
public class PhotoCancheImageview extends PhotoView {
	/**
	 * 大图加载是否完成,以便用户查看大图
	 */
	public static boolean isLoadPictureCompelete = false;

	/**
	 * Message code for progress ticks; handleMessage acts only on this code.
	 */
	private static int PROGRESS_START = 0;

	private DisplayImageOptions options;

	private Bitmap bitmap;

	private String url;

	// 默认的加载小图的图片，等用户显示唯质量的图片
	private String default_small_drawalbe;

	private Paint paint;

	/** 描边的宽度 */
	private int strok_width = 5;

	private Rect rec = new Rect();

	/** 是否描边 */
	private boolean isStrok = false;

	/** 大图加载进度显示 */
	private ProgressBar progressBar;

	/**
	 * Simulated percentage that the handler raises on each tick while the large image loads.
	 */
	private int progressNum = 0;

	/**
	 * Each tick adds a step and schedules the next one, slowing down as the value rises. From 0 it
	 * takes five 50 ms steps of 10 to reach 50, one 150 ms step to 60, then steps of 5, 2 and 1.
	 * It stops once the value reaches 99, so only onLoadingComplete shows 100.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == PROGRESS_START) {
				if (progressNum < 99) {
					long delayMillis;
					if (progressNum < 50) {
						progressNum += 10;
						delayMillis = 50;
					} else if (progressNum < 60) {
						progressNum += 10;
						delayMillis = 150;
					} else if (progressNum < 70) {
						progressNum += 5;
						delayMillis = 300;
					} else if (progressNum < 80) {
						progressNum += 2;
						delayMillis = 500;
					} else {
						progressNum += 1;
						delayMillis = 1000;
					}
					progressBar.setProgress(progressNum);
					// Clearing pending ticks before posting the next keeps at most one tick
					// queued.
					handler.removeMessages(PROGRESS_START);
					handler.sendEmptyMessageDelayed(PROGRESS_START, delayMillis);
				} else {
					handler.removeMessages(PROGRESS_START);
				}
			}
		};
	};

	public int getStrok_width() {
		return strok_width;
	}

	public void setStrok_width(int strok_width) {
		this.strok_width = strok_width;
	}

	public boolean isStrok() {
		return isStrok;
	}

	public void setStrok(boolean isStrok) {
		this.isStrok = isStrok;
	}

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

	public PhotoCancheImageview(Context context) {
		super(context);
		init();
	}

	public PhotoCancheImageview(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public PhotoCancheImageview(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public void init() {
		// PhotoView的构造方法通过init()创建PhotoViewAttacher
		super.init();
		// Disk caching lets a later reload of the same url read it from the disk cache instead of
		// fetching it again.
		options = new DisplayImageOptions.Builder().cacheOnDisc().build();
		paint = new Paint();
		paint.setColor(Color.BLACK);
		// The stroke width is copied from strok_width here only, so setStrok_width called later
		// does not change the paint.
		paint.setStyle(Style.STROKE);
		paint.setStrokeWidth(strok_width);
	}

	/**
	 * 设置本地图片
	 */
	public void setImageBitmap(Bitmap bm) {
		if (bm == null || this == null) {
			return;
		}
		// Kept so that recycle() and onDraw can check this bitmap.
		bitmap = bm;
		super.setImageBitmap(bm);
	}

	/**
	 * 释放
	 */
	public void recycle() {
		if (bitmap != null && !bitmap.isRecycled()) {
			bitmap.recycle();
		}
		// Cancels any pending load for this view.
		ImageLoader.getInstance().cancelDisplayTask(this);
	}

	/**
	 * 重新加载大图
	 */
	public void reloadBigPicture() {
		// Cancelling first stops an earlier load from this view from overwriting the new one.
		ImageLoader.getInstance().cancelDisplayTask(this);
		ImageLoader.getInstance().displayImage(url, this, options, new ImageLoadingListener() {

			@Override
			public void onLoadingStarted() {
			}

			@Override
			public void onLoadingFailed(FailReason failReason) {
				Toast.makeText(getContext(), "高清图加载失败！", Toast.LENGTH_SHORT).show();
				return;
			}

			@Override
			public void onLoadingComplete(Bitmap loadedImage) {
				PhotoCancheImageview.isLoadPictureCompelete = true;
			}

			@Override
			public void onLoadingCancelled() {
				handler.removeMessages(PROGRESS_START);
			}
		});
	}

	/**
	 * 重新加载大图
	 */
	public void reloadBigPicture(final View loading_big_pic, final ProgressBar progressbar_picdetail_load) {
		// Saved in a field because the handler's ticks write to this bar.
		progressBar = progressbar_picdetail_load;
		ImageLoader.getInstance().cancelDisplayTask(this);
		ImageLoader.getInstance().displayImage(url, this, options, new ImageLoadingListener() {

			@Override
			public void onLoadingStarted() {
				// Resets the progress and posts the first tick in 50 ms.
				progressNum = 0;
				progressbar_picdetail_load.setProgress(0);
				handler.sendEmptyMessageDelayed(PROGRESS_START, 50);
			}

			@Override
			public void onLoadingFailed(FailReason failReason) {
				// Failure also sets the shared flag, so it means the load has ended, not that it
				// succeeded.
				PhotoCancheImageview.isLoadPictureCompelete = true;
				handler.removeMessages(PROGRESS_START);
				loading_big_pic.setVisibility(View.GONE);
				Toast.makeText(getContext(), "高清图加载失败！", Toast.LENGTH_SHORT).show();
				return;
			}

			@Override
			public void onLoadingComplete(Bitmap loadedImage) {
				PhotoCancheImageview.isLoadPictureCompelete = true;
				// Jumps to 100, since the ticks stop at 99.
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

	@Override
	protected void onDraw(Canvas canvas) {
		// After recycle() the bitmap is recycled, so nothing is drawn, not even the border.
		if (bitmap == null || !bitmap.isRecycled()) {
			super.onDraw(canvas);
			if (isStrok) {
				// The rectangle spans the measured size, and the paint is set to stroke, so only
				// its outline is drawn.
				rec.top = 0;
				rec.bottom = getMeasuredHeight();
				rec.right = getMeasuredWidth();
				rec.left = 0;
				canvas.drawRect(rec, paint);
			}
		}
	}

	/**
	 * 重新加载小图
	 */
	public void reloadSmallPicture(final boolean isFirstLoadPic, final View loading_big_pic,
			final ProgressBar progressbar_picdetail_load) {
		// Loads default_small_drawalbe into this view through the same options.
		ImageLoader.getInstance().cancelDisplayTask(this);
		ImageLoader.getInstance().displayImage(default_small_drawalbe, this, options, new ImageLoadingListener() {

			@Override
			public void onLoadingStarted() {
			}

			@Override
			public void onLoadingFailed(FailReason failReason) {
				// On a first load, success or failure alike shows the loading view and starts the
				// large image.
				if (isFirstLoadPic) {
					loading_big_pic.setVisibility(View.VISIBLE);
					reloadBigPicture(loading_big_pic, progressbar_picdetail_load);
				}
			}

			@Override
			public void onLoadingComplete(Bitmap loadedImage) {
				if (isFirstLoadPic) {
					loading_big_pic.setVisibility(View.VISIBLE);
					reloadBigPicture(loading_big_pic, progressbar_picdetail_load);
				}
			}

			@Override
			public void onLoadingCancelled() {
			}
		});
	}
}
