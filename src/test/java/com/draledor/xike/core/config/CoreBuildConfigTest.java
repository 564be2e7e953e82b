package com.draledor.xike.core.config;

/**
 * An env class as CoreBuildConfigInit loads it for TestModeSp env "Test". CoreBuildConfig fields that it lacks take
 * the app's BuildConfig value.
 */
public class CoreBuildConfigTest {
    public static String SERVER_HOST = "http://env.test";
    public static boolean APP_DEBUG = true;
    public static String APP_NAME = "";
    public static int VERSION_CODE = 0;
}
