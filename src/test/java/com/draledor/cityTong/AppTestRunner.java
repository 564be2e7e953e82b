package com.draledor.cityTong;

import com.draledor.backend.Backend;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.AndroidSandbox;
import org.robolectric.internal.bytecode.Sandbox;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

/**
 * Robolectric with the backend stand-in started first and shared by all sandboxes. The screens that load the
 * PassGuard keyboard's native library in a static block (the keyboard is a stand-in, stubs/cn/passguard) are
 * instrumented, so that Robolectric's own interceptor makes System.loadLibrary a no-op in them.
 */
public class AppTestRunner extends RobolectricTestRunner {
    private static final String[] PASSGUARD_SCREENS = {
            "com.draledor.xike.payplug.ui.activity.WalletPayActivity",
            "com.draledor.pay.activity.PayPassActivity",
            "com.draledor.home.corporation.CheckPwdActivity",
            "com.draledor.user.wallet.ui.QueActivity",
            "com.draledor.user.wallet.ui.WalletAddBankActivity",
            "com.draledor.user.wallet.ui.InputExtractPasswordActivity",
            "com.draledor.user.wallet.ui.WalletCancelActivity",
            "com.draledor.user.wallet.ui.FindPasswordActivity",
            "com.draledor.user.wallet.paysetting.ChangeQueActivity",
            "com.draledor.user.wallet.paysetting.RelieveActivity",
            "com.draledor.user.wallet.paysetting.ChangeContiueActivity",
            "com.draledor.user.wallet.paysetting.ChangeActivity",
    };

    public AppTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
        Backend.start();
    }

    /**
     * As a phone does, the content providers the manifest declares are created when the Application starts. Once it
     * has started, the disk cache is opened afresh: a thread left over from the last test (a tracker upload, a late
     * answer) may have opened it on that test's files folder, whose city and home config the new test would read.
     */
    @Override
    protected void beforeTest(Sandbox sandbox, FrameworkMethod method, Method bootstrappedMethod) throws Throwable {
        Object environment = ((AndroidSandbox) sandbox).getTestEnvironment();
        environment.getClass().getMethod("setInstallContentProviders", boolean.class).invoke(environment, true);
        super.beforeTest(sandbox, method, bootstrappedMethod);
        Field cache = sandbox.getRobolectricClassLoader()
                .loadClass("com.draledor.xike.newcore.utils.disklurcache.DiskLruCacheHelper").getDeclaredField("instance");
        cache.setAccessible(true);
        cache.set(null, null);
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        InstrumentationConfiguration.Builder config = new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquirePackage("com.draledor.backend")
                // one gson for the backend stand-in and the tests, which read and set its JSON
                .doNotAcquirePackage("com.google.gson");
        for (String screen : PASSGUARD_SCREENS) {
            config.addInstrumentedClass(screen);
        }
        return config.build();
    }
}
