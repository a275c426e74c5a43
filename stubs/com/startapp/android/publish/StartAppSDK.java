// Stand-in for the StartApp ad service's SDK, which is not served here: init only notes the call
// and shows no ads.
package com.startapp.android.publish;

import android.content.Context;
import android.util.Log;

public class StartAppSDK {
    public static void init(Context context, String developerId, String appId, boolean returnAds) {
        Log.d("StartAppSDK", "ad service stand-in: no ads for " + appId);
    }
}
