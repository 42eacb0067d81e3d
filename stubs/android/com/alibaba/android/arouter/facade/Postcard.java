// Stand-in for ARouter's Postcard (the served ARouter finds its routes only by scanning dex files,
// so it cannot navigate on the JVM host): a route path plus the extras the caller puts on it, and
// navigation() to start the routed activity through the stand-in ARouter.
package com.alibaba.android.arouter.facade;

import android.app.Activity;
import android.os.Bundle;

import com.alibaba.android.arouter.launcher.ARouter;

/**
 * One navigation request: the path to go to and the extras to hand the target.
 */
public final class Postcard {

    private final String path;
    private final Bundle extras = new Bundle();

    public Postcard(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    /**
     * The extras the target activity receives in its Intent.
     */
    public Bundle getExtras() {
        return extras;
    }

    /**
     * Adds every entry of the bundle to the extras. A null bundle adds nothing.
     */
    public Postcard with(Bundle bundle) {
        if (bundle != null) {
            extras.putAll(bundle);
        }
        return this;
    }

    /**
     * Starts the target from the application context in a new task.
     */
    public Object navigation() {
        return ARouter.getInstance().navigation(null, this, -1);
    }

    /**
     * Starts the target from the given activity for a result with this request code.
     */
    public void navigation(Activity mContext, int requestCode) {
        ARouter.getInstance().navigation(mContext, this, requestCode);
    }
}
