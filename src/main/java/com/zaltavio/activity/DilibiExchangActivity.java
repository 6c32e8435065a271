/*
 * Screen that converts stored points into dilibi at 500 points each. initData shows the point
 * balance and the exchangeable count cached in SharedPreferencesUtil. The exchange button asks for
 * confirmation through DialogShopPrompt and then runs ExchangeDilibiInfoTask with the current user
 * id. On success the task writes the returned credit and dilibi back to preferences and recomputes
 * the exchangeable count from the new balance. It then updates both text views and broadcasts an
 * update action.
 */
package com.zaltavio.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.zaltavio.R;
import com.zaltavio.bean.UserInfo;
import com.lanbelia.network.LanbeliaAsyncTask;
import com.zaltavio.network.LanbeliaNetLib;
import com.zaltavio.utils.SharedPreferencesUtil;
import com.zaltavio.utils.ShopUtils;
import com.zaltavio.utils.StaticConstant;
import com.zaltavio.view.DialogShopPrompt;
import com.zaltavio.view.ShopTitleView;

import java.io.IOException;
import java.util.concurrent.TimeoutException;

import org.json.JSONException;

/**
 * 地理币兑换 界面 。
 */
public class DilibiExchangActivity extends Activity {
	
	private ShopTitleView shopTitleView ; 
	private TextView textview_exchange_dilibi_num ;  // 兑换成功后的 地理币。
	private TextView textview_exchange_jifen_num;  // 总积分。
	private Context myContext ;
	private Button button_exchange ; 
	private TextView textview_exchange_desc ;
	private SharedPreferencesUtil spf ;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_exchang);
		myContext = this ;
		// initView must run before initData, which writes into the text views it finds. initData
		// also creates spf, which the button's listener reads when clicked.
		initView();
		initData();
		setlintener() ;
	}

	private void setlintener() {
		shopTitleView.setLeftClickLintener(new View.OnClickListener() {	
			@Override
			public void onClick(View v) {
				finish() ;
				overridePendingTransition(R.anim.shop_infromleft, R.anim.shop_outtoright);
			}
		});
		
		button_exchange.setOnClickListener(new View.OnClickListener() {	
			@Override
			public void onClick(View v) {
				try {
					
					String dilibi_Exchange = spf.getDilibi_Exchange() ;
					double f = Double.parseDouble(dilibi_Exchange) ;
					// Any value above zero opens the confirm dialog. For example, a stored value
					// of "2" shows 1000 points for 2 dilibi.
					if(f > 0 ){
						DialogShopPrompt dialogShopPrompt = new DialogShopPrompt(DilibiExchangActivity.this) ;
						dialogShopPrompt.setTitle("提示");
						// The value is parsed again here as an integer. A value such as "1.5"
						// passes the check above but throws here, and the catch below shows the
						// failure toast.
						dialogShopPrompt.setMessage("确定使用" + Integer.parseInt(spf.getDilibi_Exchange()) * 500 + "积分兑换" + spf.getDilibi_Exchange() + "个地理币！") ;
						dialogShopPrompt.setOKAction(new DialogShopPrompt.OKAction() {	
							@Override
							public void doAction() {
								// The task runs only after the user confirms, with
								// StaticConstant.userid as its single parameter.
								new ExchangeDilibiInfoTask(DilibiExchangActivity.this).execute(new String[]{StaticConstant.userid});
							}
						});
						dialogShopPrompt.show() ;
					}else{
						Toast.makeText(myContext, "不好意思，你的积分不足以兑换地理币！", Toast.LENGTH_SHORT).show() ;
					}
					
				} catch (NumberFormatException e) {
					Toast.makeText(myContext, "兑换失败！", Toast.LENGTH_SHORT).show() ;
					e.printStackTrace();
				}
			}
		});
		
	}

	private void initData() {
		spf = SharedPreferencesUtil.getinstance(this);
		// 获取余额并展示。
		textview_exchange_jifen_num.setText(spf.getBlance()); ;
		textview_exchange_dilibi_num.setText(spf.getDilibi_Exchange()); ;
		
	}

	private void initView() {
		shopTitleView = (ShopTitleView) findViewById(R.id.shop_dilibi_exchange_title) ;
		shopTitleView.setTitleText("兑换地理币") ;
		shopTitleView.setRightViewVisible(false);
		
		textview_exchange_dilibi_num = (TextView) findViewById(R.id.textview_exchange_dilibi_num) ;
		textview_exchange_jifen_num = (TextView) findViewById(R.id.textview_exchange_jifen_num) ;
		
		button_exchange = (Button) findViewById(R.id.button_exchange) ;
		
		textview_exchange_desc = (TextView) findViewById(R.id.textview_exchange_desc) ;
		
		ShopUtils.blodChineseText(textview_exchange_desc);
	}
	
	/**
	 * 兑换地理币
	 * 
	 */
	class ExchangeDilibiInfoTask extends LanbeliaAsyncTask<String, String, UserInfo> {

		public LanbeliaNetLib netLib = LanbeliaNetLib.getInstance(DilibiExchangActivity.this);   

		public ExchangeDilibiInfoTask(Activity context) {
			super(context, null, true, true, true, null);
		}

		@Override
		protected UserInfo doInBackground(String... params) {
			UserInfo newMessageInfo = null;
			try {
				// Each caught failure leaves the result null and sets errorStr to a network or
				// timeout message. onPostExecute checks errorStr before anything else.
				newMessageInfo = netLib.exchangeDilibiInfo( params[0]);

			} catch (IOException e) {
				e.printStackTrace();
				errorStr="网络异常，请检查你的网络...";
			}catch (TimeoutException e) {
				e.printStackTrace();
				errorStr="网络超时，请检查你的网络...";
			} catch (JSONException e) {
				e.printStackTrace();
				errorStr="网络异常，请检查你的网络...";
			}
			return newMessageInfo;
		}

		@Override
		protected void onPostExecute(UserInfo result) {
			super.onPostExecute(result);
			// Error text from doInBackground takes priority over any result. Otherwise, success
			// needs both getInfoSuccess and a non-null user, and every other case shows the
			// generic failure toast.
			if (errorStr != null) {
				Toast.makeText(taskContext, errorStr, Toast.LENGTH_SHORT).show();
			}else if(result != null && result.getInfoSuccess()){
				if(result.user != null){
					Toast.makeText(myContext, "兑换地理币成功！", Toast.LENGTH_SHORT).show() ;
					if(!TextUtils.isEmpty(result.user.credit)){
						spf.setBlance(result.user.credit);
					}
					if(!TextUtils.isEmpty(result.user.dilibi)){
						spf.setDilibi(result.user.dilibi);
					}
					
					String blance = spf.getBlance();
					// The exchangeable count is recomputed in whole units with integer division.
					// For example, a new balance of 1250 gives 1250/500 = 2.
					spf.setDilibi_Exchange(Integer.parseInt(blance)/500+"");
					textview_exchange_jifen_num.setText(blance); // 获取成功，更新 数据。
					textview_exchange_dilibi_num.setText((Integer.parseInt(blance) / 500 + ""));
					
					// 发送广播进行数据刷新。
					Intent intent = new Intent() ;
					// The intent carries only this action string and no extras.
					intent.setAction("updatedataafterexchangedilibi");
					sendBroadcast(intent) ;
					
				}else{
					Toast.makeText(myContext, "兑换失败！", Toast.LENGTH_SHORT).show() ;
				}
			}else{
				Toast.makeText(myContext, "兑换失败！", Toast.LENGTH_SHORT).show() ;
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}
	}

}
