/*
 * Component palette GUI for HTML documents. Among HTML grammars it accepts only the one whose
 * target namespace equals the namespace the open document uses for HTML, so a single HTML flavour
 * appears; non-HTML grammars follow the base rule. For HTML grammars it also prepends the open
 * document's node type to the node-types string.
 */
package oracle.jdevimpl.webapp.html;

import oracle.bali.xml.addin.XMLSourceNode;
import oracle.bali.xml.grammar.Grammar;
import oracle.bali.xml.gui.jdev.palette.JDevPaletteGui;
import oracle.bali.xml.model.XmlView;
import oracle.javatools.util.ModelUtil;
import oracle.jdevimpl.webapp.model.content.NamespaceManager;
import oracle.jdevimpl.webapp.model.content.dom.util.XmlDomUtils;

public class HtmlPaletteGui extends JDevPaletteGui {
    public HtmlPaletteGui(XmlView view) {
        super(view);
    }

    /**
     * The document's node type is concatenated directly in front of the base string, with no
     * separator added here.
     */
    protected String          getNodeTypes(Grammar grammar) {

        String nodeTypes = super.getNodeTypes(grammar);
        XMLSourceNode node = getJDevXmlContext().getIdeDocument();
        String nodeType = this.getNodeType(node);
        if(NamespaceManager.getInstance().isHtmlNamespace(grammar)){
            nodeTypes = nodeType + nodeTypes;
        }
        return nodeTypes;
            
    }

    protected boolean         acceptGrammar(Grammar grammar) {
      if(super.acceptGrammar(grammar)){
        if(NamespaceManager.getInstance().isHtmlNamespace(grammar)){
            String _htmlNamespace = null;
            // retrieve the html namespace within the scope of the following lock
            try {
              // The document namespace is read under the view's read lock, which the finally block
              // releases even if the lookup throws.
              getView().acquireReadLock();
              _htmlNamespace = XmlDomUtils.getHtmlNamespace(getView().getDocument(), getGuiContext());
              
            } finally {
              getView().releaseReadLock();
            }
            return ModelUtil.areEqual(_htmlNamespace, grammar.getTargetNamespace());
        }

        return true;
      }
      return false;
    }

}
