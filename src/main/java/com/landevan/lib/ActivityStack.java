/*
 * Keeps one process-wide instance, made on the first getInstance call and reused after that, which
 * holds a set of activities plus current and last activity fields that start null.
 */
package com.landevan.lib;

import android.app.Activity;

import java.util.HashSet;
import java.util.Set;

public class ActivityStack {

    private static ActivityStack instance;

    private Set<Activity> activities;
    private Activity currentActivity;

    /**
     * Returns the live set rather than a copy, so anything a caller adds or removes changes the
     * shared instance.
     */
    public Set<Activity> getActivities() {
        return activities;
    }

    private Activity lastActivity;

    private ActivityStack() {
        currentActivity = null;
        lastActivity = null;
        activities = new HashSet<Activity>();
    }

    public static ActivityStack getInstance() {
        if (instance == null) instance = new ActivityStack();
        return instance;
    }
}
