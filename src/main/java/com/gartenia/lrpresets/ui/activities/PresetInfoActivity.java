/*
 * The pack arrives as JSON in the intent and is decoded once in onCreate; that Preset and the
 * premium flag are the state that every listener, analytics call and launcher result reads. Open
 * taps pass through the look tutorial until it has been opened; after that, download writes the
 * DNG to internal storage and share sends it as a content URI. Successful downloads bump
 * AppSettings counters, and reaching the configured threshold brings up the rate-us fragment,
 * which leads to the Play in-app review.
 */
package com.gartenia.lrpresets.ui.activities;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.android.play.core.tasks.Task;
import com.google.firebase.storage.StorageReference;
import com.google.gson.Gson;
import com.gartenia.lrpresets.R;
import com.gartenia.lrpresets.databinding.PresetInfoActivityBinding;
import com.gartenia.lrpresets.model.AppSettings;
import com.gartenia.lrpresets.model.Preset;
import com.gartenia.lrpresets.ui.adapters.PresetPagerAdapter;
import com.gartenia.lrpresets.ui.fragments.LookTutorialFragment;
import com.gartenia.lrpresets.ui.fragments.RateUsFragment;
import com.gartenia.lrpresets.util.AnalyticsManager;

import java.io.File;

import timber.log.Timber;

/**
 * Pack screen: a pager of the pack's presets. Get leads to the subscriptions screen, Open downloads
 * the preset's DNG and shares it to a photo editor.
 */
public class PresetInfoActivity extends AppCompatActivity {

    /**
     * Keys written only by show and read back in onCreate; the booleans default to false.
     */
    private static final String EXTRA_PRESET = "EXTRA_PRESET";
    private static final String EXTRA_PREMIUM = "EXTRA_PREMIUM";
    private static final String EXTRA_DAILY = "EXTRA_DAILY";
    /**
     * Must equal the authority of the app's FileProvider, or getUriForFile in share throws
     * IllegalArgumentException.
     */
    private static final String FILE_PROVIDER_AUTHORITY = "com.gartenia.lrpresets.fileprovider";

    private PresetInfoActivityBinding binding;
    private PresetPagerAdapter adapter;
    private Preset preset;
    /**
     * Starts from EXTRA_PREMIUM and becomes true only when subscriptionLauncher gets RESULT_OK;
     * the Open and Get listeners log its current value.
     */
    private boolean premium;

    /**
     * A purchase made on the subscriptions screen unlocks the pack here.
     */
    private final ActivityResultLauncher<Intent> subscriptionLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
                // Registered in a field initializer, so before the activity starts, as
                // registerForActivityResult requires; only RESULT_OK unlocks, and any other result
                // leaves the pack locked and the Get button shown.
                if (result.getResultCode() == RESULT_OK) {
                    premium = true;
                    adapter.setPremium(true);
                    // Rebinds the pages so they pick up the premium flag set just before.
                    adapter.notifyDataSetChanged();
                    binding.buttonGetAllPresets.setVisibility(View.GONE);
                    AnalyticsManager.logFinishPurchase(preset, true);
                }
            });

    public static void show(Context context, String presetJson, boolean premium) {
        show(context, presetJson, premium, false);
    }

    public static void show(Context context, String presetJson, boolean premium, boolean daily) {
        Intent intent = new Intent(context, PresetInfoActivity.class);
        intent.putExtra(EXTRA_PRESET, presetJson);
        intent.putExtra(EXTRA_PREMIUM, premium);
        intent.putExtra(EXTRA_DAILY, daily);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = PresetInfoActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Gson returns null for a null string, so without the extra written by show preset is null
        // and the next line throws.
        preset = new Gson().fromJson(getIntent().getStringExtra(EXTRA_PRESET), Preset.class);
        premium = getIntent().getBooleanExtra(EXTRA_PREMIUM, false);

        binding.textName.setText(preset.getNameLocalized());
        binding.textCount.setText(String.format(getString(R.string.preset_pack_details_brand_new_subtitle), preset.getPresetCount()));
        binding.textGoodList.setText(preset.getDescriptionLocalized());
        binding.buttonBack.setOnClickListener(view -> onBackPressed());
        binding.buttonGetAllPresets.setVisibility(premium ? View.GONE : View.VISIBLE);
        binding.buttonGetAllPresets.setOnClickListener(view -> showSubscriptions());

        adapter = new PresetPagerAdapter(preset);
        // The flags go in before setAdapter, so the pages' first binding already reflects premium
        // and the daily mode.
        adapter.setPremium(premium);
        adapter.setHidePresetPosition(getIntent().getBooleanExtra(EXTRA_DAILY, false));
        adapter.setListener(new PresetPagerAdapter.OnActionClickListener() {
            @Override
            public void onOpenClicked(StorageReference refDng, String name) {
                AnalyticsManager.logOpenClick(preset, premium, binding.viewPager.getCurrentItem());
                // The tutorial shows until one of its two actions sets the opened flag, and never
                // when tutorials are off.
                if (AppSettings.isTutorialEnabled() && !AppSettings.isLookTutorialOpened()) {
                    showTutorial(refDng, name);
                } else {
                    download(refDng, name);
                }
            }

            @Override
            public void onGetClicked() {
                AnalyticsManager.logGetClick(preset, premium, binding.viewPager.getCurrentItem());
                showSubscriptions();
            }
        });
        binding.viewPager.setAdapter(adapter);

        AnalyticsManager.logPresetView(preset, premium);
    }

    private void showSubscriptions() {
        subscriptionLauncher.launch(new Intent(this, SubscriptionsActivity.class));
    }

    /**
     * lookTutorial only opens the how-to page and marks the tutorial opened, so the next Open tap
     * downloads directly; onOpenClick marks it too and downloads now.
     */
    private void showTutorial(StorageReference refDng, String name) {
        LookTutorialFragment.newInstance(new LookTutorialFragment.OnActionClickListener() {
            @Override
            public void lookTutorial() {
                AppSettings.setLookTutorialOpened(true);
                WebViewActivity.showHowTo(PresetInfoActivity.this);
            }

            @Override
            public void onOpenClick() {
                AppSettings.setLookTutorialOpened(true);
                download(refDng, name);
            }
        }).show(getSupportFragmentManager(), "look_tutorial");
    }

    /**
     * The file lands in internal files under the given name; getFilesDir must be a path the
     * FileProvider shares, or share cannot build a URI for it.
     */
    private void download(StorageReference refDng, String name) {
        File file = new File(getFilesDir(), name);
        // The overlay, with its downloading text, covers the screen until the file is in.
        binding.containerProgress.setVisibility(View.VISIBLE);
        refDng.getFile(file)
                .addOnSuccessListener(taskSnapshot -> {
                    binding.containerProgress.setVisibility(View.GONE);
                    AppSettings.setPresetsDownloadCount(AppSettings.getPresetDownloadCount() + 1);
                    AppSettings.setDownloadClickCount(AppSettings.getDownloadClickedCount() + 1);
                    share(file);
                    // The download count since the last decline decides the rate-us prompt.
                    if (!AppSettings.isRateAccepted() && AppSettings.getDownloadClickedCount() == AppSettings.getRateLaunchesAfterDownload()) {
                        // Equality, not at least: with a threshold of 3 the prompt appears when
                        // the count reaches exactly 3, and the fourth and fifth downloads do not
                        // match.
                        showRateUs();
                    }
                })
                .addOnFailureListener(e -> {
                    // A failure only logs, hides the overlay and shows a toast; nothing is counted
                    // or shared.
                    Timber.e(e, "dng download failed %s", name);
                    binding.containerProgress.setVisibility(View.GONE);
                    Toast.makeText(this, R.string.something_went_wrong, Toast.LENGTH_SHORT).show();
                });
    }

    private void share(File file) {
        // A content URI with a read grant lets the receiving app open a file in this app's private
        // storage.
        Uri uri = FileProvider.getUriForFile(this, FILE_PROVIDER_AUTHORITY, file);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Timber.e(e, "no app takes %s", file.getName());
            Toast.makeText(this, R.string.something_went_wrong, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Added over container_fragments on the back stack, so Back removes it; only its accept
     * callback records acceptance and starts the review.
     */
    private void showRateUs() {
        RateUsFragment fragment = new RateUsFragment();
        fragment.setListener(() -> {
            AppSettings.setRateAccepted(true);
            launchReview();
        });
        getSupportFragmentManager().beginTransaction()
                .add(R.id.container_fragments, fragment)
                .addToBackStack(null)
                .commit();
    }

    private void launchReview() {
        ReviewManager manager = ReviewManagerFactory.create(this);
        Task<ReviewInfo> request = manager.requestReviewFlow();
        // Asynchronous: the review flow launches only after a ReviewInfo arrives, and a failed
        // request is only logged.
        request.addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                Task<Void> flow = manager.launchReviewFlow(this, task.getResult());
                flow.addOnCompleteListener(flowTask -> Timber.i("review flow done"));
            } else {
                Timber.i("review request failed");
            }
        });
        AnalyticsManager.logEvent("love_click");
        AppSettings.setAppLove(true);
    }
}
