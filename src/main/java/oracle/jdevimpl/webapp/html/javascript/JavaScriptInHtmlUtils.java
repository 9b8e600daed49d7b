package oracle.jdevimpl.webapp.html.javascript;

import java.awt.Component;
import java.awt.Container;
import java.util.List;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import oracle.bali.ewt.util.StringUtils;
import oracle.bali.xml.dom.buffer.locator.Locator;
import oracle.bali.xml.dom.buffer.parser.AttributeDeclarations;
import oracle.bali.xml.dom.buffer.parser.ElementDeclaration;
import oracle.bali.xml.dom.buffer.parser.ResolvedName;
import oracle.bali.xml.dom.util.DomUtils;
import oracle.bali.xml.editor.insight.InsightUtils;
import oracle.bali.xml.editor.insight.parser.InsightLocation;
import oracle.bali.xml.editor.insight.parser.InsightParser;
import oracle.bali.xml.grammar.QualifiedName;
import oracle.bali.xml.gui.jdev.JDevXmlContext;
import oracle.bali.xml.metadata.ImmutableXmlKey;
import oracle.bali.xml.metadata.MetadataEvaluator;
import oracle.bali.xml.metadata.XmlKey;
import oracle.bali.xml.metadata.textlanguage.JavaScriptTextLanguage;
import oracle.bali.xml.metadata.textlanguage.TextLanguage;
import oracle.bali.xml.model.XmlMetadataResolver;
import oracle.bali.xml.model.XmlModel;
import oracle.ide.Context;
import oracle.ide.ceditor.CodeEditor;
import oracle.ide.controller.ContextMenu;
import oracle.ide.explorer.ExplorerWindow;
import oracle.ide.view.View;
import oracle.javatools.buffer.TextBuffer;
import oracle.javatools.util.Pair;
import oracle.jdevimpl.webapp.common.WebAppXmlModel;
import oracle.jdevimpl.webapp.html.HtmlSourceNode;

import org.w3c.dom.Node;

/**
 * Static helpers that decide whether a caret offset or a selected node in an HTML or JSP document
 * lies in JavaScript, either inside a script element's text or inside an attribute whose value is
 * JavaScript.
 */
public class JavaScriptInHtmlUtils {


  //----------------------------------------------------------------------------
  // Constructors
  //----------------------------------------------------------------------------

  // Hide the default constructor

  private JavaScriptInHtmlUtils()
  {
    // The class holds only static methods, so the private constructor keeps it from being
    // instantiated.
    super();
  }


  //----------------------------------------------------------------------------
  /**
   * Returns true if the caret is inside either JavaScript element
   * text or an attribute containing JavaScript
   */
  public static boolean isInsideJavaScript(InsightLocation insightLocation,
                                           XmlModel xmlModel)
  {
    return isInsideJavaScriptElementText(insightLocation, xmlModel)
        || isInsideJavaScriptAttributeValue(insightLocation, xmlModel);
  }

  //---------------------------------------------------------------------------
  /**
   * Determine if the caret is inside either JavaScript element
   * text or an attribute containing JavaScript
   */
  public static boolean isInsideJavaScript(Context context,
                                           HtmlSourceNode htmlNode)
  {
    View view = context.getView();
    if (view instanceof CodeEditor)
    {
      CodeEditor codeEditor = (CodeEditor)view;
      // Only the first caret is checked, so with several carets the result depends on that one
      // alone.
      int caretPos = codeEditor.getCaretPosition(); // 1st caret
      return isInsideJavaScript(context, htmlNode, caretPos);
    }
    else if (view instanceof ExplorerWindow) 
    {
      // In a navigator, check the selected node instead of a caret position
      return isJavaScriptDescendantNode(context);
    }
    return false;
  }

  /**
   * True only when exactly one node is selected and that node or its parent resolves to the
   * JavaScript text language, which makes a text child of a script element count as well.
   */
  public static boolean isJavaScriptDescendantNode(Context context) 
  {
    boolean result = false;
    JDevXmlContext xmlContext = JDevXmlContext.getXmlContext(context);
    XmlModel model = xmlContext.getModel();
    XmlMetadataResolver resolver = model.getXmlMetadataResolver();
    
    // The selection is read after the read lock is taken so that it matches the locked model;
    // every return inside the try still passes through the finally that releases the lock.
    model.acquireReadLock();
    Node[] selection = model.getSelection().getSelectedNodesArray();
    try {
      if (selection.length != 1) {
        return false;
      }
      // The parent may be null for a root node; the resolver is then handed null, with the
      // selected node itself checked first.
      Node parentNode = selection[0].getParentNode();
      if ((resolver.getTextLanguage(selection[0]) == JavaScriptTextLanguage.getInstance())
            || (resolver.getTextLanguage(parentNode) == JavaScriptTextLanguage.getInstance())) {
        result = true;
      }
    }
    finally {
        model.releaseReadLock();
    }
    return result;
  }
  
  /**
   * Determine if the caret is inside either JavaScript element
   * text or an attribute containing JavaScript
   * @param context The current IDE context
   * @param htmlNode The HTML node
   * @param offset The caret offset
   * @return Whether the caret is inside a JavaScript location
   */
  public static boolean isInsideJavaScript(Context context,
                                           HtmlSourceNode htmlNode,
                                           int offset)
  {
    // Offsets are only meaningful for a code editor, so any other view answers false.
    View view = context.getView();
    if (view instanceof CodeEditor)
    {
      InsightLocation insightLocation =
        _getInsightLocation(context, htmlNode, offset);
      if (insightLocation != null)
      {
        JDevXmlContext xmlContext = JDevXmlContext.getXmlContext(context);
        XmlModel model = xmlContext.getModel();
        // The reference attribute of a script element, such as the value of src, names a script
        // rather than holding one, so it is excluded even when its text language is JavaScript.
        boolean inScriptSrc = _isInScriptSrc(insightLocation);
        if (!inScriptSrc &&
             isInsideJavaScript(insightLocation, model))
        {
          return true;
        }
      }
    }
    return false;
  }

  /**
   * Determine if the caret is inside JavaScript element
   * text
   * @param context The current IDE context
   * @param htmlNode The HTML node
   * @param offset The caret offset
   * @return Whether the caret is inside a JavaScript element text location
   */
  public static boolean isInsideJavaScriptElementText(Context context,
                                                      HtmlSourceNode htmlNode,
                                                      int offset)
  {
    View view = context.getView();
    if (view instanceof CodeEditor)
    {
      InsightLocation insightLocation =
        _getInsightLocation(context, htmlNode, offset);
      if (insightLocation != null)
      {
        JDevXmlContext xmlContext = JDevXmlContext.getXmlContext(context);
        XmlModel model = xmlContext.getModel();
        if (isInsideJavaScriptElementText(insightLocation, model))
        {
          return true;
        }
      }
    }
    return false;
  }

  /**
   * Returns true if the caret is enclosed between <script>\</script> tags
   */
  public static boolean isInsideJavaScriptElementText(InsightLocation insightLocation,
                                           XmlModel xmlModel)
  {
    // Without current text info the caret is in markup, such as a tag or an attribute, rather than
    // in element text, so attribute values are never reported here.
    if (insightLocation.getCurrentTextInfo() == null)
    {
      // We are not inside element text
      return false;
    }
    // The innermost enclosing element decides the text language.
    ElementDeclaration elementDeclaration = getElementDeclaration(insightLocation);
    if (elementDeclaration != null)
    {
      // We have valid element information
      ResolvedName elementResolvedName = elementDeclaration.getResolvedName();
      String localName = elementResolvedName.getLocalName();
      if (localName != null)
      {
        XmlMetadataResolver resolver = xmlModel.getXmlMetadataResolver();
        XmlKey elementKey =
          ImmutableXmlKey.createElementKey(elementResolvedName.getNamespace(),
                                           localName);
        TextLanguage textLanguage = null;

        // An insight location gets added to the metadata
        // evaluator when extracting text language
        MetadataEvaluator evaluator = resolver.getMetadataEvaluator();
        // The evaluator is given the insight location before the lookup so metadata rules can
        // depend on where the caret is, and the finally clears it again even if the lookup throws,
        // so the value never leaks into later evaluations.
        if (evaluator instanceof WebAppXmlModel.WebAppMetadataEvaluator)
        {
          ((WebAppXmlModel.WebAppMetadataEvaluator)evaluator)
              .setImplicitObject(_INSIGHT_LOCATION_VAR, insightLocation);
        }
        try
        {
          textLanguage = resolver.getTextLanguage(elementKey);
        }
        finally
        {
          if (evaluator instanceof WebAppXmlModel.WebAppMetadataEvaluator)
          {
            ((WebAppXmlModel.WebAppMetadataEvaluator)evaluator)
                .resetImplicitObject(_INSIGHT_LOCATION_VAR);
          }
        }
        // Text languages are compared by identity, which relies on the JavaScript text language
        // being a single shared instance.
        if (textLanguage == JavaScriptTextLanguage.getInstance())
        {
          // We are inside JavaScript element text
          return true;
        }
      }
    }
    return false;
  }

  /**
   * Determine if the caret is inside a JavaScript attribute value
   * @param insightLocation The current caret location
   * @param xmlModel The XML model
   * @return Whether the caret is inside a JavaScript attribute value
   */
  public static boolean isInsideJavaScriptAttributeValue(InsightLocation insightLocation,
                                                  XmlModel xmlModel)
  {
    Pair<XmlKey, String> pair = _getAttrDetails(insightLocation);
    if (pair != null)
    {
      XmlMetadataResolver resolver = xmlModel.getXmlMetadataResolver();
      XmlKey attrKey = pair.getFirst();
      if (resolver.getTextLanguage(attrKey) == JavaScriptTextLanguage.getInstance())
      {
        // A null second value means the caret is on the attribute but not strictly inside its
        // value, for example on the name or on a quote, so that position is not treated as
        // JavaScript.
        if (pair.getSecond() != null)
        {
          // If we are here, we have found that we are inside the value of an
          // attribute with JavaScript text and we have their qualified name.
          // We can also get the value but in some cases this is difficult
          // (as the attribute value may not be well specified), so we will
          // check for it during the processing
          return true;
        }
      }
    }
    return false;
  }

  //---------------------------------------------------------------------------
  /**
   * Check if the selection is a valid JavaScript selection
   * @param context The current IDE context
   * @param startPos The selection start position
   * @param endPos The selection end position
   * @return Whether the selection is a valid JavaScript selection
   */
  public static boolean isValidJavaScriptTextSelection(Context context,
                                                       int startPos,
                                                       int endPos)
  {
    oracle.ide.model.Node node = context.getNode();
    // The instanceof check already rejects null, so the explicit null test is redundant but
    // harmless.
    if (node != null && node instanceof HtmlSourceNode)
    {
      HtmlSourceNode htmlNode = (HtmlSourceNode)node;
      JDevXmlContext xmlContext = JDevXmlContext.getXmlContext(context);
      XmlModel model = xmlContext.getModel();
      try
      {
        // The lock is taken inside the try, so the finally also runs if acquiring the lock throws,
        // and it then releases a lock that was never held.
        model.acquireReadLock();
        Node domNodeStart = model.getDomModel().getNodeAtOffset(startPos);
        Node domNodeEnd = model.getDomModel().getNodeAtOffset(endPos);
        // The two DOM nodes must be the same, and the DOM node must be a
        // text node that is already recognized as being inside JavaScript
        if (domNodeStart == domNodeEnd && DomUtils.isText(domNodeStart) &&
            isInsideJavaScriptElementText(context, htmlNode, startPos))
        {
          return true;
        }
      }
      finally
      {
        model.releaseReadLock();
      }
    }
    return false;
  }

  //---------------------------------------------------------------------------
  /**
   * Get the menu item with the given name from the context menu
   * @param popup The current context menu
   * @param menuName The name of the menu item
   * @return The matching menu item, or null if none is found
   */
  public static JMenuItem getMenu(ContextMenu popup, String menuName)
  {
    if (menuName == null)
      return null;
    // Menu labels are compared without their mnemonic marker, and only top-level items are
    // searched, not submenus; the first item with a matching label wins.
    String menuLabel = StringUtils.stripMnemonic(menuName);
    // Passing false appears to ask for the existing GUI without building it, so a menu that is not
    // a JPopupMenu yields null.
    Container container = popup.getGUI(false);
    if (container instanceof JPopupMenu)
    {
      JPopupMenu popupMenu = (JPopupMenu)container;
      Component[] components = popupMenu.getComponents();
      for (Component comp : components)
      {
        if (comp instanceof JMenuItem)
        {
          JMenuItem m = (JMenuItem)comp;
          if (menuLabel.equals(m.getText()))
          {
            return m;
          }
        }
      }
    }
    return null;
  }

  //---------------------------------------------------------------------------
  /**
   * Because getTextLanguage() takes into account the CDATA markup
   * (<![CDATA[ ..... ]]>) and comment markup (<!--  ....  -->), the
   * secondary offsets need to be adjusted to record the offsets within
   * these markup elements.
   * @param buffer The document text buffer
   * @param offsets The offsets to adjust if necessary
   */
  public static void fixJavaScriptOffsets(TextBuffer buffer, int[] offsets)
  {
    // offsets[0] and offsets[1] are the start and end of the JavaScript text and are updated in
    // place. CDATA markup is tried first, and comment markup only when no CDATA pair is found, so
    // a comment inside CDATA is left in the script text.
    String fullTextValue = buffer.getString(offsets[0], offsets[1]-offsets[0]);
    if (!_adjustForCommentOffsets(offsets, fullTextValue, _CDATA_START,
                                                  _CDATA_END))
      _adjustForCommentOffsets(offsets, fullTextValue, _COMMENT_START,
                                   _COMMENT_END);
  }

  //---------------------------------------------------------------------------
  /**
   * Get the nearest element parsing result
   * @param insightLocation The Insight location
   * @return The nearest element parsing result
   */
  public static ElementDeclaration
        getElementDeclaration(InsightLocation insightLocation)
  {
    // The declarations run from outermost to innermost, so the last entry is the element nearest
    // the caret; an empty list gives null.
    List elementDeclarations = insightLocation.getElementDeclarations();
    if (!elementDeclarations.isEmpty())
    {
      int numElementDeclarations = elementDeclarations.size();
      return (ElementDeclaration)elementDeclarations.get(numElementDeclarations-1);
    }
    return null;
  }

  //----------------------------------------------------------------------------
  // Private methods
  //----------------------------------------------------------------------------

  /**
   * Get the current Insight location
   * @param context The current IDE context
   * @param htmlNode The HTML node
   * @param offset The caret offset
   * @return The current Insight location
   */
  private static InsightLocation
         _getInsightLocation(Context context,
                             HtmlSourceNode htmlNode,
                             int offset)
  {
    JDevXmlContext xmlContext = JDevXmlContext.getXmlContext(context);
    if (xmlContext != null)
    {
      InsightParser insightParser =
        new InsightParser(htmlNode.getDocumentScannerFactory(context, xmlContext));
      // The text buffer acquired for the lookup is released again.
      try
      {
        return insightParser.determineInsightLocation(htmlNode.acquireTextBuffer(),
                                                      offset);
      }
      finally
      {
        htmlNode.releaseTextBuffer();
      }
    }
    return null;
  }

  //---------------------------------------------------------------------------
  /**
   * Check if the caret is inside the src attribute value of a
   * <script> tag
   * @param insightLocation The Insight location
   * @return Whether the caret is inside the src attribute value of a
   *         <script> tag
   */
  private static boolean _isInScriptSrc(InsightLocation insightLocation)
  {
    Pair<XmlKey, String> pair = _getAttrDetails(insightLocation);
    if (pair != null)
    {
      XmlKey attrKey = pair.getFirst();
      QualifiedName elemQName = attrKey.getElementQName();
      String elementLocalName = elemQName.getName();
      String refAttrName = EmbeddedJavaScriptRegistry.getRefAttrName(elementLocalName);
      // Namespaces are compared with ==, so this relies on the registry returning the same String
      // instance, or null for both; the attribute itself must carry no namespace.
      if ((refAttrName != null) &&
          (elemQName.getNamespace() ==
           EmbeddedJavaScriptRegistry.getElementNamespace(elementLocalName)) &&
          ((attrKey.getNamespace() == null) &&
           refAttrName.equals(attrKey.getLocalName())))
      {
        return true;
      }
    }
    return false;
  }

  //---------------------------------------------------------------------------
  /**
   * Get details of the attribute the caret is in
   * @param insightLocation The Insight location
   * @return The Pair containing XmlKey representing the attribute, and
   *         the attribute value (if found), or null if the caret is not
   *         inside an attribute
   */
  private static Pair<XmlKey, String> _getAttrDetails(InsightLocation insightLocation)
  {
    ElementDeclaration elementDeclaration = getElementDeclaration(insightLocation);
    if (elementDeclaration != null)
    {
      // We have valid element information
      ResolvedName elementResolvedName = elementDeclaration.getResolvedName();
      String localName = elementResolvedName.getLocalName();
      if (localName != null)
      {
        AttributeDeclarations attrDecls = elementDeclaration.getAttributeDeclarations();
        int caretPosition = insightLocation.getCaretPosition();
        int attrIndex = InsightUtils.getAttributeAtCaretPosition(attrDecls, caretPosition);
        if (attrIndex != -1)
        {
          // The caret is inside an attribute
          String ns = elementResolvedName.getNamespace();
          // A namespace that failed to resolve means no metadata key can be built, so the
          // attribute is reported as not found.
          if (!"error:invalid-namespace".equals(ns))
          {
            // There is a valid namespace
            QualifiedName elementQualifiedName =
              QualifiedName.getQualifiedName(ns, elementResolvedName.getLocalName());
            XmlKey attrKey =
              ImmutableXmlKey.createAttributeKey(elementQualifiedName,
                                                 attrDecls.getResolvedName(attrIndex).getLocalName());
            // Not all XML is valid
            String attrValue = null;
            // Try and get the value
            Locator valueLocator = attrDecls.getLocator(attrIndex).getValueLocator();
            if (valueLocator != null)
            {
              // The comparisons are strict, so a caret sitting on either quote boundary gives a
              // null value while the attribute key is still returned.
              if (caretPosition > valueLocator.getStartOffset() &&
                  caretPosition < valueLocator.getEndOffset())
              {
                // We may have a value
                attrValue = attrDecls.getValue(attrIndex).trim();
              }
            }
            return new Pair<XmlKey, String>(attrKey, attrValue);
          }
        }
      }
    }
    return null;
  }

  //---------------------------------------------------------------------------
  /**
   * The getTextLanguage() method takes into account the CDATA markup
   * (<![CDATA[ ..... ]]>) and comment markup (<!--  ....  -->). Using the
   * returned offsets can result in the beginning and/or end markup elements
   * being highlighted. This method can adjust the full text value offsets
   * in these situations.
   * @param offsets The offsets to adjust if necessary
   * @param fullTextValue The full text value of the JavaScript element
   * @param startWrapper The markup to check for a start element
   * @param endWrapper The markup to check for a end element
   * @return Whether the offset markup wrappers were found
   */
  private static boolean _adjustForCommentOffsets(int[] offsets,
                                                  String fullTextValue,
                                                  String startWrapper,
                                                  String endWrapper)
  {
    // The first start marker is paired with the last end marker, and a pair whose end marker comes
    // before its start marker is ignored. For example, with text "<!--ab-->" at offsets 10 and 19,
    // startPos is 0 and endPos is 6, so the offsets become 14 and 16, covering just "ab".
    int startPos = fullTextValue.indexOf(startWrapper);
    int endPos = fullTextValue.lastIndexOf(endWrapper);
    if (startPos != -1 && endPos != -1 && startPos < endPos)
    {
      offsets[0] += startPos + startWrapper.length();
      // This trims the end marker and anything after it, such as trailing whitespace, since
      // fullTextValue.length() minus endPos counts from the end marker to the end of the text.
      offsets[1] -= fullTextValue.length()- endPos;
      return true;
    }
    return false;
  }


  //----------------------------------------------------------------------------
  // Variables
  //----------------------------------------------------------------------------

  private static final String _CDATA_START = "<![CDATA[";
  private static final String _CDATA_END = "]]>";
  private static final String _COMMENT_START = "<!--";
  private static final String _COMMENT_END = "-->";
  private static final String _INSIGHT_LOCATION_VAR = "insightLocation";


}
