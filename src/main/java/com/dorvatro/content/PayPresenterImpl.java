/*
 * Runs the payment flow for the pay screen. Either pay method places an order through BaseApi with
 * a channel code, and PayOrderCallback then calls payByUnionPay or startAlipay. The Alipay path
 * builds and signs the order string, pays on a worker thread in AlipayTask and hands the result to
 * PayHandler on the thread that built the presenter. The UnionPay path launches the plugin, whose
 * result comes back through onActivityResult2. Both paths end in a dialog, and confirming a
 * success records the order as paid and disables paying.
 */
package com.dorvatro.content;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.cng.core.util.Logger;
import com.dorvatro.R;
import com.dorvatro.api.BaseApi;
import com.dorvatro.bean.OrderInfo;
import com.dorvatro.pay.AlertDialogUtil;
import com.dorvatro.pay.AlertDialogUtils;
import com.dorvatro.pay.OrderSigner;
import com.dorvatro.pay.PayResultChecker;
import com.dorvatro.pay.PayResultParser;
import com.dorvatro.utils.SharedPreferencesUtil;
import com.dorvatro.view.PaySelectView;
import com.uppay.UPPayPluginInstaller;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class PayPresenterImpl implements PayPresenter {

    /**
     * Shared with the callbacks, task and dialog listeners in this package, which read the
     * activity and the order id from it.
     */
    PaySelectView view;

    /**
     * Built in the constructor with no looper argument, so it handles messages on the looper of
     * the thread that built the presenter; AlipayTask posts its result here.
     */
    PayHandler handler;

    public PayPresenterImpl(PaySelectView view) {
        this.view = view;
        this.handler = new PayHandler();
    }

    @Override
    public void payWithAlipay() {
        requestOrder(2);
    }

    /**
     * Maps the channel code to the string sent to the server: 1 becomes "1", 2 becomes "2", and
     * anything else stays empty. The same string fills two makeOrder parameters, while the int
     * goes to PayOrderCallback to choose the channel once the response arrives.
     */
    private void requestOrder(int type) {
        String payType = "";
        switch (type) {
            case 1:
                payType = "1";
                break;
            case 2:
                payType = "2";
                break;
            default:
                break;
        }
        BaseApi.makeOrder(SharedPreferencesUtil.getInstance().getUser().id, this.view.getOrderId(),
                this.view.getAmount(), payType, payType, "order", new PayOrderCallback(this, type));
    }

    /**
     * The steps must run in this order: build the unsigned string, sign it with the RSA value from
     * the order response, URL-encode the signature, and only then append the signature and sign
     * type. If encoding throws, the unencoded signature is used.
     */
    void startAlipay(OrderInfo orderInfo) {
        String orderInfo2 = buildOrderString(orderInfo);
        String signType = getSignType();
        Logger.debug("devlog", "orderInfo:" + orderInfo2);
        String sign = signOrder(orderInfo.data.rsa, orderInfo2);
        Logger.debug("devlogsign:", sign);
        try {
            sign = URLEncoder.encode(sign, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // The final string has the form partner="…"&…&notify_url="…"&sign="<encoded
        // signature>"&sign_type="RSA", and the signature covers only the part before &sign.
        String orderInfo3 = orderInfo2 + "&sign=\"" + sign + "\"&" + signType;
        Logger.debug("devlogorderInfo:", orderInfo3);
        new Thread(new AlipayTask(this, orderInfo3)).start();
    }

    private String signOrder(String rsa, String orderInfo) {
        return OrderSigner.sign(orderInfo, rsa);
    }

    private String getSignType() {
        return "sign_type=\"RSA\"";
    }

    /**
     * Each value is wrapped in double quotes and the pairs are joined by &, in a fixed key order;
     * the values are inserted as they come from the response.
     */
    private String buildOrderString(OrderInfo orderInfo) {
        return "partner=\"" + orderInfo.data.partner + "\"" + "&"
                + "seller=\"" + orderInfo.data.seller + "\"" + "&"
                + "out_trade_no=\"" + orderInfo.data.outTradeNo + "\"" + "&"
                + "subject=\"" + orderInfo.data.subject + "\"" + "&"
                + "body=\"" + orderInfo.data.body + "\"" + "&"
                + "total_fee=\"" + orderInfo.data.totalFee + "\"" + "&"
                + "notify_url=\"" + orderInfo.data.notifyUrl + "\"";
    }

    /**
     * Launches the UnionPay plugin with the order's paynum. A return code of -1 makes the view
     * show its install prompt; for any other code the outcome arrives later in onActivityResult2.
     */
    final void payByUnionPay(OrderInfo order) {
        int retCode = UPPayPluginInstaller.startPay((Activity) view.getActivity(), null, null, order.data.paynum, "");
        if (retCode == -1) {
            view.showInstallPrompt();
        }
    }

    @Override
    public void payWithUnionPay() {
        requestOrder(1);
    }

    /**
     * paySuccess goes to PayResultDialogListener, which records the order as paid on confirmation
     * only when the flag is true.
     */
    private void showPayResult(String msg, boolean paySuccess) {
        DialogInterface.OnClickListener listener = new PayResultDialogListener(this, paySuccess);
        AlertDialogUtils.showDialog(this.view.getActivity(),
                this.view.getActivity().getString(R.string.str_pay_result), msg,
                this.view.getActivity().getString(R.string.Ensure), listener, null, null);
    }

    @Override
    public void onActivityResult2(int requestCode, int resultCode, Intent data) {
        Log.e("uppay", "onActivityResult() +++");
        if (data == null) {
            showPayResult(this.view.getActivity().getString(R.string.str_pay_faile), false);
        } else {
            Bundle bundle = data.getExtras();
            if (bundle != null) {
                String str = bundle.getString("pay_result");
                Log.e("devlog", "***********************************************str:" + str);
                if (str.equalsIgnoreCase("success")) {
                    showPayResult(this.view.getActivity().getString(R.string.str_pay_success), true);
                } else if (str.equalsIgnoreCase("fail")) {
                    showPayResult(this.view.getActivity().getString(R.string.str_pay_faile), false);
                } else if (str.equalsIgnoreCase("cancel")) {
                    showPayResult(this.view.getActivity().getString(R.string.str_pay_cancel), false);
                }
            } else {
                showPayResult(this.view.getActivity().getString(R.string.str_pay_faile), false);
            }
            Log.e("uppay", "onActivityResult() ---");
        }
    }

    /**
     * Handles the messages AlipayTask posts; only what equal to 1 is acted on, and other values
     * are ignored.
     */
    class PayHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            String str;
            switch (msg.what) {
                case 1:
                    str = (String) msg.obj;
                    Logger.debug("devlog", "" + str);
                    // A checkSign result of 1 shows the sign-check-failed alert, and the result
                    // status is then not read at all.
                    if (new PayResultChecker(str).checkSign() == 1) {
                        AlertDialogUtil.showDialog((Activity) view.getActivity(),
                                view.getActivity().getString(R.string.str_prompt), view
                                        .getActivity().getResources()
                                        .getString(R.string.check_sign_failed),
                                android.R.drawable.ic_dialog_alert, null);
                    } else {
                        // The status chooses the message: 9000 shows success, 6001 shows cancel,
                        // 6002 shows the network error, 8000 shows the str_pay_queren text, and
                        // any other status shows failure. Only the success dialog gets a click
                        // listener, PaySuccessDialogListener, so only it records the payment.
                        str = new PayResultParser((String) msg.obj).getResultStatus();
                        if (str.equals("9000")) {
                            AlertDialogUtil.showDialog((Activity) view.getActivity(),
                                    view.getActivity().getString(R.string.str_prompt), view
                                            .getActivity().getString(R.string.str_pay_success),
                                    R.drawable.image_ware, new PaySuccessDialogListener(
                                            PayPresenterImpl.this));
                            break;
                        } else if (str.equals("6001")) {
                            AlertDialogUtil.showDialog((Activity) view.getActivity(),
                                    view.getActivity().getString(R.string.str_prompt), view
                                            .getActivity().getString(R.string.str_pay_cancel),
                                    R.drawable.image_ware, null);
                            break;
                        } else if (str.equals("6002")) {
                            AlertDialogUtil.showDialog((Activity) view.getActivity(),
                                    view.getActivity().getString(R.string.str_prompt), view
                                            .getActivity().getString(R.string.str_net_error),
                                    R.drawable.image_ware, null);
                            break;
                        } else if (str.equals("8000")) {
                            AlertDialogUtil.showDialog((Activity) view.getActivity(),
                                    view.getActivity().getString(R.string.str_prompt), view
                                            .getActivity().getString(R.string.str_pay_queren),
                                    R.drawable.image_ware, null);
                            break;
                        } else {
                            AlertDialogUtil.showDialog((Activity) view.getActivity(),
                                    view.getActivity().getString(R.string.str_prompt), view
                                            .getActivity().getString(R.string.str_pay_faile),
                                    R.drawable.image_ware, null);
                            break;
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
