/*
 * Adds JSP-specific completion on top of the HTML completion insight provider, working from the
 * innermost element declaration at the caret. Inside JSP core-syntax scriptlet, declaration and
 * expression elements, and in attribute values containing `<%=`, it hands the work to a Java
 * completion delegate. The same delegate gives Java class-name completion for attributes whose
 * metadata property editor is JAVACLASSNAME. Directive elements get directive-name and
 * directive-value completion, and any other case falls back to the HTML superclass.
 * getInsightDataImpl records which source produced the data, and getInsightView and
 * isExactMatchSupported later read that choice.
 */
package oracle.jdevimpl.webapp.jsp.insight;

import java.util.List;

import javax.swing.text.BadLocationException;

import oracle.bali.xml.dom.DomModel;
import oracle.bali.xml.dom.buffer.DocumentScannerFactory;
import oracle.bali.xml.dom.buffer.locator.TextLocator;
import oracle.bali.xml.dom.buffer.parser.AttributeDeclarations;
import oracle.bali.xml.dom.buffer.parser.ElementDeclaration;
import oracle.bali.xml.dom.buffer.parser.ResolvedName;
import oracle.bali.xml.editor.insight.EnumerationValueInsightData;
import oracle.bali.xml.editor.insight.InsightUtils;
import oracle.bali.xml.editor.insight.ValueInsightData;
import oracle.bali.xml.editor.insight.parser.InsightLocation;
import oracle.bali.xml.gui.jdev.JDevXmlContext;
import oracle.bali.xml.model.XmlContext;
import oracle.bali.xml.model.XmlModel;
import oracle.ide.Context;
import oracle.ide.util.Mutables;
import oracle.javatools.buffer.ReadTextBuffer;
import oracle.javatools.editor.BasicEditorPane;
import oracle.javatools.editor.insight.InsightData;
import oracle.javatools.editor.insight.InsightView;
import oracle.javatools.util.ModelUtil;
import oracle.jdevimpl.webapp.html.insight.HtmlCompletionInsightProvider;
import oracle.jdevimpl.webapp.model.content.NamespaceManager;

import org.w3c.dom.Attr;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class JspCompletionInsightProvider
  extends HtmlCompletionInsightProvider
{
  /**
   * Data most recently produced by this class rather than by HTML insight. updateInsightDataImpl
   * compares it with oldData to end a JSP-driven session instead of passing it to HTML, and
   * getInsightDataImpl clears it at the start of each request.
   */
  private InsightData m_LastReturnedInsightData;
  
  private static final boolean DEBUG = false;

  public JspCompletionInsightProvider(XmlContext xmlContext,
                                      DocumentScannerFactory factory)
  {
    super(xmlContext, factory);
    // The cast requires xmlContext to be a JDevXmlContext, otherwise a ClassCastException is
    // thrown; the resulting IDE Context configures the Java completion delegate.
    Context ctx = JDevXmlContext.createContext((JDevXmlContext)xmlContext);
    m_JspCompletionInsight = new JspCompletionInsight(ctx);        
  }

  /**
   * Scans back from the character before the caret to a space, tab, newline, '@' or '%', then
   * forward to a word delimiter. Example: for "<%@ page" with the caret at 8, the back scan stops
   * at the space at 3, so start is 4 and the forward scan reaches the buffer end, giving offset 4
   * and offsetLength 8 (the word "page").
   */
  public final void getOffsets(Mutables.Integer offset,
                               Mutables.Integer offsetLength) 
  {
    ReadTextBuffer textbuffer = getTextBuffer();
    int caretOffset = getCaretPosition();
    int startOffset = caretOffset - 1;
   
    while(startOffset >= 0)
    {
      char c = textbuffer.getChar(startOffset);
      if (c == ' ' || c == '\t' || c == '\n' || c == '@' || c == '%')
        break;
      startOffset--;
    }
    
    // Step past the delimiter, or from -1 to 0 when the back scan ran off the buffer start.
    startOffset++;
    
    int endOffset = startOffset;
    
    char endingChar = ' ';
    while ( (endOffset < textbuffer.getLength()) )      
    {
      char c = textbuffer.getChar(endOffset);
      if (c == ' ' || c == '\t' || c == '\n' || c == '=' ||
          c == '<' || c == '>' || c == '/' || c == '%')
      {
        endingChar = textbuffer.getChar(endOffset);
        break;
      }
      endOffset++;
    }
    
    offset.set(startOffset);
    // Receives the end offset, not a length, so callers must subtract offset to get the word
    // length.
    offsetLength.set(endOffset);
  }
  
   
  /**
   * Mirrors the trigger tests in getInsightDataImpl so that the XML model is locked whenever this
   * class will serve the request itself. Context codes used here are 1 element name, 3 attribute
   * name, 5 attribute value and 7 text, matching dumpContextType.
   */
  protected boolean isXmlModelLockRequired(BasicEditorPane editor,
                                           InsightLocation location,
                                           InsightData oldData,
                                           int contextType)
  {
    switch (contextType) 
    {
    case 1: // element name
      if (directiveInsightTrigger(location))
      {
        return true;
      } 
      break;
    case 3: // attribute name
    case 7: // text
      {
        // Java insight needs both the delegate's own trigger test and an enclosing scriptlet,
        // declaration or expression element.
        if (isTriggerForInsightDelegate(location,m_JspCompletionInsight))
        {
          if ( javaInsightTrigger(location, contextType == 3))
          {
            return true;
          }
        }

        if (directiveInsightTrigger(location))
        {
          return true;
        } 
        break;
      }
    case 5: // attribute value
      if (isTriggerForInsightDelegate(location,m_JspCompletionInsight))
      {
        if (isInsideExpression(location))
        {
          return true;
        }
      }
      break;
    default: 
      // will reach to HTML for taglib stuff
    }
    // Reached for taglib and other cases this class does not claim.
    return super.isXmlModelLockRequired(editor,location,oldData,contextType);
  }
  
  /**
   * Resets the tracking state first, so that a previous Java session cannot affect getInsightView
   * or isExactMatchSupported. Within each context type, Java insight is tried before directive or
   * class-name insight, and a null result falls through to HTML.
   */
  protected InsightData getInsightDataImpl(BasicEditorPane editor,
                                           InsightLocation location,
                                           int contextType)
  {          
    m_LastReturnedInsightData = null;
    m_isJavaInsightInvoked = false;
    InsightData myInsightData = null;
    
    switch (contextType)
    {
    case 1: // element name
    {
      if (directiveInsightTrigger(location))
      {
        myInsightData = getDirectiveInsightData(location);        
      }
      break;
    }
    case 3: // attribute name
    case 7: // text
    {
      if (isTriggerForInsightDelegate(location,m_JspCompletionInsight))
      {
        if ( javaInsightTrigger(location, contextType == 3))
        {
          // The first use installs the delegate on this editor.
          myInsightData = 
            getJspCompletionInsight(editor).getInsightData(editor);          
          m_isJavaInsightInvoked = true;       
          // Skips the directive check once Java insight has been chosen.
          break;
        }
      }
          
      if (directiveInsightTrigger(location))
      {
        myInsightData = getDirectiveInsightData(location);        
      } 
      break;
    }
    case 5: // attribute value
    {
      if (isTriggerForInsightDelegate(location,m_JspCompletionInsight))
      {
        if (isInsideExpression(location))
        {
          myInsightData = 
            getJspCompletionInsight(editor).getInsightData(editor);
          m_isJavaInsightInvoked = true;
          break;
        }
      }
      // The && order matters: _isJavaClassRequiredForAttrVal stores m_javaClassNameAttrValLocator,
      // which the next statement passes to the delegate.
      if (_isTriggerForJavaClassInsight(location) &&
          _isJavaClassRequiredForAttrVal(location))
      {
        myInsightData = 
          getJspCompletionInsight(editor).getJavaClassInsightData(editor, m_javaClassNameAttrValLocator);
        m_isJavaInsightInvoked = true;
      }
      break;
    }
    default: 
      // will reach to HTML for taglib stuff, even if 
      // (isTriggerForInsightDelegate)
    }
    
    // Non-null data came from this class; remembering it lets updateInsightDataImpl recognise it
    // later.
    if (myInsightData != null)
    {
      // was driven by our internal insight, 
      // set it as last returned insight
      m_LastReturnedInsightData = myInsightData;
      return myInsightData;
    }
    
    // either we have not returned by now or
    // it was an HTML insight, delegate
    return super.getInsightDataImpl(editor,location,contextType);    
  }
  
  /**
   * Re-evaluates the triggers as the user types. Java data is refreshed only if oldData came from
   * the Java delegate, while directive data is rebuilt from scratch. If nothing applies and
   * oldData is this class's own data, it returns null so the session ends.
   */
  protected InsightData updateInsightDataImpl(BasicEditorPane editor,
                                              InsightData oldData,
                                              InsightLocation location,
                                              int contextType)
  {
    InsightData myInsightData = null;
    switch (contextType)
    {
    case 1: // element name
    {
      if (directiveInsightTrigger(location))
      {
        myInsightData = getDirectiveInsightData(location);
      }
      break;
    }
    case 3: // attribute name
    case 7: // text
    {    
      if(javaInsightTrigger(location, contextType == 3))
      {          
        // Java insight data is recognised by the package prefix of its class; any other oldData
        // leaves myInsightData null.
        if (oldData.getClass().getName().startsWith
              ("oracle.jdevimpl.java.insight"))
        {
          myInsightData = 
            getJspCompletionInsight(editor).updateInsightData(editor,oldData);
        }
        break;
      }
      if (directiveInsightTrigger(location))
      {
        myInsightData = getDirectiveInsightData(location);
      }
      break;
    }
    case 5: // attribute value
    {
      if(isInsideExpression(location))
      {
        if (oldData.getClass().getName().startsWith
              ("oracle.jdevimpl.java.insight"))
        {
          myInsightData = 
            getJspCompletionInsight(editor).updateInsightData(editor,oldData);
        } 
        break;
      }
      // Uses the locator that _isJavaClassRequiredForAttrVal has just stored for the attribute at
      // the caret.
      if (_isJavaClassRequiredForAttrVal(location))
      {
        myInsightData = 
          getJspCompletionInsight(editor).updateJavaClassInsightData(m_javaClassNameAttrValLocator, oldData);
      }
    }
    
    default: 
      // will reach to HTML for taglib stuff
    }
    if (myInsightData != null)
    {
      // was driven by our internal insight, 
      // set it as last returned insight
      m_LastReturnedInsightData = myInsightData;
      return myInsightData;
    }
    
    // Old data that this class produced must not be updated by HTML; returning null closes the
    // popup. Clearing the field stops a later call from matching the same object again.
    if (m_LastReturnedInsightData != null &&
        m_LastReturnedInsightData == oldData)
    {
      m_LastReturnedInsightData = null;
      return null; // break
    }

    // either we have not returned by now or
    // it was an HTML insight, delegate
    return super.updateInsightDataImpl(editor,oldData,location,contextType);
  }
  
  /**
   * '.' triggers member completion and '@' triggers directive completion after "<%".
   */
  public boolean isInsightTriggerChar(char c) 
  {
    if (c == '.' || c=='@')
    {
      return true;
    }
    else
    {
      return super.isInsightTriggerChar(c);
    }
  }
  
  /**
   * One lazily created instance serves every directive location because it holds no per-location
   * state in the shown code.
   */
  protected ValueInsightData getDefaultValueInsightData
    (InsightLocation location) 
  {
    if (isLocationInsideADirective(location))
    {
      if (m_DirectiveEnumerationValueInsightData == null)
           m_DirectiveEnumerationValueInsightData = new DirectiveEnumerationValueInsightData();
      return m_DirectiveEnumerationValueInsightData;
    }
    else
    {
      return super.getDefaultValueInsightData(location);
    }
  }
  
  /**
   * Enumeration value data whose end-of-value guess accounts for the JSP delimiters "%" and "%>"
   * around directive values.
   */
  private static final class DirectiveEnumerationValueInsightData extends EnumerationValueInsightData
  {
    /**
     * Walks forward from the value start while tracking an open quote. Unquoted whitespace, '=',
     * '?', '>', '%' or '/' stop the scan at that character, and '<' stops it even inside quotes,
     * marking the end as abnormal. Example: for `"x%y<` starting at the quote, the quoted '%' at 2
     * is noted, '<' stops the scan at 4, and the pull-back gives 2.
     */
    protected int guessValueEndOffset(ReadTextBuffer textBuffer, 
                                      int valueStartOffset) 
    {
      char quoteChar = 0;
      int valueEndOffset  = valueStartOffset;
      boolean finishBecauseFishyCharacterFound = false;
      boolean containsFishyCharacter = false;
      boolean wasFinishedNormally = true;
      int endOffsetFishyCharacterOrSpace = -1;
      int lastSlashCharacter = -1;
      
      // A negative start offset is returned unchanged.
      if (valueEndOffset >= 0) 
      {
        
        while (valueEndOffset < textBuffer.getLength() && !finishBecauseFishyCharacterFound) 
        {
          char ch = textBuffer.getChar(valueEndOffset);
          switch (ch) 
          {
            case '"':
            case '\'':
               // A different quote character inside an open quote is treated as content.
               if (quoteChar != 0) 
               {
                 if (quoteChar == ch) 
                 {
                   // finish scanning at a valid end quote
                   quoteChar = 0;
                 }
               } 
               else 
               {
                 quoteChar = ch;
               }
               break;
            case ' ':
            case '\n':
            case '\t':
            case '\r':
            case '\f':
              if (quoteChar == 0) 
              {                    
                finishBecauseFishyCharacterFound = true;
              } 
              // Records the first whitespace even inside quotes, so it can still cut the value
              // short later.
              if (endOffsetFishyCharacterOrSpace == -1)
              {
                endOffsetFishyCharacterOrSpace = valueEndOffset;
              }
              break;                
            case '=':
            case '?':
            case '>':
            case '%':
              if (quoteChar == 0) 
              {  
                finishBecauseFishyCharacterFound = true;
              } 
              else 
              {
                containsFishyCharacter = true;
                if (endOffsetFishyCharacterOrSpace == -1)
                {
                  endOffsetFishyCharacterOrSpace = valueEndOffset;
                }
              }                
              break;                
              
            case '/':
              if (quoteChar == 0) 
              {
                finishBecauseFishyCharacterFound = true;
              } 
              // Slashes are recorded even inside quotes, and the last one seen wins.
              lastSlashCharacter = valueEndOffset;
              break;
            case '<':
              wasFinishedNormally = false;                
              finishBecauseFishyCharacterFound = true;
              break;
          }              
          
          // The stopping character is excluded, so the offset points at it.
          if (!finishBecauseFishyCharacterFound) 
          {
            valueEndOffset++;
          }
        }
   
        // Clamps the end to whichever is smaller: the last slash or the first whitespace or
        // delimiter character.
        if (!wasFinishedNormally || containsFishyCharacter) 
        {        
          if (lastSlashCharacter != -1 && lastSlashCharacter < valueEndOffset) 
          {
            valueEndOffset = lastSlashCharacter;
          }                
          if ((endOffsetFishyCharacterOrSpace != -1) && (endOffsetFishyCharacterOrSpace < valueEndOffset)) 
          {
            valueEndOffset = endOffsetFishyCharacterOrSpace;
          }
        }
      }
      return valueEndOffset;
    } 
  }
  
  
  /**
   * The innermost element declaration, the last in the list, must be a JSP core-syntax scriptlet,
   * declaration or expression. When the request came from an attribute name, the JSP Page
   * namespace is excluded, so in that namespace only text context qualifies. An empty list gives
   * false.
   */
  private boolean javaInsightTrigger(InsightLocation location,
                                     boolean attributeNameTriggered)
  {
    List elementDeclarations = location.getElementDeclarations();
    if(!elementDeclarations.isEmpty())
    {
      int numElementDeclarations = elementDeclarations.size();
      ElementDeclaration parent = (ElementDeclaration)elementDeclarations.get(numElementDeclarations - 1);
      ResolvedName resolvedname = parent.getResolvedName();
      String namespace = resolvedname.getNamespace();
      if(NamespaceManager.getInstance().isJspCoreSyntax(namespace))
      {        
        if ( (!attributeNameTriggered) || (!ModelUtil.areEqual(namespace,"http://java.sun.com/JSP/Page")) )
        {
            String localName = resolvedname.getLocalName();
            if(localName.equals("scriptlet"))
              return true;
            if(localName.equals("declaration"))
              return true;
            if(localName.equals("expression"))
              return true;
        }        
      }
    }
    return false;
  }
  
 
  /**
   * Exact match against the six directive names; name must be non-null.
   */
  private boolean isDirective(String name)
  {
    if(name.equals("directive.include"))
      return true;
    if(name.equals("directive.page"))
      return true;
    if(name.equals("directive.taglib"))
      return true;
    if(name.equals("directive.attribute"))
      return true;
    if(name.equals("directive.tag"))
      return true;
    if(name.equals("directive.variable"))
      return true;
    
    return false;
  }
  
  
  /**
   * True when the innermost declaration is a known directive in a JSP core-syntax namespace other
   * than the JSP Page namespace.
   */
  private boolean isLocationInsideADirective(InsightLocation location)
  {
    List elementDeclarations = location.getElementDeclarations();
    if(!elementDeclarations.isEmpty())
    {
      int numElementDeclarations = elementDeclarations.size();
      ElementDeclaration parent = (ElementDeclaration)elementDeclarations.get(numElementDeclarations - 1);
      ResolvedName resolvedname = parent.getResolvedName();
      String namespace = resolvedname.getNamespace();
      if(NamespaceManager.getInstance().isJspCoreSyntax(namespace))
      {
         if (!ModelUtil.areEqual(namespace,"http://java.sun.com/JSP/Page"))
         {
          // it can be declaration,scriptlet,expression as well
           if (isDirective(resolvedname.getLocalName()))
           {
             return true;
           }
         }        
      }
    }
    return false;
  }

  /**
   * For a known directive, returns true only when the word around the caret completes its name
   * after the dot. A name that starts with "directive." but is not in the known list always
   * returns true. An empty list, another namespace or another prefix gives false.
   */
  private boolean directiveInsightTrigger(InsightLocation location)
  {
    List elementDeclarations = location.getElementDeclarations();
    if(!elementDeclarations.isEmpty())
    {
      int numElementDeclarations = elementDeclarations.size();
      ElementDeclaration parent = (ElementDeclaration)elementDeclarations.get(numElementDeclarations - 1);
      ResolvedName resolvedname = parent.getResolvedName();
      String namespace = resolvedname.getNamespace();
      if(NamespaceManager.getInstance().isJspCoreSyntax(namespace))
      {
         if (!ModelUtil.areEqual(namespace,"http://java.sun.com/JSP/Page"))
         {
          // it can be declaration,scriptlet,expression as well
           String localName = resolvedname.getLocalName();
           
           if (localName != null && localName.startsWith("directive."))
           {
             if (isDirective(localName))
             {
               // in the case of directives, the insight is triggered
               // by element names, we just allow when we can find
               // the potential match here
               Mutables.Integer offset      = new Mutables.Integer(0);
               Mutables.Integer offsetLength= new Mutables.Integer(0);
               getOffsets(offset,offsetLength);
               String currentFilter = 
               new String(getTextBuffer().getChars(offset.get(),
               offsetLength.get() - offset.get()));
               
               // Example: "directive.page" with the filter "page" matches ".page" and returns
               // true, but "pa" returns false.
               return localName.endsWith('.'+currentFilter);
             }
             else
             {
               return true;
             }
           }
         }
      }
    }
    return false;
  }
  
  
  /**
   * Returns null when there are no entries, so the caller falls through to HTML.
   */
  private InsightData getDirectiveInsightData(InsightLocation location)
  {
    DirectiveInsightData data = new DirectiveInsightData(this,location);
    if (data.getData().length != 0)
    {
      return data;
    }   
    return null;     
  }
 
  /**
   * The delegate is installed only once per provider, on the first editor passed in.
   */
  private JspCompletionInsight getJspCompletionInsight(BasicEditorPane editor)
  {
    if (!m_JspCompletionInsightInstalled)
    {
      m_JspCompletionInsightInstalled = true; 
      install(m_JspCompletionInsight,editor);    
    }    
    return m_JspCompletionInsight;    
  }
  
  
  /**
   * Requires a non-empty declarations list, since it reads the last entry. It returns true if the
   * value text of the attribute at the caret contains "<%=" anywhere.
   */
  private boolean isInsideExpression(InsightLocation location)
  {
    
    List elementDeclarations = location.getElementDeclarations();
    int numElementDeclarations = elementDeclarations.size();  
    ElementDeclaration parentElementDeclaration = 
      ( ElementDeclaration ) elementDeclarations.get( numElementDeclarations - 1 );
    
    int caretPosition = location.getCaretPosition();
    AttributeDeclarations attributes = parentElementDeclaration.getAttributeDeclarations();
    
    int attrIndex = 
      InsightUtils.getAttributeAtCaretPosition( attributes, caretPosition );
    
    if ( attrIndex != -1 )
    {
       TextLocator locator = attributes.getLocator( attrIndex ).getValueLocator();
       if ( locator != null )
       {
        String s = null;
        try
        {
          // The value text is read from the editor pane, using the bounds of the attribute's value
          // locator.
          s = getEditorPane().getText(locator.getStartOffset(), 
                          (locator.getEndOffset() - locator.getStartOffset()));
        }
        catch(BadLocationException e)
        {
          // value text unavailable; treated as not inside an expression
        }   
        if (s != null)
        {
          if (s.lastIndexOf("<%=") != -1)    
          {
            return true;
          }
        }
       }
    }
    return false;
  }
  
  
  /* methods for debugging only */
  
  private void dumpInsightLocation(InsightLocation location)
  {
    // Prints each element declaration's local name, outermost first, followed by the character
    // before the caret.
    List elementDeclarations = location.getElementDeclarations();
    System.out.println("  elementDeclarations.size() : " +
      elementDeclarations.size());
    if (!elementDeclarations.isEmpty())
    {
      for (int i = 0; i < elementDeclarations.size(); i++)
      {
        ElementDeclaration elementDeclaration =
          (ElementDeclaration)elementDeclarations.get(i);
        System.out.println("    " + 
          elementDeclaration.getResolvedName().getLocalName());
      }
    }
    System.out.println("  " + location.getTextBuffer().getChar(location.getCaretPosition() - 1));
  }
  
  /**
   * Maps the numeric context codes to names, which gives the meaning of the case labels used in
   * the switch statements above.
   */
  private void dumpContextType(int ct,String indent)
  {        
    System.out.print(indent + "contextType : ");
    switch (ct)
    {
          case 3:
            System.out.println("ATTRIBUTE_NAME");
            break;
          case 4:
            System.out.println("ATTRIBUTE_LOCAL_NAME");
            break;
          case 5:
            System.out.println("ATTRIBUTE_VALUE");
            break;
          case 1:
            System.out.println("ELEMENT_NAME");
            break;
          case 6:
            System.out.println("ELEMENT_END_TAG");
            break;
          case 2:
            System.out.println("ELEMENT_LOCAL_NAME");
            break;
          case 7:
            System.out.println("TEXT");
            break;
          default:
            System.out.println("UNKNOWN");
    }
  }

  /**
   * Returns an <CODE>InsightView</CODE> for this provider. If the one of the
   * java providers were used to create the insight data, the view will be
   * overwritten with the one from the java providers.
   *
   * @return InsightView The view used to display the insight data.
   */
  public InsightView getInsightView() 
  {                      
    // The flag reflects the last getInsightDataImpl call; Java data must be shown in the Java
    // delegate's own view.
    if (m_isJavaInsightInvoked)
    {     
      return getJspCompletionInsight(getEditorPane()).getInsightView();
    }
    else
    {
      return super.getInsightView();
    }
  }
  
  /**
   * Overriden to hardcode java insight to return true always.
   */  
  protected boolean isExactMatchSupported(InsightData data)
  {    
    // Data from the Java delegate always reports exact-match support.
    if (m_isJavaInsightInvoked)
    {      
      return true;
    }
    return super.isExactMatchSupported(data);
  } 
  
  /**
   * Created in the constructor and installed on an editor lazily by getJspCompletionInsight.
   */
  private JspCompletionInsight m_JspCompletionInsight;
  private boolean m_JspCompletionInsightInstalled;
  
  /**
   * Created on the first directive value request.
   */
  private DirectiveEnumerationValueInsightData m_DirectiveEnumerationValueInsightData;
  /**
   * Value locator of the attribute at the caret; it is overwritten only when an attribute is found
   * there.
   */
  private TextLocator m_javaClassNameAttrValLocator;
  /**
   * True when the current insight data came from the Java delegate; it selects the view and
   * exact-match behaviour.
   */
  private boolean m_isJavaInsightInvoked;
  
  /**
   * The caret must be strictly inside the bounds of the value locator of the attribute at the
   * caret. The method then finds the DOM attribute with the same namespace and local name on the
   * node before the caret, and checks whether its metadata property editor is "JAVACLASSNAME".
   */
  private boolean _isJavaClassRequiredForAttrVal(InsightLocation location) {
    boolean javaClassInsightTrigger = false;
    List elementDecls = location.getElementDeclarations();
    if (!elementDecls.isEmpty()) {
      int numElementDecls = elementDecls.size();
      ElementDeclaration elementDecl =
      (ElementDeclaration) elementDecls.get(numElementDecls - 1);
      
      ResolvedName attrName = null;
      AttributeDeclarations attributes = elementDecl.getAttributeDeclarations();
      int caretPosition = location.getCaretPosition();
      
      int attrIndex =
      InsightUtils.getAttributeAtCaretPosition(attributes, caretPosition);
      if (attrIndex != -1) {
        m_javaClassNameAttrValLocator = attributes.getLocator(attrIndex).getValueLocator();
        if (m_javaClassNameAttrValLocator != null &&
            m_javaClassNameAttrValLocator.getStartOffset() < caretPosition && caretPosition < m_javaClassNameAttrValLocator.getEndOffset()){
          attrName = attributes.getResolvedName(attrIndex);
        }
      }
      
      if (attrName != null) {
        String attrNamespace = attrName.getNamespace();
        String attrLocalName = attrName.getLocalName();
        if (attrLocalName != null && attrLocalName.length() > 0) {
          // Found an attribute that we might care about.
          // Now we need to lock the Xmlmodel and find the editor name
          // on that attribute.
          XmlContext xmlContext = getXmlContext();
          if (xmlContext != null) {
            XmlModel xmlModel = xmlContext.getModel();
            DomModel dom = xmlModel.getDomModel();
            // Acquire the lock if not already held (0 means unlocked)
            boolean isModelLockAlreadyHeld = true;
            // The read lock is taken only if nobody holds the model lock and released in finally
            // only in that case, so a caller that already holds it keeps it.
            if (dom.getLockStatus() == 0) {
              isModelLockAlreadyHeld = false;
            }
            if (!isModelLockAlreadyHeld) {
              xmlModel.acquireReadLock();
            }
            try {
              // Uses caret - 1 to get the node that owns the character before the caret; the cast
              // assumes that node is an Element.
              Node elementNode = dom.getNodeAtOffset(caretPosition - 1);
              if (elementNode != null) {
                Element element = (Element) elementNode;
                Attr attr = element.getAttributeNodeNS(attrNamespace, attrLocalName);
                if (attr != null) {
                  // Get the editor from the xml metadata.
                  String propEditorName =
                  xmlModel.getXmlMetadataResolver().getPropertyEditor(attr);
                  if ("JAVACLASSNAME".equals(
                    propEditorName)) {
                      javaClassInsightTrigger = true;
                  }
                }
              }
            } finally {
              if (!isModelLockAlreadyHeld) {
                // Relinquish the lock if we acquired it
                xmlModel.releaseReadLock();
              }
            }
          }
        }
      }
    }
    
    return javaClassInsightTrigger;

  }
  
  
  /**
   * Manual invocation always triggers class-name insight, while auto-invocation requires the
   * character before the caret to be '"' or '.', as when opening a value or typing a package
   * separator.
   */
  private boolean _isTriggerForJavaClassInsight(InsightLocation location)
  {
    boolean triggerForJavaClassInsight = false;
    if (!isAutoInvoked()){
      triggerForJavaClassInsight = true;
    }else{
      ReadTextBuffer tb = getTextBuffer();
      char previousChar = tb.getChar(location.getCaretPosition() - 1);
      if (previousChar == '"' || previousChar == '.') {
        triggerForJavaClassInsight = true;
      }
    }
    
    return triggerForJavaClassInsight;
    
  }
}
