/*
 * Keeps the app's tunable settings in Firebase Remote Config and copies them into AppSettings,
 * where the rest of the app reads them. Both loadRemoteConfig overloads set the same XML defaults
 * and a 600 second fetch interval, then call fetchAndActivate. When that task succeeds, save reads
 * every key below and stores it through the matching AppSettings setter. The second overload also
 * hands the task to the caller's listeners, so a caller can wait for the values before going on.
 */
package com.gartenia.lrpresets.model;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.gartenia.lrpresets.R;

public class RemoteConfig {

	/**
	 * Remote Config parameter keys, each read once in save. A key that matches neither a server
	 * value nor an entry in R.xml.remote_config_defaults comes back as the library's static
	 * default for its type.
	 */
	public static final String PATH_TUTORIAL = "presets_tutorial_path";
	public static final String PATH_TERMS = "terms_path";
	public static final String PATH_PRIVACY = "privacy_policy_path";
	public static final String RATE_LAUNCHES = "rta_min_app_launches_number";
	public static final String RATE_LAUNCHES_DECLINE = "rta_min_app_launches_number_decline";
	public static final String RATE_PRESETS_DOWNLOAD = "rta_min_presets_downloaded_rate";
	public static final String TUTORIAL_ENABLED = "presets_tutorial_enabled";
	public static final String CONTACT_EMAIL = "contact_us_email";
	public static final String HOLD_ACTIONS = "hold_label_hide_min_actions";
	public static final String SHARE_TO_LR = "share_to_lr_max_presentations";
	public static final String LOOK_LIGHTROOM = "rta_look_lightroom_enabled";
	public static final String ONBOARDING_ENABLED = "rta_onboarding_enabled";
	public static final String INSTAGRAM_URL = "rta_instagram_url";
	public static final String DISCOUNT_SHOW_HOURS = "rta_discount_show_hours";
	public static final String SAVE_SCREEN_TIMER_TIMER = "rta_save_screen_timer";
	public static final String SAVE_SCREEN_TIMER_TIMER_SHOW = "rta_save_screen_timer_show";
	public static final String BANNER_SHOW = "rta_banner_show";
	public static final String SCREEN_PICTURE_INDEX = "rta_screen_picture_index";
	public static final String SEARCH_ENABLED = "rta_search_enabled";

	public static final String HOW_IT_WORKS_ENABLED = "rta_how_it_works";
	public static final String OPEN_PRESET_NEW_PATH = "open_preset_new_path";
	public static final String FREE_COLOR = "rta_free_label_color";
	public static final String FILTERS_ENABLED = "rta_filters_enabled";

	public static void loadRemoteConfig() {
		final FirebaseRemoteConfig firebaseRemoteConfig = FirebaseRemoteConfig.getInstance();

		// A fetch within 600 seconds of the last successful one is served from the cache, so
		// launches inside ten minutes of each other see no new server values.
		FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
				.setMinimumFetchIntervalInSeconds(600L)
				.setDeveloperModeEnabled(false)
				.build();

		// These defaults answer every key until a fetch is activated, and afterwards they still
		// answer any key the server does not send.
		firebaseRemoteConfig.setDefaultsAsync(R.xml.remote_config_defaults);
		firebaseRemoteConfig.setConfigSettingsAsync(configSettings);
		// save runs only when fetch and activate succeeded. If one setter throws, the setters
		// before it have already stored their new values and the ones after it keep whatever
		// AppSettings held.
		firebaseRemoteConfig.fetchAndActivate().addOnCompleteListener(task -> {
			if (task.isSuccessful()) {
				try {
					RemoteConfig.save(firebaseRemoteConfig);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

		});
	}

	/**
	 * Follows the same sequence as the no-argument overload. The caller's listener also receives
	 * the fetchAndActivate task, on success and on failure, and failureListener is called only
	 * when the task fails.
	 */
	public static void loadRemoteConfig(OnCompleteListener<Boolean> listener, OnFailureListener failureListener) {
		final FirebaseRemoteConfig firebaseRemoteConfig = FirebaseRemoteConfig.getInstance();

		FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
				.setMinimumFetchIntervalInSeconds(600L)
				.setDeveloperModeEnabled(false)
				.build();

		firebaseRemoteConfig.setDefaultsAsync(R.xml.remote_config_defaults);
		firebaseRemoteConfig.setConfigSettingsAsync(configSettings);
		firebaseRemoteConfig.fetchAndActivate().addOnCompleteListener(task -> {
			if (task.isSuccessful()) {
				try {
					RemoteConfig.save(firebaseRemoteConfig);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

		}).addOnCompleteListener(listener).addOnFailureListener(failureListener);
	}

	/**
	 * Copies each activated value into AppSettings. Numbers are narrowed with an int cast, which
	 * keeps only the low 32 bits, so a server value above Integer.MAX_VALUE wraps around.
	 */
	private static void save(FirebaseRemoteConfig firebaseRemoteConfig) {
		AppSettings.setRateMinLaunches((int) firebaseRemoteConfig.getLong(RATE_LAUNCHES));
		AppSettings.setRateLaunchesAfterDecline((int) firebaseRemoteConfig.getLong(RATE_LAUNCHES_DECLINE));
		AppSettings.setRateLaunchesAfterDownload((int) firebaseRemoteConfig.getLong(RATE_PRESETS_DOWNLOAD));
		AppSettings.setTutorialEnabled((int) firebaseRemoteConfig.getLong(TUTORIAL_ENABLED));
		AppSettings.setTutorialPath(firebaseRemoteConfig.getString(PATH_TUTORIAL));
		AppSettings.setTermsPath(firebaseRemoteConfig.getString(PATH_TERMS));
		AppSettings.setPrivacyPath(firebaseRemoteConfig.getString(PATH_PRIVACY));
		AppSettings.setContactEmail(firebaseRemoteConfig.getString(CONTACT_EMAIL));
		AppSettings.setHoldActionsCount((int) firebaseRemoteConfig.getLong(HOLD_ACTIONS));
		AppSettings.setShareToLrShowCount((int) firebaseRemoteConfig.getLong(SHARE_TO_LR));
		AppSettings.setLookLightroomEnabled(firebaseRemoteConfig.getBoolean(LOOK_LIGHTROOM));
		AppSettings.setOnboardingEnabled(firebaseRemoteConfig.getBoolean(ONBOARDING_ENABLED));
		AppSettings.setInstagramUrl(firebaseRemoteConfig.getString(INSTAGRAM_URL));
		AppSettings.setDiscountHours((int) firebaseRemoteConfig.getLong(DISCOUNT_SHOW_HOURS));
		AppSettings.setSaveScreenTimer((int) firebaseRemoteConfig.getLong(SAVE_SCREEN_TIMER_TIMER));
		AppSettings.setSaveScreenTimerShowDefault((int) firebaseRemoteConfig.getLong(SAVE_SCREEN_TIMER_TIMER_SHOW));
		AppSettings.setBannerShowStartIndex((int) firebaseRemoteConfig.getLong(BANNER_SHOW));
		AppSettings.setScreenPictureIndex((int) firebaseRemoteConfig.getLong(SCREEN_PICTURE_INDEX));
		// These four flags are stored as numbers, and only exactly 1 turns one on, so 0 and 2 both
		// mean off. LOOK_LIGHTROOM and ONBOARDING_ENABLED above are read as real booleans instead.
		AppSettings.setSearchEnabled(firebaseRemoteConfig.getLong(SEARCH_ENABLED) == 1);
		AppSettings.setHowItWorksEnabled(firebaseRemoteConfig.getLong(HOW_IT_WORKS_ENABLED) == 1);
		AppSettings.setOpenPresetNewPath(firebaseRemoteConfig.getLong(OPEN_PRESET_NEW_PATH) == 1);
		AppSettings.setFreeColor(firebaseRemoteConfig.getString(FREE_COLOR));
		AppSettings.setFiltersEnabled(firebaseRemoteConfig.getLong(FILTERS_ENABLED) == 1);
	}

}
