/*
 * A greenDAO session whose DAOs are registered at run time from an ISession supplied through
 * setRegisterDaoListener. A static NNDaoSession hook is notified by initSession and by clear.
 */
package com.draledor.xike.core.greendao.bean;

import java.util.List;
import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {
  /**
   * One listener is shared by all sessions, and each setDaoSessionListener call replaces it. While
   * it is null, initSession and clear do nothing.
   */
  private static NNDaoSession nDaoSession;
  private ISession iSession;

  public void initDaoAndEntityClass() {
    if(iSession==null){
      return;
    }
    // If daos is shorter than classes, daos.get throws IndexOutOfBoundsException. Extra DAOs
    // beyond the number of classes are ignored.
    List<Class> classes=iSession.getEntityClass();
    List<AbstractDao> daos=iSession.getSessionDao();
    // entity classes and daos are paired by position
    int index=0;
    for(Class clazz:classes){
      this.registerDao(clazz,daos.get(index));
      index++;
    }

  }

  public interface  NNDaoSession{
    void setNDaoSession(Database db, IdentityScopeType type,
                        Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap,DaoSession daoSession);

    void setNClear();
  }

  /**
   * Clearing is entirely up to the static listener; without one, this call does nothing.
   */
  public void clear() {
    if(nDaoSession!=null){
      nDaoSession.setNClear();
    }
  }

  public DaoSession(Database db) {
    super(db);
  }

  public void initSession(Database db, IdentityScopeType type,
                             Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> map){
    if(nDaoSession!=null){
      nDaoSession.setNDaoSession(db, type, map,this);
    }
  }

  public static void setDaoSessionListener(NNDaoSession bean){
    nDaoSession=bean;
  }


  public void setRegisterDaoListener(ISession iSession){
    this.iSession=iSession;
  }
}
