/*
 * Runs the Alipay SDK payment for an already signed order string off the calling thread, then
 * posts the raw result string to the presenter's handler as a message with what set to 1, the case
 * PayHandler checks.
 */
package com.dorvatro.content;

import android.app.Activity;
import android.os.Message;

import com.alipay.sdk.app.PayTask;

class AlipayTask implements Runnable {

    final String orderString;
    final PayPresenterImpl presenter;

    AlipayTask(PayPresenterImpl presenter, String orderString) {
        this.presenter = presenter;
        this.orderString = orderString;
    }

    @Override
    public void run() {
        String result = new PayTask((Activity) this.presenter.view.getActivity())
                .pay(this.orderString);
        // PayTask.pay returns the result directly, so the message is sent only after the SDK call
        // has finished.
        Message msg = new Message();
        msg.what = 1;
        msg.obj = result;
        this.presenter.handler.sendMessage(msg);
    }
}
