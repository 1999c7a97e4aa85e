package com.bradalia.audarwatch.manager;

import android.app.Activity;

import java.util.Stack;

/**
 * Stack of the open activities that register themselves.
 */
public class ScreenManager {

    private static ScreenManager instance;
    private final Stack<Activity> mActivities = new Stack<>();

    /**
     * Created once on first use; synchronized so two threads cannot each create an instance.
     */
    public static synchronized ScreenManager getScreenManager() {
        if (instance == null) {
            instance = new ScreenManager();
        }
        return instance;
    }

    public void pushActivity(Activity activity) {
        mActivities.push(activity);
    }

    /** Removes the activity from the stack (called from its onDestroy). */
    public void popActivity(Activity activity) {
        // Removes the first matching entry wherever it sits, not only the top; an activity never
        // pushed is ignored.
        mActivities.remove(activity);
    }
}
