package com.cng.core.net;

/**
 * 网络请求回调，均在主线程调用；取消的请求不再回调。
 */
public interface RequestCallback {

    /** 请求发出之前 */
    default void onStart() {
    }

    /** 成功（HTTP 2xx），参数为响应正文 */
    void onSuccess(String content);

    /** 网络错误或非 2xx 响应 */
    void onFailure();

    /** onSuccess 或 onFailure 之后 */
    default void onComplete() {
    }
}
