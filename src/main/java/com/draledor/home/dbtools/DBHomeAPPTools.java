/*
 * Keeps one shared helper for AppTypeBean rows. initDao takes the AppTypeBean DAO from
 * DaoMasterHelper, and getAppTyoe filters rows on their type column through the inherited query
 * method. resetDao drops the shared instance.
 */
package com.draledor.home.dbtools;

import com.draledor.home.bean.AppTypeBean;
import com.draledor.home.bean.AppTypeBeanDao;
import com.draledor.xike.core.greendao.helper.DaoHelper;
import com.draledor.xike.core.greendao.helper.DaoMasterHelper;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.query.WhereCondition;

/**
 * 应用 固定属性appTyoe的管理类，可根据实际业务进行数据库管理对自己的表进行管理
 *
 */
public class DBHomeAPPTools extends DaoHelper<AppTypeBean> {
    //单例模式
    private static volatile DBHomeAPPTools mInstance = null;

    private DBHomeAPPTools() {

    }

    //获取单例
    public static DBHomeAPPTools getInstance() {
        // The outer check skips the lock once the instance exists; the inner check stops two
        // threads that both saw null from each building an instance.
        if (mInstance == null) {
            synchronized (DBHomeAPPTools.class) {
                if (mInstance == null) {
                    mInstance = new DBHomeAPPTools();
                }
            }
        }
        return mInstance;
    }

    //传递给管理类进行使用
    @Override
    protected AbstractDao initDao() {
        return DaoMasterHelper.getInstance().getDao(AppTypeBean.class);
    }

    @Override
    protected void resetDao() {
        // Clearing the field makes the next getInstance call build a new instance.
        mInstance = null;
    }

    /**
     * 返回一种type的缓存数据，未找到时返回空对象
     */
    public AppTypeBean getAppTyoe(String appTyoe) {
        // This blank bean is returned when no row matches, so callers never get null; when several
        // rows match, only the first in query order is used.
        AppTypeBean appTypeBean = new AppTypeBean();
        WhereCondition cc = AppTypeBeanDao.Properties.Type.eq(appTyoe);
        List<AppTypeBean> list = DBHomeAPPTools.getInstance().query(cc);
        if (list != null && list.size() > 0) {
            return list.get(0);
        }
        return appTypeBean;
    }


}
