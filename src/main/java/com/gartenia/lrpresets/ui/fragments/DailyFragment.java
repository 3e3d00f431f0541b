/*
 * Shows the presets under the daily node of the Firebase Realtime Database in a vertical list.
 * onCreateView inflates the layout and attaches a value listener. Each snapshot is turned into its
 * enabled presets, ordered by their order field, and passed with their database refs to a new
 * DailyPresetsAdapter; then the progress overlay fades out. Tapping a row logs the preset and
 * opens PresetInfoActivity with the preset as Gson JSON. onDestroyView detaches the listener
 * stored by initFb, so initFb must have run first.
 */
package com.gartenia.lrpresets.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.Gson;
import com.gartenia.lrpresets.databinding.DailyFragmentBinding;
import com.gartenia.lrpresets.model.Preset;
import com.gartenia.lrpresets.ui.activities.PresetInfoActivity;
import com.gartenia.lrpresets.ui.adapters.DailyPresetsAdapter;
import com.gartenia.lrpresets.util.AnalyticsManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import timber.log.Timber;

public class DailyFragment extends Fragment {
    private DailyFragmentBinding binding;
    private DailyPresetsAdapter adapter;
    /**
     * Kept so that onDestroyView can detach exactly the listener that initFb attached.
     */
    private Query query;
    private ValueEventListener listener;

    private void initFb() {
        // addValueEventListener fires once on attach and again on every change, until the view is
        // destroyed. Each call rebuilds the layout manager and adapter from scratch.
        query = FirebaseDatabase.getInstance().getReference("daily").orderByKey();
        listener = query.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                Timber.i("onData change");
                final List<Preset> presets = new ArrayList<>();
                final List<String> refs = new ArrayList<>();

                final Gson gson = new Gson();
                int count = 0;

                Preset preset;
                for (DataSnapshot item : dataSnapshot.getChildren()) {
                    Timber.i("item %s", item.getValue().toString());
                    preset = null;
                    // A child that cannot be mapped to Preset has its stack trace printed and is
                    // skipped, the same as a disabled one.
                    try {
                        preset = item.getValue(Preset.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    if (preset != null && preset.isEnabled()) {
                        presets.add(preset);
                        refs.add(item.getRef().toString());
                        // count totals the preset counts of the kept presets and is used only in
                        // the log line.
                        count += preset.getPresetCount();
                    } else
                        Timber.e("item disabled or null. aborting");
                }

                final RecyclerView recyclerView = binding.recyclerView;
                LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
                recyclerView.setHasFixedSize(true);
                recyclerView.setLayoutManager(layoutManager);
                // Ascending by the order field. Collections.sort is stable, so equal orders keep
                // the key order from orderByKey. Each ref follows its preset into that order.
                final List<Preset> keyOrder = new ArrayList<>(presets);
                Collections.sort(presets, (o1, o2) -> Integer.compare(o1.getOrder(), o2.getOrder()));
                final List<String> sortedRefs = new ArrayList<>();
                // Example: presets [P, Q] with refs [r1, r2] and orders 5 and 2 sort to [Q, P],
                // and the refs become [r2, r1].
                for (Preset item : presets) sortedRefs.add(refs.get(keyOrder.indexOf(item)));
                adapter = new DailyPresetsAdapter(presets, sortedRefs);
                adapter.setListener(new DailyPresetsAdapter.OnPresetClickListener() {
                    @Override
                    public void onPresetClick(Preset preset, String baseUrl) {
                        AnalyticsManager.logDailyPreset(preset);
                        // The preset is passed to the activity serialized by the Gson created for
                        // this snapshot.
                        PresetInfoActivity.show(getContext(), gson.toJson(preset), true, true);

                    }
                });
                recyclerView.setAdapter(adapter);

                // Only alpha changes, so the overlay stays in the layout, fully transparent.
                binding.containerProgress.animate().alpha(0f).setDuration(300).setInterpolator(new AccelerateDecelerateInterpolator()).start();
                Timber.i("success %s %s", presets.size(), count);
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
                Timber.i("onData cancel");
                // A cancelled read still hides the overlay and leaves whatever list was set
                // before, if there was one.
                binding.containerProgress.animate().alpha(0f).setDuration(300).setInterpolator(new AccelerateDecelerateInterpolator()).start();
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DailyFragmentBinding.inflate(inflater, container, false);
        initFb();
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        // Stops later snapshots from touching a binding whose view is gone.
        query.removeEventListener(listener);
        super.onDestroyView();
    }
}
