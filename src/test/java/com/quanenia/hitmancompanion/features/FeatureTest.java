/*
 * Checks how a feature resolves its two states. Enabled comes from a stored enable override, else
 * is false under a disabled parent, else is the resource flag. Active comes from a stored active
 * override, else needs enabled, an active parent and the feature's own check. It also checks the
 * app's logging and drawer features against the build's dev flag, and override ids by name.
 */
package com.quanenia.hitmancompanion.features;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.google.common.base.Optional;
import com.quanenia.hitmancompanion.R;
import com.quanenia.hitmancompanion.diagnostics.BuildType;
import com.quanenia.hitmancompanion.diagnostics.BuildVersion;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Date;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FeatureTest {

    private static final int ON = R.bool.FEATURE_Logging;
    private static final int OTHER_ON = R.bool.FEATURE_NavigationDrawer;
    /** A resource flag that is false. */
    private static final int OFF = R.bool.abc_config_showMenuShortcutsWhenKeyboardPresent;

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Overrides go in this store under a flag's resource entry name plus _OVERRIDE_ENABLED or
     * _OVERRIDE_ACTIVE.
     */
    private final SharedPreferences preferences = context.getSharedPreferences("feature-toggles", Context.MODE_PRIVATE);

    /** A feature whose own active check is the static context it is given. */
    private class Probe extends Feature<Boolean, Void> {
        /**
         * The check argument is the static context, which determineActive returns as it is, since
         * active(null) supplies no runtime context.
         */
        Probe(Probe parent, int flag, boolean check) {
            super(parent, "Probe", check, context.getResources(), preferences, flag);
        }

        @Override
        protected boolean determineActive(Boolean check, Void runtimeContext) {
            return check;
        }

        String state() {
            return (enabled() ? "enabled" : "disabled") + "/" + (active(null) ? "active" : "inactive");
        }
    }

    @Test
    public void overridesComeBeforeTheParentWhichComesBeforeTheResourceFlag() {
        assertEquals("enabled/active", new Probe(null, ON, true).state());
        assertEquals("enabled/inactive", new Probe(null, ON, false).state());
        // A disabled feature is inactive even though its own check passes.
        assertEquals("disabled/inactive", new Probe(null, OFF, true).state());

        Probe disabledParent = new Probe(null, OFF, true);
        // The disabled parent disables the child despite the child's true flag.
        assertEquals("disabled/inactive", new Probe(disabledParent, ON, true).state());
        Probe inactiveParent = new Probe(null, OTHER_ON, false);
        // An enabled but inactive parent leaves the child enabled yet inactive.
        assertEquals("enabled/inactive", new Probe(inactiveParent, ON, true).state());

        preferences.edit().putBoolean("FEATURE_Logging_OVERRIDE_ENABLED", true).commit();
        // The enable override beats the disabled parent, but the child stays inactive because that
        // parent is inactive.
        assertEquals("enabled/inactive", new Probe(disabledParent, ON, true).state());
        preferences.edit().putBoolean("abc_config_showMenuShortcutsWhenKeyboardPresent_OVERRIDE_ACTIVE", true).commit();
        // The active override holds even for a disabled feature, hence disabled/active.
        assertEquals("disabled/active", new Probe(null, OFF, false).state());

        preferences.edit().putBoolean("FEATURE_Logging_OVERRIDE_ACTIVE", true).commit();
        // With both overrides on, the child is active despite an inactive parent and a false
        // check.
        assertEquals("enabled/active", new Probe(inactiveParent, ON, false).state());
        preferences.edit().putBoolean("FEATURE_Logging_OVERRIDE_ENABLED", false)
                .putBoolean("FEATURE_Logging_OVERRIDE_ACTIVE", false).commit();
        // A stored false override counts too: it turns off a flag that is true.
        assertEquals("disabled/inactive", new Probe(null, ON, true).state());
    }

    @Test
    public void appFeaturesAreActiveInDevBuildsOnlyUnlessOverridden() {
        // The two sets differ only in the dev flag of their build version.
        FeatureToggles release = new FeatureToggles(context, version(false));
        FeatureToggles dev = new FeatureToggles(context, version(true));
        assertEquals("false false true true", release.loggingFeature.active() + " "
                + release.diagnosticsDrawerFeature.active() + " " + dev.loggingFeature.active() + " "
                + dev.diagnosticsDrawerFeature.active());

        // Written after both sets were built, these overrides still take effect on the next
        // active() call.
        preferences.edit().putBoolean("FEATURE_Logging_OVERRIDE_ACTIVE", true)
                .putBoolean("FEATURE_NavigationDrawer_OVERRIDE_ACTIVE", false).commit();
        assertEquals("true false", release.loggingFeature.active() + " " + dev.diagnosticsDrawerFeature.active());
    }

    @Test
    public void overrideIdsMatchIgnoringCaseAndUnknownOnesThrow() {
        // Ids match regardless of case and every value's name round-trips; an empty or unknown id
        // throws IllegalArgumentException.
        assertEquals(FeatureOverride.ALWAYS_ON, FeatureOverride.fromId("always_on"));
        for (FeatureOverride override : FeatureOverride.values()) {
            assertEquals(override, FeatureOverride.fromId(override.toString()));
        }
        assertThrows(IllegalArgumentException.class, () -> FeatureOverride.fromId(""));
        assertThrows(IllegalArgumentException.class, () -> FeatureOverride.fromId("ON"));
    }

    private static BuildVersion version(boolean dev) {
        return new BuildVersion("app", 1, "1.0", new Date(), "1.0 #1", dev, BuildType.RELEASE,
                Optional.absent());
    }
}
