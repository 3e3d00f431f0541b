/*
 * Plain JUnit tests of Preset with no Android runtime: the preset count parsed from the separated
 * names string, and the name or description chosen from the JVM default locale. The default locale
 * is process-wide, so it is saved when the test instance is built and restored after each test,
 * keeping later tests independent of the locale switches made here.
 */
package com.gartenia.lrpresets;

import static org.junit.Assert.assertEquals;

import com.gartenia.lrpresets.model.Preset;

import org.junit.After;
import org.junit.Test;

import java.util.Locale;

/** Plain rules of Preset: the preset count and the name/description picked for the device language. */
public class PresetRulesTest {

    /**
     * JUnit builds a new instance for each test, so this holds the locale from before that test
     * changed it.
     */
    private final Locale locale = Locale.getDefault();

    @After
    public void restoreLocale() {
        Locale.setDefault(locale);
    }

    /**
     * Builds a bare Preset so that only the presets string affects the count.
     */
    private static int count(String presets) {
        Preset preset = new Preset();
        preset.setPresets(presets);
        return preset.getPresetCount();
    }

    @Test
    public void presetCountCountsSeparatedNamesAndZeroForEmptyOrShort() {
        assertEquals(0, count(null));
        assertEquals(0, count(""));
        // A two-character string counts as no presets.
        assertEquals(0, count("ab"));
        assertEquals(3, count("golden1;golden2;golden3"));
        // A trailing separator adds no empty entry: "4;9;21;" gives 3, the same as three names
        // without one.
        assertEquals(3, count("4;9;21;"));
    }

    @Test
    public void localizedNameAndDescriptionFollowTheDefaultLocale() {
        Preset preset = new Preset();
        preset.setName("Golden Hour");
        preset.setDescription("Warm tones");
        preset.setNameDe("Goldene Stunde");
        preset.setDescriptionDe("Warme Töne");
        preset.setNameJp("ゴールデンアワー");
        preset.setNameTl("Ginintuang Oras");

        // German picks the De fields, Japanese the Jp name and Filipino ("fil") the Tl name.
        Locale.setDefault(Locale.GERMANY);
        assertEquals("Goldene Stunde", preset.getNameLocalized());
        assertEquals("Warme Töne", preset.getDescriptionLocalized());
        Locale.setDefault(Locale.JAPAN);
        assertEquals("ゴールデンアワー", preset.getNameLocalized());
        Locale.setDefault(new Locale("fil", "PH"));
        assertEquals("Ginintuang Oras", preset.getNameLocalized());
        // Swedish has no fields of its own, so the plain name and description are used.
        Locale.setDefault(new Locale("sv", "SE"));
        assertEquals("Golden Hour", preset.getNameLocalized());
        assertEquals("Warm tones", preset.getDescriptionLocalized());
    }
}
