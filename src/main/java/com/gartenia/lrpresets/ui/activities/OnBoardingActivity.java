/*
 * Runs a four-page onboarding walkthrough in a non-swipeable pager that moves forward only through
 * a callback passed to OnBoardingAdapter. The first three pages have position dots; reaching the
 * fourth fades the dots out, and the callback on that page opens NavigationActivity and closes
 * this screen.
 */
package com.gartenia.lrpresets.ui.activities;

import android.content.Intent;
import android.os.Bundle;

import com.gartenia.lrpresets.databinding.OnboardingActivityBinding;
import com.gartenia.lrpresets.ui.adapters.OnBoardingAdapter;

public class OnBoardingActivity extends BaseActivity {

    private OnboardingActivityBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = OnboardingActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.dots.setCount(3);
        binding.dots.setSelection(0);
        OnBoardingAdapter adapter = new OnBoardingAdapter(
                getSupportFragmentManager(), () -> {
            // Pages 0 to 2 carry dots and page 3 is the final one. Example: from page 2 the next
            // item is 3, and since only three dots exist they fade out instead of being selected.
            if (binding.viewPager.getCurrentItem() < 3) {
                int nextItem = binding.viewPager.getCurrentItem() + 1;
                binding.viewPager.setCurrentItem(nextItem);
                if (nextItem < 3) {
                    binding.dots.setSelection(nextItem);
                } else {
                    binding.dots.animate().alpha(0f).setDuration(200).start();
                }
            } else {
                showMainScreen();
            }
        });
        binding.viewPager.setAdapter(adapter);
        binding.viewPager.setPagingEnabled(false);
    }

    /**
     * Jumps straight to page 3 and hides the dots; exceptions are only printed.
     */
    public void showFinalPage() {
        try {
            binding.viewPager.setCurrentItem(3);
            binding.dots.animate().alpha(0f).setDuration(200).start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Finishing here keeps Back from returning to onboarding once the main screen opens.
     */
    public void showMainScreen() {
        Intent mainIntent = new Intent(this, NavigationActivity.class);
        startActivity(mainIntent);
        finish();
    }

}
