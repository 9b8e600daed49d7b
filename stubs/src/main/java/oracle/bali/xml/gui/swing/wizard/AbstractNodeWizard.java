// Stand-in for the IDE's wizard that creates or customizes a node of an XML model: it keeps the
// context, key, position and node it works on and runs its pages in a wizard dialog.
package oracle.bali.xml.gui.swing.wizard;

import java.awt.Frame;
import java.awt.GraphicsEnvironment;

import oracle.bali.ewt.wizard.BaseWizard;
import oracle.bali.ewt.wizard.Wizard;
import oracle.bali.ewt.wizard.WizardDialog;
import oracle.bali.xml.dom.position.DomPosition;
import oracle.bali.xml.metadata.XmlKey;
import oracle.bali.xml.model.XmlContext;
import oracle.bali.xml.model.XmlModel;
import oracle.bali.xml.util.NodeCreator;
import oracle.bali.xml.util.NodeCustomizer;

import org.w3c.dom.Document;
import org.w3c.dom.Node;

public abstract class AbstractNodeWizard implements NodeCreator, NodeCustomizer
{
  protected AbstractNodeWizard()
  {
  }

  /**
   * How many node wizard dialogs are showing now.
   */
  public static int getDialogRunning()
  {
    return _sDialogRunning;
  }

  /**
   * The new node (the prototype, or a new element of the key), once the wizard finished; null
   * when it was cancelled.
   */
  public Node createNode(XmlContext context, XmlKey key, DomPosition position, Node prototypeNode)
  {
    Node node = prototypeNode;
    if (node == null && context != null && context.getModel() != null && key != null)
    {
      XmlModel model = context.getModel();
      model.acquireReadLock();
      try
      {
        Document doc = model.getDocument();
        if (doc != null)
          node = doc.createElementNS(key.getTargetNamespace(), key.getLocalName());
      }
      finally
      {
        model.releaseReadLock();
      }
    }
    _set(context, key, position, node, true);
    return runWizard(true) ? _node : null;
  }

  public boolean isNodeCustomizable(XmlContext context, Node node, XmlKey key)
  {
    return node != null;
  }

  public boolean customizeNode(XmlContext context, Node node, XmlKey key)
  {
    _set(context, key, null, node, false);
    return runWizard(false);
  }

  public XmlContext getContext()
  {
    return _context;
  }

  public XmlKey getXmlKey()
  {
    return _key;
  }

  public Node getNode()
  {
    return _node;
  }

  public DomPosition getDomPosition()
  {
    return _position;
  }

  public boolean isCreation()
  {
    return _creation;
  }

  public String getWizardTitle()
  {
    String title = _provider == null ? null : _provider.getWizardTitle();
    if (title == null && _key != null)
      title = _key.getLocalName();
    return title;
  }

  public NodeWizardPageProvider getWizardPageProvider()
  {
    return _provider;
  }

  protected DefaultNodeWizardPageProvider createPageProvider()
  {
    return new DefaultNodeWizardPageProvider();
  }

  protected BaseWizard createWizard(boolean create)
  {
    return new Wizard();
  }

  protected WizardDialog createDialog(BaseWizard wizard, Frame parentFrame)
  {
    return new WizardDialog(wizard, parentFrame);
  }

  /**
   * Makes the pages, then shows them in a wizard dialog (without a display the pages are finished
   * at once); true when the wizard finished.
   */
  protected boolean runWizard(boolean create)
  {
    DefaultNodeWizardPageProvider provider = createPageProvider();
    _provider = provider;
    provider.initializePages();
    BaseWizard wizard = createWizard(create);
    for (int i = 0; i < provider.getWizardPageCount(); i++)
    {
      if (provider.getWizardPage(i) != null)
      {
        // The provider validates each of its pages before the wizard leaves or finishes it.
        provider.getWizardPage(i).addWizardValidateListener(provider);
        wizard.addPage(provider.getWizardPage(i));
      }
    }
    if (GraphicsEnvironment.isHeadless() || provider.getWizardPageCount() == 0)
      return provider.doFinish(wizard);
    WizardDialog dialog = createDialog(wizard, null);
    dialog.setWizardTitle(getWizardTitle());
    synchronized (AbstractNodeWizard.class)
    {
      _sDialogRunning++;
    }
    try
    {
      return dialog.runDialog();
    }
    finally
    {
      synchronized (AbstractNodeWizard.class)
      {
        _sDialogRunning--;
      }
      wizard.dispose();
    }
  }

  private void _set(XmlContext context, XmlKey key, DomPosition position, Node node,
                    boolean creation)
  {
    _context = context;
    _key = key;
    _position = position;
    _node = node;
    _creation = creation;
  }

  private XmlContext _context;
  private XmlKey _key;
  private DomPosition _position;
  private Node _node;
  private boolean _creation;
  private DefaultNodeWizardPageProvider _provider;
  private static int _sDialogRunning;
}
