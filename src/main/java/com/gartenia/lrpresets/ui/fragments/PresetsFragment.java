/*
 * Shows the list of preset packs read from the Firebase Realtime Database "packs" node, with a
 * search overlay and a premium flag taken from Play Billing. onStart wires the buttons, starts a
 * billing connection and attaches the database listener; each data change rebuilds the
 * PresetsAdapter and installs the search text watcher and editor action. Billing answers go
 * through checkPurchases into setActivePurchase, which pushes the premium flag into the adapter
 * and, for free users, may open the subscriptions screen or the banner. Opening and closing the
 * search overlay animates the status bar colour in step with the suggestions panel, and
 * onDestroyView detaches the database listener so the next view starts fresh.
 */
package com.gartenia.lrpresets.ui.fragments;

import android.animation.Animator;
import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryPurchasesParams;
import com.github.squti.guru.Guru;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.Gson;
import com.gartenia.lrpresets.R;
import com.gartenia.lrpresets.databinding.ActivityMainBinding;
import com.gartenia.lrpresets.model.AppSettings;
import com.gartenia.lrpresets.model.Preset;
import com.gartenia.lrpresets.ui.activities.NavigationActivity;
import com.gartenia.lrpresets.ui.activities.PresetInfoActivity;
import com.gartenia.lrpresets.ui.activities.SettingsActivity;
import com.gartenia.lrpresets.ui.activities.SubscriptionsActivity;
import com.gartenia.lrpresets.ui.adapters.PresetsAdapter;
import com.gartenia.lrpresets.ui.adapters.RecentAdapter;
import com.gartenia.lrpresets.util.AnalyticsManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import timber.log.Timber;

public class PresetsFragment extends Fragment {
    /**
     * Inflated in onCreateView and used by every view step below, so no method here may run before
     * onCreateView.
     */
    private ActivityMainBinding binding;
    /**
     * Read whenever the adapter is built and whenever an item is opened, so a pack opened before
     * billing answers sees the default false.
     */
    private boolean activePurchase = false;
    private BillingClient billingClient;
    private PresetsAdapter adapter;
    /**
     * Debounce queue for search: the text watcher clears every pending callback on each keystroke
     * and posts one delayed filter.
     */
    private Handler handler = new Handler();
    private RecyclerView recyclerView;
    /**
     * Kept with packsListener so onDestroyView can detach the same listener that initFb attached.
     */
    private Query packsQuery;
    private ValueEventListener packsListener;
    /**
     * Set on each initFb call; the listener reports the time from this point to the first finished
     * list build.
     */
    private long loadTime = 0;

    /**
     * Acknowledges a purchase that is in the PURCHASED state but not yet acknowledged; on the
     * response it marks the user premium and redraws the list. Purchases in any other state, or
     * already acknowledged, are left alone.
     */
    private void handleInAppResponse(Purchase purchase) {
        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
            if (!purchase.isAcknowledged()) {
                AcknowledgePurchaseParams acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder()
                        .setPurchaseToken(purchase.getPurchaseToken())
                        .build();
                AcknowledgePurchaseResponseListener listener = new AcknowledgePurchaseResponseListener() {
                    @Override
                    public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
                        Timber.i("\"InApp found! THANK YOU\"");
                        setActivePurchase(true);
                        if (adapter != null) adapter.notifyDataSetChanged();
                    }
                };
                billingClient.acknowledgePurchase(acknowledgePurchaseParams, listener);
            }
        }
    }

    /**
     * Any exception, for example from a null activity after the fragment detaches, is caught and
     * printed.
     */
    private void hideKeyboard() {
        try {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(binding.inputSearch.getWindowToken(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Closes the search overlay and resets search state. When the suggestions panel is showing,
     * the container shrinks in a circle centred on the close button, from max(width, height) down
     * to 0, and is hidden at the end; otherwise both containers are hidden at once.
     */
    private void hideSearch() {
        binding.textNothingFound.setVisibility(View.GONE);
        binding.textNothingHint.setVisibility(View.GONE);
        int cx = (binding.buttonCloseSearch.getRight()) - (binding.buttonCloseSearch.getWidth() / 2);
        int cy = binding.buttonCloseSearch.getTop() + binding.buttonCloseSearch.getHeight() / 2;
        if (binding.containerSearchBottom.getVisibility() != View.VISIBLE) {
            binding.containerSearchBottom.setVisibility(View.GONE);
            binding.containerSearch.setVisibility(View.GONE);
        } else {
            int finalRadius = Math.max(binding.containerSearch.getWidth(), binding.containerSearch.getHeight());
            Animator anim = ViewAnimationUtils.createCircularReveal(binding.containerSearch, cx, cy, finalRadius, 0);
            anim.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {
                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    binding.containerSearch.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationCancel(Animator animator) {
                }

                @Override
                public void onAnimationRepeat(Animator animator) {
                }
            });
            anim.setInterpolator(new AccelerateDecelerateInterpolator());
            anim.start();
        }

        // Clearing the text also runs the watcher: onTextChanged drops any pending filter, and an
        // empty text is below the three-character threshold, so nothing new is posted.
        if (adapter != null) adapter.cancelFilter();
        binding.inputSearch.setText("");
        hideKeyboard();
        makeStatusBarDark();
        // Restores the panel that hideSuggests left at alpha 0 and GONE, so the next showSearch
        // starts with suggestions visible.
        binding.containerSearchBottom.setAlpha(1);
        binding.containerSearchBottom.setVisibility(View.VISIBLE);
        binding.buttonSearchAction.setImageResource(R.drawable.ic_search_white);
    }

    /**
     * Fades the suggestions panel out over 200 ms, and only at the end hides it and stops the
     * search container taking focus and clicks, so it does not block touches while hidden.
     */
    private void hideSuggests() {
        makeStatusBarDark();
        binding.containerSearchBottom.animate().alpha(0).setDuration(200).withEndAction(new Runnable() {
            @Override
            public void run() {
                binding.containerSearchBottom.setVisibility(View.GONE);
                binding.containerSearch.setFocusable(false);
                binding.containerSearch.setClickable(false);
            }
        }).start();
    }

    /**
     * Builds a new billing client on each call; purchase updates are only logged here. Purchases
     * are read through checkPurchases once setup reports OK, and not when setup fails.
     */
    private void initBilling() {
        PurchasesUpdatedListener purchasesUpdatedListener = (billingResult, list) -> {
            Timber.e("dc fragment listener trigger");
        };
        billingClient = BillingClient.newBuilder(getContext()).enablePendingPurchases().setListener(purchasesUpdatedListener).build();
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    checkPurchases(getContext());
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                Timber.e("dc fragment disconnect");
            }
        });
    }

    /**
     * Attaches the database listener once per view: while an adapter exists the listener attached
     * earlier is still live and the call returns, and after onDestroyView clears the adapter it
     * attaches again.
     */
    private void initFb() {
        loadTime = System.currentTimeMillis();
        if (adapter != null) return;
        FirebaseDatabase database = FirebaseDatabase.getInstance();
        DatabaseReference myRef = database.getReference("packs");
        packsQuery = myRef.orderByKey();
        packsListener = packsQuery.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // Rebuilt from scratch on every data change, so a changed pack in the database
                // replaces the whole list.
                List<Preset> presets = new ArrayList<>();
                List<String> links = new ArrayList<>();
                final Gson gson = new Gson();
                int count = 0;
                for (DataSnapshot snapshot : dataSnapshot.getChildren()) {
                    Timber.i("item %s", snapshot.getValue().toString());
                    Preset preset = snapshot.getValue(Preset.class);
                    // skip null or disabled entries
                    if (preset == null || !preset.isEnabled()) {
                        Timber.e("item disabled or null. aborting");
                        continue;
                    }
                    presets.add(preset);
                    links.add(snapshot.getRef().toString());
                    // Sums presets over enabled packs only; packs holding 10 and 15 presets store
                    // 25 below.
                    count += preset.getPresetCount();
                }

                RecyclerView recyclerView = binding.recyclerView;
                RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getContext());
                recyclerView.setHasFixedSize(true);
                recyclerView.setLayoutManager(layoutManager);

                // Children arrive in key order and are then re-sorted ascending by getOrder;
                // orders 2, 0, 1 become 0, 1, 2, and equal orders keep key order because the sort
                // is stable.
                Collections.sort(presets, (o1, o2) -> Integer.compare(o1.getOrder(), o2.getOrder()));

                adapter = new PresetsAdapter(presets, links);
                adapter.setPremium(activePurchase);
                // Opening a pack hides the keyboard first, then passes the item as Gson JSON
                // together with the current premium flag.
                adapter.setListener((item, link) -> {
                    Timber.i("dice clicked %s", item.getNameRu());
                    binding.inputSearch.clearFocus();
                    hideKeyboard();
                    AnalyticsManager.logSelectItem(item, activePurchase);
                    PresetInfoActivity.show(getContext(), gson.toJson(item), activePurchase);

                });
                recyclerView.setAdapter(adapter);
                // Only fades the progress overlay; its visibility is unchanged.
                binding.containerProgress.animate().alpha(0).setDuration(300).setInterpolator(new AccelerateDecelerateInterpolator()).start();
                Timber.i("success %s %s", presets.size(), count);

                Guru.putInt("PREFS_PRESETS_COUNT", count);

                binding.inputSearch.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                        // Cancels the filter posted for the previous keystroke, so fast typing
                        // runs only one filter, for the final text.
                        handler.removeCallbacksAndMessages(null);
                    }

                    @Override
                    public void afterTextChanged(Editable editable) {
                        // Texts shorter than three characters post nothing, so the list keeps its
                        // last filter. For "sun" the filter runs 300 ms after the last key, with
                        // the list faded out, then scrolls to the top and fades back in.
                        if (editable.length() >= 3) {
                            handler.postDelayed(() -> {
                                Timber.i("result changed text %s", editable.toString());
                                binding.recyclerView.animate().alpha(0).setDuration(200).withEndAction(() -> {
                                    adapter.getFilter().filter(editable.toString());
                                    binding.recyclerView.getLayoutManager().scrollToPosition(0);
                                    binding.recyclerView.animate().alpha(1).setDuration(200).setStartDelay(100).withEndAction(new Runnable() {
                                        @Override
                                        public void run() {
                                            // Checked after the fade-in ends; an empty result
                                            // shows both nothing-found texts, and any match hides
                                            // them.
                                            int textVisibility = adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE;
                                            binding.textNothingFound.setVisibility(textVisibility);
                                            binding.textNothingHint.setVisibility(textVisibility);
                                        }
                                    }).start();
                                }).start();
                            }, 300);
                        }
                    }
                });
                // Returning false lets the editor's default action handling continue after the
                // query is saved as a recent search.
                binding.inputSearch.setOnEditorActionListener((v, actionId, event) -> {
                    hideKeyboard();
                    hideSuggests();
                    AppSettings.addRecentString(binding.inputSearch.getText().toString());
                    return false;
                });

                AnalyticsManager.logPresetsLoading(System.currentTimeMillis() - loadTime);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                Timber.i("onData cancel");
                // A failed load still clears the progress overlay, and no adapter is built, so a
                // later initFb call attaches again.
                binding.containerProgress.animate().alpha(0).setDuration(300).setInterpolator(new AccelerateDecelerateInterpolator()).start();
                AnalyticsManager.logPresetsLoadingFailure(databaseError.getCode() + " - " + databaseError.getMessage()
                        + ". " + databaseError.getDetails());
            }
        });
    }

    /**
     * Animates from light_black to black over 200 ms, applying each interpolated ARGB value to
     * both the input bar and the status bar so they change together; it pairs with hideSuggests.
     */
    private void makeStatusBarDark() {
        int colorFrom = getResources().getColor(R.color.light_black);
        int colorTo = getResources().getColor(R.color.black);
        ValueAnimator colorAnim = ValueAnimator.ofObject(new ArgbEvaluator(), colorFrom, colorTo);
        colorAnim.setDuration(200);
        colorAnim.addUpdateListener(animation -> {
            binding.containerInput.setBackgroundColor((int) animation.getAnimatedValue());
            getActivity().getWindow().setStatusBarColor((int) animation.getAnimatedValue());
        });
        colorAnim.start();
    }

    /**
     * Reverse of makeStatusBarDark, used when the suggestions panel opens.
     */
    private void makeStatusBarLight() {
        int colorFrom = getResources().getColor(R.color.black);
        int colorTo = getResources().getColor(R.color.light_black);
        ValueAnimator colorAnim = ValueAnimator.ofObject(new ArgbEvaluator(), colorFrom, colorTo);
        colorAnim.setDuration(200);

        colorAnim.addUpdateListener(animation -> {
            binding.containerInput.setBackgroundColor((int) animation.getAnimatedValue());
            getActivity().getWindow().setStatusBarColor((int) animation.getAnimatedValue());
        });
        colorAnim.start();
    }

    /**
     * Toggles on the panel's current visibility: visible means close the suggestions and show the
     * search icon, hidden means open them and show the back icon.
     */
    private void onSearchActionClick() {
        if (binding.containerSearchBottom.getVisibility() == View.VISIBLE) {
            binding.buttonSearchAction.setImageResource(R.drawable.ic_search_white);
            hideKeyboard();
            hideSuggests();
        } else {
            binding.buttonSearchAction.setImageResource(R.drawable.ic_back);
            showKeyboard();
            showSuggests();
        }
    }

    /**
     * Billing callbacks can arrive after the fragment has detached, and the steps below need the
     * activity, so the call is dropped unless it is attached.
     */
    private void setActivePurchase(boolean activePurchase) {
        if (getActivity() == null || getContext() == null || getContext().getPackageName() == null || !isAdded()) {
            return;
        }
        PresetsFragment.this.activePurchase = activePurchase;
        Timber.i("wise setActivePurchase %s", activePurchase);
        if (adapter != null) {
            adapter.setPremium(activePurchase);
        }
        // show discount screen and banner for free users
        if (!activePurchase) {
            long latestShowDate = AppSettings.getDiscountShowDate();
            Timber.i("wise latest show date millis");
            if (latestShowDate == 0) {
                AppSettings.setDiscountShowDate(System.currentTimeMillis());
            } else {
                long delta = System.currentTimeMillis() - latestShowDate;
                long hoursPassed = delta / (1000 * 60 * 60);
                long hoursToCompare = AppSettings.getDiscountHours();
                Timber.i("wise hoursPaassed %s hours %s", hoursPassed, hoursToCompare);
                if (hoursPassed >= hoursToCompare) {
                    AppSettings.setDiscountShowDate(System.currentTimeMillis());
                    startActivity(new Intent(getActivity(), SubscriptionsActivity.class));
                }
            }

            // show banner only after N times
            int bannerShowStartIndex = AppSettings.getBannerShowStartIndex();
            int currentBannerCount = AppSettings.getBannerShownTimes();
            int nextBannerCount = currentBannerCount + 1;
            Timber.i("banner wise start from %s current %s will %s", bannerShowStartIndex, currentBannerCount, nextBannerCount);
            // The counter counts free checks up to the start index. With index 3, the checks at
            // counts 0, 1 and 2 raise it to 3, and every later free check shows the banner with
            // the counter left at 3. With index 0 the banner never shows.
            if (bannerShowStartIndex == 0 || currentBannerCount < bannerShowStartIndex) {
                AppSettings.setBannerShownTimes(nextBannerCount);
            } else {
                // The cast fails if the host activity is not a NavigationActivity; that failure is
                // caught and the banner is skipped.
                try {
                    ((NavigationActivity) getActivity()).showBanner();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Focuses the input first, because SHOW_IMPLICIT only shows the keyboard for a focused view.
     */
    private void showKeyboard() {
        try {
            binding.inputSearch.requestFocus();
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(binding.inputSearch, InputMethodManager.SHOW_IMPLICIT);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the search overlay with a circle centred on the search button. The radius is the
     * container's diagonal, so the circle reaches the far corner: a 1080 x 200 container gives
     * about 1098.
     */
    private void showSearch() {
        binding.containerSearch.setVisibility(View.INVISIBLE);
        int cx = (binding.buttonSearch.getRight()) - (binding.buttonSearch.getWidth() / 2);
        int cy = binding.buttonSearch.getTop() + binding.buttonSearch.getHeight() / 2;
        int finalRadius = (int) Math.hypot(binding.containerSearch.getWidth(), binding.containerSearch.getHeight());
        Animator anim = ViewAnimationUtils.createCircularReveal(binding.containerSearch, cx, cy, 0, finalRadius);
        binding.containerSearch.setVisibility(View.VISIBLE);
        anim.setInterpolator(new AccelerateDecelerateInterpolator());
        anim.start();

        // While the input has focus the window keeps the soft keyboard visible.
        binding.inputSearch.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus)
                getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        });
        showKeyboard();
        showSuggests();
    }

    /**
     * Recent searches are stored as one semicolon-separated string: "sun;film" gives two rows.
     * When nothing is stored, five default strings from resources are used, and a new
     * RecentAdapter is built on each call.
     */
    private void showSuggests() {
        makeStatusBarLight();
        binding.containerSearchBottom.animate().alpha(1f).setDuration(200).withStartAction(() -> {
            binding.containerSearchBottom.setVisibility(View.VISIBLE);
            binding.containerSearch.setFocusable(true);
            binding.containerSearch.setClickable(true);
        }).start();
        String saved = AppSettings.getRecentString();
        if (saved.equals("")) {
            saved = getString(R.string.search_recent_1) + ";" + getString(R.string.search_recent_2) + ";"
                    + getString(R.string.search_recent_3) + ";" + getString(R.string.search_recent_4) + ";" + getString(R.string.search_recent_5);
        }
        String[] items = saved.split(";");
        RecentAdapter recentAdapter = new RecentAdapter(items, v -> {
            try {
                String text = ((TextView) v).getText().toString();
                // Setting the text runs the search watcher, so a suggestion of three or more
                // characters filters the list 300 ms later.
                binding.inputSearch.setText(text);
                binding.inputSearch.setSelection(binding.inputSearch.getText().toString().length());
                hideKeyboard();
                hideSuggests();
                binding.buttonSearchAction.setImageResource(R.drawable.ic_search_white);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        binding.recyclerSuggests.setHasFixedSize(true);
        binding.recyclerSuggests.setLayoutManager(new LinearLayoutManager(getActivity()));
        binding.recyclerSuggests.setAdapter(recentAdapter);
        binding.buttonSearchAction.setImageResource(R.drawable.ic_back);
    }

    /**
     * Reads subscriptions and one-time purchases in parallel. Any acknowledged purchase in either
     * list makes the user premium at once. Unacknowledged purchases are only logged.
     */
    public void checkPurchases(Context context) {
        QueryPurchasesParams queryPurchasesParams = QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.SUBS).build();
        QueryPurchasesParams queryPurchasesParamsInApp = QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.INAPP).build();
        // free-user prompts run once per check, after both queries have answered OK with no active purchase
        final int[] answered = {0};
        final boolean[] found = {false};
        billingClient.queryPurchasesAsync(queryPurchasesParams, new PurchasesResponseListener() {
            @Override
            public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> list) {
                for (Purchase purchase : list) {
                    if (!purchase.isAcknowledged()) {
                        Timber.i("dc acknowledging INAPP");
                    } else {
                        Timber.i("dc found active purchase in INAPPS");
                        found[0] = true;
                        setActivePurchase(true);
                        if (adapter != null) adapter.notifyDataSetChanged();
                    }
                }
                // Because of short-circuiting, only OK answers are counted, and only the second OK
                // answer with nothing found takes the free path. If either query fails, the count
                // never reaches 2 and the free prompts are skipped for this check.
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK
                        && ++answered[0] == 2 && !found[0]) setActivePurchase(false);

            }
        });
        billingClient.queryPurchasesAsync(queryPurchasesParamsInApp, new PurchasesResponseListener() {
            @Override
            public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> list) {
                for (Purchase purchase : list) {
                    if (!purchase.isAcknowledged()) {
                        Timber.i("dc acknowledging SUB");
                    } else {
                        Timber.i("dc found active purchase in SUBS");
                        found[0] = true;
                        setActivePurchase(true);
                        if (adapter != null) adapter.notifyDataSetChanged();
                    }
                }
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK
                        && ++answered[0] == 2 && !found[0]) setActivePurchase(false);
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent; the root is returned for the fragment manager to attach.
        binding = ActivityMainBinding.inflate(getLayoutInflater());
        // Posted, so the search container is hidden on a later main-thread turn instead of during
        // inflation.
        binding.containerSearch.post(() -> {
            binding.containerSearch.setVisibility(View.GONE);
        });

        return binding.getRoot();
    }

    @Override
    public void onResume() {

        // A ready client re-reads purchases on each resume, so a purchase made on another screen
        // takes effect on return; a client that exists but is not ready is rebuilt. With no
        // client, nothing runs here.
        if (billingClient != null && billingClient.isReady()) {
            checkPurchases(getContext());
        } else if (billingClient != null) {
            initBilling();
        }

        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();


        // Listeners are set again on every start. Search stays hidden unless the settings enable
        // it.
        binding.buttonMore.setOnClickListener(view -> {
            startActivity(new Intent(getContext(), SettingsActivity.class));
        });

        binding.buttonSearch.setOnClickListener(view -> showSearch());
        binding.buttonCloseSearch.setOnClickListener(view -> hideSearch());
        binding.buttonSearch.setVisibility(AppSettings.isSearchEnabled() ? View.VISIBLE : View.GONE);

        binding.buttonSearchAction.setOnClickListener(view -> onSearchActionClick());
        // Fills the input with the suggestion, puts the cursor at the end and closes the
        // suggestions, the same way a recent-search row does.
        binding.textSuggest.setOnClickListener(view -> {
            binding.inputSearch.setText(binding.textSuggest.getText());
            binding.inputSearch.setSelection(binding.textSuggest.getText().toString().length());
            hideKeyboard();
            hideSuggests();
            binding.buttonSearchAction.setImageResource(R.drawable.ic_back);
        });

        // Both run on every start; initFb returns early while the current view already has its
        // adapter.
        initBilling();
        initFb();

    }

    @Override
    public void onDestroyView() {
        // The next view loads the list again, with its own adapter and search watcher.
        if (packsListener != null) packsQuery.removeEventListener(packsListener);
        // Clearing the adapter is what lets initFb attach the listener again for the next view.
        adapter = null;
        super.onDestroyView();
    }
}
