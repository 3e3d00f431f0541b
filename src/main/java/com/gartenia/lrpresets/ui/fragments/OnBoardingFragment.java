/*
 * Shows one onboarding page with an image and a title, both passed as resource ids in the
 * arguments, and a next button. newInstance stores the ids in a Bundle and the listener in a
 * field. onStart reads the ids and wires the button, which calls the listener or, when there is
 * none, asks the hosting OnBoardingActivity to show its final page.
 */
package com.gartenia.lrpresets.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.fragment.app.Fragment;

import com.gartenia.lrpresets.R;
import com.gartenia.lrpresets.databinding.OnboardingFragmentBinding;
import com.gartenia.lrpresets.ui.activities.OnBoardingActivity;

public class OnBoardingFragment extends Fragment {
    private static final String ARG_IMAGE_RES_ID = "ARG_RES_ID";
    private static final String ARG_TITLE_RES_ID = "ARG_TITLE_RES_ID";
    private OnNextClickListener listener;
    private OnboardingFragmentBinding binding;


    public static OnBoardingFragment newInstance(@DrawableRes int imageResId, @StringRes int titleResId, OnNextClickListener listener) {
        Bundle args = new Bundle();
        args.putInt(ARG_IMAGE_RES_ID, imageResId);
        args.putInt(ARG_TITLE_RES_ID, titleResId);
        OnBoardingFragment pageFragment = new OnBoardingFragment();
        pageFragment.setListener(listener);
        pageFragment.setArguments(args);
        return pageFragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = OnboardingFragmentBinding.inflate(inflater, container, false);

        return binding.getRoot();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Missing entries fall back to the first onboarding image and title. The arguments Bundle
        // itself must exist, and newInstance always sets it.
        binding.image.setImageResource(getArguments().getInt(ARG_IMAGE_RES_ID, R.drawable.onbording_1));
        int textRes = getArguments().getInt(ARG_TITLE_RES_ID, R.string.onboarding_step_1_title);
        String text = getString(textRes);
        // Each "200" in the resolved title text is shown as "700".
        binding.textTitle.setText(text.replace("200", "700"));

        binding.buttonNext.setOnClickListener(v -> {
            // Without a listener the host must be an OnBoardingActivity, because getActivity is
            // cast to it.
            if (listener == null) {
                if (getActivity() != null)
                    ((OnBoardingActivity) getActivity()).showFinalPage();
            } else {
                listener.onNextClicked();
            }
        });

    }

    public void setListener(OnNextClickListener listener) {
        this.listener = listener;
    }

    public interface OnNextClickListener {
        void onNextClicked();
    }
}
