/*
 * Request callback that ignores start, failure and success alike.
 */
package com.dorvatro.utils;

final class LikeCallback implements com.cng.core.net.RequestCallback{

    @Override
    public void onStart() {
    }

    @Override
    public void onFailure() {
    }

    @Override
    public void onSuccess(String response) {
    }

}
