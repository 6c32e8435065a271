/*
 * Holds integer ids for a base value, a pay request and an install-check request.
 */
package com.iss.dong.alipay;

final public class AlixId {

	final public static int BASE_ID = 0;

	final public static int RQF_PAY = 1;

	public static final int RQF_INSTALL_CHECK = 2;
}
