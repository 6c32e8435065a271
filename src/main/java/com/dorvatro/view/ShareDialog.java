/*
 * Dialog with one toggle each for two share targets, Sina and Tencent, whose starting state comes
 * from tokens kept in SharedPreferencesUtil. The constructor fetches the preferences helper, and
 * onCreate sets the layout before wiring any view. Each show method reveals its toggle and hides
 * its text label when a token is stored. OK and Cancel both only dismiss the dialog.
 */
package com.dorvatro.view;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ToggleButton;

import com.dorvatro.R;
import com.dorvatro.utils.SharedPreferencesUtil;

public class ShareDialog extends AlertDialog implements View.OnClickListener{

	private View ok;
	private View cancel;
	private ToggleButton sinaOn;
	private ToggleButton tencentOn;
	private View sinaText;
	private View tencentText;
	private SharedPreferencesUtil mSpUtile ;
	public ShareDialog(Context context) {
		super(context);
		mSpUtile = SharedPreferencesUtil.getinstance(context);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialogview);
		initView();
	}

	private void initView() {
		ok = findViewById(R.id.ok);
		ok.setOnClickListener(this);
		cancel = findViewById(R.id.cancel);
		cancel.setOnClickListener(this);
		sinaOn = (ToggleButton) findViewById(R.id.sina_share);
		sinaText = findViewById(R.id.sina_text);
		// Each show method has to run after the findViewById calls before it, because it reads
		// that target's toggle and text fields.
		showSina();
		tencentOn = (ToggleButton) findViewById(R.id.tencent_share);
		tencentText = findViewById(R.id.tencent_text);
		showTencent();
	}
	
	private void showTencent(){
		String token = mSpUtile.getTencentToken();
		// Only a non-null token counts. With no token, the layout's own visibility of the toggle
		// and the text is kept.
		if(token != null){
			tencentOn.setVisibility(View.VISIBLE);
			tencentText.setVisibility(View.GONE);
			tencentOn.setBackgroundResource(R.drawable.toggle_on_bg);
		}
		tencentOn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// In CompoundButton, setting the state the button already has does nothing, so
				// this call does not re-enter the listener.
				tencentOn.setChecked(isChecked);
				if(isChecked){
					tencentOn.setBackgroundResource(R.drawable.toggle_on_bg);
				}else {
					tencentOn.setBackgroundResource(R.drawable.toggle_off_bg);
				}
			}
		});
		
		tencentText.setOnClickListener(this);
	}
	private void showSina(){
		String token = mSpUtile.getSinaAccessToken();
		if(token != null){
			sinaOn.setVisibility(View.VISIBLE);
			sinaText.setVisibility(View.GONE);
			sinaOn.setBackgroundResource(R.drawable.toggle_on_bg);
		}
		sinaOn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				sinaOn.setChecked(isChecked);
				if(isChecked){
					sinaOn.setBackgroundResource(R.drawable.toggle_on_bg);
				}else {
					sinaOn.setBackgroundResource(R.drawable.toggle_off_bg);
				}
			}
		});
		
		sinaText.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		// The two text labels also send their clicks here but match no case, so tapping them has
		// no effect.
		switch (v.getId()) {
		case R.id.ok:
			
			dismiss();
			break;
		case R.id.cancel:
			dismiss();
			break;

		default:
			break;
		}
	}

}
