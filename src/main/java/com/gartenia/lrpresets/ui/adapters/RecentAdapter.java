/*
 * Shows a fixed array of strings as rows of ItemRecentSearchBinding. Binding a row sets its text
 * and attaches the one shared click listener to the row's text view, so the listener tells rows
 * apart by the view it receives, not by position.
 */
package com.gartenia.lrpresets.ui.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.gartenia.lrpresets.databinding.ItemRecentSearchBinding;

/**
 * Search suggestions, one text row each. A tap hands the row's TextView to the listener.
 */
public class RecentAdapter extends RecyclerView.Adapter<RecentAdapter.ViewHolder> {

    /**
     * Kept as given; its length is the item count, and rows read it on every bind.
     */
    private final String[] items;
    private final View.OnClickListener listener;

    public RecentAdapter(String[] items, View.OnClickListener listener) {
        this.items = items;
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(ItemRecentSearchBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.binding.textSuggest.setText(items[position]);
        // Set again on every bind, so recycled rows keep the same listener.
        holder.binding.textSuggest.setOnClickListener(listener);
    }

    @Override
    public int getItemCount() {
        return items.length;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ItemRecentSearchBinding binding;

        public ViewHolder(ItemRecentSearchBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
