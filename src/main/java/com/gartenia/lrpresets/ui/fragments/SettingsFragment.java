/*
 * Builds a settings screen whose buttons open a tutorial, the terms and privacy pages, a mail app,
 * an Instagram link or a share sheet for the app's store page. onCreateView inflates the layout
 * into a view binding. Each time onStart runs, init wires the click listeners and sets visibility
 * from AppSettings values. When no installed app can open the Instagram link, it falls back to
 * WebViewActivity.
 */
package com.gartenia.lrpresets.ui.fragments;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.core.app.ShareCompat;
import androidx.fragment.app.Fragment;

import com.gartenia.lrpresets.MyApp;
import com.gartenia.lrpresets.R;
import com.gartenia.lrpresets.databinding.SettingsFragmentBinding;
import com.gartenia.lrpresets.model.AppSettings;
import com.gartenia.lrpresets.ui.activities.WebViewActivity;
import com.gartenia.lrpresets.util.AnalyticsManager;

import java.util.Locale;

public class SettingsFragment extends Fragment {

    /**
     * Set in onCreateView and read by init, so init must run only after the view has been created.
     */
    private SettingsFragmentBinding binding;
    public SettingsFragment() {
        // Required empty public constructor
    }

    /**
     * Joins the brand, the model, a fixed version number and the default locale's language code
     * into one line, of the form "brand … model … version 136 lang en".
     */
    private String fetchDeviceInfo() {
        String deviceBrand = Build.BRAND;
        String deviceModel = Build.MODEL;
        String language = Locale.getDefault().getLanguage();

        return String.format(
                "brand %s model %s version %s lang %s",
                deviceBrand, deviceModel, 136, language);
    }

    private void init(){

        binding.buttonHow.setOnClickListener(view ->
                WebViewActivity.showTutorial(getContext(), AppSettings.getTutorialPath()));

        binding.buttonSupport.setOnClickListener(view ->
                openEmail(AppSettings.getContactEmail()));

        binding.buttonRestore.setOnClickListener(view ->
                Toast.makeText(getContext(), "Not implemented yet.", Toast.LENGTH_SHORT).show());

        binding.buttonRules.setOnClickListener(view ->
                WebViewActivity.showWebView(getContext(), AppSettings.getTermsPath()));

        binding.buttonPrivacy.setOnClickListener(view ->
                WebViewActivity.showWebView(getContext(), AppSettings.getPrivacyPath()));

        binding.buttonShare.setOnClickListener(view -> shareAppLink());

        // When the tutorial flag is off, the How button is hidden entirely (GONE, taking no
        // space), though its listener is still set above.
        binding.buttonHow.setVisibility(AppSettings.isHowItWorksEnabled() ? View.VISIBLE : View.GONE);

        String instagramProfile = AppSettings.getInstagramUrl();

        // An empty Instagram URL hides both the button and the divider, so no empty link can be
        // tapped. Otherwise only the listener is attached and visibility stays as the layout
        // defines it.
        if (instagramProfile.equals("")){
            binding.dividerShare.setVisibility(View.GONE);
            binding.buttonInstagram.setVisibility(View.GONE);
        }
        else
            binding.buttonInstagram.setOnClickListener(view ->
                    openInstagram(instagramProfile));
    }

    /**
     * Start an activity with e-mail intent addressed to the contact e-mail from the app settings
     * @param email unused
     */
    private void openEmail(String email){

        try {
            // The address comes from AppSettings rather than from the argument, and the subject
            // and body are encoded empty strings. Viewing a mailto URI lets the user pick a mail
            // app.
            String mailto = "mailto:" + AppSettings.getContactEmail() +
                    "?&subject=" + Uri.encode("") + "&body=" + Uri.encode("");

            Intent emailIntent = new Intent(Intent.ACTION_VIEW);
            emailIntent.setData(Uri.parse(mailto));

            startActivity(emailIntent);

        }
        catch (Exception e){
            // Any failure, including having no app for mailto, ends in a short toast shown through
            // the application context instead of a crash.
            Toast.makeText(MyApp.getContext(), "Something went wrong", Toast.LENGTH_SHORT).show();
        }
    }


    private void openInstagram(String instagramUrl) {

        // The link goes first to any installed app able to view it.
        final Intent insta = new Intent(Intent.ACTION_VIEW, Uri.parse(instagramUrl));
        try {
            startActivity(insta);
        } catch (ActivityNotFoundException e) {
            // With no app for the link, the profile opens in the app's own web page.
            WebViewActivity.showWebView(getActivity(), instagramUrl);
        }
    }

    private void shareAppLink() {

        Bundle params = new Bundle();
        params.putString("screen_name", "more fragment");
        AnalyticsManager.logEvent("share_app_link");

        // The shared text is the Play Store page built from this app's package name. It is sent as
        // plain text through the system chooser with a localized title.
        ShareCompat.IntentBuilder.from(getActivity())
                .setType("text/plain")
                .setChooserTitle(R.string.more_share_title)
                .setText("http://play.google.com/store/apps/details?id=" + getActivity().getPackageName())
                .startChooser();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflates with the fragment's own layout inflater and no parent, so the root is returned
        // unattached for the fragment manager to add.
        binding = SettingsFragmentBinding.inflate(getLayoutInflater());

        return binding.getRoot();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so listeners and visibility are reapplied each time the user
        // returns to the screen.
        init();
    }
}
