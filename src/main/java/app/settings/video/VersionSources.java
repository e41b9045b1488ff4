/*
 * Table of SDK classes whose public static VERSION_NAME field reportAppInfo reads by reflection;
 * each entry gives a package, a class name and the request key that the parsed version goes under.
 */
package app.settings.video;

public class VersionSources {


  public static class VersionSource
  {
    public String packageName;
    public String className;
    public String versionField;
    public VersionSource(String packageName, String className, String versionField)
    {
      this.packageName = packageName;
      this.className = className;
      this.versionField = versionField;
    }
  }

  /**
   * When two found entries share a versionField, the later entry's version replaces the earlier
   * one in the request.
   */
  public static VersionSource[] SOURCES = new VersionSource[]{
          new VersionSource("", "player.TTVersion", "player_v"),
          new VersionSource("com.ss.ttvideoengine", "BuildConfig", ""),
          new VersionSource("com.ss.videoarch.liveplayer", "BuildConfig", "live_v"),
          new VersionSource("", "BuildConfig", ""),
          new VersionSource("com.ss.ttuploader", "BuildConfig", "uploader_v"),
  };
}
