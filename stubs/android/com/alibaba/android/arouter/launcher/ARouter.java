// Stand-in for ARouter's launcher (com.alibaba:arouter-api is served, but it finds its route tables
// and its interceptor service only by scanning dex files, so on the JVM host navigation() throws).
// Here the route table is built from the @Route paths of the activities the app's manifest declares,
// read through PackageManager, and navigation starts the activity with a plain Intent.
package com.alibaba.android.arouter.launcher;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Route;

import java.util.HashMap;
import java.util.Map;

/**
 * Router from path strings to activities.
 */
public final class ARouter {

    private static final String TAG = "ARouter";
    private static final ARouter INSTANCE = new ARouter();

    private static volatile Application application;
    private final Map<String, Class<?>> routes = new HashMap<>();
    private boolean loaded;

    private ARouter() {
    }

    /**
     * Remembers the application and builds the route table from its manifest.
     */
    public static void init(Application app) {
        application = app;
        INSTANCE.loadRoutes(app);
    }

    public static ARouter getInstance() {
        return INSTANCE;
    }

    /**
     * A postcard for the path; nothing is looked up until navigation.
     */
    public Postcard build(String path) {
        return new Postcard(path);
    }

    /**
     * Starts the activity routed at the postcard's path. With an Activity it starts for a result
     * when requestCode is 0 or more; without one it starts from the application context in a new
     * task. A path with no route is logged and nothing starts. Always returns null, as for an
     * activity route.
     */
    public Object navigation(final Context context, final Postcard postcard, final int requestCode) {
        final Context base = context != null ? context : currentApplication();
        if (base == null) {
            Log.e(TAG, "No context to navigate to " + postcard.getPath() + "; call ARouter.init first");
            return null;
        }
        loadRoutes(base);
        Class<?> target;
        synchronized (this) {
            target = routes.get(postcard.getPath());
        }
        if (target == null) {
            Log.w(TAG, "There is no route match the path [" + postcard.getPath() + "]");
            return null;
        }
        final Intent intent = new Intent(base, target);
        intent.putExtras(postcard.getExtras());
        Runnable start = new Runnable() {
            @Override
            public void run() {
                if (base instanceof Activity) {
                    if (requestCode >= 0) {
                        ((Activity) base).startActivityForResult(intent, requestCode);
                    } else {
                        base.startActivity(intent);
                    }
                } else {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    base.startActivity(intent);
                }
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            start.run();
        } else {
            new Handler(Looper.getMainLooper()).post(start);
        }
        return null;
    }

    /**
     * Reads the activities the manifest declares and maps each one's @Route path to its class.
     * Runs once; activities without @Route or whose class is not found are skipped.
     */
    private synchronized void loadRoutes(Context context) {
        if (loaded) {
            return;
        }
        try {
            PackageInfo info = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES);
            if (info.activities != null) {
                for (ActivityInfo activity : info.activities) {
                    try {
                        Class<?> clazz = Class.forName(activity.name);
                        Route route = clazz.getAnnotation(Route.class);
                        if (route != null) {
                            routes.put(route.path(), clazz);
                        }
                    } catch (ClassNotFoundException | LinkageError e) {
                        Log.w(TAG, "Declared activity not loadable: " + activity.name);
                    }
                }
            }
            loaded = true;
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, "Package not found: " + context.getPackageName(), e);
        }
    }

    /**
     * The application given to init, else the running process's application.
     */
    private static Context currentApplication() {
        if (application != null) {
            return application;
        }
        try {
            Object app = Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
            return (Context) app;
        } catch (Exception e) {
            return null;
        }
    }
}
