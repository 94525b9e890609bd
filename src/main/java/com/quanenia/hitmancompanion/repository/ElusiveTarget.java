/*
 * Immutable view of one elusive target as the app shows it, with image and video paths already
 * turned into full URLs by the repository. Its validity window is half-open, from
 * validFromInclusive up to but not including validToExclusive. isActive and isUpcoming classify a
 * given instant against that window, while isSupported compares the target's manifest version with
 * the one the app handles.
 */
package com.quanenia.hitmancompanion.repository;

import android.support.annotation.NonNull;

import com.quanenia.hitmancompanion.app.HitmanApplication;

import java.io.Serializable;

import org.threeten.bp.ZonedDateTime;

public class ElusiveTarget implements Serializable {
    private final int manifestVersion;
    private final String name;
    private final String id;
    private final String actorImageUrl;
    private final String contractImageUrl;
    private final String briefingVideoUrl;
    private final String intel;
    private final ZonedDateTime validFromInclusive;
    private final ZonedDateTime validToExclusive;

    /**
     * Package-private, so targets are only created inside the repository package.
     */
    ElusiveTarget(
            @NonNull int manifestVersion,
            @NonNull String name,
            @NonNull String id,
            @NonNull String actorImageUrl,
            @NonNull String contractImageUrl,
            @NonNull String briefingVideoUrl,
            @NonNull String intel,
            @NonNull ZonedDateTime validFromInclusive,
            @NonNull ZonedDateTime validToExclusive) {

        this.manifestVersion = manifestVersion;
        this.name = name;
        this.id = id;
        this.actorImageUrl = actorImageUrl;
        this.contractImageUrl = contractImageUrl;
        this.briefingVideoUrl = briefingVideoUrl;
        this.intel = intel;
        this.validFromInclusive = validFromInclusive;
        this.validToExclusive = validToExclusive;
    }

    public String id() {
        return id;
    }

    public String name() {
        return name;
    }

    public String intel() {
        return intel;
    }

    public String contractImageUrl() {
        return contractImageUrl;
    }

    public String actorImageUrl() {
        return actorImageUrl;
    }

    public String briefingVideoUrl() {
        return briefingVideoUrl;
    }

    public ZonedDateTime validFromInclusive() {
        return validFromInclusive;
    }

    public ZonedDateTime validToExclusive() {
        return validToExclusive;
    }

    /**
     * Determine if the elusive target is active at the given time
     * @return true if this elusive target is active, otherwise false.
     */
    public boolean isActive(@NonNull ZonedDateTime atTime) {
        // Comparisons use instants, so zones need not match; with a window of 10:00 to 12:00, an
        // atTime of 10:00 is active and 12:00 is not.
        final boolean hasCrossedValidFrom = atTime.isEqual(validFromInclusive) || atTime.isAfter(validFromInclusive);
        final boolean hasCrossedValidTo = atTime.isEqual(validToExclusive) || atTime.isAfter(validToExclusive);
        return hasCrossedValidFrom && !hasCrossedValidTo;
    }

    /**
     * True only strictly before validFromInclusive: at 09:59 with a 10:00 start it is upcoming,
     * while a target past its window is neither active nor upcoming.
     */
    public boolean isUpcoming(@NonNull ZonedDateTime atTime) {
        final boolean hasCrossedValidFrom = atTime.isEqual(validFromInclusive) || atTime.isAfter(validFromInclusive);
        final boolean hasCrossedValidTo = atTime.isEqual(validToExclusive) || atTime.isAfter(validToExclusive);
        return !hasCrossedValidFrom && !hasCrossedValidTo;
    }

    public boolean isSupported() {
        final HitmanApplication app = HitmanApplication.instance();
        // A target is supported when the app's manifest version is at least the target's, so an
        // app at version 2 rejects a version 3 manifest.
        return app.manifestVersion() >= manifestVersion;
    }
}
