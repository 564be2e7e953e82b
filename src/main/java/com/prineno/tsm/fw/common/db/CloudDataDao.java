/*
 * Reads and updates rows of card-keyed tables whose names are chosen at run time. Each call opens
 * its own session from the shared iBatis factory and closes it before returning. selectOne and
 * updateData first confirm through JDBC metadata that the table exists, and return null or false
 * when it does not. updateData writes the data bytes with a plain JDBC statement on the session's
 * connection, while selectOne and updateKey go through mapped statements. Errors are printed and
 * become a null or false result rather than being thrown.
 */
package com.prineno.tsm.fw.common.db;

import com.prineno.tsm.fw.common.entity.CloudDataEntity;
import com.prineno.tsm.fw.common.log.LogUtil;

import java.io.ByteArrayInputStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

import org.apache.ibatis.session.SqlSession;

public class CloudDataDao {

	public CloudDataDao(){
		
	}
	
	public CloudDataEntity selectOne(String tablename, String cardpan){
		SqlSession sqlSession = DataBasePooliBatis.getSession().openSession();
		try {
			if (!isExistingTable(sqlSession.getConnection(), tablename)) {
				return null;
			}
			Map<String, String> params = new HashMap<String, String>();
			params.put("tableName", tablename);
			params.put("cardpan", cardpan);
			// The result is also null when no row has that cardpan.
			CloudDataEntity record = (CloudDataEntity) sqlSession.selectOne("CloudData.selectone", params);
			return record;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			sqlSession.close();
		}
		return null;
	}

	public boolean updateData(CloudDataEntity record){
		// 初始化返回结果
		boolean result = false;
		SqlSession sqlSession = DataBasePooliBatis.getSession().openSession();
		PreparedStatement ptstat = null;
		try {
			if (!isExistingTable(sqlSession.getConnection(), record.getTablename())) {
				return result;
			}
			// The table name is joined into the SQL text only after isExistingTable has matched it
			// against the table names the database reports.
			ptstat = sqlSession.getConnection().prepareStatement(
					"update " + record.getTablename() + " set data = ? where cardpan = ?");
			LogUtil.info("data: " + record.getData().toString(), "CloudDataDao::updateData");
			ptstat.setBinaryStream(1, new ByteArrayInputStream(record.getData()));
			ptstat.setString(2, record.getCardpan());			
			// 执行SQL更新策略
			int rows = ptstat.executeUpdate();
			// Zero updated rows means no row has that cardpan, so the result is false; this early
			// return still runs the finally block.
			if (rows <= 0) {
				return result;
			}
			result = true;
		} catch (Exception e) {
			sqlSession.rollback();
			e.printStackTrace();
		} finally {
			if (ptstat != null) {
				try {
					ptstat.close();
				} catch (SQLException e) {
					e.printStackTrace();
				}
			}
			// 将Connection还回连接池
			sqlSession.commit();
			sqlSession.close();
		}
		return result;	
	}
	
	/**
	 * Scans every table in the connection's metadata and accepts a bare, schema-qualified or
	 * catalog-qualified name in any letter case, so "dbo.cards" matches table cards in schema dbo;
	 * a null or empty name returns false without querying.
	 */
	private static boolean isExistingTable(Connection conn, String tablename) throws SQLException {
		if (tablename == null || tablename.isEmpty()) {
			return false;
		}
		ResultSet rs = conn.getMetaData().getTables(null, null, null, null);
		try {
			while (rs.next()) {
				String name = rs.getString("TABLE_NAME");
				String schema = rs.getString("TABLE_SCHEM");
				String catalog = rs.getString("TABLE_CAT");
				if (tablename.equalsIgnoreCase(name)
						|| (schema != null && tablename.equalsIgnoreCase(schema + "." + name))
						|| (catalog != null && tablename.equalsIgnoreCase(catalog + "." + name))) {
					return true;
				}
			}
		} finally {
			rs.close();
		}
		return false;
	}

	public boolean updateKey(CloudDataEntity record){
		// 初始化返回结果
		boolean result = false;
		SqlSession sqlSession = DataBasePooliBatis.getSession().openSession();
		try {
			// 执行SQL更新策略
			int rows = sqlSession.update("CloudData.updateKey", record);
			if (rows <= 0) {
				return result;
			}
			result = true;
		} catch (Exception e) {
			sqlSession.rollback();
			e.printStackTrace();
		} finally {
			// 将Connection还回连接池
			sqlSession.commit();
			sqlSession.close();
		}
		return result;	
	}
}
