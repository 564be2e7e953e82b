package com.prineno.tsm.fw.common.log;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.apache.log4j.PatternLayout;
import org.apache.log4j.RollingFileAppender;

/**
 * 日志工具类
 */
public class LogUtil {
	protected static PatternLayout m_Layout = new PatternLayout(); // 日志布局对象
	protected static RollingFileAppender m_Appender = new RollingFileAppender(); // 滚动日志对象
	public static Logger m_Log = null; // 日志对象

	/** 初始化日志工具类
	 * @param file 文件路径
	 * @param loggerName 日志名称
	 */
	public static void Init(String file, String loggerName) {
		m_Layout.setConversionPattern("[%d]\t[%p]\t[%c]\t[%t] -- %m%n");

		m_Appender.setFile(file);
		// 3 * 10 * 1024 * 1024 = 31,457,280 bytes (30 MB) per file before rolling.
		m_Appender.setMaximumFileSize(3 * 10 * 1024 * 1024);
        m_Appender.setLayout(m_Layout);
        m_Appender.activateOptions();

        m_Log = Logger.getLogger(loggerName);
        // Additivity off keeps messages on this appender only, so parent appenders do not print
        // them again.
        m_Log.setAdditivity(false);
        // 20000 is log4j's INFO level, so debug messages are dropped.
        m_Log.setLevel(Level.toLevel(Level.INFO_INT));
        m_Log.addAppender(m_Appender);
	}

	/** 设置日志的类型
	 * @param log 类型说明
	 */
	public static void setLog(Logger log) {
		m_Log = log;
	}

	/** 设置日志类型
	 * @param level 日志类型数字
	 */
	public static void setLevel(int level) {
		// Multiplies by 10000: 1 is DEBUG, 2 INFO, 3 WARN, 4 ERROR, 5 FATAL. log4j maps unknown
		// values to DEBUG. Needs Init or setLog first, since m_Log starts null.
		m_Log.setLevel(Level.toLevel(level * 10000));
	}

	/** debug日志打印
	 * @param clazz 类名称
	 * @param method 方法名称
	 */
	public static void debug(String clazz, String method) {
		m_Log.debug(clazz + " - " + method + "()");
	}

	/** info日志打印
	 * @param clazz 类名称
	 * @param method 方法名称
	 */
	public static void info(String clazz, String method) {
		m_Log.info(clazz + " - " + method + "()");
	}

	/** warn日志打印
	 * @param clazz 类名称
	 * @param method 方法名称
	 */
	public static void warn(String clazz, String method) {
		m_Log.warn(clazz + " - " + method + "()");
	}

	/** error日志打印
	 * @param clazz 类名称
	 * @param method 方法名称
	 */
	public static void error(String clazz, String method) {
		m_Log.error(clazz + " - " + method + "()");
	}

	/** fatal日志打印
	 * @param clazz 类名称
	 * @param method 方法名称
	 */
	public static void fatal(String clazz, String method) {
		m_Log.fatal(clazz + " - " + method + "()");
	}
}
