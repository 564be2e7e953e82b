package com.draledor.activitydispatcher;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.dalsanex.buscard.R;
import com.draledor.buscardhce.ApplicationActivity;
import com.draledor.buscardhce.CloudCardTestBase;
import com.draledor.cityTong.Screen;
import com.draledor.newbuscard.ui.NewSelectCardActivity;
import com.draledor.xike.newcore.datapersist.CoreCity;
import com.draledor.xike.newcore.model.CityConfig;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CloudCardDispatcherActivityTest extends CloudCardTestBase {

    @Test
    public void opensTheCardHomeWithTheBalanceOfTheOpenedCard() throws Exception {
        // The balance 2300 is shown divided by 100 with two decimals, so the amount reads
        // "23.00元".
        Activity home = cardHome(2300);

        assertTrue(home instanceof ApplicationActivity);
        TextView amount = home.findViewById(R.id.tv_onlineAmount);
        await(() -> "23.00元".equals(amount.getText().toString()));
        assertEquals("23.00元", amount.getText().toString());
        assertEquals("卡号：" + card().get("cardNo").getAsString(), ((TextView) home.findViewById(R.id.tv_card_num)).getText().toString());
    }

    /** Back on the card home after choosing a city without a card, the home stays up and says so. */
    @Test
    public void theCardHomeResumesInACityWithoutACard() throws Exception {
        logInWithCard(100);
        // setup runs the home in the card's city, and the city changes only afterwards, so the
        // pause and resume that follow make the home meet the new city on resume.
        ActivityController<ApplicationActivity> home = Robolectric.buildActivity(ApplicationActivity.class).setup();
        CityConfig other = new CityConfig();
        other.setCityName("遵义");
        other.setAreaCode("520300");
        CoreCity.saveCityInfo(other);
        home.pause().resume();
        await(() -> ShadowToast.showedToast("您的云卡出现异常，请尝试重新登录应用。"));

        assertTrue(ShadowToast.showedToast("您的云卡出现异常，请尝试重新登录应用。"));
    }

    @Test
    public void userWithoutCardIsSentToChooseOne() throws Exception {
        fetchCards();
        Screen.open("/buscard/CloudCardDispatcherActivity", new Bundle());

        assertTrue(next() instanceof NewSelectCardActivity);
    }

    @Test
    public void userWithoutRealNameIsAskedForItFirst() throws Exception {
        // The user's profile is stored as an empty JSON object, which the dispatcher treats as
        // lacking the real name; it then shows a dialog and starts no activity.
        server.putUser(user, "{}");
        logInWithCard(100);
        Screen.open("/buscard/CloudCardDispatcherActivity", new Bundle());
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);

        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("实名认证"));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
