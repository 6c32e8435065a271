/*
 * Public-field holder for one recommended app: name, description, icon, id, URL.
 */
package com.dorvatro.bean.more;

public class App {

		public String  	app_name,
		  				 app_des,
		  				app_icon,
		  				app_id,
		  				 app_url;

}
