/*
 * Hosts four tab fragments in one container and switches between them with show and hide, so each
 * tab keeps its state once created. A tab's fragment is found by its tag, tab0 to tab3, and
 * createTab builds it only on first selection. The skiptomore extra opens the More tab both at
 * launch and when a new intent arrives.
 */
package com.dorvatro.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.dorvatro.R;
import com.dorvatro.fragment.HomeFragment;
import com.dorvatro.fragment.MagazineFragment;
import com.dorvatro.fragment.MoreFragment;
import com.dorvatro.fragment.PictureFragment;
import com.dorvatro.view.MenuView;

/**
 * 主界面：底部四个标签（首页、杂志、图片、更多），切换时显示或隐藏各自的 Fragment。
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Each index is both the slot in menus and the suffix of the fragment tag.
     */
    static final int TAB_HOME = 0;
    static final int TAB_MAGAZINE = 1;
    static final int TAB_PICTURE = 2;
    static final int TAB_MORE = 3;

    private final MenuView[] menus = new MenuView[4];
    /**
     * -1 matches no tab, so the first showTab always runs.
     */
    private int currentTab = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // menus must already be filled by initViews at this point, because showTab dereferences
        // every slot.
        showTab(getIntent().getBooleanExtra("skiptomore", false) ? TAB_MORE : TAB_HOME);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Without the extra, a new intent keeps the current tab.
        if (intent.getBooleanExtra("skiptomore", false)) {
            showTab(TAB_MORE);
        }
    }

    @Override
    protected void initViews() {
        menus[TAB_HOME] = (MenuView) findViewById(R.id.menu_home);
        menus[TAB_MAGAZINE] = (MenuView) findViewById(R.id.menu_magazine);
        menus[TAB_PICTURE] = (MenuView) findViewById(R.id.menu_picture);
        menus[TAB_MORE] = (MenuView) findViewById(R.id.menu_more);
    }

    @Override
    protected void initListeners() {
        for (MenuView menu : menus) {
            menu.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        for (int i = 0; i < menus.length; i++) {
            if (menus[i] == v) {
                showTab(i);
            }
        }
    }

    /**
     * 已创建的标签页只隐藏不销毁，再次选中时显示原来的实例。
     */
    void showTab(int tab) {
        // Reselecting the current tab does nothing and commits no transaction.
        if (tab == currentTab) {
            return;
        }
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        for (int i = 0; i < menus.length; i++) {
            menus[i].setSelected(i == tab);
            // After the activity is recreated, fragments restored by the FragmentManager are found
            // here by tag and shown instead of being added twice, even though currentTab is back
            // at -1.
            Fragment fragment = manager.findFragmentByTag(tag(i));
            if (i == tab) {
                if (fragment != null) {
                    transaction.show(fragment);
                } else {
                    fragment = createTab(i);
                    if (fragment != null) {
                        transaction.add(R.id.framelayout_content, fragment, tag(i));
                    }
                }
            } else if (fragment != null) {
                transaction.hide(fragment);
            }
        }
        transaction.commit();
        // commit only schedules the transaction, but currentTab changes right away.
        currentTab = tab;
    }

    int getCurrentTab() {
        return currentTab;
    }

    private static String tag(int tab) {
        return "tab" + tab;
    }

    private Fragment createTab(int tab) {
        switch (tab) {
            case TAB_HOME:
                return new HomeFragment();
            case TAB_MAGAZINE:
                return new MagazineFragment();
            case TAB_PICTURE:
                return new PictureFragment();
            case TAB_MORE:
                return new MoreFragment();
            default:
                // Unknown indices return null, and showTab then adds nothing.
                return null;
        }
    }
}
