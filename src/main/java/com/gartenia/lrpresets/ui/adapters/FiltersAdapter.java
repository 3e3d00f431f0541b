/*
 * Shows a strip of filter thumbnails that preview each LUT on a small copy of the user's photo,
 * with position 0 standing for "no filter" and showing the original. For any other position, Glide
 * fetches the LUT image from Firebase Storage into a CustomTarget and displayLut queues a task on
 * a single-thread executor. That task posts to the main thread, where EasyLUT applies the LUT to
 * compressedBitmap and glideLoad shows the result and enables the click. The selection lives in
 * selectedPosition plus the last highlighted views, and checkSelectedColorFilter moves the
 * highlight. setOriginalBitmap must be called before binding so both the original and its
 * thumbnail exist.
 */
package com.gartenia.lrpresets.ui.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.media.ThumbnailUtils;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.gartenia.lrpresets.R;
import com.gartenia.lrpresets.model.MyFilter;

import hu.don.easylut.EasyLUT;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import timber.log.Timber;

public class FiltersAdapter extends RecyclerView.Adapter<FiltersAdapter.ViewHolder> {

    private List<MyFilter> data;
    /**
     * Tasks run one at a time in submission order. Each one only posts to the main thread, so the
     * filtering itself runs on the main thread.
     */
    private ExecutorService executor = Executors.newSingleThreadExecutor();
    private OnFilterClickListener listener;
    /**
     * Shown at position 0 and passed to the listener when that item is clicked.
     */
    private Bitmap originalBitmap;
    private boolean isPremium = false;
    /**
     * These two fields hold the last highlighted check mark and image, so the highlight can be
     * removed when a different holder becomes selected.
     */
    private View lastSelectedMark = null;
    private ImageView lastSelectedView = null;
    /**
     * Adapter position of the highlighted item; it starts at 0, so "none" is selected first.
     */
    private int selectedPosition = 0;
    private Context context;
    /**
     * Per-position number for the title and LUT name. It is read even at position 0, so it must be
     * at least as long as data.
     */
    private ArrayList<Integer> indexes;

    /**
     * 120x120 thumbnail of the original; LUTs are applied to it rather than to the full photo.
     */
    public Bitmap compressedBitmap;

    public FiltersAdapter(Context context, List<MyFilter> data, ArrayList<Integer> indexes) {
        this.data = data;
        this.context = context;
        this.indexes = indexes;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public void setData(List<MyFilter> data) {
        this.data = data;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int myPosition) {
        int filterNumber = indexes.get(myPosition);

        // The holder is reset before reloading: no click until the new preview is ready, no stale
        // image, and loadingPosition records which item a later LUT result must belong to.
        holder.itemView.setOnClickListener(null);
        holder.itemView.setTag(myPosition);
        holder.image.setImageBitmap(null);
        holder.loadingPosition = myPosition;

        // Position 0 shows the unfiltered photo and is clickable at once, without any download.
        if (myPosition == 0) {
            holder.imageFav.setVisibility(View.GONE);

            holder.title.setText(R.string.filters_none_text);

            Glide
                    .with(holder.image.getContext())
                    .load(originalBitmap)
                    .transform(new CenterCrop(), new RoundedCorners(16))
                    .into(holder.image);

            holder.itemView.setOnClickListener(view -> onFilterClicked(holder));

            checkSelectedColorFilter(holder);
            return;
        }

        // The filter number is shown one-based; a short name "F" with filterNumber 4 gives "F5".
        holder.title.setText(String.format("%s%s", data.get(myPosition).getNameShortLocalized(), filterNumber + 1));
        MyFilter myFilter = data.get(myPosition);

        FirebaseStorage storage = FirebaseStorage.getInstance();

        StorageReference ref = storage.getReference("/1.0/filters/").child(String.format("%s.jpg", myFilter.getId()));
        Timber.i("dice loading ref %s", ref.toString());

        // The favourite mark is hidden, with its space kept, only for free filters when the user
        // is not premium.
        holder.imageFav.setVisibility(data.get(myPosition).isFree() && !isPremium ? View.INVISIBLE : View.VISIBLE);
        // Cancelling does not remove a runnable that the task has already posted to the main
        // thread. The loadingPosition check in proceedLut covers that case.
        if (holder.future != null && !holder.future.isDone()) holder.future.cancel(true);

        // A new CustomTarget is used on every bind, so an older download may still complete for
        // this holder later. It reaches displayLut, and the loadingPosition check drops its
        // result.
        Glide.with(holder.itemView.getContext()).asBitmap().load(ref).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                displayLut(holder, resource, myFilter.getNameShort() + filterNumber, myPosition);
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {

            }
        });

        checkSelectedColorFilter(holder);
    }

    /**
     * Runs on every bind, so a recycled holder loses a highlight that belongs to another position.
     * When this holder is the selected one, the views that were last highlighted are cleared
     * first, even when they belong to another holder.
     */
    private void checkSelectedColorFilter(@NonNull ViewHolder holder) {
        if (selectedPosition == holder.getAdapterPosition()) {
            if (lastSelectedView != null) {
                lastSelectedView.clearColorFilter();
            }

            if (lastSelectedMark != null) {
                lastSelectedMark.setVisibility(View.GONE);
            }

            // ADD mode adds the translucent cyan to each pixel, brightening the selected
            // thumbnail.
            holder.image.setColorFilter(ContextCompat.getColor(context, R.color.cyanLightTransparent), PorterDuff.Mode.ADD);
            holder.imageCheck.setVisibility(View.VISIBLE);

            lastSelectedMark = holder.imageCheck;
            lastSelectedView = holder.image;
        } else {
            holder.image.clearColorFilter();
            holder.imageCheck.setVisibility(View.GONE);
        }
    }

    /**
     * The "none" item reports position 0 and the original photo. Nothing changes, not even the
     * selection, while no listener is set.
     */
    private void onFilterClicked(@NonNull ViewHolder holder) {
        if (listener != null) {
            selectedPosition = holder.getAdapterPosition();
            checkSelectedColorFilter(holder);
            listener.onFilterClick(0, originalBitmap);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_filter, parent, false));
    }

    /**
     * Called on the executor thread; it only posts the work to the main thread. The try block
     * covers the posting alone, so exceptions thrown inside run are not caught here.
     */
    public void proceedLut(Bitmap resource, String nameShort, @NonNull ViewHolder holder, int position) {
        try {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    // A holder bound to another item since this LUT was requested keeps that item.
                    if (holder.loadingPosition != position) return;
                    // The LUT is built from a copy, so the Glide-delivered bitmap is left as it
                    // was.
                    Bitmap filteredBitmap = EasyLUT.fromBitmap()
                            .withBitmap(resource.copy(resource.getConfig(), resource.isMutable()))
                            .createFilter()
                            .apply(compressedBitmap);

                    glideLoad(holder, filteredBitmap, position, resource);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The click is wired only here, so an item becomes selectable once its filtered preview
     * exists.
     */
    public void glideLoad(@NonNull ViewHolder holder, Bitmap filteredBitmap, int myPosition, Bitmap resource) {
        Glide
                .with(holder.image.getContext())
                .load(filteredBitmap)
                .transform(new CenterCrop(), new RoundedCorners(16))
                .into(holder.image);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                proceedOnClick(holder, myPosition, resource);
            }
        });
    }

    /**
     * The listener gets a copy of the LUT bitmap, separate from the one this item's click keeps
     * for later clicks.
     */
    public void proceedOnClick(@NonNull ViewHolder holder, int myPosition, Bitmap resource) {
        if (listener != null) {
            selectedPosition = holder.getAdapterPosition();
            checkSelectedColorFilter(holder);
            listener.onFilterClick(myPosition, resource.copy(resource.getConfig(), resource.isMutable()));
        }
    }

    public void setListener(OnFilterClickListener listener) {
        this.listener = listener;
    }

    public interface OnFilterClickListener {
        void onFilterClick(int filterPosition, Bitmap lutBitmap);
    }

    /**
     * Formats a byte count with 1024-based units, returning "0" for zero or negative input.
     */
    public static String getFileSize(long size) {
        if (size <= 0)
            return "0";
        final String[] units = new String[]{"B", "KB", "MB", "GB", "TB"};
        // This is floor(log base 1024 of size): 1536 gives 1, so the result is 1536 / 1024 = "1.5
        // KB"; 1023 gives 0 and "1,023 B".
        int digitGroups = (int) (Math.log10(size) / Math.log10(1024));
        return new DecimalFormat("#,##0.#").format(size / Math.pow(1024, digitGroups)) + " " + units[digitGroups];
    }

    public void setPremium(boolean premium) {
        isPremium = premium;
    }

    /**
     * The future is kept on the holder so the next bind of that holder can cancel a task that is
     * still pending.
     */
    public void displayLut(@NonNull ViewHolder holder, Bitmap resource, String nameShort, int myPosition) {
        holder.future = executor.submit(new Runnable() {
            @Override
            public void run() {
                proceedLut(resource, nameShort, holder, myPosition);
            }
        });
    }

    public OnFilterClickListener getListener() {
        return listener;
    }

    /**
     * extractThumbnail scales and center-crops to exactly 120x120, the size every LUT preview is
     * computed at.
     */
    public void setOriginalBitmap(Bitmap originalBitmap) {
        this.originalBitmap = originalBitmap;
        compressedBitmap = ThumbnailUtils.extractThumbnail(originalBitmap, 120, 120);
    }

    public Bitmap getOriginalBitmap() {
        return originalBitmap;
    }

    public List<MyFilter> getData() {
        return data;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        ImageView imageFav;
        ImageView image;
        ImageView imageCheck;
        TextView title;
        Future<?> future;
        /**
         * Position this holder was last bound to; results for any other position are discarded.
         */
        int loadingPosition;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            imageFav = itemView.findViewById(R.id.image_fav);
            image = itemView.findViewById(R.id.image);
            title = itemView.findViewById(R.id.text_title);
            imageCheck = itemView.findViewById(R.id.image_check);
        }
    }
}
