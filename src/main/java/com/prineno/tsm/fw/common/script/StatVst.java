/*
 * Keeps named AstValue globals in a map plus a cursor naming the most recent variable. PutVar sets
 * the cursor, then PutValue(value) stores under it and GetLastVar reads it back. Calling PutValue
 * before any PutVar stores under the empty-string key. GetValue() and SetValue act on m_Value
 * inherited from Ast, not on the map.
 */
package com.prineno.tsm.fw.common.script;

import java.util.HashMap;
import java.util.Map;

public class StatVst extends Ast  {
	protected Map<String, AstValue> m_GlobalVars ;
	protected String m_sLastVarName;
	
	public StatVst() {
		m_GlobalVars = new HashMap<String, AstValue>();
		m_sLastVarName = "";
	}
	
	public Class<?> GetType() {
		return Integer.class;
	}
	
	public AstValue GetValue() {
		return m_Value;
	}
	
	public AstValue GetValue(String key) {
		Object value = m_GlobalVars.get(key);
		return (AstValue)value;
	}
	
	public void SetValue(int nValue) {
		m_Value.SetValue(nValue);
	}
	
	public AstValue GetLastVar() {
		Object value = m_GlobalVars.get(m_sLastVarName);
		return (AstValue)value;
	}
	
	public void PutVar(String sName) {
		m_sLastVarName = sName;
	}
	
	public void PutValue(AstValue value) {
		m_GlobalVars.put(m_sLastVarName, value);
	}
	
	public void PutValue(String key, AstValue value) {
		m_GlobalVars.put(key, value);
	}
	
	public void TestMap() {
		for (Map.Entry<String, AstValue> entry : m_GlobalVars.entrySet()) {
			
			String key = entry.getKey().toString();
			String value = "";
			AstValue in_value = entry.getValue();
			
			// Values of any type other than INT or STR print with an empty value.
			switch(in_value.GetValueType()) {
			case INT: {
				value = String.valueOf(in_value.GetIntValue());
				break;
			}
			
			case STR: {
				value = in_value.GetStrValue();
				break;
			}
			
			default:
				break;
			}
			
			System.out.println("key = " + key + " value = " + value);
	    }
		
	}
}
