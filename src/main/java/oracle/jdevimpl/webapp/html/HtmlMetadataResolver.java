/*
 * HTML specialisation of the web app metadata resolver. It reports style and script elements and
 * content under pre as preformatted, and keeps named anchors from being deleted. It limits the
 * all-palette page and root-level children by comparing grammars against the document's HTML
 * namespace. It also supplies comment and text display names, groups and help topics, and steers
 * where inserted elements land. Databinding support and handlers may come from an optional
 * mitigator registered with HtmlSourceNodeHookManager. The isHtmlElement overloads, used
 * throughout, check the node type, the namespace through NamespaceManager, and optionally a
 * case-insensitive local name.
 */
package oracle.jdevimpl.webapp.html;

import java.util.Collection;
import java.util.Collections;
import java.util.ResourceBundle;

import oracle.bali.xml.dom.position.DomPosition;
import oracle.bali.xml.grammar.ElementDef;
import oracle.bali.xml.grammar.Grammar;
import oracle.bali.xml.grammar.GrammarComponent;
import oracle.bali.xml.metadata.MetadataEvaluator;
import oracle.bali.xml.metadata.XmlKey;
import oracle.bali.xml.model.AbstractModel;
import oracle.bali.xml.util.DatabindingHandler;
import oracle.javatools.util.ModelUtil;
import oracle.jdeveloper.webapp.html.HtmlSourceNodeHookManager;
import oracle.jdeveloper.webapp.html.MetadataResolverDatabindingMitigator;
import oracle.jdevimpl.webapp.common.WebAppMetadataResolver;
import oracle.jdevimpl.webapp.metadata.HtmlMetadataKeys;
import oracle.jdevimpl.webapp.model.content.NamespaceManager;
import oracle.jdevimpl.webapp.model.content.dom.util.XmlDomUtils;

import org.w3c.dom.Node;

public class HtmlMetadataResolver extends WebAppMetadataResolver {
    
    public HtmlMetadataResolver(MetadataEvaluator evaluator, AbstractModel model) {
         super(evaluator, model);
    }

    /**
     * Returns this class rather than the base one, so derived resolvers stay HTML-specific.
     */
    protected WebAppMetadataResolver createWebAppResolver(MetadataEvaluator evaluator, AbstractModel model){
        return new HtmlMetadataResolver(evaluator, model);
    }
      

    /**
     * Only HTML-namespace elements qualify. Beyond style and script, any element for which
     * getAncestorOrNode finds a pre element is reported as preformatted.
     */
    public boolean isPreformated(Node node) {
        if (!isHtmlElement(node) )
            return false;
        if (node.getLocalName().equalsIgnoreCase(HtmlMetadataKeys.STYLE_EL_NAME) ||
            node.getLocalName().equalsIgnoreCase(HtmlMetadataKeys.SCRIPT_EL_NAME) ||
            (XmlDomUtils.getAncestorOrNode(node, HtmlMetadataKeys.PRE_EL) != null))
            return true;
        return false;
    }
    
    protected boolean isDeletableContainerDefault (Node node) 
    {    
      /*Handle a scenerio of Anchor node. if we delete an anchor node which is 
       * used as anchor position, entire layout gets disturbed. So we donot allow 
       * to delete an anchor node with name attribute.
      */
      boolean isDeletable = super.isDeletableContainerDefault(node);
      // This only narrows the base answer: a node the base resolver marks non-deletable stays
      // non-deletable.
      if (isDeletable && this.isHtmlElement( node, HtmlMetadataKeys.A_EL_NAME) &&
          node.getAttributes().getNamedItemNS(null, "name") != null)
          return false;
      else
          return isDeletable;
    }
    
    protected boolean isAllPalettePageDisplayedForGrammarImpl (Grammar g)
    {
      // Show the all palette page if the grammar is not an HTML grammar
      return !NamespaceManager.getInstance().isHtmlNamespace(g);
    }
    
    protected Collection<XmlKey> getCreateableChildrenXmlKeysImpl(DomPosition position, XmlKey parentKey)
    {
      // At the document root with no position, an HTML grammar whose target namespace differs from
      // the document's HTML namespace offers no children. As a result, only the matching HTML
      // grammar proposes root content.
      if (position == null && parentKey.getNodeType() == Node.DOCUMENT_NODE)
      {
        GrammarComponent gr = getGrammarComponent(parentKey);
        if (gr instanceof Grammar &&  NamespaceManager.getInstance().isHtmlNamespace((Grammar)gr))
        {
            String htmlNamespace = XmlDomUtils.getHtmlNamespace(getModel().getDocument(), getContext());
            if (!ModelUtil.areEqual(htmlNamespace, gr.getTargetNamespace()))
                return Collections.EMPTY_LIST;
        }
      }
      return super.getCreateableChildrenXmlKeysImpl(position, parentKey);
    } 
    
    /**
     * The base name is still computed, but comments always show the bundle's comment label
     * instead.
     */
    protected String getShortDisplayNameImpl(Node node, XmlKey key) {
        String dn = super.getShortDisplayNameImpl(node, key);
        if(key.getNodeType() == Node.COMMENT_NODE){
            ResourceBundle b = ResourceBundle.getBundle("oracle.jdevimpl.webapp.metadata.annotations.HtmlResourceBundle");
            return b.getString("HTML_COMMENT_TAG_DISPLAY_NAME_KEY");
        }
        return dn;
    }
    
    /**
     * Comments are placed in the common HTML group from the same bundle; other nodes keep the base
     * group.
     */
    protected String getGroupImpl(Node node, XmlKey key){
        if(key.getNodeType() == Node.COMMENT_NODE){
            ResourceBundle b = ResourceBundle.getBundle("oracle.jdevimpl.webapp.metadata.annotations.HtmlResourceBundle");
            return b.getString("HTML_COMMON_DISPLAY_NAME_KEY");
        }
        return super.getGroupImpl(node, key);
    }
    
    /**
     * Fallback topics apply only when the base resolver returns none, chosen by node type; any
     * other node type keeps null.
     */
    protected String getHelpTopicImpl(Node node, XmlKey key){
        String helpTopic = super.getHelpTopicImpl(node, key);
        if( helpTopic == null){
            if(key.getNodeType() == Node.TEXT_NODE){
                helpTopic = "f1_htmltext_html";
            }else if(key.getNodeType() == Node.COMMENT_NODE){
                helpTopic = "f1_htmlcomment_html";
            }else if(key.getNodeType() == Node.DOCUMENT_TYPE_NODE){
                helpTopic = "f1_htmldoctype_html";
            }else if(key.getNodeType() == Node.CDATA_SECTION_NODE){
                helpTopic = "f1_htmlcdata_html";
            }
        }
        return helpTopic;
    }
    
    /**
     * The html element is treated as having a fixed document position, in addition to whatever the
     * base resolver reports.
     */
    protected boolean hasFixedDocumentPos (XmlKey childKey)
    {
      return this.isHtmlElement( childKey, HtmlMetadataKeys.HTML_EL_NAME) ||
             super.hasFixedDocumentPos(childKey);
    }
    
    protected boolean shouldContinueSearchForValidParent (Node node, int positionInList, ElementDef childDef) 
    {
      // Stop searching at structural HTML container elements
      if (isHtmlElement(node) && (node.getLocalName().equalsIgnoreCase("html") || node.getLocalName().equalsIgnoreCase("head") || 
        node.getLocalName().equalsIgnoreCase("table") || node.getLocalName().equalsIgnoreCase("tr") ||
        node.getLocalName().equalsIgnoreCase("legend") || node.getLocalName().equalsIgnoreCase("body")))
         return false;
      /* If the parent is the same HTML element as the child (other than p, pre and li),
       * keep searching only when inserting at the start or the end of its children.
      */
      if (childDef != null && 
          NamespaceManager.getInstance().isHtmlNamespace(childDef.getTargetNamespace(), getContext().getGrammarProvider()))
      {
        GrammarComponent gc = getGrammarComponent(node);
        if (ModelUtil.areEqual(gc, childDef) &&
            !"p".equalsIgnoreCase(childDef.getName()) && !"pre".equalsIgnoreCase(childDef.getName()) &&
            !"li".equalsIgnoreCase(childDef.getName()))
        {
            // Example: inserting a div into a div with three children continues the search at
            // position 0 or 3 but stops at 1 or 2, so an insert in the middle stays inside.
            // Same-element inserts of p, pre and li skip this rule and use the base one.
            if (positionInList == 0 || positionInList == XmlDomUtils.getChildCount(node))
              return true;
            else
              return false;
        }
      }
      return super.shouldContinueSearchForValidParent (node, positionInList, childDef);
    }
    
    /**
     * For HTML namespaces the id is html followed by the lowercased local name, so TABLE gives
     * htmltable. A null local name or a non-HTML namespace uses the base id.
     */
    protected String getElementHelpTopicId(XmlKey key){
        String ns = key.getTargetNamespace();
        if(NamespaceManager.getInstance().isHtmlNamespace(ns, getContext().getGrammarProvider())){
            String elName = key.getLocalName();
            if(elName != null)
                return "html" + elName.toLowerCase();
        }

        // otherwise default to base class implementation
        return super.getElementHelpTopicId(key);
    }

    
    /**
     * When a mitigator is registered, it alone decides support; the base answer is used only when
     * none is registered.
     */
    protected boolean isDatabindingSupportedImpl(){
      // Check for the mitigator
      MetadataResolverDatabindingMitigator metadataResolverDatabindingMitigator =
        HtmlSourceNodeHookManager.getHtmlSourceNodeHookManager().getMetadataResolverDatabindingMitigator();

      if (metadataResolverDatabindingMitigator != null)
        return metadataResolverDatabindingMitigator.isDatabindingSupported(getModel().getContext());

      return super.isDatabindingSupportedImpl();
    }

    
    /**
     * The mitigator is consulted only when the base resolver supplies no handler, so it never
     * replaces an existing one.
     */
    protected DatabindingHandler getDatabindingHandlerImpl(Node node, XmlKey key){
      DatabindingHandler result = super.getDatabindingHandlerImpl(node,key);
      if(result == null){
        // Check for the mitigator
        MetadataResolverDatabindingMitigator metadataResolverDatabindingMitigator =
          HtmlSourceNodeHookManager.getHtmlSourceNodeHookManager().getMetadataResolverDatabindingMitigator();

        if (metadataResolverDatabindingMitigator != null)
          result = metadataResolverDatabindingMitigator.getDatabindingHandler(node,key,this.getModel().getContext());
      }
      return result;
    }

    /**
     * True for an element node whose namespace NamespaceManager treats as HTML for the current
     * grammar provider.
     */
    protected boolean isHtmlElement(Node node)
    {
      return node.getNodeType() == Node.ELEMENT_NODE &&
      NamespaceManager.getInstance().isHtmlNamespace(node.getNamespaceURI(), getContext().getGrammarProvider());
    }
    
    protected boolean isHtmlElement(XmlKey key)
    {
      return key.getNodeType() == Node.ELEMENT_NODE &&
      NamespaceManager.getInstance().isHtmlNamespace(key.getNamespace(), getContext().getGrammarProvider());
    }
    
    /**
     * The local name is compared ignoring case, so TD and td both match td.
     */
    protected boolean isHtmlElement(Node node, String elName)
    {
      return isHtmlElement(node) && node.getLocalName().equalsIgnoreCase(elName);
    }
    
    protected boolean isHtmlElement(XmlKey key, String elName)
    {
      return isHtmlElement(key) && key.getLocalName().equalsIgnoreCase(elName);
    }
}
