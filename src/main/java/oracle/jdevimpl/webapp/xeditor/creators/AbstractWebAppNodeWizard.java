package oracle.jdevimpl.webapp.xeditor.creators;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.util.ArrayList;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.JButton;

import oracle.bali.ewt.elaf.EWTWizardUI;
import oracle.bali.ewt.event.Cancelable;
import oracle.bali.ewt.wizard.BaseWizard;
import oracle.bali.ewt.wizard.Wizard;
import oracle.bali.ewt.wizard.WizardAdapter;
import oracle.bali.ewt.wizard.WizardDialog;
import oracle.bali.ewt.wizard.WizardEvent;
import oracle.bali.ewt.wizard.WizardPage;
import oracle.bali.share.nls.StringUtils;
import oracle.bali.xml.dom.position.DomPosition;
import oracle.bali.xml.dom.util.DomUtils;
import oracle.bali.xml.grammar.QualifiedName;
import oracle.bali.xml.gui.swing.wizard.DefaultNodeWizard;
import oracle.bali.xml.gui.swing.wizard.DefaultNodeWizardPageProvider;
import oracle.bali.xml.gui.swing.wizard.NodeWizardPageProvider;
import oracle.bali.xml.metadata.XmlKey;
import oracle.bali.xml.model.XmlContext;
import oracle.bali.xml.model.XmlModel;
import oracle.bali.xml.share.FastMessageFormat;
import oracle.javatools.util.ModelUtil;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * The default wizard for nodes contributed by the web application 
 * component. This wizard adds support for pages extending {@link 
 * oracle.jdevimpl.webapp.xeditor.creators.WebAppWizardPage}.
 *
 * Subclasses must implement the getWebAppWizardPageFactoryList(..) method
 * that is used to select the created wizard pages.
  */
public abstract class AbstractWebAppNodeWizard extends DefaultNodeWizard
{
  /**
   * Returns the title to use for the wizard dialog. Either NODE_WIZARD.CREATE_TITLE_FORMAT
   * or NODE_WIZARD.TITLE_FORMAT can be overridden in the Bundle.properties file to
   * customize the title for the node.
   *
   * @param isCreating true if the node is created, false if edited.
   */
  protected String getWizardTitle(boolean isCreating)
  {
    // The display name comes from the model's metadata resolver for the current node and fills the
    // single argument of the translated title format.
    String name = getContext().getModel().getXmlMetadataResolver().
                                   getShortDisplayName(getNode());
    String titleFormatKey = isCreating ? "NODE_WIZARD.CREATE_TITLE_FORMAT" :
                                         "NODE_WIZARD.TITLE_FORMAT";
    String titleFormat = getContext().getTranslatedString(titleFormatKey);
    return FastMessageFormat.formatMessage(titleFormat, name);
  }

  /**
   * Wrapper that creates  a node if there are no wizard pages for this node, 
   * invoking the protected configureProject(..) after the node is created.
   * 
   * @param context The xml context.
   * @param childKey The xml key.
   * @param position The insert position if inserting the node.
   * @param prototypeNode the prototype node used to initialize the node, or null.
   */
  public final Node createNode( XmlContext context,
                                XmlKey childKey,
                                DomPosition position,
                                Node prototypeNode )
  {
    Node createdNode;
    // If there are no pages, there is no UI.  Use the model to generate the 
    // template for the node, then process the model changes after the node 
    // is inserted.
    WebAppWizardPageFactory[] webAppWizardPageFactoryList = 
                                getWebAppWizardPageFactoryList(context, childKey, true);
    // An empty factory list means this wizard shows no custom page, so a node without any UI may
    // be built directly from the model.
    if (webAppWizardPageFactoryList.length == 0)
    {
      XmlModel model = context.getModel();
      Node element;
      if (prototypeNode != null)
      {
          // The prototype is used as is, with no copy, so model initialization below acts on the
          // caller's node.
          element = prototypeNode;
      }
      else
      {
        // The lock is released in the finally block, so a failing createElementNS never leaves the
        // model locked.
        model.acquireReadLock();
        try
        {
          // This must be done under a read-lock since a concurrent change
          // delivered could cause the child element to be unstable.
          element = model.getDocument().
                          createElementNS(childKey.getTargetNamespace(),
                                          childKey.getLocalName());
        }
        finally 
        {
          model.releaseReadLock();
        }
      }

      // Set the default values for the new node.
      if (model.initializeNewNode(element, childKey) == true)
      {
        createdNode = element;
      }
      else
      {
        // When the model declines to initialize the node, creation falls back to the default node
        // wizard path.
        createdNode = super.createNode(context, childKey, position, prototypeNode);
      }
    }
    else
    {
      createdNode = super.createNode(context, childKey, position, prototypeNode);
    }

    // A null result, for example a cancelled wizard, skips project configuration and attribute
    // setup.
    if (createdNode != null)
    {
      // Project configuration runs before the qualified-name attribute is set, so subclasses see
      // the node without that attribute.
      configureProject(context, childKey, position, prototypeNode, createdNode);
      // If the node is an element and its qualified name defines an attribute
      // in the descriptor, then set this attribute on the newly created element.
      if ((childKey.getNodeType() == Node.ELEMENT_NODE))
      {
        QualifiedName lastQName = childKey.getElementQName();
        String attrName = lastQName.getAttributeName();
        String attrValue = lastQName.getAttributeValue();
        // The attribute is set only when the qualified name carries both a name and a value, so a
        // name with a null value adds nothing.
        if (attrName != null && attrValue != null)
        {
          String attrNs = lastQName.getAttributeNamespace();
          // The cast is safe here only because the key's node type was checked to be ELEMENT_NODE.
          DomUtils.setAttribute(((Element)createdNode), attrNs, attrName, attrValue);
        }
      }
    }

    return createdNode;
  }

  // Creates the wizard dialog, sized from the wizard pages.
  protected final WizardDialog createDialog(final BaseWizard wizard,
                                     final Frame parentFrame)
  {
      // Only oracle.bali.ewt.wizard.Wizard instances get the custom sizing and title; other
      // wizards use the superclass dialog.
      if ( wizard instanceof oracle.bali.ewt.wizard.Wizard ) {
          return new WizardDialog(wizard, parentFrame) {
                public Dimension getPreferredSize()  {
                    // The preferred size is a fixed initial size, not the page-derived size
                    // computed in _getPrefSize.
                    return _getInitialSize( wizard );
                  }
                public void setTitle( String title ) {
                    // When neither the common nor the additional page is requested,
                    // use the wizard title.
                    if (m_RequestedPages.length == 0)
                    {
                        // m_RequestedPages is filled in initializePages, so this assumes pages
                        // were initialized before the dialog title is set.
                        title = getWizardTitle();
                    }
                    super.setTitle( title );
                } // end setTitle( String )
              } ; // end dialog class 
          } // end if this is an oracle.bali.ewt.wizard.Wizard object 
        
      // Since we're not an oracle.bali.ewt.wizard.Wizard object, we should just call
      // the superclass for assistance
      return super.createDialog(wizard, parentFrame);
    } // end createDialog(...)
   
  /** 
   *  Helper method that computes a preferred size from the largest page
   *  content, plus room for the wizard's buttons and header.
   */ 
  private Dimension _getPrefSize( BaseWizard wizard ) {
      int i;
      Dimension d = new Dimension();
      // The result is the largest width and the largest height taken separately across all pages,
      // which may come from different pages.
      for( i=0; i<wizard.getPageCount(); i++ ) {
          Dimension pageSize = wizard.getPageAt( i ).
                                    getContent().
                                        getPreferredSize();
          if (pageSize.width > d.width)
              d.width = pageSize.width;
          if (pageSize.height > d.height)
               d.height = pageSize.height;
      } // end for( i )
      // Now, we want to adjust this by the sizes of the 
      // buttons at the bottom and the bar at the top.
      d.height+=90;
      // Example: pages of 400x300 and 500x200 give 500x300, then 525x390 after the padding.
      d.width+=25;
      return (d);
  } // end _getPrefSize()
    
  /**
   *  Helper method to get the initial size of the window.
   * 
   *  This will return a size of either 800x600 or 640x480 depending on the
   *  large wizard property set by each page in the wizard.
   * 
   *  @param wizard The wizard object to be displayed.
   */ 
  protected Dimension _getInitialSize( BaseWizard wizard ) 
  {
      Dimension d= new Dimension();
      boolean isLarge = false;

      // One large page is enough to make the whole wizard 800x600; pages that are not
      // WebAppWizardPage never affect the size.
      for( int i=0; i<wizard.getPageCount(); i++ ) 
      {
        final WizardPage wp = wizard.getPageAt( i );

        if (wp instanceof WebAppWizardPage)
        {
            WebAppWizardPage wwp = (WebAppWizardPage)wp;
            if (wwp.isLargeWizardSize())
            {
                isLarge = true;
            }
        }
      } // end for( i )

    if (isLarge)
    {
        d = new Dimension(800, 600);
    }
    else
    {
        d = new Dimension(640, 480);
    }
    return (d);
  } // end _getInitialSize()

  /**
   * Create the wizard.
   *
   * @param create true if the wizard is for a new node, false if editting
   * an existing node.
   */
  protected final BaseWizard createWizard(boolean create)
  {
      BaseWizard baseWizard;
      // Use "OK" instead of "Finish" when neither the common nor the
      // additional page is requested.
      if (m_RequestedPages.length == 0)
      {
        baseWizard = new oracle.bali.ewt.wizard.Wizard()
        {
          /**
           * Calling hideButtons into the super's addNotify was insufficient;
           * wizard has not yet created and laid out buttons when called earlier.
           */
          public void addNotify()
          {
            // Buttons exist only after super.addNotify, so the search for them must follow it.
            super.addNotify();

            // First get the text on the 'Prev' and 'Next' buttons
            EWTWizardUI wizardUI = (EWTWizardUI)ui;
            // Button captions are read through the wizard UI and the JEWT bundle so that the match
            // follows the current locale's Prev/Next text.
            ResourceBundle wizardBundle = 
            ResourceBundle.getBundle("oracle.bali.ewt.resource.JEWTBundle",
                                     Locale.getDefault());
            String prevTItle =
                StringUtils.stripMnemonic(wizardUI.getPreviousString(this,
                                          wizardBundle.getString("WIZARD.PREV")));
            String nextTItle =
              StringUtils.stripMnemonic(wizardUI.getNextString(this, 
                                  wizardBundle.getString("WIZARD.NEXT")));

            // Hide the previous and next buttons.
            hideButtons(prevTItle, nextTItle, this);
          }

          // Override the finish action for the OK button
          protected void doFinish()
          {
            NodeWizardPageProvider npp = getWizardPageProvider();
            // The cast holds because createPageProvider always returns a
            // DefaultNodeWizardPageProvider subclass.
            boolean doFinishOk =
                ((DefaultNodeWizardPageProvider)npp).doFinish(this);
            // If any page refuses to finish, the wizard stays open.
            if (doFinishOk)
            {
              super.doFinish();
            }
          }
        };
        baseWizard.setFinishText("OK");
      }
      else
      {
        baseWizard = super.createWizard( create );
      }
      WizardAdapter wizardAdapter = new WizardAdapter()
          {
            // Pages are activated on selection; deactivation happens in wizardValidatePage or at
            // finish.
            public void wizardSelectionChanged(WizardEvent wizardEvent)
            {
              WizardPage wizardPage = wizardEvent.getPage();
              if (wizardPage instanceof WebAppWizardPage)
              {
                WebAppWizardPage wwp = (WebAppWizardPage)wizardPage;
                wwp.activate();
              }
            }

            public void wizardFinished(WizardEvent wizardEvent)
            {
              NodeWizardPageProvider provider = getWizardPageProvider();
              int count = provider.getWizardPageCount();
              // Every custom page gets handleFinished, not only the selected one; getWizardPage
              // builds a page lazily if it was never shown.
              for (int i = 0; i < count; i++)
              {
                WizardPage wPage = provider.getWizardPage(i);
                if (wPage instanceof WebAppWizardPage)
                {
                  WebAppWizardPage webAppWizardPage = (WebAppWizardPage)wPage;
                  webAppWizardPage.handleFinished(wizardEvent);
                }
              }
            }
          };
      baseWizard.addWizardListener(wizardAdapter);
      return baseWizard;
  } // end createWizard( boolean )

  /*
   * Recurses the containers to find the prev and next buttons and hides
   * them.  This method is used to hide the navigation buttons if the 
   * dialog contains no common/advanced pages.
   */
  private void hideButtons( String prevTItle,
                                   String nextTItle,
                                   Container container)
  {
    // Walk through the buttons under the root container finding the prev/next
    // buttons.
    Component[] components = container.getComponents();
    // Buttons are matched by caption, so any other button with the same text as Prev or Next is
    // hidden too.
    for (int i = 0; i < components.length; i++) 
    { 
      Component component = components[i];

      if (component instanceof JButton)
      {
        String buttonTitle = ((JButton)component).getText();
        if (ModelUtil.areEqual(buttonTitle, prevTItle) ||
            ModelUtil.areEqual(buttonTitle, nextTItle))
        {
          component.setVisible(false);
        }
      }
      else if (component instanceof Container)
      {
        // Recursion stops at JButton, so a container nested inside a button is not searched.
        hideButtons(prevTItle, nextTItle, (Container)component);
      }
    }
  }

  /**
   * Creates the wizard page provider.
   */
  protected final DefaultNodeWizardPageProvider createPageProvider()
  {
    return new WebAppNodeWizardPageProvider();
  }

  // A private subclass of the default provider to manage the 
  // layout and selection of the wizard pages.
  private final class WebAppNodeWizardPageProvider extends DefaultNodeWizardPageProvider
  {
    public String getWizardTitle()
    {
      return AbstractWebAppNodeWizard.this.getWizardTitle(isCreation());
    }

    public int getWizardPageCount()
    {
      // With no pages requested, only the custom pages count and the common and advanced pages are
      // left out.
      if (m_RequestedPages.length == 0)
      {
        return m_WebAppWizardPageFactoryList.length;
      }
      else
      {
        return m_WebAppWizardPageFactoryList.length + super.getWizardPageCount();
      }
    }

    public WizardPage getWizardPage(int i)
    {
      // Custom pages come first; higher indexes map to the default provider's pages, shifted down
      // by the number of factories.
      if (i < m_WebAppWizardPageFactoryList.length)
      {
        WebAppWizardPage createdWizardPage = m_CreatedWebAppWizardPages[i];
        if (createdWizardPage == null)
        {
          // Pages are created once on first request and cached, so every later lookup returns the
          // same instance.
          createdWizardPage = m_WebAppWizardPageFactoryList[i].createWebAppWizardPage(getContext(),
                                                                                 getXmlKey(),
                                                                                 getNode(),
                                                                                 getDomPosition(),
                                                                                 isCreation());
          m_CreatedWebAppWizardPages[i] = createdWizardPage;
          // if there is only 1 page in the whole wizard, activate it it won't
          // be activated by the wizard.
          boolean singlePage = (getWizardPageCount() == 1);
          if (singlePage)
          {
            createdWizardPage.activate();
          }
        }
        return createdWizardPage;
      }
      else
      {
        final int pos = i - m_WebAppWizardPageFactoryList.length;
        return super.getWizardPage(pos);
      }
    }

    protected boolean showCommonPage()
    {
      for (int i = 0; i < m_RequestedPages.length; i++)
      {
        // Matching uses equals, so factories must return these exact constant strings.
        if (m_RequestedPages[i].equals(WebAppWizardPageFactory.COMMON_ATTRIBUTES_PAGE))
        {
          return true;
        }
      }
      return false;
    }

    protected boolean showAdvancedPage()
    {
      for (int i = 0; i < m_RequestedPages.length; i++)
      {
        if (m_RequestedPages[i].equals(WebAppWizardPageFactory.ADDITIONAL_ATTRIBUTES_PAGE))
        {
          return true;
        }
      }
      return false;
    }

    protected void initializePages()
    {
      m_WebAppWizardPageFactoryList = getWebAppWizardPageFactoryList(getContext(),
                                                                     getXmlKey(),
                                                                     isCreation());
      if (m_WebAppWizardPageFactoryList.length == 0)
      {
        // When there are no custom pages, both default pages are shown, so the wizard is never
        // empty.
        m_RequestedPages = WebAppWizardPageFactory.ALL_PAGES_REQUESTED;
      }
      else
      {
        ArrayList requestedPageList = new ArrayList();
        for (int i = 0; i < m_WebAppWizardPageFactoryList.length; i++)
        {
          String[] requestedPages = m_WebAppWizardPageFactoryList[i].getRequestedPages();
          for (int n = 0; n < requestedPages.length; n++)
          {
            String requestedPage = requestedPages[n];
            // Requested pages from all factories are merged without duplicates, keeping the order
            // in which each first appears.
            if (!requestedPageList.contains(requestedPage))
            {
              requestedPageList.add(requestedPage);
            }
          }
        }
        m_RequestedPages = (String[])requestedPageList.toArray(new String[requestedPageList.size()]);
      }
      // The cache must be sized after the factory list is set, and both must exist before
      // super.initializePages, which may ask for pages.
      m_CreatedWebAppWizardPages = new WebAppWizardPage[m_WebAppWizardPageFactoryList.length];
      super.initializePages();
    }

    public void wizardValidatePage(WizardEvent wizardEvent)
    {
      WizardPage wizardPage = wizardEvent.getPage();
      if (wizardPage instanceof WebAppWizardPage)
      {
        WebAppWizardPage webAppWizardPage = (WebAppWizardPage)wizardPage;
        webAppWizardPage.validate(wizardEvent);
        // The page stays active when validation cancels the event, so the user remains on it.
        if (!((Cancelable)wizardEvent).isCancelled())
        {
          webAppWizardPage.deactivate();
        }
      }
      else
      {
        super.wizardValidatePage(wizardEvent);
      }
    }

    /**
     * Finish the pages with the controller.
     * @return true if the finish is continue
     */
    public boolean doFinish(BaseWizard wizard)
    {
      WizardPage selectedWizardPage = wizard.getSelectedPage();
      if (selectedWizardPage instanceof WebAppWizardPage)
      {
        WebAppWizardPage selectedWebAppWizardPage = (WebAppWizardPage)selectedWizardPage;
        selectedWebAppWizardPage.deactivate();
      }
      // Custom pages are finished in reverse order, and the first refusal stops the rest and the
      // default finish.
      for (int i = m_WebAppWizardPageFactoryList.length - 1; i >= 0; i--)
      {
        // The cast holds because indexes below the factory count always map to custom pages.
        WebAppWizardPage wPage = (WebAppWizardPage)getWizardPage(i);
        boolean continueFinish = wPage.doFinish(wizard);
        if (!continueFinish)
        {
          return false;
        }
      }
      return super.doFinish(wizard);
    }

    public boolean doFinish()
    {
      // Validate and finish the first page if it is a WebAppWizardPage.
      WizardPage selectedWizardPage = getWizardPage(0);
      if (selectedWizardPage instanceof WebAppWizardPage)
      {
        WebAppWizardPage selectedWebAppWizardPage =
            (WebAppWizardPage)selectedWizardPage;
        // 2000 is the validate page event id.
        CancelableWizardEvent validateWizardEvent =
          new CancelableWizardEvent(this,
                                    2000,
                                    selectedWebAppWizardPage);
        selectedWebAppWizardPage.validate(validateWizardEvent);
        if (validateWizardEvent.isCancelled())
        {
          return false;
        }
        else
        {
          // Not canceled, clean up and fire "do finish" events.
          selectedWebAppWizardPage.deactivate();
          selectedWebAppWizardPage.handleFinished(validateWizardEvent);
          // handleFinished may cancel the same event, so cancellation is checked again after it.
          if (validateWizardEvent.isCancelled())
          {
            // If page denies the finish while processing
            // wizard's "do finish" events.
            return false;
          }
        }
      }
      return super.doFinish();
    }

    private WebAppWizardPageFactory[] m_WebAppWizardPageFactoryList;
    private WebAppWizardPage[] m_CreatedWebAppWizardPages;
  }

  /**
   * Shared by the dialog, the wizard and the provider; it is null until the provider's
   * initializePages runs.
   */
  private String[] m_RequestedPages;

  /**
   * Configures the project after the node is created. This allows for
   * special case configuration of the node.
   * 
   * @param context The xml context.
   * @param childKey The xml key.
   * @param position The destination node position.
   * @param prototypeNode the prototype node used to initialize the node, or null.
   * @param createdNode is the node finally created.
   */
  protected abstract void configureProject(XmlContext context,
                                           XmlKey childKey,
                                           DomPosition position,
                                           Node prototypeNode,
                                           Node createdNode);

  /**
   * Implement this method to return the custom wizard page factories for
   * the parent/child schema pairing.
   */
  protected abstract WebAppWizardPageFactory[] getWebAppWizardPageFactoryList( XmlContext context,
                                        XmlKey childKey,
                                        boolean create );

  // Wizard event that can be cancelled; a cancelled event
  // denies the finish process.
  private static class CancelableWizardEvent extends WizardEvent implements Cancelable
  {
    public CancelableWizardEvent(Object source, int id, WizardPage page)
    {
      super(source, id, page);
    }

    public boolean isCancelled()
    {
      return m_IsCancelled;
    }

    public void cancel()
    {
      m_IsCancelled = true;
    }

    /**
     * The flag only ever moves from false to true; nothing clears it.
     */
    private boolean m_IsCancelled = false;
  }
}
