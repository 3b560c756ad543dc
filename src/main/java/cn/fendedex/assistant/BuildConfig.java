package cn.fendedex.assistant;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "cn.fendedex.assistant.cw_646";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 42;
  public static final String VERSION_NAME = "2.8.1";
}
