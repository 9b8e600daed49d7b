package oracle.jdevimpl.jsp.wizards.taglib;

import java.lang.reflect.Modifier;

import oracle.javatools.parser.java.v2.SourceFactory;
import oracle.javatools.parser.java.v2.model.SourceBlock;
import oracle.javatools.parser.java.v2.model.SourceClass;
import oracle.javatools.parser.java.v2.model.SourceFieldDeclaration;
import oracle.javatools.parser.java.v2.model.SourceMethod;
import oracle.javatools.parser.java.v2.model.doc.SourceDocComment;
import oracle.jdeveloper.java.util.SourceUtils;

/**
 *  Helper class that generates the constant and parameterized portions
 *  of Tag class methods. These include the doStartTag and doEndTag method
 *  as well as attribute getters and setters.
 *
 */
public final class TagMethods
{
    /**
     *  Generate the doStartTag method, in which the body content of the tag
     *  may be manipulated.
     *
     *  @param tagclass the tag class being created
     *  @param returnValue the return value for the doStartTag method
     *  @param notAnInterface true to generate a try/catch block that fetches
     *                        the page writer
     *
     *  @return the new doStartTag method
     */
    public static SourceMethod getStartTagMethod( SourceClass tagclass,
                                           String returnValue,
                                           boolean notAnInterface )
    {
        // The factory comes from the class's owning source file, so the tag class must already be
        // attached to a source file or this call fails.
        SourceFactory factory = tagclass.getOwningSourceFile().getFactory();
        SourceBlock mainBlock = factory.createBlock();
        // Only the writer lookup is optional; the return statement below is always appended, so
        // both variants end with the same return.
        if ( notAnInterface )
        {
            // The try block only declares the local writer "out"; code that writes to the page is
            // expected to be added inside it later.
            SourceBlock tryBlock = factory.createBlock();
            factory.createLocalVariableDeclaration(
                factory.createType( "JspWriter" ),
                "out",
                factory.createExpressionFromText( "pageContext.getOut();" )
                ).addSelf( tryBlock );

            SourceBlock catchBlock = factory.createBlock();
            // The catch block prints the stack trace and swallows the exception, so the generated
            // method still reaches its return statement.
            factory.createStatementFromText(
                "e.printStackTrace();").addSelf( catchBlock );

            factory.createTryCatchStatement(
                factory.createBlockStatement( tryBlock ),
                factory.createLocalVariable(
                    factory.createType( "Exception" ), "e" ),
                factory.createBlockStatement( catchBlock ))
                .addSelf( mainBlock );
        }
        // The return value is inserted as raw expression text and is not checked, so it must be a
        // valid int expression such as a Tag constant name.
        factory.createReturnStatement(
            factory.createExpressionFromText( returnValue )).addSelf( mainBlock );

        // type code 4 is the primitive int return type
        SourceMethod method = factory.createMethod(
            factory.createType( (byte) 4 ), "doStartTag", null,
            factory.createThrowsClause( factory.createType( "JspException" )),
            mainBlock);
        // Setting the modifiers replaces any existing ones, leaving the method exactly public.
        method.setModifiers( Modifier.PUBLIC );
        SourceDocComment comment = SourceUtils.addDocComment(
                                     method, "Method called at start of tag." );
        // The same return value text is repeated in the @return doc tag, so the code and its
        // documentation stay in step.
        factory.createDocBlockTag(
            factory.createDocTagName( "@return" ),
            factory.createDocDescription(
                factory.createDocTextFragment(returnValue ))).addSelf( comment );
        // The method is attached only after it is fully built; every other generator here relies
        // on SourceUtils.addMethod attaching it up front.
        tagclass.getSourceMethods().add(method);
        return method;
    }

    /**
     *  Generate the doEndTag method.
     *
     *  @param tagclass the tag class being created
     *  @param returnValue the return value for the doEndTag method
     *
     *  @return the new doEndTag method
     */
    public static SourceMethod getEndTagMethod( SourceClass tagclass,
                                             String returnValue )
    {
        // Unlike getStartTagMethod, this method declares no throws clause.
        SourceMethod method = SourceUtils.addMethod( tagclass, "int", "doEndTag",
                                               Modifier.PUBLIC );
        SourceDocComment newComment = SourceUtils.addDocComment(
                       method, "Method called at end of tag." );
        SourceUtils.addDocTag( newComment, "@return", returnValue );
        // The return value is inserted verbatim as the method's only statement.
        SourceUtils.addReturn( method.getBlock(), returnValue );
        SourceUtils.addBlankLine( method, true );
        return method;
    }

    /**
     *  Add a release method to the class.
     *
     *  @param tagclass the tag class being created
     *
     *  @return the release method
     */
    public static SourceMethod addReleaseMethod( SourceClass tagclass )
    {
        // The generated release body is empty apart from the blank line; field resets have to be
        // added by the caller.
        SourceMethod method = SourceUtils.addMethod( tagclass, "void", "release",
                                               Modifier.PUBLIC );
        SourceUtils.addDocComment(method, "Release all data kept by the tag at this time.");
        SourceUtils.addBlankLine( method, true );
        return method;
    }

    /**
     *  Add methods relating to getting/setting parent tags
     *
     *  @param tagclass the tag class being created
     *  @param parentTagName the name of the parent tag
     *  @param parentVariableName the name of the field holding the parent tag
     */
    public static void addParentTag( SourceClass tagclass,
                                     String parentTagName,
                                     String parentVariableName )
    {
        // get the parent variable declaration
        addField( tagclass, parentVariableName, parentTagName, null,
                  "contains the enclosing tag", Modifier.PRIVATE );

        // get the variable getter method
        String updateLabel = parentVariableName.substring( 0, 1 ).toUpperCase();
        // The first character is upper-cased to form the accessor name, e.g. "myParent" gives
        // "getMyParent"; an empty variable name throws StringIndexOutOfBoundsException.
        String methodNameInstance = updateLabel+parentVariableName.substring(1);
        SourceMethod method = SourceUtils.addMethod( tagclass, parentTagName,
            "get" + methodNameInstance, Modifier.PUBLIC );
        SourceDocComment comment = SourceUtils.addDocComment(method, "get the parent tag of type " + parentTagName );
        SourceUtils.addDocTag( comment, "@return", "parent tag of type " + parentTagName );
        SourceBlock block = method.getBlock();
        SourceFactory factory = SourceUtils.getFactory( block );
        SourceBlock ifBlock = factory.createBlock();
        // The lookup is cached in the field: it runs only while the field is still null, so later
        // calls return the stored ancestor without searching again.
        SourceUtils.addExpressionStatement( ifBlock,
                parentVariableName + " = (" + parentTagName + ")findAncestorWithClass(this, " + parentTagName + ".class);" );
        SourceUtils.addIfStatement( block,
                      parentVariableName + " == null",
                      ifBlock );
        // The return follows the if statement, so the generated getter returns null when no
        // ancestor of the requested class exists.
        SourceUtils.addReturn( block, parentVariableName );
    }

    /**
     *  Add methods relating to getting/resetting the parent tag
     *
     *  @param tagclass the tag class being created
     */
    public static void addParentMethods( SourceClass tagclass )
    {
        // The accessors assign and return the field "parent", which is declared on the next line;
        // both must keep the same name.
        addAttributeWithComments( tagclass, "parent", "Tag", "set the parent of this tag", "get the parent of this tag" );
        addField( tagclass, "parent", "Tag", null, "Contains the parent of this tag", Modifier.PROTECTED );
    }

    /**
     *  Add methods relating to page context of the tag
     *
     *  @param tagclass the tag class being created
     */
    public static void addPageContextMethods( SourceClass tagclass )
    {
        // As with the parent, the accessors and the field must share the name "pageContext".
        addAttributeWithComments( tagclass, "pageContext", "PageContext", "set page context for this tag", "get the page context for this tag" );
        addField( tagclass, "pageContext", "PageContext", null,
            "contains the page context for this tag", Modifier.PROTECTED );
    }

    /**
     *  Add try/catch/finally methods.
     *
     *  @param tagclass the tag class being created
     */
    public static void addTryCatchFinally( SourceClass tagclass )
    {
        // doCatch declares that it throws Throwable so that the generated body can rethrow what it
        // receives.
        SourceMethod doCatchMethod = SourceUtils.addMethod( tagclass, "void", "doCatch", Modifier.PUBLIC );
        SourceUtils.addMethodParameter( doCatchMethod, "Throwable", "throwable" );
        SourceUtils.addThrows( doCatchMethod, "Throwable" );
        SourceUtils.addDocComment( doCatchMethod, "Called by the container if the element's body or any of doStartTag(), \ndoEndTag(), doInitBody(), or doAfterBody() throws a Throwable. The \nmethod can rethrow the Throwable, or a different exception, after handling the problem." );
        SourceUtils.addBlankLine( doCatchMethod, true );

        // doFinally takes no parameters and gets no body statements.
        SourceMethod doFinallyMethod = SourceUtils.addMethod( tagclass, "void", "doFinally", Modifier.PUBLIC );
        SourceUtils.addDocComment( doFinallyMethod, "Always called by the container, after doEndTag() in case of normal \nexecution or after doCatch() in the exception case." );
        SourceUtils.addBlankLine( doFinallyMethod, true );
    }

    /**
     *  Generate the setter and getter for attr parameter of type attrObj
     *
     *   Example:
     *     <p>parm SourceClass tagclass           - <b>User1</b>
     *     <p>parm String attrName               - <b>State</b>
     *     <p>parm String attrObj                - <b>String</b>
     *     <p>parm String setterDescriptor       - <b>Set select state to TX</b>
     *     <p>parm String getterDescriptor       - <b>Get the Selection State</b>
     *     <p><b>generates:</b>
     *     <p>public void setState( String value)
     *     <p>State = value;
     *     <p>public String getState( )
     *     <p>return State;
     *
     *  @param tagclass the tag class being created
     *  @param attrName the name of the attribute
     *  @param attrObj the type of the attribute
     *  @param setterDescriptor the description of the setter method
     *  @param getterDescriptor the description of the getter method
     */
    public static void addAttributeWithComments( SourceClass tagclass,
                                    String attrName,
                                    String attrObj,
                                    String setterDescriptor,
                                    String getterDescriptor)
    {
        // The accessor name upper-cases only the first character, e.g. "state" gives "setState"
        // and "getState"; the field reference keeps attrName unchanged, and an empty name throws
        // StringIndexOutOfBoundsException.
        String updateLabel = attrName.substring( 0, 1 ).toUpperCase();
        String methodNameInstance = updateLabel + attrName.substring( 1 );

        // add the setter with its comment
        SourceMethod setMethod  = SourceUtils.addMethod( tagclass, "void", "set" + methodNameInstance, Modifier.PUBLIC );
        SourceUtils.addDocComment( setMethod, setterDescriptor );
        SourceUtils.addMethodParameter( setMethod, attrObj, "value" );
        // The assignment refers to a field named attrName, which this method does not declare;
        // callers add it with addField.
        SourceUtils.addExpressionStatement( setMethod.getBlock(), attrName + " = value" );
        SourceUtils.addBlankLine( setMethod, true );

        // add the getter with its comment
        SourceMethod getMethod = SourceUtils.addMethod( tagclass, attrObj, "get" + methodNameInstance, Modifier.PUBLIC );
        SourceUtils.addDocComment( getMethod, getterDescriptor );
        SourceUtils.addReturn( getMethod.getBlock(), attrName );
        SourceUtils.addBlankLine( getMethod, true );
     }

    /**
     *  Generate the setter and getter for attr parameter of type attrObj
     *
     *   Example:
     *     <p>parm SourceClass tagclass           - <b>User1</b>
     *     <p>parm String attrName               - <b>State</b>
     *     <p>parm String attrObj                - <b>String</b>
     *     <p><b>generates:</b>
     *     <p>public void setState( String value)
     *     <p>State = value;
     *     <p>public String getState( )
     *     <p>return State;
     *
     *  @param tagclass the tag class being created
     *  @param attrName the name of the attribute
     *  @param attrObj the type of the attribute
     *
     *  @return the new setter method
     */
    public static SourceMethod addAttribute(  SourceClass tagclass,
    String attrName,
    String attrObj)
    {
        // The naming works as in addAttributeWithComments; this variant differs only in adding no
        // doc comments.
        String updateLabel = attrName.substring( 0, 1 ).toUpperCase();
        String methodNameInstance = updateLabel + attrName.substring( 1 );

        // add the setter
        SourceMethod setMethod  = SourceUtils.addMethod( tagclass, "void", "set" + methodNameInstance, Modifier.PUBLIC );
        SourceUtils.addMethodParameter( setMethod, attrObj, "value" );
        SourceUtils.addExpressionStatement( setMethod.getBlock(), attrName + " = value" );
        SourceUtils.addBlankLine( setMethod, true );

        // add the getter
        SourceMethod getMethod = SourceUtils.addMethod( tagclass, attrObj, "get" + methodNameInstance, Modifier.PUBLIC );
        SourceUtils.addReturn( getMethod.getBlock(), attrName );
        SourceUtils.addBlankLine( getMethod, true );

        // Only the setter is returned; the getter can be reached only through the class's method
        // list.
        return setMethod;
     }

    /**
     *  Generate a field.
     *
     *  @param tagclass the tag class being created
     *  @param attrName the name of the attribute
     *  @param attrObj the name of the attribute object
     *  @param defaultValue the default value
     *  @param comment a comment describing the field, null if no comment is desired
     *  @param modifier the field modifier
     */
    public static void addField(  SourceClass tagclass, String attrName, String attrObj, String defaultValue, String comment, int modifier )
    {
        // The defaultValue is passed through as the initializer; null produces a field with no
        // initializer.
        SourceFieldDeclaration newField = SourceUtils.addField( tagclass, attrObj, attrName, modifier, defaultValue );
        // A null comment skips the doc comment, which addSimpleTagMethods relies on for its
        // backing fields.
        if(comment!=null)
            SourceUtils.addDocComment( newField, comment );
    }

    /**
     *  Add an empty public doTag method.
     *
     *  @param tagclass the tag class being created
     */
    public static void addDoTag(SourceClass tagclass )
    {
        // The method body is left empty and is given no doc comment or throws clause.
        SourceUtils.addMethod(tagclass, "void", "doTag", Modifier.PUBLIC );
    }

    /**
     *  Generate methods for SimpleTag
     *
     *  @param tagclass the tag class being created
     */
    public static void addSimpleTagMethods(SourceClass tagclass )
    {
        // get the doTag Method
        TagMethods.addDoTag( tagclass );

        // public JspTag getParent() { return parent; }
        SourceMethod getMethod = SourceUtils.addMethod( tagclass, "JspTag", "getParent",Modifier.PUBLIC );
        // The accessors above and below refer to the fields "parent", "jspContext" and "jspBody",
        // which are only declared at the end of this method.
        SourceUtils.addReturn( getMethod.getBlock(), "parent" );

        // public void setJspBody( JspFragment jspBody ) { this.jspBody = jspBody; }
        SourceMethod setJspMethod = SourceUtils.addMethod( tagclass, "void", "setJspBody",Modifier.PUBLIC );
        SourceUtils.addMethodParameter( setJspMethod, "JspFragment", "jspBody" );
        SourceUtils.addExpressionStatement( setJspMethod.getBlock(), "this.jspBody = jspBody" );

        // public void setJspContext( JspContext jspContext ) { this.jspContext = jspContext; }
        SourceMethod setJspContext = SourceUtils.addMethod( tagclass, "void", "setJspContext",Modifier.PUBLIC );
        SourceUtils.addMethodParameter( setJspContext, "JspContext", "jspContext" );
        SourceUtils.addExpressionStatement( setJspContext.getBlock(), "this.jspContext = jspContext" );

        // public void setParent( JspTag parent ) { this.parent = parent; }
        SourceMethod setParentMethod = SourceUtils.addMethod( tagclass, "void", "setParent",Modifier.PUBLIC );
        SourceUtils.addMethodParameter( setParentMethod, "JspTag", "parent" );
        SourceUtils.addExpressionStatement( setParentMethod.getBlock(), "this.parent = parent" );

        // add the backing fields
        TagMethods.addField(tagclass, "parent", "JspTag", null, null, Modifier.PRIVATE );
        TagMethods.addField(tagclass, "jspContext", "JspContext", null, null, Modifier.PRIVATE );
        TagMethods.addField(tagclass, "jspBody", "JspFragment", null, null, Modifier.PRIVATE );
    }

    /**
     *  Add methods relating to doAfterBody - BodyTagSupport
     *
     *  @param tagclass the tag class being created
     *  @param returnValue the return value for the doAfterBody method
     *  @param isBodyTag true to add bodytag methods
     *
     *  @return the new doAfterBody method
     */
    public static SourceMethod getDoAfterBody( SourceClass tagclass,
                                           String returnValue,
                                           boolean isBodyTag )
    {
        // Like doStartTag, doAfterBody is declared to throw JspException.
        SourceMethod method = SourceUtils.addMethod( tagclass, "int", "doAfterBody", Modifier.PUBLIC );
        SourceDocComment comment = SourceUtils.addDocComment(
        method, "Method is invoked after every body evaluation to control whether the body will be reevaluated or not." );
        SourceUtils.addDocTag( comment, "@return", returnValue );
        SourceUtils.addThrows( method, "JspException" );
        SourceBlock block = method.getBlock();
        // The try block only declares the previous writer and the body content; the catch rethrows
        // any Exception as a JspTagException carrying only its message.
        if ( isBodyTag )
        {
            SourceFactory factory = SourceUtils.getFactory( block );
            SourceBlock tryBlk = factory.createBlock();
            SourceUtils.addLocalVariableDeclaration( tryBlk, "JspWriter", "out", "getPreviousOut();" );
            SourceUtils.addLocalVariableDeclaration( tryBlk, "BodyContent", "bodyContent", "getBodyContent();" );
            SourceBlock catchBlk = factory.createBlock();
            SourceUtils.addStatement( catchBlk, "throw new JspTagException( e.getMessage() );");
            SourceUtils.addTryCatchStatement( block, tryBlk, "Exception", "e", catchBlk );
        }
        // The return is appended after the optional try/catch, so it runs whether or not the body
        // tag block was generated.
        SourceUtils.addReturn( block, returnValue );
        SourceUtils.addBlankLine( method, true );
        return method;
    }

    /**
     *  Add methods relating to setting/getting the body content.
     *
     *  @param tagclass the tag class being created
     */
    public static void addBodyTagInformation
    (
        SourceClass tagclass
    )
    {
        // add methods dealing with the parent
        addParentMethods(tagclass);

        // add methods dealing with the page context
        addPageContextMethods(tagclass);

        // add methods dealing with the release method
        addReleaseMethod(tagclass);

        // only for JSP 1.2 tag libraries
        if ( TagWizard.IS_12_TLD)
        {
            // add doInitBody - BodyTag
            SourceMethod method = SourceUtils.addMethod( tagclass, "void", "doInitBody", Modifier.PUBLIC );
            // doInitBody is generated only when TagWizard.IS_12_TLD is set.
            SourceUtils.addDocComment(method, "method is only invoked if doStartTag() returns EVAL_BODY_BUFFERED");
            SourceUtils.addBlankLine( method, true );
        }

        // add methods dealing with the body content
        addAttributeWithComments( tagclass, "bodyContent", "BodyContent", "set the BodyContent", "get the BodyContent");

        // add the body content field
        addField(tagclass, "bodyContent", "BodyContent", null, "body content for this tag", Modifier.PROTECTED );

    }

    /**
     * The private constructor prevents instances; all members are static.
     */
    private TagMethods()
    {
    }
}
