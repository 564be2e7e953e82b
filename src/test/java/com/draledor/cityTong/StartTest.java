/*
 * Checks that starting the app under Robolectric runs the core init with the app's build values,
 * and that an env class laid over the BuildConfig map replaces only the values it sets.
 */
package com.draledor.cityTong;

import com.draledor.xike.core.config.CoreBuildConfig;
import com.draledor.xike.newcore.app.coreinit.CoreApplication;
import com.draledor.xike.newcore.app.initization.CoreBuildConfigInit;
import com.draledor.xike.newcore.app.initization.InitializeHelper;
import com.draledor.xike.newcore.utils.testmode.TestModeSp;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

public class StartTest extends AppTestBase {

    @Test
    public void applicationStartRunsCoreInitWithTheBuildConfig() {
        // The application Robolectric created must already be the one CoreApplication holds, so
        // the core init ran at start without the test calling it.
        assertSame(RuntimeEnvironment.getApplication(), CoreApplication.application);
        // The server host is expected to come from the citytong.server system property, not from
        // BuildConfig.
        assertEquals(System.getProperty("citytong.server"), CoreBuildConfig.SERVER_HOST);
        assertEquals(BuildConfig.APP_NAME, CoreBuildConfig.APP_NAME);
        assertEquals(BuildConfig.VERSION_CODE, CoreBuildConfig.VERSION_CODE);
        assertTrue(InitializeHelper.buildMap.containsKey("APP_KEY"));
    }

    /** CoreBuildConfigTest (in the tests) stands for an env class such as CoreBuildConfigDebug. */
    @Test
    public void envClassOverridesOnlyItsSetValues() {
        // The env is read when init runs, not when the map is built, so the same map gives
        // different values for each env below.
        TestModeSp.setEnv("Test");
        Map<String, Object> buildMap = InitializeHelper.BuildMapWrapper(BuildConfig.class);
        CoreBuildConfigInit.init(buildMap);
        assertEquals("http://env.test", CoreBuildConfig.SERVER_HOST);
        assertEquals(true, CoreBuildConfig.APP_DEBUG);
        // "" and 0 in the env class fall through to the app's BuildConfig
        assertEquals(BuildConfig.APP_NAME, CoreBuildConfig.APP_NAME);
        assertEquals(BuildConfig.VERSION_CODE, CoreBuildConfig.VERSION_CODE);

        // After the env is reset, init on the same map must give back BuildConfig's host, so init
        // overwrites the value the earlier env set.
        TestModeSp.setEnv("");
        CoreBuildConfigInit.init(buildMap);
        assertEquals(BuildConfig.SERVER_HOST, CoreBuildConfig.SERVER_HOST);
    }
}
