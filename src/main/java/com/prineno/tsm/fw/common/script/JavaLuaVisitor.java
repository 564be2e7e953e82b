/*
 * Walks a Lua parse tree and emits flat lists of Instruction objects (ldc, ldv, asn, call, jz,
 * jmp, ret and operator codes). There is one list for the top-level code and one for each custom
 * function, keyed by name in m_FunctionMap, with top-level code under "gVar". The visit methods
 * share mutable state: m_gVar is the list currently being appended to, m_nSeqNum numbers each
 * instruction and supplies jump targets, and m_sOperFlag holds a binary operator that the next
 * operand load emits after itself. Globals assigned at top level are recorded as name/value pairs
 * and re-emitted as loads inside a function the first time it uses them. The chunk must be visited
 * before GetFunctionMap or Complier is used, because the top-level list may only enter the map at
 * the end of the chunk.
 */
package com.prineno.tsm.fw.common.script;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class JavaLuaVisitor extends LuaBaseVisitor<String>{
    protected StatVst m_StatVst = new StatVst();
    /**
     * Lists are stored by reference, so instructions appended to a list after it was put still
     * appear in the map.
     */
    protected Map<String, List<Instruction>> m_FunctionMap = new HashMap<String, List<Instruction>>();
    /**
     * Sequence number of the next instruction, restarted at 0 for each custom function. The
     * operands of jz and jmp hold these numbers as targets.
     */
    protected int m_nSeqNum = 0;
    /**
     * Name of the function whose list is being built. It stays empty until the first custom
     * function or the end of the chunk sets it to "gVar".
     */
    protected String m_sFunctionName = "";
    protected int m_nParamSize = 0;
    /**
     * Call target recorded by visitFunc, as "name" or "obj:method". When it is non-empty,
     * visitMobj emits a call to it with m_nParamSize as the argument count.
     */
    protected String m_sFuncName = "";
    /**
     * Instruction name of a binary operator waiting for its right operand. visitParam appends it
     * right after the next load and clears it.
     */
    protected String m_sOperFlag = "";
    protected int m_sFuncDepth = 0;
    /**
     * Receives every emitted instruction. visitCustomfunc swaps in a function's own list and
     * restores this one afterwards.
     */
    protected List<Instruction> m_gVar = new LinkedList<Instruction>() ;
    protected  int m_nStep = 0;
    /**
     * When set, visitStat patches the most recent jz once it reaches a statement shallower than
     * m_nDepth.
     */
    protected  boolean m_bJz = false;
    protected int m_nDepth = 0;
    protected int m_nMexpSize = 0;
    /**
     * Name/value pairs assigned outside any custom function.
     */
    protected List<KeyValue> m_gloalVarList = new LinkedList<KeyValue>();
    /**
     * Names assigned in, or imported into, the current custom function. The list is cleared when
     * each function starts.
     */
    protected List<KeyValue> m_localVarList = new LinkedList<KeyValue>();

    public List<KeyValue> getM_gloalVarList() {
        return m_gloalVarList;
    }
    public  List<KeyValue> GetGloalVar(){
           return  m_gloalVarList;
    }
    /**
     * Points the most recent jz in the current list at the next sequence number. It scans from the
     * end and stops at the first match; listIterator(i).next() yields the element at index i.
     */
    protected void SetJz(){
        for(int i = m_gVar.size() - 1 ; i >0 ;i--){
            Instruction ins = m_gVar.listIterator(i).next();
            if(ins.getNam() == "jz"){
                ins.oprand1 = String.valueOf(m_nSeqNum);
                break;
            }
        }
    }
    protected Instruction SetInstruction(Object  obj){
        Instruction ins =  new Instruction(m_nSeqNum++, "ldc" , obj );
        return ins;
    }
    /**
     * Literal text becomes a constant load and anything else a variable load: "42" gives ldc 42,
     * while x gives ldv x.
     */
    protected Instruction SetInstruction(String oprand1){
        Instruction ins ;
        if(CheckType.isNumeric(oprand1)){
           ins =  new Instruction(m_nSeqNum++, "ldc" , oprand1 );
        }else if(CheckType.isString(oprand1)){
           ins =  new Instruction(m_nSeqNum++, "ldc" , oprand1 );
        }else{
           ins =  new Instruction(m_nSeqNum++, "ldv" , oprand1 );
        }
        return ins;
    }
    /**
     * Hands the finished function map to AbstractMachine and runs it, so the chunk must have been
     * visited first.
     */
    public void Complier(){
        AbstractMachine abstractMachine = new AbstractMachine(m_FunctionMap);
        abstractMachine.compute();
    }
    public Map<String, List<Instruction>> GetFunctionMap(){
            return  m_FunctionMap;
    }
    @Override
    public String visitChunk(LuaParser.ChunkContext ctx) {
        String reval = visitChildren(ctx);
        // An empty name means no custom function was met, so the top-level list has not been
        // stored yet. Otherwise visitCustomfunc already filed it under "gVar".
        if(m_sFunctionName.isEmpty()){
            m_sFunctionName = "gVar";
            m_FunctionMap.put(m_sFunctionName, m_gVar);
        }
        return reval;
    }
	@Override
    public String visitStat(LuaParser.StatContext ctx){
        if(m_bJz){
            if(ctx.depth() < m_nDepth) {
                m_nStep = 0;
                m_bJz = false;
                SetJz();
            }
        }
        return visitChildren(ctx);
    }
    @Override
    public String visitVar(LuaParser.VarContext ctx){
        return visitChildren(ctx);
    }
	@Override
    public String visitNumber(LuaParser.NumberContext ctx){
        return  visitChildren(ctx);
    }
    @Override
    public String visitPrefixexp(LuaParser.PrefixexpContext ctx){
        return visitChildren(ctx);
    }

    @Override
    public String visitMparam(LuaParser.MparamContext ctx){
        // The value computed so far is saved into eax and reloaded before the right operand. The
        // operator flag then makes visitParam emit the operator after that operand. For left
        // operand x and right operand 1 this gives ldv x, asn eax, ldv eax, ldc 1, then the
        // operator.
        m_gVar.add( new Instruction(m_nSeqNum++, "asn" ,"eax"));
        m_gVar.add( new Instruction(m_nSeqNum++, "ldv" ,"eax"));
        m_sOperFlag = CheckType.Getinstruction(ctx.binop().getText());
        visitParam(ctx.param());
        m_sOperFlag = "";
        return "";
    }

    @Override
    public String visitParam(LuaParser.ParamContext ctx){
        String makeVar="";
        // If more than one of NAME, INT and string is present, the later check wins: a string
        // overrides an INT, and an INT overrides a NAME.
        if(ctx.NAME() != null ){
            makeVar = ctx.NAME().getText();
        }
        if(ctx.INT() != null) {
            makeVar = ctx.INT().getText();
        }
        if(ctx.string() != null ) {
            makeVar = ctx.string().getText();
        }
        if(!makeVar.isEmpty()){
            // Runs before the load, so a global first used inside a function is copied into a
            // local of the same name before ldv reads it.
            SetGloalInstruction(makeVar);
            Instruction ins = SetInstruction(makeVar);
            m_gVar.add(ins);

            // The pending operator is emitted once, right after this operand, then cleared so
            // following operands do not repeat it.
            if(m_sOperFlag != null && !m_sOperFlag.equals("")){
                ins = new Instruction(m_nSeqNum++, m_sOperFlag ,"");
                m_gVar.add(ins);
                m_sOperFlag = "";
            }
        }

        if(ctx.func() != null){
            visitFunc(ctx.func());
        }
        int size = ctx.mparam().size();
        for(int i = 0 ; i < size ;i++){
            visitMparam(ctx.mparam(i));
        }
        return "";
    }

    @Override
    public String visitFunc(LuaParser.FuncContext ctx){
        m_sFuncDepth++;
        String parent = ctx.NAME(0).getText();
        String parent2 = parent;

        if(ctx.NAME(1) != null){
            String parent3 = ctx.NAME(1).getText();
            parent2 = parent + ":" + parent3;
        }
        m_sFuncName = parent2;
        m_nParamSize = ctx.paramList().param().size();
        // The pending operator belongs to the whole call, not to its first argument. It is held in
        // tVar and emitted after the call instruction.
        String tVar = m_sOperFlag;
        m_sOperFlag = "";
        int size = ctx.paramList().param().size();
        for(int i = 0 ; i < size ;i++){
            visitParam(ctx.paramList().param(i));
        }
        // For a method call obj:m, the receiver is loaded after the arguments. Calls whose first
        // name is StringUtil load no receiver.
        if(!parent.equals("StringUtil")){
            if(parent.equals(parent2)){
               Script.GetInstance().GetObj(parent2);
            }else{
                Instruction  ins = new Instruction(m_nSeqNum++, "ldv" , parent);
                m_gVar.add(ins);
            }
        }
        // The call carries its argument count; for example, f(a, b) gives ldv a, ldv b, then call
        // f 2.
        Instruction  ins = new Instruction(m_nSeqNum++, "call" , parent2 , String.valueOf(ctx.paramList().param().size()));
        m_gVar.add(ins);
        if(!tVar.equals("")){
            ins = new Instruction(m_nSeqNum++, tVar ,"");
            m_gVar.add(ins);
            m_sOperFlag = "";
        }

        // The recorded call is cleared before each trailing operator, so it is not left pending
        // for visitMobj.
        int mSize = ctx.mparam().size();
        for(int i = 0 ; i < mSize ;i++){
            m_sFuncName = "";
            m_nParamSize = 0;
            visitMparam(ctx.mparam(i));
        }
        m_sFuncName = "";
        m_nParamSize = 0;
        m_sFuncDepth = 0;
        return "";
    }
	protected void SetVar(KeyValue kv, String funcName){
        // An empty name or "gVar" means top-level code, so the pair is global. Any other name
        // makes it local to the current function.
        if(funcName.equals("gVar")  || funcName.length() == 0) {
            m_gloalVarList.add(kv);
        }else{
            m_localVarList.add(kv);
        }
    }
    protected void SetGloalInstruction(String var){
        System.out.println("set g ins : "+var);
        // Top-level code reads globals directly, so nothing is emitted there.
        if(m_sFunctionName.equals("gVar") || m_sFunctionName.length() <= 0)
        {
            return;
        }
        //检查是否已添加指令
        for(int i = 0 ; i < m_localVarList.size() ;i++){
            if(var.equals(m_localVarList.get(i).GetName())){
                return;
            }
        }
        for(int i = 0 ; i < m_gloalVarList.size() ;i++){
            KeyValue gVar = m_gloalVarList.get(i);
            System.out.println("Gloal : " + gVar.GetName());
            if(var.equals(gVar.GetName())){
                Instruction ins = null;
                // A literal value loads as ldc of its text, and an object value stored by
                // visitAssign loads as ldc of the object. For example, a global n = 5 used in a
                // function emits ldc 5 then asn n. The name n then joins the local list, so later
                // uses emit nothing more.
                if(!gVar.GetValue().isEmpty()){
                    ins = SetInstruction(gVar.GetValue());
                }else {
                    ins = SetInstruction(gVar.getObj());
                }
                Instruction ins2 = new Instruction(m_nSeqNum++, "asn" ,gVar.GetName());
                m_gVar.add(ins);
                m_gVar.add(ins2);
                m_localVarList.add(gVar);
                return;
            }
        }

    }

    @Override
    public String visitAssign(LuaParser.AssignContext ctx){
        String iName = ctx.NAME().getText();
        // Only literal INT and string values, and instances created for calls, are recorded. Other
        // right-hand sides are emitted but not tracked as variables.
        if(ctx.param() != null){
            if(ctx.param().INT() != null){
                SetVar(new KeyValue(iName, ctx.param().INT().getText()), m_sFunctionName);
            }
            if(ctx.param().string() != null){
                SetVar(new KeyValue(iName, ctx.param().string().getText()), m_sFunctionName);
            }
            // A call value is instantiated only while the map is empty, that is, before the first
            // custom function starts. The class comes from Script.GetObj; creation failures are
            // printed and leave the name unrecorded.
            if(ctx.param().func() != null && m_FunctionMap.size() == 0){
                System.out.println("funcname : " + m_sFuncName);
                KeyValue kv;
                Script s = Script.GetInstance();
                String name = ctx.param().func().NAME(0).toString();
                if(s.GetObj(name) != null) {
                    try {
                        kv = new KeyValue(iName, s.GetObj(name).newInstance());
                        SetVar(kv, m_sFunctionName);
                    }catch (InstantiationException e)
                    {
                        e.printStackTrace();
                    }
                    catch (IllegalAccessException e){
                        e.printStackTrace();
                    }
                }
            }
        }
        // The right-hand side is emitted first, so asn stores the value it leaves.
        visitChildren(ctx);
        Instruction ins = new Instruction(m_nSeqNum++, "asn" ,iName );
        m_gVar.add(ins);
        return "";
    }

    @Override
    public String visitMobj(LuaParser.MobjContext ctx){
        // Works like visitMparam, but first emits any call recorded by visitFunc, preceded by its
        // receiver load unless the target is StringUtil.
        m_gVar.add( new Instruction(m_nSeqNum++, "asn" ,"eax"));
        m_gVar.add( new Instruction(m_nSeqNum++, "ldv" ,"eax"));

        if(!m_sFuncName.equals("")){
            Instruction ins;
            String[] strs = m_sFuncName.split(":");
            if(!strs[0].equals("StringUtil"))
            {
                ins = new Instruction(m_nSeqNum++, "ldv" , strs[0]);
                m_gVar.add(ins);
            }
            ins = new Instruction(m_nSeqNum++, "call" , m_sFuncName , String.valueOf(m_nParamSize));
            m_gVar.add(ins);
            m_sFuncName = "";
            m_nParamSize = 0;
        }

        m_sOperFlag = CheckType.Getinstruction(ctx.binop().getText());
        visitChildren(ctx);
        m_sOperFlag = "";
        return "";
    }
    @Override
    public String visitCustomfunc(LuaParser.CustomfuncContext ctx){
        int prevSeqNum = m_nSeqNum;
        // Each function numbers its own instructions from 0, so its jump targets index its own
        // list. The outer count is restored afterwards.
        m_nSeqNum = 0;
        m_localVarList.clear();
        if(m_sFunctionName.isEmpty()){
            m_sFunctionName = "gVar";
        }
        String prevName = m_sFunctionName;
        List<Instruction> prevList = m_gVar;
        // The list built so far is filed under the previous name. Top-level code enters
        // m_FunctionMap here when the first custom function starts, or at the end of the chunk.
        m_FunctionMap.put(m_sFunctionName, m_gVar);
        m_gVar  = new LinkedList<Instruction>();
        m_sFunctionName = ctx.NAME().getText();
        m_FunctionMap.put(m_sFunctionName, m_gVar);

        int uSize = ctx.funcbody().paramList().param().size();
        Instruction ins ;
        for(int i = 0 ; i < uSize ;i++){
            String parame = ctx.funcbody().paramList().param(i).NAME().toString();
            // Each parameter gets an empty constant assigned to its name.
            ins = new Instruction( m_nSeqNum++, "ldc" ,"" );
            m_gVar.add(ins);
            ins = new Instruction( m_nSeqNum++, "asn" ,parame);
            m_gVar.add(ins);
        }

        String reval = visitChildren(ctx);
        // Code after the function body continues the enclosing list.
        m_sFunctionName = prevName;
        m_gVar = prevList;
        m_nSeqNum = prevSeqNum;
        return reval;
    }

    @Override
    public String visitLaststat(LuaParser.LaststatContext ctx){
        visitChildren(ctx);
        // The instructions for the returned values are emitted before ret.
        Instruction ins = new Instruction(m_nSeqNum++, "ret" ,"");
        m_gVar.add(ins);
        return "";
    }
    /**
     * Emits the condition, jz, the then-block and jmp, then for each elseif its condition, jz,
     * block and jmp, then the else block. Targets are back-patched: each jz points at the next
     * branch's first instruction and every jmp at the end. Example with no elseif: condition at 0,
     * jz at 1, then-block at 2, jmp at 3 and else block at 4–5 give jz 4 and jmp 6.
     */
    @Override
    public String visitIfexp(LuaParser.IfexpContext ctx){
        Instruction ins ;
        String target;
        String reval;

        visitMexp(ctx.mexp());
        ins = new Instruction(m_nSeqNum++, "jz" );
        m_gVar.add(ins);

        visitBlock(ctx.block());

        Instruction jmp = new Instruction(m_nSeqNum++, "jmp" );
        m_gVar.add(jmp);
        // The first jz skips to whatever follows the then-block's jmp: the first elseif condition,
        // the else block, or the end.
        ins.oprand1 = String.valueOf(m_nSeqNum);

        int elseCount = ctx.elseifexp().size();

        Instruction jz[] = new Instruction[elseCount];
        Instruction jmps[] = new Instruction[elseCount];

        for(int i = 0 ; i < elseCount ; i++){
            if(i != 0){
                target = String.valueOf(m_nSeqNum);
                // The previous elseif's jz now points at this elseif's condition.
                jz[i - 1].oprand1 = target;
            }
            visitMexp(ctx.elseifexp(i).mexp());
            jz[i] = new Instruction(m_nSeqNum++, "jz" );
            m_gVar.add(jz[i]);
            visitBlock(ctx.elseifexp(i).block());
            jmps[i] =  new Instruction(m_nSeqNum++, "jmp" );
            m_gVar.add(jmps[i]);
        }
        if(elseCount > 0){
            // The last elseif's jz points at the else block, or at the end if there is none.
            jz[elseCount - 1].oprand1 = String.valueOf(m_nSeqNum);
        }
        if(ctx.elseexp() != null){
            visitBlock(ctx.elseexp().block());
        }
        for(int i = 0 ; i <elseCount ; i++){
            reval = String.valueOf(m_nSeqNum);
            jmps[i].oprand1 = reval;
        }
        reval = String.valueOf(m_nSeqNum);
        jmp.oprand1 = reval;
        return "";
    }
    @Override
    public String visitMexp(LuaParser.MexpContext ctx){
        visitChildren(ctx);
        return "";

    }
    public void TestMap(){
        TestFuncMap();
    }

    /**
     * Prints each function name followed by its instructions.
     */
    public void TestFuncMap(){
        for (Map.Entry<String, List<Instruction>> gAbc : m_FunctionMap.entrySet()) {
            System.out.println(gAbc.getKey());
            for (Instruction ins2 : gAbc.getValue()) {
                System.out.println(ins2.toString());
            }
        }
    }

}
