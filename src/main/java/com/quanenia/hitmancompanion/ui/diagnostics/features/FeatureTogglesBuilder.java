/*
 * Builds a PreferenceScreen tree of feature entries through a fluent API, with a stack of
 * preference groups as shared state. The root screen sits at the bottom of the stack. group() adds
 * a category to the current top and pushes it, feature calls add to whatever is on top, and
 * endGroup() pops back to the parent. build() must be called once, after every group has been
 * ended, so that the popped element is the root screen.
 */
package com.quanenia.hitmancompanion.ui.diagnostics.features;

import android.content.Context;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceCategory;
import android.preference.PreferenceGroup;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.support.annotation.NonNull;

import com.quanenia.hitmancompanion.R;
import com.quanenia.hitmancompanion.features.Feature;

import java.util.Stack;

/**
 * Build feature toggles PreferenceScreen
 */
public class FeatureTogglesBuilder
{
    private final Context context;
    private final PreferenceManager preferenceManager;
    /**
     * The top of the stack is the group that new preferences are added to.
     */
    private Stack<PreferenceGroup> groups
            = new Stack<PreferenceGroup>();

    public FeatureTogglesBuilder(@NonNull Context context, @NonNull PreferenceManager preferenceManager)
    {
        this.context = context;
        this.preferenceManager = preferenceManager;
        groups.push(this.preferenceManager.createPreferenceScreen(this.context));
    }

    public PreferenceScreen build()
    {
        // An unended group makes this cast throw ClassCastException, and a second call finds the
        // stack empty and throws EmptyStackException.
        return (PreferenceScreen)groups.pop();
    }

    /**
     * A top-level feature gets a plain titled Preference with no key and no override lists, unlike
     * a feature added inside a group.
     */
    public FeatureTogglesBuilder feature(@NonNull Feature feature)
    {
        Preference featurePreference = new Preference(context);
        featurePreference.setTitle(feature.name());
        groups.peek().addPreference(featurePreference);
        return this;
    }

    public GroupBuilder group(@NonNull String name)
    {
        return new GroupBuilder(name);
    }

    public class GroupBuilder
    {
        public GroupBuilder(@NonNull String name)
        {
            PreferenceCategory groupPreference = new PreferenceCategory(context);
            groupPreference.setTitle(name);
            // The category is added to its parent before being pushed, so a nested group attaches
            // to the group that encloses it.
            groups.peek().addPreference(groupPreference);
            groups.push(groupPreference);
        }

        public FeatureTogglesBuilder endGroup()
        {
            groups.pop();
            return FeatureTogglesBuilder.this;
        }

        /**
         * Each grouped feature gets its own sub-screen holding two list overrides keyed by its
         * name. For example, a feature named FOO stores its choices under FOO_OVERRIDE_ENABLED and
         * FOO_OVERRIDE_ACTIVE. Both lists take their values from the same entry-values array.
         */
        public GroupBuilder feature(@NonNull Feature feature)
        {
            PreferenceScreen featureScreen = preferenceManager.createPreferenceScreen(context);
            featureScreen.setTitle(feature.name());

            ListPreference enabledOverride = new ListPreference(context);
            enabledOverride.setKey(feature.name() + "_OVERRIDE_ENABLED");
            enabledOverride.setTitle("Enabled override");
            enabledOverride.setSummary("Overrides the Enabled state");
            enabledOverride.setEntries(R.array.diagnostics_override_enabled);
            enabledOverride.setEntryValues(R.array.diagnostics_override_values);
            featureScreen.addPreference(enabledOverride);

            ListPreference activeOverride = new ListPreference(context);
            activeOverride.setKey(feature.name() + "_OVERRIDE_ACTIVE");
            activeOverride.setTitle("Active override");
            activeOverride.setSummary("Overrides the Active state");
            activeOverride.setEntries(R.array.diagnostics_override_active);
            activeOverride.setEntryValues(R.array.diagnostics_override_values);
            featureScreen.addPreference(activeOverride);

            groups.peek().addPreference(featureScreen);
            return this;
        }
    }
}
