/*
 * Supplies a module's entity classes and DAO instances once init has run.
 */
package com.draledor.xike.core.greendao.bean;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;

public interface ISession {
  void init();
  List<Class> getEntityClass();
  List<AbstractDao> getSessionDao();
}
