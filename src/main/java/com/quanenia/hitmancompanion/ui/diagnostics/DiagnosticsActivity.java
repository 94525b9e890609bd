/*
 * Preference-style diagnostics screen whose pages come from the diagnostics_headers XML resource.
 * Selecting a header opens that header's fragment through startWithFragment, and isValidFragment
 * admits only fragment class names listed in that same resource.
 */
package com.quanenia.hitmancompanion.ui.diagnostics;

import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceActivity;
import android.support.annotation.NonNull;

import com.quanenia.hitmancompanion.R;
import com.quanenia.hitmancompanion.ui.SettingsActivity;

import java.util.ArrayList;
import java.util.List;

public class DiagnosticsActivity
    extends SettingsActivity
{
    /*
        Static
     */

    public static void start(@NonNull Context context)
    {
        Intent intent = new Intent(context, DiagnosticsActivity.class);
        context.startActivity(intent);
    }

    /*
        AppCompatPreferenceActivity
     */

    @Override
    public void onBuildHeaders(List<PreferenceActivity.Header> target)
    {
        // PreferenceActivity calls this to fill the header list shown on the first screen.
        loadHeadersFromResource(R.xml.diagnostics_headers, target);
    }

    @Override
    public void onHeaderClick(PreferenceActivity.Header header, int position)
    {
        // Each page opens as a screen of its own, so its title extends the activity's own title.
        startWithFragment(header.fragment, header.fragmentArguments, null, 0);
    }

    @Override
    protected boolean isValidFragment(String fragmentName)
    {
        // Headers are reloaded on every check rather than cached, so the allowed set always
        // follows the resource.
        List<PreferenceActivity.Header> target = new ArrayList<>();
        loadHeadersFromResource(R.xml.diagnostics_headers, target);

        boolean found = false;
        for (PreferenceActivity.Header header : target) {
            // Exact class-name match; headers with no fragment never match, and a name not listed
            // returns false, so the fragment is refused.
            if (fragmentName.equals(header.fragment)) {
                found = true;
                break;
            }
        }

        return found;
    }
}
