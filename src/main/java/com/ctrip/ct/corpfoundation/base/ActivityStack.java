package com.ctrip.ct.corpfoundation.base;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's own record of its open activities, oldest first and the current one on top. Popping
 * with execution finishes the activity as well; a plain pop only forgets it.
 */
public class ActivityStack {
    private static final ActivityStack INSTANCE = new ActivityStack();

    private final List<Activity> stack = new ArrayList<>();

    private ActivityStack() {
    }

    public static ActivityStack Instance() {
        return INSTANCE;
    }

    public synchronized void push(Activity activity) {
        if (activity != null) {
            stack.add(activity);
        }
    }

    public synchronized Activity pop(int index) {
        if (index < 0 || index >= stack.size()) {
            return null;
        }
        return stack.remove(index);
    }

    public void pop(Activity activity, boolean isExcute) {
        synchronized (this) {
            stack.remove(activity);
        }
        if (isExcute && activity != null && !activity.isFinishing()) {
            activity.finish();
        }
    }

    /**
     * Finishes every activity, newest first.
     */
    public void popAll() {
        finishAll(takeAbove(-1));
    }

    public void popAllExcept(Activity keep) {
        List<Activity> others;
        synchronized (this) {
            others = new ArrayList<>(stack);
            others.remove(keep);
            stack.clear();
            if (keep != null) {
                stack.add(keep);
            }
        }
        finishAll(others);
    }

    /**
     * Finishes the activities above the newest one of the class; nothing when there is none.
     */
    public void popAllUntilTheOneClass(Class<?> cls) {
        int index = -1;
        synchronized (this) {
            for (int i = stack.size() - 1; i >= 0; i--) {
                if (stack.get(i).getClass() == cls) {
                    index = i;
                    break;
                }
            }
        }
        if (index >= 0) {
            finishAll(takeAbove(index));
        }
    }

    /**
     * Finishes the activities above the given one; nothing when it is not in the stack.
     */
    public void popAllUntilTheOne(Activity activity) {
        int index;
        synchronized (this) {
            index = stack.lastIndexOf(activity);
        }
        if (activity != null && index >= 0) {
            finishAll(takeAbove(index));
        }
    }

    private synchronized List<Activity> takeAbove(int index) {
        List<Activity> above = new ArrayList<>();
        while (stack.size() > index + 1) {
            above.add(stack.remove(stack.size() - 1));
        }
        return above;
    }

    private static void finishAll(List<Activity> activities) {
        for (Activity activity : activities) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    public synchronized Activity curr() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1);
    }

    public synchronized Activity get(int index) {
        return stack.get(index);
    }

    public synchronized int getSize() {
        return stack.size();
    }

    public synchronized int indexOf(Activity activity) {
        return stack.indexOf(activity);
    }

    public synchronized boolean exist4Class(Class<?> cls) {
        for (Activity activity : stack) {
            if (activity.getClass() == cls) {
                return true;
            }
        }
        return false;
    }

    /**
     * A copy, oldest first: callers may reorder it freely.
     */
    public synchronized List<Activity> all() {
        return new ArrayList<>(stack);
    }
}
