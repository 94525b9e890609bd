/*
 * Base preference fragment for diagnostics pages that can turn a tree of InfoNodes into nested,
 * read-only preference screens. onCreate calls addPreferences, which subclasses override to build
 * their content; the default installs an empty screen. When attached to a DiagnosticsActivity, it
 * appends the subtitle from its arguments to the action-bar title. The remaining helpers find
 * preferences by string key or by string-resource id and set summaries, checkbox states or the
 * enabled flag, doing nothing when the key is not found.
 */
package com.quanenia.hitmancompanion.ui.diagnostics;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.support.annotation.NonNull;
import android.support.v7.app.ActionBar;
import android.widget.Toast;

import com.google.common.base.Strings;
import com.quanenia.hitmancompanion.R;
import com.quanenia.hitmancompanion.diagnostics.environment.InfoNode;
import com.quanenia.hitmancompanion.ui.util.Clipboard;
import com.quanenia.hitmancompanion.ui.util.PreferenceUtils;

public abstract class DiagnosticsFragment
        extends PreferenceFragment
{
    /*
        Fields
     */

    private final Preference.OnPreferenceClickListener clipboardCopyOnClickListener =
        new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(final Preference preference)
            {
                Toast.makeText(
                        context(),
                        String.format("Copied %s to clipboard.", preference.getTitle()),
                        Toast.LENGTH_SHORT)
                    .show();

                Clipboard.storeText(context(), preference.getTitle(), preference.getSummary());

                // Returning true marks the click as handled.
                return true;
            }
    };
    /**
     * Attached to generated checkboxes; returning false rejects every toggle, so each box keeps
     * the value taken from its InfoNode.
     */
    private final Preference.OnPreferenceChangeListener ignorePreferenceChangeListener =
        new Preference.OnPreferenceChangeListener() {
            @Override
            public boolean onPreferenceChange(final Preference preference, final Object newValue)
            {
                return false;
            }
    };
    /**
     * Set from the fragment arguments in onAttach; it stays empty when there are no arguments and
     * becomes null when the arguments lack the key.
     */
    private String subtitle = "";

    /*
        PreferenceFragment
     */

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // onAttach has already run, so getActivity, and therefore context(), is available while
        // preferences are built.
        addPreferences();
    }

    /**
     * Default content is an empty screen created from the hosting activity; subclasses override
     * this to supply their own, and it runs once per onCreate.
     */
    protected void addPreferences()
    {
        PreferenceManager manager = getPreferenceManager();
        PreferenceScreen screen = manager.createPreferenceScreen(context());
        setPreferenceScreen(screen);
    }

    @Override
    public void onAttach(Activity activity)
    {
        super.onAttach(activity);

        // The subtitle is only read and applied when the host is a DiagnosticsActivity, whose
        // getSupportActionBar is needed here.
        if (activity instanceof DiagnosticsActivity)
        {
            Bundle extras = getArguments();
            if (extras != null)
            {
                // The argument key is itself a string resource, so the arguments passed with a
                // header must use the text of diagnostics_header_title_extra as their key.
                subtitle = extras.getString(getString(R.string.diagnostics_header_title_extra));
            }
            DiagnosticsActivity diagnosticsActivity = ((DiagnosticsActivity) activity);
            if (!Strings.isNullOrEmpty(subtitle))
            {
                ActionBar actionBar = diagnosticsActivity.getSupportActionBar();
                if (actionBar != null)
                {
                    String title = "";
                    // The current title may be null, which is treated the same as an empty one.
                    if (actionBar.getTitle() != null)
                    {
                        title = actionBar.getTitle().toString();
                    }
                    // Joins as "title: subtitle", e.g. title "Diagnostics" and subtitle "Memory"
                    // give "Diagnostics: Memory"; with no title only the subtitle is shown.
                    actionBar.setTitle(
                            !Strings.isNullOrEmpty(title)
                                    ? title + ": " + subtitle
                                    : subtitle);
                }
            }
        }
    }

    /*
        Methods

        --- Backing a SettingsActivity by hierarchical InfoNodes ---
     */

    public void addPreferencesFromEnvironmentInfo(@NonNull InfoNode infoRoot)
    {
        // Replaces the current screen with one built from the whole tree.
        setPreferenceScreen(buildPreferencesFromEnvironmentInfo(infoRoot));
    }

    /**
     * Recursive: the root becomes a screen titled by its name with its value as summary; leaves
     * become rows and inner nodes become nested sub-screens, in iteration order. E.g. a root
     * holding leaf "debug"="true" and inner node "cpu" yields a checkbox row followed by a
     * sub-screen.
     */
    public PreferenceScreen buildPreferencesFromEnvironmentInfo(@NonNull InfoNode infoRoot)
    {
        PreferenceManager manager = getPreferenceManager();
        PreferenceScreen screen = manager.createPreferenceScreen(context());
        screen.setTitle(infoRoot.name());
        screen.setSummary(infoRoot.value());

        for (InfoNode node : infoRoot)
        {
            boolean isLeaf = node.isLeaf();
            if (isLeaf)
            {
                Preference preference;
                final String value = node.value();
                // A value of "true" or "false" in any letter case becomes a checkbox; parseBoolean
                // also ignores case, so "TRUE" is checked. Anything else, including null, becomes
                // a plain row.
                if (Boolean.TRUE.toString().equalsIgnoreCase(value) ||
                        Boolean.FALSE.toString().equalsIgnoreCase(value))
                {
                    preference = new CheckBoxPreference(context());
                    ((CheckBoxPreference) preference).setChecked(Boolean.parseBoolean(value));
                    preference.setOnPreferenceChangeListener(ignorePreferenceChangeListener);
                }
                else
                {
                    preference = new Preference(context());
                }

                preference.setTitle(node.name());
                // Checkbox rows keep the raw text as summary too, so the clipboard copy holds the
                // value.
                preference.setSummary(value);
                preference.setOnPreferenceClickListener(clipboardCopyOnClickListener);

                screen.addPreference(preference);
            }
            else
            {
                screen.addPreference(buildPreferencesFromEnvironmentInfo(node));
            }
        }
        return screen;
    }

    /**
     * The hosting activity; getActivity returns null before attach and after detach, and every
     * builder here needs it.
     */
    protected Context context()
    {
        return getActivity();
    }

    protected Context applicationContext()
    {
        // Dereferences getActivity, so calling this while detached throws NullPointerException.
        return getActivity().getApplicationContext();
    }

    /*
        Methods

        --- Some typical utilities for backing a SettingsActivity & Fragment ---
     */

    protected void setPreferenceSummary(@NonNull String key, @NonNull String value)
    {
        // An unknown key is ignored and the screen stays unchanged.
        final Preference preference = findTypedPreferenceByKey(key);
        if (preference != null)
        {
            preference.setSummary(value);
        }
    }

    /**
     * The typed overloads only convert the value to text and delegate, e.g. 42L becomes "42" and
     * true becomes "true".
     */
    protected void setPreferenceSummary(@NonNull String key, @NonNull int value)
    {
        setPreferenceSummary(key, Integer.toString(value));
    }

    protected void setPreferenceSummary(@NonNull String key, @NonNull long value)
    {
        setPreferenceSummary(key, Long.toString(value));
    }

    protected void setPreferenceSummary(@NonNull String key, @NonNull float value)
    {
        setPreferenceSummary(key, Float.toString(value));
    }

    protected void setPreferenceSummary(@NonNull String key, @NonNull double value)
    {
        setPreferenceSummary(key, Double.toString(value));
    }

    protected void setPreferenceSummary(@NonNull String key, @NonNull boolean value)
    {
        setPreferenceSummary(key, Boolean.toString(value));
    }

    /**
     * Relies on value.toString(), so a null value throws NullPointerException here.
     */
    protected void setPreferenceSummary(@NonNull String key, @NonNull Object value)
    {
        setPreferenceSummary(key, value.toString());
    }

    /**
     * Resource-id overloads resolve the key with getString and reuse the String-key versions; an
     * unknown id throws Resources.NotFoundException.
     */
    protected void setPreferenceSummary(@NonNull int key, @NonNull String value)
    {
        setPreferenceSummary(getString(key), value);
    }

    protected void setPreferenceSummary(@NonNull int key, @NonNull int value)
    {
        setPreferenceSummary(getString(key), value);
    }

    protected void setPreferenceSummary(@NonNull int key, @NonNull long value)
    {
        setPreferenceSummary(getString(key), value);
    }

    protected void setPreferenceSummary(@NonNull int key, @NonNull float value)
    {
        setPreferenceSummary(getString(key), value);
    }

    protected void setPreferenceSummary(@NonNull int key, @NonNull double value)
    {
        setPreferenceSummary(getString(key), value);
    }

    protected void setPreferenceSummary(@NonNull int key, @NonNull boolean value)
    {
        setPreferenceSummary(getString(key), value);
    }

    protected void setPreferenceSummary(@NonNull int key, @NonNull Object value)
    {
        setPreferenceSummary(getString(key), value);
    }


    /**
     * The generic lookup is inferred as CheckBoxPreference, so a key naming another preference
     * type throws ClassCastException at this assignment.
     */
    protected void setCheckBoxPreference(String key, boolean state)
    {
        final CheckBoxPreference preference = findTypedPreferenceByKey(key);
        if (preference != null)
        {
            preference.setChecked(state);
        }
    }

    protected void setCheckBoxPreference(int key, boolean state)
    {
        setCheckBoxPreference(getString(key), state);
    }

    /*
        Sets the checkbox state and ignores attempts to check/uncheck it.
     */
    protected void setReadOnlyCheckBoxPreference(String key, boolean state)
    {
        final CheckBoxPreference preference = findTypedPreferenceByKey(key);
        if (preference != null)
        {
            preference.setChecked(state);
            PreferenceUtils.wireNoOpOnPreferenceChangeListener(preference);
        }
    }

    protected void setReadOnlyCheckBoxPreference(int key, boolean state)
    {
        setReadOnlyCheckBoxPreference(getString(key), state);
    }


    /**
     * Greys out the row; a missing key does nothing.
     */
    protected void disablePreference(String key)
    {
        Preference preference = findTypedPreferenceByKey(key);
        if (preference != null)
        {
            preference.setEnabled(false);
        }
    }
    protected void disablePreference(int key)
    {
        disablePreference(getString(key));
    }

    /**
     * Casts the host, so it throws ClassCastException for a host that is not a PreferenceActivity
     * and returns null while detached.
     */
    protected PreferenceActivity preferenceActivity()
    {
        return (PreferenceActivity) getActivity();
    }

    /**
     * The return type is chosen by the caller's variable, so a type mismatch surfaces as
     * ClassCastException at the call site rather than here.
     */
    protected <TPreference extends Preference> TPreference findTypedPreferenceByKey(String key)
    {
        return PreferenceUtils.findTypedPreferenceByKey(this, key);
    }

    /**
     * Resolves the resource id to its key text first.
     */
    protected <TPreference extends Preference> TPreference findTypedPreferenceByKey(int key)
    {
        return findTypedPreferenceByKey(getString(key));
    }
}
