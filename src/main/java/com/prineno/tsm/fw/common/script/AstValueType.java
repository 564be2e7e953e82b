package com.prineno.tsm.fw.common.script;

/**
 * Type of a value in a TSM script, as {@link CheckType#CheckTypeAst} tells it from the script's text.
 */
public enum AstValueType {
	INT, FLOAT, STR
}
