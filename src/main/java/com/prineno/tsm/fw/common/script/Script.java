/*
 * Parses a Lua-style script with the generated LuaLexer and LuaParser and walks the tree once with
 * a JavaLuaVisitor to collect its functions and global variables. It then runs a named function on
 * an AbstractMachine and wraps the result in a Vector. GetInstance hands out a single shared
 * instance, while the object registry m_Obj is static and outlives FreeInstance. LoadFile or
 * LoadMemory must succeed before any lookup or invocation, since m_Visitor starts null and every
 * later call reads it.
 */
package com.prineno.tsm.fw.common.script;

import java.io.InputStream;
import java.util.Iterator;
import java.util.Vector;

import org.antlr.v4.runtime.ANTLRFileStream;
import org.antlr.v4.runtime.ANTLRInputStream;
import org.antlr.v4.runtime.CommonTokenStream;

public class Script {
	/**
	 * Registrations here persist across FreeInstance, so a later GetInstance registers the same
	 * four names again and ignores the boolean each call returns.
	 */
	static ObjectManager m_Obj = new ObjectManager();
	static Script m_Script = null;
	
	protected String m_sFileName  = "";
	protected JavaLuaVisitor m_Visitor = null;
	
	public static Script GetInstance() {
		if (m_Script == null) {
			m_Script = new Script();

			m_Script.RegitorObj("Vector", Vector.class);
			m_Script.RegitorObj("GP", GP.class);
			m_Script.RegitorObj("DesUtil", DesUtil.class);
			m_Script.RegitorObj("StringUtil", StringUtil.class);
		}
		
		return m_Script;
	}
	
	public static void FreeInstance() {
		m_Script = null;
	}
	
	public boolean RegitorObj(String sName, Class<?> object) {
		return m_Obj.RegiterObject(sName, object);
	}
	
	public Class<?> GetObj(String sName) {
		return m_Obj.GetObject(sName);
	}
	
	/**
	 * Returns -1 both when the global is missing or empty and when it is not a decimal int. For
	 * example, "12" gives 12 but "0x0C" gives -1, so a stored -1 cannot be told apart from
	 * failure.
	 */
	public int GetIntNode(String sParamName) {
		String sValue = GetStrNode(sParamName);
		if (sValue.isEmpty()) {
			return -1;
		}
		try {
			return Integer.parseInt(sValue);
		} catch (Exception e) {
			return -1;
		}
	}
	
	/**
	 * The first global whose name matches wins. An empty string means either no such global or one
	 * whose value is empty.
	 */
	public String GetStrNode(String sParamName) {
		for (KeyValue keyVar : m_Visitor.GetGloalVar()) {
			if (keyVar.GetName().equals(sParamName)) {
				return keyVar.GetValue();
			}
		}
		
		return "";
	}
	
	public boolean LoadMemory(InputStream input) {
		if (input == null) {
			return false;
		}
			
		try {
			ANTLRInputStream antlrInput = new ANTLRInputStream(input);
			LuaLexer lexer = new LuaLexer(antlrInput);
			CommonTokenStream tokens = new CommonTokenStream(lexer);
			LuaParser parser = new LuaParser(tokens);
			// ANTLR's default error strategy reports syntax errors and recovers instead of
			// throwing, so a malformed script can still return true with a partial tree.
			LuaParser.ChunkContext chuck = parser.chunk();
			if (m_Visitor != null) {
				m_Visitor = null;
			}
			
			// The new visitor replaces the old one before the walk. If the walk throws, the partly
			// filled visitor stays in place and false is returned; if parsing throws, the previous
			// script stays loaded.
			m_Visitor = new JavaLuaVisitor();
			m_Visitor.visit(chuck);
			
			return true;
					
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}
	
	public boolean LoadFile(String fileFullPath) {
		if (fileFullPath.isEmpty()) {
			return false;
		}
		try {
			ANTLRFileStream antlrInput = new ANTLRFileStream(fileFullPath);
			LuaLexer lexer = new LuaLexer(antlrInput);
			CommonTokenStream tokens = new CommonTokenStream(lexer);
			LuaParser parser = new LuaParser(tokens);
			LuaParser.ChunkContext chuck = parser.chunk();
			if (m_Visitor != null) {
				m_Visitor = null;
			}
			
			m_Visitor = new JavaLuaVisitor();
			m_Visitor.visit(chuck);
			
			return true;
					
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}
	public void PrintIR() {
		m_Visitor.TestFuncMap();
	}
	
	public Vector InvokeFunc(String sFunName, String sApdu) {
		m_Obj.GetObject("Vector");
		AbstractMachine mach = new AbstractMachine(m_Visitor.GetFunctionMap(), sFunName, sApdu);
		
		Iterator local_iterator = m_Visitor.getM_gloalVarList().iterator();
		while(local_iterator.hasNext()) {
			KeyValue key = (KeyValue)local_iterator.next();
			// Only globals whose string value is empty are handed to the machine, as objects.
			// String-valued globals are not passed, and no other overload passes any globals.
			if (key.GetValue().isEmpty()) {
				mach.AddGloabObject(key.GetName(), key.getObj());
			}
		}
		
		mach.compute();
		
		return GetResult(mach.GetReuslt());
	}
	public Vector InvokeFunc(String sFunName, Object obj) {
		m_Obj.GetObject("Vector");
		AbstractMachine mach = new AbstractMachine(m_Visitor.GetFunctionMap(), sFunName, obj);
		mach.compute();
		
		return GetResult(mach.GetReuslt());
	}
	
	public Vector InvokeFunc(String sFunName, Object obj, Integer len, Integer times) {
		m_Obj.GetObject("Vector");
		AbstractMachine mach = new AbstractMachine(m_Visitor.GetFunctionMap(), sFunName, obj, len, times);
		mach.compute();
		
		return GetResult(mach.GetReuslt());
	}
	
	/**
	 * For example, 42 becomes a one-element Vector holding "42", a Vector comes back as the same
	 * instance rather than a copy, and null gives null.
	 */
	protected Vector GetResult(Object obj) {
		Vector result = null;
		if (obj instanceof Vector) {
			result = (Vector)obj;
		} else if (obj instanceof String) {
			String sResute = (String)obj;
			result = new Vector(1);
			result.add(sResute);
		} else if (obj instanceof Integer) {
			String integerString = String.format("%d", obj);
			result = new Vector(1);
			result.add(integerString);
		} else if (obj != null) {
			result = new Vector(1);
			result.add(obj);
		}
		
		return result;
	}
	
	public Vector InvokeFunc(String sFunName, String [] param) {
		AbstractMachine mach = new AbstractMachine(m_Visitor.GetFunctionMap(), sFunName, param);
		mach.compute();
		return GetResult(mach.GetReuslt());
	}
	
	public Vector InvokeFunc(String sFunName, String s1, String s2 ) {
		AbstractMachine mach = new AbstractMachine(m_Visitor.GetFunctionMap(), sFunName, s1, s2);
		mach.compute();
		return GetResult(mach.GetReuslt());
	}
	
	public Vector InvokeFunc(String sFunName, String s1, String s2, Vector obj ) {
		AbstractMachine mach = new AbstractMachine(m_Visitor.GetFunctionMap(), sFunName, s1, s2, obj);
		mach.compute();
		return GetResult(mach.GetReuslt());
	}
	
	public Vector InvokeFunc(String sFunName, String s1, String s2, String  s3) {
		AbstractMachine mach = new AbstractMachine(m_Visitor.GetFunctionMap(), sFunName, s1, s2, s3);
		mach.compute();
		return GetResult(mach.GetReuslt());
	}
	
	public Vector compute() {
		AbstractMachine mach = new AbstractMachine(m_Visitor.GetFunctionMap());
		mach.compute();
		return GetResult(mach.GetReuslt());
	}
	
}
