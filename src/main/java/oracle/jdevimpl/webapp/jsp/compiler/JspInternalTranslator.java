/*
 * Turns a JSP page or tag file into a Java class source string that an editor can compile and
 * analyse, and records how spans of the page map onto spans of that source. All the work happens
 * in the constructor. buildImports first scans page directives for imports, the extends class and
 * isErrorPage; then a class header and a _jspService method are written, the DOM is walked
 * recursively by processNode, and collected declarations are added as class members after the
 * method. Every mapping takes its target offset from the builder's current length just before the
 * matching text is appended, so appends and mappings must stay in step. After construction the
 * scratch fields are nulled, leaving only the source, the offset mapper and the imports offset.
 */
package oracle.jdevimpl.webapp.jsp.compiler;

import java.net.URL;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.logging.Level;

import javax.servlet.jsp.tagext.TagData;
import javax.servlet.jsp.tagext.TagExtraInfo;
import javax.servlet.jsp.tagext.VariableInfo;

import oracle.bali.xml.dom.buffer.BufferDomModel;
import oracle.bali.xml.dom.buffer.locator.AttributeLocator;
import oracle.bali.xml.dom.buffer.locator.Locator;
import oracle.bali.xml.dom.buffer.locator.SimpleLocator;
import oracle.bali.xml.dom.buffer.locator.TextLocator;
import oracle.bali.xml.dom.impl.DomModelFactory;
import oracle.bali.xml.dom.impl.DomModelPlugin;
import oracle.bali.xml.dom.traversal.TreeTraversal;
import oracle.bali.xml.grammar.GrammarProvider;
import oracle.bali.xml.gui.jdev.JDevXmlContext;
import oracle.bali.xml.model.XmlMetadataResolver;
import oracle.bali.xml.model.XmlModel;
import oracle.ide.Context;
import oracle.ide.model.Project;
import oracle.ide.net.URLFileSystem;
import oracle.javatools.buffer.TextBuffer;
import oracle.javatools.buffer.TextBufferFactory;
import oracle.jdeveloper.model.JspSourceNode;
import oracle.jdevimpl.webapp.design.DesignTimeDocumentClassLoader;
import oracle.jdevimpl.webapp.design.classloader.ClassLoaderUtil;
import oracle.jdevimpl.webapp.design.util.ClassLoaderUtils;
import oracle.jdevimpl.webapp.jsp.tag.JspTagSourceNode;
import oracle.jdevimpl.webapp.model.content.NamespaceManager;
import oracle.jdevimpl.webapp.taglib.metadata.MetadataItemNames;
import oracle.jdevimpl.webapp.util.Debug;
import oracle.jdevimpl.webapp.util.WebAppUtils;

import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.Text;

/**
 * Helper class that translates a JSP page into pure Java source.
 */
public final class JspInternalTranslator
{
    /**
     * Constructor for this class.
     * @param context The context that contains a JstSourcenode as its node.
     */
    public JspInternalTranslator(Context context)
    {
        // Delegates without taking the model's read lock, so the caller must keep the model stable
        // during the translation.
        this( context, false );
    }

    /**
      * Constructor for this class.
      * @param context The context that contains a JstSourcenode as its node.
      * @param aquireLock If true the document is locked while the translation
      * is performed.
      */
    public JspInternalTranslator(Context context, boolean aquireLock)
    {
        // Assertions are only checked when enabled; otherwise a node of another type fails at the
        // cast below with a ClassCastException.
        assert( context.getNode() instanceof JspSourceNode );

        JspSourceNode jstSourceNode = (JspSourceNode)context.getNode();

        m_Project = context.getProject();

        JDevXmlContext xmlContext = JspSourceNode.getXmlContext(context);
        // m_IsXml selects how processNode searches attributes for scripting: "%=" values in XML
        // syntax, or "<%" in names and values otherwise.
        m_IsXml = jstSourceNode.isXml(xmlContext);
        XmlModel xmlModel = xmlContext.getModel();
        m_XmlMetadataResolver = xmlModel.getXmlMetadataResolver();

        // Buffer locators, and so source offsets for mappings, exist only when the DOM plugin is a
        // BufferDomModel; otherwise getLocator returns null and locator-based mappings are skipped
        // or get -1 offsets.
        DomModelPlugin domModelPlugin = DomModelFactory.getDomModelPlugin(xmlModel.getDomModel());
        if( domModelPlugin instanceof BufferDomModel )
        {
            m_BufferDomModel = (BufferDomModel)domModelPlugin;
        }

        // The lock is taken before any DOM reads and released in the finally block, so an
        // exception thrown during translation still releases it.
        if (aquireLock)
        {
            xmlModel.acquireReadLock();
        }

        try
        {
            String packageName = null;
            // The class name comes from the page's file name with illegal identifier characters
            // removed, for example "mypagejsp" for "1my-page.jsp".
            String className = getLegalClassName(jstSourceNode.getURL());
            m_StringBuilder = new StringBuilder();
            m_Declarations = new ArrayList<DeclarationElem>();
            boolean isTagFile = (jstSourceNode instanceof JspTagSourceNode);

            // build the translated Java source
            {
                if( packageName != null )
                {
                    m_StringBuilder.append("package ");
                    m_StringBuilder.append( packageName );
                    m_StringBuilder.append(";\n");
                }

                // buildImports must run before the header is written: it appends the page's own
                // import statements first and sets m_IsErrorPageValue, which is read a few lines
                // below.
                String extendsType = buildImports(xmlModel, jstSourceNode);

                // The recorded offset falls after the imports taken from page directives, at the
                // start of the three fixed javax.servlet imports.
                m_ImportsStartOffset = m_StringBuilder.length();

                m_StringBuilder.append( "import javax.servlet.*;\n" );
                m_StringBuilder.append( "import javax.servlet.http.*;\n" );
                m_StringBuilder.append( "import javax.servlet.jsp.*;\n" );

                // extendsType holds the value of the last page directive with a non-empty extends
                // attribute; without one the class extends HttpServlet and implements HttpJspPage.
                if( extendsType != null )
                {
                    m_StringBuilder.append( "public abstract class " );
                    m_StringBuilder.append( className );
                    m_StringBuilder.append( " extends " );
                    m_StringBuilder.append( extendsType );
                    m_StringBuilder.append( " {\n" );
                }
                else
                {
                    m_StringBuilder.append( "public abstract class " );
                    m_StringBuilder.append( className );
                    m_StringBuilder.append( " extends javax.servlet.http.HttpServlet implements javax.servlet.jsp.HttpJspPage {\n" ); 
                }

                // Tag files get stub JspContext accessors so that generated code using the
                // tag-file context still compiles.
                if(isTagFile)
                {
                    m_StringBuilder.append( "public void setJspContext(JspContext o) {}\n" );
                    m_StringBuilder.append( "public JspContext getJspContext() {return null;}\n" );
                }

                // Scriptlets, expressions, useBean declarations and TEI variables are all written
                // inside this method's body, in document order.
                m_StringBuilder.append( "public void _jspService(HttpServletRequest request, HttpServletResponse response)\n" );
                m_StringBuilder.append( "\t\t\tthrows java.io.IOException, ServletException {\n" );
        
                // Implicit JSP objects are declared as null locals so that references to them in
                // scriptlet and expression code resolve during compilation.
                m_StringBuilder.append( "HttpSession session = null;\n" );
                m_StringBuilder.append( "ServletContext application = null;\n" );
                m_StringBuilder.append( "ServletConfig config = null;\n" );
                // The implicit exception variable is declared only when a page directive set
                // isErrorPage to "true".
                if( m_IsErrorPageValue )
                {
                    m_StringBuilder.append( "java.lang.Throwable exception = null;\n" );
                }
                m_StringBuilder.append( "JspWriter out = null;\n" );
        
                if (isTagFile)
                {
                    m_StringBuilder.append( "JspContext jspContext = null;\n" );
                }
                else
                {
                    m_StringBuilder.append( "PageContext pageContext = null;\n" );
                    m_StringBuilder.append( "HttpJspPage page = this;\n" );
                }

            // recursively handle the elements/content of this JSP page:
            m_StringBuilder.append("try{\n");
            // A missing document or root element leaves the generated try block empty, but the
            // class still compiles.
            Document document = xmlModel.getDocument();
            if( document != null )
            {
                Element documentElement = document.getDocumentElement();
                if( documentElement != null )
                {
                    processNode( documentElement, jstSourceNode, xmlContext.getGrammarProvider() );
                }
            }
            // The catch of Throwable means checked exceptions thrown by page code do not cause
            // "unreported exception" compile errors; the trailing brace closes _jspService.
            m_StringBuilder.append("}\ncatch(Throwable _t){}\n  ;}\n");
            
            // append the JSP method declarations:
            for (DeclarationElem declarationElem : m_Declarations)
            {
                // Declarations become class members after _jspService, so their mappings are added
                // here and not when they are found; for example a 20-character declaration at page
                // offset 300 maps to the builder's length at this point, with length 20.
                if (declarationElem.m_TextLocator != null)
                    m_OffsetMapper.addMapping( declarationElem.m_TextLocator.getStartOffset(),
                                               declarationElem.m_TextLocator.getLength(),
                                               m_StringBuilder.length(),
                                               declarationElem.m_Text.length()
                                             );

                m_StringBuilder.append(declarationElem.m_Text);
                m_StringBuilder.append("\n");
            }

            // the closing brace:
            m_StringBuilder.append("}");

            }
        }
        finally
        {
            // Runs whether translation succeeded or threw, so the read lock taken above is always
            // released.
            if (aquireLock)
            {
                xmlModel.releaseReadLock();
            }
        }

        // After the result string is kept, the scratch state is dropped so the translator does not
        // hold on to the builder, model objects or project.
        m_TranslatedSource = m_StringBuilder.toString();
        m_StringBuilder = null;
        m_XmlMetadataResolver = null;
        m_BufferDomModel = null;
        m_Declarations = null;
        m_Project = null;

        // m_ClassLoader exists only if processTEIs had to load a TEI class; cleanup runs with that
        // loader as the thread's context loader, and the previous context loader is restored in
        // the finally block even if cleanup throws.
        if (m_ClassLoader != null)
        {
            Thread currentThread = Thread.currentThread();
            ClassLoader savedContextClassLoader = currentThread.getContextClassLoader();
            try
            {
                currentThread.setContextClassLoader(m_ClassLoader);
                ClassLoaderUtil.helpCleanUpClassLoader( m_ClassLoader );
            }
            finally
            {
                currentThread.setContextClassLoader(savedContextClassLoader);
            }

            m_ClassLoader = null;
        }
    }

    /**
     * Return translated source as a String.
     * @return Translated source as a String.
     */
    public String getTranslatedSource()
    {
        return m_TranslatedSource;
    }
    
    /**
     * Builds a fresh array-backed buffer from the translated string on each call, so changes to
     * the returned buffer do not affect this translator.
     */
    public TextBuffer getTranslatedSourceAsTextBuffer()
    {
        TextBuffer tb = TextBufferFactory.createArrayTextBuffer();
        
        tb.append(m_TranslatedSource.toCharArray());
        
        return tb;
    }

    /**
     * Return this translator's offset mapper.
     * @return Offset mapper.
     */
    public JspOffsetMapper getOffsetMapper()
    {
        // The mapper pairs page offsets with offsets in the translated source; it is filled
        // entirely during construction.
        return m_OffsetMapper;
    }

    /**
     * Returns offset in the translated Java source where the imports start.
     * @return Start offset of the imports.
     */
    public int getImportsStartOffset()
    {
        // Holds -1 only if construction failed before the offset was recorded; after a normal run
        // it marks where the fixed javax.servlet imports begin.
        return m_ImportsStartOffset;
    }

    /**
     * Return a legal class name.
     * @param sourceNodeLocation Name from which the class name will be derived.
     * @return Legal class name.
     */
    private String getLegalClassName( URL sourceNodeLocation )
    {
        // The first loop deletes leading characters at index 0 until one can start an identifier;
        // the second loop removes any later character that cannot be part of one. For
        // "1my-page.jsp", '1' is deleted, 'm' is kept with i at 1, then '-' and '.' are dropped,
        // giving "mypagejsp".
        StringBuilder className = new StringBuilder( URLFileSystem.getName( sourceNodeLocation ) );
        int i = 0;
        
        while( i < className.length() )
        {
            if( Character.isJavaIdentifierStart( className.charAt( i ) ) )
            {
                i++;
                // Stepping past the valid first character before breaking lets the second loop
                // check only the characters that follow it.
                break;
            }
            else
            {
                className.deleteCharAt( 0 );
            }
        }
        
        while( i < className.length() )
        {
            if( !Character.isJavaIdentifierPart( className.charAt( i ) ) )
            {
                className.deleteCharAt( i );
            }
            else
            {
                i++;
            }
        }
        
        // A name with no valid characters, such as "123", ends up empty and is replaced by "a" so
        // the class declaration stays legal.
        if( className.length() == 0 )
        {
            className.append( "a" );
        }

        return className.toString();
    }

    /**
     * Build the imports and return the base class if it should extend from something other
     * than HttpServlet directly.
     * @param xmlModel XML model for the JSP page being processed.
     * @param jstSourceNode Source node for the JSP page being processed.
     * @return Class from which to subclass the base translated servlet from.
     */
    private String buildImports(XmlModel xmlModel, JspSourceNode jstSourceNode)
    {
        // Every node of the document is visited, so page directives anywhere in the page are
        // found; with several directives the last non-empty extends value wins, and imports from
        // all of them are added.
        String extendsClass = null;
        TreeTraversal treeTraversal = xmlModel.getTreeTraversal();
        for( Node node : treeTraversal.allNodes(xmlModel.getDocument()) )
        {
            if( (node.getNodeType() == Node.ELEMENT_NODE) &&
                 m_NamespaceManager.isJspCoreSyntax( node.getNamespaceURI() ) &&
                 "directive.page".equals( node.getLocalName() ))
            {
                Element pageDirective = (Element)node;
                String extendsValue = pageDirective.getAttribute( "extends" );
                if( extendsValue.length() != 0 )
                {
                    extendsClass = extendsValue;
                }
                Attr importAttr = pageDirective.getAttributeNode( "import" );
                // getSpecified filters out attributes that only carry a default value, so only
                // imports written in the page produce statements and mappings.
                if( (importAttr != null) && importAttr.getSpecified() )
                {
                    AttributeLocator importAttributeLocator = (AttributeLocator)getLocator(importAttr);
                    TextLocator locator = ( importAttributeLocator != null ) ? importAttributeLocator.getValueLocator() : null;

                    int locatorOffset = 0;

                    if (locator != null)
                    {
                        // The value locator's start may sit on the opening quote; if it does,
                        // locatorOffset skips it so that mapped offsets point at the first
                        // character of the value itself.
                        char startChar = jstSourceNode.acquireTextBuffer().getString(locator.getStartOffset(), 1).charAt(0);
                        if ( startChar == '"' || startChar == '\'')
                        {
                            locatorOffset++;
                        }
                    }

                    String importValue = importAttr.getValue();
                    int lastCommaPos, commaPos;
                    // Each comma-separated piece becomes one import statement. The source offset
                    // is value start plus quote skip plus the piece's position, so for
                    // import="java.util.*,java.io.File" with the quote at 100, the first piece
                    // maps from 101 with length 11 and the second from 113.
                    for( lastCommaPos = 0; (commaPos = importValue.indexOf( ',', lastCommaPos )) != -1; lastCommaPos = commaPos+1 )
                    {
                        String importString = importValue.substring( lastCommaPos, commaPos );
                        m_StringBuilder.append( "import ");

                        // The mapping treats character positions in the parsed value as positions
                        // in the page buffer, with identical source and target lengths.
                        if (locator != null)
                            m_OffsetMapper.addMapping( locator.getStartOffset() + locatorOffset + lastCommaPos,
                                                       importString.length(),
                                                       m_StringBuilder.length(),
                                                       importString.length() );

                        m_StringBuilder.append( importString );
                        m_StringBuilder.append( ";\n" );
                    }
                    // This handles the text after the last comma, or the whole value when it has
                    // no comma; a trailing comma leaves lastCommaPos equal to the length, so
                    // nothing more is emitted.
                    if( lastCommaPos < importValue.length() )
                    {
                        String importString = importValue.substring( lastCommaPos );
                        m_StringBuilder.append( "import ");

                        if (locator != null)
                            m_OffsetMapper.addMapping( locator.getStartOffset() + locatorOffset + lastCommaPos,
                                                       importString.length(),
                                                       m_StringBuilder.length(),
                                                       importString.length() );

                        m_StringBuilder.append( importString );
                        m_StringBuilder.append( ";\n" );
                    }
                }
                
                // Boolean.valueOf yields true only for "true" in any letter case; any other
                // non-empty value sets the flag to false, and the last directive that gives the
                // attribute wins.
                String isErrorPageValue = pageDirective.getAttribute( "isErrorPage" );
                if( isErrorPageValue.length() != 0 )
                {
                    m_IsErrorPageValue = Boolean.valueOf(isErrorPageValue).booleanValue();
                }
            }// if: a page (directives) element
        }

        return extendsClass;
    }

    /**
     * Process the given node.
     * @param node Node to process.
     */
    private void processNode(Node node, JspSourceNode jstSourceNode, GrammarProvider grammarProvider)
    {
        // Stays null unless a TEI is found for a non-JSP element; when it is set, the TEI's
        // variables are declared around this node's block below.
        VariableInfo[] variableInfos = null;

        if (node.getNodeType() == Node.ELEMENT_NODE)
        {
            // JSP core elements that produce code are declaration, scriptlet, expression and
            // useBean; other core elements add only their braces and their children.
            if( m_NamespaceManager.isJspCoreSyntax( node.getNamespaceURI() ))
            {
                String localName = node.getLocalName();

                if("declaration".equals(localName))
                {
                    Node firstChild = node.getFirstChild();
                    // Only a Text first child is used, so a declaration whose body starts with
                    // another node type, or is empty, contributes nothing.
                    if (firstChild instanceof Text)
                    {
                        TextLocator textLocator = (TextLocator)this.getLocator( firstChild );
                        // Declarations are deferred so they are written as class members after
                        // _jspService, not as statements inside it.
                        m_Declarations.add(new DeclarationElem( (Element)node, firstChild.getTextContent(), textLocator ));
                    }
                }
                else if ("scriptlet".equals(localName))
                {
                    Node firstChild = node.getFirstChild();
                    if (firstChild instanceof Text)
                    {
                        String expressionValue = firstChild.getTextContent();
                        TextLocator textLocator = (TextLocator)this.getLocator( firstChild );

                        // The scriptlet text is copied verbatim, so source and target lengths are
                        // equal and offsets inside the span line up one for one.
                        if (textLocator!=null)
                            m_OffsetMapper.addMapping( textLocator.getStartOffset(),
                                                       textLocator.getLength(),
                                                       m_StringBuilder.length(),
                                                       expressionValue.length() );

                        m_StringBuilder.append(expressionValue);
                        m_StringBuilder.append("\n");
                    }
                }
                else if ("expression".equals(localName))
                {
                    Node firstChild = node.getFirstChild();
                    if (firstChild instanceof Text)
                    {
                        m_StringBuilder.append("out.print(");

                        // Only escaped "%\>" and "<\%" sequences are undone for expression bodies,
                        // so the target length can be shorter than the locator length that is
                        // mapped.
                        String expressionValue = fixEscapes(firstChild.getTextContent(), false);
                        TextLocator textLocator = (TextLocator)this.getLocator( firstChild );

                        if (textLocator != null)
                            m_OffsetMapper.addMapping( textLocator.getStartOffset(),
                                                       textLocator.getLength(),
                                                       m_StringBuilder.length(),
                                                       expressionValue.length() );

                        m_StringBuilder.append(expressionValue);
                        m_StringBuilder.append(");\n");
                    }
                }
                else if ("useBean".equals(localName))
                {
                    Element useBeanElement = (Element)node;
                    Attr idAttr    = useBeanElement.getAttributeNode("id");
                    Attr typeAttr  = useBeanElement.getAttributeNode("type");

                    // The declared type comes from "type" and falls back to "class"; the output is
                    // "Type id = null;", and a missing attribute just leaves that part out.
                    if (typeAttr == null)
                    {
                        typeAttr = useBeanElement.getAttributeNode("class");
                    }

                    if (typeAttr != null)
                    {
                        String typeValue = typeAttr.getValue();

                        // getValueLocatorStartOffset returns -1 when no locator is available, and
                        // the mapping is still added with that offset.
                        m_OffsetMapper.addMapping( getValueLocatorStartOffset( (AttributeLocator)this.getLocator( typeAttr ), jstSourceNode ),
                                                   typeValue.length(),
                                                   m_StringBuilder.length(),
                                                   typeValue.length() );

                        m_StringBuilder.append(typeValue);
                    }

                    m_StringBuilder.append(" ");

                    if (idAttr != null)
                    {
                        String idValue   = idAttr.getValue();

                        m_OffsetMapper.addMapping( getValueLocatorStartOffset( (AttributeLocator)this.getLocator( idAttr ), jstSourceNode ),
                                                   idValue.length(),
                                                   m_StringBuilder.length(),
                                                   idValue.length() );

                        m_StringBuilder.append(idValue);
                    }

                    m_StringBuilder.append(" = null; \n");
                }
            }
            else
            {
                // For custom tags and other non-JSP elements, a TEI may declare scripting
                // variables such as the var of a set tag, which must be declared for later code to
                // compile.
                Element element = (Element) node;

                // This will possibly check out jar files, but should not have
                // to regen.
                // May end up giving errors to user if a TEI anomoly, let compile figure it out.
                // Run TEIs because they may add variables that we need declared to make Java
                // valid, such as JSP 2.0 stuff like <c:set var="myVar" value="Monkey"/>.  Will
                // return VariableInfos objects in that case.
                variableInfos = processTEIs(element);

                // In XML pages, attributes of HTML-namespace elements are not searched for
                // scripting; in non-XML pages all attributes are searched.
                if ( element.hasAttributes() &&
                     (!m_IsXml || !m_NamespaceManager.isHtmlNamespace(element.getNamespaceURI(), grammarProvider)) 
                   )
                {
                    NamedNodeMap attrs = element.getAttributes();
                    int num = attrs.getLength();
                    for (int i = 0; i < num; i++)
                    {
                        Attr att = (Attr) attrs.item(i);
                        if (att.getSpecified())
                        {
                            if( m_IsXml )
                            {
                                String attValue = att.getValue();

                                // In XML syntax an attribute runtime expression is written as
                                // "%=expr%", so the value is searched for that marker and not for
                                // "<%".
                                if( attValue.indexOf( "%=" ) != -1 )
                                {
                                    // Stays -1 when no locator or value locator exists, and
                                    // handleXmlScriptAttr then adds no mapping.
                                    int locatorStartOffset = -1;

                                    AttributeLocator attrLocator = (AttributeLocator)this.getLocator( att );

                                    if (attrLocator != null)
                                    {
                                        TextLocator valueLocator = attrLocator.getValueLocator();

                                        if (valueLocator != null)
                                        {
                                            locatorStartOffset = valueLocator.getStartOffset();

                                            // As in buildImports, an opening quote at the value
                                            // locator's start is skipped so the offsets passed on
                                            // point into the value text.
                                            char startChar = jstSourceNode.acquireTextBuffer().getString(locatorStartOffset, 1).charAt(0);
                                            if ( startChar == '"' || startChar == '\'')
                                            {
                                                locatorStartOffset++;
                                            }
                                        }
                                    }

                                    handleXmlScriptAttr(attValue, locatorStartOffset);
                                }
                            }
                            else // not _isXML
                            {
                                String attName = att.getName();
                                // In non-XML pages scripting can appear inside an attribute name
                                // as well as its value, so both are scanned; the name has no quote
                                // to skip.
                                if( attName.indexOf( "<%" ) != -1 )
                                {
                                    int locatorStartOffset = -1;

                                    AttributeLocator attrLocator = (AttributeLocator)this.getLocator( att );

                                    if (attrLocator != null)
                                    {
                                        SimpleLocator nameLocator = attrLocator.getNameLocator();

                                        if (nameLocator != null)
                                            locatorStartOffset = nameLocator.getStartOffset();
                                    }

                                    // Unlike the XML path, handleScriptAttr adds mappings even
                                    // when the offset passed in is -1.
                                    handleScriptAttr(attName, locatorStartOffset);
                                }

                                String attValue = att.getValue();
                                if( attValue.indexOf( "<%" ) != -1 )
                                {
                                    int locatorStartOffset = -1;

                                    AttributeLocator attrLocator = (AttributeLocator)this.getLocator( att );

                                    if (attrLocator != null)
                                    {
                                        TextLocator valueLocator = attrLocator.getValueLocator();
                                        
                                        if (valueLocator != null)
                                        {
                                            locatorStartOffset = valueLocator.getStartOffset();

                                            char startChar = jstSourceNode.acquireTextBuffer().getString(locatorStartOffset, 1).charAt(0);
                                            if ( startChar == '"' || startChar == '\'')
                                            {
                                                locatorStartOffset++;
                                            }
                                        }
                                    }

                                    handleScriptAttr(attValue, locatorStartOffset);
                                }
                            }
                        }
                    }
                }
            }
        }
        // add TEI JSP2.0 variable declarations
        if (variableInfos != null) processVariableInfos(variableInfos, VariableInfo.AT_BEGIN);

        // Every node, text nodes included, gets its own brace pair, so the block structure follows
        // the DOM; a variable declared by a scriptlet is visible to later siblings and their
        // descendants, but not outside its parent's block.
        m_StringBuilder.append("{");

        // NESTED variables are declared inside the braces, so only this element's children can see
        // them.
        if (variableInfos != null) processVariableInfos(variableInfos, VariableInfo.NESTED);

        for (Node childNode = node.getFirstChild(); childNode != null; childNode = childNode.getNextSibling())
        {
            processNode(childNode, jstSourceNode, grammarProvider);
        }

        m_StringBuilder.append("}");

        // add TEI JSP2.0 variable declarations
        if (variableInfos != null) processVariableInfos(variableInfos, VariableInfo.AT_END);
    }

    /**
     * Process the TEIs associated with the given element.
     * @param element Element to process.
     * @return Variables declared by the TEI.
     */
    private VariableInfo[] processTEIs(Element element)
    {
        TagExtraInfo tagExtraInfo = null;
        // The TEI class name comes from the tag library metadata for this element; null means the
        // tag has no TEI and the method returns null.
        String extraInfoClassName = (String) m_XmlMetadataResolver.getMetadataEvaluator().getMetadataItem(m_XmlMetadataResolver.getNodeXmlKey( element ), MetadataItemNames.TAG_EXTRA_INFO_CLASS, element);

        if( extraInfoClassName != null )
        {
            // A single class loader is created on first use and reused for every TEI in this
            // translation; the constructor cleans it up afterwards.
            if( m_ClassLoader == null )
            {
              m_ClassLoader = new DesignTimeDocumentClassLoader(m_Project, WebAppUtils.getWebAppDTClassLoader( m_Project ));
            }

            ClassLoaderUtils.ResultingRunnable runnable = new ClassLoaderUtils.ResultingRunnable()
                                                                {
                                                                    public Object run()
                                                                    {
                                                                        try
                                                                        {
                                                                            // The class is loaded and instantiated with the
                                                                            // design-time loader as the thread's context loader;
                                                                            // any failure, including a class that is not a
                                                                            // TagExtraInfo, is logged at INFO level and yields
                                                                            // null.
                                                                            return m_ClassLoader.loadClass(extraInfoClassName).newInstance();
                                                                        }
                                                                        catch (Throwable t)
                                                                        {
                                                                            // Just want to avoid errors here.  Infrequent, but we dont even know
                                                                            // for sure if a TEI, for example, needs a variable.  If it does
                                                                            // we'll get a compilation error, which is ok, just don't want
                                                                            // parse errors, just more info if needed.
                                                                            Debug.getLogger().log(Level.INFO, "Could not find TEI class, could be problem.", t);

                                                                            return null;
                                                                        }
                                                                    }
                                                                };

            tagExtraInfo = (TagExtraInfo)ClassLoaderUtils.invokeInContext( m_ClassLoader, runnable );
        }

        if (tagExtraInfo != null)
        {
            // TagData gets the literal text of each specified attribute, so a runtime expression
            // is passed to the TEI as its source text, not as an evaluated value.
            Hashtable<String, Object> attrs = new Hashtable<String, Object>();
            NamedNodeMap attributes = element.getAttributes();

            int num = attributes.getLength();
            for (int i=0; i<num; i++)
            {
                Attr attr = (Attr)attributes.item(i);
                if (attr.getSpecified())
                    attrs.put(attr.getName(), attr.getValue());
            }

            TagData tagData = new TagData(attrs);
            // The returned array may contain variables of any scope; processNode picks them out by
            // scope.
            VariableInfo[] variableInfos = tagExtraInfo.getVariableInfo(tagData);

            return variableInfos;
        }

        return null;
    }

    /**
     * Handle script attributes &quot;&lt;%=&quot; &quot;%=&gt;&quot; &quot;&lt;%&quot; &quot;%&gt;&quot;.
     * @param attrString Attribute name or value to handle.
     */
    private void handleScriptAttr(String attrString, int locatorStartOffset)
    {
        int startIndex, endIndex;
        // Each pass finds the next "<%" and the next "%>" after it and then resumes two characters
        // past that "%>". For a value "a<%=x%>b" passed with offset 50, startIndex is 1 and
        // endIndex 5; the "=" marks an expression, so "x" is emitted inside out.print(, and
        // startIndex goes to 4, which maps page offset 54 with length 1.
        for( int index = 0; index < attrString.length(); index = endIndex + 2 )
        {
            startIndex = attrString.indexOf( "<%", index );
            endIndex = attrString.indexOf( "%>", startIndex + 2 );
            // An opening marker with no closing "%>" stops the scan, and the text after it
            // produces no code.
            if( startIndex < 0 || endIndex < 0 )
            {
                break;
            }
            boolean isExpr = false;
            boolean ignore = false;
            String script = attrString.substring( startIndex + 2, endIndex );
            if( script.startsWith( "=" ) )
            {
                isExpr = true;
                script = script.substring( 1 );
                m_StringBuilder.append( "out.print(" );
                // Moving startIndex past the "=" as well as "<%" keeps the source offset on the
                // first character of the expression.
                startIndex += 1;
            }
            else if( script.startsWith( "--" ) )
            {
                // A "<%--" comment produces no code and no mapping; the scan continues after its
                // first "%>".
                ignore = true;
            }
            startIndex += 2;

            if (!ignore)
            {
                if( isExpr )
                {
                    script = fixEscapes(script, true);
                }

                // The source span runs from just after the opening marker to the "%>"; the target
                // length can be shorter when fixEscapes removed backslashes.
                m_OffsetMapper.addMapping( locatorStartOffset + startIndex,
                                           endIndex - startIndex,
                                           m_StringBuilder.length(),
                                           script.length());

                m_StringBuilder.append(script);

                if (isExpr)
                    m_StringBuilder.append(");\n");
            }
        }
    }

    /**
     * Handle script values of xml style jsp pages, between &quot;%=&quot; and &quot;&percnt;&quot;.
     * @param attrString Attribute name or value to handle.
     */
    private void handleXmlScriptAttr(String attrString, int locatorStartOffset)
    {
        int startIndex, endIndex;
        // Each pass takes the text between "%=" and the next "%" after it. For "%=x.y%" passed
        // with offset 20, startIndex is 0 and endIndex 5, so "x.y" is wrapped in out.print( and
        // mapped from page offset 22 with length 3.
        for( int index = 0; index < attrString.length(); index = endIndex + 2 )
        {
            startIndex = attrString.indexOf( "%=", index );
            endIndex = attrString.indexOf( "%", startIndex + 2 );
            // A "%=" with no closing "%" ends the scan, and its text produces no code.
            if( startIndex < 0 || endIndex < 0 )
            {
                break;
            }
            String script = attrString.substring( startIndex + 2, endIndex );
            m_StringBuilder.append( "out.print(" );

            startIndex += 2;

            script = fixEscapes(script, true);

            if (locatorStartOffset != -1)
            {
                m_OffsetMapper.addMapping( locatorStartOffset + startIndex,
                                           endIndex - startIndex,
                                           m_StringBuilder.length(),
                                           script.length() );
            }

            m_StringBuilder.append(script);
            m_StringBuilder.append(");\n");
        }
    }
    
    /**
     * Eliminates unnecessary escape characters.
     * @param script The script to fix escapes for
     * @param isAttribute If the script is attribute scripting
     * @return The de-escaped script contents
     */
    private String fixEscapes(String script, boolean isAttribute)
    {
        if (script == null)
            return null;
        
        // Strings without a backslash are returned as they are, which skips every replacement
        // below.
        if( script.indexOf('\\') < 0 ) 
            return script;
            
        String resultStr = script;
            
        // In attributes, escaped quotes and backslashes are undone first, so \"hi\" becomes "hi"
        // and \\ becomes \, before the marker escapes are handled.
        if( isAttribute )
        {
            resultStr = resultStr.replace("\\\"", "\"");
            resultStr = resultStr.replace("\\'", "'");
            resultStr = resultStr.replace("\\\\", "\\");
        }
        
        // Escaped scripting markers are undone in both modes, so "%\>" becomes "%>" and "<\%"
        // becomes "<%", and each such sequence shortens the result by one character.
        resultStr = resultStr.replace("%\\>", "%>");
        resultStr = resultStr.replace("<\\%", "<%");
        
        return resultStr;
    }
    
    /**
     * Return the offset where an attribute's value starts, or -1.
     * @param attributeLocator Locator for the attribute being processed.
     * @param jspSourceNode Source node for the JSP page being processed.
     * @return Start offset or -1.
     */
    private int getValueLocatorStartOffset( AttributeLocator attributeLocator, JspSourceNode jspSourceNode )
    {
        int offset = -1;
        
        if( attributeLocator != null )
        {
            TextLocator valueLocator = attributeLocator.getValueLocator();
            
            if (valueLocator != null)
            {
                // The value locator may start on the opening quote; if it does, the offset moves
                // one character so it points at the first character of the value.
                offset = valueLocator.getStartOffset();

                char startChar = jspSourceNode.acquireTextBuffer().getString(offset, 1).charAt(0);
                if ( startChar == '"' || startChar == '\'')
                {
                    offset++;
                }

            }
        }

        return offset;
    }

    /**
     * Process the given variables.
     * @param variableInfos Variables declared by a TEI.
     * @param scope VariableInfo.AT_BEGIN, .AT_END, or .NESTED
     */
    private void processVariableInfos(VariableInfo[] variableInfos, int scope)
    {
        for (int i = 0; i < variableInfos.length; i++)
        {
            VariableInfo vi = variableInfos[i];
            // Only variables that match the requested scope and ask to be declared are written,
            // each as "Class name = null;" with no newline, so processNode can place declarations
            // before, inside or after a node's braces.
            if (vi.getScope()==scope&&vi.getDeclare())
            {
                m_StringBuilder.append(vi.getClassName());
                m_StringBuilder.append(' ');
                m_StringBuilder.append(vi.getVarName());
                m_StringBuilder.append(" = null;");
            }
        }
    }

    public Locator getLocator(Node node)
    {
        // Returns null when the DOM is not buffer-backed, which callers treat as having no page
        // offsets.
        return (m_BufferDomModel != null) ? m_BufferDomModel.getLocator(node) : null;
    }


    /**
     * Helper class to remember JSP method declarations and other JSP entities
     * for which no name is available.
     */
    private static class DeclarationElem
    {
        /**
         * Captured when the declaration element is found in processNode and read back only after
         * _jspService is closed, so its text lands at class level.
         */
        public final Element m_DeclarationElement;
        public final String m_Text;
        /**
         * May be null, in which case the declaration text is still emitted but gets no offset
         * mapping.
         */
        public final TextLocator m_TextLocator;

        public DeclarationElem(Element declarationElement, String text, TextLocator textLocator)
        {
            m_DeclarationElement = declarationElement;
            m_Text = text;
            m_TextLocator = textLocator;
        }
    }

    /**
     * Set once, during construction, right after the page-directive imports are appended.
     */
    private int m_ImportsStartOffset = -1;
    private final String m_TranslatedSource;
    /**
     * Created with the instance and filled only by the constructor and the helpers it calls, so
     * its contents are complete once construction returns.
     */
    private final JspOffsetMapper m_OffsetMapper = new JspOffsetMapper();
    /**
     * Shared by every instance and used to recognise JSP core and HTML namespaces.
     */
    private static final NamespaceManager m_NamespaceManager = NamespaceManager.getInstance();
    /**
     * Holds the source being built; it is null after construction, so the helpers that append to
     * it work only while the constructor runs.
     */
    private StringBuilder m_StringBuilder;
    private ArrayList<DeclarationElem> m_Declarations;
    private boolean m_IsXml;
    /**
     * Defaults to false and is set only by buildImports, which must run before the exception
     * variable is decided.
     */
    private boolean m_IsErrorPageValue;
    private XmlMetadataResolver m_XmlMetadataResolver;
    private BufferDomModel m_BufferDomModel;
    /**
     * Created lazily by processTEIs, and cleaned up and cleared at the end of the constructor.
     */
    private ClassLoader m_ClassLoader;
    private Project m_Project;
}
