/*
 * Extends Glide's RequestBuilder so that every chained option and load call keeps returning a
 * GlideRequest of the same transcode type instead of the base builder type. Each override only
 * delegates to the superclass method and casts the result back, so call chains can mix options and
 * loads without losing the subtype. The cast relies on the superclass returning either this
 * builder or a copy made through clone, and Object.clone keeps the runtime class. Two
 * package-private constructors create builders: one fresh from Glide, and one copying another
 * builder's settings for a new transcode class.
 */
package com.gartenia.lrpresets.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import androidx.annotation.DrawableRes;
import androidx.annotation.RawRes;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.TransitionOptions;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;

import java.io.File;
import java.net.URL;

/**
 * Glide custom request
 */
public class GlideRequest<TranscodeType> extends RequestBuilder<TranscodeType> implements Cloneable {
  /**
   * Copies options, model and other state from another builder while switching the type results
   * are transcoded to. getDownloadOnlyRequest uses it to turn any request into a File request.
   */
  GlideRequest(@androidx.annotation.NonNull Class<TranscodeType> transcodeClass,
      @androidx.annotation.NonNull RequestBuilder<?> other) {
    super(transcodeClass, other);
  }

  /**
   * Creates a new builder tied to one Glide instance, one RequestManager and a Context. Being
   * package-private, it can be called only from code in this package.
   */
  GlideRequest(@androidx.annotation.NonNull Glide glide, @androidx.annotation.NonNull RequestManager requestManager,
      @androidx.annotation.NonNull Class<TranscodeType> transcodeClass,
      @androidx.annotation.NonNull Context context) {
    super(glide, requestManager, transcodeClass, context);
  }

  @androidx.annotation.NonNull
  @Override
  protected GlideRequest<File> getDownloadOnlyRequest() {
    // The copy keeps this request's model, and the inherited download-only options are then
    // applied, so the result is delivered as a File.
    return new GlideRequest<>(File.class, this).apply(DOWNLOAD_ONLY_OPTIONS);
  }

  @androidx.annotation.NonNull
  @Override
  public GlideRequest<TranscodeType> apply(@androidx.annotation.NonNull BaseRequestOptions<?> options) {
    // Merges the given options into this builder; a later call overwrites earlier values for the
    // same option.
    return (GlideRequest<TranscodeType>) super.apply(options);
  }

  @androidx.annotation.NonNull
  @Override
  public GlideRequest<TranscodeType> transition(
		  @androidx.annotation.NonNull TransitionOptions<?, ? super TranscodeType> transitionOptions) {
    // Sets how a finished resource is animated into its target. The wildcard allows options
    // written for a supertype of the result.
    return (GlideRequest<TranscodeType>) super.transition(transitionOptions);
  }

  @androidx.annotation.NonNull
  @Override
  public GlideRequest<TranscodeType> listener(
		  @androidx.annotation.Nullable RequestListener<TranscodeType> listener) {
    // Replaces any listeners set before with this one, or clears them when it is null.
    return (GlideRequest<TranscodeType>) super.listener(listener);
  }

  @androidx.annotation.NonNull
  @Override
  public GlideRequest<TranscodeType> addListener(
		  @androidx.annotation.Nullable RequestListener<TranscodeType> listener) {
    // Unlike listener, appends to the existing listeners, so several can observe the same request.
    return (GlideRequest<TranscodeType>) super.addListener(listener);
  }

  @androidx.annotation.NonNull
  @Override
  public GlideRequest<TranscodeType> error(
		  @androidx.annotation.Nullable RequestBuilder<TranscodeType> builder) {
    // The given builder starts as a separate request only if this one fails.
    return (GlideRequest<TranscodeType>) super.error(builder);
  }

  @androidx.annotation.NonNull
  @Override
  public GlideRequest<TranscodeType> error(@androidx.annotation.Nullable Drawable drawable) {
    // Shown when loading fails; the int overload below takes a drawable resource id instead.
    return (GlideRequest<TranscodeType>) super.error(drawable);
  }

  @androidx.annotation.NonNull
  @Override
  public GlideRequest<TranscodeType> error(@DrawableRes int id) {
    return (GlideRequest<TranscodeType>) super.error(id);
  }

  @androidx.annotation.NonNull
  @Override
  public GlideRequest<TranscodeType> placeholder(@androidx.annotation.Nullable Drawable drawable) {
    // Shown in the target while the request is still loading.
    return (GlideRequest<TranscodeType>) super.placeholder(drawable);
  }

  @androidx.annotation.NonNull
  @Override
  public GlideRequest<TranscodeType> placeholder(@DrawableRes int id) {
    return (GlideRequest<TranscodeType>) super.placeholder(id);
  }

  @androidx.annotation.NonNull
  @Override
  public GlideRequest<TranscodeType> fallback(@androidx.annotation.Nullable Drawable drawable) {
    // Shown instead of the error drawable when the model passed to load is null.
    return (GlideRequest<TranscodeType>) super.fallback(drawable);
  }

  @androidx.annotation.NonNull
  @Override
  public GlideRequest<TranscodeType> fallback(@DrawableRes int id) {
    return (GlideRequest<TranscodeType>) super.fallback(id);
  }

  @androidx.annotation.NonNull
  @Override
  public GlideRequest<TranscodeType> thumbnail(
		  @androidx.annotation.Nullable RequestBuilder<TranscodeType> builder) {
    // Loads the given builder in parallel as a preview, which is replaced once the full result
    // arrives.
    return (GlideRequest<TranscodeType>) super.thumbnail(builder);
  }

  @androidx.annotation.NonNull
  @SafeVarargs
  @Override
  public final GlideRequest<TranscodeType> thumbnail(
		  @androidx.annotation.Nullable RequestBuilder<TranscodeType>... builders) {
    return (GlideRequest<TranscodeType>) super.thumbnail(builders);
  }

  @androidx.annotation.NonNull
  @Override
  public GlideRequest<TranscodeType> thumbnail(float sizeMultiplier) {
    // Loads the same model at a fraction of the target size as a thumbnail; for example, 0.25
    // gives a quarter-size preview.
    return (GlideRequest<TranscodeType>) super.thumbnail(sizeMultiplier);
  }

  @androidx.annotation.NonNull
  @Override
  public GlideRequest<TranscodeType> signature(@androidx.annotation.NonNull Key key) {
    // Mixes the key into the cache key, so changing it forces a fresh load of an otherwise
    // identical model.
    return (GlideRequest<TranscodeType>) super.signature(key);
  }

  @androidx.annotation.NonNull
  @Override
  public GlideRequest<TranscodeType> sizeMultiplier(float sizeMultiplier) {
    // Scales the decoded size relative to the target; values are expected to lie between 0 and 1.
    return (GlideRequest<TranscodeType>) super.sizeMultiplier(sizeMultiplier);
  }

  @androidx.annotation.NonNull
  @Override
  public GlideRequest<TranscodeType> useUnlimitedSourceGeneratorsPool(boolean flag) {
    return (GlideRequest<TranscodeType>) super.useUnlimitedSourceGeneratorsPool(flag);
  }

  @androidx.annotation.NonNull
  @Override
  public GlideRequest<TranscodeType> useAnimationPool(boolean flag) {
    return (GlideRequest<TranscodeType>) super.useAnimationPool(flag);
  }

  @androidx.annotation.NonNull
  @Override
  public GlideRequest<TranscodeType> onlyRetrieveFromCache(boolean flag) {
    // When true, the request fails rather than fetching from the source if the resource is not
    // already cached.
    return (GlideRequest<TranscodeType>) super.onlyRetrieveFromCache(flag);
  }

  @androidx.annotation.NonNull
  @Override
  public GlideRequest<TranscodeType> diskCacheStrategy(@androidx.annotation.NonNull DiskCacheStrategy strategy) {
    // Chooses which of the source data and the transformed resources are written to and read from
    // the disk cache.
    return (GlideRequest<TranscodeType>) super.diskCacheStrategy(strategy);
  }

  @androidx.annotation.NonNull
  @Override
  public GlideRequest<TranscodeType> priority(@androidx.annotation.NonNull Priority priority) {
    return (GlideRequest<TranscodeType>) super.priority(priority);
  }

  @androidx.annotation.NonNull
  @Override
  public GlideRequest<TranscodeType> theme(@androidx.annotation.Nullable Resources.Theme theme) {
    return (GlideRequest<TranscodeType>) super.theme(theme);
  }

  @androidx.annotation.NonNull
  @Override
  public GlideRequest<TranscodeType> skipMemoryCache(boolean skipMemoryCache) {
    // When true, the memory cache is neither read nor written for this request; disk caching is
    // unaffected.
    return (GlideRequest<TranscodeType>) super.skipMemoryCache(skipMemoryCache);
  }

  @androidx.annotation.NonNull
  @Override
  public GlideRequest<TranscodeType> override(int width, int height) {
    // Asks for an exact size instead of the target's measured size. The single-int overload below
    // uses one value for both width and height.
    return (GlideRequest<TranscodeType>) super.override(width, height);
  }

  @androidx.annotation.NonNull
  @Override
  public GlideRequest<TranscodeType> override(int size) {
    return (GlideRequest<TranscodeType>) super.override(size);
  }

  @androidx.annotation.NonNull
  @Override
  public GlideRequest<TranscodeType> encodeQuality(int quality) {
    // Quality from 0 to 100, used when transformed bitmaps are encoded into the disk cache.
    return (GlideRequest<TranscodeType>) super.encodeQuality(quality);
  }

  @androidx.annotation.NonNull
  @Override
  public GlideRequest<TranscodeType> encodeFormat(@androidx.annotation.NonNull Bitmap.CompressFormat format) {
    return (GlideRequest<TranscodeType>) super.encodeFormat(format);
  }

  @androidx.annotation.NonNull
  @Override
  public GlideRequest<TranscodeType> frame(long value) {
    // Picks which frame of a video source is decoded as a still image, passing the value through
    // unchanged.
    return (GlideRequest<TranscodeType>) super.frame(value);
  }

  @androidx.annotation.NonNull
  @Override
  public GlideRequest<TranscodeType> format(@androidx.annotation.NonNull DecodeFormat format) {
    // Sets the preferred bitmap pixel format for decoding, such as ARGB_8888 or RGB_565.
    return (GlideRequest<TranscodeType>) super.format(format);
  }

  @androidx.annotation.NonNull
  @Override
  public <T> GlideRequest<TranscodeType> set(@androidx.annotation.NonNull Option<T> key, @androidx.annotation.NonNull T value) {
    return (GlideRequest<TranscodeType>) super.set(key, value);
  }

  @androidx.annotation.NonNull
  @Override
  public GlideRequest<TranscodeType> decode(@androidx.annotation.NonNull Class<?> clazz) {
    // Sets the resource class the data is decoded into before transcoding.
    return (GlideRequest<TranscodeType>) super.decode(clazz);
  }

  @androidx.annotation.NonNull
  @Override
  public GlideRequest<TranscodeType> disallowHardwareConfig() {
    // Keeps decoded bitmaps out of the hardware bitmap config, so their pixels stay readable and
    // can be drawn to a software Canvas.
    return (GlideRequest<TranscodeType>) super.disallowHardwareConfig();
  }

  @androidx.annotation.NonNull
  @Override
  public GlideRequest<TranscodeType> downsample(@androidx.annotation.NonNull DownsampleStrategy strategy) {
    // Controls how large images are scaled down during decoding, relative to the requested size.
    return (GlideRequest<TranscodeType>) super.downsample(strategy);
  }

  @androidx.annotation.NonNull
  @Override
  public GlideRequest<TranscodeType> timeout(int timeout) {
    // Passed to the superclass unchanged as the load timeout.
    return (GlideRequest<TranscodeType>) super.timeout(timeout);
  }

  @androidx.annotation.NonNull
  @Override
  public GlideRequest<TranscodeType> optionalCenterCrop() {
    // Optional transformations apply only to resource types they support and leave other types as
    // they are. Their non-optional forms, such as centerCrop, fail for unsupported types instead.
    return (GlideRequest<TranscodeType>) super.optionalCenterCrop();
  }

  @androidx.annotation.NonNull
  @Override
  public GlideRequest<TranscodeType> centerCrop() {
    // Scales to fill the target and crops the overflow, whereas fitCenter below scales the image
    // to fit entirely inside the target.
    return (GlideRequest<TranscodeType>) super.centerCrop();
  }

  @androidx.annotation.NonNull
  @Override
  public GlideRequest<TranscodeType> optionalFitCenter() {
    return (GlideRequest<TranscodeType>) super.optionalFitCenter();
  }

  @androidx.annotation.NonNull
  @Override
  public GlideRequest<TranscodeType> fitCenter() {
    return (GlideRequest<TranscodeType>) super.fitCenter();
  }

  @androidx.annotation.NonNull
  @Override
  public GlideRequest<TranscodeType> optionalCenterInside() {
    return (GlideRequest<TranscodeType>) super.optionalCenterInside();
  }

  @androidx.annotation.NonNull
  @Override
  public GlideRequest<TranscodeType> centerInside() {
    // Like fitCenter, but never scales up an image that is already smaller than the target.
    return (GlideRequest<TranscodeType>) super.centerInside();
  }

  @androidx.annotation.NonNull
  @Override
  public GlideRequest<TranscodeType> optionalCircleCrop() {
    return (GlideRequest<TranscodeType>) super.optionalCircleCrop();
  }

  @androidx.annotation.NonNull
  @Override
  public GlideRequest<TranscodeType> circleCrop() {
    // Crops to a centered circle; pixels outside the circle become transparent.
    return (GlideRequest<TranscodeType>) super.circleCrop();
  }

  @androidx.annotation.NonNull
  @Override
  public <Y> GlideRequest<TranscodeType> transform(@androidx.annotation.NonNull Class<Y> resourceClass,
		  @androidx.annotation.NonNull Transformation<Y> transformation) {
    // Applies a transformation to one resource class only, keyed by that class.
    return (GlideRequest<TranscodeType>) super.transform(resourceClass, transformation);
  }

  @androidx.annotation.NonNull
  @Override
  public <Y> GlideRequest<TranscodeType> optionalTransform(@androidx.annotation.NonNull Class<Y> resourceClass,
		  @androidx.annotation.NonNull Transformation<Y> transformation) {
    return (GlideRequest<TranscodeType>) super.optionalTransform(resourceClass, transformation);
  }

  @androidx.annotation.NonNull
  @Override
  public GlideRequest<TranscodeType> transform(@androidx.annotation.NonNull Transformation<Bitmap> transformation) {
    // Replaces earlier bitmap transformations with this one.
    return (GlideRequest<TranscodeType>) super.transform(transformation);
  }

  @androidx.annotation.NonNull
  @Override
  public GlideRequest<TranscodeType> optionalTransform(
		  @androidx.annotation.NonNull Transformation<Bitmap> transformation) {
    return (GlideRequest<TranscodeType>) super.optionalTransform(transformation);
  }

  @androidx.annotation.NonNull
  @Override
  public GlideRequest<TranscodeType> transform(
		  @androidx.annotation.NonNull Transformation<Bitmap>... transformations) {
    // Applies several bitmap transformations in the given order as one combined transformation.
    return (GlideRequest<TranscodeType>) super.transform(transformations);
  }

  @androidx.annotation.NonNull
  @Override
  @Deprecated
  public GlideRequest<TranscodeType> transforms(
		  @androidx.annotation.NonNull Transformation<Bitmap>... transformations) {
    // Has the same effect as the varargs transform above and keeps the superclass's deprecation
    // mark.
    return (GlideRequest<TranscodeType>) super.transforms(transformations);
  }

  @androidx.annotation.NonNull
  @Override
  public GlideRequest<TranscodeType> dontTransform() {
    // Removes every transformation set before, including those added by centerCrop or fitCenter.
    return (GlideRequest<TranscodeType>) super.dontTransform();
  }

  @androidx.annotation.NonNull
  @Override
  public GlideRequest<TranscodeType> dontAnimate() {
    // Turns off cross-fades and animated drawable playback for this request.
    return (GlideRequest<TranscodeType>) super.dontAnimate();
  }

  @androidx.annotation.NonNull
  @Override
  public GlideRequest<TranscodeType> load(@androidx.annotation.Nullable Bitmap bitmap) {
    return (GlideRequest<TranscodeType>) super.load(bitmap);
  }

  @androidx.annotation.NonNull
  @Override
  public GlideRequest<TranscodeType> load(@androidx.annotation.Nullable Drawable drawable) {
    return (GlideRequest<TranscodeType>) super.load(drawable);
  }

  @androidx.annotation.NonNull
  @Override
  public GlideRequest<TranscodeType> load(@androidx.annotation.Nullable String string) {
    // Each load overload sets the model the request fetches; a String is treated as a URL, a file
    // path or a URI string.
    return (GlideRequest<TranscodeType>) super.load(string);
  }

  @androidx.annotation.NonNull
  @Override
  public GlideRequest<TranscodeType> load(@androidx.annotation.Nullable Uri uri) {
    return (GlideRequest<TranscodeType>) super.load(uri);
  }

  @androidx.annotation.NonNull
  @Override
  public GlideRequest<TranscodeType> load(@androidx.annotation.Nullable File file) {
    return (GlideRequest<TranscodeType>) super.load(file);
  }

  @androidx.annotation.NonNull
  @Override
  public GlideRequest<TranscodeType> load(@androidx.annotation.Nullable @DrawableRes @RawRes Integer resourceId) {
    // Resource ids are loaded from the app's own resources.
    return (GlideRequest<TranscodeType>) super.load(resourceId);
  }

  @androidx.annotation.NonNull
  @Override
  @Deprecated
  public GlideRequest<TranscodeType> load(@androidx.annotation.Nullable URL url) {
    return (GlideRequest<TranscodeType>) super.load(url);
  }

  @androidx.annotation.NonNull
  @Override
  public GlideRequest<TranscodeType> load(@androidx.annotation.Nullable byte[] model) {
    // Raw bytes are decoded directly, without any fetch.
    return (GlideRequest<TranscodeType>) super.load(model);
  }

  @androidx.annotation.NonNull
  @Override
  public GlideRequest<TranscodeType> load(@androidx.annotation.Nullable Object model) {
    // Any other model type is resolved through the model loaders registered with Glide.
    return (GlideRequest<TranscodeType>) super.load(model);
  }

  @androidx.annotation.NonNull
  @Override
  public GlideRequest<TranscodeType> clone() {
    // Returns an independent copy, so a shared base request can be customized for each use without
    // changing the original.
    return (GlideRequest<TranscodeType>) super.clone();
  }
}
