package com.gartenia.lrpresets.ui.fragments;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;

import androidx.fragment.app.Fragment;

import com.gartenia.lrpresets.R;
import com.gartenia.lrpresets.databinding.RateUsFragmentBinding;
import com.gartenia.lrpresets.model.AppSettings;

import java.util.Locale;

import timber.log.Timber;

public class RateUsFragment extends Fragment {
    RateUsFragmentBinding binding;
    private OnCompleteListener listener;

    /**
     * Closes by popping the back stack at once. A failure, for example from a missing activity, is
     * caught and printed.
     */
    private void dismiss() {
        try {
            getActivity().getSupportFragmentManager().popBackStackImmediate();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills the email body with brand, model, a fixed version number and the default locale's
     * language.
     */
    private String fetchDeviceInfo() {
        return String.format("brand %s model %s version %s lang %s",
                Build.BRAND, Build.MODEL, 110, Locale.getDefault().getLanguage());
    }

    /**
     * Resets the two counters to zero, then fades the default container out over 300 ms and starts
     * the second container's fade-in only after it ends.
     */
    private void showDontLove() {
        Timber.i("show dont love");
        AppSettings.setAppLaunchedCountAfterDecline(0);
        AppSettings.setDownloadClickCount(0);

        binding.containerDefault.animate().alpha(0).setDuration(300).setInterpolator(new AccelerateDecelerateInterpolator()).withEndAction(new Runnable() {
            @Override
            public void run() {
                animateDontLove();
            }
        }).start();
    }

    /**
     * Builds a mailto URI for the configured contact address and closes the prompt right after the
     * chooser starts.
     */
    private void showEmail() {
        Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
                "mailto", AppSettings.getContactEmail(), null));
        emailIntent.putExtra(Intent.EXTRA_TEXT, fetchDeviceInfo());
        startActivity(Intent.createChooser(emailIntent, getString(R.string.more_contuct_us_title)));
        dismiss();
    }

    private void showLove() {
        listener.onComplete();
        dismiss();
    }

    public void hideDefaultContainer() {
        binding.containerDefault.setVisibility(View.GONE);
    }

    /**
     * Makes the container visible as the fade starts, fades it to alpha 1 over 300 ms, and hides
     * the default container at the end.
     */
    public void animateDontLove() {
        binding.containerDontLove
                .animate()
                .withStartAction(() -> showDontLoveContainer())
                .withEndAction(() -> hideDefaultContainer())
                .alpha(1)
                .setDuration(300)
                .setInterpolator(new AccelerateDecelerateInterpolator())
                .start();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = RateUsFragmentBinding.inflate(inflater, container, false);
        binding.textIDont.setOnClickListener(view -> showDontLove());
        binding.buttonLove.setOnClickListener(view -> showLove());
        binding.textSkip.setOnClickListener(view -> dismiss());
        binding.buttonEmail.setOnClickListener(view -> showEmail());
        return binding.getRoot();
    }

    public void setListener(OnCompleteListener listener) {
        this.listener = listener;
    }

    public void showDontLoveContainer() {
        binding.containerDontLove.setVisibility(View.VISIBLE);
    }

    public interface OnCompleteListener {
        void onComplete();
    }
}
