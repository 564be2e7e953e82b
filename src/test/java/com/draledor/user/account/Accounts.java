package com.draledor.user.account;

import android.content.Intent;
import android.os.Looper;

import com.draledor.backend.Backend;
import com.draledor.backend.BackendServer;
import com.draledor.xike.core.utils.MD5;
import com.draledor.xike.core.utils.UserInfoUtils;
import com.draledor.xike.newcore.model.LoginUserInfo;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Random;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/** The account tests' common steps: users kept by the backend stand-in, a logged-in app, waiting for answers. */
public final class Accounts {
    private static final Random RANDOM = new Random();

    private Accounts() {
    }

    /** A phone number that the backend stand-in (which outlives the tests) does not know yet. */
    public static String newPhone() {
        while (true) {
            String phone = String.format("139%08d", RANDOM.nextInt(100000000));
            if (userWithPhone(phone) == null && Backend.start().codes.keySet().stream().noneMatch(k -> k.startsWith(phone))) {
                return phone;
            }
        }
    }

    /** Keeps a registered user on the server, with the password as the app sends it; returns the user id. */
    public static String registered(String phone, String password) {
        return registered(phone, password, "");
    }

    /** The same, with more fields of the user's record (",\"name\":value..."). */
    public static String registered(String phone, String password, String fields) {
        String id = "t" + phone;
        Backend.start().putUser(id, "{\"userId\":\"" + id + "\",\"userName\":\"" + phone + "\",\"userPhone\":\""
                + phone + "\",\"password\":\"" + MD5.MD5(password) + "\"" + fields + "}");
        return id;
    }

    /** A registered user, logged in as the app stores a login; returns the user id. */
    public static String loggedIn(String phone, String password) {
        return loggedIn(phone, password, "");
    }

    public static String loggedIn(String phone, String password, String fields) {
        String id = registered(phone, password, fields);
        LoginUserInfo info = new LoginUserInfo();
        info.setUserId(id);
        info.setUsername(phone);
        info.setUserPhone(phone);
        info.setUserToken(Backend.start().logIn(id));
        UserInfoUtils.saveUserInfo(info);
        return id;
    }

    public static BackendServer server() {
        return Backend.start();
    }

    /** Runs the main looper until the condition holds (answers come back on other threads). */
    public static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * A copy of the server's record of the user with this phone, or null (the server's gson classes are not the
     * sandbox's: its records are read as text).
     */
    public static JsonObject userWithPhone(String phone) {
        for (Object kept : Backend.start().users.values()) {
            JsonObject user;
            synchronized (Backend.start()) {
                user = JsonParser.parseString(kept.toString()).getAsJsonObject();
            }
            if (user.has("userPhone") && phone.equals(user.get("userPhone").getAsString())) {
                return user;
            }
        }
        return null;
    }

    /** Waits until the app asked for an activity, and returns that request (left in place for Screen.startNext). */
    public static Intent awaitStarted() throws InterruptedException {
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
    }

    /** Waits for a toast with the text; tells whether it was shown. */
    public static boolean toastShown(String text) throws InterruptedException {
        await(() -> ShadowToast.showedToast(text));
        return ShadowToast.showedToast(text);
    }
}
