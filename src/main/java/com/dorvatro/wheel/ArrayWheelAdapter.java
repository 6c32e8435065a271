package com.dorvatro.wheel;

import android.content.Context;

import java.util.List;

/**
 * The simple Array wheel adapter
 * @param <T> the element type
 */
public class ArrayWheelAdapter<T> extends AbstractWheelTextAdapter {
    
    // items
    private List<String> items;

    /**
     * Constructor
     * @param context the current context
     * @param items the items
     */
    public ArrayWheelAdapter(Context context, List<String> items) {
        super(context);
        
        // Keeps the list it is given without copying it, so later changes to that list show on the
        // wheel.
        this.items = items;
    }

    @Override
    public CharSequence getItemText(int index) {
        // An out-of-range index returns null instead of throwing.
        if (index >= 0 && index < items.size()) {
            // Elements are Strings, so the CharSequence branch is the one taken.
            T item = (T) items.get(index);
            if (item instanceof CharSequence) {
                return (CharSequence) item;
            }
            return item.toString();
        }
        return null;
    }

    @Override
    public int getItemsCount() {
        return items.size();
    }
    
    
}
