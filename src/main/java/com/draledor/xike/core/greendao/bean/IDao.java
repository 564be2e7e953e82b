/*
 * Describes one pluggable schema module: its DAO classes, its table creation and dropping, and its
 * session provider.
 */
package com.draledor.xike.core.greendao.bean;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;

public interface IDao {
  List<Class<? extends AbstractDao<?, ?>>> getAbsDao();
  void onCreate(Database db, boolean ifNotExists);
  void onDropTable(Database db, boolean ifExists);
  ISession getSession();

}
