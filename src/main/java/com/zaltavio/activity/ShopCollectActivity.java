/*
 * Lists the current user's saved goods, read from the content provider at
 * StaticConstant.SHOPCOLLECT_URI and filtered by StaticConstant.userid. addData rebuilds the list
 * on every onResume and on pull-down refresh, so returning from the detail screen shows fresh
 * rows. list_goods is the one in-memory copy that both click handlers index into and that the
 * adapter is refilled from. A tap opens ShopDetailActivity with the item's goods_id; a long press
 * asks for confirmation, then deletes the row from the provider and from the list.
 */
package com.zaltavio.activity;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.zaltavio.R;
import com.zaltavio.bean.Goods;
import com.lanbelia.network.LoadingDialog;
import com.dorvatro.utils.DisplayUtils;
import com.zaltavio.utils.StaticConstant;
import com.zaltavio.view.DialogShopPrompt;
import com.zaltavio.view.ShopTitleView;
import com.pridetia.ShopCollectAdapter;
import com.lanbelia.view.pullrefrehview.PullToRefreshBase;
import com.lanbelia.view.pullrefrehview.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的收藏
 */
public class ShopCollectActivity extends Activity{
	private ListView listview_shopcpllect;
	private ShopCollectAdapter shopCollectAdapter ;
	private ShopTitleView shopTitleView;
	private PullToRefreshListView pullreferencelistview_shopcollect;
	private Context myContext;
	private List<Goods> list_goods;
	private ContentResolver resolver;
	private LoadingDialog loadingDialog;
	/**
	 * True from the start of a pull-down until addData completes that refresh, so a plain onResume
	 * reload does not call onRefreshComplete.
	 */
	private boolean isReferce = false;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shopcollect);
		myContext = this;
		// initView must run before initdata, which shows the LoadingDialog created there and sets
		// the adapter on the list view fetched there. That dialog is closed by the first addData,
		// which onResume triggers.
		initView();
		initdata();
		setLintener();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// onResume follows onCreate, so this call is both the first load and the reload after
		// returning from the detail screen.
		addData();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean rState = true;
		// Consumes the back key by returning true after setting the shared exit flag. Other keys
		// get the default handling.
		if(keyCode == KeyEvent.KEYCODE_BACK)
		{
			StaticConstant.isExitShopMainActivity = true;
			finish();
	  }else{
		  rState = super.onKeyDown(keyCode, event);
	  }
		return rState;
	}
	
	private void setLintener() {
		shopTitleView.setLeftClickLintener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				StaticConstant.isExitShopMainActivity = true;
				finish();
			}
		});
		listview_shopcpllect.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// position 0 is the pull-to-refresh header
				int itemposition = position - 1;
				// Example: with two goods, list positions 1 and 2 map to indices 0 and 1. A
				// position past the data, such as position 3, is ignored.
				if(itemposition < list_goods.size()){
					Goods goods = list_goods.get(itemposition);
					Intent myIntent = new Intent();
					if(goods != null){
						myIntent.putExtra("goods_id", goods.goods_id);
						}
					myIntent.setClass(myContext, ShopDetailActivity.class);
					startActivity(myIntent);
					overridePendingTransition(R.anim.shop_infromright, R.anim.shop_outtoleft);
				}
			}
		});
		listview_shopcpllect.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					final int position, long id) {
				
				final DialogShopPrompt dialogShopPrompt = new DialogShopPrompt(ShopCollectActivity.this);
				dialogShopPrompt.setTitle("提示");
				dialogShopPrompt.setMessage("是否删除该收藏？");
				dialogShopPrompt.setOKAction(new DialogShopPrompt.OKAction() {
					
					@Override
					public void doAction() {
						try{
							// Uses the same one-row header offset as the tap handler. Any
							// exception from the lookup or the provider delete shows the failure
							// toast instead of crashing.
							Goods goods = list_goods.get(position - 1);
							if(goods!= null){
								resolver.delete(StaticConstant.SHOPCOLLECT_URI, "",
										new String[]{goods.goods_id,StaticConstant.userid});
								list_goods.remove(goods);
								// The adapter is refilled from the same list after the removal, so
								// the row disappears without querying the provider again.
								shopCollectAdapter.addItems(list_goods);
								Toast.makeText(myContext,"删除成功！", Toast.LENGTH_SHORT).show();
							}
						}catch(Exception e){
							Toast.makeText(myContext,"删除失败！", Toast.LENGTH_SHORT).show();
							e.printStackTrace();
						}
					}
				});
				dialogShopPrompt.show();
				return true;
			}
		});
		pullreferencelistview_shopcollect.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {

			@Override
			public void onPullDownToRefresh() {
				loadingDialog.show();
				isReferce = true;
				addData();
			}

			@Override
			public void onPullUpToRefresh() {
				// Pull-up loads nothing more; it only ends the refresh indicator at once.
				pullreferencelistview_shopcollect.onRefreshComplete();
			}
		});
	}

	private void initdata() {
		loadingDialog.show();
		resolver = getContentResolver();
		list_goods = new ArrayList<Goods>();
		shopCollectAdapter = new ShopCollectAdapter(myContext);
		listview_shopcpllect.setAdapter(shopCollectAdapter);
	}
	
	private void addData(){
		// Clearing the list, instead of replacing it, keeps the same object the adapter and click
		// handlers use, and stops rows from piling up across reloads.
		if(list_goods!= null && list_goods.size() > 0){
			list_goods.clear();
		}
		Cursor cursor =resolver.query(StaticConstant.SHOPCOLLECT_URI,
				null, "userid=?", new String[]{StaticConstant.userid}, null);
		// A null or empty cursor shows the "collection is empty" toast. The cursor is closed on
		// both branches.
		if(cursor!= null && cursor.getCount() > 0){
			while (cursor.moveToNext()) {
				Goods goods = new Goods();
				goods.cursor2Bean(cursor);
				if(goods!= null){
					list_goods.add(goods);
				}
			}
			cursor.close();
		}else{
			if(cursor != null){
				cursor.close();
			}
			Toast.makeText(myContext,"当前收藏为空！", Toast.LENGTH_SHORT).show();
		}
		if(loadingDialog.isShowing()){
			loadingDialog.close();
		}
		if(isReferce){
			if(pullreferencelistview_shopcollect != null && pullreferencelistview_shopcollect.isRefreshing()){
				isReferce = false;
				pullreferencelistview_shopcollect.onRefreshComplete();
			}
		}
		// Runs on both branches, so an empty result also clears the rows shown on screen.
		shopCollectAdapter.addItems(list_goods);
	}

	private void initView() {
		loadingDialog = new LoadingDialog(this);
		shopTitleView = (ShopTitleView) findViewById(R.id.shop_collect_title);
		shopTitleView.setTitleText("我的收藏");
		shopTitleView.setRightViewVisible(false);
		pullreferencelistview_shopcollect = (PullToRefreshListView) findViewById(R.id.pullreferencelistview_shopcollect);
		// The inner ListView of the pull-to-refresh wrapper. Its header row shifts item positions
		// by one, which both click handlers subtract.
		listview_shopcpllect = pullreferencelistview_shopcollect.getRefreshableView();
		listview_shopcpllect.setDivider(getResources().getDrawable(R.drawable.shop_gray_line));
		listview_shopcpllect.setDividerHeight((int) DisplayUtils.convertUnit(1,1, myContext));
		listview_shopcpllect.setCacheColorHint(0);
	}
	
}
