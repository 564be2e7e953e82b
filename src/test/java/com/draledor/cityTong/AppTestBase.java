package com.draledor.cityTong;

import com.alibaba.android.arouter.launcher.ARouter;
import com.draledor.xike.newcore.app.initization.InitializeHelper;

import org.junit.After;
import org.junit.runner.RunWith;

import java.lang.reflect.Field;

/**
 * Tests run with the program as Robolectric starts it: the Application of the manifest, against the backend
 * stand-in. The router's static state outlives a test in Robolectric's sandbox: it is reset after each one; so is
 * the start's InitializeHelper, which would give the modules the Application of the first test.
 */
@RunWith(AppTestRunner.class)
public abstract class AppTestBase {
    @After
    public void resetRouter() throws Exception {
        ARouter.openDebug();
        ARouter.getInstance().destroy();
        Field debuggable = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("debuggable");
        debuggable.setAccessible(true);
        debuggable.set(null, false);
    }

    @After
    public void resetInitializeHelper() throws Exception {
        Field instance = InitializeHelper.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }
}
