package com.draledor.buscardhce;

import android.app.Activity;
import android.os.Looper;

import com.draledor.backend.Backend;
import com.draledor.backend.BackendServer;
import com.draledor.backend.CloudCardPaths;
import com.draledor.newbuscard.CoreCloudCard;
import com.draledor.xike.buscard.mgr.CloudCardRouterMgr;
import com.draledor.cityTong.AppTestBase;
import com.draledor.cityTong.Screen;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.draledor.xike.network.callback.base.CusAction;
import com.draledor.xike.newcore.datapersist.CoreCity;
import com.draledor.xike.newcore.datapersist.CoreUser;
import com.draledor.xike.newcore.http.CityRequestApi;
import com.draledor.xike.newcore.model.CityConfig;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/**
 * Cloud-card tests: a logged-in user with a real name, against the backend stand-in; logInWithCard fetches the cards
 * as log-in does.
 */
public abstract class CloudCardTestBase extends AppTestBase {
    protected BackendServer server;
    protected String user;
    protected String phone;

    @Before
    public void logIn() throws Exception {
        server = Backend.start();
        user = "u" + System.nanoTime();
        server.putUser(user, "{\"realAuthName\":\"张三\",\"idCardNo\":\"52010219900101123X\"}");
        phone = String.format("138%08d", System.nanoTime() % 100000000);
        CoreUser.setToken(server.logIn(user));
        CoreUser.setUserId(user);
        CoreUser.setUserName(phone);
        CoreUser.setUserPhone(phone);
        // the home finds the located city in the city list, as at the program's start
        CityRequestApi.searchCityConfig(CoreCity.getLocationCity(), new CusAction<CityConfig>() {
            @Override
            public void onNext(CityConfig city) {
                CoreCity.saveCityInfo(city);
            }
        });
        await(() -> CoreCity.getAllCity() != null && !CoreCity.getAllCity().isEmpty());
    }

    /** Gives the user a card with the balance, then fetches the city's cards as log-in does. */
    protected void logInWithCard(int balance) throws InterruptedException {
        CloudCardPaths.openCard(server, user, balance);
        fetchCards();
    }

    /** Gives the user a card with the balance and opens the card home as the program does, through its dispatcher. */
    protected Activity cardHome(int balance) throws Exception {
        logInWithCard(balance);
        Screen.open("/buscard/CloudCardDispatcherActivity", new android.os.Bundle());
        return next();
    }

    protected static void fetchCards() throws InterruptedException {
        CloudCardRouterMgr.get().getCloudCardInfo();
        await(() -> CoreCloudCard.getAllCloudCards() != null && !CoreCloudCard.getAllCloudCards().isEmpty());
    }

    /** The user's card as the server keeps it. */
    protected JsonObject card() {
        return JsonParser.parseString(CloudCardPaths.cardOf(server, user)).getAsJsonObject();
    }

    /** Waits for the screen that the program started last and shows it. */
    protected static Activity next() throws Exception {
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return Screen.startNext();
    }

    /** Idles the main looper until the condition holds (at most 5 s). */
    protected static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
