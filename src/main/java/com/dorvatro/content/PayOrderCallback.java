/*
 * Handles the order request made before a payment. A successful order stores the two RSA values
 * from the response in PayKeys and then starts the payment channel chosen by payType. A network
 * failure shows the network-error toast, and an order that is not confirmed shows the
 * payment-failed toast. Loading is hidden on every outcome.
 */
package com.dorvatro.content;

import com.cng.core.net.RequestCallback;
import com.dorvatro.R;
import com.dorvatro.bean.OrderInfo;
import com.dorvatro.pay.PayKeys;
import com.dorvatro.utils.JsonUtils;

class PayOrderCallback implements RequestCallback {

    final PayPresenterImpl presenter;
    /**
     * Channel code passed to requestOrder: 1 starts UnionPay and 2 starts Alipay. Any other value
     * places the order but starts no payment.
     */
    final int payType;

    PayOrderCallback(PayPresenterImpl presenter, int payType) {
        this.presenter = presenter;
        this.payType = payType;
    }

    @Override
    public void onStart() {
        this.presenter.view.showLoading();

    }

    @Override
    public void onFailure() {
        this.presenter.view.hideLoading();
        this.presenter.view.showToast(presenter.view.getActivity().getString(R.string.str_net_error));

    }

    @Override
    public void onSuccess(String content) {
        this.presenter.view.hideLoading();
        OrderInfo orderInfo = JsonUtils.fromJson(content, OrderInfo.class);
        // These four checks protect the later reads of orderInfo.data, which both payment paths
        // rely on.
        if (orderInfo != null && orderInfo.result != null && orderInfo.result.isSuccess()
                && orderInfo.data != null) {
            // PayKeys fields are read through the class, so these values stay set for any later
            // reader until the next successful order replaces them.
            PayKeys.aliRsa = orderInfo.data.alirsa;
            PayKeys.rsa = orderInfo.data.rsa;
            switch (this.payType) {
                case 1:
                    this.presenter.payByUnionPay(orderInfo);
                    break;
                case 2:
                    this.presenter.startAlipay(orderInfo);
                    break;
                default:
                    break;
            }
        } else {
            presenter.view.showToast(presenter.view.getActivity().getString(R.string.str_pay_faile));
        }
    }

}
