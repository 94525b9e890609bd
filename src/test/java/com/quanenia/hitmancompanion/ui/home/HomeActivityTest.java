/*
 * Drives the home screen against files served from a temporary folder. It reopens the screen with
 * new manifest and feed contents to cover an active, an upcoming and a past elusive target. It
 * also covers news items with missing fields and manifest and feed files that are missing or
 * broken. reopen rewrites the served files and invalidates both online repositories before it
 * starts a fresh activity. tiles turns AppDriver's description of the screen into one line per
 * tile, with dialog lines removed.
 */
package com.quanenia.hitmancompanion.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.quanenia.hitmancompanion.AppDriver;
import com.quanenia.hitmancompanion.R;
import com.quanenia.hitmancompanion.repository.OnlineElusiveTargetRepository;
import com.quanenia.hitmancompanion.repository.OnlineNewsFeedRepository;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.OffsetDateTime;

import contentserver.ContentServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeActivityTest {

    @Rule
    public TemporaryFolder content = new TemporaryFolder();

    @Test
    public void targetTileFollowsTheWindowAndNewsFollowNewestFirst() throws Exception {
        File root = content.getRoot();
        // The served root gets the contract image as a solid blue bitmap, so the colour of the
        // shown image can be checked later.
        writeBlueContractImage(root);
        OffsetDateTime now = OffsetDateTime.now();
        // Active window: it opened an hour ago and closes in 2 h 5 min, so the countdown reads
        // between 02:00 and 02:05, depending on the time already passed.
        AppDriver.write(root, AppDriver.MANIFEST, AppDriver.manifest(1, "The Broker", now.minusHours(1), now.plusHours(2).plusMinutes(5)));
        // The items are served oldest first; the screen must list the newer item first.
        AppDriver.write(root, AppDriver.FEED, AppDriver.feed(
                AppDriver.item("Older", "Thu, 10 Dec 2026 09:00:00 GMT", "https://news.game-site.example/older"),
                AppDriver.item("Newer", "Mon, 14 Dec 2026 09:00:00 GMT", "https://news.game-site.example/newer")));
        try (ContentServer ignored = ContentServer.start(root)) {
            Activity home = AppDriver.launchHome();
            String tiles = tiles(home);
            // Each tile line reads type | label | title | detail; news dates show as
            // month/day/year.
            assertTrue(tiles, tiles.matches("ELUSIVE_TARGET_ACTIVE \\| Elusive target \\| The Broker \\| 02:0[0-5]:\\d\\d\n"
                    + "NEWS_ITEM_SMALL \\| 12/14/2026 \\| Newer\nNEWS_ITEM_SMALL \\| 12/10/2026 \\| Older\n"));
            RecyclerView list = (RecyclerView) home.findViewById(R.id.home_recycler_view);
            // The target tile at adapter position 0 spans two grid columns.
            assertEquals(2, ((GridLayoutManager) list.getLayoutManager()).getSpanSizeLookup().getSpanSize(0));
            assertEquals(View.VISIBLE, home.findViewById(R.id.map_image_view).getVisibility());
            // The drawer button is tinted white with SRC_ATOP; PorterDuffColorFilter equality
            // compares the colour and the mode.
            assertEquals(new PorterDuffColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP),
                    ((ImageView) home.findViewById(R.id.app_bar_drawer_button)).getColorFilter());

            now = OffsetDateTime.now();
            // Upcoming window: it opens in 1 h 5 min, so the countdown runs to the start and reads
            // 01:0x; passing null keeps the feed served before.
            home = reopen(root, AppDriver.manifest(1, "The Broker", now.plusHours(1).plusMinutes(5), now.plusHours(2)), null);
            tiles = tiles(home);
            assertTrue(tiles, tiles.startsWith("ELUSIVE_TARGET_UPCOMING | Next elusive target | The Broker | 01:0"));
            RecyclerView upcoming = (RecyclerView) home.findViewById(R.id.home_recycler_view);
            final ImageView image = (ImageView) upcoming.findViewHolderForAdapterPosition(0).itemView
                    .findViewById(R.id.home_elusive_target_image_view);
            // The image is filled in asynchronously, so the test waits in real time instead of
            // only advancing the looper.
            AppDriver.waitUntilInRealTime(() -> image.getDrawable() != null);
            Bitmap bitmap = ((BitmapDrawable) image.getDrawable()).getBitmap();
            int pixel = bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
            // The source image is blue, so red and blue values that sit close together at the
            // centre show the upcoming tile drawing the image without its colour.
            assertTrue(Integer.toHexString(pixel), Math.abs(Color.red(pixel) - Color.blue(pixel)) < 8);

            now = OffsetDateTime.now();
            // Past window: it closed an hour ago, so the tile is inactive.
            home = reopen(root, AppDriver.manifest(1, "The Broker", now.minusHours(2), now.minusHours(1)), null);
            assertTrue(tiles(home), tiles(home).startsWith("ELUSIVE_TARGET_INACTIVE"));

            // A news item lacking a date, link or image gets no tile; the others still show.
            home = reopen(root, null, AppDriver.feed("<item><title>Bare</title></item>",
                    AppDriver.item("Whole", "Mon, 14 Dec 2026 09:00:00 GMT", "https://news.game-site.example/whole")));
            // The manifest stays as served before, so the inactive target tile comes first,
            // followed only by the Whole item.
            assertTrue(tiles(home), tiles(home).matches("ELUSIVE_TARGET_INACTIVE[^\n]*\nNEWS_ITEM_SMALL \\| 12/14/2026 \\| Whole\n"));

            // With neither file served, and then with a truncated manifest and a non-XML feed, the
            // screen must show only the inactive target tile and keep running.
            new File(root, AppDriver.MANIFEST).delete();
            new File(root, AppDriver.FEED).delete();
            assertInactiveAloneAndUp(reopen(root, null, null));
            assertInactiveAloneAndUp(reopen(root, "{\"manifest-version\": 1, \"elusive-target\": {", "not xml"));
        }
    }

    /** Serves the given files (null keeps what is there), drops the caches and opens a fresh home screen. */
    private static Activity reopen(File root, String manifest, String feed) throws Exception {
        if (manifest != null) {
            AppDriver.write(root, AppDriver.MANIFEST, manifest);
        }
        if (feed != null) {
            AppDriver.write(root, AppDriver.FEED, feed);
        }
        OnlineNewsFeedRepository.instance().invalidate();
        OnlineElusiveTargetRepository.instance().invalidate();
        return AppDriver.waitForLoad(AppDriver.start(HomeActivity.startIntent(RuntimeEnvironment.getApplication())));
    }

    private static void assertInactiveAloneAndUp(Activity home) {
        String tiles = tiles(home);
        // Exactly one tile: the text starts with the inactive type, and its only newline is the
        // last character.
        assertTrue(tiles, tiles.startsWith("ELUSIVE_TARGET_INACTIVE") && tiles.indexOf('\n') == tiles.length() - 1);
        assertFalse(home.isFinishing());
    }

    private static String tiles(Activity home) {
        // Dialog lines are removed so that the tile checks do not depend on whether the Play
        // services dialog appears.
        return AppDriver.describeHome(home).replaceAll("DIALOG.*\n", "");
    }

    private static void writeBlueContractImage(File root) throws Exception {
        // The image is placed under the served root at the path the home screen loads the contract
        // image from in this test.
        File file = new File(root, "storage.app-content.example/companion/elusive-target/images/contract.png");
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xff283c78);
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
