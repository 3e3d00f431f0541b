/*
 * Sends app usage events to both Firebase Analytics and Amplitude under the same event names and
 * property keys. Each preset method flattens the preset name, free flag and purchase state into
 * one readable string. It then builds a Bundle for Firebase and a JSONObject for Amplitude, and
 * logs to Firebase first. JSON errors are caught and printed, so they drop only the Amplitude
 * copy, after Firebase has already recorded the event. All methods are static and fetch the
 * Firebase instance from the application context on each call.
 */
package com.gartenia.lrpresets.util;

import android.os.Bundle;

import com.amplitude.api.Amplitude;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.gartenia.lrpresets.MyApp;
import com.gartenia.lrpresets.model.Preset;

import org.json.JSONObject;

public class AnalyticsManager {

    /**
     * Records a daily preset view as "daily_preset", tagged with the screen name "daily preset"
     * and the preset's name.
     */
    public static void logDailyPreset(Preset preset) {

        Bundle params = new Bundle();
        params.putString(FirebaseAnalytics.Param.SCREEN_NAME, "daily preset");
        params.putString("preset_view", preset.getName());
        FirebaseAnalytics.getInstance(MyApp.getContext()).logEvent("daily_preset", params);
        // JSONObject.put throws a checked JSONException, hence the try; the Firebase event above
        // has already been sent either way.
        try
        {
            JSONObject eventProperties = new JSONObject();
            eventProperties.put("screen_name", "daily preset");
            eventProperties.put("preset_view", preset.getName());

            Amplitude.getInstance().logEvent("daily_preset", eventProperties);
        } catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Logs a bare event with no properties. Amplitude is called first here, and no try is needed
     * because no JSON is built.
     */
    public static void logEvent(String eventName){

        Amplitude.getInstance().logEvent(eventName);
        FirebaseAnalytics.getInstance(MyApp.getContext()).logEvent(eventName, null);
    }

    /**
     * For a preset named "Sunset" that is free and not purchased, preset_view reads "Sunset free ?
     * true purchased ? false".
     */
    public static void logFinishPurchase(Preset preset, boolean isPurchaced){

        Bundle params = new Bundle();
        params.putString(FirebaseAnalytics.Param.SCREEN_NAME, "preset info");
        params.putString("preset_view", preset.getName()+ " free ? " + preset.isFree() + " purchased ? " + isPurchaced);
        FirebaseAnalytics.getInstance(MyApp.getContext()).logEvent("purchase_finish", params);
        try
        {
            JSONObject eventProperties = new JSONObject();
            eventProperties.put("screen_name", "preset info");
            eventProperties.put("preset_view", preset.getName()+ " free ? " + preset.isFree() + " purchased ? " + isPurchaced);
            Amplitude.getInstance().logEvent("purchase_finish", eventProperties);
        } catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Tracks a tap on a preset's get action and attaches no screen name. The list position is sent
     * as text, so 3 becomes "3".
     */
    public static void logGetClick(Preset preset, boolean isActivePurchaced, int position){

        Bundle params = new Bundle();
        params.putString("preset_view", preset.getName()+ " free ? " + preset.isFree() + " purchased ? " + isActivePurchaced);
        params.putString("preset_position", String.valueOf(position));
        FirebaseAnalytics.getInstance(MyApp.getContext()).logEvent("get_click", params);
        try
        {
            JSONObject eventProperties = new JSONObject();
            eventProperties.put("preset_view", preset.getName()+ " free ? " + preset.isFree() + " purchased ? " + isActivePurchaced);
            eventProperties.put("preset_position", String.valueOf(position));
            Amplitude.getInstance().logEvent("get_click", eventProperties);
        } catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Same payload as logGetClick, but under the event name "open_click".
     */
    public static void logOpenClick(Preset preset, boolean isActivePurchaced, int position){

        Bundle params = new Bundle();
        params.putString("preset_view", preset.getName()+ " free ? " + preset.isFree() + " purchased ? " + isActivePurchaced);
        params.putString("preset_position", String.valueOf(position));
        FirebaseAnalytics.getInstance(MyApp.getContext()).logEvent("open_click", params);
        try
        {
            JSONObject eventProperties = new JSONObject();
            eventProperties.put("preset_view", preset.getName()+ " free ? " + preset.isFree() + " purchased ? " + isActivePurchaced);
            eventProperties.put("preset_position", String.valueOf(position));
            Amplitude.getInstance().logEvent("open_click", eventProperties);
        } catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Sends the preset info screen as a "screen_view" event, carrying the same preset_view string
     * as the purchase event.
     */
    public static void logPresetView(Preset preset, boolean isActivePurchaced){

        Bundle params = new Bundle();
        params.putString(FirebaseAnalytics.Param.SCREEN_NAME, "preset info");
        params.putString("preset_view", preset.getName()+ " free ? " + preset.isFree() + " purchased ? " + isActivePurchaced);
        FirebaseAnalytics.getInstance(MyApp.getContext()).logEvent("screen_view", params);
        try
        {
            JSONObject eventProperties = new JSONObject();
            eventProperties.put("screen_name", "preset info");
            eventProperties.put("preset_view", preset.getName()+ " free ? " + preset.isFree() + " purchased ? " + isActivePurchaced);
            Amplitude.getInstance().logEvent("screen_view", eventProperties);
        } catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * The total time is stored as its decimal string, so 1520 is sent as "1520" to both services.
     */
    public static void logPresetsLoading(long totalTime) {

        Bundle params = new Bundle();
        params.putString("presets_loading_time", String.valueOf(totalTime));
        FirebaseAnalytics.getInstance(MyApp.getContext()).logEvent("presets_loading", params);
        try
        {
            JSONObject eventProperties = new JSONObject();
            eventProperties.put("presets_loading_time", String.valueOf(totalTime));
            Amplitude.getInstance().logEvent("presets_loading", eventProperties);
        } catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Reports a preset loading failure, passing the message under "fail_message".
     */
    public static void logPresetsLoadingFailure(String message) {

        Bundle params = new Bundle();
        params.putString("fail_message", message);
        FirebaseAnalytics.getInstance(MyApp.getContext()).logEvent("presets_loading_fail", params);
        try
        {
            JSONObject eventProperties = new JSONObject();
            eventProperties.put("fail_message", message);
            Amplitude.getInstance().logEvent("presets_loading_fail", eventProperties);
        } catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Uses Firebase's standard item name key in both payloads. Its string also adds the preset id
     * and uses different wording, e.g. "Sunset free? false id 7 active purchase ? true".
     */
    public static void logSelectItem(Preset preset, boolean isActivePurchased) {

        Bundle params = new Bundle();
        params.putString(FirebaseAnalytics.Param.ITEM_NAME, preset.getName() +" free? " + preset.isFree()+ " id " + preset.getId() +" active purchase ? " + isActivePurchased);
        FirebaseAnalytics.getInstance(MyApp.getContext()).logEvent("select_item", params);
        try
        {
            JSONObject eventProperties = new JSONObject();
            eventProperties.put(FirebaseAnalytics.Param.ITEM_NAME, preset.getName() +" free? " + preset.isFree() + " id " + preset.getId() +" active purchase ? " + isActivePurchased);
            Amplitude.getInstance().logEvent("select_item", eventProperties);
        } catch(Exception e){
            e.printStackTrace();
        }
    }
}
