/*
 * Callbacks for a share screen: messages, loading state and closing it.
 */
package com.dorvatro.contract;

import android.content.Context;

/**
 * 分享界面
 */
public interface ShareHost {
    Context getContext();

    void showMessage(String message);

    void showLoading();

    void hideLoading();

    void close();
}
