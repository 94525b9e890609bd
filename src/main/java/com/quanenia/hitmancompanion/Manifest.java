/*
 * Defines a nested permission class holding one permission name string constant.
 */
package com.quanenia.hitmancompanion;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE="com.quanenia.hitmancompanion.permission.C2D_MESSAGE";
  }
}
