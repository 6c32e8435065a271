/*
 * Shows three switchable lists of saved content (collected articles, bookmarks and scan records)
 * and routes taps on their rows to detail screens, a browser or a map screen. onCreate binds the
 * views, creates the backing lists, picks the first tab from the launching intent and then
 * registers the listeners. Each show method recolours the tab labels, reloads its data and toggles
 * which list is visible. Articles come from DBUtil's local store and, when a user ID is stored,
 * from GetCollectInfoTask, whose result replaces the list and is written back to the store. Scan
 * records are read and deleted through the content resolver, and every long-press deletion waits
 * for a confirming dialog.
 */
package com.dorvatro.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dorvatro.BaseActivity;
import com.dorvatro.R;
import com.dorvatro.adapter.BookMarkAdapter;
import com.dorvatro.bean.BookMark;
import com.dorvatro.bean.CollectInfo;
import com.dorvatro.bean.Fav;
import com.dorvatro.bean.LocationInfo;
import com.dorvatro.bean.Result;
import com.dorvatro.bean.ScanRecordInfo;
import com.dorvatro.bean.ScanningResult;
import com.dorvatro.utils.PublicUtils;
import com.dorvatro.view.DialogDownloadMagazine;
import com.dorvatro.view.ScanningLogItemView;
import com.zaltavio.view.LanbeliaImageView;
import com.lanbelia.db.BaseDBUtil;
import com.lanbelia.db.DBUtil;
import com.lanbelia.db.ScanLogIDB;
import com.lanbelia.imageloader.core.DisplayImageOptions;
import com.lanbelia.network.LanbeliaAsyncTask;
import com.lanbelia.view.pullrefrehview.PullToRefreshBase;
import com.lanbelia.view.pullrefrehview.PullToRefreshListView;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeoutException;

import org.json.JSONException;

/**
 * Implements View.OnClickListener so the back button and the three tab headers share one onClick,
 * which chooses the action by view ID.
 */
public class CollectActivity extends BaseActivity implements
        View.OnClickListener {

    /**
     * Tag for the Log.e calls made when a scanned article or news record has no type_id; it is
     * "applog" followed by the fully qualified class name.
     */
    public static final String LOG_TAG = "applog"
            + CollectActivity.class.getName();

    private Context myContext;
    private PullToRefreshListView pullToRefreshListView_article;

    private ListView listview_collect_list, listview_bookmark_result;
    private int page = 0, pagecount = Integer.MAX_VALUE;
    /**
     * Set to true by the article pull-down handler. showArticle and
     * GetCollectInfoTask.onPostExecute check it, clear it and end the refresh animation, so it
     * stays set until one of those paths runs.
     */
    private boolean isPullToResference_article = false;
    private BookMarkAdapter bookMarkAdapter;
    private List<BookMark> bookMarkList;
    /**
     * 收藏扫描纪录
     */
    private PullToRefreshListView pullreferencelistview_collect_scanninglog;
    /**
     * Inner ListView of the scan-record pull-to-refresh wrapper. The click and long-click handlers
     * attached to it subtract one from the reported position before indexing scanninglogs.
     */
    private ListView refreshableView;
    private ScanningLogAdapter scanningLogAdapter;
    private ScanAdapter scanAdapter;
    /**
     * Marks a scan-record pull-down in progress. getScanningData reads it after reloading, clears
     * it and ends the refresh animation.
     */
    private boolean isReference = false;
    /**
     * One list instance, created in initData and then cleared and refilled in place by
     * getScanningData. ScanningLogAdapter stores this same reference, so a reload changes what the
     * adapter shows once notifyDataSetChanged runs.
     */
    private List<ScanningResult> scanninglogs;

    /**
     * Order matters. initView must bind the views before initData, because getExtra inside
     * initData calls a show method that reads them. setLintener runs last because it attaches
     * listeners to those same views.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.collects);
        myContext = this;
        initView();
        initData();
        setLintener();
    }

    protected void onDestroy() {
        super.onDestroy();
        // The recycling waits 500 ms after super.onDestroy and only touches direct children of the
        // two lists that are LanbeliaImageView instances.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                if (listview_collect_list != null) {
                    // getChildCount counts only the rows currently laid out in the list, not the
                    // adapter's items, so off-screen rows are not visited.
                    final int count = listview_collect_list.getChildCount();
                    for (int i = 0; i < count; i++) {
                        View v = listview_collect_list.getChildAt(i);
                        if (v instanceof LanbeliaImageView) {
                            ((LanbeliaImageView) v).recycle();
                        }
                    }
                }

                if (listview_bookmark_result != null) {
                    final int count = listview_bookmark_result.getChildCount();
                    for (int i = 0; i < count; i++) {
                        View v = listview_bookmark_result.getChildAt(i);
                        if (v instanceof LanbeliaImageView) {
                            ((LanbeliaImageView) v).recycle();
                        }
                    }
                }
            }
        }, 500);
        // The collection is requested at once, before the delayed recycling above has run.
        System.gc();
    }

    /**
     * 设置监听器
     */
    private void setLintener() {
        // The three tab headers and the back button all go to this activity's onClick, which tells
        // them apart by view ID.
        relayout_collect_artile.setOnClickListener(this);
        relayout_collect_bookmark.setOnClickListener(this);
        relayout_collect_scanning.setOnClickListener(this);
        linlayout_title_back.setOnClickListener(this);
        listview_collect_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1,
                    int position, long arg3) {
                Intent intent = new Intent(CollectActivity.this,
                        MagazineArticleActivity.class);
                // The tapped row is mapped to fav_list by subtracting one from position. The Fav's
                // pid goes out as the "id" extra, and no articleType is sent on this route.
                Fav fav = fav_list.get(position - 1);
                String id = fav.pid;
                intent.putExtra("id", id);
                intent.putExtra("title", fav.title);
                intent.setFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
                startActivity(intent);
            }
        });
        listview_bookmark_result.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                    int position, long id) {
                Intent intent = new Intent(CollectActivity.this,
                        MagazineArticleActivity.class);
                // The bookmark list is a plain ListView, so position indexes bookMarkList
                // directly. Along with id and title, the bookmark's type goes out as articleType
                // and "class" is set to "mark".
                BookMark bookMark = bookMarkList.get(position);
                String i = bookMark.id;
                intent.putExtra("id", i);
                intent.putExtra("articleType",
                        bookMarkList.get(position).type);
                intent.setFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
                intent.putExtra("class", "mark");
                intent.putExtra("title", bookMark.title);
                startActivity(intent);
            }
        });

        // 文章删除
        listview_collect_list
                .setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                    @Override
                    public boolean onItemLongClick(AdapterView<?> parent,
                            View view, final int position, long id) {
                        DialogDownloadMagazine dlg = new DialogDownloadMagazine(
                                CollectActivity.this);
                        dlg.setTitle("提示");
                        dlg.setMessage("是否删除该收藏？");
                        // Deletion runs only when the dialog's OK action fires. The row is removed
                        // from the local collect store by pid, then removed from fav_list, and the
                        // adapter is handed the shortened list.
                        dlg.setOKAction(new DialogDownloadMagazine.OKAction() {
                            @Override
                            public void doAction() {
                                if (fav_list != null && fav_list.size() > 0) {
                                    Fav fav = fav_list.get(position - 1);
                                    if (fav != null) {
                                        // An exception thrown by the store deletion is printed and
                                        // swallowed before the remove, so fav_list and the adapter
                                        // keep the row and no success toast appears.
                                        try {
                                            // sql语句 删除相应的数据
                                            DBUtil.deleteCollect(
                                                    (Activity) myContext,
                                                    fav.pid);
                                            fav_list.remove(fav);
                                            // 更新适配器
                                            mColAtcAdpt.addItem(fav_list);
                                            Toast.makeText(myContext, "收藏删除成功！",
                                                    Toast.LENGTH_SHORT).show();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            }
                        });
                        dlg.show();
                        return true;
                    }

                });

        listview_bookmark_result
                .setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                    @Override
                    public boolean onItemLongClick(AdapterView<?> parent,
                            View view, final int position, long id) {
                        DialogDownloadMagazine dlg = new DialogDownloadMagazine(
                                CollectActivity.this);
                        dlg.setTitle("提示");
                        dlg.setMessage("是否删除该书签？");
                        dlg.setOKAction(new DialogDownloadMagazine.OKAction() {
                            @Override
                            public void doAction() {
                                // The bookmark is deleted from the database by its id first, then
                                // removed from bookMarkList by the same index, and bookMarkAdapter
                                // is notified so the list redraws.
                                DBUtil.deletBookMark(
                                        CollectActivity.this,
                                        bookMarkList
                                                .get(position).id);
                                bookMarkList.remove(position);
                                bookMarkAdapter.notifyDataSetChanged();
                            }
                        });
                        dlg.show();
                        return true;
                    }

                });

        // Pull-down reloads articles from the local store only, with no network fetch, and ends
        // the refresh animation itself. Pull-up just ends the animation.
        pullToRefreshListView_article
                .setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {
                    @Override
                    public void onPullDownToRefresh() {
                        isPullToResference_article = true;
                        CollectInfo collectInfo = DBUtil
                                .getCollectInfoList(myContext);
                        if (collectInfo != null) {
                            fav_list = collectInfo.data.fav_list;
                            if (fav_list != null && fav_list.size() > 0)
                                mColAtcAdpt.addItem(fav_list);
                            else
                                Toast.makeText(myContext, "当前用户没有收藏文章！",
                                        Toast.LENGTH_SHORT).show();
                        }
                        pullToRefreshListView_article
                                .onRefreshComplete();

                    }

                    @Override
                    public void onPullUpToRefresh() {
                        pullToRefreshListView_article
                                .onRefreshComplete();
                    }
                });

        // 扫描纪录数据更新
        pullreferencelistview_collect_scanninglog.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {
            @Override
            public void onPullDownToRefresh() {
                isReference = true;
                getScanningData();
                if (scanningLogAdapter != null) {
                    scanningLogAdapter.addItems(scanninglogs);
                }
            }
            @Override
            public void onPullUpToRefresh() {
                pullreferencelistview_collect_scanninglog.onRefreshComplete();
            }
        });

        refreshableView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                    int position, long id) {
                // The record's type string is parsed as an integer and selects a route. A
                // link_type of "1" opens an in-app screen, and "2" hands a URL or map query to a
                // browser through ACTION_VIEW. Any other link_type, or an empty one, makes the tap
                // do nothing.
                ScanningResult result = scanninglogs.get(position - 1);
                if (result != null && !TextUtils.isEmpty(result.type)) {
                    int type = Integer.parseInt(result.type);
                    switch (type) {
                        case 6:// 图片
                            if (!TextUtils.isEmpty(result.link_type)) {
                                if (result.link_type.equals("1"))// 应用内跳转
                                    lanchPictureDetail(result);
                                else if (result.link_type.equals("2")) {
                                    String link_url = result.url;
                                    // On the browser route the url must be non-empty and pass
                                    // PublicUtils.isUrl before an intent is started; otherwise the
                                    // tap is ignored.
                                    if (!link_url.equals("")
                                            && PublicUtils
                                                    .isUrl(link_url)) {
                                        Uri uri = Uri
                                                .parse(link_url);
                                        System.out
                                                .println("applog"
                                                        + uri);
                                        Intent i = new Intent();
                                        i.setAction(Intent.ACTION_VIEW);
                                        i.setData(uri);
                                        startActivity(i);
                                    }
                                }
                            }
                            break;
                        case 5:// 文章
                            if (!TextUtils.isEmpty(result.link_type)) {
                                if (result.link_type.equals("1")) {// 应用内跳转
                                    // The in-app article route needs a type_id, which becomes the
                                    // article id. Without one, only an error is logged.
                                    if (!TextUtils.isEmpty(result.type_id))
                                        showArticle(result);
                                    else{
                                        Log.e(LOG_TAG,"result.data.type_id为空！");
                                    }
                                }else if (result.link_type.equals("2")) {// 浏览器跳转
                                    String link_url = result.url;
                                    if (!link_url.equals("")
                                            && PublicUtils
                                                    .isUrl(link_url)) {
                                        Uri uri = Uri
                                                .parse(link_url);
                                        System.out
                                                .println("applog"
                                                        + uri);
                                        Intent i = new Intent();
                                        i.setAction(Intent.ACTION_VIEW);
                                        i.setData(uri);
                                        startActivity(i);
                                    }
                                }
                            }
                            break;
                        case 4:// 资讯
                            if (!TextUtils.isEmpty(result.link_type)) {
                                if (result.link_type.equals("1")) {// 应用内跳转
                                    // News follows the same rules as articles but opens through
                                    // showNews, which sends a different articleType.
                                    if (!TextUtils.isEmpty(result.type_id)) {
                                        showNews(result);
                                    }else{
                                        Log.e(LOG_TAG,"result.data.type_id为空！");
                                    }
                                }else if (result.link_type.equals("2")) {// 浏览器跳转
                                    String link_url = result.url;
                                    if (!link_url.equals("")
                                            && PublicUtils
                                                    .isUrl(link_url)) {
                                        Uri uri = Uri
                                                .parse(link_url);
                                        System.out
                                                .println("applog"
                                                        + uri);
                                        Intent i = new Intent();
                                        i.setAction(Intent.ACTION_VIEW);
                                        i.setData(uri);
                                        startActivity(i);
                                    }
                                }
                            }
                            break;
                        // Types 1 and 2 share one route. In-app opens ADDetailActivity with the
                        // url as given. The browser route checks the url with TextUtils.isEmpty
                        // and isUrl and then slides in the new screen.
                        case 2:
                        case 1:
                            if (!TextUtils.isEmpty(result.link_type)) {
                                if (result.link_type.equals("1")) {// 应用内跳转
                                    lanchADDetail(result.url);
                                }else if (result.link_type.equals("2")) {// 浏览器跳转
                                    if (!TextUtils.isEmpty(result.url)
                                            && PublicUtils
                                                    .isUrl(result.url)) {
                                        Uri uri = Uri
                                                .parse(result.url);
                                        System.out
                                                .println("applog"
                                                        + uri);
                                        Intent i = new Intent();
                                        i.setAction(Intent.ACTION_VIEW);
                                        i.setData(uri);
                                        startActivity(i);
                                        overridePendingTransition(
                                                R.anim.infromright,
                                                R.anim.outtoleft);
                                    }
                                }
                            }
                            break;
                        case 3:// 地图
                            if (!TextUtils.isEmpty(result.link_type)) {
                                if (result.link_type
                                        .equals("1")) {// 应用内跳转
                                    // The in-app map route builds a one-entry location list from
                                    // the record's xy, title and content and opens the map screen
                                    // with it.
                                    lanchMapActivity(result);
                                }else if (result.link_type
                                        .equals("2")) {// 浏览器跳转
                                    // The browser route for map records opens the web map at
                                    // the record's coordinates.
                                    Intent i = new Intent(
                                            Intent.ACTION_VIEW,
                                            Uri.parse(
                                                    "http://ditu.google.cn/maps?hl=zh&mrt=loc&q=" + result.xy));
                                    startActivity(i);
                                    overridePendingTransition(
                                            R.anim.infromright,
                                            R.anim.outtoleft);
                                }
                            }
                            break;
                    }
                }
            }
        });

        refreshableView
                .setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                    @Override
                    public boolean onItemLongClick(AdapterView<?> parent,
                            View view, final int position, long id) {
                        // The index is shifted by one here, and showDeleteDialog checks it against
                        // the list size again before deleting.
                        showDeleteDialog(position - 1);
                        return true;
                    }
                });
    }

    /**
     * The lists are created before getExtra because the show method it calls reads fav_list and
     * scanninglogs. locationInfos is reused by every lanchMapActivity call.
     */
    private void initData() {
        fav_list = new ArrayList<Fav>();
        locationInfos = new ArrayList<LocationInfo>();
        scanninglogs = new ArrayList<ScanningResult>();
        getExtra();
    }

    private ArrayList<LocationInfo> locationInfos;

    /*
     * 获取数据
     */
    private void getExtra() {
        // Picks the starting tab. When the boolean extra "fromflag" is true, scan records are
        // shown. A missing or false extra, or a missing intent, opens the article tab.
        Intent intent = getIntent();
        if (intent != null) {
            boolean isfromscanning = intent.getBooleanExtra("fromflag", false);
            if (isfromscanning)//显示扫描记录
                showScanningLog();
            else
                showArticle();
        } else {
            showArticle();
        }
    }

    private void initView() {
        // The article and scan-record lists are the inner ListViews of their pull-to-refresh
        // wrappers, while the bookmark list is looked up directly as a ListView even though its ID
        // names a pull-to-refresh view.
        linlayout_title_back = (LinearLayout) findViewById(R.id.linlayout_title_back);

        relayout_collect_artile = (RelativeLayout) findViewById(R.id.relayout_collect_artile);
        cltAtcImg = (ImageView) findViewById(R.id.collect_article_img);
        collectText = (TextView) findViewById(R.id.collect_article_txt);

        relayout_collect_bookmark = (RelativeLayout) findViewById(R.id.relayout_collect_bookmark);
        collect_bookmark_img = (ImageView) findViewById(R.id.collect_bookmark_img);
        collect_bookmark_txt = (TextView) findViewById(R.id.collect_bookmark_txt);

        pullToRefreshListView_article = (PullToRefreshListView) findViewById(R.id.pullreferencelistview_collect_article);
        listview_collect_list = pullToRefreshListView_article
                .getRefreshableView();

        listview_bookmark_result = (ListView) findViewById(R.id.pullreferencelistview_collect_bookmark);

        textview_collect_title = (TextView) findViewById(R.id.textview_collect_title);
        PublicUtils.blodChineseText(textview_collect_title);

        // 扫描纪录
        relayout_collect_scanning = (RelativeLayout) findViewById(R.id.relayout_collect_scanning);
        collect_scanning_img = (ImageView) findViewById(R.id.collect_scanning_img);
        collect_scanning_txt = (TextView) findViewById(R.id.collect_scanning_txt);
        pullreferencelistview_collect_scanninglog = (PullToRefreshListView) findViewById(R.id.pullreferencelistview_collect_scanninglog);
        refreshableView = pullreferencelistview_collect_scanninglog.getRefreshableView();
    }

    private TextView collect_bookmark_txt, collect_scanning_txt;
    private TextView textview_collect_title, collectText;
    // 切换
    private RelativeLayout relayout_collect_artile,
            relayout_collect_bookmark, relayout_collect_scanning;
    private ImageView cltAtcImg, collect_bookmark_img,
            collect_scanning_img;
    /**
     * Reassigned rather than refilled. showArticle, the article pull-down handler and
     * GetCollectInfoTask each replace it with the list from a CollectInfo, so item clicks and
     * deletions read whichever list was set last.
     */
    private List<Fav> fav_list;
    private CollectArticleAdapter mColAtcAdpt;
    /**
     * Request code for the login screen started from showDlg. onActivityResult reloads articles
     * only when this request returns RESULT_OK.
     */
    private static final int LOGIN_COLLECT = 0;
    private LinearLayout linlayout_title_back;

    @Override
    public void onClick(View v) {
        // The back button finishes with a slide-out transition. Each tab header calls its show
        // method, which rebuilds that tab's data and visibility from scratch.
        switch (v.getId()) {
            case R.id.linlayout_title_back:
                finish();
                overridePendingTransition(R.anim.infromleft, R.anim.outtoright);
                break;
            case R.id.relayout_collect_artile:
                showArticle();
                break;
            case R.id.relayout_collect_bookmark:
                showBookMark();
                break;
            case R.id.relayout_collect_scanning:
                showScanningLog();
                break;
        }
    }

    private void showDlg() {
        // Shown when no user ID is stored. Confirming starts LoginActivity for a result under
        // LOGIN_COLLECT. Only a positive button is set, so dismissing the dialog leaves the
        // article tab showing local data.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("查看收藏前，请先登录账户");
        builder.setPositiveButton("确定", new android.content.DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                startActivityForResult(new Intent(CollectActivity.this, LoginActivity.class), LOGIN_COLLECT);
            }
        });
        builder.create();
        builder.show();
    }

    /**
     * 删除扫描纪录
     */
    private void showDeleteDialog(final int position){
        // position is already a scanninglogs index. The row is deleted from the scanning-log
        // content URI by scan_id, then removed from the list, and the adapter is handed the list
        // again. The size check bounds only the top: an index of -1 throws from get inside the try
        // and ends in the failure toast, as does any exception from the delete.
        DialogDownloadMagazine dlg = new DialogDownloadMagazine(this);
        dlg.setTitle("提示").setMessage("是否删除当前记录？").setOKAction(new DialogDownloadMagazine.OKAction() {
                    @Override
                    public void doAction() {
                        try {
                            if (position < scanninglogs.size()) {
                                ScanningResult result = scanninglogs.get(position);
                                if (result != null) {
                                    ContentResolver contentResolver = getContentResolver();
                                    contentResolver.delete(
                                            BaseDBUtil.SCANNING_LOG_URI,
                                            "scan_id=?",
                                            new String[] { result.scan_id });
                                    scanninglogs.remove(result);
                                    scanningLogAdapter.addItems(scanninglogs);
                                    Toast.makeText(myContext, "删除成功！",
                                            Toast.LENGTH_SHORT).show();
                                }
                            }
                        } catch (Exception e) {
                            Toast.makeText(myContext, "删除失败！",
                                    Toast.LENGTH_SHORT).show();
                            e.printStackTrace();
                        }
                    }
        }).show();
    }

    private void showArticle(ScanningResult result) {
        // Used for scanned articles. type_id becomes the id extra and articleType is fixed to
        // "articletype_article", unlike the collected-article click, which sends no articleType.
        Intent intent = new Intent(CollectActivity.this,
                MagazineArticleActivity.class);
        intent.putExtra("articleType", "articletype_article");
        intent.putExtra("id", result.type_id);
        intent.putExtra("title", result.title);
        startActivity(intent);
        overridePendingTransition(R.anim.infromright,
                R.anim.outtoleft);
    }

    private void showNews(ScanningResult result) {
        // Same as the scanned-article route, but it marks the record with articleType
        // "articletype_new".
        Intent intent = new Intent(CollectActivity.this,
                MagazineArticleActivity.class);
        intent.putExtra("articleType", "articletype_new");
        intent.putExtra("id", result.type_id);
        intent.putExtra("title", result.title);
        startActivity(intent);
        overridePendingTransition(R.anim.infromright,
                R.anim.outtoleft);
    }

    /**
     * 广告界面
     *
     * @param url
     */
    private void lanchADDetail(String url) {
        // The url is passed on unchanged. This in-app route does no URL check, unlike the browser
        // route for the same types.
        Intent intent = new Intent(CollectActivity.this,
                ADDetailActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("isFromStartPageOrIndexPage", false);
        startActivity(intent);
    }
    private void lanchMapActivity(ScanningResult scanningResult) {
        Intent intent = new Intent();
        intent.setClass(myContext, MapArticelActivity.class);
        // Clearing first makes the extra carry just this record. The ArrayList goes through the
        // Serializable overload of putExtra.
        locationInfos.clear();
        buildLocationInfosParams(scanningResult);
        intent.putExtra("location", locationInfos);

        startActivity(intent);
        overridePendingTransition(R.anim.infromright,R.anim.outtoleft);
    }
    /**
     * @param scanningResult
     * @Description: 构建地图参数
     */
    private void buildLocationInfosParams(ScanningResult scanningResult) {
        // xy is split on its first comma into latitude and longitude, so "31.2,121.5" gives
        // latitude "31.2" and longitude "121.5". If xy is empty or has no comma, the coordinates
        // stay unset but the entry is still added, with title as name and content as description.
        // A null record adds nothing.
        if (scanningResult != null) {
            LocationInfo locationInfo = new LocationInfo();
            if (!TextUtils.isEmpty(scanningResult.xy)) {
                String xy = scanningResult.xy;
                if (xy.contains(",")) {
                    String[] split = xy.split(",");
                    if (split != null && split.length > 1) {
                        locationInfo.setLatitude(split[0]);
                        locationInfo.setLongitude(split[1]);
                    }
                }
            }
            locationInfo.setName(scanningResult.title);
            locationInfo.setDisc(scanningResult.content);
            locationInfos.add(locationInfo);
        }
    }

    /**
     * @param result
     * @Description: 图片查看
     */
    private void lanchPictureDetail(ScanningResult result) {
        // type_id goes out as pic_id, isFromScanning is set to true, and the viewer starts at
        // selection index 0.
        Intent intent = new Intent();
        intent.setClass(myContext, PictureDetailsActivity.class);
        intent.putExtra("isFromScanning", true);
        intent.putExtra("pic_id",result.type_id);
        intent.putExtra("selectPosition", 0);
        startActivity(intent);
        overridePendingTransition(R.anim.infromright,R.anim.outtoleft);
    }

    private void showBookMark() {
        // Each tab switch sets its own label white and the others black, and shows only its own
        // indicator image.
        collectText.setTextColor(getResources().getColor(R.color.color_black));
        collect_bookmark_txt.setTextColor(getResources().getColor(R.color.color_white));
        collect_scanning_txt.setTextColor(getResources().getColor(R.color.color_black));
        collect_bookmark_img.setVisibility(View.VISIBLE);
        cltAtcImg.setVisibility(View.INVISIBLE);
        collect_scanning_img.setVisibility(View.INVISIBLE);
        // Bookmarks are read from the database again on every switch. When there are none, a toast
        // is shown and no new adapter is attached.
        bookMarkList = DBUtil.getBookMarkList(myContext);
        if (bookMarkList != null && bookMarkList.size() > 0) {
            bookMarkAdapter = new BookMarkAdapter(myContext, bookMarkList);
            listview_bookmark_result.setAdapter(bookMarkAdapter);
        } else {
            Toast.makeText(myContext, "当前没有添加书签！",
                    Toast.LENGTH_SHORT).show();
        }

        // Each show method sets visibility on both the pull-to-refresh wrappers and the inner
        // ListViews, hiding the other tabs' views at both levels.
        pullToRefreshListView_article.setVisibility(View.GONE);
        pullreferencelistview_collect_scanninglog.setVisibility(View.GONE);
        listview_bookmark_result.setVisibility(View.VISIBLE);
        listview_collect_list.setVisibility(View.GONE);
        refreshableView.setVisibility(View.GONE);
        listview_bookmark_result.setVisibility(View.VISIBLE);
    }

    private void showArticle() {
        collectText.setTextColor(getResources().getColor(R.color.color_white));
        collect_bookmark_txt.setTextColor(getResources().getColor(R.color.color_black));
        collect_scanning_txt.setTextColor(getResources().getColor(R.color.color_black));
        collect_bookmark_img.setVisibility(View.INVISIBLE);
        collect_scanning_img.setVisibility(View.INVISIBLE);
        cltAtcImg.setVisibility(View.VISIBLE);
        // A new adapter is created on every switch. It starts empty until addItem hands it a list.
        mColAtcAdpt = new CollectArticleAdapter(myContext);
        listview_collect_list.setAdapter(mColAtcAdpt);

        // Articles are read from the local store first; GetCollectInfoTask then fetches the
        // user's list from the server. Without a login, the login prompt is shown.
        if (!TextUtils.isEmpty(spUtil.getUserID())) {
            new GetCollectInfoTask(this, false).execute(spUtil.getUserID(), "1", "100");
        } else {
            showDlg();
        }
        // The local copy is shown right away while the task runs in the background; its
        // onPostExecute later replaces fav_list and the adapter's contents.
        CollectInfo collectInfo = DBUtil.getCollectInfoList(myContext);
        if (collectInfo != null) {
            fav_list = collectInfo.data.fav_list;
            if (fav_list != null && fav_list.size() > 0) {
                mColAtcAdpt.addItem(fav_list);
            } else
                Toast.makeText(myContext, "当前用户没有收藏文章！",
                        Toast.LENGTH_SHORT).show();
        } else {
            // With no local data, any pending pull-to-refresh is finished and the adapter is given
            // the existing fav_list unchanged.
            if (isPullToResference_article) {
                isPullToResference_article = false;
                pullToRefreshListView_article.onRefreshComplete();
            }
            mColAtcAdpt.addItem(fav_list);
        }

        listview_bookmark_result.setVisibility(View.GONE);
        pullreferencelistview_collect_scanninglog.setVisibility(View.GONE);
        pullToRefreshListView_article.setVisibility(View.VISIBLE);
        refreshableView.setVisibility(View.GONE);
        listview_bookmark_result.setVisibility(View.GONE);
        listview_collect_list.setVisibility(View.VISIBLE);
    }

    /*
     * 扫描纪录
     */
    private void showScanningLog() {
        pullToRefreshListView_article.setVisibility(View.GONE);
        listview_bookmark_result.setVisibility(View.GONE);
        pullreferencelistview_collect_scanninglog.setVisibility(View.VISIBLE);

        collectText.setTextColor(getResources().getColor(R.color.color_black));
        collect_bookmark_txt.setTextColor(getResources().getColor(R.color.color_black));
        collect_scanning_txt.setTextColor(getResources().getColor(R.color.color_white));
        collect_bookmark_img.setVisibility(View.INVISIBLE);
        collect_scanning_img.setVisibility(View.VISIBLE);
        cltAtcImg.setVisibility(View.INVISIBLE);
        // Records are reloaded before a new adapter is attached, and that adapter is handed the
        // shared scanninglogs list.
        getScanningData();
        scanningLogAdapter = new ScanningLogAdapter(myContext);
        refreshableView.setAdapter(scanningLogAdapter);
        scanningLogAdapter.addItems(scanninglogs);
        listview_bookmark_result.setVisibility(View.GONE);
        listview_collect_list.setVisibility(View.GONE);
        refreshableView.setVisibility(View.VISIBLE);
    }

    /*
     * 获取扫描纪录
     */
    private void getScanningData() {
        // The shared list is cleared in place rather than replaced, so ScanningLogAdapter, which
        // holds the same reference, sees the reload.
        if (scanninglogs != null && scanninglogs.size() > 0) {
            scanninglogs.clear();
        }
        ContentResolver contentResolver = getContentResolver();
        // Every row of the scanning-log URI is read, with no selection or sort order. ScanLogIDB
        // maps each row to a ScanningResult, and rows it returns as null are skipped.
        Cursor cursor = contentResolver.query(BaseDBUtil.SCANNING_LOG_URI,
                null, null, null, null);
        if (cursor != null && cursor.getCount() > 0) {
            ScanLogIDB scanLogIDB = new ScanLogIDB();
            while (cursor.moveToNext()) {
                ScanningResult cursorToBean = scanLogIDB
                        .cursorToBean(cursor);
                if (cursorToBean != null) {
                    scanninglogs.add(cursorToBean);
                }
            }
        } else {
            Toast.makeText(myContext, "当前扫描纪录为空！", Toast.LENGTH_SHORT).show();
        }
        if (cursor != null) {
            cursor.close();
        }
        // Ending the refresh here serves the pull-down path, which sets isReference before
        // calling. showScanningLog leaves the flag false, so no refresh is ended on that path.
        if (isReference) {
            isReference = false;
            if (pullreferencelistview_collect_scanninglog != null) {
                pullreferencelistview_collect_scanninglog.onRefreshComplete();
            }
        }
    }

    /**
     * Formats a millisecond epoch string as year-month-day hour:minute in the device's default
     * time zone; for example, "0" gives 1970-01-01 08:00 at UTC+8.
     */
    public String getDateTimeString(String dateline) {
        return getDateTimeStringFormat("yyyy-MM-dd HH:mm", dateline);
    }

    /**
     * An empty or null dateline returns "". A non-numeric dateline or an invalid pattern throws
     * inside the try, is printed, and also returns "".
     */
    public String getDateTimeStringFormat(String format, String dateline) {
        String mDateTime = "";
        try {
            if (!TextUtils.isEmpty(dateline)) {
                long longBefore = Long.parseLong(dateline);
                SimpleDateFormat formatter = new SimpleDateFormat(format);
                Date dateBefore = new Date(longBefore);
                mDateTime = formatter.format(dateBefore);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mDateTime;
    }

    /**
     * Shared by both inflating adapters. It looks up the img, title and desc IDs, so any layout
     * used with it needs a LanbeliaImageView and two TextViews under those IDs.
     */
    private class ViewHolder {
        public ViewHolder(View view) {
            img = (LanbeliaImageView) view.findViewById(R.id.img);
            title = (TextView) view.findViewById(R.id.title);
            time = (TextView) view.findViewById(R.id.desc);
        }

        public LanbeliaImageView img;
        public TextView title;
        public TextView time;
    }

    /**
     * Keeps the list reference passed to addItem. getView reuses rows through the ViewHolder tag
     * and loads each Fav's titleimg with imageLoader.
     */
    public class CollectArticleAdapter extends BaseAdapter {
        private LayoutInflater inflater = null;
        private List<Fav> list;

        public void addItem(List<Fav> list) {
            this.list = list;
            notifyDataSetChanged();
        }

        public CollectArticleAdapter(Context context) {
            inflater = LayoutInflater.from(CollectActivity.this);
            // The loading placeholder is shown both while an image loads and when the image URI is
            // empty, and images are cached on disc.
            options = new DisplayImageOptions.Builder()
                    .showImageForEmptyUri(R.drawable.loading_bg_118_88)
                    .showStubImage(R.drawable.loading_bg_118_88).cacheOnDisc()
                    .build();
            list = new ArrayList<Fav>();
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View line, ViewGroup parent) {
            ViewHolder holder = null;
            if (line == null) {
                line = inflater.inflate(R.layout.collect_item, null);
                holder = new ViewHolder(line);
                line.setTag(holder);
            } else
                holder = (ViewHolder) line.getTag();

            Fav fav = list.get(position);
            imageLoader.displayImage(fav.titleimg, holder.img, options);
            holder.title.setText(fav.title);
            // dateline is read as a millisecond timestamp string; an unparsable value leaves the
            // time text empty.
            String time = getDateTimeString(fav.dateline);
            holder.time.setText(time);
            return line;
        }
    }

    /**
     * ScanningLog适配器
     */
    public class ScanningLogAdapter extends BaseAdapter {
        /**
         * This context builds new ScanningLogItemView rows. Recycled rows are cast back to that
         * type, so every row this list shows must be a ScanningLogItemView.
         */
        private Context myContext;
        private List<ScanningResult> list;

        public ScanningLogAdapter(Context context) {
            myContext = context;
            list = new ArrayList<ScanningResult>();
        }

        /**
         * Stores the caller's list rather than a copy. The activity passes scanninglogs, so
         * getScanningData's clear and refill change the adapter's data directly.
         */
        public void addItems(List<ScanningResult> list) {
            this.list = list;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ScanningLogItemView scanningLogItemView = (ScanningLogItemView) (convertView != null ? convertView
                    : new ScanningLogItemView(myContext));
            // If position runs past the list, a recycled row keeps its old data.
            if (position < list.size()) {
                ScanningResult scanningResult = list.get(position);
                scanningLogItemView.setData(scanningResult);
            }
            return scanningLogItemView;
        }
    }

    public class ScanAdapter extends BaseAdapter {
        private LayoutInflater inflater = null;
        private List<ScanRecordInfo> list;

        public void addItem(List<ScanRecordInfo> list) {
            this.list = list;
            notifyDataSetChanged();
        }

        public ScanAdapter(Context context) {
            inflater = LayoutInflater.from(context);
            list = new ArrayList<ScanRecordInfo>();
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View line, ViewGroup parent) {
            ViewHolder holder = null;
            if (line == null) {
                line = inflater.inflate(R.layout.scan_record_item, null);
                holder = new ViewHolder(line);
                line.setTag(holder);
            } else
                holder = (ViewHolder) line.getTag();

            ScanRecordInfo scanInfo = list.get(position);
            // The record's integer type picks the icon through getType.
            holder.img.setImageResource(getType(scanInfo.type));
            holder.title.setText(scanInfo.title);
            return line;
        }
    }

    /**
     * Maps a record type code to an icon: 0 gives article, 2 gives vedio and 3 gives music. Any
     * other code, including 1, keeps the article2 default.
     */
    public int getType(int i) {
        int idrawable = R.drawable.article2;
        switch (i) {
            case 0:
                idrawable = R.drawable.article;
                break;
            case 2:
                idrawable = R.drawable.vedio;
                break;
            case 3:
                idrawable = R.drawable.music;
                break;
        }
        return idrawable;
    }

    public class DeletCollectTask extends
            LanbeliaAsyncTask<String, String, Result> {
        private int curentPosition = -1; // 当前选择的删除位置

        public DeletCollectTask(Activity activity) {
            super(activity);
        }

        protected Result doInBackground(String... params) {
            Result result = null;
            // Expects three params. The first two go to netLib.deletCollect, and the third is
            // parsed into curentPosition before the try, so a non-numeric value throws before the
            // network call.
            curentPosition = Integer.parseInt(params[2]);
            try {
                result = netLib.deletCollect(params[0], params[1]);
                if (result != null) {
                    // A result_code other than "1" counts as failure and its result_msg is kept in
                    // errorStr. Network, timeout and JSON exceptions map to error strings from
                    // resources.
                    if (!result.result_code.equals("1")) {
                        errorStr = result.result_msg;
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
                errorStr = getResources().getString(R.string.exception_network);
            } catch (TimeoutException e) {
                e.printStackTrace();
                errorStr = getResources().getString(R.string.exception_network);
            } catch (JSONException e) {
                e.printStackTrace();
                errorStr = getResources().getString(R.string.exception_json);
            }
            return result;
        }

        @Override
        protected void onPostExecute(Result result) {
            super.onPostExecute(result);
        }
    }

    class GetCollectInfoTask extends
            LanbeliaAsyncTask<String, String, CollectInfo> {
        public GetCollectInfoTask(Activity activity) {
            super(activity, null, true, true, true, null);
        }

        public GetCollectInfoTask(Activity activity, boolean isshow) {
            // The one-argument constructor passes true where this one passes isshow; showArticle
            // uses this form with false.
            super(activity, null, true, true, isshow, null);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected CollectInfo doInBackground(String... params) {
            CollectInfo collectInfo = null;
            try {
                // Params are the user ID followed by two strings passed straight to
                // getCollectInfo; showArticle sends "1" and "100".
                collectInfo = netLib.getCollectInfo(params[0], params[1],
                        params[2]);
                if (collectInfo.result != null) {
                    if (!collectInfo.result.result_code.equals("1")) {
                        errorStr = collectInfo.result.result_msg
                                + "，获取列表失败！";
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
                errorStr = getResources().getString(R.string.exception_network);
            } catch (TimeoutException e) {
                e.printStackTrace();
                errorStr = getResources().getString(R.string.exception_network);
            } catch (JSONException e) {
                e.printStackTrace();
                errorStr = getResources().getString(R.string.exception_json);
            }
            return collectInfo;
        }

        @Override
        protected void onPostExecute(CollectInfo result) {
            super.onPostExecute(result);
            // If doInBackground set errorStr, the toast is shown and the network result is
            // replaced with the local store's copy, so a failed fetch can still fill the list from
            // the store.
            if (errorStr != null) {
                Toast.makeText(taskContext, errorStr, Toast.LENGTH_SHORT)
                        .show();
                result = DBUtil.getCollectInfoList(CollectActivity.this);
            }
            if (result != null) {
                if (isPullToResference_article) {
                    isPullToResference_article = false;
                    pullToRefreshListView_article.onRefreshComplete();
                }
                if (result == null)
                    return;
                // Only a non-empty server list replaces fav_list and is written to the store with
                // DBUtil.addCollect. An empty or missing list keeps the current one and shows the
                // empty-collection toast.
                if (result.data != null && result.data.fav_list != null
                        && result.data.fav_list.size() > 0) {
                    fav_list = result.data.fav_list;
                    mColAtcAdpt.addItem(fav_list);
                    DBUtil.addCollect(CollectActivity.this, result.data.fav_list);
                } else
                    Toast.makeText(myContext, "当前用户没有收藏文章！", Toast.LENGTH_SHORT)
                            .show();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Reloads the article tab after a successful login started from showDlg. Other request
        // codes or results, including a cancelled login, leave the screen as it is.
        if (requestCode == LOGIN_COLLECT && resultCode == Activity.RESULT_OK) {
            showArticle();
        }
    }
}
