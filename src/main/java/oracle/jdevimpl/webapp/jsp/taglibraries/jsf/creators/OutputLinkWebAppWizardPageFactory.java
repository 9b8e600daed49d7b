/*
 * Builds the wizard page that edits the visible text of an outputLink element. The factory gives
 * each page a fresh LinkPanel with an added hint label. When editing, the page decides once
 * whether the text lives in the link's own value attribute or in the value attribute of an
 * outputText node found for the link. activate and deactivate copy the value attribute between
 * element and panel while the wizard runs, and handleFinished writes the panel's text to whichever
 * target was chosen, creating and appending an outputText when there is none.
 */
package oracle.jdevimpl.webapp.jsp.taglibraries.jsf.creators;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.util.Iterator;

import javax.swing.JLabel;

import oracle.bali.ewt.wizard.WizardEvent;
import oracle.bali.xml.dom.position.DomPosition;
import oracle.bali.xml.grammar.QualifiedName;
import oracle.bali.xml.gui.jdev.JDevXmlContext;
import oracle.bali.xml.metadata.ImmutableXmlKey;
import oracle.bali.xml.metadata.XmlKey;
import oracle.bali.xml.model.XmlContext;
import oracle.jdevimpl.webapp.jsp.taglibraries.jsf.JsfArb;
import oracle.jdevimpl.webapp.jsp.taglibraries.jsf.creators.panels.LinkPanel;
import oracle.jdevimpl.webapp.model.content.dom.util.XmlDomUtils;
import oracle.jdevimpl.webapp.xeditor.creators.WebAppWizardPage;
import oracle.jdevimpl.webapp.xeditor.creators.WebAppWizardPageFactoryAdapter;
import oracle.jdevimpl.webapp.xeditor.creators.html.HtmlBaseWebAppWizardPage;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

// ----------------------------------------------------------------------
public class OutputLinkWebAppWizardPageFactory extends WebAppWizardPageFactoryAdapter {
  
  // --------------------------------------------------------------------
  @Override
  public WebAppWizardPage createWebAppWizardPage(XmlContext context, XmlKey key, Node node, DomPosition position, boolean isCreating) {
    // The node is cast to Element, so this factory must only be handed element nodes; each call
    // builds a new LinkPanel, so pages never share panel state.
    return new OutputLinkWebAppWizardPage(context, key, getLinkPanel(context), (Element)node, isCreating);
  }


  // -------------------------------------------------------------------
  @Override
  public String[] getRequestedPages() { return ALL_PAGES_REQUESTED; }


  // ------------------------------------------------------------------
  private final static class OutputLinkWebAppWizardPage extends HtmlBaseWebAppWizardPage {

    // ----------------------------------------------------------------
    public OutputLinkWebAppWizardPage(XmlContext context, XmlKey key, LinkPanel linkPanel, Element element, boolean isCreating) {
      super(context, new WebAppWizardPage.ContainingPanel(linkPanel, "f1_editorhcommandlink_html"), element, JsfArb.getString(113));
      _mXmlKey = key;
      _mLinkPanel = linkPanel;
      _mIsCreating = isCreating;

      // When creating there is nothing to read, so the panel keeps its own default and
      // _mOutputText stays null.
      if (!_mIsCreating) {
        // when editing, if there is a value atttribute already, then
        // use it -- otherwise check for containing h:outputText, and then
        // use its value attribute

        String val = element.getAttributeNS(null, "value");
        // A null or whitespace-only value counts as absent; for example value="  " falls through
        // to the outputText lookup rather than switching to value mode.
        if ((val == null)||(val.trim().length() == 0)) {
          Iterator tags =  XmlDomUtils.findNodesByTagName(context.getModel(), "outputText", element);
          // Only the first match is used; if none is found, val stays blank and finishing will
          // create a new outputText.
          if (tags.hasNext()) {
            _mOutputText = (Node) tags.next();
            val = ((Element)_mOutputText).getAttributeNS(null, "value");
          }
        }
        else {
          _mUseValueProperty = true;
        }

        _mLinkPanel.setValue(val);
      }
    } // end constructor


    // ------------------------------------------------------------- 
    /**
     * Returns the initial focus.
     */
    @Override
    public Component getInitialFocus() {
      Component c =_mLinkPanel.getInitialFocus();
      if (c != null) {
        return c;
      }
        
      return super.getInitialFocus();
    }

    // -------------------------------------------------------------- 
    /**
     * @see WebAppWizardPage#activate()
     */
    @Override
    public void activate() {
	    // Another page may have set value since the constructor ran; once it holds non-blank text
	    // the page switches to value mode for the rest of the wizard, since the flag is never
	    // cleared.
	    String v = getElement().getAttributeNS(null, "value");
      if ((_mUseValueProperty) ||
          ((v != null) && (v.trim().length() > 0))) {
        _mLinkPanel.setValue(v);
        _mUseValueProperty = true;
      }
    }


    // -------------------------------------------------------------- 
    /**
     * @see WebAppWizardPage#deactivate()
     */
    @Override
    public void deactivate() {
      // Writing back on leaving keeps the element's value attribute current for other pages; in
      // outputText mode the attribute is left untouched.
      if (_mUseValueProperty) {
        getElement().setAttributeNS(null, "value", _mLinkPanel.getValue()); 
      }
    }
 
    // -------------------------------------------------------------- 
    /**
     * @see WebAppWizardPage#handleFinished(WizardEvent)
     */
    @Override
    public void handleFinished(WizardEvent wizardEvent) {
      final Document doc = getDocument();
      final QualifiedName elementQName = _mXmlKey.getElementQName();
      // Any new outputText node takes the namespace of the element key this page edits.
      final String ns = elementQName.getNamespace();

      if (_mUseValueProperty) {
        getElement().setAttributeNS(null, "value", _mLinkPanel.getValue());
      }
      else {
        Node outputText = _mOutputText;
        if (outputText == null) { // if no outputtext, create one
          outputText = doc.createElementNS(ns, "outputText");
          getXmlContext().getModel().initializeNewNode(outputText,
                                                       ImmutableXmlKey.createElementKey(ns, "outputText"));
        }

        ((Element)outputText).setAttributeNS(null, "value", _mLinkPanel.getValue());
        
        // if we created it (actually,
        // whether we are creating through this wizard), add it
        if (_mIsCreating || (_mOutputText == null)) {
          // Appending happens when creating or when no outputText existed; an outputText found
          // while editing was updated in place and is already in the tree.
          getElement().appendChild(outputText);
        }
      }

    } // end handleFinished


    // --------------------------------------------------------
    private LinkPanel _mLinkPanel;
    /**
     * Supplies the namespace for any outputText created at finish.
     */
    private final XmlKey _mXmlKey;
    /**
     * The outputText found while editing a link with no value attribute; null when creating or
     * when none was found.
     */
    private Node _mOutputText;
    private boolean _mIsCreating;
    /**
     * True once the text is kept in the element's value attribute rather than in an outputText.
     */
    private boolean _mUseValueProperty;
  } // end Page Object


  // -------------------------------------------------------------------
  private LinkPanel getLinkPanel(XmlContext context) {
    // The context must be a JDevXmlContext or the cast fails; the panel gets its own context
    // derived from it.
    LinkPanel linkPanel = new LinkPanel(JDevXmlContext.createContext((JDevXmlContext)context));

    JLabel text = new JLabel("( This field specifies the value of h:outputText inside the h:outputLink )");
    // The hint sits in grid row 1, indented 43 pixels and anchored north, with a 280-pixel bottom
    // inset below it.
    linkPanel.add(text, new GridBagConstraints(0,1,1,1,0.0, 0.0,
                GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL,
                new Insets(0, 43, 280, 0), 0, 0));
    return linkPanel;
  }
}
