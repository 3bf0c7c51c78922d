package net.lorrefen.foxnovel;

/**
 * Build constants that an Android build generates from the build script; written here for the Maven build.
 */
public final class BuildConfig {
  /** The app's package, as the manifest declares it. */
  public static final String APPLICATION_ID = "net.lorrefen.foxnovel";

  /** Payment platforms offered, by the name each payment client reports as its platform(). */
  public static final String[] PLATFORMS = {"googleplay"};
  /** The store channel the app reports to its web pages. */
  public static final String CHANNEL = "googleplay";
  /** The manifest's versionName. */
  public static final String VERSION_NAME = "1.0";
}
