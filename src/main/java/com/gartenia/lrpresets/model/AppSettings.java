/*
 * Exposes the app's persisted settings as static getter and setter pairs, each reading or writing
 * one key in the Guru key-value store, so values survive restarts and every caller shares them
 * without an instance. The second argument a getter passes to Guru is what it returns when the key
 * has never been written, which is why defaults differ from key to key. Counters are stored as
 * plain ints: callers read, change and write them back, since nothing here increments them.
 * addRecentString keeps a bounded list of searches in one delimited string, and
 * getDiscountShowHours derives elapsed hours from a stored timestamp.
 */
package com.gartenia.lrpresets.model;

import com.github.squti.guru.Guru;

import java.util.Locale;

import timber.log.Timber;

public class AppSettings {

    public static final String PREF_ADD_PHOTO_CLICKED = "PREF_ADD_PHOTO_CLICKED";
    private static final String PREF_RATE_ACCEPTED = "RATE_ACCEPTED";
    private static final String PREF_APP_LAUNCHES = "APP_LAUNCHES";
    /**
     * The stored key string is not the constant's name. The string is what is saved on disk, so
     * changing it makes earlier values unreachable and the getter falls back to its default.
     */
    private static final String PREF_APP_LAUNCHED_COUNT_AFTER_DECLINE = "PREF_APP_LAUNCHES_AFTER_DECLINE";
    private static final String PREF_ONBOARDING_ENABLED = "PREF_ONBOARDING_ENABLED";
    private static final String PREF_ONBOARDING_SHOWN = "PREF_ONBOARDING_SHOWN";
    private static final String PREF_APP_LOVE = "PREF_APP_LOVE";
    public static final String PREF_HOW_IT_WORKS_ENABLED = "PREF_WORKS_ENABLED";
    public static final String PREF_PAYWALL_TIMER_SHOW = "PREF_PAYWALL_TIMER_SHOW";
    public static final String PREF_PAYWALL_TIMER = "PREF_PAYWALL_TIMER";
    public static final String PREF_BANNER_SHOWN_TIMES = "PREF_BANNER_SHOWN_TIMES";
    /**
     * Named for a banner index but stored under a paywall-named key; every reader and writer must
     * keep using this exact string.
     */
    public static final String PREF_BANNER_SHOW_START_INDEX = "PREF_PAYWALL_SHOW_START_INDEX";
    public static final String PREF_SEARCH_ENABLED = "PREF_SEARCH_ENABLED";
    public static final String PREF_FILTERS_ENABLED = "PREF_FILTERS_ENABLED";
    public static final String PREF_RECENT_SEARCH = "PREF_RECENT_SEARCH";
    public static final String PREF_FREE_COLOR = "PREF_FREE_COLOR";
    /**
     * Despite the name, this key holds a timestamp in milliseconds written by setDiscountShowDate,
     * from which getDiscountShowHours computes hours.
     */
    public static final String PREF_DISCOUNT_SHOW_HOURS = "PREF_DISCOUNT_SHOW_HOURS";
    private static final String PREF_DISCOUNT_HOURS = "PREF_DISCOUNT_HOURS";
    private static final String PREF_LOOK_LIGHTROOM = "PREF_LOOK_LIGHTROOM";
    public static final String PREF_OPEN_PRESET_NEW_PATH = "PREF_OPEN_PATH";
    private static final String PREF_LOOK_LIGHTROOM_OPENED = "PREF_LOOK_LIGHTROOM_OPENED";
    private static final String PREF_TUTORIAL_CLICKED = "PREF_TUTORIAL_CLICKED";
    private static final String PREF_LOOK_TUTORIAL_OPENED = "PREF_LOOK_TUTORIAL_OPENED";
    private static final String PREF_PREVIEW_HEIGHT = "PREF_PREVIEW_HEIGHT";
    private static final String PREF_IMAGE_HEIGHT = "PREF_IMAGE_HEIGHT";
    private static final String PREF_DOWNLOAD_CLICKED = "PREF_DOWNLOAD_CLICKED";
    private static final String PREF_SHARE_TO_LR_COUNT = "PREF_SHARE_TO_LR_COUNT";
    public static final String PREF_SCREEN_SAVE_TIMER_SHOW_DEFAULT = "PREF_SCREEN_SAVE_TIMER_SHOW_DEFAULT";
    /**
     * Uses a lowercase key, unlike most here. It backs getSaveScreenShowCount and
     * setSaveScreenShowCount and is public so other code can reach the same entry.
     */
    public static final String SAVE_SCREEN_SHOW_COUNT = "rta_save_screen_show_count";
    public static final String PREF_SCREEN_PICTURE_INDEX = "PREF_SCREEN_PICTURE_INDEX";

    private static final String PREF_PRESET_DOWNLOAD_COUNT = "PRESET_DOWNLOAD_COUNT";
    private static final String PREF_HOLD_ACTION_COUNT = "PREF_HOLD_ACTIONS_COUNT";
    private static final String PREF_INSTAGRAM_URL = "PREF_INSTAGRAM_URL";

    public static void setInstagramUrl(String url) {
        Guru.putString(PREF_INSTAGRAM_URL, url);
    }

    public static String getInstagramUrl() {
        // Returns an empty string, not null, when no URL has been stored, so an unset value is
        // seen as "".
        return Guru.getString(PREF_INSTAGRAM_URL, "");
    }

    public static String getContactEmail() {
        return Guru.getString("contact_us_email", "");
    }

    public static void setContactEmail(String value) {
        Guru.putString("contact_us_email", value);
    }

    public static String getPrivacyPath() {
        return Guru.getString("privacy_policy_path", "");
    }

    public static void setPrivacyPath(String value) {
        Guru.putString("privacy_policy_path", value);
    }

    public static String getTermsPath() {
        return Guru.getString("terms_path", "");
    }

    public static void setTermsPath(String value) {
        Guru.putString("terms_path", value);
    }

    public static String getFreeColor() {
        return Guru.getString(PREF_FREE_COLOR, "#ffffff");
    }

    public static void setFreeColor(String colorCode) {
        Guru.putString(PREF_FREE_COLOR, colorCode);
    }

    /**
     * Stored under a lowercase key, separate from the PREF_HOLD_ACTION_COUNT value read by
     * getHoldClickedCount; returns 5 until a value is written.
     */
    public static int getHoldActionsCount() {
        return Guru.getInt("hold_label_hide_min_actions", 5);
    }

    public static void setHoldActionsCount(int value) {
        Guru.putInt("hold_label_hide_min_actions", value);
    }

    public static int getPresetDownloadCount() {
        return Guru.getInt(PREF_PRESET_DOWNLOAD_COUNT, 0);
    }

    public static void setPresetsDownloadCount(int downloadCount) {
        Guru.putInt(PREF_PRESET_DOWNLOAD_COUNT, downloadCount);
    }

    public static int getRateMinLaunches() {
        return Guru.getInt("rta_min_app_launches_number", 5);

    }

    public static void setRateMinLaunches(int value) {
        Guru.putInt("rta_min_app_launches_number", value);
    }

    public static int getRateLaunchesAfterDecline() {
        return Guru.getInt("rta_min_app_launches_number_decline", 5);
    }

    public static void setRateLaunchesAfterDecline(int value) {
        Guru.putInt("rta_min_app_launches_number_decline", value);
    }

    public static void setRateAccepted(boolean accepted) {
        Guru.putBoolean(PREF_RATE_ACCEPTED, accepted);
    }

    public static int getRateLaunchesAfterDownload() {
        return Guru.getInt("rta_min_presets_downloaded_rate", 5);
    }

    public static void setRateLaunchesAfterDownload(int count) {
        Guru.putInt("rta_min_presets_downloaded_rate", count);
    }

    /**
     * Returns -1 until a value is stored, so callers can tell "never set" apart from a stored
     * count of 0.
     */
    public static int getAppLaunchedCountAfterDecline() {
        return Guru.getInt(PREF_APP_LAUNCHED_COUNT_AFTER_DECLINE, -1);
    }

    public static void setAppLaunchedCountAfterDecline(int count) {
        Guru.putInt(PREF_APP_LAUNCHED_COUNT_AFTER_DECLINE, count);
    }

    public static boolean isRateAccepted() {
        return Guru.getBoolean(PREF_RATE_ACCEPTED, false);
    }

    public static int getPrefAppLaunches() {
        return Guru.getInt(PREF_APP_LAUNCHES, 0);
    }

    public static void setPrefAppLaunches(int appLaunchedCount) {
        Guru.putInt(PREF_APP_LAUNCHES, appLaunchedCount);
    }

    public static boolean isOnboardingEnabled() {
        return Guru.getBoolean(PREF_ONBOARDING_ENABLED, false);
    }

    public static void setOnboardingEnabled(boolean enabled) {
        Guru.putBoolean(PREF_ONBOARDING_ENABLED, enabled);
    }

    public static boolean isOnboardingShown() {
        return Guru.getBoolean(PREF_ONBOARDING_SHOWN, false);
    }

    public static void setOnBoardingShown(boolean shown) {
        Guru.putBoolean(PREF_ONBOARDING_SHOWN, shown);
    }

    public static boolean getAppLove() {
        return Guru.getBoolean(PREF_APP_LOVE, false);
    }

    public static void setAppLove(boolean appLove) {
        Guru.putBoolean(PREF_APP_LOVE, appLove);
    }

    /**
     * Reads the rta_save_screen_timer_show key, which is separate from the PREF_PAYWALL_TIMER_SHOW
     * key behind getSaveScreenTimerShow; writing one does not change the other.
     */
    public static int getSaveScreenTimerShowDefault() {
        return Guru.getInt("rta_save_screen_timer_show", 0);
    }

    public static void setSaveScreenTimerShowDefault(int value) {
        Guru.putInt("rta_save_screen_timer_show", value);
    }

    public static boolean isHowItWorksEnabled() {
        return Guru.getBoolean(PREF_HOW_IT_WORKS_ENABLED, false);

    }

    public static void setHowItWorksEnabled(boolean enabled) {
        Guru.putBoolean(PREF_HOW_IT_WORKS_ENABLED, enabled);
    }

    public static int getSaveScreenTimerShow() {
        return Guru.getInt(PREF_PAYWALL_TIMER_SHOW, 0);
    }

    public static void setSaveScreenTimerShow(int count) {
        Guru.putInt(PREF_PAYWALL_TIMER_SHOW, count);
    }

    public static int getSaveScreenTimer() {
        return Guru.getInt(PREF_PAYWALL_TIMER, 0);
    }

    public static void setSaveScreenTimer(int timer) {
        Guru.putInt(PREF_PAYWALL_TIMER, timer);
    }

    public static int getBannerShownTimes() {
        return Guru.getInt(PREF_BANNER_SHOWN_TIMES, 0);

    }

    public static void setBannerShownTimes(int times) {
        Guru.putInt(PREF_BANNER_SHOWN_TIMES, times);
    }

    public static int getBannerShowStartIndex() {
        return Guru.getInt(PREF_BANNER_SHOW_START_INDEX, 0);

    }

    public static void setBannerShowStartIndex(int index) {
        Guru.putInt(PREF_BANNER_SHOW_START_INDEX, index);
    }

    public static boolean isSearchEnabled() {
        return Guru.getBoolean(PREF_SEARCH_ENABLED, false);
    }

    public static void setSearchEnabled(boolean enabled) {
        Guru.putBoolean(PREF_SEARCH_ENABLED, enabled);
    }

    public static boolean isFiltersEnabled() {
        // Defaults to true when unset, unlike most flags here, so filters stay on until false is
        // written explicitly.
        return Guru.getBoolean(PREF_FILTERS_ENABLED, true);
    }

    public static void setFiltersEnabled(boolean enabled) {
        Guru.putBoolean(PREF_FILTERS_ENABLED, enabled);
    }

    /**
     * Returns the raw joined form written by addRecentString, newest first with a trailing
     * separator, for example "b;a;". It is empty when nothing has been added.
     */
    public static String getRecentString() {
        return Guru.getString(PREF_RECENT_SEARCH, "");

    }

    // Whole hours elapsed since the discount show date was stored.
    public static int getDiscountShowHours() {
        long currentTimeMillis = System.currentTimeMillis();
        // With no stored date, the default is the current time, so the difference is 0 and the
        // method returns 0 hours.
        long timeWhenSet = Guru.getLong(PREF_DISCOUNT_SHOW_HOURS, currentTimeMillis);
        long res = currentTimeMillis - timeWhenSet;
        // Integer division truncates at each step: 9,000,000 ms gives 9000 s, 150 min and 2 hours,
        // so partial hours never round up. A stored date in the future gives a negative result.
        long secs = res / 1000;
        long mins = secs / 60;
        return (int) (mins / 60);
    }

    /**
     * Uses the same key as getDiscountShowHours but with 0 as the default, so an unset date reads
     * as 0 rather than the current time.
     */
    public static long getDiscountShowDate() {
        return Guru.getLong(PREF_DISCOUNT_SHOW_HOURS, 0);
    }

    public static int getSaveScreenShowCount() {
        return Guru.getInt(SAVE_SCREEN_SHOW_COUNT, 0);
    }

    public static void setSaveScreenShowCount(int count) {
        Guru.putInt(SAVE_SCREEN_SHOW_COUNT, count);
    }

    // Keeps up to five recent search strings, newest first, separated by ';'.
    public static void addRecentString(String string) {
        String current = getRecentString();
        Timber.i("mice adding %s", string);
        Timber.w("mice current was %s", current);

        // The first entry is stored with a trailing ';' so that later entries can be prepended as
        // "new;old;".
        if (current.equals("")) {
            Timber.e("mice current string is empty! putting %s", string + ";");
            Guru.putString(PREF_RECENT_SEARCH, string + ";");
        } else {
            // String.split drops trailing empty strings, so "b;a;" gives two elements, not three.
            String[] array = current.split(";");
            // Prepends only while fewer than five entries exist and the string is absent. contains
            // tests the whole joined text, so with "summer;" stored, adding "sum" finds a match
            // and nothing changes. With fewer than five entries and a match, neither branch runs
            // and the stored value stays as it was.
            if (array != null && array.length > 0 && !current.contains(string) && array.length < 5) {
                current = string + ";" + current;
                Timber.i("mice temp length > 0 . putting %s", current);
                Guru.putString(PREF_RECENT_SEARCH, current);
            } else if (array.length > 4) {
                // Walks from the end toward the front so each element is copied just before its
                // slot is overwritten; walking forward would copy the same value into every slot.
                for (int i = array.length - 1; i > 0; i--) {
                    array[i] = array[i - 1];
                }
                array[0] = string;
                StringBuilder updated = new StringBuilder();
                // Writes exactly five entries. The branch condition guarantees at least five
                // elements, so index 4 exists.
                for (int i = 0; i < 5; i++) {
                    updated.append(array[i]).append(";");
                }
                Timber.i("mice temp length > 4 . putting %s", updated.toString());
                Guru.putString(PREF_RECENT_SEARCH, updated.toString());
                return;
            }
        }
    }

    public static void setDiscountShowDate(long date) {
        Guru.putLong(PREF_DISCOUNT_SHOW_HOURS, date);
    }

    public static void setDiscountHours(int hours) {
        Guru.putInt(PREF_DISCOUNT_HOURS, hours);
    }

    public static int getDiscountHours() {
        // Returns 24 when no value has been stored.
        return Guru.getInt(PREF_DISCOUNT_HOURS, 24);
    }

    public static boolean isLookLightroomEnabled() {
        return Guru.getBoolean(PREF_LOOK_LIGHTROOM, false);
    }

    public static void setLookLightroomEnabled(boolean enabled) {
        Guru.putBoolean(PREF_LOOK_LIGHTROOM, enabled);
    }

    public static boolean isLookLightroomOpened() {
        return Guru.getBoolean(PREF_LOOK_LIGHTROOM_OPENED, false);
    }

    public static void setPrefLookLightroomOpened(boolean opened) {
        Guru.putBoolean(PREF_LOOK_LIGHTROOM_OPENED, opened);
    }

    public static void setOpenPresetNewPath(boolean enabled) {
        Guru.putBoolean(PREF_OPEN_PRESET_NEW_PATH, enabled);
    }

    public static boolean isOpenPresetNewPath() {
        return Guru.getBoolean(PREF_OPEN_PRESET_NEW_PATH, false);
    }

    public static boolean isTutorialEnabled() {
        // Stored as an int rather than a boolean: only 1 means enabled, so 0, 2 or any other value
        // reads as false, and an unset key reads as true.
        return Guru.getInt("presets_tutorial_enabled", 1) == 1;
    }

    /**
     * Takes the raw int, so pass 1 to enable; isTutorialEnabled treats every other value as
     * disabled.
     */
    public static void setTutorialEnabled(int tutorialEnabled) {
        Guru.putInt("presets_tutorial_enabled", tutorialEnabled);
    }

    public static boolean isTutorialClicked() {
        return Guru.getBoolean(PREF_TUTORIAL_CLICKED, false);
    }

    public static void setTutorialClicked(boolean clicked) {
        Guru.putBoolean(PREF_TUTORIAL_CLICKED, clicked);
    }

    public static String getTutorialPath() {
        return Guru.getString("presets_tutorial_path", "");
    }

    public static void setTutorialPath(String path) {
        Guru.putString("presets_tutorial_path", path);
    }

    public static void setLookTutorialOpened(boolean opened) {
        Guru.putBoolean(PREF_LOOK_TUTORIAL_OPENED, opened);
    }

    public static boolean isLookTutorialOpened() {
        return Guru.getBoolean(PREF_LOOK_TUTORIAL_OPENED, false);
    }

    public static int getScreenPictureIndex() {
        // Starts at 1 rather than 0 when nothing has been stored.
        return Guru.getInt(PREF_SCREEN_PICTURE_INDEX, 1);
    }

    public static void setScreenPictureIndex(int picture) {
        Guru.putInt(PREF_SCREEN_PICTURE_INDEX, picture);
    }

    public static int getShareToLrShowCount() {
        // Uses a lowercase key with a default of 5, kept apart from the count that
        // getShareToLrShownCount reads under PREF_SHARE_TO_LR_COUNT.
        return Guru.getInt("share_to_lr_max_presentations", 5);
    }

    public static void setShareToLrShowCount(int count) {
        Guru.putInt("share_to_lr_max_presentations", count);
    }

    public static int getShareToLrShownCount() {
        return Guru.getInt(PREF_SHARE_TO_LR_COUNT, 0);

    }

    public static void setShareToLrShownCount(int count) {
        Guru.putInt(PREF_SHARE_TO_LR_COUNT, count);
    }

    public static int getDownloadClickedCount() {
        return Guru.getInt(PREF_DOWNLOAD_CLICKED, 0);

    }

    public static void setDownloadClickCount(int count) {
        Guru.putInt(PREF_DOWNLOAD_CLICKED, count);
    }

    public static boolean isAddPhotoClicked() {
        return Guru.getBoolean(PREF_ADD_PHOTO_CLICKED, false);
    }

    /**
     * Takes no argument and always writes true; nothing in this class sets the flag back to false.
     */
    public static void setAddPhotoClicked() {
        Guru.putBoolean(PREF_ADD_PHOTO_CLICKED, true);
    }

    public static int getHoldClickedCount() {
        return Guru.getInt(PREF_HOLD_ACTION_COUNT, 0);

    }

    public static void setHoldClickedCount(int count) {
        Guru.putInt(PREF_HOLD_ACTION_COUNT, count);
    }

    public static String getCurrentLanguageCode() {
        // Not persisted: reads the JVM default locale at each call and returns its language code,
        // such as "en".
        return Locale.getDefault().getLanguage();
    }
}
