/*
 * Lists scan-log entries in a vertical RecyclerView through a ScanlogAdapter, selected by the
 * stored user's id. initData sets up the list and fills it once. reloadScanlogs repeats the query
 * and refill on the same adapter, so it needs initData to have run first. The refresh calls around
 * each load go to setRefreshing, which does nothing here.
 */
package com.dorvatro.fragment.record;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorvatro.R;
import com.dorvatro.adapter2.ScanlogAdapter;
import com.dorvatro.bean.db.DBUtils;
import com.dorvatro.bean.db.Scanlog;
import com.dorvatro.fragment.BaseLoadingFragment;
import com.dorvatro.utils.SharedPreferencesUtil;

import java.util.List;

public class ScanlogFragment extends BaseLoadingFragment {
    private RecyclerView recyclerView;
    private ScanlogAdapter adapter;

    @Override
    protected View getUIView(LayoutInflater layoutInflater, ViewGroup viewGroup,
            Bundle savedInstanceState) {
        return layoutInflater.inflate(R.layout.fragment_scanlog, viewGroup, false);
    }

    @Override
    protected void initView(View root) {
        recyclerView =  (RecyclerView) root.findViewById(R.id.recyclerview_scanlog);
    }

    @Override
    protected void initData(View root) {
        recyclerView.setLayoutManager(new LinearLayoutManager(getHostContext(), LinearLayoutManager.VERTICAL, false));
        adapter = new ScanlogAdapter(getHostContext());
        recyclerView.setAdapter(adapter);
        List<Scanlog> scanlogs = loadScanlogs();
        // A null query result leaves the adapter unchanged and skips the refresh reset.
        if (scanlogs != null) {
            adapter.setScanlogs(scanlogs);
            setRefreshing(false);
        }
    }

    private List<Scanlog> loadScanlogs() {
        setRefreshing(true);
        List<Scanlog> scanlogs = null;
        // A stored user with a non-empty id selects that user's logs; with no user, or an empty
        // id, the query passes an empty string as the user argument.
        if (SharedPreferencesUtil.getInstance().getUser() != null
                && !TextUtils.isEmpty(SharedPreferencesUtil.getInstance().getUser().id)) {
            scanlogs = DBUtils.getAllScanLog(getHostContext(),
                    SharedPreferencesUtil.getInstance().getUser().id);
        } else {
            scanlogs = DBUtils.getAllScanLog(getHostContext(), "");
        }
        return scanlogs;
    }

    @Override
    protected void setListener(View root) {

    }

    @Override
    protected void destroyUIView() {

    }

    @Override
    public void setRefreshing(boolean refreshing) {

    }

    @Override
    public boolean isRefreshing() {
        // Always false, because this fragment keeps no refresh state.
        return false;
    }

    /**
     * Reloads into the existing adapter, so initData must have created it first; a null result
     * keeps the old list.
     */
    public void reloadScanlogs() {
        List<Scanlog> scanlogs = loadScanlogs();
        if (scanlogs != null) {
            adapter.setScanlogs(scanlogs);
            setRefreshing(false);
        }
    }
}
