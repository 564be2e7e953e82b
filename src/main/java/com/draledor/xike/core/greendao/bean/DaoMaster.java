/*
 * Builds a greenDAO schema from a static registry of IDao modules instead of a fixed set of DAO
 * classes. Modules must join the registry through setIDaoListener before a DaoMaster is
 * constructed, because the constructor reads the registry once to register each module's DAO
 * classes. Table creation and dropping walk the same registry. newSession creates one DaoSession
 * and, for each module, initialises its ISession and registers that module's entity/DAO pairs.
 * DevOpenHelper handles any version change by dropping and recreating every registered table, so
 * stored rows are lost.
 */
package com.draledor.xike.core.greendao.bean;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.ArrayList;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

public class DaoMaster extends AbstractDaoMaster {
  /**
   * The same version goes to AbstractDaoMaster and to every OpenHelper. Raising it makes an
   * existing database run onUpgrade, which in DevOpenHelper drops all tables.
   */
  public static final int SCHEMA_VERSION = 4;
  /**
   * The registry is static, so every DaoMaster shares it. Modules are visited in insertion order,
   * and null entries are skipped by every loop below.
   */
  public static ArrayList<IDao> mList = new ArrayList();

  /** Creates underlying database table using DAOs. */
  public static void createAllTables(Database db, boolean ifNotExists) {
    // Forwards ifNotExists unchanged to each module. With an empty registry, no table is created.
    for(IDao iDao:mList){
      if(iDao!=null){
        iDao.onCreate(db,ifNotExists);
      }
    }
  }

  /** Drops underlying database table using DAOs. */
  public static void dropAllTables(Database db, boolean ifExists) {
    for(IDao iDao:mList){
      if(iDao!=null){
        iDao.onDropTable(db,ifExists);
      }
    }
  }

  /**
   * Opens a writable database through DevOpenHelper, so a schema version change here wipes data
   * before the session is returned.
   */
  public static DaoSession newDevSession(Context context, String name) {
    Database db =
            new DevOpenHelper(context, name).getWritableDb();
    DaoMaster daoMaster = new DaoMaster(db);
    return daoMaster.newSession();
  }

  public DaoMaster(SQLiteDatabase db) {
    this(new StandardDatabase(db));
  }

  public DaoMaster(Database db) {
    super(db, SCHEMA_VERSION);
    for(IDao iDao:mList){
      if(iDao!=null){
        // One module may contribute several DAO classes. Each is registered into this master's
        // daoConfigMap.
        for(Class<? extends AbstractDao<?, ?>> clazz:iDao.getAbsDao()){
          registerDaoClass(clazz);
        }
      }
    }
  }

  @Override
  public DaoSession newSession() {
    return newSession(IdentityScopeType.Session);
  }

  @Override
  public DaoSession newSession(IdentityScopeType type) {
    // One session collects the DAOs of all modules. For example, module A with two entities and
    // module B with one end up as three registered DAOs, and the static listener is notified twice
    // with the same config map.
    DaoSession daoSession = new DaoSession(db);
    for(IDao iDao:mList){
      if(iDao!=null){
        ISession iSession=iDao.getSession();
        // init runs before the pairs are read, so the ISession can build its entity and DAO lists
        // first.
        iSession.init();
        daoSession.initSession(db, type, daoConfigMap);
        // This overwrites the session's ISession field on each pass. It must precede
        // initDaoAndEntityClass, which reads that field; after the loop, the field holds the last
        // module's ISession.
        daoSession.setRegisterDaoListener(iSession);
        daoSession.initDaoAndEntityClass();
      }
    }
    return daoSession;
  }

  public static void clearDao(){
    // Only empties the registry. Masters already constructed keep the DAO classes they registered.
    if(mList!=null){
      mList.clear();
    }
  }

  public static void setIDaoListener(IDao dao){
    // contains uses equals, so registering the same module twice adds it once. A null argument is
    // added once and is then skipped by the loops.
    if(mList.contains(dao)){
      return;
    }
    mList.add(dao);
  }


  /**
   * Calls {@link #createAllTables(Database, boolean)} in {@link #onCreate(Database)} -
   */
  public static abstract class OpenHelper extends DatabaseOpenHelper {
    public OpenHelper(Context context, String name) {
      super(context, name, SCHEMA_VERSION);
    }

    public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
      super(context, name, factory, SCHEMA_VERSION);
    }

    @Override
    public void onCreate(Database db) {
      Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
      // Passes ifNotExists as false to every module's onCreate.
      createAllTables(db, false);
    }
  }

  /** WARNING: Drops all table on Upgrade! Use only during development. */
  public static class DevOpenHelper extends OpenHelper {
    public DevOpenHelper(Context context, String name) {
      super(context, name);
    }

    public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
      super(context, name, factory);
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
      Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
      // The old and new version numbers are ignored. Every registered table is dropped with IF
      // EXISTS and then recreated through onCreate.
      dropAllTables(db, true);
      onCreate(db);
    }
  }

}
