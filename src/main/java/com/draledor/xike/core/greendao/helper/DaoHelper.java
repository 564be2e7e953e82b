package com.draledor.xike.core.greendao.helper;

import android.content.Context;

import com.draledor.xike.core.greendao.bean.IDao;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.query.WhereCondition;

/**
 * Base of a module's table helper for entity T: the subclass names its DAO (initDao) and drops
 * its cached instance (resetDao) when the database session is rebuilt by init.
 */
public abstract class DaoHelper<T> {
    private static final List<DaoHelper<?>> HELPERS = new ArrayList<>();
    private AbstractDao<T, ?> dao;

    protected DaoHelper() {
        synchronized (HELPERS) {
            HELPERS.add(this);
        }
    }

    /**
     * Registers a module's tables and DAOs; must run before its helpers are used. Helpers made
     * before are reset so that they pick up the new session.
     */
    public static void init(Context context, IDao iDao) {
        DaoMasterHelper.getInstance().register(context, iDao);
        synchronized (HELPERS) {
            for (DaoHelper<?> helper : HELPERS) {
                helper.dao = null;
                helper.resetDao();
            }
            HELPERS.clear();
        }
    }

    protected abstract AbstractDao initDao();

    protected abstract void resetDao();

    @SuppressWarnings("unchecked")
    private synchronized AbstractDao<T, ?> dao() {
        if (dao == null) {
            dao = (AbstractDao<T, ?>) initDao();
        }
        return dao;
    }

    public List<T> query() {
        return dao().loadAll();
    }

    public List<T> query(WhereCondition condition, WhereCondition... more) {
        return dao().queryBuilder().where(condition, more).list();
    }

    /** Inserts the rows, replacing rows with the same key. */
    public void insert(List<T> list) {
        dao().insertOrReplaceInTx(list);
    }

    public void update(T entity) {
        dao().update(entity);
    }

    public void deleteAll() {
        dao().deleteAll();
    }
}
