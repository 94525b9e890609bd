/*
 * Shows the time left until validTo as HH:MM:SS in a TextView, refreshed once a second.
 * attachCountdownView stores the view and starts a loop that reposts itself on that view.
 * detachCountdownView clears the field, so the next tick finds no view and ends the loop.
 */
package com.quanenia.hitmancompanion.ui.home;

import android.support.annotation.NonNull;
import android.widget.TextView;

import java.util.Locale;

import org.threeten.bp.ZonedDateTime;
import org.threeten.bp.temporal.ChronoUnit;

public class CountdownController {
    /**
     * Delay in milliseconds between refreshes of the shown time.
     */
    private static final long TICK_RATE_MILLIS = 1000;
    private ZonedDateTime validFrom;
    private ZonedDateTime validTo;
    private TextView timeRemainingView;

    public CountdownController(@NonNull final ZonedDateTime validFrom, @NonNull final ZonedDateTime validTo) {
        this.validFrom = validFrom;
        this.validTo = validTo;
    }

    public void attachCountdownView(@NonNull final TextView timeRemainingView) {
        this.timeRemainingView = timeRemainingView;
        updateTimeRemaining();
    }

    public void detachCountdownView() {
        timeRemainingView = null;
    }

    /**
     * Each run schedules the next only while a view is attached, so detaching breaks the chain at
     * the following tick.
     */
    private void updateTimeRemaining() {
        if (timeRemainingView != null) {
            final ZonedDateTime now = ZonedDateTime.now();

            long secondsRemaining = secondsRemaining(now);
            // Once validTo has passed, the shown time is clamped so it stays at 00:00:00 rather
            // than going negative.
            if (secondsRemaining <= 0) {
                secondsRemaining = 0;
            }

            final String timeRemaining = formatSecondsToHMS(secondsRemaining);
            timeRemainingView.setText(timeRemaining);
            timeRemainingView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    updateTimeRemaining();
                }
            }, TICK_RATE_MILLIS);
        }
    }

    private long secondsRemaining(final ZonedDateTime now) {
        // Whole seconds from now to validTo; the result is negative after validTo.
        return ChronoUnit.SECONDS.between(now, validTo);
    }

    private String formatSecondsToHMS(long secondsRemaining) {
        // For 3725 seconds: h = 1, m = 125 / 60 = 2, s = 5, giving "01:02:05". Hours are not
        // wrapped at 24, and %02d only pads, so 100 hours prints as three digits.
        final long h = secondsRemaining / 3600;
        final long m = (secondsRemaining % 3600) / 60;
        final long s = secondsRemaining % 60;
        return String.format(Locale.US, "%02d:%02d:%02d", h, m, s);
    }
}
