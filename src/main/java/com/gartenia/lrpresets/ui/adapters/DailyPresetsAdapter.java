/*
 * Binds a list of presets to cards that show a localized title, a reformatted creation date, a
 * "free" or "brand new" label and a rounded preview image that Glide loads from Firebase Storage
 * by preset id. Each card starts with a progress overlay. Once the preview arrives, the overlay
 * fades out and only then does the card accept clicks. A click hands the preset and the metaData
 * entry at the same position to the listener, so the two lists must stay index-aligned.
 */
package com.gartenia.lrpresets.ui.adapters;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.gartenia.lrpresets.R;
import com.gartenia.lrpresets.model.AppSettings;
import com.gartenia.lrpresets.model.Preset;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import timber.log.Timber;

public class DailyPresetsAdapter extends RecyclerView.Adapter<DailyPresetsAdapter.ViewHolder> {

    /**
     * One card per element; getItemCount returns its size and onBindViewHolder reads it by adapter
     * position.
     */
    private List<Preset> data;
    /**
     * Read with the same position as data on click, so it needs at least as many entries as data
     * or the click throws IndexOutOfBoundsException.
     */
    private List<String> metaData;
    private OnPresetClickListener listener;
    /**
     * Output pattern: full weekday name, day of month without padding, then full month name, in
     * the default locale.
     */
    private DateFormat dateFormat = new SimpleDateFormat("EEEE, d MMMM");
    /**
     * Parses timestamps with milliseconds in which the T and the trailing Z are quoted, so they
     * are matched as literal letters.
     */
    private DateFormat generalDateFormat = new SimpleDateFormat("yyyy-MM-dd\'T\'HH:mm:ss.SSS\'Z\'");

    public DailyPresetsAdapter(List<Preset> data, List<String> metaData) {
        this.data = data;
        this.metaData = metaData;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int myPosition) {
        String subtitle = holder.itemView.getContext().getString(R.string.preset_pack_details_subtitle);
        Preset preset = data.get(myPosition);

        String description = preset.getDescriptionLocalized();
        String title = preset.getNameLocalized();

        // The label is shown only for free presets, and only then is its tint set from the color
        // string in AppSettings.
        holder.textFree.setVisibility(preset.isFree() ? View.VISIBLE : View.GONE);
        if (holder.textFree.getVisibility() == View.VISIBLE) {
            holder.textFree.setText(R.string.label_free);
            holder.textFree.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(AppSettings.getFreeColor())));
        }

        holder.textTitle.setText(title);
        try {
            // Double quotes are stripped first so a JSON-quoted value still parses. Any failure,
            // including a null createdDate, leaves the date blank instead of breaking the bind.
            Date date = generalDateFormat.parse(preset.getCreatedDate().replaceAll("\"",""));
            holder.textDate.setText(dateFormat.format(date));
        } catch (Exception e) {
            holder.textDate.setText("");
            e.printStackTrace();
        }
        // Runs after the free check, so for a brand-new preset this text wins and the label shows
        // even when the preset is not free.
        if (preset.isBrandNew()) {
            holder.textFree.setVisibility(View.VISIBLE);
            holder.textFree.setText(R.string.pack_brand_new_text);
        }

        // A recycled card drops its previous preset's click and fade, and shows its overlay until
        // this preview has loaded.
        holder.itemView.setOnClickListener(null);
        holder.containerProgress.animate().cancel();
        holder.containerProgress.setAlpha(1f);

        FirebaseStorage storage = FirebaseStorage.getInstance();
        // The preview is "<id>.jpg" under the pack preview folder, so the id must match the stored
        // file name.
        StorageReference ref = storage.getReference("/1.0/packs/images/preview/").child(String.format("%s.jpg", preset.getId()));

        Timber.i("dc loading item %s %s", myPosition, ref.getPath());

        // Center-crop is applied first so the 32 px corner rounding lands on the cropped bounds.
        Glide
                .with(holder.itemView.getContext())
                .load(ref)
                .transform(new CenterCrop(), new RoundedCorners(32))
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        Timber.e("dc loading failed %s", myPosition);
                        e.printStackTrace();
                        // Returning false lets Glide go on with its default failure handling on
                        // the target. The overlay stays and the card never becomes clickable.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        Timber.e("dc ready %s", myPosition);

                        // After the 250 ms fade the click listener is installed, so a tap during
                        // loading does nothing.
                        holder.containerProgress
                                .animate()
                                .alpha(0f)
                                .setDuration(250)
                                .setInterpolator(new AccelerateDecelerateInterpolator())
                                .withEndAction(() -> {
                                    holder.itemView.setOnClickListener(view -> {
                                        // The field is read at click time, so a listener set after
                                        // binding still takes effect; with none set, clicks are
                                        // ignored.
                                        if (listener != null) {
                                            listener.onPresetClick(preset, metaData.get(myPosition));
                                        }
                                    });
                                })
                                .start();
                        return false;
                    }
                })
                .into(holder.image);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The inflated view is not attached here, because RecyclerView attaches it itself.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_preset_daily, parent, false));
    }

    public void setListener(OnPresetClickListener listener) {
        this.listener = listener;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        TextView textTitle;
        TextView textDate;
        View containerProgress;
        TextView textFree;
        ImageView image;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            containerProgress = itemView.findViewById(R.id.container_progress);
            textTitle = itemView.findViewById(R.id.text_tutorial);
            textDate = itemView.findViewById(R.id.text_date);
            textFree = itemView.findViewById(R.id.text_free);
            image = itemView.findViewById(R.id.image_preview);
        }
    }

    /**
     * Receives the clicked preset together with the metaData string that sits at its position.
     */
    public interface OnPresetClickListener {
        void onPresetClick(Preset preset, String metaData);
    }
}
