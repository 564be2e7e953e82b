package com.draledor.xike.core.greendao.helper;

import android.content.Context;

import com.draledor.xike.core.greendao.bean.DaoMaster;
import com.draledor.xike.core.greendao.bean.DaoSession;
import com.draledor.xike.core.greendao.bean.IDao;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;

/**
 * Holds the app's greenDAO database ("xike.db") and the session over all registered IDao
 * modules. Each module registers through DaoHelper.init; the session is then rebuilt so that it
 * holds the DAOs of every module registered so far.
 */
public class DaoMasterHelper {
    private static final String DB_NAME = "xike.db";
    private static DaoMasterHelper instance;
    private Database db;
    private DaoSession daoSession;

    public static synchronized DaoMasterHelper getInstance() {
        if (instance == null) {
            instance = new DaoMasterHelper();
        }
        return instance;
    }

    /**
     * Adds the module's tables (if missing) and rebuilds the session with its DAOs.
     */
    synchronized void register(Context context, IDao dao) {
        DaoMaster.setIDaoListener(dao);
        if (db == null) {
            db = new DaoMaster.DevOpenHelper(context.getApplicationContext(), DB_NAME).getWritableDb();
        }
        dao.onCreate(db, true);
        daoSession = new DaoMaster(db).newSession();
    }

    /**
     * The DAO of an entity class of a registered module.
     */
    public synchronized AbstractDao<?, ?> getDao(Class<?> entityClass) {
        if (daoSession == null) {
            throw new IllegalStateException("database not initialised: call DaoHelper.init first");
        }
        return daoSession.getDao(entityClass);
    }
}
