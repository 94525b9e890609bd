/*
 * Drives the home screen against a local content server while a target's window opens and closes
 * on the wall clock, and checks that the first tile moves from upcoming to active to inactive. The
 * manifest is written after home is already up, so the repository's cached target is invalidated
 * to make home fetch it again. firstTile reads the adapter's view type at position 0 and maps it
 * back to a TileType.
 */
package com.quanenia.hitmancompanion.ui.home;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import com.quanenia.hitmancompanion.AppDriver;
import com.quanenia.hitmancompanion.R;
import com.quanenia.hitmancompanion.repository.OnlineElusiveTargetRepository;
import com.quanenia.hitmancompanion.ui.home.vm.TileType;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.time.OffsetDateTime;

import contentserver.ContentServer;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTimedTargetTest {

    @Rule
    public TemporaryFolder content = new TemporaryFolder();

    @Test
    public void targetTileTurnsUpcomingActiveInactiveOnTime() throws Exception {
        File root = content.getRoot();
        try (ContentServer ignored = ContentServer.start(root)) {
            final Activity home = AppDriver.launchHome();
            // The window starts 3 s from now and ends 3 s later, so the tile is upcoming for about
            // 3 s, active for the next 3 s and inactive after that. The waits run in real time
            // because the times come from OffsetDateTime.now().
            OffsetDateTime from = OffsetDateTime.now().plusSeconds(3);
            AppDriver.write(root, AppDriver.MANIFEST, AppDriver.manifest(1, "Night Owl", from, from.plusSeconds(3)));
            OnlineElusiveTargetRepository.instance().invalidate();

            AppDriver.waitUntilInRealTime(() -> firstTile(home) == TileType.ELUSIVE_TARGET_UPCOMING);
            AppDriver.waitUntilInRealTime(() -> firstTile(home) == TileType.ELUSIVE_TARGET_ACTIVE);
            AppDriver.waitUntilInRealTime(() -> firstTile(home) == TileType.ELUSIVE_TARGET_INACTIVE);
        }
    }

    private static TileType firstTile(Activity home) {
        RecyclerView list = (RecyclerView) home.findViewById(R.id.home_recycler_view);
        return TileType.fromNumericalId(list.getAdapter().getItemViewType(0));
    }
}
