/*
 * Toast subclass that only passes the context to Toast's constructor and adds no behavior.
 */
package com.dorvatro.view;

import android.content.Context;
import android.widget.Toast;

public class ToastTouch extends Toast {

	public ToastTouch(Context context) {
		super(context);
	}

}
