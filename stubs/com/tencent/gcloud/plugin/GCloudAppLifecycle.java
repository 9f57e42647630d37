// Stand-in for GCloud's lifecycle hub: it creates the named observers that are on the class path
// (the SDKs that MainActivity names are not part of this build, so they are logged as absent) and
// hands each event on to every kept observer with a public method of that name and parameters.
package com.tencent.gcloud.plugin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class GCloudAppLifecycle {
    private static final String TAG = "GCloudAppLifecycle";
    public static final GCloudAppLifecycle Instance = new GCloudAppLifecycle();

    private final List<Object> observers = new ArrayList<>();

    private GCloudAppLifecycle() {
    }

    public void addObserverByName(String name) {
        try {
            observers.add(Class.forName(name).getConstructor().newInstance());
        } catch (ReflectiveOperationException e) {
            Log.i(TAG, "observer " + name + " is absent: " + e);
        }
    }

    private void dispatch(String event, Class<?>[] types, Object... args) {
        for (Object observer : observers) {
            try {
                observer.getClass().getMethod(event, types).invoke(observer, args);
            } catch (NoSuchMethodException e) {
                // This observer does not take the event.
            } catch (ReflectiveOperationException e) {
                Log.e(TAG, event + " failed in " + observer.getClass().getName(), e);
            }
        }
    }

    public void onCreate(Activity activity, Bundle savedInstanceState) {
        dispatch("onCreate", new Class<?>[] {Activity.class, Bundle.class}, activity, savedInstanceState);
    }

    public void onStart() {
        dispatch("onStart", new Class<?>[0]);
    }

    public void onResume() {
        dispatch("onResume", new Class<?>[0]);
    }

    public void onPause() {
        dispatch("onPause", new Class<?>[0]);
    }

    public void onStop() {
        dispatch("onStop", new Class<?>[0]);
    }

    public void onDestroy() {
        dispatch("onDestroy", new Class<?>[0]);
    }

    public void onRestart() {
        dispatch("onRestart", new Class<?>[0]);
    }

    public void onNewIntent(Intent intent) {
        dispatch("onNewIntent", new Class<?>[] {Intent.class}, intent);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        dispatch("onActivityResult", new Class<?>[] {int.class, int.class, Intent.class}, requestCode, resultCode, data);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        dispatch("onRequestPermissionsResult", new Class<?>[] {int.class, String[].class, int[].class},
                requestCode, permissions, grantResults);
    }
}
