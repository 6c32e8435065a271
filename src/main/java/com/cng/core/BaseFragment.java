/*
 * Fragment base whose onCreateView asks the subclass's getUIView for a root view. It hands that
 * same root to initView, initData and setListener in that order, then returns it to the framework.
 * On teardown, destroyUIView runs before super.onDestroyView, while the views still exist.
 */
package com.cng.core;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 基类Fragment：getUIView 创建视图，然后依次调用 initView、initData、setListener。
 */
public abstract class BaseFragment extends Fragment {

    protected abstract View getUIView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Whatever getUIView returns, even null, is passed to every hook and returned unchanged.
        View root = getUIView(inflater, container, savedInstanceState);
        initView(root);
        initData(root);
        setListener(root);
        return root;
    }

    @Override
    public void onDestroyView() {
        destroyUIView();
        super.onDestroyView();
    }

    protected void initView(View root) {
    }

    protected void initData(View root) {
    }

    protected void setListener(View root) {
    }

    protected void destroyUIView() {
    }

    public Context getHostContext() {
        // Null before the fragment is attached and after it is detached.
        return getActivity();
    }

    /**
     * 在宿主的主线程执行；已离开宿主时不执行。
     */
    public void runOnUiThread(Runnable action) {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            activity.runOnUiThread(action);
        }
    }
}
