/*
 * Share popup that lets the user choose sina, QQ and QQ zone targets. The constructor inflates the
 * menu, restores each toggle from SharedPreferencesUtil and wraps the menu in a full-screen
 * PopupWindow. show() first runs GetLoginUserInfoTask for the stored user id. Its result is saved
 * as access tokens and passed to setLoginState, which gives each network either a bind row that
 * opens BindWeibo or a toggle, and then the window appears. The ok button sends only when a
 * visible toggle is on, and toggle changes are written back to preferences.
 */
package com.dorvatro.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.dorvatro.R;
import com.dorvatro.activity.BindWeibo;
import com.dorvatro.bean.BindState;
import com.dorvatro.utils.SharedPreferencesUtil;
import com.lanbelia.network.LanbeliaAsyncTask;
import com.lanbelia.network.LanbeliaNetLib;

import java.io.IOException;
import java.util.concurrent.TimeoutException;

import org.json.JSONException;

public class MenuPopup {
	public static final String LOG_TAG = "sampletag" + MenuPopup.class.getName();
	
	private View mParent;
	private Activity mContext;
	private PopupWindow mPopupWindow;
	private LinearLayout linlayout_share_menu_sina,linlayout_share_menu_QQ,linlayout_share_menu_kongjian;
	private Button button_share_menu_ok,button_share_menu_cancel;
	private ToggleButton togglebutton_share_sina,togglebutton_share_QQ,togglebutton_share_kongjian;
	
	/**
	 * Per-network toggle states. initView overwrites them from preferences, and the toggle
	 * listeners keep them in step with the stored values.
	 */
	protected boolean sinaChecked = true;
	protected boolean qqChecked = true;
	protected boolean qqZoneChecked;
	private SharedPreferencesUtil spUtil;
	private LanbeliaNetLib netLib;
	private String text,id,url;
	
	public void setShareMessage(String text, String url,String id){
		this.text = text;
		this.url = url;
		this.id  = id;
	}
	
	Handler handler = new Handler(){
		
		public void handleMessage(Message msg) {
			
		};
	}; 
	
	public MenuPopup(Activity mContext, View mParent) {
		
		this.mContext = mContext;
		this.mParent = mParent;
		netLib = LanbeliaNetLib.getInstance(mContext);
		spUtil = SharedPreferencesUtil.getinstance(mContext);
		// initView reads the saved toggle states from spUtil, so spUtil must be assigned before
		// this call.
		View view = initView(mContext);

		view.setOnKeyListener(new View.OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// The menu key opens the popup only while it is hidden. Any other key, or menu
				// while the popup is shown, dismisses it, and returning false lets the key event
				// continue.
				if (keyCode == KeyEvent.KEYCODE_MENU && !isShowing()) {
					show();
				} else {
					dismiss();
				}
				return false;
			}
		});
		view.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				isShowing();
			}
		});

		// The window fills the parent and is focusable, so its content view can receive the key
		// events handled above.
		mPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		mPopupWindow.setAnimationStyle(R.style.menu_anim_style);
		mPopupWindow.setFocusable(true);
		mPopupWindow.setOutsideTouchable(true);
	}

	public View initView(Context mContext) {
		View v = LayoutInflater.from(this.mContext).inflate(R.layout.layout_share_menu, null);
		linlayout_share_menu_sina = (LinearLayout) v.findViewById(R.id.linlayout_share_menu_sina);
		linlayout_share_menu_QQ = (LinearLayout) v.findViewById(R.id.linlayout_share_menu_QQ);
		linlayout_share_menu_kongjian = (LinearLayout) v.findViewById(R.id.linlayout_share_menu_kongjian);
		button_share_menu_ok = (Button) v.findViewById(R.id.button_share_menu_ok);
		button_share_menu_cancel = (Button) v.findViewById(R.id.button_share_menu_cancel);
		
		togglebutton_share_sina = (ToggleButton) v.findViewById(R.id.togglebutton_share_sina);
		// Toggles start from the stored choices. Their change listeners are attached later in
		// setLoginState, so these setChecked calls write nothing back to preferences.
		sinaChecked = spUtil.getSinaChecked();
		togglebutton_share_sina.setChecked(sinaChecked);
		
		
		togglebutton_share_QQ = (ToggleButton) v.findViewById(R.id.togglebutton_share_QQ);
		qqChecked = spUtil.getQQchecked();
		togglebutton_share_QQ.setChecked(qqChecked);
		
		togglebutton_share_kongjian = (ToggleButton) v.findViewById(R.id.togglebutton_share_kongjian);
		qqZoneChecked = spUtil.getQQZoneChecked();
		togglebutton_share_kongjian.setChecked(qqZoneChecked);
		
		
		button_share_menu_ok.setOnClickListener(menuClickListener);
		button_share_menu_cancel.setOnClickListener(menuClickListener);
		
		return v;
	}

	View.OnClickListener menuClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			
			// Only the bind-row cases use this intent; the ok and cancel buttons ignore it.
			Intent intent = new Intent(mContext, BindWeibo.class);
			
			switch (v.getId()) {
			case R.id.linlayout_share_menu_sina:// 新浪
				
				intent.putExtra("title", "新浪微博");
				mContext.startActivity(intent);
				mContext.overridePendingTransition(R.anim.infromright, R.anim.outtoleft);
				dismiss();
				break;
			// There is no break here. The QQ row falls through, so both QQ rows open BindWeibo
			// with the same 腾讯QQ title.
			case R.id.linlayout_share_menu_QQ:// QQ
				
			case R.id.linlayout_share_menu_kongjian:// 空间
				
				intent.putExtra("title", "腾讯QQ");
				mContext.startActivity(intent);
				mContext.overridePendingTransition(R.anim.infromright, R.anim.outtoleft);
				dismiss();
				break;
			case R.id.button_share_menu_ok: //确定分享
				
				// Sending goes ahead only when a visible toggle is on, and the popup closes right
				// after the send starts.
				if (haveSelect()) {
					sendWeibo();
					Toast.makeText(mContext, "正在发送...", Toast.LENGTH_SHORT).show();
					MenuPopup.this.dismiss();
				}
				break;
			case R.id.button_share_menu_cancel:
				dismiss();
				break;
			default:
				break;
			}

		}
	};
	
	/**
	 * Does not open the window directly. It starts a login-state lookup for the stored user id,
	 * and the task's onPostExecute shows the popup only when a result arrives without an error.
	 */
	public void show() {
		new GetLoginUserInfoTask(mContext).execute(spUtil.getUserID());
	}
	
	/**
	 * Only visible toggles count, and setLoginState shows a toggle only for a bound account. For
	 * example, an unbound network whose saved flag is true is ignored. When nothing is selected, a
	 * toast asks for a target and false is returned.
	 */
	protected boolean haveSelect() {
		if ((togglebutton_share_QQ.getVisibility() == View.VISIBLE && qqChecked)
				||	(togglebutton_share_kongjian.getVisibility() == View.VISIBLE && qqZoneChecked)
				|| (togglebutton_share_sina.getVisibility() == View.VISIBLE && sinaChecked)) {
			return true;
		}else {
			Toast.makeText(mContext, "选择分享路径", Toast.LENGTH_SHORT).show();
		}
		return false;
	}

	protected void sendWeibo() {
		
	}
	
	/**
	 * Runs with a fresh BindState before each display. Each call replaces the earlier click and
	 * check listeners rather than adding more.
	 */
	public void setLoginState(BindState result){
		setSina(result);
		setQQ(result);
	}
	
	private void setQQ(BindState bindstate) {
		// A null qq binding shows the bind rows and hides both toggles. QQ and QQ zone always
		// share this state.
		if (bindstate.qq == null) {
			linlayout_share_menu_QQ.setVisibility(View.VISIBLE);
			togglebutton_share_QQ.setVisibility(View.GONE);
			
			linlayout_share_menu_kongjian.setVisibility(View.VISIBLE);
			togglebutton_share_kongjian.setVisibility(View.GONE);
		}else {
			linlayout_share_menu_QQ.setVisibility(View.GONE);
			togglebutton_share_QQ.setVisibility(View.VISIBLE);
			
			linlayout_share_menu_kongjian.setVisibility(View.GONE);
			togglebutton_share_kongjian.setVisibility(View.VISIBLE);
		}
		
		linlayout_share_menu_QQ.setOnClickListener(menuClickListener);
		linlayout_share_menu_kongjian.setOnClickListener(menuClickListener);
		
		togglebutton_share_QQ.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,	boolean isChecked) {
				qqChecked = isChecked;
				spUtil.setQQChecked(isChecked);
			}
		});
		
		togglebutton_share_kongjian.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,	boolean isChecked) {
				qqZoneChecked = isChecked;
				spUtil.setQQZoneChecked(isChecked);
			}
		});
		
	}

	private void setSina(BindState bindstate) {
		// Same rule as setQQ, applied to the sina binding alone.
		if (bindstate.sina == null) {
			linlayout_share_menu_sina.setVisibility(View.VISIBLE);
			togglebutton_share_sina.setVisibility(View.GONE);
		}else {
			linlayout_share_menu_sina.setVisibility(View.GONE);
			togglebutton_share_sina.setVisibility(View.VISIBLE);
		}
		linlayout_share_menu_sina.setOnClickListener(menuClickListener);
		togglebutton_share_sina.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,	boolean isChecked) {
				sinaChecked = isChecked;
				spUtil.setSinaChecked(isChecked);
			}
		});
		
	}
	
	
	public boolean isShowing() {
		return mPopupWindow.isShowing();
	}

	public void dismiss() {
		mPopupWindow.dismiss();
	}
	/**
	 * Looks up in the background which networks are bound for a user id.
	 */
	public class GetLoginUserInfoTask extends LanbeliaAsyncTask<String, String, BindState>{

		private Activity context;

		public GetLoginUserInfoTask(Activity context) {
			super(context);
			this.context = context;
		}
		
		@Override
		protected BindState doInBackground(String... params) {
			BindState bindState = null;
			try {
				// params[0] is the user id that show passes.
				bindState = netLib.getWeiboLoginState(params[0]);
				
				// A result code other than "1" puts the server's message into errorStr while the
				// result is still returned.
				if (bindState != null && !bindState.result.result_code.equals("1")) {
					errorStr = bindState.result.result_msg;
				}
			} catch (IOException e) {
				// On a failure, bindState stays null and errorStr holds the network or JSON error
				// message from resources.
				errorStr = mContext.getResources().getString(R.string.exception_network);
			} catch (JSONException e) {
				errorStr = mContext.getResources().getString(R.string.exception_json);
			} catch (TimeoutException e) {
				errorStr = mContext.getResources().getString(R.string.exception_network);
			}
			return bindState;
		}
		
		@Override
		protected void onPostExecute(BindState result) {
			super.onPostExecute(result);
			// An error toast takes precedence over a returned result, so the popup stays hidden.
			// With neither an error nor a result, nothing happens.
			if (errorStr != null) {
				Toast.makeText(context, errorStr, Toast.LENGTH_SHORT).show();
			}else if (result != null) {
				// The tokens are taken from the same bindings and may be null for an unbound
				// network. They are stored before the rows and toggles are set and the window is
				// shown at the top of mParent.
				spUtil.setSinaAccessToken(result.sina);
				spUtil.setTencentAccessToken(result.qq);
				
				setLoginState(result);
				mPopupWindow.showAtLocation(mParent, Gravity.TOP, 0, 0);
			}
		}
	}


}
