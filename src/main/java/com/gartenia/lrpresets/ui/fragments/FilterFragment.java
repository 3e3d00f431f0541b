/*
 * Shows an add button that opens ApplyFilterActivity, plus an add-photo hint that is visible until
 * the button has been pressed. AppSettings records that press and is read again each time the view
 * is created.
 */
package com.gartenia.lrpresets.ui.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.gartenia.lrpresets.databinding.FilterFragmentBinding;
import com.gartenia.lrpresets.model.AppSettings;
import com.gartenia.lrpresets.ui.activities.ApplyFilterActivity;

public class FilterFragment extends Fragment {
    private FilterFragmentBinding binding;

    private void onAddClick() {
        // The hint is hidden at once as well as recorded, so it goes away without waiting for the
        // view to be created again.
        binding.textAddPhoto.setVisibility(View.GONE);
        AppSettings.setAddPhotoClicked();
        startActivity(new Intent(getActivity(), ApplyFilterActivity.class));
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FilterFragmentBinding.inflate(inflater, container, false);
        binding.buttonAdd.setOnClickListener(view -> onAddClick());
        // Reads the text from the freshly inflated button, so the "+ " prefix is added once per
        // view.
        binding.buttonAdd.setText(String.format("+ %s", binding.buttonAdd.getText().toString()));
        binding.textAddPhoto.setVisibility(AppSettings.isAddPhotoClicked() ? View.GONE : View.VISIBLE);

        return binding.getRoot();
    }


}
