/*
 * Diagnostics page with two test actions: posting a sample notification and crashing the app on
 * purpose. Clicks come back to onPreferenceClick, which maps the preference key to its string
 * resource id and dispatches on it.
 */
package com.quanenia.hitmancompanion.ui.diagnostics;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.preference.Preference;
import android.support.v7.app.NotificationCompat;

import com.quanenia.hitmancompanion.R;
import com.quanenia.hitmancompanion.ui.launch.StartActivity;
import com.quanenia.hitmancompanion.ui.util.PreferenceUtils;
import com.quanenia.hitmancompanion.util.Resource;

public class MiscDiagnosticsFragment extends DiagnosticsFragment
        implements Preference.OnPreferenceClickListener
{
    @Override
    protected void addPreferences()
    {
        addPreferencesFromResource(R.xml.diagnostics_misc);
        setOnPreferenceClickListener(R.string.diagnostics_misc_notification);
        setOnPreferenceClickListener(R.string.diagnostics_misc_crash);
    }

    /**
     * A preference absent from the inflated XML is skipped rather than causing a failure.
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

        switch(Resource.idFromName(key, R.string.class))
        {
            case R.string.diagnostics_misc_notification:
                notificationTest();
                return true;

            case R.string.diagnostics_misc_crash:
                crashAndBurn();
                return true;
        }

        // Unknown keys return false, so the click is not reported as handled.
        return false;
    }

    /**
     * Posts a notification whose tap opens StartActivity. Because the id is always 1, running the
     * test again replaces the earlier notification instead of stacking a new one.
     */
    private void notificationTest()
    {
        NotificationCompat.Builder builder =
                new NotificationCompat.Builder(getActivity());

        builder
            .setSmallIcon(R.drawable.ic_menu_send)
            .setContentTitle("My notification")
                .setContentText("Hello World!");

        // Creates an explicit intent for an Activity in your app
        Intent resultIntent = new Intent(getActivity(), StartActivity.class);
        // Request code 0 with FLAG_UPDATE_CURRENT makes repeated calls reuse one PendingIntent and
        // update its extras instead of creating another.
        PendingIntent resultPendingIntent =
                PendingIntent.getActivity(
                        getActivity(),
                        0,
                        resultIntent,
                        PendingIntent.FLAG_UPDATE_CURRENT
                );

        builder.setContentIntent(resultPendingIntent);
        NotificationManager mNotificationManager =
                (NotificationManager)getActivity().getSystemService(Context.NOTIFICATION_SERVICE);

        // The notification id allows updating the notification later on.
        mNotificationManager.notify(1, builder.build());
    }

    /**
     * Throws an Error, which onPreferenceClick does not catch. It escapes the click callback and
     * reaches whatever uncaught-exception handler is installed.
     */
    private void crashAndBurn()
    {
        throw new Error("Forced app crash! (TEST)");
    }
}
