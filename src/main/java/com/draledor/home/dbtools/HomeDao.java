/*
 * Registers this module's only table with the shared greenDAO setup. onCreate and onDropTable hand
 * the flag to AppTypeBeanDao's static table helpers, getAbsDao lists that DAO class, and
 * getSession returns a HomeSession that builds the DAO instance.
 */
package com.draledor.home.dbtools;

import com.draledor.home.bean.AppTypeBeanDao;
import com.draledor.xike.core.greendao.bean.IDao;
import com.draledor.xike.core.greendao.bean.ISession;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;

/**
 * 注册当前模块的数据表及Dao
 */
public class HomeDao implements IDao {
    /**
     * 构建表结构
     */
    @Override
    public void onCreate(Database db, boolean ifNotExists) {
        // With ifNotExists true, an existing table is left as is instead of causing an error.
        AppTypeBeanDao.createTable(db, ifNotExists);
    }

    /**
     * 销毁表
     */
    @Override
    public void onDropTable(Database db, boolean ifExists) {
        AppTypeBeanDao.dropTable(db, ifExists);
    }

    /**
     * 获取所有的Dao
     */
    @Override
    public List<Class<? extends AbstractDao<?, ?>>> getAbsDao() {
        List<Class<? extends AbstractDao<?, ?>>> list = new ArrayList<>();
        list.add(AppTypeBeanDao.class);
        return list;
    }

    /**
     * 创建session处理当前业务
     */
    @Override
    public ISession getSession() {
        // Each call builds a new session, so the sessions share no state.
        return new HomeSession();
    }
}
