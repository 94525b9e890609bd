/*
 * Serves a manifest with an active target, a one-item news feed and the target's actor image from
 * a temporary folder, then taps home tiles and checks what each one starts. Position 0 is the
 * target tile and position 1 is the news tile. One OnlineElusiveTargetRepository instance holds
 * the loaded target for the whole test, so showAndTap invalidates it after each manifest change to
 * make home reload. tap clicks a tile through its RecyclerView view holder.
 */
package com.quanenia.hitmancompanion.ui.home;

import static com.quanenia.hitmancompanion.AppDriver.FEED;
import static com.quanenia.hitmancompanion.AppDriver.MANIFEST;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import com.quanenia.hitmancompanion.AppDriver;
import com.quanenia.hitmancompanion.R;
import com.quanenia.hitmancompanion.repository.OnlineElusiveTargetRepository;
import com.quanenia.hitmancompanion.ui.elusive_target.ElusiveTargetActivity;
import com.quanenia.hitmancompanion.ui.home.vm.TileType;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.time.OffsetDateTime;

import contentserver.ContentServer;

/** Tapping the home tiles: target detail and video, news item. */
@RunWith(RobolectricTestRunner.class)
public class TileTapTest {

    /**
     * Base URL of the target content; the video check expects videos/briefing.mp4 under it.
     */
    private static final String TARGET = "https://storage.app-content.example/companion/elusive-target/";
    /**
     * Link of the feed item; the news tile must load exactly this URL.
     */
    private static final String LINK = "https://news.game-site.example/en-us/news/frost";

    @Rule
    public TemporaryFolder content = new TemporaryFolder();

    @Test
    public void tilesOpenTargetVideoAndNews() throws Exception {
        File root = content.getRoot();
        OffsetDateTime now = OffsetDateTime.now();
        // The window runs from an hour ago to an hour ahead, so the first tile is the active one.
        AppDriver.write(root, MANIFEST, AppDriver.manifest(1, "Ada Vale", now.minusHours(1), now.plusHours(1)));
        AppDriver.write(root, FEED, AppDriver.feed(AppDriver.item("Frost", "Tue, 03 May 2016 10:00:00 GMT", LINK)));
        // The image path is the manifest path with manifest.json replaced, so the image sits
        // beside the manifest in the host folder the server reads from.
        String actor = MANIFEST.replace("manifest.json", "images/actor.png");
        new File(root, actor).getParentFile().mkdirs();
        // Copies the image from the directory named by the stub.content property into the served
        // tree. Files.copy throws if the destination exists, which cannot happen in a new
        // temporary folder.
        Files.copy(new File(System.getProperty("stub.content"), actor).toPath(), new File(root, actor).toPath());

        try (ContentServer ignored = ContentServer.start(root)) {
            Activity home = AppDriver.launchHome();

            // The active tile opens the target screen: name, intel, actor image from the server.
            tap(home, 0);
            // Starts the intent that the tile fired, so the target screen is created and its views
            // can be read.
            final Activity target = AppDriver.start(AppDriver.nextStarted(home));
            assertEquals("Ada Vale", text(target, R.id.activity_elusive_target_name));
            assertEquals("Intel on Ada Vale", text(target, R.id.activity_elusive_target_intel_description_text_view));
            final ImageView image = (ImageView) target.findViewById(R.id.activity_elusive_target_image_view);
            // Picasso hands its results over in batches 200 ms apart, timed by Robolectric's clock.
            AppDriver.waitUntil(() -> {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
                return image.getDrawable() != null;
            });

            // Watch video plays the briefing URL; the cross closes the screen.
            target.findViewById(R.id.activity_elusive_target_watch_video_layout).performClick();
            Activity video = AppDriver.start(AppDriver.nextStarted(target));
            ShadowVideoView player = shadowOf((VideoView) ((ViewGroup) video.findViewById(android.R.id.content)).getChildAt(0));
            // The player must hold TARGET plus videos/briefing.mp4 and be in the START state, so
            // playback begins as soon as the screen opens.
            assertEquals(TARGET + "videos/briefing.mp4", player.getVideoURIString());
            assertEquals(ShadowVideoView.START, player.getCurrentVideoState());
            // The target screen, not the video screen, is the one that must finish here.
            target.findViewById(R.id.activity_elusive_target_cross_image_view).performClick();
            assertTrue(target.isFinishing());

            // The start helper hands the target on as the tile does.
            ElusiveTargetActivity.start(home, OnlineElusiveTargetRepository.instance().elusiveTarget().get());
            assertEquals("Ada Vale", text(AppDriver.start(AppDriver.nextStarted(home)), R.id.activity_elusive_target_name));

            // A news tile opens its link in the web view.
            tap(home, 1);
            Activity page = AppDriver.start(AppDriver.nextStarted(home));
            WebView web = (WebView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
            assertEquals(LINK, shadowOf(web).getLastLoadedUrl());

            // Upcoming and inactive target tiles open nothing.
            AppDriver.write(root, MANIFEST, AppDriver.manifest(1, "Ada Vale", now.plusHours(1), now.plusHours(2)));
            showAndTap(home, TileType.ELUSIVE_TARGET_UPCOMING);
            // With the manifest gone the server answers 404, and home must then show an inactive
            // tile.
            Files.delete(new File(root, MANIFEST).toPath());
            showAndTap(home, TileType.ELUSIVE_TARGET_INACTIVE);
        }
    }

    /**
     * Drops the cached target so home fetches the changed manifest, waits until tile 0 has the
     * given type and taps it. It then drains the main looper so that any start would be recorded,
     * and fails with the type's name if an activity was started.
     */
    private static void showAndTap(final Activity home, final TileType type) throws Exception {
        OnlineElusiveTargetRepository.instance().invalidate();
        final RecyclerView list = (RecyclerView) home.findViewById(R.id.home_recycler_view);
        // Compares numeric ids, because the adapter reports each tile's view type as its
        // TileType.numericalId.
        AppDriver.waitUntil(() -> list.getAdapter().getItemViewType(0) == type.numericalId());
        tap(home, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(type.toString(), shadowOf(home).getNextStartedActivity());
    }

    private static void tap(Activity home, int position) {
        RecyclerView list = (RecyclerView) home.findViewById(R.id.home_recycler_view);
        // findViewHolderForAdapterPosition returns null for a position that is not laid out, so
        // the tile must already be on screen.
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
