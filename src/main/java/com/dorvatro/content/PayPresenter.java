/*
 * Payment actions of the pay screen: one entry point per payment channel, plus a hook to which the
 * screen forwards activity results.
 */
package com.dorvatro.content;

import android.content.Intent;

public interface PayPresenter {

    public void payWithAlipay();

    public void payWithUnionPay();

    public void onActivityResult2(int requestCode, int resultCode, Intent data);

}
