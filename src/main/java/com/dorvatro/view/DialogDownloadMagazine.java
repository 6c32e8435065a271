/*
 * A full-screen confirm dialog with a title, a scrollable message, and OK and cancel buttons. The
 * constructor sets the layout, sizes the window to the display, finds the views and wires the
 * listeners, in that order, so the views exist before anything uses them. Most setters return the
 * dialog, so calls can be chained. OK runs the OKAction, cancel runs the CancelAction, and each
 * then closes the dialog. A tap on the root layout closes it without running either.
 * show(Magazine, OKAction) stores the action and magazine before showing.
 */
package com.dorvatro.view;

import android.app.Activity;
import android.app.Dialog;
import android.text.method.ScrollingMovementMethod;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorvatro.R;
import com.dorvatro.bean.Magazine;

public class DialogDownloadMagazine extends Dialog{

	private Activity mContext;
	private RelativeLayout layout_root;
	private Button button_ok, button_no;
	private TextView title, message;
	private OKAction mAction;
	private CancelAction cancelAction;
	private Magazine book;

	public  interface OKAction{
		void doAction();
	}
	
	public  interface CancelAction{
		void cancelAction();
	}

	public DialogDownloadMagazine(Activity context) {
		// The dialog_menu style sets how the dialog looks.
		super(context, R.style.dialog_menu);
		mContext = context;

		setContentView(R.layout.dialog_download_magazine);
		setProperty();

		initView();
		initData();
		setListener();
	}
	private void initView() {
		button_ok = (Button) findViewById(R.id.dialog_magazine_button_ok);
		button_no = (Button) findViewById(R.id.dialog_magazine_button_no);
		layout_root = (RelativeLayout) findViewById(R.id.layout_root);
		title = (TextView) findViewById(R.id.dialog_magazine_textView_title);
		message = (TextView) findViewById(R.id.dialog_magazine_textView_message);
		
		// Lets a long message scroll inside the TextView's own bounds instead of growing the
		// dialog.
		message.setMovementMethod(ScrollingMovementMethod.getInstance());
	}
	public DialogDownloadMagazine setTitle(String s){
		title.setText(s);
		return this;
	}
	public DialogDownloadMagazine setMessage(String s){
		message.setText(s);
		return this;
	}
	
	public DialogDownloadMagazine setCancelButtonText(String s){
		button_no.setText(s);
		return this;
	}
	public DialogDownloadMagazine setOkButtonText(String s){
		button_ok.setText(s);
		return this;
	}
	/**
	 * Sets the same button as setOkButtonText.
	 */
	public DialogDownloadMagazine setConfirmButtonText(String s){
		button_ok.setText(s);
		return this;
	}
	/**
	 * Replaces the tap-to-close listener set in the constructor with one that does nothing, so
	 * taps on the background no longer close the dialog.
	 */
	public DialogDownloadMagazine setLayout_rootListener(){
		layout_root.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
		return this;
	}
	private void initData() {

	}
	private void setListener() {

		button_ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// With no action set, the button only closes the dialog.
				if(mAction !=null){
					mAction.doAction();
				}
				// The action runs first, while the dialog is still showing.
				dismiss();
			}
		});

		button_no.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(cancelAction !=null){
					cancelAction.cancelAction();
				}
				dismiss();
			}
		});
		
		// Children such as the buttons handle their own clicks, so only taps on the bare root
		// reach this listener.
		layout_root.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		
	}

	@Override
	public void show() {
		super.show();
	}

	/**
	 * Replaces any OKAction set earlier.
	 */
	public void show(Magazine magazine,OKAction ac) {
		setOKAction(ac);
		this.book = magazine;
		show();
	}
	private void setProperty() {
		Window window = getWindow();
		WindowManager.LayoutParams p = window.getAttributes();
		Display d = getWindow().getWindowManager().getDefaultDisplay();
		// The factor 1 makes the window the size of the display; for example, a 1080×1920 display
		// gives a 1080×1920 dialog.
		p.height = (int) (d.getHeight() * 1);
		p.width = (int) (d.getWidth() * 1);
		window.setAttributes(p);
	}

	public CancelAction getCancelAction() {
		return cancelAction;
	}

	/**
	 * Unlike the other setters, this one does not return the dialog, so it cannot be chained.
	 */
	public void setCancelAction(CancelAction cancelAction) {
		this.cancelAction = cancelAction;
	}

	public DialogDownloadMagazine setOKAction(OKAction ac) {
		this.mAction = ac;
		return this;
	}
	/**
	 * Replaces the cancel button's listener, so CancelAction and the automatic close no longer run
	 * for it; the given listener must close the dialog itself.
	 */
	public DialogDownloadMagazine setCancelListener(android.view.View.OnClickListener l){
		button_no.setOnClickListener(l);
		return this;
	}


}
