/*
 * Two-button prompt whose text, button labels, gravity and callbacks are collected in a Builder
 * and applied in the private constructor, so the Builder is the only way to make one. Either
 * button dismisses the dialog and then runs its callback, if one is set. Many methods are aliases:
 * several builder methods set the confirm callback, two pairs set the button texts, and showDialog
 * and display both just call show.
 */
package com.dorvatro.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.cng.core.BaseDialog;
import com.dorvatro.R;

/**
 * 提示对话框：一段消息，确定与取消两个按钮。由 Builder（ConfirmDialogBuilder）创建。
 */
public class PromptDialog extends BaseDialog implements View.OnClickListener {

    /** 按钮回调 */
    public interface ConfirmCallback {
        /**
         * Used for both buttons; the cancel callback is also invoked through onConfirm.
         */
        void onConfirm();
    }

    private TextView messageText;
    private TextView confirmButton;
    private TextView cancelButton;
    private ConfirmCallback confirmCallback;
    private ConfirmCallback cancelCallback;

    private PromptDialog(Builder builder) {
        super(builder.context, R.style.dialog_normal);
        // messageText is used right after this call, so the views bound in initViews must already
        // exist once setContentView returns.
        setContentView(R.layout.dialog_prompt);
        // A null message leaves the layout's own text in place.
        if (builder.message != null) {
            setMessage(builder.message);
        }
        // Gravity is always applied and defaults to CENTER in the builder.
        messageText.setGravity(builder.gravity);
        if (builder.confirmText != null) {
            confirmButton.setText(builder.confirmText);
        }
        if (builder.cancelText != null) {
            cancelButton.setText(builder.cancelText);
        }
        // Callbacks are copied at build time; the setter methods below replace them afterwards.
        confirmCallback = builder.confirmCallback;
        cancelCallback = builder.cancelCallback;
    }

    @Override
    protected void initViews() {
        messageText = (TextView) findViewById(R.id.textView_message);
        confirmButton = (TextView) findViewById(R.id.button_confirm);
        cancelButton = (TextView) findViewById(R.id.button_cancel);
    }

    @Override
    protected void initListeners() {
        confirmButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        dismiss();
        // Any clicked view other than the confirm button is treated as cancel.
        ConfirmCallback callback = v == confirmButton ? confirmCallback : cancelCallback;
        if (callback != null) {
            callback.onConfirm();
        }
    }

    public void setMessage(String message) {
        messageText.setText(message);
    }

    public void setConfirmListener(ConfirmCallback callback) {
        confirmCallback = callback;
    }

    /**
     * Same effect as setConfirmListener.
     */
    public void setOnConfirmListener(ConfirmCallback callback) {
        confirmCallback = callback;
    }

    public void setCancelListener(ConfirmCallback callback) {
        cancelCallback = callback;
    }

    public void showDialog() {
        show();
    }

    /**
     * Same effect as showDialog.
     */
    public void display() {
        show();
    }

    public static class Builder {
        private final Context context;
        private String message;
        private int gravity = Gravity.CENTER;
        private String confirmText;
        private String cancelText;
        private ConfirmCallback confirmCallback;
        private ConfirmCallback cancelCallback;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        /**
         * Gravity is stored before the message, and it only takes effect on a later create.
         */
        public Builder setMessage(String message, int gravity) {
            this.gravity = gravity;
            return setMessage(message);
        }

        public Builder setMessageWithGravity(String message, int gravity) {
            return setMessage(message, gravity);
        }

        public Builder message(String message) {
            return setMessage(message);
        }

        public Builder setConfirmText(String text) {
            confirmText = text;
            return this;
        }

        public Builder setPositiveText(String text) {
            return setConfirmText(text);
        }

        public Builder setCancelText(String text) {
            cancelText = text;
            return this;
        }

        public Builder setNegativeText(String text) {
            return setCancelText(text);
        }

        public Builder setConfirmListener(ConfirmCallback callback) {
            confirmCallback = callback;
            return this;
        }

        public Builder setPositiveListener(ConfirmCallback callback) {
            return setConfirmListener(callback);
        }

        public Builder setCallback(ConfirmCallback callback) {
            return setConfirmListener(callback);
        }

        public Builder setConfirmCallback(ConfirmCallback callback) {
            return setConfirmListener(callback);
        }

        public Builder confirm(ConfirmCallback callback) {
            return setConfirmListener(callback);
        }

        /**
         * The only builder setter for the cancel callback.
         */
        public Builder setNegativeListener(ConfirmCallback callback) {
            cancelCallback = callback;
            return this;
        }

        /**
         * Each call builds a new dialog from the current builder values, so the builder can be
         * reused.
         */
        public PromptDialog create() {
            return new PromptDialog(this);
        }

        public PromptDialog build() {
            return create();
        }
    }

    /**
     * Adds nothing to Builder; create still returns a PromptDialog.
     */
    public static class ConfirmDialogBuilder extends Builder {
        public ConfirmDialogBuilder(Context context) {
            super(context);
        }
    }
}
