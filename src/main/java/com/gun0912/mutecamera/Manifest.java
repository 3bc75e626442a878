/*
 * Holds the app-scoped C2D_MESSAGE permission name as a constant.
 */
package com.gun0912.mutecamera;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE = "com.gun0912.mutecamera.permission.C2D_MESSAGE";
  }
}
