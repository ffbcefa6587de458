/*
 * instance is set only in onCreate, so getInstance returns null until the application object has
 * been created.
 */
package com.torveren.doudizhu;

import android.app.Application;

/**
 * The application: keeps itself for the code that has no Context of its own.
 */
public class DizhuApplication extends Application {

    private static DizhuApplication instance;

    public static DizhuApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
