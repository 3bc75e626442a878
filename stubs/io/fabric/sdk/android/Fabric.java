// Stand-in for Fabric (the crash-report service's set-up): there is nothing to start here.
package io.fabric.sdk.android;

import android.content.Context;

public class Fabric {

    /**
     * Does nothing, while Fabric.with in the library initializes the given kits.
     */
    public static void with(Context context, Object... kits) {
    }
}
