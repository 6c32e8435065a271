/*
 * Holds the recommended App entries; app_list stays null until assigned.
 */
package com.dorvatro.bean.more;

import java.util.ArrayList;

public class AppRecommend {
	public ArrayList<App> app_list;
}
