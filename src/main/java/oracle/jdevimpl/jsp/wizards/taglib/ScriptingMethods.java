package oracle.jdevimpl.jsp.wizards.taglib;

import java.util.List;

import oracle.ide.Context;
import oracle.javatools.parser.java.v2.SourceFactory;
import oracle.javatools.parser.java.v2.model.SourceBlock;
import oracle.javatools.parser.java.v2.model.SourceClass;
import oracle.javatools.parser.java.v2.model.SourceMethod;
import oracle.javatools.parser.java.v2.model.doc.SourceDocComment;
import oracle.jdeveloper.java.util.SourceUtils;

/**
 * Generates the getVariableInfo and isValid methods of a TagExtraInfo class from one scripting
 * variable model; the _var fields are overwritten by each build call and hold only the last values
 * used.
 */
final class ScriptingMethods {
    private Context         _context;
    private TlScriptingVar _model;
    private String _varName;
    private String _varType;
    private String _declaredVariable;
    private String _scope;
    private boolean _newDeclaration;

    public ScriptingMethods(Context ctx, TlScriptingVar model) {
        setContext(ctx);
        setModel(model);
    }

    /**
     * This method is called to update the getVariableInfo
     * method.
     * @param theClass The class the getVariableInfo method is in.
     */
    protected final SourceMethod updateMethods(SourceClass theClass) {
        // Takes the first method named getVariableInfo; iterator().next() throws rather than
        // returning null when the class has none, so the null check below does not cover a missing
        // method.
        SourceMethod m =
            (SourceMethod)theClass.getMethods("getVariableInfo").iterator().
            next();
        if (m != null) {
            // The values 0, 1 and 2 match those set by ScriptingPnl for fixed, from-attribute and
            // other names; any other value is treated like 2.
            if (this.getModel().getHowDetermined() == 0) {
                // Passing true keeps the existing return statement last, after the added variable
                // code.
                this._buildFixedMethod(m, true);
            } else if (this.getModel().getHowDetermined() == 1) {
                // The attribute and other builders add their code at the end of the block, so the
                // existing return statement is taken off first and put back last.
                List l = m.getBlock().getCodeElements();
                Object return_obj = l.remove(l.size() - 1);
                this._buildAttributeMethod(m);
                l.add(return_obj);
            } else {
                List l = m.getBlock().getCodeElements();
                Object return_obj = l.remove(l.size() - 1);
                this._buildOtherMethod(m, theClass);
                l.add(return_obj);
            }
        }
        return m;
    }

    /**
     * This method is called to add the scripting variable methods
     * to the class.
     * @param theClass The class to add the methods to.
     */
    protected final void addMethods(SourceClass theClass) {
        // The generated method declares and fills the local "vars" list, which every build method
        // expects to exist under that name.
        SourceMethod m =
            SourceUtils.addMethod(theClass, "VariableInfo[]", "getVariableInfo",
                                  1);
        SourceUtils.addMethodParameter(m, "TagData", "data");
        String method_comment =
            "This method is called to set up the scripting variables for this tag.";
        SourceUtils.addDocComment(m, method_comment);
        SourceBlock b = m.getBlock();
        // The raw ArrayList relies on the generated class importing java.util.ArrayList.
        SourceUtils.addLocalVariableDeclaration(b, "ArrayList", "vars",
                                                "new ArrayList();");
        SourceUtils.addBlankLine(b);
        // Passing false appends the variable code before the return statement, which is added only
        // afterwards.
        if (this.getModel().getHowDetermined() == 0) {
            this._buildFixedMethod(m, false);
        } else if (this.getModel().getHowDetermined() == 1) {
            this._buildAttributeMethod(m);
        } else {
            this._buildOtherMethod(m, theClass);
        }
        // Converting to a VariableInfo array keeps the declared return type; an empty list gives
        // an empty array.
        SourceUtils.addReturn(b,
                              "(VariableInfo[])vars.toArray( new VariableInfo[0] )");

        // isValid always returns true, so no attribute values are checked.
        m =
SourceUtils.addMethod(theClass, "boolean", "isValid",
                      1);
        SourceUtils.addMethodParameter(m, "TagData", "data");
        String s =
            "This method is called to verify that the attributes are valid. ";
        method_comment = s;
        SourceDocComment comment =
            SourceUtils.addDocComment(m, method_comment);
        SourceUtils.addDocTag(comment, "@return", "true or false");
        b = m.getBlock();
        SourceUtils.addReturn(b, "true");
    }

    /**
     * This method is called to add the code for a fixed scripting
     * variable to the getVariableInfo method.
     * <code>
     * VariableInfo [scripting variable name]_Var = new VariableInfo("[scripting variable name]",
     * "[scripting variable type]",
     * [true or false],
     * VariableInfo.[Scope]);
     *
     * vars.add([scripting variable name]_Var);
     * </code>
     * @param m The method to add the scripting variable code to.
     * @param update true if the method already exists; its last
     * statement is then kept as the last statement after the new code.
     */
    private final void _buildFixedMethod(SourceMethod m, boolean update) {
        this._varName = this.getModel().getVariableName();
        this._varType = this.getModel().getVariableType();
        this._scope = "VariableInfo." + this.getModel().getScope();
        // For a variable named "count" the local is "count_Var", so two fixed variables with the
        // same name would give a duplicate local.
        this._declaredVariable = this._varName + "_Var";
        this._newDeclaration = this.getModel().getNewDeclaration();
        SourceBlock b = m.getBlock();
        List l = b.getCodeElements();
        Object return_obj = null;

        if (update) {
            // Assumes the last code element is the return statement; an empty block throws because
            // index -1 is removed.
            return_obj = l.remove(l.size() - 1);
        }
        String var_info =
            "new VariableInfo(\"" + this._varName + "\",\n" + "\"" + this._varType +
            "\",\n" + this._newDeclaration + ",\n" + this._scope + ");";
        SourceUtils.addLocalVariableDeclaration(b, "VariableInfo",
                                                this._declaredVariable, var_info);
        SourceUtils.addBlankLine(b);
        SourceUtils.addExpressionStatement(b,
                                           "vars.add(" + this._declaredVariable +
                                           ");");
        // Putting the removed statement back keeps the return after the new code.
        if (return_obj != null) {
            l.add(return_obj);
        }
    }

    /**
     * This method is called to add the code for a scripting variable
     * that gets its name from an attribute to the getVariableInfo method.
     * <code>
     * String [attribute]_Value = data.getAttributeString("[attribute]");
     * if ([attribute]_Value == null ) {
     * } else {
     * VariableInfo [attribute]_attrVar = new VariableInfo([attribute]_Value,
     * "[scripting variable type]",
     * [boolean],
     * VariableInfo.[Scope]);
     * vars.add([attribute]_attrVar);
     * }
     * </code>
     * @param m The getVariableInfo method to add the code to.
     */
    private final void _buildAttributeMethod(SourceMethod m) {
        String attr_name = this.getModel().getAttribute();
        String attr_value = attr_name + "_Value";
        this._varName = this.getModel().getVariableName();
        this._varType = this.getModel().getVariableType();
        this._scope = "VariableInfo." + this.getModel().getScope();
        // For attribute "id" the generated locals are "id_Value" and "id_attrVar".
        this._declaredVariable = attr_name + "_attrVar";
        this._newDeclaration = this.getModel().getNewDeclaration();
        SourceBlock b = m.getBlock();
        SourceUtils.addLocalVariableDeclaration(b, "String", attr_value,
                                                "data.getAttributeString(\"" + attr_name + "\");");
        SourceFactory fact = SourceUtils.getFactory(b);
        // The empty then-branch means nothing is declared when the attribute has no string value
        // at translation time.
        SourceBlock empty_block = fact.createBlock();
        SourceBlock else_block = fact.createBlock();
        String var_info =
            "new VariableInfo(" + attr_value + ",\"" + this._varType + "\"," +
            this._newDeclaration + "," + this._scope + ");";
        SourceUtils.addLocalVariableDeclaration(else_block, "VariableInfo",
                                                this._declaredVariable, var_info);
        SourceUtils.addExpressionStatement(else_block,
                                           "vars.add(" + this._declaredVariable +
                                           ");");
        SourceUtils.addIfElseStatement(b, attr_value + " == null ",
                                       empty_block, else_block);
    }

    /**
     * This method is called to add the code for a scripting
     * variable that will be determined by the tag handler itself.
     * A helper method is added to the class and called from the
     * getVariableInfo method.
     * <code>
     * VariableInfo createOtherVariable_[scripting variable name]_Var() {
     * String variableName = "[scripting variable name]";
     * VariableInfo [scripting variable name]_Var = new VariableInfo(variableName,
     * "[scripting variable type]",
     * [boolean],
     * VariableInfo.[Scope]);
     * return [scripting variable name]_Var;
     * }
     * 
     * VariableInfo [scripting variable name]_Var = createOtherVariable_[scripting variable name]_Var();
     * if ([scripting variable name]_Var != null )
     *   vars.add([scripting variable name]_Var);
     * </code>
     * @param method The getVariableInfo method to add the code to.
     * @param theClass The class to add the helper method to.
     */
    private final void _buildOtherMethod(SourceMethod method,
                                         SourceClass theClass) {
        this._varName = this.getModel().getVariableName();
        this._declaredVariable = this._varName + "_Var";
        this._varType = this.getModel().getVariableType();
        this._scope = "VariableInfo." + this.getModel().getScope();
        this._newDeclaration = this.getModel().getNewDeclaration();
        // For variable "item" the helper is "createOtherVariable_item_Var", and a second variable
        // of the same name would add a duplicate method.
        String inner_method_name =
            "createOtherVariable_" + this._declaredVariable;

        SourceMethod inner =
            SourceUtils.addMethod(theClass, "VariableInfo", inner_method_name,
                                  1);
        SourceBlock innerblock = inner.getBlock();
        SourceUtils.addLocalVariableDeclaration(innerblock, "String",
                                                "variableName",
                                                "\"" + this._varName + "\"");
        String var_info =
            "new VariableInfo(variableName,\"" + this._varType + "\"," +
            this._newDeclaration + "," + this._scope + ");";
        SourceUtils.addLocalVariableDeclaration(innerblock, "VariableInfo",
                                                this._declaredVariable,
                                                var_info);
        SourceUtils.addReturn(innerblock, this._declaredVariable);

        SourceBlock block = method.getBlock();
        // The helper's result is tested for null, so an edited helper can return null to declare
        // no variable.
        SourceUtils.addLocalVariableDeclaration(block, "VariableInfo",
                                                this._declaredVariable,
                                                inner_method_name + "();");
        // The factory comes from the helper's block; both blocks are in the same class and file.
        SourceFactory fact = SourceUtils.getFactory(innerblock);
        SourceBlock ifBlock = fact.createBlock();
        SourceUtils.addExpressionStatement(ifBlock,
                                           "vars.add(" + this._declaredVariable +
                                           ");");
        // The if has no else, so a null result leaves "vars" unchanged.
        SourceUtils.addIfStatement(block,
                                   this._declaredVariable + " != null ",
                                   ifBlock);
    }

    public void setContext(Context _context) {
        this._context = _context;
    }

    public Context getContext() {
        return _context;
    }

    public void setModel(TlScriptingVar model) {
        this._model = model;
    }

    public TlScriptingVar getModel() {
        return _model;
    }
}
