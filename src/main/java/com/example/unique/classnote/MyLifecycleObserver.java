/*
 * Logs each of the six lifecycle events of the owner it observes, at warning level under one
 * shared tag. MainActivity registers it in onCreate, so each line names that activity through its
 * toString. It keeps no state of its own.
 */
package com.example.unique.classnote;

import android.arch.lifecycle.DefaultLifecycleObserver;
import android.arch.lifecycle.LifecycleOwner;
import android.support.annotation.NonNull;
import android.util.Log;

public class MyLifecycleObserver implements DefaultLifecycleObserver {
    /**
     * Tag used for every log line below.
     */
    private static final String TAG = "MyLifecycleObserver";

    @Override
    public void onCreate(@NonNull LifecycleOwner owner) {
        Log.w(TAG, "onCreate: " + owner.toString());
    }

    @Override
    public void onStart(@NonNull LifecycleOwner owner) {
        Log.w(TAG, "onStart: " + owner.toString());
    }

    @Override
    public void onResume(@NonNull LifecycleOwner owner) {
        Log.w(TAG, "onResume: " + owner.toString());
    }

    @Override
    public void onPause(@NonNull LifecycleOwner owner) {
        Log.w(TAG, "onPause: " + owner.toString());
    }

    @Override
    public void onStop(@NonNull LifecycleOwner owner) {
        Log.w(TAG, "onStop: " + owner.toString());
    }

    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        Log.w(TAG, "onDestroy: " + owner.toString());
    }
}
