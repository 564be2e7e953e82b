/*
 * Supplies a do-nothing default for every rule method of LuaVisitor, so a subclass overrides only
 * the rules it cares about and inherits a plain walk for the rest. Each method hands its context
 * to visitChildren from ANTLR's AbstractParseTreeVisitor. That visits the children left to right
 * and, with the stock aggregateResult, returns the last child's result, or defaultResult (null)
 * when there are no children.
 */
package com.prineno.tsm.fw.common.script;

import org.antlr.v4.runtime.tree.AbstractParseTreeVisitor;

/**
 * Nothing here creates a T value. With no overrides, every visit ends in null, either from
 * defaultResult or from visitTerminal on token children.
 */
public class LuaBaseVisitor<T> extends AbstractParseTreeVisitor<T> implements LuaVisitor<T> {
	/**
	 * Only the last child's result of the assignment comes back here, so any value computed for an
	 * earlier child is dropped unless a subclass overrides this.
	 */
	@Override 
	public T visitAssign(LuaParser.AssignContext ctx) { return visitChildren(ctx); }
	@Override 
	public T visitChunk(LuaParser.ChunkContext ctx) { return visitChildren(ctx); }
	@Override 
	public T visitLaststat(LuaParser.LaststatContext ctx) { return visitChildren(ctx); }
	@Override 
	public T visitParam(LuaParser.ParamContext ctx) { return visitChildren(ctx); }
	@Override 
	public T visitArgs(LuaParser.ArgsContext ctx) { return visitChildren(ctx); }
	@Override 
	public T visitVar(LuaParser.VarContext ctx) { return visitChildren(ctx); }
	@Override 
	public T visitExplist1(LuaParser.Explist1Context ctx) { return visitChildren(ctx); }
	@Override 
	public T visitParamList(LuaParser.ParamListContext ctx) { return visitChildren(ctx); }
	@Override 
	public T visitParlist1(LuaParser.Parlist1Context ctx) { return visitChildren(ctx); }
	@Override 
	public T visitBlock(LuaParser.BlockContext ctx) { return visitChildren(ctx); }
	@Override 
	public T visitMobj(LuaParser.MobjContext ctx) { return visitChildren(ctx); }
	@Override 
	public T visitTableconstructor(LuaParser.TableconstructorContext ctx) { return visitChildren(ctx); }
	@Override 
	public T visitFunction(LuaParser.FunctionContext ctx) { return visitChildren(ctx); }
	@Override 
	public T visitMexp(LuaParser.MexpContext ctx) { return visitChildren(ctx); }
	@Override 
	public T visitFieldsep(LuaParser.FieldsepContext ctx) { return visitChildren(ctx); }
	@Override 
	public T visitFunc(LuaParser.FuncContext ctx) { return visitChildren(ctx); }
	@Override 
	public T visitInstance(LuaParser.InstanceContext ctx) { return visitChildren(ctx); }
	@Override 
	public T visitVarSuffix(LuaParser.VarSuffixContext ctx) { return visitChildren(ctx); }
	@Override 
	public T visitIfexp(LuaParser.IfexpContext ctx) { return visitChildren(ctx); }
	@Override 
	public T visitElseexp(LuaParser.ElseexpContext ctx) { return visitChildren(ctx); }
	@Override 
	public T visitNamelist(LuaParser.NamelistContext ctx) { return visitChildren(ctx); }
	@Override 
	public T visitMparam(LuaParser.MparamContext ctx) { return visitChildren(ctx); }
	/**
	 * When this context has only token children, the default yields null, because visitTerminal
	 * returns defaultResult.
	 */
	@Override 
	public T visitNumber(LuaParser.NumberContext ctx) { return visitChildren(ctx); }
	@Override 
	public T visitVarOrExp(LuaParser.VarOrExpContext ctx) { return visitChildren(ctx); }
	@Override 
	public T visitBinop(LuaParser.BinopContext ctx) { return visitChildren(ctx); }
	@Override 
	public T visitStat(LuaParser.StatContext ctx) { return visitChildren(ctx); }
	@Override 
	public T visitField(LuaParser.FieldContext ctx) { return visitChildren(ctx); }
	@Override 
	public T visitExp(LuaParser.ExpContext ctx) { return visitChildren(ctx); }
	@Override 
	public T visitFuncbody(LuaParser.FuncbodyContext ctx) { return visitChildren(ctx); }
	@Override 
	public T visitPrefixexp(LuaParser.PrefixexpContext ctx) { return visitChildren(ctx); }
	@Override 
	public T visitUnop(LuaParser.UnopContext ctx) { return visitChildren(ctx); }
	@Override 
	public T visitFieldlist(LuaParser.FieldlistContext ctx) { return visitChildren(ctx); }
	@Override 
	public T visitNameAndArgs(LuaParser.NameAndArgsContext ctx) { return visitChildren(ctx); }
	@Override 
	public T visitString(LuaParser.StringContext ctx) { return visitChildren(ctx); }
	@Override 
	public T visitObj(LuaParser.ObjContext ctx) { return visitChildren(ctx); }
	@Override 
	public T visitElseifexp(LuaParser.ElseifexpContext ctx) { return visitChildren(ctx); }
	/**
	 * Each method is independent, so a subclass can override this rule alone and still get the
	 * default walk through every other rule.
	 */
	@Override 
	public T visitCustomfunc(LuaParser.CustomfuncContext ctx) { return visitChildren(ctx); }
}
