/*
 * Loads a URL from the launching intent into a full-screen WebView under a title bar with a back
 * button. The static launchers build that intent: showTutorial logs an analytics event and adds a
 * title, while showWebView passes only the URL, so the title stays empty.
 */
package com.gartenia.lrpresets.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import com.gartenia.lrpresets.R;
import com.gartenia.lrpresets.databinding.WebActivityBinding;
import com.gartenia.lrpresets.model.AppSettings;
import com.gartenia.lrpresets.util.AnalyticsManager;

import timber.log.Timber;

public class WebViewActivity extends AppCompatActivity {

    /**
     * Intent extra keys shared by the static launchers and by onCreate and initWebView.
     */
    private static final String EXTRA_URL = "EXTRA_URL";
    private static final String EXTRA_TITLE = "EXTRA_TITLE";

    private WebView webView;
    private WebActivityBinding binding;

    public static void showHowTo(Context context) {
        showTutorial(context, AppSettings.getTutorialPath());
    }

    public static void showTutorial(Context context, String path) {

        AnalyticsManager.logEvent("tutorial_begin");
        Intent intent = new Intent(context, WebViewActivity.class);
        Timber.i("url %s", path);
        intent.putExtra(EXTRA_URL, path);
        intent.putExtra(EXTRA_TITLE, context.getString(R.string.more_tutorial_title));
        context.startActivity(intent);

    }

    public static void showWebView(Context context, String path) {

        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra(EXTRA_URL, path);
        context.startActivity(intent);
    }


    /**
     * Sets RESULT_CANCELED explicitly for callers that start this screen for a result.
     */
    @Override
    public void onBackPressed() {
        setResult(RESULT_CANCELED);
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = WebActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // initWebView reads EXTRA_URL directly from the intent, so without that extra the path
        // passed to loadUrl is null.
        initWebView();

        String title = "";

        if (getIntent() != null && getIntent().getExtras() != null) {
            title = getIntent().getExtras().getString(EXTRA_TITLE, "");
        }

        binding.textTitle.setText(title);
        binding.buttonBack.setOnClickListener(view -> onBackPressed());
    }


    private void initWebView() {

        String path = getIntent().getStringExtra(EXTRA_URL);

        webView = binding.webView;
        // DOM storage, database storage and JavaScript are enabled so pages that depend on them
        // render.
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setDatabaseEnabled(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl(path);
    }

}
