/*
 * Runs a shop screen as a four-tab TabHost, where each tab embeds its own activity and image
 * buttons stand in for the tab indicators, with a selection bar sliding beneath them. onCreate
 * registers a receiver so other screens can switch tabs, sizes the bar to a quarter of the usable
 * width, builds the tabs and reads a user id from the launching intent. Clicks and broadcasts both
 * switch tabs through setCurtentTab, which sends users without a shared user id to login for every
 * tab but the first. A background task fetches user info and stores balance fields in shared
 * preferences, retried on resume until one load succeeds.
 */
package com.zaltavio.activity;

import android.app.Activity;
import android.app.TabActivity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.Toast;

import com.zaltavio.R;
import com.zaltavio.bean.UserInfo;
import com.lanbelia.network.LanbeliaAsyncTask;
import com.zaltavio.network.LanbeliaNetLib;
import com.dorvatro.utils.DisplayUtils;
import com.zaltavio.utils.SharedPreferencesUtil;
import com.zaltavio.utils.ShopUtils;
import com.zaltavio.utils.StaticConstant;

import java.io.IOException;
import java.util.concurrent.TimeoutException;

import org.json.JSONException;

public class ShopMainActivity extends TabActivity {
	private Context myContext;
	
	private String TEMP_TAG="";
	 
	private final String INDEX_TAG = "index_tag";
	private Intent intent_index;

	private final String DILIBI_TAG = "dilibi_tag";
	private Intent intent_dilibi;
	
	private final String ADDRESS_TAG = "address_tag";
	private Intent intent_address;
	
	private final String COLLECT_TAG = "collect_tag";
	private Intent intent_collect;
	
	/**
	 * One-based positions used both by the broadcast "index" extra and by the bar offset, which is
	 * (position - 1) step widths.
	 */
	private final int INDEX_INDEX = 1;
	private final int DILIBI_INDEX = 2;
	private final int ADDRESS_INDEX = 3;
	private final int COLLECT_INDEX = 4;
	
	private ImageView shop_imagview_tab_address;
	private ImageView shop_imagview_tab_collect;
	private ImageView shop_imagview_tab_dilibi;
	private ImageView shop_imagview_tab_index;
	private ImageView shop_imagview_tab_selected;
	private TabHost tabHost;
	
	/**
	 * Starts at 1 to match initView marking the index image as selected.
	 */
	private int currentIndex=1;
	/**
	 * X offset where the previous bar animation ended, used as the start of the next one because
	 * fill-after leaves the bar there.
	 */
	private float lasthuadongdistance=0f;
	/**
	 * 77 is only a placeholder; initMorePhoneLayout replaces it with a pixel width, and if it is
	 * still 77 the animation treats it as 77dp instead.
	 */
	private int tabSelectLineWidth=77;
	
	private String userID="";
	/**
	 * Set only after a successful load, so a failed or empty response lets onResume try again.
	 */
	private boolean isLoadUserInfo=false;
	
	private RelativeLayout shop_main_layout_select;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shop_activity_main);
		
        myContext = this;
        
        IntentFilter	intentFilter = new IntentFilter();
        intentFilter.addAction("tab2tabskip");
        registerReceiver(Tab2TabSkipReceiver, intentFilter);
        
        // initView must run first because the bar sizing and the click listeners use the views it
        // finds, and initData builds the tabs before any listener can switch to them.
        initView();
        initMorePhoneLayout();
        initData();
        setLintener();
	}
	@Override
	protected void onResume() {
		super.onResume();
		if(!isLoadUserInfo&&!TextUtils.isEmpty(StaticConstant.userid)){
			new GetUserInfoTask(this,true).execute(StaticConstant.userid);
		}
	}
	@Override
	public void onPause() {
		super.onPause();
		// The flag is consumed here, so only the pause right after it is set slides left-to-right
		// and later pauses fall back to right-to-left.
		if (StaticConstant.isExitShopMainActivity) {
			StaticConstant.isExitShopMainActivity = false;
			overridePendingTransition(R.anim.shop_infromleft,
					R.anim.shop_outtoright);
		} else {
			overridePendingTransition(R.anim.shop_infromright,
					R.anim.shop_outtoleft);
		}
	}
	/**
	 * Reads currentIndex before it is updated, so it clears the image of the tab being left.
	 */
	public void setLastSelectStatus(){
		switch (currentIndex) {
		case INDEX_INDEX:
			shop_imagview_tab_index.setSelected(false);
			break;
		case DILIBI_INDEX:
			shop_imagview_tab_dilibi.setSelected(false);
			break;
		case ADDRESS_INDEX:
			shop_imagview_tab_address.setSelected(false);
			break;
		case COLLECT_INDEX:
			shop_imagview_tab_collect.setSelected(false);
			break;
		}
	}
	private void setLintener() {
		
		shop_imagview_tab_index.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				setCurtentTab(INDEX_INDEX,INDEX_TAG);
			}
		});
		
		shop_imagview_tab_address.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				setCurtentTab(ADDRESS_INDEX,ADDRESS_TAG);
			}
		});
		
		shop_imagview_tab_collect.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				setCurtentTab(COLLECT_INDEX,COLLECT_TAG);
			}
		});
		
		shop_imagview_tab_dilibi.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				setCurtentTab(DILIBI_INDEX,DILIBI_TAG);
			}
		});
		
	}
	private void setCurtentTab(int tab_index,String tab_tag) {
		// Goes ahead unless the shared user id is empty and the target is not the index tab, so
		// the index tab always opens while the other three need a user id.
		if (!(TextUtils.isEmpty(StaticConstant.userid)&&!tab_tag.equals(INDEX_TAG))) {
			
			setLastSelectStatus();
			setCurentSelectStatus(tab_index);
			
			tabHost.setCurrentTabByTag(tab_tag);
			// Updated after the old selection is cleared and before the animation is built, since
			// createTranslateAnimation reads the new position.
			currentIndex=tab_index;
			shop_imagview_tab_selected.startAnimation(createTranslateAnimation());
		}else{
			ShopUtils.launchLoginActivity(myContext);
		}
	}
	
	private void setCurentSelectStatus(int tab_index) {
		switch (tab_index) {
		case INDEX_INDEX:
			shop_imagview_tab_index.setSelected(true);
			break;
		case DILIBI_INDEX:
			shop_imagview_tab_dilibi.setSelected(true);
			break;
		case ADDRESS_INDEX:
			shop_imagview_tab_address.setSelected(true);
			break;
		case COLLECT_INDEX:
			shop_imagview_tab_collect.setSelected(true);
			break;
		}
	}
	/**   
	* 创建移动动画   
	* @return    
	*/  
	private Animation createTranslateAnimation() {
		
		// Step width in pixels, one tab slot per step.
		float toxDeta=0f;
		
		if (tabSelectLineWidth==77) {
			toxDeta=DisplayUtils.convertUnit(TypedValue.COMPLEX_UNIT_DIP, 77, myContext);
		}else{
			toxDeta=tabSelectLineWidth;
		}
		
		// Example: a 720 px wide screen at density 2 gives a width of (720 - 9) / 4 = 177 px, so
		// moving to tab 3 targets (3 - 1) * 177 + 5 = 359.
		toxDeta= (currentIndex-1)*toxDeta+5f;
		TranslateAnimation mTranslateAnimation;
		// The first animation starts at 0; later ones start where the last ended, so the bar
		// glides from the old tab rather than jumping.
		if (lasthuadongdistance!=0) {
			mTranslateAnimation = new TranslateAnimation(lasthuadongdistance, toxDeta,
					0f, 0f);
		}else{
			mTranslateAnimation = new TranslateAnimation(0f, toxDeta,
					0f, 0f);
		}
        

		// Without fill-after the view would snap back to its layout origin when the 300 ms
		// animation finishes.
		mTranslateAnimation.setFillEnabled(true);// 使其可以填充效果从而不回到原地
		mTranslateAnimation.setFillAfter(true);// 不回到起始位置
		/** 
		* 设置一个动画的持续时长,主需要为每个动画设置持续时长
		* 如果想让第二个动画紧接第一个动画执行完毕时进行。
		* 则第二个动画的offset = 第一个动画的offset + duration。
		* 依次向下顺推则能达到按顺序执行的效果，而不是同时执行
        */  
        mTranslateAnimation.setDuration(300);  
        mTranslateAnimation.setAnimationListener(new Animation.AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation animation) {
				
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
				
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				
			}
		});
        // Stored so the next switch starts from here.
        lasthuadongdistance=toxDeta;
        return mTranslateAnimation;
	}
	private void initData() {
		setupIntent();
		getIntentData();
		// Only an id passed in the launching intent triggers a load here; onResume covers an id
		// already held in StaticConstant.
		if (!isLoadUserInfo&&!TextUtils.isEmpty(userID)) {
			new GetUserInfoTask(this,false).execute(userID);
		}
	}
	private void getIntentData() {
		Intent	intent=getIntent();
		if (intent!=null) {
			// getStringExtra can return null; TextUtils.isEmpty treats null as empty, so the
			// shared id is replaced only by a non-empty value and an earlier one is kept.
			userID=intent.getStringExtra("userID");
			if (!TextUtils.isEmpty(userID)) {
				StaticConstant.userid=userID;
			}
		}
	}
	private void setupIntent() {
		
		intent_index=new Intent(this,ShopIndexActivity.class);
		intent_dilibi=new Intent(this,ShopDilibiActivity.class);
		intent_address=new Intent(this,ShopAddressActivity.class);
		intent_collect=new Intent(this,ShopCollectActivity.class);
		
		tabHost=getTabHost();
		// Clearing first ensures these four tabs are the only ones; switching is done by tag, so
		// the names must match the *_TAG constants.
		tabHost.clearAllTabs();
		
		tabHost.addTab(buildTabSpec(INDEX_TAG, INDEX_TAG, R.drawable.ic_launcher, intent_index));  
        tabHost.addTab(buildTabSpec(DILIBI_TAG, DILIBI_TAG,R.drawable.ic_launcher, intent_dilibi));  
        tabHost.addTab(buildTabSpec(ADDRESS_TAG, ADDRESS_TAG,R.drawable.ic_launcher, intent_address));  
        tabHost.addTab(buildTabSpec(COLLECT_TAG, COLLECT_TAG,R.drawable.ic_launcher, intent_collect));  
	}
	/**
	 * The indicator uses the tag text and the launcher icon; the tab's content is the activity
	 * started by the given intent.
	 */
	private TabHost.TabSpec buildTabSpec(String tag, String resLabel, int resIcon, final Intent intent_content) {  
        return tabHost.newTabSpec(tag).setIndicator(resLabel,  
        getResources().getDrawable(resIcon)).setContent(intent_content);  
    } 
	private void initView() {
		shop_imagview_tab_address=(ImageView) findViewById(R.id.shop_imagview_tab_address);
		shop_imagview_tab_collect=(ImageView) findViewById(R.id.shop_imagview_tab_collect);
		shop_imagview_tab_dilibi=(ImageView) findViewById(R.id.shop_imagview_tab_dilibi);
		shop_imagview_tab_index=(ImageView) findViewById(R.id.shop_imagview_tab_index);
		shop_imagview_tab_index.setSelected(true);
		shop_imagview_tab_selected=(ImageView) findViewById(R.id.shop_imagview_tab_selected);
		shop_main_layout_select=(RelativeLayout) findViewById(R.id.shop_main_layout_select);
	}
	
	private void initMorePhoneLayout(){
		DisplayMetrics dm = new DisplayMetrics();  
        getWindowManager().getDefaultDisplay().getMetrics(dm);  
        int width = 0;  
        int height = 0;  
        width = dm.widthPixels;  
        height = dm.heightPixels;  
        

        System.out.println( "该手机的分辨率各个参数为：" +dm.widthPixels + "   "  +dm.heightPixels  + "   " +dm.density + "   "  +dm.densityDpi + "   " +dm.xdpi + "   " +dm.ydpi);
        // 选中指示条宽度为去掉边距后屏幕宽度的四分之一
        ViewGroup.LayoutParams selected_params=shop_imagview_tab_selected.getLayoutParams();
        // 4dp converted to pixels plus 1, truncated to an int, is the margin taken off the screen
        // width before it is split into four.
        int common_width=(int) (DisplayUtils.convertUnit(TypedValue.COMPLEX_UNIT_DIP, 4, myContext)+1);
        int left_right_padding=dm.widthPixels-common_width;
		 // Integer division drops any remainder, e.g. 711 / 4 = 177.
		 selected_params.width=left_right_padding/4;
		 tabSelectLineWidth=selected_params.width;
		 
        if(width==320&&height==480){
        	switch (dm.densityDpi) {
			case 120:
				
				break;
			case 160:
				
				break;
			default:
				break;
			}
        	 
        }else if (width==480&&height==800) {
        	switch (dm.densityDpi) {
			case 120:
				
				break;
			case 160:
			
				break;
			default:
				break;
			}
		}else if (width==640&&height==960) {
			switch (dm.densityDpi) {
			case 120:
				
				break;
			case 160:
				
				break;
			case 240:
				
				break;
			default:
				break;
			}
		}else if (width==480&&height==854) {
			switch (dm.densityDpi) {
			case 120:
				
				break;
			case 160:
				
				break;
			default:
				break;
			}
		}else if (width==320&&height==240) {
			switch (dm.densityDpi) {
			case 120:
				
				break;
			case 160:
				
				break;
			default:
				break;
			}
		}else if (width==600&&height==1024) {
			
			switch (dm.densityDpi) {
			case 120:
				
				break;
			case 160:
				
				break;
			default:
				break;
			}
		}else if (width==800&&height==1232) {
			switch (dm.densityDpi) {
			case 120:
				
				break;
			case 160:
			
				break;
			default:
				break;
			}
		}else if (width==540&&height==960) {
			switch (dm.densityDpi) {
			case 120:
				
				break;
			case 160:
			
				break;
			default:
				break;
			}
		}else if (width==800&&height==1280) {
			switch (dm.densityDpi) {
			case 120:
				
				break;
			case 160:
				
				break;
			case 240:
				
				break;
			default:
				break;
			}
		}else if (width==720&&height==1280) {
			switch (dm.densityDpi) {
			case 120:
				
				break;
			case 160:
			
				break;
			case 240:
			
				break;
			default:
				break;
			}
		}
		// Reapplies the params changed through getLayoutParams so the new width takes effect in
		// layout.
		shop_imagview_tab_selected.setLayoutParams(selected_params);
	}
	// 收到 tab2tabskip 广播时切换到 index 指定的标签页
	BroadcastReceiver Tab2TabSkipReceiver=new BroadcastReceiver(){

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent!=null) {
				String action=intent.getAction();
				if (!TextUtils.isEmpty(action)&&action.equals("tab2tabskip")) {
					if (intent!=null) {
						// -10 marks a broadcast without an index extra; values other than 1 to 4
						// fall through the switch and do nothing.
						int index=intent.getIntExtra("index", -10);
						if (index!=-10) {
							// Uses the same path as a click, so the login check applies to
							// broadcast switches too.
							switch (index) {
							case 1:
								setCurtentTab(INDEX_INDEX,INDEX_TAG);
								break;
							case 2:
								setCurtentTab(DILIBI_INDEX,DILIBI_TAG);
								break;
							case 3:
								setCurtentTab(ADDRESS_INDEX,ADDRESS_TAG);
								break;
							case 4:
								setCurtentTab(COLLECT_INDEX,COLLECT_TAG);
								break;
							}
						}
					}
				}
			}
		}
		
	};
	/**
	 * Passes the boolean on to the base task constructor and returns the parsed user info, or null
	 * after a caught failure.
	 */
	class GetUserInfoTask extends LanbeliaAsyncTask<String,String,UserInfo>{

		public LanbeliaNetLib netLib = LanbeliaNetLib.getInstance(ShopMainActivity.this);
		public GetUserInfoTask(Activity activity, boolean isShow) {
			super(activity, null, true, true, isShow, null);
		}

		@Override
		protected UserInfo doInBackground(String... params) {

			UserInfo newMessageInfo = null;
			try {
				try {
					// params[0] is the user id; an I/O, timeout or JSON failure leaves the result
					// null and sets errorStr for onPostExecute.
					newMessageInfo = netLib.getUserInfo(params[0]);
				} catch (IOException e) {
					e.printStackTrace();
					errorStr = "网络异常，请检查你的网络...";
				} catch (TimeoutException e) {
					e.printStackTrace();
					errorStr = "网络超时，请检查你的网络...";
				}
			} catch (JSONException e) {
				e.printStackTrace();
				errorStr = "网络异常，请检查你的网络...";
			}
			return newMessageInfo;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}
		@Override
		protected void onPostExecute(UserInfo result) {
			super.onPostExecute(result);
			
			// A stored error is shown as a short toast; a null or unsuccessful result is ignored
			// without marking the info as loaded.
			if (errorStr != null) {
				Toast.makeText(taskContext, errorStr, Toast.LENGTH_SHORT).show();
			} else if(result==null){
				
			}else if (!result.getInfoSuccess()) {
				
			}else{
				isLoadUserInfo=true;
				// Each balance field is written only when non-empty, so a missing value keeps
				// whatever was stored before.
				if (result.user!=null) {
					if (!TextUtils.isEmpty(result.user.credit)) {
						SharedPreferencesUtil.getinstance(ShopMainActivity.this).setBlance(result.user.credit);
					}
					if (!TextUtils.isEmpty(result.user.dilibi)) {
						SharedPreferencesUtil.getinstance(ShopMainActivity.this).setDilibi(result.user.dilibi);
					}
					if (!TextUtils.isEmpty(result.user.exch_dilibi)) {
						SharedPreferencesUtil.getinstance(ShopMainActivity.this).setDilibi_Exchange(result.user.exch_dilibi);
					}
				}
			}
			
		}
	}
}
