/*
 * Holds the custom push message permission name as a compile-time constant.
 */
package com.zalviren.kuxing;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE="com.zalviren.kuxing.permission.JPUSH_MESSAGE";
  }
}
