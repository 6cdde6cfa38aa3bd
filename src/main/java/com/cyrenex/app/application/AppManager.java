/*
 * Keeps every registered Activity on a single synchronized stack so pages can be finished from
 * anywhere: the newest live one, every one of a class, or all but one class. Each finish by
 * instance also removes it from the stack, while the no-argument form pops entries until it finds
 * one that is not finishing.
 */
package com.cyrenex.app.application;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

/**
 * 功能描述：Activity 栈管理。BaseActivity 在 onCreate 中登记自己，返回键与各页面通过它关闭页面。
 */
public class AppManager {

    /**
     * Created lazily in synchronized getAppManager, so all callers share one stack.
     */
    private static AppManager instance;
    private final Stack<Activity> activityStack = new Stack<>();

    private AppManager() {
    }

    public static synchronized AppManager getAppManager() {
        if (instance == null) {
            instance = new AppManager();
        }
        return instance;
    }

    public synchronized void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    public synchronized boolean contains(Activity activity) {
        return activityStack.contains(activity);
    }

    /**
     * 结束当前（最后登记且未结束的）Activity
     */
    public synchronized void finishActivity() {
        // Popped entries that are already finishing are dropped on the way, for example a stack
        // [A, B(finishing)] pops B, then finishes A and stops.
        while (!activityStack.isEmpty()) {
            Activity activity = activityStack.pop();
            if (!activity.isFinishing()) {
                activity.finish();
                return;
            }
        }
    }

    public synchronized void finishActivity(Activity activity) {
        if (activity != null) {
            // The activity is removed before finish, so later lookups no longer see it even while
            // it is closing.
            activityStack.remove(activity);
            activity.finish();
        }
    }

    public synchronized void finishActivity(Class<?> cls) {
        finishActivity(cls.getSimpleName());
    }

    /**
     * 按类名（getSimpleName）结束所有该类的 Activity
     */
    public synchronized void finishActivity(String tag) {
        // A copy is walked because finishActivity removes entries from the stack while the loop
        // runs; every activity whose simple name matches is finished.
        for (Activity activity : new ArrayList<>(activityStack)) {
            if (activity.getClass().getSimpleName().equals(tag)) {
                finishActivity(activity);
            }
        }
    }

    /**
     * Exact class equality is used, so a subclass of cls is finished too.
     */
    public synchronized void finishAllActivityExcept(Class<?> cls) {
        for (Activity activity : new ArrayList<>(activityStack)) {
            if (!activity.getClass().equals(cls)) {
                finishActivity(activity);
            }
        }
    }

    /**
     * 栈中未结束的 Activity 的类名
     */
    public synchronized List<String> getActivityTags() {
        // Activities that are finishing but still on the stack are left out of the names.
        List<String> tags = new ArrayList<>();
        for (Activity activity : activityStack) {
            if (!activity.isFinishing()) {
                tags.add(activity.getClass().getSimpleName());
            }
        }
        return tags;
    }
}
