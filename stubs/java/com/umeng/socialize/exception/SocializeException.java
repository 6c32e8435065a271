// Stand-in for the Umeng social SDK (not the SDK): a failed sign-in.
package com.umeng.socialize.exception;

public class SocializeException extends RuntimeException {
    public SocializeException(String message) {
        super(message);
    }
}
