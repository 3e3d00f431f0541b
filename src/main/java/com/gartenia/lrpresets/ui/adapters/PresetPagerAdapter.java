/*
 * Pages through the presets of one pack, one page for each name in the pack's semicolon-separated
 * presets string. Each page stacks an "after" image over a "before" image, both loaded from
 * Firebase Storage by name. Holding a finger on the after image fades it out after a short delay
 * to reveal the before image, and releasing fades it back. The hold count kept in AppSettings
 * hides the usage hint once it reaches the configured number. The button opens the page's DNG for
 * free packs or premium users and otherwise asks to get the pack; the listener is called without a
 * null check, so it must be set before any button is tapped.
 */
package com.gartenia.lrpresets.ui.adapters;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.gartenia.lrpresets.R;
import com.gartenia.lrpresets.model.AppSettings;
import com.gartenia.lrpresets.model.Preset;

public class PresetPagerAdapter extends RecyclerView.Adapter<PresetPagerAdapter.ViewHolder> {

    private Preset preset;
    private OnActionClickListener listener;
    private boolean premium = false;
    private boolean hidePresetPosition = false;
    /**
     * Shared by all pages and bound to the looper of the thread that creates the adapter; both
     * hide and show go through it.
     */
    private Handler handler = new Handler();

    public PresetPagerAdapter(Preset preset) {
        this.preset = preset;
    }

    @Override
    public int getItemCount() {
        // Null or empty gives 0 pages; "a;b;c" gives 3. A trailing separator adds no page, because
        // split drops trailing empty strings.
        return preset.getPresets() == null || preset.getPresets().equals("") ? 0 : preset.getPresets().split(";").length;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_preset_detail, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int myPosition) {

        // Split again on every bind, so names lines up with the count from getItemCount as long as
        // the string is unchanged.
        String[] names = preset.getPresets().split(";");

        FirebaseStorage storage = FirebaseStorage.getInstance();
        // The before and after JPEGs and the DNG share the preset name and differ only in folder
        // and extension.
        StorageReference refBefore = storage.getReference().child(String.format("/1.0/presets/images/before/%s.jpg", names[myPosition]));
        StorageReference refAfter = storage.getReference().child(String.format("/1.0/presets/images/after/%s.jpg", names[myPosition]));
        StorageReference refDng = storage.getReference().child(String.format("/1.0/presets/dng/%s.dng", names[myPosition]));

        // A recycled page shows its overlay again until this after image has loaded.
        holder.progress.animate().cancel();
        // A recycled page may have a faded or hidden overlay, so both alpha and visibility are
        // restored.
        holder.progress.setAlpha(1f);
        holder.progress.setVisibility(View.VISIBLE);

        // Both images on a page use these options: center-crop at high priority.
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .priority(Priority.HIGH);

        Glide
                .with(holder.itemView.getContext())
                .setDefaultRequestOptions(options)
                .load(refBefore)
                .into(holder.imageBefore);
        Glide
                .with(holder.itemView.getContext())
                .setDefaultRequestOptions(options)
                .load(refAfter)
                .addListener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {

                        // The overlay fades over 250 ms and is then removed from layout; if the
                        // after image fails, the overlay stays.
                        holder.progress
                                .animate()
                                .alpha(0f)
                                .setDuration(250)
                                .setInterpolator(new AccelerateDecelerateInterpolator())
                                .withEndAction(() -> holder.progress.setVisibility(View.GONE))
                                .start();
                        return false;
                    }
                })
                .into(holder.imageAfter);

        // Resets a recycled page whose after image may still be faded, and drops any pending hide.
        showImage(holder.imageAfter);

        if (preset.isFree() || premium) {
            holder.button.setText(R.string.preset_pack_details_open_button_title);
            // The file name joins the non-localized pack name and the entry; a pack named "Pack"
            // with entry "p1" gives "Pack_p1.dng".
            holder.button.setOnClickListener(view -> listener.onOpenClicked(refDng, String.format("%s_%s.dng", preset.getName(), names[myPosition])));
        } else {
            holder.button.setText(R.string.preset_pack_details_get_button_title);
            holder.button.setOnClickListener(view -> listener.onGetClicked());
        }

        // With the position hidden, every page shows only the pack name; otherwise pages are
        // numbered from 1.
        if (hidePresetPosition) {
            holder.textPosition.setText(String.format("%s", preset.getNameLocalized()));
        } else {
            holder.textPosition.setText(String.format("%s %s", preset.getNameLocalized(), myPosition + 1));
        }

        // Returning true consumes every touch, so the after image gets no click of its own.
        holder.imageAfter.setOnTouchListener((view, event) -> {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // A release or cancel within 333 ms of the press cancels the pending hide, so
                    // a quick tap never fades the image.
                    hideImage(holder.imageAfter, holder.textHint);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    showImage(holder.imageAfter);
                    break;
            }
            return true;
        });

        // The hint shows until the stored hold count reaches the threshold.
        holder.textHint.setVisibility(AppSettings.getHoldClickedCount() >= AppSettings.getHoldActionsCount() ? View.GONE : View.VISIBLE);
        if (holder.textHint.getVisibility() == View.VISIBLE) {
            holder.textHint.postDelayed(() -> {
                holder.textHint.invalidate();
            }, 200);
        }
    }

    /**
     * After 333 ms the after image fades over 100 ms. Each completed fade adds one to the stored
     * hold count.
     */
    private void hideImage(ImageView after, TextView hint) {
        handler.postDelayed(() -> {
            after
                    .animate()
                    .alpha(0f)
                    .withEndAction(() -> {
                        AppSettings.setHoldClickedCount(AppSettings.getHoldClickedCount() + 1);
                        // The test is equality, so the hint fades out only on the hold that brings
                        // the count to the threshold.
                        if (AppSettings.getHoldClickedCount() == AppSettings.getHoldActionsCount()) {
                            hint
                                    .animate()
                                    .alpha(0f)
                                    .setDuration(250)
                                    .setInterpolator(new AccelerateDecelerateInterpolator())
                                    .withEndAction(() -> hint.setVisibility(View.GONE))
                                    .start();
                        }
                    })
                    .setDuration(100)
                    .start();
        }, 333);
    }

    private void showImage(ImageView imageView) {
        // Passing null removes every pending callback on the shared handler, including a hide
        // scheduled by another page.
        handler.removeCallbacksAndMessages(null);
        imageView
                .animate()
                .alpha(1f)
                .setDuration(100)
                .start();
    }

    public void setListener(OnActionClickListener listener) {
        this.listener = listener;
    }

    public void setPremium(boolean premium) {
        this.premium = premium;
    }

    public void setHidePresetPosition(boolean hidePresetPosition) {
        this.hidePresetPosition = hidePresetPosition;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imageAfter, imageBefore;
        MaterialButton button;
        TextView textPosition, textHint;
        CircularProgressIndicator indicator;
        View progress;

        public ViewHolder(View v) {
            super(v);

            progress = v.findViewById(R.id.container_progress);
            textHint = v.findViewById(R.id.image_hint);
            imageAfter = v.findViewById(R.id.after);
            imageBefore = v.findViewById(R.id.before);
            button = v.findViewById(R.id.button_open);
            textPosition = v.findViewById(R.id.text_position);
            indicator = v.findViewById(R.id.indicator);
        }
    }

    /**
     * onOpenClicked receives the DNG reference and a suggested file name; onGetClicked is used
     * when the pack is neither free nor unlocked by premium.
     */
    public interface OnActionClickListener {
        void onOpenClicked(StorageReference refDng, String name);
        void onGetClicked();
    }
}
