/*
 * Module initializer that, on app start, opens the home database on a new thread and seeds it from
 * the homeItem.json asset when it holds no app groups; the async and delayed hooks do nothing.
 */
package com.draledor.home.coreinit;

import android.content.Context;
import android.util.Log;

import com.draledor.home.bean.AppTypeBean;
import com.draledor.home.bean.HomeAPPBean;
import com.draledor.home.dbtools.DBHomeAPPTools;
import com.draledor.home.dbtools.HomeDao;
import com.draledor.xike.core.greendao.helper.DaoHelper;
import com.draledor.xike.core.utils.AssestUtils;
import com.draledor.xike.core.utils.GsonTransUtils;

import java.util.List;

public class HomeApplication implements HomeProvider {

    @Override
    public void init(final Context context) {
        // The database work runs off the calling thread, so init returns before seeding finishes
        // and early queries may still see an empty table.
        new Thread(new Runnable() {
            @Override
            public void run() {
                setDBSetting(context);
            }
        }).start();
    }

    @Override
    public void initAsync(Context context) {
    }

    @Override
    public void initDelay(Context context) {
    }

    private void setDBSetting(Context context) {
        Log.e("initi time DBSetting1", System.currentTimeMillis() + "");
        try {
            //必须初始化，不然下面的操作有空指针
            DaoHelper.init(context, new HomeDao());
            Log.e("initi time DBSetting2", System.currentTimeMillis() + "");
            String json = AssestUtils.getJson("homeItem.json", context);
            Log.e("initi time DBSetting3", System.currentTimeMillis() + "");
            List<AppTypeBean> query = DBHomeAPPTools.getInstance().query();
            Log.e("initi time DBSetting4", System.currentTimeMillis() + "");
            // Seeding happens only on an empty table, so later launches keep the stored groups,
            // and the asset JSON is parsed into beans only on that first run.
            if (query.size() <= 0) {
                HomeAPPBean homeAPPBean = GsonTransUtils.transToBean(json, HomeAPPBean.class);
                DBHomeAPPTools.getInstance().insert(homeAPPBean.getData());
            }
            Log.e("initi time DBSetting5", System.currentTimeMillis() + "");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
