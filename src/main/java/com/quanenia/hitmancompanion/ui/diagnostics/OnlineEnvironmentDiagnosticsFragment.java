/*
 * Diagnostics page that only inflates the preferences declared in diagnostics_environment.
 */
package com.quanenia.hitmancompanion.ui.diagnostics;

import com.quanenia.hitmancompanion.R;

public class OnlineEnvironmentDiagnosticsFragment extends DiagnosticsFragment
{
    @Override
    protected void addPreferences()
    {
        addPreferencesFromResource(R.xml.diagnostics_environment);
    }
}
