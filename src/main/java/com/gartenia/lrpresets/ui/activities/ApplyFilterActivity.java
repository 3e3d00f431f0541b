/*
 * Lets the user pick a photo, preview it under colour lookup-table filters loaded from the
 * Firebase "filters" node, and save the result as a JPEG. onCreate opens the image picker and
 * starts billing. The picked image is decoded, rotated upright from its EXIF data, and passed to
 * initFb, which builds the category tabs and the filter list and links them with a
 * TabbedListMediator. A click on a filter applies its LUT on a single worker thread and posts the
 * preview back to the main thread. save checks the result, whether the user is premium and the
 * storage permission, then writes the file on the same worker thread and scans it into the media
 * store.
 */
package com.gartenia.lrpresets.ui.activities;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ahmadhamwi.tabsync.TabbedListMediator;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.QueryPurchasesParams;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.Gson;
import com.gartenia.lrpresets.R;
import com.gartenia.lrpresets.databinding.ApplyFilterActivityBinding;
import com.gartenia.lrpresets.model.MyFilter;
import com.gartenia.lrpresets.ui.adapters.FiltersAdapter;

import hu.don.easylut.EasyLUT;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import timber.log.Timber;

public class ApplyFilterActivity extends BaseActivity {

	private static final int PICK_IMAGE_CODE = 101;
	private static final int REQUEST_CODE_PERMISSIONS = 404;
	private static final int REQUEST_CODE_PURCHASE = 505;

	public ApplyFilterActivityBinding binding;

	/**
	 * Filter application and file writing both run on this one thread, in the order they were
	 * submitted. A save queued after a filter click therefore writes the bitmap that click
	 * produced.
	 */
	private ExecutorService executor = Executors.newSingleThreadExecutor();

	/**
	 * save reads this field and saveToStorage writes it. onItemClick sets it directly for position
	 * 0, and createFilteredBitmap replaces it later on the worker thread for any other position.
	 */
	private Bitmap resultBitmap;
	private MyFilter resultFilter;

	private BillingClient billingClient;

	private Query filtersQuery;
	private ValueEventListener filtersListener;
	private TabbedListMediator mediator;

	/**
	 * Starts from the EXTRA_PREMIUM extra and can afterwards only become true, through
	 * checkPurchases. Nothing in this class sets it back to false.
	 */
	private boolean isPremium = false;

	// Largest power-of-two sample size that keeps both halved dimensions above the requested size
	private static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
		int width = options.outWidth;
		int height = options.outHeight;
		int inSampleSize = 1;

		// With a 4000x3000 image and a 1000x1000 request, the halves are 2000 and 1500. Both
		// exceed 1000 at sample size 1, so the size becomes 2. Then 2000/2 is not above 1000, so
		// the loop stops and returns 2.
		if (width > reqWidth || height > reqHeight) {
			int halfWidth = width / 2;
			int halfHeight = height / 2;
			while (halfWidth / inSampleSize > reqWidth && halfHeight / inSampleSize > reqHeight) {
				inSampleSize *= 2;
			}
		}

		return inSampleSize;
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		binding = ApplyFilterActivityBinding.inflate(getLayoutInflater());
		setContentView(binding.getRoot());

		Intent intent = getIntent();

		if (intent != null) {
			if (getIntent().getExtras() != null) {
				isPremium = getIntent().getExtras().getBoolean("EXTRA_PREMIUM", false);
			}
		}

		// Щаз откроем пикстурзик для выбора картинки
		Intent pictureIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.INTERNAL_CONTENT_URI);
		pictureIntent.setType("image/*");
		startActivityForResult(pictureIntent, PICK_IMAGE_CODE);

		binding.buttonBack.setOnClickListener(v -> goBack());
		binding.buttonSave.setOnClickListener(v -> save());

		// Billing connects while the picker is open, so isPremium can still change while the user
		// is choosing an image.
		initBilling();
	}

	@Override
	protected void onDestroy() {
		// The filters listener and the worker thread end with the screen.
		if (filtersListener != null) filtersQuery.removeEventListener(filtersListener);
		executor.shutdown();
		super.onDestroy();
	}

	private void goBack() {
		onBackPressed();
	}

	private void initBilling() {
		billingClient = BillingClient.newBuilder(this)
				.enablePendingPurchases()
				.setListener(((billingResult, list) -> {
					// колбеки о покупках
				}))
				.build();

		billingClient.startConnection(new BillingClientStateListener() {
			@Override
			public void onBillingServiceDisconnected() {
			}

			@Override
			public void onBillingSetupFinished(BillingResult billingResult) {
				// Purchases are queried only when the connection comes up OK. On a disconnect or
				// any other response, isPremium keeps its earlier value.
				if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
					checkPurchases();
				}
			}
		});
	}

	/**
	 * Registers a persistent listener, so onDataChange runs once with the current data and again
	 * on every later change. Each run rebuilds the tabs, the adapter and the mediator, all from
	 * the given bitmap.
	 */
	private void initFb(Bitmap bitmap) {
		FirebaseDatabase firebaseDatabase = FirebaseDatabase.getInstance();
		DatabaseReference databaseReference = firebaseDatabase.getReference("filters");
		filtersQuery = databaseReference.orderByKey();
		filtersListener = filtersQuery.addValueEventListener(new ValueEventListener() {
			@Override
			public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
				List<MyFilter> list = new ArrayList<>();
				List<MyFilter> allFiltersList = new ArrayList<>();
				List<String> refs = new ArrayList<>();
				List<Integer> tabPositions = new ArrayList<>();
				ArrayList<Integer> tabFiltersCount = new ArrayList<>();
				Gson gson = new Gson();

				for (DataSnapshot snapshot : dataSnapshot.getChildren()) {
					Timber.i("wise fltr item %s", snapshot.getValue().toString());
					MyFilter filter = snapshot.getValue(MyFilter.class);
					// A missing or disabled category gets neither a tab nor any filter entries.
					if (filter == null || !filter.isEnabled()) {
						continue;
					}

					list.add(filter);
					refs.add(snapshot.getRef().toString());

					filter.getFiltersCount();
					String filters = filter.getFilters();
					// filters holds the category's LUT ids separated by semicolons. Each piece
					// must parse as a long, or Long.parseLong throws out of this callback.
					String[] ids = filters.split(";");

					if (ids.length <= 0) {
						continue;
					}


					for (int i = 0; i < ids.length; i++) {
						long id = Long.parseLong(ids[i]);
						// The JSON round trip makes an independent copy of the category, so each
						// entry gets its own id without changing the shared filter object.
						MyFilter newFilter = gson.fromJson(gson.toJson(filter), MyFilter.class);
						newFilter.setId(id);

						Timber.i("wise fltr adding %s", newFilter);
						allFiltersList.add(newFilter);
						// Records the entry's index inside its category (0, 1, 2, ...), which is
						// handed to FiltersAdapter next to that entry.
						tabFiltersCount.add(i);
					}

					// Each value is the adapter index of a category's first filter, counted after
					// the leading slot that is inserted later. For example, category A with 3 ids
					// gives 1. Category B with 2 ids then brings the list to 5, so it gets 5 - 2 +
					// 1 = 4, and after the insert A fills indexes 1 to 3 and B fills 4 to 5.
					if (tabPositions.size() == 0) {
						tabPositions.add(1);
					} else {
						tabPositions.add(allFiltersList.size() - ids.length + 1);
					}

				}

				for (MyFilter filter : list) {
					Timber.i("wise cat %s", filter.getName());
				}

				// Slot 0 is prepended to both lists, so the adapter starts with an entry that has
				// no filter. This is why every tab position starts at 1.
				tabFiltersCount.add(0, 0);
				allFiltersList.add(0, null);

				// Changed data replaces the tabs and the mediator rather than adding to them.
				if (mediator != null) mediator.detach();
				binding.tabCategories.removeAllTabs();
				initTabLayout(list);
				initList(bitmap, allFiltersList, tabFiltersCount);

				// The mediator maps tab i to the adapter index tabPositions.get(i). For that to
				// work, the tabs and the list above must already be built from this same snapshot.
				mediator = new TabbedListMediator(
						binding.recyclerFilters,
						binding.tabCategories,
						tabPositions,
						true
				);
				mediator.attach();
			}

			// колбек при ошибке загрузки
			@Override
			public void onCancelled(@NonNull DatabaseError databaseError) {
			}
		});
	}

	private void openImage(Uri uri) {
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_VIEW);
		intent.setDataAndType(uri, "image/jpeg");
		startActivity(intent);
	}

	/**
	 * Recycles the input bitmap, so callers must use only the returned one from then on.
	 */
	private static Bitmap rotateImage(Bitmap bitmap, int rotateAngle) {
		Matrix matrix = new Matrix();
		matrix.postRotate(rotateAngle);
		Bitmap rotatedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
		bitmap.recycle();
		return rotatedBitmap;
	}

	private static Bitmap rotateImageIfRequired(Context context, Bitmap bitmap, Uri uri) throws IOException {
		InputStream inputStream = context.getContentResolver().openInputStream(uri);
		// Above API level M the EXIF data is read from the content stream. At M and below it is
		// read from the URI's path.
		ExifInterface exifInterface = (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) ? new ExifInterface(inputStream) : new ExifInterface(uri.getPath());
		int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
		inputStream.close();

		// Only the three plain rotations are handled. Mirrored images and any other orientation
		// value come back unchanged.
		switch (orientation) {
			case ExifInterface.ORIENTATION_ROTATE_90:
				return rotateImage(bitmap, 90);
			case ExifInterface.ORIENTATION_ROTATE_180:
				return rotateImage(bitmap, 180);
			case ExifInterface.ORIENTATION_ROTATE_270:
				return rotateImage(bitmap, 270);
			default:
				return bitmap;
		}
	}

	/**
	 * Checks run in order: no preview, then no chosen filter, then a paid filter without premium,
	 * which opens the purchase screen instead of saving. Only after all three pass is the storage
	 * permission checked.
	 */
	private void save() {
		if (resultBitmap == null) {
			return;
		} else if (resultFilter == null) {
			return;
		} else if (!resultFilter.isFree() && !isPremium) {
			startActivityForResult(new Intent(this, PurchaseAllActivity.class), REQUEST_CODE_PURCHASE);
			return;
		}

		if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
			writeBitmap();
		} else {
			ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_CODE_PERMISSIONS);
		}
	}

	/**
	 * The source is fitted inside a box of newWidth by newHeight while keeping its aspect ratio.
	 * For example, 3000x2000 into 1080x1920 scales by min(0.36, 0.96) = 0.36, giving 1080x720.
	 * Smaller images are scaled up: 540x960 becomes 1080x1920.
	 */
	private Bitmap scaleBitmapAndKeepRatio(Bitmap originBitmap, int newHeight, int newWidth) {
		Matrix matrix = new Matrix();
		matrix.setRectToRect(new RectF(0, 0, originBitmap.getWidth(), originBitmap.getHeight()), new RectF(0, 0, newWidth, newHeight), Matrix.ScaleToFit.CENTER);
		return Bitmap.createBitmap(originBitmap, 0, 0, originBitmap.getWidth(), originBitmap.getHeight(), matrix, true);
	}

	private void writeBitmap() {
		if (resultBitmap != null) {
			// saveToStorage reads resultBitmap when it runs, which comes after any filter task
			// queued earlier on the same thread.
			executor.execute(() -> saveToStorage());
		} else {
			Toast.makeText(this, R.string.something_went_wrong, Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Any acknowledged purchase of either product type sets isPremium. An empty or failed result
	 * leaves it as it was.
	 */
	public void checkPurchases() {

		QueryPurchasesParams subsPurchasesParams = QueryPurchasesParams.newBuilder()
				.setProductType(BillingClient.ProductType.SUBS)
				.build();

		QueryPurchasesParams inappPurchasesParams = QueryPurchasesParams.newBuilder()
				.setProductType(BillingClient.ProductType.INAPP)
				.build();
		billingClient.queryPurchasesAsync(subsPurchasesParams, new PurchasesResponseListener() {
			@Override
			public void onQueryPurchasesResponse(@NonNull BillingResult billingResult, @NonNull List<Purchase> list) {
				for (Purchase purchase : list) {
					if (purchase.isAcknowledged()) {
						isPremium = true;
						Timber.i("dc found active purchase in INAPPS");
					}
				}

				// The INAPP query starts only after the SUBS response has arrived, so the two
				// lists are checked one after the other.
				billingClient.queryPurchasesAsync(inappPurchasesParams, new PurchasesResponseListener() {
					@Override
					public void onQueryPurchasesResponse(@NonNull BillingResult billingResult, @NonNull List<Purchase> list) {
						for (Purchase purchase : list) {
							if (purchase.isAcknowledged()) {
								isPremium = true;
								Timber.i("dc found active purchase in SUBS");
							}
						}
					}
				});
			}
		});
	}

	public void createFilteredBitmap(Bitmap lutBitmap, Bitmap originalBitmap) {
		// Runs on the worker thread. The preview update is posted to the main looper because Glide
		// must start loading into a view from the main thread.
		this.resultBitmap = EasyLUT.fromBitmap()
				.withBitmap(lutBitmap)
				.createFilter()
				.apply(originalBitmap);
		new Handler(Looper.getMainLooper()).post(() -> loadFilteredBitmap());
	}

	/**
	 * Returns the extension for the URI's content type, or an empty string when no extension is
	 * known for that type.
	 */
	public String getFileExtension(Uri uri) {
		MimeTypeMap mimeTypeMap = MimeTypeMap.getSingleton();
		String extension = mimeTypeMap.getExtensionFromMimeType(getContentResolver().getType(uri));

		if (extension != null && !extension.equals("")) {
			return extension;
		}

		return "";
	}


	/**
	 * Each database change builds a fresh adapter. Its click listener passes the adapter's
	 * original bitmap, the clicked position and the LUT bitmap on to onItemClick.
	 */
	public void initList(Bitmap originalBitmap, List<MyFilter> data, ArrayList<Integer> filtersCountList) {
		FiltersAdapter filtersAdapter = new FiltersAdapter(this, data, filtersCountList);
		filtersAdapter.setOriginalBitmap(originalBitmap);
		binding.recyclerFilters.setHasFixedSize(true);
		LinearLayoutManager lm = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
		binding.recyclerFilters.setLayoutManager(lm);
		binding.recyclerFilters.setAdapter(filtersAdapter);

		filtersAdapter.setListener((position, lutBitmap) -> {
			onItemClick(filtersAdapter.getOriginalBitmap(), filtersAdapter, position, lutBitmap);
		});
	}

	/**
	 * Adds one tab per enabled category, in the same order as their filter blocks, so tab i lines
	 * up with tabPositions.get(i).
	 */
	public void initTabLayout(List<MyFilter> filters) {
		for (MyFilter item : filters) {
			TabLayout.Tab tab = binding.tabCategories.newTab().setText(item.getNameLocalized());
			binding.tabCategories.addTab(tab);
		}
	}

	public void loadFilteredBitmap() {
		// Whether the load succeeds or fails, the progress overlay fades out over 150 ms and the
		// click blocker is removed, so the screen never stays locked.
		Glide.with(this).load(resultBitmap).addListener(new RequestListener<Drawable>() {
			@Override
			public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
				binding.containerProgress.animate().alpha(0).setDuration(150).setInterpolator(new AccelerateDecelerateInterpolator()).withEndAction(new Runnable() {
					@Override
					public void run() {
						binding.containerProgress.setVisibility(View.GONE);
					}
				}).start();
				binding.clickBlock.setVisibility(View.GONE);
				// Returning false lets Glide go on to handle the failure itself.
				return false;
			}

			@Override
			public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
				binding.containerProgress.animate().alpha(0).setDuration(150).setInterpolator(new AccelerateDecelerateInterpolator()).withEndAction(new Runnable() {
					@Override
					public void run() {
						binding.containerProgress.setVisibility(View.GONE);
					}
				}).start();
				binding.clickBlock.setVisibility(View.GONE);
				return false;
			}
		}).into(binding.image);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// After a successful purchase, billing is set up again, so checkPurchases runs anew and
		// can set isPremium.
		if (requestCode == REQUEST_CODE_PURCHASE && resultCode == RESULT_OK) {
			initBilling();
		} else if (resultCode == RESULT_OK && requestCode == PICK_IMAGE_CODE) {
			try {
				final Uri imageUri = data.getData();
				final InputStream imageStream = getContentResolver().openInputStream(imageUri);
				fileExtension = getFileExtension(data.getData());

				Bitmap bitmap = BitmapFactory.decodeStream(imageStream);
				imageStream.close();
				// rotateImageIfRequired may recycle bitmap, so only processedBitmap is used from
				// here on.
				Bitmap processedBitmap = rotateImageIfRequired(this, bitmap, data.getData());

				binding.image.setImageBitmap(processedBitmap);

				initFb(processedBitmap);

			} catch (Exception e) {
				e.printStackTrace();
				showError();
			}
		} else if (requestCode == PICK_IMAGE_CODE && resultCode == RESULT_CANCELED) {
			finish();
		}

	}


	/**
	 * For any position other than 0, the overlay fades in, taps are blocked, and the LUT is
	 * applied on the worker thread, which clears the overlay when the preview loads.
	 */
	public void onItemClick(Bitmap originalBitmap, FiltersAdapter adapter, int position, Bitmap lutBitmap) {
		if (position != 0) {
			binding.containerProgress.animate().alpha(1).setDuration(150).setInterpolator(new AccelerateDecelerateInterpolator())
					.withStartAction(new Runnable() {
						@Override
						public void run() {
							binding.containerProgress.setAlpha(0);
							binding.containerProgress.setVisibility(View.VISIBLE);
							binding.clickBlock.setVisibility(View.VISIBLE);
						}
					}).start();

			executor.execute(new Runnable() {
				@Override
				public void run() {
					createFilteredBitmap(lutBitmap, originalBitmap);
				}
			});
		} else {
			// Position 0 is the leading slot with no filter, so the bitmap passed in is shown
			// as-is without running a LUT.
			resultBitmap = lutBitmap;
			loadFilteredBitmap();
		}

		// Set at once, while the filtered bitmap for a non-zero position is still being computed.
		resultFilter = adapter.getData().get(position);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// If the permission is refused, nothing happens and the user must press save again.
		if (requestCode == REQUEST_CODE_PERMISSIONS && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
			writeBitmap();
		}
	}

	SimpleDateFormat dateFormat = new SimpleDateFormat("HH-mm-ss-SSS");
	private String fileExtension = "jpg";

	public void saveToStorage() {

		try {

			// The folder is created under the shared Pictures directory when it is missing.
			File imagesFolder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + "/Presets & Filters");
			if (!imagesFolder.exists()) imagesFolder.mkdirs();

			// The name has one-second resolution, so two saves within the same second write to the
			// same file and the later one replaces the earlier.
			String timestamp = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());

			File file = new File(imagesFolder, "LPR_" + timestamp + ".jpg");
			try (FileOutputStream fileOutputStream = new FileOutputStream(file)) {
				// Fitted into a portrait box, 1080 wide and 1920 high.
				scaleBitmapAndKeepRatio(resultBitmap, 1920, 1080).compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);

				fileOutputStream.flush();
			}

			// The scan starts on the main thread once the stream is closed. Its callback then
			// shows the snackbar with the scanned file's URI.
			new Handler(Looper.getMainLooper()).post(() -> scanFile(file));
		} catch (Exception e) {
			new Handler(Looper.getMainLooper()).post(() -> showError());
			Timber.tag("onBtnSavePng").d(e.toString());
		}

	}

	public void scanFile(File file) {
		MediaScannerConnection.scanFile(
				this,
				new String[]{file.getAbsolutePath()},
				null,
				(path, uri) -> showSnackBar(uri)
		);
	}

	public void showError() {
		Toast.makeText(this, R.string.something_went_wrong, Toast.LENGTH_SHORT).show();
	}

	/**
	 * The snackbar's action opens the saved image through an ACTION_VIEW intent typed as JPEG.
	 */
	public void showSnackBar(Uri imageUri) {
		Snackbar.make(binding.getRoot(), R.string.filters_snackbar_download, BaseTransientBottomBar.LENGTH_LONG)
				.setTextColor(getColor(R.color.white))
				.setBackgroundTint(ContextCompat.getColor(this, R.color.mostlyBlack))
				.setActionTextColor(getColor(R.color.cyanLight))
				.setAction(R.string.filters_snackbar_open, v -> openImage(imageUri))
				.setActionTextColor(getResources().getColor(R.color.colorAccent))
				.show();
	}

}
