package com.dorvatro.wheel;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.LinkedList;
import java.util.List;

/**
 * Text adapter for the wheel. Each item is a view inflated from itemResourceId (or a plain
 * TextView for TEXT_VIEW_ITEM_RESOURCE) whose text view, found by itemTextResourceId, shows
 * getItemText(index).
 */
public abstract class AbstractWheelTextAdapter implements WheelViewAdapter {

    /** Text view resource: a plain TextView is created for each item */
    public static final int TEXT_VIEW_ITEM_RESOURCE = -1;

    /** No resource constant */
    protected static final int NO_RESOURCE = 0;

    /** Default text color and size (sp) of the plain TextView items */
    public static final int DEFAULT_TEXT_COLOR = 0xFF101010;
    public static final int DEFAULT_TEXT_SIZE = 24;

    protected Context context;
    protected LayoutInflater inflater;

    protected int itemResourceId;
    protected int itemTextResourceId;

    private int textColor = DEFAULT_TEXT_COLOR;
    private int textSize = DEFAULT_TEXT_SIZE;

    private List<DataSetObserver> datasetObservers;

    protected AbstractWheelTextAdapter(Context context) {
        this(context, TEXT_VIEW_ITEM_RESOURCE);
    }

    protected AbstractWheelTextAdapter(Context context, int itemResource) {
        this(context, itemResource, NO_RESOURCE);
    }

    protected AbstractWheelTextAdapter(Context context, int itemResource, int itemTextResource) {
        this.context = context;
        itemResourceId = itemResource;
        itemTextResourceId = itemTextResource;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Sets the text size (sp) of the plain TextView items.
     */
    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    /**
     * Sets the id of the text view inside the item resource.
     */
    public void setItemTextResource(int itemTextResourceId) {
        this.itemTextResourceId = itemTextResourceId;
    }

    /**
     * Returns the text of the item at index.
     */
    protected abstract CharSequence getItemText(int index);

    @Override
    public View getItem(int index, View convertView, ViewGroup parent) {
        if (index < 0 || index >= getItemsCount()) {
            return null;
        }
        if (convertView == null) {
            convertView = getView(itemResourceId, parent);
        }
        TextView textView = getTextView(convertView, itemTextResourceId);
        if (textView != null) {
            CharSequence text = getItemText(index);
            textView.setText(text == null ? "" : text);
            if (itemResourceId == TEXT_VIEW_ITEM_RESOURCE) {
                configureTextView(textView);
            }
        }
        return convertView;
    }

    @Override
    public View getEmptyItem(View convertView, ViewGroup parent) {
        return convertView;
    }

    /**
     * Styles a plain TextView item: centred, one line, bold.
     */
    protected void configureTextView(TextView view) {
        view.setTextColor(textColor);
        view.setGravity(Gravity.CENTER);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        view.setLines(1);
        view.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD);
        int padding = (int) (textSize * context.getResources().getDisplayMetrics().density / 3);
        view.setPadding(0, padding, 0, padding);
    }

    private TextView getTextView(View view, int textResource) {
        if (view == null) {
            return null;
        }
        if (textResource == NO_RESOURCE && view instanceof TextView) {
            return (TextView) view;
        } else if (textResource != NO_RESOURCE) {
            return (TextView) view.findViewById(textResource);
        }
        return null;
    }

    private View getView(int resource, ViewGroup parent) {
        switch (resource) {
            case NO_RESOURCE:
                return null;
            case TEXT_VIEW_ITEM_RESOURCE:
                return new TextView(context);
            default:
                return inflater.inflate(resource, parent, false);
        }
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        if (datasetObservers == null) {
            datasetObservers = new LinkedList<DataSetObserver>();
        }
        datasetObservers.add(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        if (datasetObservers != null) {
            datasetObservers.remove(observer);
        }
    }

    /**
     * Tells the wheels showing this adapter that its items changed.
     */
    protected void notifyDataChangedEvent() {
        if (datasetObservers != null) {
            for (DataSetObserver observer : datasetObservers) {
                observer.onChanged();
            }
        }
    }
}
