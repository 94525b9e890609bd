/*
 * Diagnostics preference page for the app log: one entry opens LogViewActivity on APP_LOG, and
 * another truncates the log file through the application's log writer. Both preferences share this
 * fragment as their click listener. Clicks are told apart by mapping the clicked key back to its
 * string resource id.
 */
package com.quanenia.hitmancompanion.ui.diagnostics;

import android.preference.Preference;

import com.quanenia.hitmancompanion.R;
import com.quanenia.hitmancompanion.app.HitmanApplication;
import com.quanenia.hitmancompanion.ui.util.PreferenceUtils;
import com.quanenia.hitmancompanion.util.Resource;

public class LogsDiagnosticsFragment extends DiagnosticsFragment
        implements Preference.OnPreferenceClickListener
{
    @Override
    protected void addPreferences()
    {
        addPreferencesFromResource(R.xml.diagnostics_logs);
        setOnPreferenceClickListener(R.string.diagnostics_logs_applog_view);
        setOnPreferenceClickListener(R.string.diagnostics_logs_applog_clear);
    }

    /**
     * A preference missing from diagnostics_logs is skipped, so nothing is wired for it.
     */
    private void setOnPreferenceClickListener(int key)
    {
        Preference preference = PreferenceUtils.findTypedPreferenceByKey(this, key);
        if(preference != null) {
             preference.setOnPreferenceClickListener(this);
        }
    }

    public boolean onPreferenceClick(Preference preference)
    {
        final String key = preference.getKey();

        // For a case to match, the preference key must equal the resource name of one of the
        // string ids below.
        switch(Resource.idFromName(key, R.string.class))
        {
            case R.string.diagnostics_logs_applog_view:
                LogViewActivity.start(getActivity(), LogViewActivity.LogFile.APP_LOG);
                return true;

            case R.string.diagnostics_logs_applog_clear:
                // No writer while the logging feature is off: there is no file to clear.
                if (HitmanApplication.instance().appLogWriter() != null) {
                    HitmanApplication.instance().appLogWriter().truncate();
                }
                // The toast appears even when no writer exists and nothing was truncated.
                HitmanApplication.instance().toaster().makeShortToast("App log file cleared.");
                return true;
        }

        return false;
    }
}
