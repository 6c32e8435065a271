/*
 * Confirmation dialog sized to the display. The constructor sets the layout, sizes the window,
 * finds the title, message and buttons, and wires their clicks. OK runs the caller's OKAction and
 * then dismisses, while the cancel button and the root layout only dismiss.
 */
package com.zaltavio.view;

import android.app.Activity;
import android.app.Dialog;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaltavio.R;

/**
 * 提供的弹出框
 * 
 */
public class DialogShopPrompt extends Dialog {
	private OKAction mAction;
	private Button button_ok;// 提交按钮鼠标事件
	private Button button_no;// 返回按钮鼠标事件
	private RelativeLayout layout_root; // 背景
	private TextView title;// 标题
	private TextView message;// 文本内容

	/**
	 * setContentView must come before initView, because findViewById only finds views in content
	 * that has already been set.
	 */
	public DialogShopPrompt(Activity context) {
		super(context, R.style.shop_dialog_menu);
		setContentView(R.layout.dialog_shop_prompt);
		// 设置dialog的宽和高
		setProperty();

		initView();
		setListener();
	}

	/** 初始化界面 */
	private void initView() {
		button_ok = (Button) findViewById(R.id.dialog_magazine_button_ok);
		button_no = (Button) findViewById(R.id.dialog_magazine_button_no);
		layout_root = (RelativeLayout) findViewById(R.id.layout_root);
		title = (TextView) findViewById(R.id.dialog_magazine_textView_title);
		message = (TextView) findViewById(R.id.dialog_magazine_textView_message);
	}

	/** 修改标题 */
	public void setTitle(String t) {
		title.setText(t);
	}

	/** 修改提示内容 */
	public void setMessage(String m) {
		message.setText(m);
	}

	/** 设置监听事件 */
	private void setListener() {
		button_ok.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// mAction is used without a null check, so setOKAction must be called before OK
				// can be pressed.
				mAction.doAction();
				dismiss();
			}
		});
		button_no.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dismiss();
			}
		});
		layout_root.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dismiss();
			}
		});
	}

	@Override
	public void show() {
		super.show();
	}

	/** 设置dialog的宽和高用以适应不同型号的手机 */
	private void setProperty() {
		// Width and height are taken from the default display, so the dialog window matches the
		// screen size.
		Window dialogWindow = getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		Display d = getWindow().getWindowManager().getDefaultDisplay();
		lp.height = d.getHeight() * 1;
		lp.width = d.getWidth() * 1;
		dialogWindow.setAttributes(lp);
	}

	public void setOKAction(OKAction a) {
		mAction = a;
	}

	/**
	 * Replaces the dismissing listener set in setListener, so the cancel button no longer closes
	 * the dialog unless the given listener does.
	 */
	public void setCancelListener(android.view.View.OnClickListener listener) {
		button_no.setOnClickListener(listener);
	}

	/** 提交鼠标事件 */
	public interface OKAction {
		public abstract void doAction();
	}
}
