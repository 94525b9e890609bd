/*
 * Names the three build types with lowercase labels and parses labels back to constants
 * case-insensitively. maybeFromString scans the constants with Guava's Iterables.tryFind and
 * returns an Optional; fromString unwraps it and throws IllegalStateException when nothing
 * matches, so "Release" yields RELEASE and "beta" throws.
 */
package com.quanenia.hitmancompanion.diagnostics;

import android.support.annotation.NonNull;

import com.google.common.base.Optional;
import com.google.common.base.Predicate;
import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;

import java.util.List;

public enum BuildType {

  DEBUG("debug"),
  ANALYSIS("analysis"),
  RELEASE("release");

  /**
   * Built once from values(), so lookups don't clone the enum array on every call.
   */
  private final static List<BuildType> buildTypes = Lists.newArrayList(BuildType.values());

  private final String name;

  BuildType(@NonNull String name) {
    this.name = name;
  }

  @Override
  public String toString() {
    return name;
  }

  public static Optional<BuildType> maybeFromString(@NonNull final String name) {
    return Iterables.tryFind(buildTypes, new Predicate<BuildType>() {
      @Override
      public boolean apply(BuildType buildType) {
        return buildType.name.equalsIgnoreCase(name);
      }
    });
  }

  public static BuildType fromString(@NonNull final String name) {
    Optional<BuildType> buildType = BuildType.maybeFromString(name);

    if (!buildType.isPresent()) {
      throw new IllegalStateException("Unknown build type: " + name);
    }

    return buildType.get();
  }

}
