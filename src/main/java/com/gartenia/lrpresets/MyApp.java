/*
 * Runs once at process start: onCreate stores the application context in a static field, then sets
 * up Timber, Guru and Firebase and registers Glide's StorageReference loader; getContext returns
 * null until onCreate has run.
 */
package com.gartenia.lrpresets;

import android.app.Application;
import android.content.Context;

import com.bumptech.glide.Glide;
import com.firebase.ui.storage.images.FirebaseImageLoader;
import com.github.squti.guru.Guru;
import com.google.firebase.FirebaseApp;
import com.google.firebase.storage.StorageReference;

import java.io.InputStream;

import timber.log.Timber;

/**
 * Sets up logging, settings storage, Firebase and the Glide loader for StorageReference,
 * and keeps the application context for code without one.
 */
public class MyApp extends Application {

    /**
     * Written only in onCreate; it holds an application context, so keeping it static ties no
     * activity to memory.
     */
    private static Context context;

    public static Context getContext() {
        return context;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        Timber.plant(new Timber.DebugTree());
        Guru.init(this);
        FirebaseApp.initializeApp(this);
        // Lets Glide.with(..).load(storageReference) read files from Firebase Storage.
        Glide.get(this).getRegistry().append(StorageReference.class, InputStream.class, new FirebaseImageLoader.Factory());
    }
}
