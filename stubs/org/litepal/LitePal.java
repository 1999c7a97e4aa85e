// Stand-in for the LitePal ORM's entry point: keeps the Context whose database the stand-in uses.
// The app's Application class calls initialize(this) in onCreate.
package org.litepal;

import android.content.Context;

public class LitePal {

    private static Context context;

    public static void initialize(Context context) {
        LitePal.context = context.getApplicationContext();
    }

    public static Context getContext() {
        if (context == null) {
            throw new IllegalStateException("LitePal.initialize(Context) was not called");
        }
        return context;
    }
}
