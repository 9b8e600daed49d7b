/*
 * Builds the wizard page that inserts or edits an HTML link element as a hyperlink, an email link
 * or a named anchor. The factory collects the anchor names already in the document and picks a
 * help topic from the element key and namespace. It passes both to a private page that wraps a
 * LinkPanel. That page fills the panel from the element in its constructor and in activate, writes
 * href or name back in deactivate, and on finish rewrites the attributes and replaces the
 * element's children. Page validation rejects an anchor name that is already used in the document.
 */
package oracle.jdevimpl.webapp.xeditor.creators.html;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.JComponent;

import oracle.bali.ewt.event.Cancelable;
import oracle.bali.ewt.help.HelpUtils;
import oracle.bali.ewt.wizard.WizardEvent;
import oracle.bali.ewt.wizard.WizardValidateListener;
import oracle.bali.xml.dom.position.DomPosition;
import oracle.bali.xml.grammar.QualifiedName;
import oracle.bali.xml.gui.jdev.JDevXmlContext;
import oracle.bali.xml.metadata.XmlKey;
import oracle.bali.xml.model.XmlContext;
import oracle.bali.xml.model.XmlModel;
import oracle.javatools.dialogs.MessageDialog;
import oracle.jdevimpl.webapp.html.HtmlArb;
import oracle.jdevimpl.webapp.model.content.NamespaceManager;
import oracle.jdevimpl.webapp.model.content.dom.util.XmlDomUtils;
import oracle.jdevimpl.webapp.xeditor.creators.WebAppWizardPage;
import oracle.jdevimpl.webapp.xeditor.creators.WebAppWizardPageFactoryAdapter;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Creator factory for the new component whizard.
 *
 */
public class WebLinkWebAppWizardPageFactory
  extends WebAppWizardPageFactoryAdapter
{
  @Override
  public WebAppWizardPage createWebAppWizardPage(final XmlContext context, 
                                            final XmlKey key, 
                                            final Node node, 
                                            final DomPosition position, 
                                            final boolean isCreating)
  {
    // Elements outside the HTML namespace, such as tags in a JSP page, get the JSP link help topic
    // instead of the HTML one.
    boolean htmlNS = NamespaceManager.getInstance().isHtmlNamespace(
      key.getNamespace(), context.getGrammarProvider());

    // find all anchor names on this page
    Iterator anchorNodes = 
      XmlDomUtils.findNodesByTagName(context.getModel(), "a", 
                                     context.getModel().getDocument());
    // Holds every non-blank name attribute of an a element in the document, duplicates included.
    // The panel receives an iterator over this list, and the page keeps the list itself for the
    // duplicate check in wizardValidatePage.
    ArrayList anchorNames = new ArrayList();
    while (anchorNodes.hasNext())
    {
      Node anchor = (Node)anchorNodes.next();
      String name = ((Element)anchor).getAttributeNS(null, "name");
      // Anchors without a name attribute give an empty string from getAttributeNS, so trimming
      // filters them out along with names made only of spaces.
      if (name.trim().length() > 0)
        anchorNames.add(name);
    }

    // The element identifier is compared without regard to case, so an "Anchor" or "EMAIL" key
    // also selects its own topic and overrides the namespace-based default.
    String helpid = "f1_htmleditlink_html";
    if (!htmlNS)
      helpid = "f1_jsphtmllink_html";
    QualifiedName qName = key.getElementQName();
    String ident = qName.getIdentifier();
    if (ident != null)
    {
      if (ident.compareToIgnoreCase("anchor") == 0)
        helpid = "f1_htmleditanchor_html";                  
      else if (ident.compareToIgnoreCase("email") == 0)
        helpid = "f1_htmleditemaillink_html";                  
    }

    // The panel gets its own context made from the caller's, so the caller's context must be a
    // JDevXmlContext or the cast fails.
    return new WebLinkWebAppWizardPage(context,
                                       key,
                                       new LinkPanel(
                                         JDevXmlContext.createContext(
                                           (JDevXmlContext)context),
                                           anchorNames.iterator(), false), 
                                       (Element)node, isCreating, helpid,
                                       anchorNames);
  }

  /**
   * Uses the same identifier test as the help topic: anchor and email each get their own title
   * string, and any other identifier, including a null one, gets the generic link title.
   */
  @Override
  public String getWizardTitleOverride(final XmlContext context, 
                                        final XmlKey key, 
                                        final Node node, 
                                        final boolean isCreating)
  {
    QualifiedName qName = key.getElementQName();
    String ident = qName.getIdentifier();
    if (ident != null)
    {
      if (ident.compareToIgnoreCase("anchor") == 0)
        return HtmlArb.getString(267);
      else if (ident.compareToIgnoreCase("email") == 0)
        return HtmlArb.getString(268);
    }
    return HtmlArb.getString(269);
  }

  @Override
  public String[] getRequestedPages()
  {
    // Asks the wizard for the shared additional-attributes page alongside this one.
    return new String[]{"ADDITIONAL"};
  }

  /**
   * Edits one element through a LinkPanel in which exactly one of the anchor, email or hyperlink
   * modes is selected; the selected mode decides which attribute is written.
   */
  private static final class WebLinkWebAppWizardPage
    extends HtmlBaseWebAppWizardPage
    implements PropertyChangeListener, WizardValidateListener
  {
    public WebLinkWebAppWizardPage(final XmlContext     ctx,
                                   final XmlKey         key,
                                   final LinkPanel      insertLinkPanel,
                                   final Element         element,
                                   final boolean        isCreating,
                                   final String         helpid,
                                   final List           anchorNames)
    {      
      // The content is wrapped in a ContainingPanel that carries the help id chosen by the
      // factory, and the page is titled "Link".
      super(ctx, new ContainingPanel(insertLinkPanel, helpid), element, "Link");
      _mAnchorNames = anchorNames;
      _mIsCreating = isCreating;
      _mLinkPanel = insertLinkPanel;
      _mModel = ctx.getModel();
      if (isCreating)
      {
        String text = "HyperLink";

        QualifiedName qName = key.getElementQName();

        setAttributeValue("href", "http://");
        _mLinkPanel.selectHyperLink();

        String ident = qName.getIdentifier();
        if (ident != null)
        {
          // An anchor also gets a placeholder name, and its text stays null so the panel's text is
          // not set, while hyperlinks get "HyperLink" and email links get "Email Link".
          if (ident.compareToIgnoreCase("anchor") == 0)
          {
            _mLinkPanel.selectAnchor();
            setAttributeValue("name", "anchorname");
            text = null;
          }
          else if (ident.compareToIgnoreCase("email") == 0)
          {
            _mLinkPanel.selectEmail();
            setAttributeValue("href", "mailto:name@company.com");
            text = "Email Link";
          }
        }
        
        if (text != null)
          _mLinkPanel.setText(text);
      }
      else
      {
        // When editing, the element's existing children are turned back into a string so the user
        // can edit the link body as text.
        String body = XmlDomUtils.getStringFromNode(_mModel, element, false);
        if (body != null)
          _mLinkPanel.setText(body);
      }
      _setHelpId();
      addWizardValidateListener(this);
    }

    /**
     * Chooses the mode from the element: a non-blank name means anchor mode and is saved as the
     * old name for validation; otherwise an href starting with "mailto:" in any case means email
     * mode, and anything else means hyperlink mode.
     */
    @Override
    public void activate()
    {
      String name = 
        getElement().getAttributeNS(null, "name");
      if (name != null && name.trim().length() > 0)
      {
        _mLinkPanel.selectAnchor();
        _mLinkPanel.setAnchorName(name);
        _mOldAnchorName = name;
      }
      else
      {
        String href = getElement().getAttributeNS(null, "href");
        if (isEmailUrl(href))
        {
          _mLinkPanel.selectEmail();
          _mLinkPanel.setEmail(href);
        }
        else
        {
          _mLinkPanel.selectHyperLink();
          _mLinkPanel.setHyperlink(href);
        }
      }
    }

    @Override
    public void deactivate()
    {
      // Writes only the attribute for the current mode and leaves the other attribute as it is;
      // handleFinished removes that other attribute.
      if(_mLinkPanel.isEmailSelected())
      {
        String url = getEmailUrl(_mLinkPanel.getEmail());
        setAttributeValue("href", url);
      }
      else if (_mLinkPanel.isHyperSelected() )
      {
        String url = _mLinkPanel.getHyperlink();        
        setAttributeValue("href", url);
      }
      else
      {
        setAttributeValue("name", _mLinkPanel.getAnchorName());
      }
    }
    
    /**
     * For email and hyperlink the body defaults to the URL and the name attribute is dropped; for
     * an anchor the href is dropped and there is no default body. Non-blank text from the panel
     * then replaces the default.
     */
    @Override
    public void handleFinished(WizardEvent wizardEvent)
    {
      String body = null;
      if(_mLinkPanel.isEmailSelected())
      {
        String url = getEmailUrl(_mLinkPanel.getEmail());
        body = url;
        setAttributeValue("href", url);
        getElement().removeAttributeNS(null, "name");
      }
      else if ( _mLinkPanel.isHyperSelected() )
      {
        String url = _mLinkPanel.getHyperlink();
        setAttributeValue("href", url);
        getElement().removeAttributeNS(null, "name");        
        body = url;
      }
      else
      {
        setAttributeValue("name", _mLinkPanel.getAnchorName());
        getElement().removeAttributeNS(null, "href");
      }

      // Example: hyperlink mode with URL "x.html" and blank text gives a body of "x.html"; with
      // text "Home" it gives "Home".
      String txt = _mLinkPanel.getText();
      if (txt != null && txt.trim().length() > 0)
        body = txt;

      // remove old children
      Node parent = (Node) getElement();

      // The next sibling is read before removing the child, because a removed node no longer links
      // to its old siblings.
      Node next;
      for (Node child = parent.getFirstChild(); child != null; child = next)
      {
        next = child.getNextSibling();
        parent.removeChild(child);
      }

      if (body != null)
      {
        // now re-add the children
        Node node = XmlDomUtils.getNodeFromString(_mModel, body, getElement());
        // If the body cannot be parsed into nodes, it is added as one plain text node.
        if (node == null)
        {
          node = getDocument().createTextNode(body);
          getElement().appendChild(node);
        }
        else
        {
          // The next sibling is captured first because appendChild moves each child out of the
          // parsed node and so breaks its sibling chain.
          Node nt;
          for (Node ch = node.getFirstChild(); ch != null; ch = nt)
          {
            nt = ch.getNextSibling();
            getElement().appendChild(ch);
          }
        }
      }
    }
    
    @Override
    public void propertyChange(PropertyChangeEvent evt)
    {
      _setHelpId();
    }

    private void _setHelpId()
    {
      if(_mLinkPanel.isAnchorSelected())
        HelpUtils.setHelpID((JComponent) getContent(), "f1_htmleditanchor_html");
      else if(_mLinkPanel.isEmailSelected())
        HelpUtils.setHelpID((JComponent) getContent(), "f1_htmleditemaillink_html");
      else if(_mLinkPanel.isHyperSelected())
        HelpUtils.setHelpID((JComponent) getContent(), "f1_htmleditlink_html");
    }

    private String getEmailUrl(String url)
    {
      boolean addmailto = true;
      if(url.length() >= 7)
      {
        String mailto = url.substring(0, 7);
        if(mailto.compareToIgnoreCase("mailto:") == 0)
          addmailto = false;
      }
      if(addmailto)
        return "mailto:" + url;
      else
        return url;
    }

    /**
     * Strings shorter than seven characters cannot hold the prefix and are treated as not email.
     */
    private boolean isEmailUrl(String url)
    {
      if(url.length() >= 7)
      {
        String mailto = url.substring(0, 7);
        if(mailto.compareToIgnoreCase("mailto:") == 0)
          return true;
      }
      return false;
    }


    /**
     * Rejects an anchor name that already appears in the document, shows an error dialog and
     * cancels the event.
     */
    public void wizardValidatePage(WizardEvent evt)
    {
      String anchorName = _mLinkPanel.getAnchorName();
      // When editing, keeping the anchor's own unchanged name is allowed even though the list
      // contains it; new anchors are always checked.
      if (_mLinkPanel.isAnchorSelected() && anchorName != null &&
          _mAnchorNames != null &&
          (_mIsCreating || !anchorName.equals(_mOldAnchorName)) &&
          _mAnchorNames.contains(anchorName))
      {
        MessageDialog.error(getContent(),
                            HtmlArb.getString(224),
                            HtmlArb.getString(242),
                            null);
        ((Cancelable) evt ).cancel();
      }
    }

    /**
     * Anchor names gathered by the factory before the page was opened.
     */
    private List    _mAnchorNames;
    /**
     * Name the element had in activate; it stays null unless the element was opened as an anchor.
     */
    private String  _mOldAnchorName;
    private boolean _mIsCreating;
    private LinkPanel _mLinkPanel;
    private XmlModel _mModel;

  }
}
