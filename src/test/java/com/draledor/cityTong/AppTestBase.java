package com.draledor.cityTong;

import androidx.lifecycle.ProcessLifecycleOwner;

import com.alibaba.android.arouter.launcher.ARouter;
import com.draledor.xike.newcore.utils.disklurcache.DiskLruCacheHelper;

import org.junit.After;
import org.junit.runner.RunWith;

import java.lang.reflect.Field;

/**
 * Tests run with the program as Robolectric starts it: the Application of the manifest, against the backend
 * stand-in. The router's static state outlives a test in Robolectric's sandbox: it is reset after each one; so is
 * the disk cache's, which would keep reading the files folder of the first test, and the process lifecycle's count
 * of started activities, which a new process starts at none.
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
