package com.draledor.cityTong;

import androidx.lifecycle.ProcessLifecycleOwner;

import com.alibaba.android.arouter.launcher.ARouter;
import com.draledor.xike.newcore.app.initization.InitializeHelper;
import com.draledor.xike.newcore.utils.disklurcache.DiskLruCacheHelper;

import org.junit.After;
import org.junit.runner.RunWith;

import java.lang.reflect.Field;

/**
 * Tests run with the program as Robolectric starts it: the Application of the manifest, against the backend
 * stand-in. Static state outlives a test in Robolectric's sandbox, and a new process starts without it: the router,
 * the init helper (which keeps the first Application), the disk cache (which would keep reading the first test's
 * files folder) and the process lifecycle's count of started activities are reset after each test.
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
        // InitializeHelper keeps the first Application it was given: the next test's start gets its own
        Field instance = InitializeHelper.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    @After
    public void resetProcessLifecycle() throws Exception {
        Object owner = ProcessLifecycleOwner.get();
        for (String name : new String[]{"mStartedCounter", "mResumedCounter", "mPauseSent", "mStopSent"}) {
            Field field = ProcessLifecycleOwner.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(owner, name.endsWith("Sent") ? (Object) true : (Object) 0);
        }
    }

    @After
    public void resetDiskCache() throws Exception {
        Field instance = DiskLruCacheHelper.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }
}
