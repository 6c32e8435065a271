/*
 * Scans codes through a camera preview and sends the decoded text to the matching screen. The
 * camera opens once a surface exists, either from surfaceCreated or straight from onResume when
 * the surface survived, and CaptureActivityHandler then drives decoding and calls handleDecode.
 * handleDecode beeps and vibrates, then passes the text to getScaningResult. Text for the API host
 * starts a background lookup whose reply picks a screen by type and link_type, while other URLs
 * and plain text open a detail screen or an external viewer. onPause defers camera teardown by one
 * second, and a resume within that window runs the teardown at once before reopening.
 */
package com.dorvatro.activity;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.webkit.URLUtil;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dorvatro.AppContext;
import com.dorvatro.BaseActivity;
import com.dorvatro.R;
import com.dorvatro.bean.LocationInfo;
import com.dorvatro.bean.ScanningResult;
import com.dorvatro.bean.ScanningResultInfo;
import com.dorvatro.utils.PublicUtils;
import com.dorvatro.utils.RoateUtil;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.lanbelia.db.BaseDBUtil;
import com.lanbelia.db.ScanLogIDB;
import com.lanbelia.network.LanbeliaAsyncTask;
import com.lanbelia.scantwodimensioncode.camare.CameraManager;
import com.lanbelia.scantwodimensioncode.decoding.CaptureActivityHandler;
import com.lanbelia.scantwodimensioncode.decoding.InactivityTimer;
import com.lanbelia.scantwodimensioncode.view.ViewfinderView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Vector;

import org.apache.http.HttpException;
import org.json.JSONException;

public class ScaningActivity extends BaseActivity implements SurfaceHolder.Callback {

	private SurfaceView surfaceView;
	private ViewfinderView viewfinderView;
	public static final String LOG_TAG="janedoe"+ ScaningActivity.class.getName();
	/**
	 * True between surfaceCreated and surfaceDestroyed; onResume uses it to choose between opening
	 * the camera now and waiting for the callback, and teardown uses it to decide whether to
	 * remove the callback.
	 */
	private boolean hasSurface;
	/**
	 * Both this and characterSet are reset to null in onResume before the decode handler is built
	 * from them.
	 */
	private Vector<BarcodeFormat> decodeFormats;
	private String characterSet;
	private InactivityTimer inactivityTimer;
	/**
	 * Volatile because the worker thread started in onResume writes it while the UI thread reads
	 * it; creation and release both lock the activity.
	 */
	private volatile MediaPlayer mediaPlayer;
	private volatile boolean playBeep;
	/**
	 * Applied to both channels on MediaPlayer's 0.0 to 1.0 scale.
	 */
	private static final float BEEP_VOLUME = 0.10f;
	private volatile boolean vibrate;
	/**
	 * Vibration length in milliseconds.
	 */
	private static final long VIBRATE_DURATION = 200L;
	/**
	 * Built by initCamera only when null and cleared by teardown after quitSynchronously, so
	 * getHandler returns null until the camera has opened.
	 */
	private CaptureActivityHandler handler;
	private SurfaceHolder surfaceHolder;
	private Context myContext;
	private CameraManager cameraManager;
	private Button button_sacanning_records;
	private LinearLayout linlayout_scanning_back;
	private TextView textview_scanning_desc;
	private TextView textview_scanning_title;
	private ImageView imageview_scanning_back;
	/**
	 * Set by getScaningResult just before the lookup starts; onPostExecute reads it to show the
	 * server message instead of logging and routing.
	 */
	private boolean isUserQrcode = false;
	/**
	 * Filled by buildLocationInfosParams and passed whole to the map screen.
	 */
	private ArrayList<LocationInfo> locationInfos=new ArrayList<LocationInfo>();
	/**
	 * Runs the deferred teardown on the UI thread; pendingTeardown is non-null only while a
	 * teardown is posted and not yet run.
	 */
	private final Handler teardownHandler = new Handler();
	private Runnable pendingTeardown;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 没有标题
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// 设置布局
		setContentView(R.layout.view_scaning);
		
		myContext=this;
		// 初始化 CameraManager
		CameraManager.init(this);
		// Cached here because the teardown runnable closes the driver through this reference.
		cameraManager = CameraManager.get();
		initView();
		setLintener();
		// No surface exists yet, so the first onResume registers the callback instead of opening
		// the camera.
		hasSurface = false;
		inactivityTimer = new InactivityTimer(this);
	}
	/***
	 * 设置监听器
	 */
	private void setLintener(){
		// Opens CollectActivity with fromflag set and finishes the scanner rather than leaving it
		// underneath.
		button_sacanning_records.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent=new Intent();
				intent.putExtra("fromflag", true);
				intent.setClass(myContext, CollectActivity.class);
				startActivity(intent);
				finish();
				ScaningActivity.this.overridePendingTransition(R.anim.infromright, R.anim.outtoleft);
			}
		});
		linlayout_scanning_back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
				ScaningActivity.this.overridePendingTransition(R.anim.infromleft, R.anim.outtoright);
			}
		});
	}
	/***
	 * 初始化View
	 */
	private void initView() {
		surfaceView = (SurfaceView) findViewById(R.id.preview_view);
		surfaceHolder = surfaceView.getHolder();
		viewfinderView = (ViewfinderView) findViewById(R.id.viewfinder_view);
		button_sacanning_records=(Button)findViewById(R.id.button_sacanning_records);
		linlayout_scanning_back=(LinearLayout)findViewById(R.id.linlayout_scanning_back);
		textview_scanning_desc=(TextView)findViewById(R.id.textview_scanning_desc);
		textview_scanning_title=(TextView)findViewById(R.id.textview_scanning_title);
		imageview_scanning_back=(ImageView)findViewById(R.id.imageview_scanning_back);
		PublicUtils.blodChineseText(textview_scanning_title);
	}
	
	/*****
	 * 翻转Views
	 */
	private void roateView(){
		RoateUtil.tranlate(myContext, textview_scanning_desc);
		RoateUtil.tranlate(myContext, textview_scanning_title);
		RoateUtil.tranlate(myContext, button_sacanning_records);
		RoateUtil.tranlate(myContext, imageview_scanning_back);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// A teardown from the last pause may still be waiting; cancelling its delay and running it
		// now quits the old handler and closes the driver before reopening, otherwise the delayed
		// run would later close the camera just opened.
		if (pendingTeardown != null) {
			teardownHandler.removeCallbacks(pendingTeardown);
			pendingTeardown.run();
		}
		// With a surviving surface the camera opens now; otherwise surfaceCreated opens it once
		// the callback fires.
		if (hasSurface) {
			initCamera(surfaceHolder);
		} else {
 			surfaceHolder.addCallback(this);
			// Marks the surface as push-buffer type, which older Android versions require for a
			// camera preview.
			surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		}
		decodeFormats = null;
		characterSet = null;
		// The ringer check and beep preparation run off the UI thread; the beep is off in silent
		// or vibrate mode, while vibration is enabled regardless once initBeepSound returns.
		new Thread(new Runnable() {

			@Override
			public void run() {
				boolean beep = true;
				AudioManager audioService = (AudioManager) getSystemService(AUDIO_SERVICE);
				if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
					beep = false;
				}
				playBeep = beep;
				initBeepSound();
				vibrate = true;
			}
		}).start();
	}

	@Override
	protected void onPause() {
		// Teardown quits the decode handler, closes the driver and, if no surface exists,
		// unregisters the callback so onResume adds it again.
		pendingTeardown = new Runnable() {
			
			@Override
			public void run() {
				pendingTeardown = null;
				if (handler != null) {
					handler.quitSynchronously();
					handler = null;
				}
				cameraManager.closeDriver();
				Log.e(LOG_TAG, "onPause: hasSurface:"+hasSurface);
				if (!hasSurface) {
					surfaceHolder.removeCallback(ScaningActivity.this);
				}
			}
		};
		// One-second delay; a resume inside that window runs the teardown immediately in onResume.
		teardownHandler.postDelayed(pendingTeardown, 1000);
		
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		inactivityTimer.shutdown();
		viewfinderView.recycle();
		// Locks the activity, the same lock initBeepSound holds, so release never runs while a
		// player is being prepared.
		synchronized (this) {
			if (mediaPlayer != null) {
				mediaPlayer.release();
				mediaPlayer = null;
			}
		}
		super.onDestroy();
	}

	private void initCamera(SurfaceHolder surfaceHolder) {

		// Any IO or runtime failure shows a toast and returns before a decode handler is created,
		// so no scanning starts.
		try {
			CameraManager.get().openDriver(surfaceHolder);
		} catch (IOException | RuntimeException e) {
			Toast.makeText(myContext, "打开相机失败！", Toast.LENGTH_SHORT).show();
			return;
		}
		// An existing handler is reused; a new one starts decoding with the formats and character
		// set cleared in onResume.
		if (handler == null) {
			handler = new CaptureActivityHandler(this, decodeFormats,
					characterSet);
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {

	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// Guards against a second surfaceCreated reopening a camera that is already open.
		if (!hasSurface) {
			hasSurface = true;
			initCamera(holder);
		}

	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		hasSurface = false;
	}

	public ViewfinderView getViewfinderView() {
		return viewfinderView;
	}

	public Handler getHandler() {
		return handler;
	}

	public void drawViewfinder() {
		viewfinderView.drawViewfinder();
	}

	/**
	 * Called after a successful decode: resets the inactivity timer, gives feedback, then routes
	 * the text.
	 */
	public void handleDecode(Result obj, Bitmap barcode) {
		inactivityTimer.onActivity();
		playBeepSoundAndVibrate();
		// 这里处理解码完成后的结果，此处将参数回传到Activity处理
		getScaningResult(obj.getText());
	}
	/**
	 * 获取扫码的结果并且进行业务处理
	 */
	public void getScaningResult(String result) {
		// Branches are tried in order: API host, other network URL, text starting with www, then
		// any other text; empty text shows a failure toast and closes.
		if (!TextUtils.isEmpty(result)) {
			// This branch does not finish the activity; the lookup task's onPostExecute does.
			if (isHttpUrlOfHost(result, "api.scanapp.example")) {
				if (PublicUtils.isUrl(result)) {
					String url="";
					// User codes get the stored user id, or 0 when none is stored, plus the device
					// MAC; a scan of .../event/user/7 with no stored id becomes
					// .../event/user/7/0/<mac>/cng, while any other API path just gains /cng.
					if(result.startsWith("http://api.scanapp.example/event/user")){
						String sUserId="";
						if(spUtil.getUserID().equals("")){
							sUserId="0";
						}else{
							sUserId=spUtil.getUserID();
						}
						url=result+"/"+sUserId+"/"+AppContext.macAddress+"/cng";
						isUserQrcode=true;
					}else{
					    url=result+"/cng";
					    isUserQrcode=false;
					}
					new GetScanningResultInfoTask(ScaningActivity.this).execute(url);
				}
			} else if(URLUtil.isNetworkUrl(result) && URLUtil.isValidUrl(result)){
				if(isHttpUrlOfHost(result, "download.scanapp.example")){
					String link_url=result;
					if (!link_url.equals("") && PublicUtils.isUrl(link_url)) {
						Uri uri = Uri.parse(link_url);
						System.out.println("janedoe" + uri);
						Intent intent = new Intent();
						intent.setAction("android.intent.action.VIEW");
						intent.setData(uri);
						startActivity(intent);
					}
				}else
					lanchADDetail(result,"");
				finish();
	        }else if(result.startsWith("www")){	
	        	String url="http://"+result;
	        	lanchADDetail(url,"");
				finish();
	        }else{
	        	// Non-URL text goes to the detail screen as outsideStr with an empty url.
	        	lanchADDetail("", result);
				finish();
	        }
		}else{
			Toast.makeText(myContext, "扫描失败！", Toast.LENGTH_SHORT).show();
			finish();
		}
	}

	private static boolean isHttpUrlOfHost(String url, String host) {
		Uri uri = Uri.parse(url);
		return "http".equalsIgnoreCase(uri.getScheme())
				&& host.equalsIgnoreCase(uri.getHost());
	}

	private final MediaPlayer.OnCompletionListener beepListener = new MediaPlayer.OnCompletionListener() {
		@Override
		public void onCompletion(MediaPlayer mediaPlayer) {
			// Rewinds after each play so the next start plays the sound from the beginning.
			mediaPlayer.seekTo(0);
		}
	};

	/**
	 * Synchronized so it cannot overlap the release in onDestroy, and it creates the player at
	 * most once; on an IO failure the player is released and the field stays null, so
	 * playBeepSoundAndVibrate skips the sound.
	 */
	private synchronized void initBeepSound() {
		if (playBeep && mediaPlayer == null) {
			// Play on the music stream.
			setVolumeControlStream(AudioManager.STREAM_MUSIC);
			MediaPlayer player = new MediaPlayer();
			player.setAudioStreamType(AudioManager.STREAM_MUSIC);
			player.setOnCompletionListener(beepListener);

			AssetFileDescriptor file = getResources().openRawResourceFd(
					R.raw.beep);
			try {
				player.setDataSource(file.getFileDescriptor(),
						file.getStartOffset(), file.getLength());
				// The descriptor can be closed once setDataSource has been given it.
				file.close();
				player.setVolume(BEEP_VOLUME, BEEP_VOLUME);
				player.prepare();
				mediaPlayer = player;
			} catch (IOException e) {
				player.release();
				mediaPlayer = null;
			}
		}
	}

	private void playBeepSoundAndVibrate() {
		// Sound needs both the flag and a prepared player; before the worker thread finishes,
		// neither sound nor vibration happens.
		if (playBeep && mediaPlayer != null) {
			mediaPlayer.start();
		}
		if (vibrate) {
			Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
			vibrator.vibrate(VIBRATE_DURATION);
		}
	}
	/*********
	 * 跳转到文章界面
	 * @param data
	 */
	private void showArticle(ScanningResult data) {
			// Differs from showNews only in the articleType extra.
			Intent intent=new Intent(this,MagazineArticleActivity.class);
			intent.putExtra("articleType", "articletype_article");
			intent.putExtra("id", data.type_id);
			intent.putExtra("title", data.title);
			startActivity(intent);
			overridePendingTransition(R.anim.infromright, R.anim.outtoleft);
	}
	/**********
	 * 跳转到新闻界面
	 * @param data
	 */
	private void showNews(ScanningResult data) {
			Intent intent=new Intent(this,MagazineArticleActivity.class);
			intent.putExtra("articleType", "articletype_new");
			intent.putExtra("id", data.type_id);
			intent.putExtra("title", data.title);
			startActivity(intent);
			overridePendingTransition(R.anim.infromright, R.anim.outtoleft);
	}
	/***
	 * 进入广告详情
	 * @param url
	 * @param outsideStr
	 */
	private void lanchADDetail(String url,String outsideStr){
		Intent intent=new Intent(this,ADDetailActivity.class);
		intent.putExtra("url", url);
		// outsideStr is added only when non-empty, so URL launches carry just the url extra.
		if(!TextUtils.isEmpty(outsideStr)){
			intent.putExtra("outsideStr", outsideStr);
		}
		intent.putExtra("isFromStartPageOrIndexPage", true);
		startActivity(intent);
		overridePendingTransition(R.anim.infromright, R.anim.outtoleft);
	}
	/**
	 * 定位到地图界面
	 */
	private void lanchMapActivity(ScanningResult scanningResult) {
		Intent intent=new Intent();
		intent.setClass(myContext, MapArticelActivity.class);
		// The map screen receives the whole list built by buildLocationInfosParams.
		buildLocationInfosParams(scanningResult);
		intent.putExtra("location",locationInfos);
		startActivity(intent);
		overridePendingTransition(R.anim.infromright, R.anim.outtoleft);
	}
	/***********
	 * 封装地图的参数
	 */
	private void buildLocationInfosParams(ScanningResult scanningResult){
		// Coordinates are set only when xy holds a comma: 30.5,114.3 gives latitude 30.5 and
		// longitude 114.3, and parts after the second are ignored; name and description are set
		// either way, and a null result adds nothing.
		if(scanningResult!=null){
			LocationInfo locationInfo=new LocationInfo();
			if(!TextUtils.isEmpty(scanningResult.xy)){
				String xy=scanningResult.xy;
				if(xy.contains(",")){
					String[] params=xy.split(",");
					if(params!=null && params.length>1){
						locationInfo.setLatitude(params[0]);
						locationInfo.setLongitude(params[1]);
					}
				}
				
			}
			locationInfo.setName(scanningResult.title);
			locationInfo.setDisc(scanningResult.content);
			locationInfos.add(locationInfo);
		}
	}
	/***
	 * 进入照片详情界面
	 * @param result
	 */
	private void lanchPictureDetail(ScanningResult result) {
		Intent intent=new Intent();
		intent.setClass(myContext,PictureDetailsActivity.class);
		intent.putExtra("isFromScanning", true);
		intent.putExtra("pic_id", result.type_id);
		// The photo detail screen opens at position 0 for the given pic_id.
		intent.putExtra("selectPosition", 0);
		startActivity(intent);
		overridePendingTransition(R.anim.infromright, R.anim.outtoleft);
	}

	
	/********
	 * 网络访问数据表
	 */
	class GetScanningResultInfoTask extends LanbeliaAsyncTask<String, String, ScanningResultInfo> {

		public GetScanningResultInfoTask(Activity activity) {
			super(activity, null, true, true, true, null);
		}

		@Override
		protected ScanningResultInfo doInBackground(String... param) {
			ScanningResultInfo scanningResultInfo=null;
			try {
				// JSON, IO and HTTP failures each map to their own message in errorStr.
				scanningResultInfo = netLib.getScanningResultInfo(param[0]);
			} catch (JSONException e) {
				e.printStackTrace();
				errorStr="数据有误！";
			} catch (IOException e) {
				e.printStackTrace();
				errorStr="请求服务器异常！";
			} catch (HttpException e) {
				e.printStackTrace();
				errorStr="网络错误";
			}
			return scanningResultInfo;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected void onPostExecute(final ScanningResultInfo result) {
			super.onPostExecute(result);
			// Any error shows its message and closes the scanner without routing.
			if (errorStr != null) {
				Toast.makeText(myContext, errorStr, Toast.LENGTH_SHORT).show();
				finish();
			} else {
				if (result != null&&result.getInfoSuccess()) {
					if (result.data != null) {
						// User codes only show the server's message; they are neither logged nor
						// routed.
						if(isUserQrcode){
							Toast.makeText(myContext, result.data.msg, Toast.LENGTH_SHORT).show();
						}else{
						    // The scan is logged on a worker thread through ScanLogIDB, and the
						    // insert is skipped when no values are produced.
						    new Thread(new Runnable() {
							    @Override
							    public void run() {
								    ContentResolver cr=myContext.getContentResolver();
								    if(cr!=null){
								    	ScanLogIDB scanLogIDB=new ScanLogIDB();
								    	ContentValues cv=scanLogIDB.beanToValues(result.data);
								    	if(cv!=null){
								    		cr.insert(BaseDBUtil.SCANNING_LOG_URI, cv);
								    	}
								    }
							    }
						    }).start();
						    if(!TextUtils.isEmpty(result.data.type)){
							      // Type codes follow the case comments: 5 article, 1 and 2
							      // scenery and food, 4 news, 3 map, 6 photo, and any other code
							      // opens nothing; link_type 1 is internal and 2 external, e.g.
							      // type 5, link_type 1, type_id 12 calls showArticle.
							      int type=Integer.parseInt(result.data.type);
							      switch (type) {
								case 5://文章
									// The labelled break leaves this if early when type_id is
									// empty, after logging it, and the break below ends the
									// switch.
									first:if(!TextUtils.isEmpty(result.data.link_type)){
										if(result.data.link_type.equals("1")){
											if(!TextUtils.isEmpty(result.data.type_id)){
												showArticle(result.data);
											}else{
												Log.e(LOG_TAG,"result.data.type_id为空！" );
												break first;
											}
										}else if(result.data.link_type.equals("2")){
											String link_url=result.data.url;
											if (!link_url.equals("") && PublicUtils.isUrl(link_url)) {
												Uri uri = Uri.parse(link_url);
												System.out.println("janedoe" + uri);
												Intent intent = new Intent();
												intent.setAction("android.intent.action.VIEW");
												intent.setData(uri);
												startActivity(intent);
											}
										}
									}
									break;
								case 1://美景
								case 2://美味
									if(!TextUtils.isEmpty(result.data.link_type)){
										if(result.data.link_type.equals("1")){//内部链接
											String url=result.data.url;
											// Internal links for types 1 and 2 open the url in
											// ADDetailActivity.
											lanchADDetail(url,"");
										}else if(result.data.link_type.equals("2")){//外部链接
											if (!TextUtils.isEmpty(result.data.url)
													&&PublicUtils.isUrl(result.data.url)) {
												Uri uri = Uri.parse(result.data.url);
												System.out.println("janedoe" + uri);
												Intent intent = new Intent();
												intent.setAction("android.intent.action.VIEW");
												intent.setData(uri);
												ScaningActivity.this.startActivity(intent);
											}
										}
									}
									break;
								case 4://新闻
									first:if(!TextUtils.isEmpty(result.data.link_type)){
										if(result.data.link_type.equals("1")){
											if(!TextUtils.isEmpty(result.data.type_id)){
												showNews(result.data);
											}else{
												Log.e(LOG_TAG,"result.data.type_id为空！" );
												break first;
											}
										}else if(result.data.link_type.equals("2")){
											String link_url=result.data.url;
											if (!link_url.equals("") && PublicUtils.isUrl(link_url)) {
												Uri uri = Uri.parse(link_url);
												System.out.println("janedoe" + uri);
												Intent intent = new Intent();
												intent.setAction("android.intent.action.VIEW");
												intent.setData(uri);
												startActivity(intent);
											}
										}
									}
									break;
								case 3://地图
									if(!TextUtils.isEmpty(result.data.link_type)){
										if(result.data.link_type.equals("1")){
											lanchMapActivity(result.data);
										}else if(result.data.link_type.equals("2")){
											// link_type "2" opens the web map at the result's
											// coordinates.
											String url="http://ditu.google.cn/maps?hl=zh&mrt=loc&q="+result.data.xy;
											Intent i = new Intent(Intent.ACTION_VIEW,
													      Uri.parse(url));
													    startActivity(i);
										}
									}
									
									break;
								case 6://照片
									if(!TextUtils.isEmpty(result.data.link_type)){
										if(result.data.link_type.equals("1")){
											lanchPictureDetail(result.data);
										}else if(result.data.link_type.equals("2")){
											String link_url=result.data.url;
											if (!link_url.equals("") && PublicUtils.isUrl(link_url)) {
												Uri uri = Uri.parse(link_url);
												System.out.println("janedoe" + uri);
												Intent intent = new Intent();
												intent.setAction("android.intent.action.VIEW");
												intent.setData(uri);
												startActivity(intent);
											}
										}
									}
									
									break;
								}
						    }
						}
					}
				}else{
						Toast.makeText(myContext, "扫描后获取数据失败！", Toast.LENGTH_SHORT).show();
				}
				// Runs after success and after the failure toast alike, so the scanner closes once
				// any routing has started.
				finish();
		    }
	    }
	}

}
