/*
 * Keeps the application context in a static field, set in onCreate, so code with no Context of its
 * own can call getContext.
 */
package com.wellaren.coloring.games.preschool;

import android.app.Application;
import android.content.Context;

public class MyApplication extends Application {
    private static Context context;

    public static void setContext(Context ctx) {
        context = ctx.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        setContext(this);
    }
}
