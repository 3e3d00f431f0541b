/*
 * Shows a list of presets in a RecyclerView, each row with a title, a count line, a badge and a
 * preview image that Glide loads from a Firebase Storage reference. The adapter holds the full
 * list it was built with and a separate displayed list. Its Filter replaces the displayed list
 * with either a text match or the whole list ordered newest first, and cancelFilter puts the full
 * list back. A string of ids whose previews have arrived is shared across binds, so an already
 * loaded row skips its progress fade. A row becomes clickable only once its preview has loaded,
 * and its clicks go to the listener given to setListener.
 */
package com.gartenia.lrpresets.ui.adapters;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.gartenia.lrpresets.MyApp;
import com.gartenia.lrpresets.R;
import com.gartenia.lrpresets.model.AppSettings;
import com.gartenia.lrpresets.model.Preset;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import timber.log.Timber;

public class PresetsAdapter extends RecyclerView.Adapter<PresetsAdapter.ViewHolder> implements Filterable {

    /**
     * The list the rows are bound from. The filter replaces it with new lists and cancelFilter
     * points it back at initialData, so it is never modified in place here.
     */
    private List<Preset> data;
    /**
     * The full list given at construction. Every search reads from it, and it is the list restored
     * when filtering stops; it starts as the same instance as data.
     */
    private List<Preset> initialData;

    private List<String> metaData;
    private OnPresetClickListener listener;
    private String loaded = "";
    /**
     * True from the first filtering until cancelFilter, and while it is true the brand-new badge
     * is not shown.
     */
    private boolean searching = false;
    /**
     * When true the free badge is hidden. Change it through setPremium so that the rows rebind.
     */
    private boolean isPremium = false;

    public PresetsAdapter(List<Preset> data, List<String> metaData) {
        this.data = data;
        this.initialData = data;
        this.metaData = metaData;
    }

    /**
     * Returns a copy of every preset in initialData, newest createdDate first, and leaves the
     * source list in its order. If either date of a pair fails to parse, its stack trace is
     * printed and the pair compares as equal.
     */
    private List<Preset> findNewPresets() {
        final DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        final List<Preset> result = new ArrayList<>(initialData);
        // newest first
        Collections.sort(result, (o1, o2) -> {
            Date date1, date2;
            try {
                date1 = dateFormat.parse(o1.getCreatedDate());
                date2 = dateFormat.parse(o2.getCreatedDate());
                return date2.compareTo(date1);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return 0;
        });

        return result;

    }

    /**
     * Does a case-insensitive substring match on each preset's toString text and keeps initialData
     * order. An empty query matches every preset, since every string contains the empty string.
     */
    private List<Preset> findPresets(String query) {
        final List<Preset> result = new ArrayList<>();
        for (Preset preset : initialData) {
            if (preset.toString().toLowerCase().contains("spring")) {
                Timber.i("found");
            }
            if (preset.toString().toLowerCase().contains(query.toLowerCase())) {
                result.add(preset);
            }
        }
        return result;
    }

    /**
     * Ends a search: rows rebind from the full list and the brand-new badge can show again.
     */
    public void cancelFilter() {
        this.data = initialData;
        this.searching = false;
        notifyDataSetChanged();
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                searching = true;
                // runs in a background thread
                final FilterResults results = new FilterResults();
                // Any exception is printed and swallowed, which leaves empty results that
                // publishResults turns into an empty list.
                try {
                    // A null constraint leaves the results empty with count 0.
                    if (constraint != null) {
                        Timber.i("results performFiltering %s", constraint.toString());
                        final List<Preset> filteredList;
                        // A constraint equal, ignoring case, to the search_head_button text
                        // returns all presets newest first instead of a text match.
                        if (MyApp.getContext().getString(R.string.search_head_button).toLowerCase().equals(constraint.toString().toLowerCase()))
                            filteredList = findNewPresets();
                        else
                            filteredList = findPresets(constraint.toString());

                        results.values = filteredList;
                        results.count = filteredList.size();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                searching = true;
                // runs on the UI thread
                if (results != null && results.count > 0) {
                    // When count is above zero, values is the List built in performFiltering, so
                    // this cast holds.
                    data = (List<Preset>) results.values;
                    notifyDataSetChanged();

                    Timber.i("results %s", data.size());

                } else {
                    Timber.i("results 0");
                    // Zero matches, null results and failed filtering all show an empty list, not
                    // the full one.
                    data = new ArrayList<>(0);
                    notifyDataSetChanged();
                }

            }
        };
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        String subText = holder.itemView.getContext().getString(R.string.preset_pack_details_subtitle);

        Preset preset = data.get(position);
        String description = preset.getDescriptionLocalized();
        String title = preset.getNameLocalized();

        // loaded holds the ids of the presets whose preview has loaded, as ";a;b;c"
        boolean isLoaded = (loaded + ";").contains(";" + preset.getId() + ";");

        // The free badge shows only for free presets when the user is not premium. Its tint comes
        // from AppSettings as a color string, and Color.parseColor throws if that string is
        // malformed.
        holder.textFree.setVisibility((preset.isFree() && !isPremium) ? View.VISIBLE : View.GONE);
        if (holder.textFree.getVisibility() == View.VISIBLE) {
            holder.textFree.setText(R.string.label_free);
            holder.textFree.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(AppSettings.getFreeColor())));
        }

        holder.textTitle.setText(title);
        subText = holder.itemView.getContext().getString(R.string.preset_pack_details_brand_new_subtitle);

        // The count line formats the preset count into the brand_new_subtitle resource.
        holder.textCount.setText(String.format(subText, preset.getPresetCount()));

        // A brand-new preset reuses the badge view with a white tint. This overrides the free
        // badge and shows even for premium users, but not while a search is active.
        if (preset.isBrandNew() && !searching) {
            holder.textFree.setVisibility(View.VISIBLE);
            holder.textFree.setText(R.string.pack_brand_new_text);
            holder.textFree.setBackgroundTintList(ColorStateList.valueOf(Color.WHITE));

        }

        // A recycled row drops its previous preset's click and fade. Its overlay shows again until
        // this preview has loaded.
        holder.itemView.setOnClickListener(null);
        holder.containerProgress.animate().cancel();
        // Example: with loaded ";a;bc" and id "b", the check looks for ";b;" in ";a;bc;" and finds
        // none, so the delimiters stop "b" from matching inside "bc".
        if (isLoaded)
            holder.containerProgress.setVisibility(View.GONE);
        else {
            holder.containerProgress.setAlpha(1f);
            holder.containerProgress.setVisibility(View.VISIBLE);
        }


        // The preview is the file named by the preset id plus ".jpg" in a fixed storage folder,
        // and its reference is passed to Glide as the model.
        StorageReference ref = FirebaseStorage.getInstance().getReference("/1.0/packs/images/preview/").child(String.format("%s.jpg", preset.getId()));
        Glide.with(holder.itemView.getContext())
                .load(ref)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // Returning false lets Glide handle the failure itself. No click listener
                        // is set here, so the row stays unclickable and its overlay stays up.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        // Records the preset so later binds of it hide the overlay at once.
                        // Repeats are appended, which the contains check tolerates.
                        loaded += ";" + preset.getId();
                        // baseUrl is built from the preset id and handed to the listener together
                        // with the preset.
                        final String baseUrl = String.format("https://presets-db.example/packs/%s", preset.getId());
                        // isLoaded is the value from bind time. A first load fades the overlay
                        // over 250 ms and only then enables the click, while an already loaded
                        // preview enables it at once.
                        if (!isLoaded) {
                            holder.containerProgress.animate().alpha(0f).setDuration(250)
                                    .setInterpolator(new AccelerateDecelerateInterpolator())
                                    .withEndAction(() -> holder.itemView.setOnClickListener(view -> {
                                if (listener != null)
                                    listener.onPresetClick(preset, baseUrl);
                            })).start();
                        } else {
                            holder.itemView.setOnClickListener(view -> {
                                if (listener != null)
                                    listener.onPresetClick(preset, baseUrl);
                            });
                        }

                        // Returning false lets Glide go on to set the drawable on the ImageView.
                        return false;
                    }
                }).into(holder.image);

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_preset, parent, false));
    }

    public void setListener(OnPresetClickListener listener) {
        this.listener = listener;
    }

    /**
     * Rebinds every row so the free badge follows the new state.
     */
    public void setPremium(boolean premium) {
        isPremium = premium;
        notifyDataSetChanged();
    }

    public interface OnPresetClickListener {
        void onPresetClick(Preset preset, String baseUrl);
    }

    /**
     * Holds the row views found by id in item_preset, so binding does not search the view tree
     * each time.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        View containerProgress;
        ImageView image;
        TextView textTitle;
        TextView textFree;
        TextView textCount;

        public ViewHolder(View itemView) {
            super(itemView);
            containerProgress = itemView.findViewById(R.id.container_progress);
            textTitle = itemView.findViewById(R.id.text_tutorial);
            textCount = itemView.findViewById(R.id.text_count);
            textFree = itemView.findViewById(R.id.text_free);
            image = itemView.findViewById(R.id.image_preview);
        }
    }
}
