/*
 * Creates the onboarding pages on demand. Positions below IMAGES.length get an OnBoardingFragment
 * built from the image and title at that index, and the one position after them gets the paywall;
 * every page receives the same listener. With three images getCount is 4: pages 0 to 2 are
 * onboarding and page 3 is the paywall.
 */
package com.gartenia.lrpresets.ui.adapters;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.gartenia.lrpresets.R;
import com.gartenia.lrpresets.ui.fragments.OnBoardingFragment;
import com.gartenia.lrpresets.ui.fragments.PaywallFragment;

/**
 * Three onboarding pages and the paywall as the fourth. Every page's Next goes to the listener.
 */
public class OnBoardingAdapter extends FragmentPagerAdapter {

    /**
     * Read at the same index, so the two arrays must stay the same length.
     */
    private static final int[] IMAGES = {R.drawable.onbording_1, R.drawable.onbording_2, R.drawable.onbording_3};
    private static final int[] TITLES = {R.string.onboarding_step_1_title, R.string.onboarding_step_2_title, R.string.onboarding_step_3_title};

    private final OnBoardingFragment.OnNextClickListener listener;

    public OnBoardingAdapter(@NonNull FragmentManager fm, OnBoardingFragment.OnNextClickListener listener) {
        // Only the page on screen is resumed, so the paywall starts its scrolling when shown.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.listener = listener;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        if (position < IMAGES.length) {
            return OnBoardingFragment.newInstance(IMAGES[position], TITLES[position], listener);
        }
        return PaywallFragment.newInstance(listener);
    }

    @Override
    public int getCount() {
        return IMAGES.length + 1;
    }
}
