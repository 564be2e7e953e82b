package com.draledor.user.wallet;

import android.app.Activity;
import android.os.Looper;
import android.text.InputType;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.passguard.PassGuardEdit;

import com.draledor.backend.Backend;
import com.draledor.backend.BackendServer;
import com.draledor.cityTong.Screen;
import com.draledor.xike.newcore.datapersist.CoreUser;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.UUID;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/** Steps the wallet tests share: a signed-in user, an open wallet on the backend stand-in, waiting for answers. */
public final class WalletSteps {
    /** A pay password the app takes (not one repeated digit, not a run). */
    public static final String PASSWORD = "135790";
    public static final String CARD = "6222021234567890";

    private WalletSteps() {
    }

    public static BackendServer server() {
        return Backend.start();
    }

    /** A new user with the given profile, signed in as the app keeps it after log-in. */
    public static String logIn(String profile) {
        String user = "w" + UUID.randomUUID().toString().substring(0, 8);
        server().putUser(user, profile);
        CoreUser.setToken(server().logIn(user));
        CoreUser.setUserId(user);
        CoreUser.setUserName("138" + user.substring(1, 9));
        return user;
    }

    /** A signed-in user whose personal wallet is open, with one card of the 工商银行 and the balance in cents. */
    public static JsonObject openWallet(long balance) {
        String user = logIn("{}");
        JsonObject wallet = JsonParser.parseString("{state:2,sellerType:'INNERUSER',linkedAcctname:'张三',randoms:[],pending:{},trades:[],"
                + "cards:[{acctNo:'" + CARD + "',bankName:'中国工商银行',bankCode:'01020000'}]}").getAsJsonObject();
        wallet.addProperty("payPassword", PASSWORD);
        wallet.addProperty("balance", balance);
        server().wallets.put(user, wallet);
        return wallet;
    }

    public static JsonArray cards(JsonObject wallet) {
        return wallet.getAsJsonArray("cards");
    }

    /** Idles the main looper until done holds (the server's answer has come), for at most 5 s. */
    public static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("no answer came; last toast: " + ShadowToast.getTextOfLatestToast());
    }

    /** The activity the app starts next (once the answer it waits for has come), created and shown. */
    public static <T extends Activity> T next(Class<T> type) throws Exception {
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Activity activity = Screen.startNext();
        if (!type.isInstance(activity)) {
            throw new AssertionError("started " + activity.getClass().getName() + ", not " + type.getName());
        }
        return type.cast(activity);
    }

    /** Taps the view until it starts a screen: rows that do nothing until the wallet's state has come. */
    public static void tapUntilStarted(View view) throws InterruptedException {
        await(() -> {
            view.performClick();
            return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null;
        });
    }

    /** Taps the view until the toast it gives is this one: buttons that refuse until an SMS request is answered. */
    public static void tapUntilToast(View view, String text) throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            int shown = ShadowToast.shownToastCount();
            view.performClick();
            await(() -> ShadowToast.shownToastCount() > shown);
            if (text.equals(ShadowToast.getTextOfLatestToast())) {
                return;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("last toast: " + ShadowToast.getTextOfLatestToast());
    }

    /** The list laid out on a phone-sized screen, so that its rows exist. */
    public static RecyclerView laidOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    /** Waits for a toast with this text. */
    public static void awaitToast(String text) throws InterruptedException {
        await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Waits until the PassGuard keyboard of the field is set up (with the server's random key), then types. */
    public static void typePassword(Activity activity, int id, String text) throws InterruptedException {
        PassGuardEdit field = activity.findViewById(id);
        await(() -> field.getInputType() == (InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD));
        field.setText(text);
    }

    public static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    public static void type(View form, int id, String text) {
        ((TextView) form.findViewById(id)).setText(text);
    }
}
