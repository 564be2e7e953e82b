package com.draledor.xike.payplug;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.draledor.backend.Backend;
import com.draledor.backend.BackendServer;
import com.draledor.cityTong.Screen;
import com.draledor.pay.R;
import com.draledor.xike.core.webview.interactjs.GztPayjs;
import com.draledor.xike.newcore.datapersist.CoreUser;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.Map;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/** Steps the cashier's tests share: a logged-in user, a page that pays, the looper run, results handed back. */
public final class Cashier {
    private Cashier() {
    }

    /** Logs the user in with the profile the pay centre keeps of it (JSON text, see PayPaths). */
    public static BackendServer logIn(String user, String profile) {
        BackendServer server = Backend.start();
        server.putUser(user, profile);
        CoreUser.setToken(server.logIn(user));
        CoreUser.setUserId(user);
        CoreUser.setUserName("13800000001");
        return server;
    }

    /** Opens the user's wallet (see WalletPaths), pay password 135790, with the balance in fen. */
    public static void openWallet(String user, long balance) {
        JsonObject wallet = JsonParser.parseString("{state:2,sellerType:'INNERUSER',payPassword:'135790',randoms:[],pending:{},trades:[],cards:[]}").getAsJsonObject();
        wallet.addProperty("balance", balance);
        Backend.start().wallets.put(user, wallet);
    }

    /** The balance of the user's wallet, in fen. */
    public static long balance(String user) {
        return Backend.start().wallets.get(user).get("balance").getAsLong();
    }

    /** The order the server keeps, read into the test's JSON (the server's own classes are outside the sandbox). */
    public static JsonObject order(String no) {
        Map<String, ?> orders = Backend.start().orders;
        synchronized (Backend.start()) {
            return JsonParser.parseString(String.valueOf(orders.get(no))).getAsJsonObject();
        }
    }

    /** What the server keeps of the user. */
    public static JsonObject profile(String user) {
        Map<String, ?> users = Backend.start().users;
        synchronized (Backend.start()) {
            return JsonParser.parseString(String.valueOf(users.get(user))).getAsJsonObject();
        }
    }

    /** A web page with the app's H5 bridges, as the home's services open them. */
    public static Activity openPage() throws Exception {
        Bundle extras = new Bundle();
        extras.putString("url", "about:blank");
        return Screen.open("/core/OtherHtmlActivity", extras);
    }

    public static WebView web(Activity page) {
        return page.findViewById(com.draledor.xike.core.R.id.web);
    }

    /** The page calls gztPay.doTrade (price in fen, pay type 100) and the cashier opens with the order. */
    public static Activity trade(Activity page, String price) throws Exception {
        ((GztPayjs) shadowOf(web(page)).getJavascriptInterface("gztPay"))
                .doTrade(price, "123456150001", CoreUser.getUserId(), "商品", "描述", "100");
        until(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Activity cashier = Screen.startNext();
        RecyclerView ways = cashier.findViewById(R.id.pay_way);
        until(() -> ways.getChildCount() > 0);
        return cashier;
    }

    /** Taps the pay way of that name (after "more ways" when it is hidden) and confirms. */
    public static void pay(Activity cashier, String way) throws Exception {
        RecyclerView ways = cashier.findViewById(R.id.pay_way);
        View more = cashier.findViewById(R.id.pay_more_ll);
        if (more.getVisibility() == View.VISIBLE && find(ways, way) == null) {
            more.performClick();
        }
        // a row's tap counts once the list has laid out its last change
        until(() -> find(ways, way) != null && !ways.hasPendingAdapterUpdates() && !ways.isLayoutRequested());
        find(ways, way).performClick();
        cashier.findViewById(R.id.pay_sure_bt).performClick();
        idle(300);
    }

    /** Pays in the cashier from the wallet, once it shows the wallet's balance (yuan), with the pay password 135790. */
    public static void walletPay(Activity cashier, String balance) throws Exception {
        until(() -> Screen.describe(cashier).contains("余额：¥" + balance + "元"));
        pay(cashier, "钱包支付");
        ((EditText) Screen.startNext().findViewById(R.id.pay_password)).setText("135790");
        until(cashier::isFinishing);
    }

    /** The row (a child of the list) that shows the text. */
    public static View find(ViewGroup list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (shows(list.getChildAt(i), text)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** Whether the view or one inside it shows the text. */
    public static boolean shows(View view, String text) {
        if (view instanceof TextView) {
            return text.equals(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Runs the main looper, its clock going with real time, for about that many milliseconds. */
    public static void idle(long millis) throws InterruptedException {
        for (long i = 0; i < millis; i += 10) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
    }

    /** Runs the main looper until done (at most 20 s: the cashier's order query waits on its countdown). */
    public static void until(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 2000 && !done.getAsBoolean(); i++) {
            idle(10);
        }
    }

    /** Starts the activity last asked for, keeping its controller, as the system would. */
    public static ActivityController<? extends Activity> startNext() throws Exception {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, next).setup();
        idle(100);
        return controller;
    }

    /** Hands the finished activity's result back to the one that started it, as the system does. */
    public static void returnResult(Activity caller, Activity finished) throws InterruptedException {
        shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        idle(100);
    }
}
