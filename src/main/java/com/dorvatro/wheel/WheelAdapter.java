package com.dorvatro.wheel;

/**
 * Text adapter: items as strings, plus a maximum length that sets the wheel width, or -1 for the
 * default width.
 */
public interface WheelAdapter {
	
	/**
	 * Gets count of items
	 * 
	 * @return the count of wheel items
	 */
	public int getItemsCount();

	/**
	 * 获取 选择轮数据项。
	 * Gets a wheel item by index.
	 * 
	 * @param index
	 *            the item index
	 * @return the wheel item text or null
	 */
	public String getItem(int index);

	/**
	 * Gets maximum item length. It is used to determine the wheel width. If
	 * -1 is returned there will be used the default wheel width.
	 * 
	 * @return the maximum item length or -1
	 */
	public int getMaximumLength();

}
