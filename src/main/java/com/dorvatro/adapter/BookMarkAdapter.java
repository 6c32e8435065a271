/*
 * Binds a list of bookmarks to list rows, each showing an image loaded from the bookmark's url,
 * its title and its time text. The adapter reads the caller's list directly rather than a copy, so
 * changes to that list appear only after the owner notifies the adapter.
 */
package com.dorvatro.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvatro.R;
import com.dorvatro.bean.BookMark;
import com.lanbelia.imageloader.core.DisplayImageOptions;
import com.lanbelia.imageloader.core.ImageLoader;

import java.util.List;

/**
 * 书签列表适配器：标题、添加时间与文章首图
 */
public class BookMarkAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<BookMark> list;
    private DisplayImageOptions options;

    public BookMarkAdapter(Context context, List<BookMark> list) {
        inflater = LayoutInflater.from(context);
        this.list = list;
        // The placeholder drawable is shown while an image loads and when the url is empty, and
        // loaded images are cached on disk.
        options = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.loading_bg_118_88)
                .showStubImage(R.drawable.loading_bg_118_88).cacheOnDisc()
                .build();
    }

    public int getCount() {
        return list.size();
    }

    public Object getItem(int position) {
        return list.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View line, ViewGroup parent) {
        // Recycled rows are reused, and only their image and texts are replaced below.
        if (line == null) {
            line = inflater.inflate(R.layout.collect_item, null);
        }
        BookMark bookMark = list.get(position);
        // ImageLoader is a shared instance that fetches asynchronously into the row's ImageView.
        ImageLoader.getInstance().displayImage(bookMark.url, (ImageView) line.findViewById(R.id.img), options);
        ((TextView) line.findViewById(R.id.title)).setText(bookMark.title);
        ((TextView) line.findViewById(R.id.desc)).setText(bookMark.time);
        return line;
    }
}
