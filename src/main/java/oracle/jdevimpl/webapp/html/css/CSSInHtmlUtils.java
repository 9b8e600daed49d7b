/*
 * Answers editor questions about CSS inside HTML, and searches HTML documents for CSS file and
 * selector usages. The caret-based methods build an InsightLocation from the HTML node's text
 * buffer and take the last element declaration from it. _doesSupportCSSTextLanguage then decides
 * whether that element's body is CSS; if it is not, the methods fall back to class, id and link
 * href attribute values. The document-wide methods take the XML model's read lock, visit every DOM
 * node, and release the lock in a finally block. They match attributes and comment text, and they
 * find selector declarations by lexing each CSS-language element with
 * _getSelectorDeclarationStartOffset.
 */
package oracle.jdevimpl.webapp.html.css;

import java.awt.Component;
import java.awt.Container;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import oracle.bali.share.nls.StringUtils;
import oracle.bali.xml.addin.XMLSourceNode;
import oracle.bali.xml.dom.buffer.locator.ElementLocator;
import oracle.bali.xml.dom.buffer.locator.Locator;
import oracle.bali.xml.dom.buffer.locator.SimpleLocator;
import oracle.bali.xml.dom.buffer.parser.AttributeDeclarations;
import oracle.bali.xml.dom.buffer.parser.ElementDeclaration;
import oracle.bali.xml.dom.buffer.parser.ResolvedName;
import oracle.bali.xml.dom.traversal.TreeTraversal;
import oracle.bali.xml.dom.util.DomUtils;
import oracle.bali.xml.editor.insight.InsightUtils;
import oracle.bali.xml.editor.insight.parser.InsightLocation;
import oracle.bali.xml.editor.insight.parser.InsightParser;
import oracle.bali.xml.editor.insight.parser.TextInfo;
import oracle.bali.xml.gui.jdev.JDevXmlContext;
import oracle.bali.xml.metadata.ImmutableXmlKey;
import oracle.bali.xml.metadata.MetadataEvaluator;
import oracle.bali.xml.metadata.XmlKey;
import oracle.bali.xml.metadata.textlanguage.CSSTextLanguage;
import oracle.bali.xml.metadata.textlanguage.TextLanguage;
import oracle.bali.xml.model.XmlMetadataResolver;
import oracle.bali.xml.model.XmlModel;
import oracle.ide.Context;
import oracle.ide.ceditor.CodeEditor;
import oracle.ide.controller.ContextMenu;
import oracle.ide.model.NodeFactory;
import oracle.ide.view.View;
import oracle.javatools.buffer.ReadTextBuffer;
import oracle.javatools.editor.BasicEditorPane;
import oracle.javatools.parser.LexerToken;
import oracle.javatools.parser.css.CSSLexer;
import oracle.javatools.parser.css.CSSRuleSetLexer;
import oracle.jdeveloper.refactoring.model.UsageEntry;
import oracle.jdevimpl.webapp.common.WebAppXmlModel;
import oracle.jdevimpl.webapp.css.refactoring.CSSElement;
import oracle.jdevimpl.webapp.css.refactoring.CSSFileNameElement;
import oracle.jdevimpl.webapp.css.refactoring.CSSSelectorElement;
import oracle.jdevimpl.webapp.css.refactoring.CSSUtils;
import oracle.jdevimpl.webapp.html.HtmlSourceNode;
import oracle.jdevimpl.webapp.metadata.HtmlMetadataKeys;

import org.w3c.dom.Attr;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

/**
 * This class contains various utility methods for working with css meta data
 * in HTML.
 */
public class CSSInHtmlUtils
{
  /**
   * Only static methods are declared, so the private constructor keeps the class from being
   * instantiated.
   */
  private CSSInHtmlUtils()
  {
    super();
  }

  /**
   * Checks if the passed location is inside a valid CSS element in the HTML 
   * page.
   * <p>
   * e.g. it is possible for a user to enter the following HTML into the 
   * editor
   * <pre>
   * <pre>
   * &lt;p>
   * body{background-color:  
   * }
   * &lt;style>
   * </pre>
   * </pre>
   * <p>
   * Which means that the element <code>p</code> in the css language metadata
   * will be treated has having a body that is in css language, however this is
   * clearly not the case.
   * 
   * @param context the Context to check
   * @param htmlNode the HTML node at the context
   * @return true if inside, false otherwise
   */
  public static boolean isInsideCSS(Context context, HtmlSourceNode htmlNode)
  {
    // Only a CodeEditor has a caret to test; any other view gives false without looking at the
    // HTML node.
    View view = context.getView();

    if (view instanceof CodeEditor)
    {
      CodeEditor codeEditor = (CodeEditor)view;
      int caretPos = codeEditor.getCaretPosition();
      // Delegates with the current caret offset, so both overloads share the same checks.
      return isInsideCSS(context, htmlNode, caretPos);
    }

    return false;
  }

  /**
   * Checks if the passed offset is inside a valid CSS element in the HTML 
   * page.
   * <p>
   * e.g. it is possible for a user to enter the following HTML into the 
   * editor
   * <pre>
   * <pre>
   * &lt;p>
   * body{background-color:  
   * }
   * &lt;style>
   * </pre>
   * </pre>
   * <p>
   * Which means that the element <code>p</code> in the css language metadata
   * will be treated has having a body that is in css language, however this is
   * clearly not the case.
   * 
   * @param context the Context to check
   * @param htmlNode the HTML node at the context
   * @param offset to check
   * @return true if inside, false otherwise
   */
  public static boolean isInsideCSS(Context context, HtmlSourceNode htmlNode,
                                    int offset)
  {
    View view = context.getView();

    if (view instanceof CodeEditor)
    {
      // Without a JDevXmlContext no insight parser can be built, and the method falls through to
      // false.
      JDevXmlContext xmlContext = JDevXmlContext.getXmlContext(context);

      if (xmlContext != null)
      {
        // The parser uses the node's document scanner factory for this context.
        // determineInsightLocation gives the element declarations and caret position that
        // isInsideValidCSSElement inspects for this offset.
        InsightParser insightParser = new InsightParser(htmlNode
          .getDocumentScannerFactory(context, xmlContext));
        InsightLocation insightLocation =
          insightParser.determineInsightLocation(htmlNode
            .acquireTextBuffer(), offset);

        // The view is passed as a CodeEditor because the attribute branch reads that editor's
        // selection and context.
        if (isInsideValidCSSElement(insightLocation, (CodeEditor)view))
          return true;
      }
    }

    return false;
  }

  /**
   * Checks if the passed location is inside a valid CSS element in the XML 
   * meta data.
   * <p>
   * e.g. it is possible for a user to enter the following HTML into the 
   * editor
   * <p>
   * <pre>
   * <p>
   * body{background-color:  
   * }
   * </p>
   * </pre>
   * <p>
   * Which means that the element <code>p</code> in the css language metadata
   * will be treated has having a body that is in css language, however this is
   * clearly not the case.
   * 
   * @param insightLocation the InsightLocation to check
   * @param codeEditor the code editor to check. This is need for when dealing
   * with a link element.
   * @return true if inside, false otherwise
   */
  public static boolean isInsideValidCSSElement(
    InsightLocation insightLocation, CodeEditor codeEditor)
  {
    // Only the last declaration in the location's list is examined, so the verdict depends on that
    // single element.
    ElementDeclaration elementDeclaration = 
      _getElementDeclaration(insightLocation);

    if (elementDeclaration != null)
    {
      ResolvedName elementResolvedName = elementDeclaration.getResolvedName();
      String localName = elementResolvedName.getLocalName();

      if (localName != null)
      {
        // The XML context is looked up again from the editor's own context; its model is what
        // resolves the element's text language.
        JDevXmlContext xmlContext = 
          JDevXmlContext.getXmlContext(codeEditor.getContext());
        XmlModel xmlModel = xmlContext.getModel();

        // There are two paths: if the element body is in the CSS language, the text is lexed;
        // otherwise only the class, id and link href attribute values are checked.
        if (_doesSupportCSSTextLanguage(elementDeclaration,
                                                 insightLocation,
                                                 xmlModel))
        {
          // Lexing starts at the start of the current text run rather than at the caret, so
          // CSSUtils.getElementAtOffset sees the whole run up to the caret. With no text info or
          // no locator, ce stays null and the result is false.
          CSSLexer lexer = new CSSLexer();
          lexer.setTextBuffer(insightLocation.getTextBuffer());

          TextInfo textInfo = insightLocation.getCurrentTextInfo();
          CSSElement ce = null;

          if (textInfo != null && textInfo.getLocator() != null)
          {
            lexer.setPosition(textInfo.getLocator().getStartOffset());
            ce = CSSUtils.getElementAtOffset(lexer, insightLocation.getCaretPosition(), insightLocation.getTextBuffer());
          }

          return ce != null;
        }
        else
          if (elementDeclaration.getAttributeDeclarations() != null)
          {
            // Reached only when the body is not CSS; an element with no attribute declarations
            // ends in false.
            AttributeDeclarations attrDecls = elementDeclaration
              .getAttributeDeclarations();
            int caretPosition = insightLocation.getCaretPosition();
            // An index of -1 means the caret is on no attribute, and the method returns false.
            int attrIndex = 
              InsightUtils.getAttributeAtCaretPosition(attrDecls, caretPosition);
            if (attrIndex != -1)
            {
              Locator valueLocator = 
                attrDecls.getLocator(attrIndex).getValueLocator();
              String attrName = 
                attrDecls.getResolvedName(attrIndex).getLocalName();
              // The selection is read from the focused pane; the whole selection must lie inside
              // the attribute value as well as the caret.
              BasicEditorPane editorPane = codeEditor.getFocusedEditorPane();
              int selectionStart = editorPane.getSelectionStart();
              int selectionEnd = editorPane.getSelectionEnd();

              // The caret must be strictly inside the value bounds, while the selection may touch
              // them. For a value locator 20..30: caret 25 with selection 22..28 gives true; caret
              // 20 gives false; selection 18..25 gives false.
              if (HtmlMetadataKeys.LINK_EL_NAME.equalsIgnoreCase(localName) &&
                  "href".equalsIgnoreCase(attrName) && valueLocator != null &&
                  caretPosition > valueLocator.getStartOffset() &&
                  caretPosition <  valueLocator.getEndOffset() &&
                  selectionStart >= valueLocator.getStartOffset() && 
                  selectionEnd <= valueLocator.getEndOffset())
              {
                return true;
              }
              else
                if (("class".equalsIgnoreCase(attrName) ||
                      "id".equalsIgnoreCase(attrName)) && valueLocator != null &&
                      caretPosition > valueLocator.getStartOffset() &&
                      caretPosition < valueLocator.getEndOffset() &&
                      selectionStart >= valueLocator.getStartOffset() && 
                      selectionEnd <= valueLocator.getEndOffset())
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
   * Checks if the passed location is inside a valid CSS element in the XML 
   * meta data.
   * <p>
   * e.g. it is possible for a user to enter the following HTML into the 
   * editor
   * <p>
   * <pre>
   * <p>
   * body{background-color:  
   * }
   * &lt;style>
   * </pre>
   * <p>
   * Which means that the element <code>p</code> in the css language metadata
   * will be treated has having a body that is in css language, however this is
   * clearly not the case.
   * 
   * @param insightLocation the InsightLocation to check
   * @param xmlModel the xml model
   * @return true if inside, false otherwise
   */
  public static boolean isInsideValidCSSElement(
    InsightLocation insightLocation, XmlModel xmlModel)
  {
    // This overload has no editor, so it applies only the body text-language test; class, id and
    // href attribute values always give false here.
    ElementDeclaration elementDeclaration = 
      _getElementDeclaration(insightLocation);

    if (elementDeclaration != null)
    {
      return _doesSupportCSSTextLanguage(elementDeclaration,
                                                  insightLocation,
                                                  xmlModel);
    }

    return false;
  }

  /**
   * This method returns the CSS element at the context, an HTML node
   * @param context the context
   * @param htmlNode the html node
   * @return a CSSElement
   */
  public static CSSElement getCSSElementInsideHtml(Context context,
                                                   HtmlSourceNode htmlNode)
  {
    View view = context.getView();

    if (view instanceof CodeEditor)
    {
      // Mirrors the editor overload of isInsideValidCSSElement step by step, but returns the
      // CSSElement found instead of a boolean.
      CodeEditor codeEditor = (CodeEditor)view;
      int offset = codeEditor.getCaretPosition();
      JDevXmlContext xmlContext = JDevXmlContext.getXmlContext(context);

      if (xmlContext != null)
      {
        InsightParser insightParser = new InsightParser(htmlNode
          .getDocumentScannerFactory(context, xmlContext));
        InsightLocation insightLocation =
          insightParser.determineInsightLocation(htmlNode
            .acquireTextBuffer(), offset);

        // A null declaration means the location has no element, and the method falls through to
        // null.
        ElementDeclaration elementDeclaration =
          _getElementDeclaration(insightLocation);

        if (elementDeclaration != null)
        {
          ResolvedName elementResolvedName =
            elementDeclaration.getResolvedName();
          String localName = elementResolvedName.getLocalName();
          if (localName != null)
          {
            XmlModel xmlModel = xmlContext.getModel();
            if (_doesSupportCSSTextLanguage(elementDeclaration,
                                                     insightLocation,
                                                     xmlModel))
            {
              // As in isInsideValidCSSElement, lexing begins at the current text run's start and
              // looks up the element at the caret. If no text info is available, the method falls
              // through to null.
              CSSLexer lexer = new CSSLexer();
              lexer.setTextBuffer(insightLocation.getTextBuffer());

              TextInfo textInfo = insightLocation.getCurrentTextInfo();

              if (textInfo != null && textInfo.getLocator() != null)
              {
                lexer.setPosition(textInfo.getLocator().getStartOffset());
                return CSSUtils.getElementAtOffset(lexer,
                                                    insightLocation.getCaretPosition(),
                                                    insightLocation.getTextBuffer());
              }
            }
            else
              if (elementDeclaration.getAttributeDeclarations() != null)
              {
                // Only reached when the element body is not CSS, so the result can come only from
                // an attribute value.
                AttributeDeclarations attrDecls =
                  elementDeclaration.getAttributeDeclarations();
                int caretPosition = insightLocation.getCaretPosition();
                int attrIndex =
                  InsightUtils.getAttributeAtCaretPosition(attrDecls, caretPosition);
                if (attrIndex != -1)
                {
                  Locator valueLocator = 
                    attrDecls.getLocator(attrIndex).getValueLocator();
                  String attrName = 
                    attrDecls.getResolvedName(attrIndex).getLocalName();
                  // The value is trimmed for the name, but the returned offsets come from the
                  // untrimmed value locator.
                  String attrValue = attrDecls.getValue(attrIndex).trim();

                  // On a link element only href yields an element; class or id on a link returns
                  // null because the else branch is never reached.
                  if (HtmlMetadataKeys.LINK_EL_NAME.equalsIgnoreCase(localName))
                  {
                    if ("href".equalsIgnoreCase(attrName))
                    {
                      // Strict bounds, as in isInsideValidCSSElement: a caret on the value's start
                      // or end offset gives null. No selection check is made here.
                      if ( valueLocator != null &&
                           caretPosition > valueLocator.getStartOffset() &&
                           caretPosition < valueLocator.getEndOffset() )
                      {
                        int startOffset = valueLocator.getStartOffset();
                        String fileName =  attrValue;
                        // The short name is the text after the last slash. For example,
                        // "css/site/main.css" gives fileName "main.css", while the full value is
                        // kept as the full name. A value without a slash is used whole.
                        if ( attrValue.contains("/"))
                        {
                          fileName = attrValue.substring( 
                            attrValue.lastIndexOf("/")+1);
                        }
                        return new CSSFileNameElement(fileName,
                          attrValue, startOffset, valueLocator.getEndOffset());
                      }
                    }
                  }
                  else
                      if ( valueLocator != null &&
                            caretPosition > valueLocator.getStartOffset() &&
                            caretPosition < valueLocator.getEndOffset() )
                      {
                        // For other elements, class gives a selector of type 2 and id a selector
                        // of type 3, each carrying the element's local name. Any other attribute
                        // returns null even with the caret inside its value.
                        CSSElement element = null;
                        if ( "class".equalsIgnoreCase( attrName) )
                        {
                          // 2 is the class selector element type
                          element = new CSSSelectorElement(attrValue,
                            localName, 2, 
                            valueLocator.getStartOffset(),
                            valueLocator.getEndOffset() );
                        }
                        else if ( "id".equalsIgnoreCase( attrName ))
                        {
                          // 3 is the id selector element type
                          element = new CSSSelectorElement(attrValue,
                            localName, 3, 
                            valueLocator.getStartOffset(),
                            valueLocator.getEndOffset() );
                        }
                        return element;
                      }
                }
              }
          }
        }
      }
    }

    // Null covers all failed cases: no code editor, no XML context, no declaration, no attribute
    // at the caret, or a CSS body without text info.
    return null;
  }
  
  /**
   * Resolves the href of every element whose tag name equals the link element name, ignoring case,
   * against the passed context. URLs are returned in document order with duplicates kept; the
   * model itself is reached through a fresh IDE context for the node.
   */
  public static List<URL> getHrefEntriesInHTML( HtmlSourceNode htmlNode, 
    Context context )
  {
    JDevXmlContext ctx =
      XMLSourceNode.getXmlContext(Context.newIdeContext(htmlNode));
    XmlModel model = ctx.getModel();
    List<URL> urls = new  ArrayList<URL>();

    try
    {
      // The read lock covers the whole traversal, and the finally block releases it even if URL
      // resolution throws.
      model.acquireReadLock();
      TreeTraversal traversal = model.getTreeTraversal();
      for (Node node : traversal.allNodes( model.getDocument() ) )
      {
        if (DomUtils.isElement(node))
        {
          NamedNodeMap attributes = node.getAttributes();

          // The tag name match ignores case, so LINK and link both qualify.
          if (node.getNodeName().equalsIgnoreCase( 
            HtmlMetadataKeys.LINK_EL_NAME ) 
            && attributes != null && attributes.getNamedItem("href") != null)
          {
            // Link elements without an href are left out by the check above.
            String hrefValue = 
              attributes.getNamedItem("href").getNodeValue();

            URL url = CSSUtils.getResolvedURL( context, hrefValue );
            urls.add(url);
          }
        }
      }
    }
    finally
    {
      model.releaseReadLock();
    }
    return urls;
  }

  /**
   * Returns the start offset of the selector's name in the first CSS-language element that
   * declares it, or -1 if none does. The traversal still visits every node, but the guard below
   * stops further lexing once an offset is found.
   */
  public static int getSelectorDeclarationOffsetInHTML( HtmlSourceNode htmlNode, 
        CSSSelectorElement element  )
  {

        JDevXmlContext ctx =
          XMLSourceNode.getXmlContext(Context.newIdeContext(htmlNode));
        XmlModel model = ctx.getModel();
        int startOffset = -1;

        try
        {
          model.acquireReadLock();
          TreeTraversal traversal = model.getTreeTraversal();
          for (Node node : traversal.allNodes( model.getDocument() ) )
          {
            if (DomUtils.isElement(node))
            {
              XmlMetadataResolver resolver = model.getXmlMetadataResolver();
              TextLanguage textLanguage = resolver.getTextLanguage(node);
              // When several CSS elements exist, the first one that holds the selector gives the
              // result, and later elements are not searched.
              if (startOffset == -1 && textLanguage == CSSTextLanguage.getInstance())
              {
                // getTextOffsets fills the node's text start and end. The lexer starts at the
                // start and stops once a token ends past the end.
                int[] nodeOffsets = new int[2];
                model.getDomModel().getTextOffsets(node, nodeOffsets);
                startOffset = 
                  _getSelectorDeclarationStartOffset(htmlNode, nodeOffsets, element);
              }
            }
          }
        }
        finally
        {
          model.releaseReadLock();
        }

        return startOffset;
  }

  /**
   * Collects usages of a CSS file name or selector in the HTML document at refUrl; entries carry
   * refUrl, the project, an offset, a length and the element's type. If refUrl does not map to an
   * HtmlSourceNode, an empty list is returned. Comment nodes are searched only when
   * searchInComments is true.
   */
  public static List<UsageEntry> findUsagesInHTML(URL refUrl, 
    Context context, CSSElement element, boolean searchInComments)
  {
    oracle.ide.model.Node ideNode = NodeFactory.find(refUrl);
    List<UsageEntry> entryList = new ArrayList<UsageEntry>();

    if (ideNode instanceof HtmlSourceNode)
    {

      HtmlSourceNode htmlNode = (HtmlSourceNode)ideNode;

      JDevXmlContext ctx =
        XMLSourceNode.getXmlContext(Context.newIdeContext(htmlNode));
      XmlModel model = ctx.getModel();

      try
      {
        model.acquireReadLock();

        TreeTraversal traversal = model.getTreeTraversal();

        // declURL is the file that declares the CSS element, taken from the context's node, and is
        // distinct from refUrl.
        URL declURL = context.getNode().getURL();

        boolean isCSSLinked = false;
        // If the declaring file can itself hold CSS, selectors count as linked from the start.
        // Otherwise the flag turns true only when a link href resolves to declURL. Because this
        // happens in the same pass, nodes visited before that link element are searched with the
        // flag still false.
        if ( CSSUtils.canHaveCSS(declURL) )
        {
          isCSSLinked = true;
        }

        for (Node node : traversal.allNodes( model.getDocument() ) )
        {
          if (DomUtils.isElement(node))
          {
            NamedNodeMap attributes = node.getAttributes();
            // Elements with no attributes are skipped entirely, including for the comment branch,
            // which only handles non-element nodes.
            if ( attributes != null && attributes.getLength() != 0)
            {
              if ( CSSUtils.isCSSFile(declURL) &&  
                  node.getNodeName().equalsIgnoreCase( 
                    HtmlMetadataKeys.LINK_EL_NAME ) &&
                  attributes.getNamedItem("href") != null ) 
              {
                String hrefValue = 
                  attributes.getNamedItem("href").getNodeValue();
  
                URL hrefURL= CSSUtils.getResolvedURL( context,hrefValue );
  
                if ( hrefValue.contains("../") )
                {
                  hrefValue = hrefValue.substring
                    (hrefValue.lastIndexOf("../")+2);
                }
  
                // sameFile compares the URLs without their fragment, so "a.css#x" and "a.css"
                // count as the same file.
                if ( declURL.sameFile( hrefURL) )
                {
                  isCSSLinked = true;
                }
  
              }

              
              // For a file name element, an href attribute on any element counts as a usage, not
              // only on link elements.
              if ( element instanceof CSSFileNameElement )
              {
                CSSFileNameElement fileNameElement = 
                  (CSSFileNameElement)element;

                URL fileUrl = CSSUtils.getResolvedURL( context, 
                  fileNameElement.getFullName() );

                // Every attribute is scanned, and the name test ignores case; each matching href
                // adds its own entry.
                for ( int i=0;i<attributes.getLength();i++ )
                {
                  Attr attr = (Attr)attributes.item( i );
                  String name = attr.getName();
                  String value = attr.getValue().trim();
                  if ( name.equalsIgnoreCase("href"))
                  {
                    URL thisUrl = CSSUtils.getResolvedURL( context, value );
           
                    if ( fileUrl.sameFile( thisUrl ))
                    {
                      int[] attrOffsets = new int[2];
                      model.getDomModel().getTextOffsets(attr,attrOffsets );
                      String fullAttrValue =  htmlNode.acquireTextBuffer().
                        getString( attrOffsets[0],
                        attrOffsets[1]-attrOffsets[0] );

                      // indexOf finds the trimmed value inside the attribute's source span, so
                      // text in the span before the value does not shift the entry. The entry
                      // length is the trimmed value length.
                      int startIndex = fullAttrValue.indexOf( value );

                      entryList.add(UsageEntry.createEntry( ctx.getProject(),
                                  refUrl, attrOffsets[0] + startIndex, 
                                  value.length(), element.getType()));
                     }
                    }
                }
              }
              else if ( element instanceof  CSSSelectorElement )
              {
                CSSSelectorElement selElement = 
                  (CSSSelectorElement)element;
                
                // A selector with an element name, such as p.note, is matched only on elements
                // with that tag name, ignoring case; a selector without one matches any element.
                // continue skips only the rest of this element.
                if ( selElement.getSelectorName() != null && 
                     !node.getNodeName().equalsIgnoreCase( 
                       selElement.getSelectorName() ) )
                {
                  continue;
                }
                else
                {
                  // If the CSS is not linked to this document, no class or id attribute is
                  // reported.
                  if ( isCSSLinked )
                  {
                    for ( int i=0;i<attributes.getLength();i++ )
                    {
                      Attr attr = (Attr)attributes.item( i );
                      String name = attr.getName();
                      String value = attr.getValue().trim();
                      if ( ( name.equalsIgnoreCase("class") && 
                             element.isClassSelector() ) ||
                             ( name.equalsIgnoreCase("id") && 
                             element.isIdSelector() ))
                      {
                        // The match is case-sensitive; an id must equal the name, and a class
                        // attribute may list the name among other class names, as in class="a b".
                        int nameIndex = element.getName().equals( value.trim() ) ? 0 :
                          ( name.equalsIgnoreCase("class") ?
                            _indexOfClassName( value, element.getName() ) : -1 );
                        if ( nameIndex != -1 )
                        {
                          int[] attrOffsets = new int[2];
                          model.getDomModel().getTextOffsets(attr,attrOffsets );
                          String fullAttrValue =  htmlNode.acquireTextBuffer().
                            getString( attrOffsets[0],
                            attrOffsets[1]-attrOffsets[0] );

                          // The value's position in the source span plus nameIndex gives the
                          // name's start. For example, in class="a note b" searching for "note",
                          // _indexOfClassName gives 2, so the entry starts two characters into the
                          // value with length 4.
                          int startIndex = fullAttrValue.indexOf( value ) + nameIndex;

                          entryList.add(UsageEntry.createEntry( ctx.getProject(),
                                      refUrl, attrOffsets[0] + startIndex, 
                                      element.getName().length(), element.getType()));
                        }
                      }
                    }
                  }
                }
              }
            }
          }
          else
          {
            // Non-element nodes are examined only when they are comments and searchInComments is
            // set; text and other node types are ignored.
            if ( searchInComments && 
              DomUtils.isNodeType(node, Node.COMMENT_NODE))
            {
              if ( element instanceof CSSFileNameElement )
              {
                CSSFileNameElement fileNameElement = 
                  (CSSFileNameElement)element;
                // The comment is searched for the short file name, and only its first occurrence
                // is used.
                String fileName = fileNameElement.getName();
                URL fileUrl = CSSUtils.getResolvedURL( context, 
                  fileNameElement.getFullName() );
                int[] nodeOffsets = new int[2];

                model.getDomModel().getTextOffsets(node,nodeOffsets );
                String fullText =  htmlNode.acquireTextBuffer().
                  getString( nodeOffsets[0], 
                  nodeOffsets[1]-nodeOffsets[0] );

                if  ( fullText.contains(fileName) )
                {
                  // The scan runs backward from the name over lowercase letters, digits, '/', '.'
                  // and '\' on lowercased text, to include a path prefix. For "see css/Main.css"
                  // the name is at 8 and the scan stops at the space, giving index 4 and name
                  // "css/Main.css". Index 0 is never examined.
                  int fileNameIndex = fullText.indexOf (fileName);
                  int index = fileNameIndex;
                  String text = fullText.toLowerCase();
                  for (int i=fileNameIndex-1;i>0;i--)
                  {
                    char c = text.charAt( i );
                    if (( c >= 'a' && c <= 'z' ) || ( c >= '0' && c <= '9') ||
                    c == '/' || c == '.' || c== '\\' )
                    {
                        index = i;
                    }
                    else
                    {
                      break;
                    }
                  }

                  String name = fullText.substring( index, 
                  (fileNameIndex + fileName.length()) );

                  // The captured path is resolved like an href, and the entry is added only if it
                  // names the same file as the CSS element.
                  URL thisUrl = CSSUtils.getResolvedURL( context, name );
            
                  if ( fileUrl.sameFile( thisUrl ) )
                  {
                    entryList.add(UsageEntry.createEntry( ctx.getProject(),
                                refUrl, nodeOffsets[0] + index, 
                                name.length(), element.getType()));
                  }
                }
              }
              // Selector usages in comments require the linked flag, as in the attribute branch.
              // The comment's content is searched for class="name", class='name' or class=name, in
              // that order, or the id equivalents.
              if ( element instanceof  CSSSelectorElement && isCSSLinked )
              {
                CSSSelectorElement selElement = 
                  (CSSSelectorElement)element;
                int[] nodeOffsets = new int[2];
                model.getDomModel().getTextOffsets(node,nodeOffsets );
                String fullAttrValue =  htmlNode.acquireTextBuffer().
                  getString( nodeOffsets[0], nodeOffsets[1]-nodeOffsets[0] );


                // fullAttrValue is the comment's whole source span, while nodeValue is its
                // content; indexOf of the content inside the span converts content indexes into
                // buffer offsets.
                String nodeValue = node.getNodeValue();

                String attribute = null;
                int attrLen = 0;

                if ( selElement.isClassSelector() )
                {

                  String classSelA = "class=\"" + selElement.getName() + "\"";
                  String classSelB = "class='" + selElement.getName() + "'";
                  String classSelC = "class=" + selElement.getName();
                  if ( nodeValue.contains( classSelA ))
                  {
                    attribute = classSelA;
                    // attrLen is the length of the text before the name: class=" and class=' have
                    // 7 characters, class= has 6, id=" and id=' have 4, and id= has 3. Adding it
                    // to attrIndex lands on the name.
                    attrLen = 7;
                  }
                  else if ( nodeValue.contains( classSelB ))
                  {
                    attribute = classSelB;
                    attrLen = 7;
                  }
                  else if ( nodeValue.contains( classSelC ))
                  {
                    attribute = classSelC;
                    attrLen = 6;
                  }
                }
                else if ( selElement.isIdSelector() )
                {
                  String idSelA = "id=\"" + selElement.getName() + "\"";
                  String idSelB = "id='" + selElement.getName() + "'";
                  String idSelC = "id=" + selElement.getName();
                  if ( nodeValue.contains( idSelA ))
                  {
                    attribute = idSelA;
                    attrLen = 4;
                  }
                  else if ( nodeValue.contains( idSelB ))
                  {
                    attribute = idSelB;
                    attrLen = 4;
                  }
                  else if ( nodeValue.contains( idSelC ))
                  {
                    attribute = idSelC;
                    attrLen = 3;
                  }
                }
                if (  attribute != null )
                {
                  int attrIndex = nodeValue.indexOf( attribute );
                  int startIndex= fullAttrValue.indexOf( nodeValue) +
                    attrIndex + attrLen;
                 
                  // Only the first '<' and first '>' in the comment content are taken, and only
                  // the first "selName " occurrence.
                  int startTag = nodeValue.indexOf( '<' );
                  int endTag = nodeValue.indexOf( '>' );
                  boolean isValidEntry = false;

                  String selName = selElement.getSelectorName();
                  int selIndex = selName == null ? -1  : 
                    nodeValue.indexOf( selName + " " );

                  // When the element name followed by a space comes before the attribute, the
                  // entry counts if a '>' follows the attribute. For the comment content <p
                  // class="note"> with selector p.note, selIndex is 1, attrIndex is 3 and endTag
                  // is 15, so the entry is valid and starts at content index 3 + 7 = 10.
                  if ( selIndex != -1 && attrIndex > selIndex )
                  {
                    if ( endTag != -1 &&  endTag > attrIndex )
                    {
                      isValidEntry = true;
                    }
                  }
                  else if ( startTag < attrIndex )
                  {
                    // Otherwise the attribute must follow the first '<'; with no '<', startTag is
                    // -1, so this test passes. A named selector then also requires the comment's
                    // parent element to have that tag name.
                    if ( selName != null )
                    {
                      if ( node.getParentNode() != null && 
                        node.getParentNode().
                        getNodeName().equalsIgnoreCase(selName) )
                      {
                        isValidEntry = true;
                      }
                    }
                    else
                    {
                      isValidEntry = true;
                    }
                  }
                  if ( isValidEntry )
                  {
                    entryList.add(UsageEntry.createEntry( ctx.getProject(),
                              refUrl, nodeOffsets[0] + startIndex,
                              selElement.getName().length(), element.getType()));
                  }
                }
              }
           }
         }
       }
     }
     finally
     {
       model.releaseReadLock();
     }
   }
   return entryList;
 }

 /**
  * Reports the declaration of a selector in each CSS-language element of the context's HTML
  * document, at most one entry per element. Unlike getSelectorDeclarationOffsetInHTML, every CSS
  * element contributes. Non-selector elements and non-HTML nodes give an empty list.
  */
 public static List<UsageEntry> findSelectorDeclarationInHTML( 
   Context context, CSSElement element )
 {
   List<UsageEntry> entryList = new ArrayList<UsageEntry>();
   
   if ( !(element instanceof CSSSelectorElement) )
   {
     return entryList;
   }

   if ( context.getNode() instanceof HtmlSourceNode )
   {
     HtmlSourceNode htmlNode = (HtmlSourceNode)context.getNode();

     // Here the XML context comes from the passed context directly, not from a fresh context built
     // for the node.
     JDevXmlContext ctx = XMLSourceNode.getXmlContext(context);
     XmlModel model = ctx.getModel();

     try
     {
       model.acquireReadLock();

       TreeTraversal traversal = model.getTreeTraversal();

       for (Node node : traversal.allNodes( model.getDocument() ) )
       {
         if (DomUtils.isElement(node))
         {
           XmlMetadataResolver resolver = model.getXmlMetadataResolver();

           TextLanguage textLanguage = resolver.getTextLanguage(node);

           if (textLanguage == CSSTextLanguage.getInstance())
           {
             int[] nodeOffsets = new int[2];
             model.getDomModel().getTextOffsets(node,nodeOffsets );

             CSSSelectorElement selElement = (CSSSelectorElement)element;
             int selTokenStart = 
               _getSelectorDeclarationStartOffset( htmlNode, 
                                                    nodeOffsets, selElement );
                
             // The entry spans just the selector name, starting after any dot or hash, with the
             // name's length.
             if ( selTokenStart > -1 )
             {
               entryList.add(UsageEntry.createEntry( ctx.getProject(),
                       htmlNode.getURL(), selTokenStart, 
                       selElement.getName().length(), element.getType()));
             }
                  
           }
         }
       }
     }
     finally
     {
       model.releaseReadLock();
     }
    }
    return entryList;
  }


  /**
   * Checks to see if the menu already exists inside the 
   * context menu
   *
   * @param popup - the ContextMenu popup
   * @param menuName - the menu that is being checked
   *
   * @return returns the menuitem if it already exists
   */
  public static JMenuItem checkIfMenuExist(ContextMenu popup, String menuName)
  {
    // A null name gives null before the popup is touched.
    if (menuName == null) return null;
  
    // The label is compared after stripMnemonic so it can match the plain text that
    // JMenuItem.getText returns.
    String menuLabel = StringUtils.stripMnemonic(menuName);

    // Only a JPopupMenu container is searched; any other GUI container gives null.
    Container container = popup.getGUI(false);

    if (container instanceof JPopupMenu)
    {
      JPopupMenu popupMenu = (JPopupMenu)container;

        // Check if the menu has been added
      Component[] components = popupMenu.getComponents();
      // Only direct children are checked, so items inside submenus are not found; the first item
      // whose text equals the label is returned.
      for (Component comp : components)
      {
        if ( comp instanceof JMenuItem )
        {
          JMenuItem menu = (JMenuItem)comp;
          if ( menuLabel.equals(menu.getText()))
          {
            return menu;
          }
        }
      }
    }
    return null;
  }

  /**
   * Gets the last ElementDeclaration from the passed insight location.
   *
   * @param insightLocation the InsightLocation to use
   * @return an ElementDeclaration
   */
  private static ElementDeclaration _getElementDeclaration(
    InsightLocation insightLocation)
  {
    // An empty list gives null, which callers treat as not being inside CSS.
    List elementDeclarations = insightLocation.getElementDeclarations();

    if (!elementDeclarations.isEmpty())
    {
      int numElementDeclarations = elementDeclarations.size();

      return (ElementDeclaration)elementDeclarations
        .get(numElementDeclarations - 1);
    }

    return null;
  }

  /**
   * Checks if the passed ElementDeclaration actually supports the CSS Text Language
   *
   * @param elementDeclaration the ElementDeclaration to use
   * @param insightLocation the InsightLocation
   * @param xmlModel the XmlModel to use
   * @return true if it does support, false otherwise
   */
  private static boolean _doesSupportCSSTextLanguage(ElementDeclaration elementDeclaration,
                                                    InsightLocation insightLocation,
                                                    XmlModel xmlModel)
  {
    if (elementDeclaration != null)
    {
      ResolvedName elementResolvedName = elementDeclaration.getResolvedName();
      String localName = elementResolvedName.getLocalName();

      if (localName != null && xmlModel != null)
      {
        XmlMetadataResolver resolver = xmlModel.getXmlMetadataResolver();
        // The key is built from the declaration's namespace and local name, so the language is
        // resolved per element type.
        XmlKey elementKey =
          ImmutableXmlKey.createElementKey(elementResolvedName
            .getNamespace(), localName);
        TextLanguage textLanguage = null;

        MetadataEvaluator evaluator = resolver.getMetadataEvaluator();
        if (evaluator instanceof WebAppXmlModel.WebAppMetadataEvaluator)
        {
          // Make the insight location available to the metadata evaluator
          // while the text language is resolved
          ((WebAppXmlModel.WebAppMetadataEvaluator)evaluator).setImplicitObject("insightLocation", insightLocation);
        }

        // The implicit object is reset in finally so this location does not remain set on the
        // evaluator for later evaluations, even if resolution throws.
        try
        {
          textLanguage = resolver.getTextLanguage(elementKey);
        }
        finally
        {
          if (evaluator instanceof WebAppXmlModel.WebAppMetadataEvaluator)
          {
            ((WebAppXmlModel.WebAppMetadataEvaluator)evaluator).resetImplicitObject("insightLocation");
          }
        }

        // Only the CSS text language passes; the reference comparison relies on
        // CSSTextLanguage.getInstance returning the shared instance.
        if (textLanguage == CSSTextLanguage.getInstance())
        {
          ElementLocator elemLocator =
            elementDeclaration.getElementLocator();

          // the element locator may be null
          if (elemLocator != null)
          {
            int caretPos = insightLocation.getCaretPosition();

            // This check keeps a caret inside the tag markup from counting as CSS body. For a
            // start tag whose locator spans 10..17, caret 15 gives false and caret 17 passes. For
            // an end-tag declaration, any caret after the start tag locator's start offset gives
            // false.
            SimpleLocator locator = elemLocator.getStartTagLocator();
            if (locator != null)
            {
              if (elementDeclaration.isStartTag() &&
                  caretPos < locator.getEndOffset())
              {
                return false;
              }
              if (elementDeclaration.isEndTag() &&
                  caretPos > locator.getStartOffset())
              {
                return false;
              }
            }
          }

          // With no element locator or no start tag locator, the CSS language alone decides and
          // the result is true.
          return true;
        }
      }
    }

    return false;
  }

  /**
   * Gets the index of the passed class name in a trimmed class attribute value.
   *
   * @param value the class attribute value
   * @param className the class name to look for
   * @return the index of the class name, -1 if it is not listed
   */
  private static int _indexOfClassName(String value, String className)
  {
    // Splitting on single whitespace characters keeps index aligned with the text, since each
    // separator is one character. Repeated spaces give empty parts that still add 1 each. For "a
    // b" searching "b", the parts are "a", "" and "b", giving 3.
    int index = 0;
    for (String part : value.split("\\s"))
    {
      if (part.equals(className))
        return index;
      index += part.length() + 1;
    }
    return -1;
  }

  /**
   * Gets the start offset of the passed CSSSelectorElement in the HTML file.
   * 
   * @param htmlNode the HTML Source node
   * @param nodeOffsets offsets of the node
   * @param selElement the selector element
   * @return the start offset of the CSSSelectorElement, -1 if it doesnt exist
   */
  private static int _getSelectorDeclarationStartOffset( HtmlSourceNode htmlNode,
                                int[] nodeOffsets, CSSSelectorElement selElement)   
  {
    // The outer CSSLexer walks the element's text from its start offset. Each token marked as a
    // rule set is lexed again in detail by a CSSRuleSetLexer.
    CSSLexer lexer = new CSSLexer();

    ReadTextBuffer buffer = htmlNode.acquireTextBuffer();

    lexer.setTextBuffer(buffer);
    lexer.setPosition(nodeOffsets[0]);

    LexerToken token = lexer.createLexerToken();
    lexer.lex(token);

    // Lexing stops when the lexer returns token 0, or after a token ending past nodeOffsets[1].
    while ( token.getToken() != 0)
    {
      switch ( token.getToken() )
      {
        // a rule set
        case 100:
        {
          CSSRuleSetLexer ruleLexer = new CSSRuleSetLexer();
          ruleLexer.setTextBuffer( buffer );
          ruleLexer.setPosition( token.getStartOffset() );
          LexerToken ruleToken = ruleLexer.createLexerToken();
          // The rule lexer starts at the rule set token's start and walks its tokens until one
          // ends past that rule set's end.
          ruleLexer.lex(ruleToken);
          // isPreviousSelector and isPreviousDot keep state across tokens: an element name
          // followed straight away by the dot or hash part, as in "p.note" or "p#main", must
          // equal the selector name, while ".note" or "#main" matches on the name alone.
          boolean isPreviousSelector = false;
          // startOffset and endOffset hold the last identifier's span, which serves as the
          // candidate element name for a following dot or hash part.
          boolean isPreviousDot = false;
          int startOffset = -1;
          int endOffset = -1;
          while ( ruleToken.getToken() != 0 )
          {
            switch( ruleToken.getToken() )
            {
              // the dot before a class name
              case 7:
                 // The dot leaves isPreviousSelector unchanged, so in p.note the name p is still
                 // in effect when note arrives.
                 isPreviousDot = true;
                 break;

              // a hash followed by an id name
              case 27:
                // The +1 skips the hash. For "#main" starting at 40, "main" is compared and 41 is
                // returned.
                if ( selElement.isIdSelector() && !isPreviousSelector &&
                     ruleLexer.getTextBuffer().getString( ruleToken.getStartOffset() + 1,
                       ruleToken.getEndOffset() - ( ruleToken.getStartOffset() + 1 ) )
                       .equals( selElement.getName() ) )
                {
                  return ruleToken.getStartOffset() + 1;
                }
                // With a preceding identifier, both that name and the id must match the selector's
                // element name and name.
                if ( selElement.isIdSelector() && 
                     isPreviousSelector && 
                     startOffset != -1 && 
                     endOffset != -1 )
                {
                   String selectorName = ruleLexer.getTextBuffer().getString(
                     startOffset, (endOffset - startOffset) );
                   
                   String idName = ruleLexer.getTextBuffer().getString(
                         ruleToken.getStartOffset() + 1, 
                        (ruleToken.getEndOffset() - 
                         (ruleToken.getStartOffset() + 1)) );

                   if ( selectorName.equals( selElement.getSelectorName() )  &&
                        idName.equals( selElement.getName() ) )
                   {
                     return ruleToken.getStartOffset() + 1;
                   }
                }
                break;

              // an identifier
              case 202:
                // A class name counts only right after a dot. Without a preceding identifier, the
                // name alone must match; with one, as in p.note, both names must match.
                if ( selElement.isClassSelector() && isPreviousDot && !isPreviousSelector &&
                     ruleLexer.getTextBuffer().getString( ruleToken.getStartOffset(),
                       ruleToken.getEndOffset() - ruleToken.getStartOffset() )
                       .equals( selElement.getName() ) )
                {
                  return ruleToken.getStartOffset();
                }
                if ( selElement.isClassSelector() &&  
                     isPreviousDot && 
                     isPreviousSelector && 
                     startOffset != -1 && 
                     endOffset != -1 )
                {
                  String selectorName = ruleLexer.getTextBuffer().getString(
                   startOffset, (endOffset - startOffset) );

                  String className = ruleLexer.getTextBuffer().getString(
                   ruleToken.getStartOffset(), 
                  (ruleToken.getEndOffset() - ruleToken.getStartOffset()));

                  if ( selectorName.equals( selElement.getSelectorName() ) && 
                       className.equals( selElement.getName() )  )
                  {
                    return ruleToken.getStartOffset();
                  }
                 }
                 // Each identifier becomes the candidate element name for what follows, whether or
                 // not it matched.
                 startOffset = ruleToken.getStartOffset();
                 endOffset = ruleToken.getEndOffset();
                 isPreviousSelector = true;       
                 break;

              default:
                // Any other token clears both flags, so an identifier separated from a following
                // dot or hash by another token does not count as its element name.
                isPreviousSelector = false;
                isPreviousDot = false;
                break;
              }

              // Stops the inner loop, not the method, once the rule lexer passes the rule set
              // token; the outer lexer then continues with the next token.
              if ( ruleToken.getEndOffset() > token.getEndOffset() )
              {
                break;
              }
                        
              ruleLexer.lex(ruleToken);
            }    
            break; 
          }
            default:
              break;
         }

         // The end check comes after handling, so a token that straddles the element's end is
         // still examined.
         if ( token.getEndOffset() > nodeOffsets[1])
          break;

          lexer.lex( token );
       }

      // Reached when no rule set in the element declares the selector.
      return -1;
   }
}
