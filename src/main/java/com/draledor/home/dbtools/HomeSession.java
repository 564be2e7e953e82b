/*
 * Supplies the AppTypeBean entity and its DAO to the shared DaoSession. init registers a listener.
 * When the listener's setNDaoSession runs, it takes the AppTypeBeanDao config from the map, sets
 * up its identity scope and builds the DAO. setNClear empties that scope. Until that callback
 * runs, both fields are null, so getSessionDao returns a list holding null.
 */
package com.draledor.home.dbtools;

import com.draledor.home.bean.AppTypeBean;
import com.draledor.home.bean.AppTypeBeanDao;
import com.draledor.xike.core.greendao.bean.DaoSession;
import com.draledor.xike.core.greendao.bean.ISession;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class HomeSession implements ISession {

    /**
     * Both fields are set only inside the listener that init registers.
     */
    private AppTypeBeanDao mAppTypeBeanDao;
    private DaoConfig appTypeBeanDaoConfig;

    /**
     * 管理类需要管理的所有实体类
     */
    @Override
    public List<Class> getEntityClass() {
        List<Class> list = new ArrayList<>();
        list.add(AppTypeBean.class);
        return list;
    }

    /**
     * 增删改查对应的使用的dao类
     */
    @Override
    public List<AbstractDao> getSessionDao() {
        List<AbstractDao> list = new ArrayList<>();
        list.add(mAppTypeBeanDao);
        return list;
    }

    @Override
    public void init() {
        DaoSession.setDaoSessionListener(new DaoSession.NNDaoSession() {
            @Override
            public void setNDaoSession(Database db, IdentityScopeType type
                    , Map<Class<? extends AbstractDao<?, ?>>,
                    DaoConfig> daoConfigMap, DaoSession session) {
                // The map must hold a config for AppTypeBeanDao; otherwise this returns null and
                // the next line throws NullPointerException.
                appTypeBeanDaoConfig = daoConfigMap.get(AppTypeBeanDao.class);
                // The scope is set up with the type the session passes in before the DAO is built
                // on this config; setNClear later clears this same scope.
                appTypeBeanDaoConfig.initIdentityScope(type);
                mAppTypeBeanDao = new AppTypeBeanDao(appTypeBeanDaoConfig, session);

            }

            @Override
            public void setNClear() {
                // This works only after setNDaoSession has set the config, since the field is null
                // until then.
                appTypeBeanDaoConfig.getIdentityScope().clear();
            }
        });
    }
}
