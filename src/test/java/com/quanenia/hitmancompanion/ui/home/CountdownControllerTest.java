/*
 * Attaches CountdownController to a text view and checks the hh:mm:ss text it writes. The text
 * shows zero once the end has passed, and the hours keep counting past 24. It also drops by one
 * second after real time and main-looper time have both moved on.
 */
package com.quanenia.hitmancompanion.ui.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.widget.TextView;

import com.jakewharton.threetenabp.AndroidThreeTen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.threeten.bp.ZonedDateTime;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CountdownControllerTest {

    @Test
    public void showsTimeLeftClampedAtZeroWithUnwrappedHoursAndTicks() throws Exception {
        // ThreeTenABP has to load its time zone data before ZonedDateTime.now can be used.
        AndroidThreeTen.init(RuntimeEnvironment.getApplication());
        TextView view = new TextView(RuntimeEnvironment.getApplication());
        ZonedDateTime now = ZonedDateTime.now();

        new CountdownController(now.minusDays(1), now.minusSeconds(5)).attachCountdownView(view);
        assertEquals("00:00:00", view.getText().toString());

        // 90061 seconds is 25 h 1 min 1 s, so the hours are not wrapped at 24; the extra half
        // second covers the time that passes before attaching, so the seconds still read 01.
        new CountdownController(now, now.plusSeconds(90061).plusNanos(500_000_000)).attachCountdownView(view);
        assertEquals("25:01:01", view.getText().toString());

        view = new TextView(RuntimeEnvironment.getApplication());
        Robolectric.buildActivity(Activity.class).setup().get().setContentView(view);
        // The view now sits in a started activity, and the end is taken from a fresh now, so about
        // 10.5 s remain and the view shows 10.
        new CountdownController(now, ZonedDateTime.now().plusSeconds(10).plusNanos(500_000_000)).attachCountdownView(view);
        assertEquals("00:00:10", view.getText().toString());
        // Remaining time comes from the wall clock while the tick runs on the looper, so real time
        // has to pass as well as looper time.
        Thread.sleep(1000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("00:00:09", view.getText().toString());
    }
}
