/*
 * Creates or edits an XML element by running a wizard whose pages the subclass supplies.
 * createNode builds a new element under the model's read lock and lets the model initialize it. It
 * then runs invoke and, on success, adjusts namespace prefixes through configureProject;
 * customizeNode runs invoke on an existing node instead. Both calls store the node, context, key
 * and position in fields that subclass pages read through the protected getters, so these always
 * reflect the latest call. invoke builds a new Namespace with the context and legacy parameters,
 * gets steps from addWizardPages, and calls doFinish only when the dialog is confirmed.
 */
package oracle.jdevimpl.webapp.wizards;

import java.io.File;

import oracle.bali.xml.dom.position.DomPosition;
import oracle.bali.xml.gui.jdev.JDevXmlContext;
import oracle.bali.xml.metadata.XmlKey;
import oracle.bali.xml.model.XmlContext;
import oracle.bali.xml.model.XmlModel;
import oracle.bali.xml.util.NodeCreator;
import oracle.bali.xml.util.NodeCustomizer;
import oracle.ide.Context;
import oracle.ide.Ide;
import oracle.ide.model.Project;
import oracle.ide.net.URLFileSystem;
import oracle.ide.util.Namespace;
import oracle.ide.wizard.FSM;
import oracle.ide.wizard.FSMBuilder;
import oracle.ide.wizard.FSMInvalidException;
import oracle.ide.wizard.FSMWizard;
import oracle.ide.wizard.Step;
import oracle.ide.wizard.Wizard;
import oracle.javatools.util.ModelUtil;
import oracle.jdeveloper.model.J2eeSettings;
import oracle.jdevimpl.webapp.model.content.NamespaceManager;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public abstract class  AbstractWebAppNodeWizard extends AbstractWebAppWizard implements NodeCreator, NodeCustomizer
{
  // ---------------------------  Private Variables ---------------------------- 
  private Node _node;
  private XmlContext _context;
  private XmlKey _key;
  private DomPosition _position;
  /**
   * True during createNode and false during customizeNode, so pages can tell a new element from an
   * edit.
   */
  private boolean _isCreating;
  /**
   * Subclasses set these two flags before invoke runs, so that FSMWizard knows whether their steps
   * include welcome and finish pages.
   */
  protected boolean _hasWelcomePage;
  protected boolean _hasFinishPage;
  
  public static final String CONTEXT_KEY = "Context";

  public Node createNode( oracle.bali.xml.model.XmlContext context,
                          XmlKey key,
                          DomPosition position, 
                          Node prototypeNode)
  {
    // Reset the state for the new node
    _node = null;
    _context = context;
    _key = key;
    _position = position;
    Node createdNode = null;
    Node element = null;

    // Get the model
    XmlModel model = context.getModel();
    // The element is created under a read lock on the model, which is released in the finally
    // block even if creation throws.
    model.acquireReadLock();
    try
    {
      // Create the element node.
      element = model.getDocument().createElementNS(key.getTargetNamespace(), key.getLocalName());
    } finally
    {
      model.releaseReadLock();
    }

    // Call the XmlModel to have it initialize the node
    if (model.initializeNewNode(element, key))
    {
      // The element is kept only if the model accepts it; otherwise null is returned and no wizard
      // is shown.
      createdNode = element;
    }

    // Let the wizard set the values on the node.
    if (createdNode != null)
    {
      _node = createdNode;
      _isCreating = true;
      
      // invoke user page
      if (invoke(JDevXmlContext.createContext((JDevXmlContext)context)))
      {
        // Prefixes are adjusted only after the user confirms the wizard.
        configureProject(context, key, position, prototypeNode, createdNode);
      } else {
        // A cancelled wizard discards the element, so the caller receives null.
        createdNode = null;
      }
    }

    return createdNode;
  }

  public boolean isNodeCustomizable(oracle.bali.xml.model.XmlContext context, Node n, XmlKey key)
  {
    // Every node is reported as customizable, whatever its context or key.
    return true;
  }

  public boolean customizeNode(oracle.bali.xml.model.XmlContext context, Node n, XmlKey key)
  {
    _node = n;
    _context = context;
    _key = key;
    // An existing node has no insertion position, so getters see a null position.
    _position = null;
    _isCreating = false;
    return invoke(JDevXmlContext.createContext((JDevXmlContext)context));
  }
  
  /**
   * Invokes the wizard.
   * @param context  The context in which the wizard is invoked.
   */
  public final boolean invoke(Context context) {
    // The HTML root directory of this project is created with mkdirs if it is absent, before any
    // page runs.
    Project project = context.getProject();
    
    // If it doesn't already exist, make sure the web root directory
    // exists.  If it doesn't exist, forcefully create it.
    new File(URLFileSystem.getPlatformPathName(J2eeSettings.getInstance(project).getHtmlRootDirectory())).mkdirs();
      
    Namespace ns = new Namespace();
    ns.put(CONTEXT_KEY, context);
 
    // The legacy parameters are stored as name/value pairs so that getParam and setParam can find
    // them later.
    String[] params = getLegacyParams(context);    
    ns.put(INVOKE_PARMS_KEY, params);
     
    FSMBuilder fsmBuilder = new FSMBuilder();
    
    // Let the sub-class add wizard pages.
    addWizardPages(fsmBuilder, ns);
    // If the builder reports an invalid state machine, fsm stays null and invoke returns false
    // without a dialog.
    FSM fsm = null;
    try {
      fsm = fsmBuilder.getFSM();
    }
    catch(FSMInvalidException fsmie) {
      // Do nothing.
    }
    
    if (fsm != null) {
      FSMWizard fsmWizard = new FSMWizard(fsm, ns);
      
      // Configure the wizard to not show any wizard logo
      fsmWizard.setLogoImage(null);
      fsmWizard.setWizardTitle(getTitle());
      fsmWizard.setShowStepNumber(true);
      fsmWizard.setWelcomePageAdded(_hasWelcomePage);
      fsmWizard.setFinishPageAdded(_hasFinishPage);
      fsmWizard.setRoadmapVisible(true);
      fsmWizard.setDefaultWizardSize(1);
      
      // runDialog returns true only on confirmation; doFinish then gets the same namespace the
      // pages filled.
      if (fsmWizard.getDialog(Ide.getMainWindow()).runDialog()) {
        // Let the sub-class process the results, if necessary
        doFinish(ns);
        
        return true;
      }
    }
    
    return false;
  }

  protected void configureProject(XmlContext context, XmlKey key, DomPosition position, Node prototypeNode,
                                   Node createdNode)
  {
    // Prefixes are fixed against the document root only when the key's namespace is not an HTML
    // namespace.
    if (!NamespaceManager.getInstance().isHtmlNamespace(key.getNamespace(), context.getGrammarProvider()))
    {
      XmlModel xmlModel = context.getModel();
      Element rootElement = xmlModel.getDocument().getDocumentElement();
      xmlModel.fixPrefixes(rootElement, createdNode, null);
    }
  }

  protected boolean isCreating()
  {
    return _isCreating;
  }

  protected Node getNode()
  {
    return _node;
  }

  protected XmlKey getXmlKey()
  {
    return _key;
  }

  protected XmlContext getXmlContext()
  {
    return _context;
  }

  protected abstract void addWizardPages(FSMBuilder fsmBuilder, 
                                         Namespace  namespace);

  protected Step createStep(String helpId,
                            String pageTitle,
                            Class  pageClass) {
    return createStep(helpId, pageTitle, null, null, pageClass);
  }

  protected Step createStep(String helpId,
                            String pageTitle,
                            Class[] constructorParams,
                            Object[] constructorParamValues,
                            Class  pageClass) {
    Step step;
    
    // The argument-taking Step constructor is used only when both arrays are given; if either is
    // null, the no-argument form is used, as in the three-argument overload.
    if ((constructorParams != null) && (constructorParamValues != null)) {
      step = new Step(pageClass, constructorParams, constructorParamValues);
    }
    else {
      step = new Step(pageClass);
    }
    
    // An empty or null help id or title leaves that property of the step unset.
    if (ModelUtil.hasLength(helpId)) {
      step.setHelpID(helpId);
    }
    
    if (ModelUtil.hasLength(pageTitle)) {    
      step.setPageTitle(pageTitle);
    }
    
    return step;
  }
}
