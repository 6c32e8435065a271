// Stand-in for the Alipay SDK (not the SDK): billing answers unpaid, every payment comes back cancelled.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
    private final Activity activity;

    public PayTask(Activity activity) {
        this.activity = activity;
    }

    /** Never pays: returns the "cancelled by the user" result (status 6001) with no signed part. */
    public String pay(String orderInfo) {
        return "resultStatus={6001};memo={用户取消};result={}";
    }
}
