package com.draledor.home.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.TextView;

import com.draledor.cityTong.AppTestBase;
import com.draledor.cityTong.Screen;
import com.draledor.home.HomeTestKit;
import com.draledor.home.R;
import com.draledor.home.bean.AppListBean;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

public class EditActivityTest extends AppTestBase {

    private static Activity openEdit() throws Exception {
        Activity activity = Screen.open("/home/EditActivity", new Bundle());
        GridView common = activity.findViewById(R.id.gridview);
        HomeTestKit.until(() -> common.getAdapter().getCount() > 0);
        return activity;
    }

    private static List<String> common(Activity activity) {
        GridView grid = activity.findViewById(R.id.gridview);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            names.add(((AppListBean) grid.getAdapter().getItem(i)).getCcAppChname());
        }
        return names;
    }

    /** The row of an app of the other groups, as the group's grid shows it. */
    private static View bodyApp(Activity activity, int group, int position) {
        ExpandableListView body = activity.findViewById(R.id.expandableListView);
        GridView apps = body.getExpandableListAdapter().getChildView(group, 0, true, null, body).findViewById(R.id.gv_toolbar);
        return apps.getAdapter().getView(position, null, apps);
    }

    @Test
    public void removedAndAddedAppsAreSavedAsTheUsersCommonApps() throws Exception {
        HomeTestKit.signIn("u-edit", "13800000020");
        Activity activity = openEdit();
        assertEquals(List.of("乘车码", "公交查询"), common(activity));
        TextView manage = activity.findViewById(R.id.base_toolbar_right_tv);

        manage.performClick();
        GridView grid = activity.findViewById(R.id.gridview);
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        View tax = bodyApp(activity, 1, 0);
        assertEquals("个税查询", ((TextView) tax.findViewById(R.id.tv_item_cate_child_name)).getText().toString());
        tax.findViewById(R.id.delete_img).performClick();
        assertEquals(List.of("乘车码", "个税查询"), common(activity));
        manage.performClick();
        HomeTestKit.until(() -> false);

        assertEquals(List.of("乘车码", "个税查询"), common(openEdit()));
    }

    @Test
    public void theFirstAndTheLastCommonAppStay() throws Exception {
        HomeTestKit.signIn("u-edit-last", "13800000021");
        Activity activity = openEdit();
        activity.findViewById(R.id.base_toolbar_right_tv).performClick();
        GridView grid = activity.findViewById(R.id.gridview);

        grid.performItemClick(grid.getChildAt(0), 0, 0);
        assertEquals(List.of("乘车码", "公交查询"), common(activity));
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        HomeTestKit.until(() -> false);
        assertEquals(List.of("乘车码"), common(activity));
        assertEquals("常用至少要保存一项呦", HomeTestKit.toast());
    }
}
