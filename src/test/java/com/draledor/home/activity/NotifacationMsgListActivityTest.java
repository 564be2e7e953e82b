/*
 * Checks the notice list. Only notices whose userId equals the signed-in user's phone are shown,
 * with the later one first. Tapping one reports its push id to the server and marks it read.
 * Clearing through the confirm dialog removes the user's notices and keeps another user's.
 */
package com.draledor.home.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ListView;

import com.draledor.backend.BackendServer;
import com.draledor.cityTong.AppTestBase;
import com.draledor.cityTong.Screen;
import com.draledor.home.HomeTestKit;
import com.draledor.home.R;
import com.draledor.xike.core.base.BaseApplication;
import com.draledor.xike.core.bean.NotifiMsg;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.xutils.DbManager;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class NotifacationMsgListActivityTest extends AppTestBase {

    @Test
    public void theUsersNoticesAreListedReadReportedAndCleared() throws Exception {
        BackendServer server = HomeTestKit.signIn("u-notice", "13800000040");
        DbManager db = BaseApplication.getInstance().dbManager;
        Gson gson = new Gson();
        // Gson reads these unquoted keys; only the first notice has a pushinfoId, and the third
        // belongs to another phone number, so the list must leave it out.
        db.saveOrUpdate(gson.fromJson("{id:1,userId:'13800000040',title:'充值到账',context:'10元已到账',time:'2024-05-01',pushinfoId:'p-7'}", NotifiMsg.class));
        db.saveOrUpdate(gson.fromJson("{id:2,userId:'13800000040',title:'乘车优惠',context:'周末乘车五折',time:'2024-05-02'}", NotifiMsg.class));
        db.saveOrUpdate(gson.fromJson("{id:3,userId:'13900000000',title:'别人的消息',time:'2024-05-03'}", NotifiMsg.class));

        Activity activity = Screen.open("/home/NotifacationMsgListActivity", new Bundle());
        ListView list = activity.findViewById(R.id.msgList);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("乘车优惠", ((NotifiMsg) list.getAdapter().getItem(0)).getTitle());

        // Position 1 is the earlier notice, the one with push id p-7; a null view is enough since
        // the list's item-click handling takes the position.
        list.performItemClick(null, 1, 1);
        Map<String, ?> kept = server.homeServices;
        // The click report is sent off the main thread, so the test waits for the server's count
        // of one before asserting it.
        HomeTestKit.until(() -> kept.get("pushClicks").toString().contains("\"p-7\":1"));
        assertTrue(kept.get("pushClicks").toString().contains("\"p-7\":1"));
        assertTrue(((NotifiMsg) list.getAdapter().getItem(1)).getRead());

        // The toolbar's right text opens a confirm dialog, and only its sure button clears the
        // list.
        activity.findViewById(R.id.base_toolbar_right_tv).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.sureExti).performClick();
        assertEquals(0, list.getAdapter().getCount());
        // One row is left in the database, the other user's, so clearing deletes by user and not
        // the whole table.
        assertEquals(1, db.findAll(NotifiMsg.class).size());
        assertEquals("别人的消息", db.findAll(NotifiMsg.class).get(0).getTitle());
    }
}
