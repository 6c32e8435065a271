// Stand-in for the Umeng social SDK (not the SDK): result codes of a share.
package com.umeng.socialize.bean;

public class StatusCode {
    public static final int ST_CODE_SUCCESSED = 200;
    public static final int ST_CODE_ERROR = 40002;
}
