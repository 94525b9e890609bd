/*
 * Carries one loader result: an optional elusive target and an optional news feed, read through
 * two getters. The no-argument form leaves both absent, which HomeActivity uses to draw its first
 * grid.
 */
package com.quanenia.hitmancompanion.ui.home;

import android.support.annotation.NonNull;

import com.google.common.base.Optional;
import com.quanenia.hitmancompanion.net.rss.Feed;
import com.quanenia.hitmancompanion.repository.ElusiveTarget;

public class LoaderData {
    private Optional<ElusiveTarget> elusiveTarget;
    private Optional<Feed> feed;

    /**
     * Neither Optional may itself be null; a missing value is passed as Optional.absent().
     */
    public LoaderData(@NonNull Optional<ElusiveTarget> elusiveTarget, @NonNull Optional<Feed> feed) {
        this.elusiveTarget = elusiveTarget;
        this.feed = feed;
    }

    public LoaderData() {
        this(Optional.<ElusiveTarget>absent(), Optional.<Feed> absent());
    }


    public Optional<ElusiveTarget> elusiveTarget() {
        return elusiveTarget;
    }

    public Optional<Feed> feed() {
        return feed;
    }

}
