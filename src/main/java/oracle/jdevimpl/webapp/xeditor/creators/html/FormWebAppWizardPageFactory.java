/*
 * Builds the page for a form element. The factory turns the XML context into an IDE Context, which
 * the page uses to list the project's possible action targets in a combo box. It hides the form
 * name field for non-HTML namespaces. activate and deactivate map the name, action, method and
 * enctype attributes between the element and the panel.
 */
package oracle.jdevimpl.webapp.xeditor.creators.html;

import java.awt.Component;
import java.util.List;

import javax.swing.DefaultComboBoxModel;

import oracle.bali.xml.dom.position.DomPosition;
import oracle.bali.xml.gui.jdev.JDevXmlContext;
import oracle.bali.xml.metadata.XmlKey;
import oracle.bali.xml.model.XmlContext;
import oracle.bali.xml.util.AttributeValueItem;
import oracle.bali.xml.util.DefaultAttributeValueItem;
import oracle.ide.Context;
import oracle.jdeveloper.palette.wizard.FormPanel;
import oracle.jdevimpl.webapp.common.html.HtmlUtils;
import oracle.jdevimpl.webapp.html.HtmlArb;
import oracle.jdevimpl.webapp.model.content.NamespaceManager;
import oracle.jdevimpl.webapp.xeditor.creators.WebAppWizardPage;
import oracle.jdevimpl.webapp.xeditor.creators.WebAppWizardPageFactoryAdapter;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class FormWebAppWizardPageFactory 
  extends WebAppWizardPageFactoryAdapter {

  public FormWebAppWizardPageFactory() {
    super();
  }
  
  public WebAppWizardPage createWebAppWizardPage(XmlContext xmlContext, 
                                                 XmlKey xmlElementKey, 
                                                 Node aTemplateNode,
                                                 DomPosition insertPosition,
                                                 boolean isCreating) {
    // The cast requires the caller's context to be a JDevXmlContext, or a ClassCastException is
    // thrown.
    Context ctxt = JDevXmlContext.createContext((JDevXmlContext)xmlContext);    
    return new FormWebAppWizardPage(xmlContext, 
                                    ctxt, 
                                    new FormPanel(ctxt), 
                                    (Element)aTemplateNode);    
  }

  public String[] getRequestedPages()
  {
    return new String[]{"ADDITIONAL"};
  }
  
  private static final class FormWebAppWizardPage 
    extends HtmlBaseWebAppWizardPage
  {
    private FormPanel _mFormPanel;
    private DefaultComboBoxModel _mActionsModel;
    
    public FormWebAppWizardPage(XmlContext xmlContext,
                                Context context, 
                                FormPanel formPanel, 
                                Element element) 
    {
      
      // The XML context is not handed to the base page, so the base context stays null here. As a
      // result isValid accepts every value and enforceValidation returns true for this page.
      super(new ContainingPanel(formPanel, "f1_htmleditform_html"),
            element,
            HtmlArb.getString(265));
      _mFormPanel = formPanel;

      // conditional list of items
      boolean isHtml = 
        NamespaceManager.getInstance().isHtmlNamespace(element.getNamespaceURI(), 
                                                       xmlContext.getGrammarProvider());
      List l = HtmlUtils.getPossibleActionTargets(context, context.getProject(), isHtml);
      String[] items = new String[l.size()];
      // An item whose selectValue throws leaves a null slot in the array. The combo then shows an
      // empty entry there rather than failing the page.
      for(int i=0; i<l.size(); i++) {
        AttributeValueItem ia = (AttributeValueItem)l.get(i);
        try {
          items[i] = ia.selectValue();
        }
        catch(Exception ignored) {
        }
      }
      _mActionsModel = new DefaultComboBoxModel(items);
      // Selects the shared none item, which has empty text and a null selected value. A
      // DefaultComboBoxModel allows selecting an object that is not one of its items.
      _mActionsModel.setSelectedItem(_noneItem);
      _mFormPanel.setActionsModel(_mActionsModel);
      
      // if this is jsp mode, set the form name to not visible
      if(!isHtml) {
        _mFormPanel.showFormName(false);
      }
      
    }

    public void activate() {
      _mFormPanel.setFormName(getAttributeValue("name"));
      _mFormPanel.setAction(getAttributeValue("action"));
      _mFormPanel.setMethod(getAttributeValue("method"));
      _mFormPanel.setEnctype(getAttributeValue("enctype"));
    }

    
    public Component getInitialFocus() {
      return _mFormPanel.getInitialFocus();
    }
    
    public void deactivate() {
      setAttributeValue("name", _mFormPanel.getName());
      setAttributeValue("action", _mFormPanel.getAction());
      setAttributeValue("method", _mFormPanel.getMethod());
      setAttributeValue("enctype", _mFormPanel.getEncType());
    }
    
    /**
     * One instance is shared by all form pages and is used only as the initial combo selection.
     */
    private static AttributeValueItem _noneItem = 
      DefaultAttributeValueItem.createItemWithNullSelectedValue("", null);
  }
}
