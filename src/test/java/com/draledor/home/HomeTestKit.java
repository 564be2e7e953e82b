package com.draledor.home;

import android.os.Bundle;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.launcher.ARouter;
import com.draledor.backend.Backend;
import com.draledor.backend.BackendServer;
import com.draledor.xike.newcore.datapersist.CoreUser;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/** What the home's tests share: a signed-in user, the home page as its tab shows it, waiting for answers. */
public final class HomeTestKit {
    private HomeTestKit() {
    }

    /** Signs the user in as log-in does: the token the server gave, the user's id, name and phone. */
    public static BackendServer signIn(String userId, String phone) {
        BackendServer server = Backend.start();
        CoreUser.setToken(server.logIn(userId));
        CoreUser.setUserId(userId);
        CoreUser.setUserName(phone);
        CoreUser.setUserPhone(phone);
        return server;
    }

    /** The home tab's page (route /home/NewHomePageFragment, with the tab's module list) in an activity. */
    public static AppCompatActivity homePage() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        Bundle tab = new Bundle();
        tab.putSerializable("data", new ArrayList<>());
        Fragment page = (Fragment) ARouter.getInstance().build("/home/NewHomePageFragment").with(tab).navigation();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        until(() -> false, 20);
        return host;
    }

    /** Runs the main looper until done holds, for up to 5 s. */
    public static void until(BooleanSupplier done) {
        until(done, 500);
    }

    private static void until(BooleanSupplier done, int rounds) {
        for (int i = 0; i < rounds && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The text of the last toast, or "" without one. */
    public static String toast() {
        String text = ShadowToast.getTextOfLatestToast();
        return text == null ? "" : text;
    }
}
