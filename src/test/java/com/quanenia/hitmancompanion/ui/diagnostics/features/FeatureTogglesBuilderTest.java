/*
 * Builds a preference tree with FeatureTogglesBuilder from one feature at the top level and one
 * feature inside a named group. It then checks the shape of the tree and that chosen override
 * values are written to shared preferences. The builder is chained: feature adds to the current
 * level, group opens a category that later features join until endGroup, and build returns the
 * root screen.
 */
package com.quanenia.hitmancompanion.ui.diagnostics.features;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceCategory;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;

import com.quanenia.hitmancompanion.R;
import com.quanenia.hitmancompanion.features.DiagnosticsDrawerFeature;
import com.quanenia.hitmancompanion.features.LoggingFeature;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * A plain Application is used, so the app's own startup plays no part in the test.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FeatureTogglesBuilderTest {

    @Test
    public void topLevelFeatureIsATitleAndGroupedFeatureGetsOverrideLists() {
        Context context = RuntimeEnvironment.getApplication();
        Resources resources = context.getResources();
        SharedPreferences preferences = context.getSharedPreferences("feature-toggles", Context.MODE_PRIVATE);
        // This manager is the one whose shared preferences are read back at the end, where the
        // chosen override values must land.
        PreferenceManager manager = ReflectionHelpers.callConstructor(PreferenceManager.class,
                ClassParameter.from(Context.class, context));

        PreferenceScreen root = new FeatureTogglesBuilder(context, manager)
                .feature(new LoggingFeature(context, null, resources, preferences))
                .group("Diagnostics")
                .feature(new DiagnosticsDrawerFeature(context, null, resources, preferences))
                .endGroup()
                .build();

        // Two children at the root: the ungrouped feature and the category for the group.
        assertEquals(2, root.getPreferenceCount());
        Preference logging = root.getPreference(0);
        // A feature outside any group comes out as a bare Preference with only a title, no summary
        // and no override lists.
        assertEquals(Preference.class, logging.getClass());
        assertEquals("Logging", logging.getTitle());
        assertNull(logging.getSummary());

        PreferenceCategory group = (PreferenceCategory) root.getPreference(1);
        assertEquals("Diagnostics", group.getTitle());
        assertEquals(1, group.getPreferenceCount());
        // Inside a group, a feature becomes its own sub-screen holding two lists, one for the
        // enabled override and one for the active override.
        PreferenceScreen drawer = (PreferenceScreen) group.getPreference(0);
        assertEquals("NavigationDrawer", drawer.getTitle());
        assertEquals(2, drawer.getPreferenceCount());
        // Both lists store the same set of values but show different labels for them, taken from
        // separate array resources.
        assertOverride(drawer.getPreference(0), "Enabled override", R.array.diagnostics_override_enabled);
        assertOverride(drawer.getPreference(1), "Active override", R.array.diagnostics_override_active);

        // A chosen override value is stored under its own key.
        ((ListPreference) drawer.getPreference(0)).setValue("ALWAYS_ON");
        ((ListPreference) drawer.getPreference(1)).setValue("ALWAYS_OFF");
        // The key is the feature name followed by _OVERRIDE_ENABLED or _OVERRIDE_ACTIVE.
        assertEquals("ALWAYS_ON", manager.getSharedPreferences().getString("NavigationDrawer_OVERRIDE_ENABLED", null));
        assertEquals("ALWAYS_OFF", manager.getSharedPreferences().getString("NavigationDrawer_OVERRIDE_ACTIVE", null));
    }

    /**
     * Checks the title, the labels shown from the given array and the stored values from the
     * shared values array.
     */
    private static void assertOverride(Preference preference, String title, int entries) {
        Resources resources = RuntimeEnvironment.getApplication().getResources();
        ListPreference list = (ListPreference) preference;
        assertEquals(title, list.getTitle());
        assertArrayEquals(resources.getTextArray(entries), list.getEntries());
        assertArrayEquals(resources.getTextArray(R.array.diagnostics_override_values), list.getEntryValues());
    }
}
