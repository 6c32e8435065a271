// Stand-in for the Tencent open SDK (not the SDK): the sign-in callbacks.
package com.tencent.tauth;

import org.json.JSONObject;

public interface IUiListener {
    void onComplete(JSONObject response);

    void onError(UiError e);

    void onCancel();
}
