/*
 * Base for fragments implementing LoadingView2. Message, show-loading and hide-loading requests
 * are wrapped in small runnables and posted to the activity's UI thread. They are dropped once the
 * activity is gone or finishing. Subclasses create loadingDialog; while it stays null, showLoading
 * and hideLoading do nothing.
 */
package com.dorvatro.fragment;

import android.content.Context;

import com.cng.core.BaseFragment;
import com.dorvatro.contract.LoadingView2;
import com.dorvatro.view.LoadingDialog;

public abstract class BaseLoadingFragment extends BaseFragment implements LoadingView2 {


    /**
     * Left null here; a subclass must create it before showLoading or hideLoading have any effect.
     */
    protected LoadingDialog loadingDialog;

    @Override
    public Context getViewContext() {
        return getActivity();
    }

    @Override
    public void showMessage(String msg) {
        runOnUiThread(new ShowMessageRunnable(this,msg));
    }

    @Override
    public void showLoading() {
        if(loadingDialog != null)
            runOnUiThread(new ShowLoadingRunnable(this));
    }

    @Override
    public void hideLoading() {
        if(loadingDialog != null)
            runOnUiThread(new HideLoadingRunnable(this));
    }

    @Override
    public void runOnUiThread(Runnable runnable) {
        if(!isActivityFinished())
            getActivity().runOnUiThread(runnable);
    }

    /**
     * 下拉刷新状态；没有刷新控件的界面不必覆盖。
     */
    public void setRefreshing(boolean refreshing) {
    }

    public void setLoading(boolean loading) {
    }

    public abstract boolean isRefreshing();

    /**
     * A missing activity counts as finished, which keeps runOnUiThread from dereferencing null.
     */
    @Override
    public boolean isActivityFinished() {
        boolean isFinished = getActivity() == null || getActivity().isFinishing();
        return isFinished;
    }


}
