/*
 * Shows a scrollable list of scenic area names with one highlighted row, over a fixed background.
 * Each constructor inflates the layout, attaches an inner adapter of strings and sets the item
 * click handler, in that order. setdata appends the areas of a ScenicAreaInfo to the adapter. A
 * click moves the highlight and reports the chosen name through InvisibleLintener.
 */
package com.dorvatro.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorvatro.R;
import com.dorvatro.bean.ScenicAreaInfo;
import com.dorvatro.utils.DisplayUtils;

import java.util.LinkedList;
import java.util.List;

public class MoreBeautifulShotSelectView extends RelativeLayout {
	
	private Context myContext;
	private ListView listview_more_beautiful_shot_select;
	private MoreBeautifulShotAdapter moreBeautifulShotAdapter;
	/**
	 * Row that is drawn highlighted. It starts at 0, so the first area is marked before any click.
	 */
	private int selectposition;

	public void setInvisibleLintener(InvisibleLintener invisibleLintener) {
		this.invisibleLintener = invisibleLintener;
	}


	private InvisibleLintener invisibleLintener;
	public interface InvisibleLintener{
		void invisible(String area);
	}
	
	public MoreBeautifulShotSelectView(Context context, AttributeSet attrs,int defStyle) {
		super(context, attrs, defStyle);
		// initView must run first, because initData and setLintener both use the list view it
		// finds.
		initView(context);
		initData();
		setLintener();
	}
	


	private void setLintener() {
		listview_more_beautiful_shot_select.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
				// Records the clicked row and redraws so that getView moves the highlight. It then
				// passes that row's area name to the listener, if one is set.
				selectposition = position;
				moreBeautifulShotAdapter.notifyDataSetChanged();
				
				if (invisibleLintener != null) {
					invisibleLintener.invisible(moreBeautifulShotAdapter.getItem(position));
				}
				
			}
		});
		
	}

	private void initData() {
		moreBeautifulShotAdapter = new MoreBeautifulShotAdapter();
		listview_more_beautiful_shot_select.setAdapter(moreBeautifulShotAdapter);
		
	}

	public void setdata(ScenicAreaInfo scenicAreaInfo) {
		// An empty list is skipped. A non-empty list is appended to the rows already there, so
		// repeated calls accumulate rows, duplicates included.
		if (scenicAreaInfo.area.size() > 0) {
			moreBeautifulShotAdapter.addItem(scenicAreaInfo.area);
			moreBeautifulShotAdapter.notifyDataSetChanged();
		}
		
	}

	private void initView(Context context) {
		this.myContext = context;
		// Inflating with this view as the root attaches the layout's contents as this view's
		// children.
		View v = LayoutInflater.from(myContext).inflate(R.layout.view_more_beautiful_shot_select, this);
		RelativeLayout relative_morebeautiful_shot = (RelativeLayout) v.findViewById(R.id.relative_morebeautiful_shot);
		relative_morebeautiful_shot.setBackgroundDrawable(myContext.getResources().getDrawable(R.drawable.more_beautiful_shot_bk));
		listview_more_beautiful_shot_select = (ListView) v.findViewById(R.id.listview_more_beautiful_shot_select);
		
	}

	public MoreBeautifulShotSelectView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
		initData();
		setLintener();
	}

	public MoreBeautifulShotSelectView(Context context) {
		super(context);
		initView(context);
		initData();
		setLintener();
	}
	
	
	class MoreBeautifulShotAdapter extends BaseAdapter{

		private List<String> area = new LinkedList<String>();
		
		
		@Override
		public int getCount() {
			return area.size();
		}

		public void addItem(List<String> area) {
			this.area.addAll(area);
		}

		@Override
		public String getItem(int position) {
			return area.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertview, ViewGroup parent) {
			TextView textView = null;
			// Recycled rows are reused, so every property below is set again on each call. This
			// includes clearing the background of a row that was highlighted before.
			if (convertview == null) {
				textView = new TextView(myContext);
			}else {
				textView = (TextView) convertview;
			}
			textView.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
			textView.setTextColor(Color.WHITE);
			textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 19f);
			// The padding comes from DisplayUtils.convertUnit with the dip unit and 5, cast to int
			// for setPadding.
			int padding = (int) DisplayUtils.convertUnit(TypedValue.COMPLEX_UNIT_DIP, 5.0f, myContext);
			textView.setPadding(padding, padding, padding, padding);
			textView.setText(area.get(position));
			textView.setSingleLine();
			textView.setGravity(Gravity.CENTER_VERTICAL);
			textView.setEllipsize(TextUtils.TruncateAt.END);
			if (position == selectposition) {
				textView.setBackgroundDrawable(drawable_selected);
			}else {
				textView.setBackgroundResource(android.R.color.transparent);
			}
			return textView;
		}
		
		/**
		 * The highlight drawable is loaded once per adapter from the enclosing view's resources.
		 */
		private Drawable drawable_selected = getResources().getDrawable(R.drawable.more_beautiful_shot_selected);
		
	}


}
