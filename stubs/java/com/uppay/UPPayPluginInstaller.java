// Stand-in for the UnionPay payment plugin (not the SDK): billing answers unpaid, the plugin is never present.
package com.uppay;

import android.app.Activity;

public class UPPayPluginInstaller {
    /** Always -1 (plugin missing): no payment is started. */
    public static int startPay(Activity activity, String spId, String sysProvider, String tn, String mode) {
        return -1;
    }

    /** Always false: there is no plugin to install. */
    public static boolean installPlugin(Activity activity) {
        return false;
    }
}
