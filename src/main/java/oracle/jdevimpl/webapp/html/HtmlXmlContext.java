package oracle.jdevimpl.webapp.html;

import java.io.IOException;
import java.io.Reader;
import java.net.URL;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.bali.xml.grammar.Grammar;
import oracle.bali.xml.gui.jdev.JDevXmlContext;
import oracle.bali.xml.model.XmlModel;
import oracle.bali.xml.model.XmlModelEvent;
import oracle.bali.xml.model.event.XmlModelAdapter;
import oracle.ide.Context;
import oracle.ide.util.Assert;
import oracle.jdeveloper.xml.dtd.DtdRegistry;
import oracle.jdevimpl.webapp.common.WebAppXmlContext;
import oracle.jdevimpl.webapp.common.html.HtmlUtils;
import oracle.jdevimpl.webapp.html.grammar.AugmentedHtmlGrammarFactory;
import oracle.jdevimpl.webapp.metadata.MultiplexMetadataProvider;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * XML context for HTML documents. It replaces the HTML grammar
 * when the document's Doctype changes.
 */
public class HtmlXmlContext extends WebAppXmlContext
{
  public HtmlXmlContext(Context ideContext)
  {
    super(ideContext);
  }

  public String getRelativePathForURL(URL absoluteURL)
  {
    return HtmlUtils.getRelativeString(JDevXmlContext.createContext(this),
                                       absoluteURL);
  }

  /**
   * Sets the {@code Doctype} of the document using system and public
   * id strings to set up the grammars.
   * @param systemId the system ID string
   * @param publicId the public ID string; may be empty or {@code null}
   * @param root the root element name
   */
  public void setDoctype(String publicId, String systemId, String root, boolean xmlDtdFormat)
  {
    DocTypeState newDocTypeState = new DocTypeState();
    newDocTypeState.publicId = publicId;
    newDocTypeState.systemId = systemId;
    newDocTypeState.root = root;

    synchronized (this) {
      m_DocTypeState = newDocTypeState;
      // The namespace found on the previous grammar switch is carried over. Replacing the whole
      // state object under the lock means documentChanged never sees it half built.
      m_DocTypeState.namespace = m_PrevHtmlNamespace;
    }
  }

  protected void modelAttachmentComplete()
  {
    super.modelAttachmentComplete();
    // The document is checked once under the read lock before the listener is added, so a Doctype
    // set before attachment is applied right away.
    m_DocTypeGrammarUpdater = new DocTypeGrammarUpdater();
    XmlModel model = getModel();
    model.acquireReadLock();
    try {
        documentChanged(model.getDocument());
    } finally {
        model.releaseReadLock();
    }
    model.addModelListener(m_DocTypeGrammarUpdater);
  }

  protected void disposeImpl()
  {
    // The listener is removed before the superclass disposal, while the model is still reachable.
    getModel().removeModelListener(m_DocTypeGrammarUpdater);
    super.disposeImpl();
  }

  /**
   * Sets the {@code DocType} for a document with an inline DTD.
   * Inline DTDs are not supported; the pending Doctype state is cleared.
   */
  public void setDoctype(Reader reader, String systemId, String root, boolean xmlDtdFormat)
  {

    Assert.println("<!DOCTYPE " + root + " \"" + systemId + "\" [...]>");
    Assert.println("Inline DTD not supported yet.");
    DocTypeState newDocTypeState = new DocTypeState();
    newDocTypeState.systemId = systemId;
    newDocTypeState.root = root;
    synchronized (this) {
      // An inline DTD clears any pending Doctype, so the next document change falls back to the
      // default namespace and the grammar stays as it is.
      m_DocTypeState = null;
    }
  }

  /**
   * Checks on newly obtained Doctype to see if it is really new.
   * If OK, it will arrange that the HTML part of the grammar provider
   * will be substituted with the new Doctype-based grammar.
   */
  private void documentChanged(Document document)
  {
    // This returns before the grammar provider layer has been registered by the delegate.
    if (_htmlGrammarProvider == null)
      return;

    if (document == null)
      return;

    Grammar newHtmlGrammar = null;

    synchronized (this) {

      // Without a pending Doctype, the namespace is reset to the default and setHtmlGrammar
      // receives null, which leaves the current grammar in place.
      String newHtmlNS = getDefaultHtmlNamespace();

      if (m_DocTypeState != null) {

        if (m_DocTypeState.inlineGrammar != null) {

          newHtmlGrammar = m_DocTypeState.inlineGrammar;
        } else {
          newHtmlNS = getHtmlNamespace(m_DocTypeState.root, document);

          try {
            Grammar dtdDef =
              DtdRegistry.getGrammarDefinition(newHtmlNS, m_DocTypeState.root,
                  m_DocTypeState.systemId);
            if (dtdDef != null){
              HtmlSourceNode sourceNode = getHtmlSourceNode();
              Context context = createContext();
              // The augmentation flags come from the source node for the current context, as in
              // HtmlXMLSourceNodeDelegate.createHtmlGrammarProvider.
              boolean allowOtherNS =
                  sourceNode.allowOtherNamespaceInContent(context);
              boolean allowEL =
                  sourceNode.allowElAttributeValues(context);
              boolean augment =
                allowOtherNS || allowEL;
              
              if (augment){
                  dtdDef =
                    AugmentedHtmlGrammarFactory.getAugmentedGrammar(dtdDef,
                                                                    allowOtherNS,
                                                                    allowEL);
              }
              newHtmlGrammar = dtdDef;
            }

          } catch (IOException ioExc) {

            // An unloadable DTD is only logged; newHtmlGrammar stays null, so the grammar is not
            // changed.
            Logger.global.
            logp(Level.INFO,
              "HtmlContext", "setDoctype",
              "Can not load DTD for DOCTYPE " + m_DocTypeState.systemId +
                " found in " + getIdeDocument().getURL() + ".\n" +
                  ioExc.getMessage());
          }
        }
      }

      // The pending state is used only once; later model changes without a new Doctype do not
      // reload the DTD.
      m_DocTypeState = null;
      m_PrevHtmlNamespace = newHtmlNS;
    }

    // setHtmlGrammar() is called outside of the synchronized block
    _htmlGrammarProvider.setHtmlGrammar(newHtmlGrammar);
  }

  void setHtmlGrammarProviderLayer(HtmlXMLSourceNodeDelegate.SimpleHtmlGrammarProvider htmlGrammarProvider)
  {
    _htmlGrammarProvider = htmlGrammarProvider;
  }

  void setHtmlMetadataProviderLayer(MultiplexMetadataProvider htmlMetadataProvider)
  {
    _htmlMetadataProvider = htmlMetadataProvider;
  }

  private String getDefaultHtmlNamespace()
  {
    HtmlSourceNode htmlSourceNode = getHtmlSourceNode();
    String htmlNS = htmlSourceNode.getDefaultContentNamespace();
    return htmlNS;
  }

  private String getHtmlNamespace(String rootElementName, Document doc)
  {
    String htmlNS = getDefaultHtmlNamespace();

    // Try to find more specific namespace that specifies the HTML version:
    // - if the document element has the root element name, return its namespace.
    // - otherwise look for an element with that name in the levels below
    //    and return its namespace.
    // - if nothing is found, fall back to the default namespace.
    if (doc != null) {
      Element root = doc.getDocumentElement();
      if (root != null) {
        if (root.getNodeType() == Node.ELEMENT_NODE &&
            rootElementName.equals(root.getLocalName())) {
          return root.getNamespaceURI();
        } else {
          // The search covers the root's children and grandchildren (depth 2) for an element with
          // the Doctype's root name.
          String ns = getElementsNS(root, rootElementName, 2);
          if (!_NS_NOT_FOUND.equals(ns)) {
            return ns;
          }
        }
      }
    }
    return htmlNS;
  }

  private static class DocTypeState
  {
    public String systemId;
    public String publicId;
    public String root;
    public String namespace;
    public Grammar inlineGrammar; // when the DTD is embedded
  }

  private class DocTypeGrammarUpdater extends XmlModelAdapter
  {
    @Override
    public void modelChanged(XmlModelEvent event)
    {
      if (event.isDomDocumentChanged())
          documentChanged(event.getModel().getDocument());
    }
  }


  /**
   * Gets the namespace of the element with name {@code elName} which
   * is on the {@code levels} level in the subtree, counting from
   * {@code root} as the level 1.
   *
   * @param root starting root for desending
   * @param elName the element name we're looking for
   * @param levels the maximum number of levels to descend
   * @return the namespace of the named element
   */

  private static String getElementsNS(Node root, String elName, int levels)
  {
    // The decrement happens before the test. Non-element nodes such as the Document always search
    // their children, while an element at the last level stops here.
    if (--levels > 0 || root.getNodeType() != Node.ELEMENT_NODE) {

      NodeList children = root.getChildNodes();
      int childCount = (children == null ? 0 : children.getLength());

      for (int i = 0; i < childCount; i++) {

        Node child = children.item(i);
        if (child.getNodeType() == Node.ELEMENT_NODE &&
          elName.equals(child.getLocalName())) {

          return child.getNamespaceURI();
        }
      }

      // still nothing? Then descend one level deeper
      for (int i = 0; i < childCount; i++) {

        Node child = children.item(i);
        // Each recursive call receives the already decremented level count, which bounds the
        // descent.
        String ns = getElementsNS(child, elName, levels);

        if (!_NS_NOT_FOUND.equals(ns))
          return ns;
      }
    }

    return _NS_NOT_FOUND;
  }

  private HtmlSourceNode getHtmlSourceNode()
  {
    if (getIdeDocument() instanceof HtmlSourceNode){
       return (HtmlSourceNode)getIdeDocument();
     }
    // Callers use the result without checking it, so this context expects its document to be an
    // HtmlSourceNode.
    return null;
  }
  
  private HtmlXMLSourceNodeDelegate.SimpleHtmlGrammarProvider _htmlGrammarProvider;

  private MultiplexMetadataProvider _htmlMetadataProvider;


  private DocTypeGrammarUpdater m_DocTypeGrammarUpdater;
  private DocTypeState m_DocTypeState;
  private String m_PrevHtmlNamespace;

  /**
   * This marker is compared with equals, so a namespace URI with this exact text would be treated
   * as not found.
   */
  private static String _NS_NOT_FOUND = "some-bogus-string";


}
