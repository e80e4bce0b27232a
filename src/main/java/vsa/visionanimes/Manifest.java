package vsa.visionanimes;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class Manifest {
  /**
   * Holds the name of the custom C2D_MESSAGE permission declared for this package.
   */
  public static final class permission {
    public static final String C2D_MESSAGE="vsa.visionanimes.permission.C2D_MESSAGE";
}
}
