/*
 * A Gallery that can only be built from XML attributes and adds nothing to the platform Gallery.
 */
package com.talleza.gallery.lib;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Gallery;

/**
 * 可缩放画廊
 */
public class ZoomGallery extends Gallery {

	public ZoomGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
