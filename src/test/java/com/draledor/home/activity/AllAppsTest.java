/*
 * Tests the all-apps edit screen in two ways. The first checks that the default groups stored at
 * start give way to the server's groups once a signed-in user opens it, and that removing a common
 * app is saved on the server and in the local table. The second checks that each tile of the
 * city's groups starts its target activity with the extra that activity reads. Shared server state
 * is changed in place and put back in a finally block.
 */
package com.draledor.home.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.draledor.backend.Backend;
import com.draledor.backend.BackendServer;
import com.draledor.cityTong.AppTestBase;
import com.draledor.cityTong.Screen;
import com.draledor.home.R;
import com.draledor.home.bean.AppListBean;
import com.draledor.home.bean.AppTypeBean;
import com.draledor.home.dbtools.DBHomeAPPTools;
import com.draledor.home.HomeTestKit;
import com.draledor.home.fragment.NewHomePageFragmentV3Test;
import com.draledor.xike.newcore.datapersist.CoreUser;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import static com.draledor.home.newhome.ui.main.NewHomeActivityTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** All apps ("全部" on the home page's app grid): the stored groups and the server's, and the user's common apps. */
public class AllAppsTest extends AppTestBase {

    @Test
    public void theServersAppsReplaceTheStoredDefaultsAndTheUsersCommonAppsAreKept() throws Exception {
        // the app's start stores the default groups of homeItem.json, on a thread of its own
        assertEquals(Arrays.asList("commonUsed", "travel"), types(storedOnceReady()));

        BackendServer server = Backend.start();
        Map<String, String> home = server.home;
        String common = home.get("commonApps");
        // Gives user u-apps the common apps 2 and 3 on the server; the old value is kept in common
        // and restored in finally even when an assertion fails.
        home.put("commonApps", "{\"u-apps\":[2,3]}");
        try {
            CoreUser.setToken(server.logIn("u-apps"));
            CoreUser.setUserId("u-apps");
            CoreUser.setUserName("13800000002");
            Activity edit = Screen.open("/home/EditActivity", new Bundle());
            // Gives the screen's requests time to return before the local table is read.
            await(1000);

            List<AppTypeBean> stored = DBHomeAPPTools.getInstance().query();
            // The server's groups add life after the two stored defaults.
            assertEquals(Arrays.asList("commonUsed", "travel", "life"), types(stored));
            // the common group is the user's, as the server keeps it
            assertEquals(Arrays.asList("客服中心", "个税查询"), names(stored.get(0).getAppList()));

            // the user takes the second common app out and finishes
            TextView manage = edit.findViewById(R.id.base_toolbar_right_tv);
            // The first tap on the toolbar's right text enters manage mode, the item click at
            // position 1 removes the second common app, and the second tap ends editing, which
            // saves the list.
            manage.performClick();
            GridView grid = edit.findViewById(R.id.gridview);
            grid.performItemClick(grid.getChildAt(1), 1, 1);
            manage.performClick();
            await(500);

            // Only app 2 is left on the server, and the local commonUsed group keeps just the
            // first app, so both stores changed together.
            assertEquals("{\"u-apps\":[2]}", home.get("commonApps"));
            assertEquals(Arrays.asList("客服中心"), names(DBHomeAPPTools.getInstance().getAppTyoe("commonUsed").getAppList()));
        } finally {
            home.put("commonApps", common);
        }
    }

    @Test
    public void eachTileOfTheCitysGroupsOpensItsScreenWithWhatItReads() throws Exception {
        // url() is the test server's base address; the tiles that open web pages are expected to
        // pass page addresses under it.
        String page = HomeTestKit.signIn("u-tiles", "13800000003").url();
        Activity all = Screen.open("/home/EditActivity", new Bundle());
        await(1000);
        // title, the screen it opens, an extra the screen reads
        String[] tiles = {"读卡", "buscard.ui.NFCReadCardActivity", "",
                "开通云卡", "activitydispatcher.OpenCloudCardDispatcherActivity", "",
                "默认卡", "newbuscard.ui.SetDefaultCardActivity", "",
                "我的云卡", "buscardhce.FictitiousActivity", "openCardway=setDefaultCardActivity",
                "权益卡", "buscardhce.equity.EquityCardActivity", "",
                "会员钱包", "activitydispatcher.CCBWalletDispatcherActivity", "",
                "建行钱包", "activitydispatcher.RALMETRADispatcherActivity", "",
                "实名认证", "specialcard.ui.RealNameAuthActivity", "",
                "公交云卡", "buscardhce.ExplainActivity", "",
                "个税查询", "home.activity.IncomeTaxActivity", "url=" + page + "/tax/index.html?from=app",
                "HJC", "home.newhome.ui.homedispatch.HJCDispatcherActivity", "url=" + page + "/hjc/index.html?from=citytong",
                "热门小说", "home.newhome.ui.homedispatch.HotNovelDispatcherActivity", "url=" + page + "/novel/index.html",
                "来看阅读", "home.newhome.ui.homedispatch.LKReadDispatcherActivity", "url=" + page + "/read/index.html",
                "任务中心", "home.newhome.ui.homedispatch.SigmobActivity", "",
                "小程序", "home.newhome.ui.homedispatch.WXMiniProDispatchActivity", "id=gh_citytong",
                "活动分享", "share.activity.AdShareActivity", ""};
        View groups = all.findViewById(R.id.expandableListView);
        // Steps through the array three entries at a time: title, class name after the
        // com.draledor. prefix, and an extra as key=value or nothing.
        for (int i = 0; i < tiles.length; i += 3) {
            // the list sits in a scroll view: lay it out at its full height
            groups.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(9000, View.MeasureSpec.EXACTLY));
            groups.layout(0, 0, 1080, 9000);
            // text() finds the view showing the title; the loop then climbs to the first ancestor
            // with a click listener, since the label itself is not what the adapter makes
            // clickable.
            View tile = NewHomePageFragmentV3Test.text(groups, tiles[i]);
            while (!tile.hasOnClickListeners()) {
                tile = (View) tile.getParent();
            }
            tile.performClick();
            await(100);

            // getNextStartedActivity takes the intent off Robolectric's queue, so each round sees
            // only the start its own tile caused.
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(tiles[i], "com.draledor." + tiles[i + 1], next.getComponent().getClassName());
            // split with limit 2 keeps any later = inside the value: "id=gh_citytong" gives key id
            // and value gh_citytong, while a tile without an extra gives one element and the
            // assertion expects no value under that key.
            String[] extra = tiles[i + 2].split("=", 2);
            assertEquals(tiles[i], extra.length == 2 ? extra[1] : null, next.getStringExtra(extra[0]));
        }
    }

    /**
     * Polls the app table 20 ms apart until it holds a group, or returns what it holds once i
     * passes 100; an IllegalStateException while the database is still opening just means try
     * again.
     */
    private static List<AppTypeBean> storedOnceReady() throws InterruptedException {
        for (int i = 0; ; i++) {
            try {
                List<AppTypeBean> stored = DBHomeAPPTools.getInstance().query();
                if (!stored.isEmpty() || i > 100) {
                    return stored;
                }
            } catch (IllegalStateException notYet) {
                // the database is not open yet
            }
            Thread.sleep(20);
        }
    }

    /**
     * Maps each group to its type string, keeping order, so whole lists can be compared with
     * asList.
     */
    private static List<String> types(List<AppTypeBean> groups) {
        List<String> types = new ArrayList<>();
        for (AppTypeBean group : groups) {
            types.add(group.getType());
        }
        return types;
    }

    /**
     * Maps each app to its Chinese name, keeping order.
     */
    private static List<String> names(List<AppListBean> apps) {
        List<String> names = new ArrayList<>();
        for (AppListBean app : apps) {
            names.add(app.getCcAppChname());
        }
        return names;
    }

}
