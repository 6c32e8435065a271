/*
 * Two-column category picker built on BaseDialog. The parent list is filled from the check data,
 * and choosing a parent rebuilds the child list. Choosing a child dismisses the dialog and reports
 * the parent and child to the listener. After a parent is chosen, selectedParent and children
 * describe it, so a child position indexes straight into children. initData uses the lists bound
 * in initViews, so those views must be found first.
 */
package com.dorvatro.view;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.cng.core.BaseDialog;
import com.dorvatro.R;
import com.dorvatro.bean.MagazineCheckInfo.MagazineChecks;
import com.dorvatro.bean.MagazineCheckInfo.MagazineChecks.RecordsEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 杂志分类筛选：左列一级分类，右列所选分类的子分类（第一项为“全部”）
 */
public class MagazineCheckDialog extends BaseDialog implements AdapterView.OnItemClickListener {

    private final MagazineChecks checks;
    private OnSelectListener listener;
    private ListView parentList;
    private ListView childList;
    private List<RecordsEntity> parents;
    /**
     * Starts empty, so the child list has nothing to pick before a parent is selected.
     */
    private List<RecordsEntity> children = new ArrayList<RecordsEntity>();
    private RecordsEntity selectedParent;

    public MagazineCheckDialog(Context context, MagazineChecks checks) {
        super(context, R.style.dialog_normal);
        this.checks = checks;
        setContentView(R.layout.dialog_magazine_check);
    }

    public void setListener(OnSelectListener listener) {
        this.listener = listener;
    }

    @Override
    protected void initViews() {
        parentList = (ListView) findViewById(R.id.listview_parent);
        childList = (ListView) findViewById(R.id.listview_child);
    }

    @Override
    protected void initData() {
        parents = checks.getParentEntity();
        parentList.setAdapter(new ArrayAdapter<String>(getContext(), R.layout.item_magazine_check, names(parents)));
        // With no parents nothing is selected and the child list gets no adapter.
        if (parents.size() > 0) {
            selectParent(0);
        }
    }

    @Override
    protected void initListeners() {
        parentList.setOnItemClickListener(this);
        childList.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The two lists are told apart by identity, since both share this listener.
        if (parent == parentList) {
            selectParent(position);
        } else {
            // The dialog is dismissed before the callback, so it is already closed when the
            // listener runs.
            dismiss();
            if (listener != null) {
                listener.onSelected(selectedParent, children.get(position));
            }
        }
    }

    private void selectParent(int position) {
        selectedParent = parents.get(position);
        parentList.setItemChecked(position, true);
        children = checks.getChildrenEntity(selectedParent.canditionId);
        // names keeps record order, so a row's position matches its index in children.
        childList.setAdapter(new ArrayAdapter<String>(getContext(), R.layout.item_magazine_check, names(children)));
    }

    private static List<String> names(List<RecordsEntity> records) {
        List<String> names = new ArrayList<String>();
        for (RecordsEntity record : records) {
            names.add(record.canditionName);
        }
        return names;
    }

    public interface OnSelectListener {
        /**
         * tag is the chosen parent and searchKey the chosen child.
         */
        void onSelected(RecordsEntity tag, RecordsEntity searchKey);
    }
}
