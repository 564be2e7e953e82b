/*
 * Holds the process-wide iBatis session factory: Init builds it from a classpath configuration
 * resource and getSession hands it out, returning null until Init has succeeded.
 */
package com.prineno.tsm.fw.common.db;

import java.io.Reader;

import org.apache.ibatis.io.Resources;
import org.apache.ibatis.session.SqlSessionFactory;
import org.apache.ibatis.session.SqlSessionFactoryBuilder;

public class DataBasePooliBatis {
	
	public static String m_sConfigFile;
	public static SqlSessionFactory m_factory = null;	
	
	public static SqlSessionFactory getSession() {
		return m_factory;
	}
	
	public static boolean Init(String configFileName){
		Reader reader = null;
		
		/* 检查文件名是否正确 */
		if(configFileName.isEmpty()){
			return false;
		}
		m_sConfigFile = configFileName;
		
		/* 读取数据库配置文件 */
		try {
			reader = Resources.getResourceAsReader(m_sConfigFile);
			// If reading or parsing fails, any earlier factory stays in place and Init returns
			// false.
			m_factory = new SqlSessionFactoryBuilder().build(reader);
			reader.close();
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		return true;				

	}

}
