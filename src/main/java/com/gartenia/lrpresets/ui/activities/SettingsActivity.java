/*
 * Settings screen whose buttons open a tutorial, a support email draft, the terms and the privacy
 * policy. onCreate inflates the binding, wires back navigation and then calls init, which needs
 * the binding to exist.
 */
package com.gartenia.lrpresets.ui.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.gartenia.lrpresets.databinding.SettingsActivityBinding;
import com.gartenia.lrpresets.model.AppSettings;

public class SettingsActivity extends AppCompatActivity {

    private SettingsActivityBinding binding;

    /**
     * ACTION_SENDTO with a mailto: URI matches only email apps, and the chooser lets the user pick
     * one each time.
     */
    private void openEmail(String contactEmail) {

        Intent emailIntent = new Intent(Intent.ACTION_SENDTO);

        Uri data = Uri.parse(String.format("mailto:%s", contactEmail));

        emailIntent.setData(data);

        startActivity(Intent.createChooser(emailIntent, "Contact us"));
    }

    void init() {

        binding.buttonHow.setOnClickListener(view -> WebViewActivity.showTutorial(
                SettingsActivity.this, AppSettings.getTutorialPath()));

        binding.buttonSupport.setOnClickListener(view -> openEmail(AppSettings.getContactEmail()));

        binding.buttonRestore.setOnClickListener(view -> Toast.makeText(this,
                "Not implemented yet.", Toast.LENGTH_SHORT).show());

        binding.buttonRules.setOnClickListener(view -> WebViewActivity.showWebView(
                SettingsActivity.this, AppSettings.getTermsPath()));

        binding.buttonPrivacy.setOnClickListener(view -> WebViewActivity.showWebView(
                SettingsActivity.this, AppSettings.getPrivacyPath()));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = SettingsActivityBinding.inflate(getLayoutInflater());

        setContentView(binding.getRoot());

        binding.buttonBack.setOnClickListener(view -> onBackPressed());

        init();
    }
}
