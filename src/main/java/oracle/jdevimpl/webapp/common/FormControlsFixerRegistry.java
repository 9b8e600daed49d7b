package oracle.jdevimpl.webapp.common;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import oracle.bali.xml.dom.position.DomPosition;
import oracle.bali.xml.dom.util.ArrayNodeList;
import oracle.bali.xml.metadata.ImmutableXmlKey;
import oracle.bali.xml.metadata.XmlKey;
import oracle.bali.xml.model.AbstractModel;
import oracle.bali.xml.model.XmlModel;
import oracle.bali.xml.util.NodeCreator;
import oracle.bali.xml.util.XmlModelUtils;
import oracle.ide.Ide;
import oracle.ide.keyboard.KeyStrokeArb;
import oracle.ide.util.IdeUtil;
import oracle.javatools.dialogs.MessageDialog;
import oracle.jdevimpl.jsp.JspArb;
import oracle.jdevimpl.webapp.IdeHelper;
import oracle.jdevimpl.webapp.model.content.dom.util.CancelTransactionException;
import oracle.jdevimpl.webapp.model.content.dom.util.XmlDomUtils;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.traversal.NodeFilter;

/**
 * FormControlsFixerRegistry facilitates the automatic inclusion of
 * containing form elements around orphan form elements that are being added
 * to a target page.
 * <p>
 * Registration is performed by calling the registerCallback() method, passing in
 * your FormControlCallback implementation.
 * <p>
 * The logic for performing the tag insertion performs the following steps:
 * <ol>
 *   <li>each callback's overrideValidity() method is called, and if one
 *   returns true the form element insertion is not performed.</li>
 *   <li>if a callback's isValidContext() method returns true, then the
 *   callback's getFormElementKey() method is called and the returned key
 *   is saved.</li>
 *   <li>if the list of callbacks that are valid is not empty and the inserted
 *   nodes lack a form, then confirmation is sought to insert a form.  Depending
 *   on the state of the "Always take these actions" checkbox the user won't be
 *   prompted to generate a form element.</li>
 *   <li>the valid callbacks are ordered by their rank, highest first; if there
 *   is more than one, the user chooses which form element to generate.</li>
 *   <li>the selected form element key is used to create a new node, either
 *   through its creation wizard or directly in the current document, and the
 *   inserted nodes are appended as its children.</li>
 * </ol>
 */
public class FormControlsFixerRegistry
{
  /** the dialog help topic of the generate form element dialog */
  private static final String _SELECT_FORM_DIALOG_HELP_ID = "f1_selectformelement_html";
  /** the dialog ID used to store user preferences about prompting to add forms */
  private static final String _FORM_DIALOG_ID = "jdev.web-app-editor.confim.form";


  /**
   * The FormControlCallback allows adding form tags around orphan form elements.
   */
  public static abstract class FormControlsCallback
  {
    /** standard callback rank */
    public static final float NORMAL_RANK = 0.9F;

    /**
     * Callback performed to determine if this object knows how to deal with the
     * specified XmlModel at the supplied DomPosition.
     *
     * @param xm the XmlModel about to be inserted to
     * @param nodes the nodes about to be inserted to the XmlModel
     * @param location the position the one or more tags are about to be inserted at
     * @return a boolean value indicating whether or not the callback is willing to
     * be used in this context
     */
    public abstract boolean isValidContext(AbstractModel xm, NodeList nodes, DomPosition location);

    /**
     * Callback performed to allow or suppress automatic tag insertion. This method
     * allows for the bypassing of other callbacks to return true from
     * isValidContext() by returning true.
     *
     * @param xm the XmlModel about to be inserted to
     * @param nodes the tags about to be inserted to the XmlModel
     * @param location the position the one or more tags are about to be inserted at
     * @return a boolean value indicating whether or not the tag insertion should
     * be aborted
     */
    public boolean overrideValidity(AbstractModel xm, NodeList nodes, DomPosition location)
    {
      return false;
    }

    /**
     * Callback performed to determine the suitibility ranking of this object. This
     * method is only called if isValidContext() returns true for an object.
     * @param xm the XmlModel about to be inserted to
     * @return a floating point number indicating the rank of this callback if called
     * to deal with the current insertion context
     */
    public float getSuitibilityRank(AbstractModel xm)
    {
      return NORMAL_RANK;
    }

    /**
     * Callback performed to get the XmlKey to uniquely identify the
     * form element tag to generate and insert if the insertion may take
     * place.  This method is only called if the isValidContext() method
     * returned true for the currently about to be inserted tags.
     *
     * @param xm the XmlModel about to be inserted to
     * @return an XmlKey that the new node will be created with
     */
    public abstract XmlKey getFormElementKey(AbstractModel xm);

    /**
     * Callback performed to get a list of Element "form container"s that
     * are valid for this form element.  <code>null</code> is permitted
     * as an element of the list to represent the document root.
     *
     * @param xm the XmlModel to be inserted to
     * @param location the position the one or more JSF components are about to be inserted at
     * @return the List of Node objects that are possible form containers
     */
    public List<Node> getFormContainers(AbstractModel xm, DomPosition location)
    {
      return Collections.emptyList();
    }

    /**
     * Callback performed to give the preffered one of the form element
     * containers.  By default the first one passed is selected.
     *
     * @param xm the XmlModel to be inserted to
     * @param location the position the one or more JSF components are about to be inserted at
     * @param formContainers the list of Node objects that are possible form containers
     * @return the preffered Node
     */
    public Node getPrefferedFormContainer(AbstractModel xm, DomPosition location, List<Node> formContainers)
    {
      return formContainers.get(0);
    }

    /**
     * This method is called to allow the form element to be physically inserted into
     * the form container.
     * @param xm the XmlModel to be inserted to
     * @param location the position the one or more JSF components are about to be inserted at
     * @param formContainer the container the form will be inserted in
     * @param form the form to insert
     * @return true if the node was inserted, false otherwise
     */
    public boolean insertFormContainer(AbstractModel xm, DomPosition location, Node formContainer, Node form)
    {
      // A position directly inside the container has no child of it to wrap, so placement is left
      // to the caller.
      if (location.getContainerNode() == formContainer)
        return false;
      // The child of formContainer whose subtree holds the target node; null when the target is
      // not under the container.
      Node targetSubtreeRoot = XmlDomUtils.underNode(formContainer, location.getTargetNode());
      // wrap the child of the container that holds the target node with the form
      if (targetSubtreeRoot != null)
      {
        // The form takes the subtree's place first, so the subtree keeps its position among its
        // siblings once it moves under the form.
        formContainer.replaceChild(form, targetSubtreeRoot);
        form.appendChild(targetSubtreeRoot);
        return true;
      }
      return false;
    }
  }


  // singleton accessor
  private static final FormControlsFixerRegistry _REGISTRY = new FormControlsFixerRegistry();

  /**
   * Get the FormControlsFixerRegistry used to hold the callbacks used for automatic inserting of form tags.
   * @return the FormControlsFixerRegistry used to hold the callbacks used for automatic inserting of form tags
   */
  public static FormControlsFixerRegistry getFormControlsFixerRegistry()
  {
    return _REGISTRY;
  }

  /**
   * Register a callback used to handle orphan form element insertions.
   * @param xmlModelClass the Class of the XmlModel this callback applies to
   * @param callback the callback implementation
   */
  public void registerCallback(Class<? extends WebAppXmlModel> xmlModelClass, FormControlsCallback callback)
  {
    // One delegator per model class is registered with ImportDataCallbackRegistry; later callbacks
    // for the same class only join the list, so the import registry never holds two delegators for
    // one class.
    FormFixerDelegator delegator = m_Delegators.get(xmlModelClass);
    if (delegator == null)
    {
      delegator = new FormFixerDelegator(xmlModelClass);
      m_Delegators.put(xmlModelClass, delegator);
      // register delegator
      ImportDataCallbackRegistry.registerImportDataCallback(xmlModelClass, delegator);
    }
    List<FormControlsCallback> callbacksList = m_FormControlsCallbackLists.get(xmlModelClass);
    if (callbacksList == null)
    {
      callbacksList = new ArrayList<FormControlsCallback>();
      m_FormControlsCallbackLists.put(xmlModelClass, callbacksList);
    }
    callbacksList.add(callback);
  }

  private Collection<FormControlsCallback> getFormControlsCallbacks(XmlModel model)
  {
    ArrayList<FormControlsCallback> list = new ArrayList<FormControlsCallback>();
    Class modelClass;

    // walk up the inheritence tree to find all applicable callbacks
    for (modelClass = model.getClass(); modelClass != null; modelClass = modelClass.getSuperclass())
    {
      List<FormControlsCallback> l = m_FormControlsCallbackLists.get(modelClass);
      if (l != null)
        list.addAll(l);
    }
    return list;
  }

  /**
   * Callback invoked so that multiple pages can share callbacks
   * (this permits lower class callbacks to be overridden... without
   * the false positive matching that would occur if an instanceof
   * callback was invoked in all cases.
   * @param model the XmlModel in which we'd like to update the incoming Nodes
   * @param registeredForClass the class that we'd like to check "instanceof" against
   * @return true if the current model is "instanceof" the specified class
   */
  private boolean shouldHandleCallback(XmlModel model, Class<? extends WebAppXmlModel> registeredForClass)
  {
    // The walk stops at the nearest class that has callbacks registered. Only that class's
    // delegator handles the model, so a model whose class and superclass both have delegators is
    // not processed twice.
    for (Class modelClass = model.getClass();
        modelClass != null;
        modelClass = modelClass.getSuperclass())
    {
      // Classes are compared by identity, which is exact for Class objects from one loader.
      if (registeredForClass == modelClass)
        return true;
      else if (m_FormControlsCallbackLists.containsKey(modelClass))
        return false;
    }
    return false;
  }

  /**
   * Check if there's any need to potentially execute the callback
   * checks for possibly needing to insert a form.
   * @return true if the check should be done.
   */
  private static boolean possiblyNeedsFix()
  {
    // if the user has hidden the dialog already, then we'll only want to check if the user
    // has not known to disable the whole form.
    if (!MessageDialog.getPersistence().isHidden(_FORM_DIALOG_ID))
    {
      // the user hasn't hidden the message yet- we have work to do
      return true;
    }

    // check the users JSPGeneration Options settings
    TagGenerationOptions options = TagGenerationOptions.getOptions();

    // if the user decided not to add a form... we possibly need to do nothing
    return options.getAddForm();
  }

  /**
   * Internal method that checks to see if it's valid (and necessary)
   * to perform callback processing.
   * @param model the XmlModel to be inserted to
   * @param insertedNodes the nodes inserted to the page or subtree
   * @param location the position the nodes are about to be inserted at
   * @return true if the callback processing should be performed
   */
  private static boolean needsFormElementKey(AbstractModel model, NodeList insertedNodes,
    DomPosition location)
  {
    // The read lock is released in the finally block, including on the early returns.
    model.acquireReadLock();
    try
    {
      WebAppMetadataResolver resolver = (WebAppMetadataResolver)model.getBaseModel().getXmlMetadataResolver();
      Node targetContainer = location.getContainerNode();
      NodeFilter formFilter = new FormFilter(resolver);
      // Inserting at a position that already has a form ancestor, or that is a form, never needs a
      // new form.
      Node formNode = XmlDomUtils.getAncestorOrNode(model, targetContainer, formFilter);
      // if this location is inside a form already, no more processing is necessary
      if (formNode != null)
        return false;

      boolean someNodesAreMissingForm = false;
      boolean someFormControlsHaveForm = false;

      NodeFilter formControlsFilter = new FormControlsFilter(resolver);
      // check that all the incoming nodes are:
      //  OK: either children of already-inserted form elements
      //  OK: or they're other form elements that would already be proper forms
      //  not OK: otherwise
      for (int i = 0, size = insertedNodes.getLength(); i < size; ++i)
      {
        Node n = insertedNodes.item(i);
        // shortcircuit: this node is itself a form control, and we need to insert a parent
        // for it, because it isn't already under this.
        if (formControlsFilter.acceptNode(n) == NodeFilter.FILTER_ACCEPT)
        {
          someNodesAreMissingForm = true;
        }
        else if (resolver.isForm(n))
        {
          // this is a form and so we don't need a form around it
        }
        else
        {
          Iterator formControls = XmlDomUtils.findNodes(model, n, formControlsFilter);
          while (formControls.hasNext())
          {
            Node insertedFormControl = (Node)formControls.next();
            // find the form to which this tag belongs
            // search under n or find the closest form under the top
            Node insertedFormNode = XmlDomUtils.getAncestorOrNode(model, insertedFormControl, n, formFilter);
            if (insertedFormNode == null)
            {
              someNodesAreMissingForm = true;
            }
            else
            {
              // This flag is set but never read; only a missing form changes the result.
              someFormControlsHaveForm = true;
            }
          }
        }
      }
      // Empty insertedNodes give false, because nothing is found missing.
      if (!someNodesAreMissingForm)
        return false; // all incoming nodes already inside forms
      return true;
    }
    finally
    {
      model.releaseReadLock();
    }
  }

  /**
   * Internal method that executes the callback processing.
   * @param model the XmlModel to be inserted to
   * @param insertedNodes the nodes about to be inserted
   * @param callbacks the valid callbacks, highest rank first
   * @param location the insertion point
   * @param uiEnabled whether the user may be prompted
   * @return the NodeList to insert under
   */
  private static NodeList processCallbacks(AbstractModel model, NodeList insertedNodes, List<CallbackInfo> callbacks,
    DomPosition location, boolean uiEnabled)
  {
    // collect the form element keys of the callbacks
    ArrayList<XmlKey> formElementKeys = new ArrayList<XmlKey>(callbacks.size());
    // These keys are collected but not used further in this method.
    for (CallbackInfo callbackInfo : callbacks)
    {
      formElementKeys.add(callbackInfo.formElementKey);
    }

    CallbackInfo info = selectNewFormNode(model, callbacks, location, uiEnabled);
    // if a new parent node was created, then add the incoming node as the
    // new node's child.
    if (info != null)
    {
      // A null here means the callback placed the form around existing content itself, so the
      // inserted nodes are not wrapped.
      Node newFormNode = createFormNode(model, info, location);
      // the callback aborted construction... don't insert
      if (newFormNode == null)
        return null;

      // The caller then inserts this single form node instead of the original nodes.
      NodeList newNodes = new ArrayNodeList(new Node[]{newFormNode});

      // place the incoming nodes under the new form container.
      int nodesLength = insertedNodes.getLength();
      for (int i = 0; i < nodesLength; ++i)
      {
        Node node = insertedNodes.item(i);
        // appendChild moves each node; with a live NodeList the indices would shift, so this
        // relies on insertedNodes not being a live child list of a node.
        newFormNode.appendChild(node);
      }

      return newNodes;
    }
    return null; // nothing should be done
  }

  /**
   * Internal method that executes the callback processing.
   * @param model the XmlModel to be inserted to
   * @param info the CallbackInfo result of selectNewFormNode()
   * @param location the insertion point
   * @return the new Node
   */
  private static Node createFormNode(AbstractModel model, CallbackInfo info, DomPosition location)
  {
    // create a node for the parent...
    Node form = createFormNode(model, info.formElementKey, location);

    // insert the new node into the form container
    if ((info.formContainer != null) && (info.formContainer != location.getTargetNode()))
    {
      boolean formInserted = info.callback.insertFormContainer(model, location, info.formContainer, form);
      if (formInserted)
        return null; // callback handled placement
    }

    return form;
  }

  /**
   * Internal method that executes the callback processing.
   * @param callbacks the valid callbacks, highest rank first
   * @param location the insertion point
   * @return the selected CallbackInfo, or null if no form should be added
   */
  private static CallbackInfo selectNewFormNode(AbstractModel model, List<CallbackInfo> callbacks, DomPosition location, boolean uiEnabled)
  {
    // check if the user wants to prompt for form insertion
    TagGenerationOptions options = TagGenerationOptions.getOptions();

    CallbackInfo callbackInfo = null;
    // if the confirmation dialog hasn't been hidden, ask the user
    if (!MessageDialog.getPersistence().isHidden(_FORM_DIALOG_ID))
    {
      if (uiEnabled)
      {
        String descriptionLabel = JspArb.getString(38);
        JLabel questionLabel = new JLabel(JspArb.getString(36));
        // ask the user to confirm or cancel this operation
        int confirmed = IdeHelper.optionalConfirmOrCancel(
          _FORM_DIALOG_ID, Ide.getMainWindow(),
          questionLabel, descriptionLabel,
          JspArb.getString(35), null);
        // -1 is cancel and aborts the whole insertion transaction; 1 is confirm; any other answer
        // adds no form.
        if (confirmed == -1)
          throw new CancelTransactionException();
        if (confirmed == 1)
          callbackInfo = selectFormElement(callbacks, location, model);
      }
    }
    // check if the user has disabled the prompt for a form and want to always
    // use the specified behavior for form insertion.
    else if (options.getAddForm())
    {
      callbackInfo = selectFormElement(callbacks, location, model);
    }

    if (callbackInfo != null)
    {
      // getFormContainers must not return null; an empty list keeps formContainer null and the
      // form goes at the insertion point.
      List<Node> formContainers = callbackInfo.callback.getFormContainers(model, location);
      // make containing form around specifed form element...
      if (!formContainers.isEmpty())
      {
        callbackInfo.formContainer = callbackInfo.callback.getPrefferedFormContainer(model, location, formContainers);
      }
    }

    return callbackInfo;
  }

  /**
   * Internal method that executes the callback processing.
   * @param xm the XmlModel to be inserted to
   * @param formElementKey the XmlKey of tags making up the form controls to insert
   * @param context the insertion point
   * @return the new Node
   */
  private static Node createFormNode(AbstractModel xm, XmlKey formElementKey, DomPosition context)
  {
    // create a node for the parent...
    Node formNode = null;
    // A creation wizard, when present, builds the node and may show UI; otherwise a bare element
    // is created from the key's namespace and local name.
    NodeCreator creator = xm.getXmlMetadataResolver().getCreationWizard(formElementKey);
    if (creator != null)
    {
      formNode = XmlModelUtils.invokeCreator(creator, xm.getContext(), formElementKey, context, null);
    }
    else
    {
      formNode = xm.getDocument().createElementNS(
                formElementKey.getTargetNamespace(),
                formElementKey.getLocalName());
    }

    // A wizard that returns null (for example, cancelled by the user) cancels the whole
    // transaction instead of inserting no form.
    if (formNode == null)
      throw new CancelTransactionException();
    return formNode;
  }

  /**
   * Internal method to use when we want to ask the user what sort of form
   * element to generate as a parent to the inserted node.
   *
   * @param callbacks a List of the callbacks available to use for this insertion
   * @param location the place in the document that will be used for the generation
   * @param xm the XmlModel to be inserted to
   * @return the CallbackInfo representing the selected tag to generate
   */
  private static CallbackInfo selectFormElement(List<CallbackInfo> callbacks, DomPosition location, AbstractModel xm)
  {
    // A single valid callback is used without showing the chooser.
    if (callbacks.size() == 0)
      return null; // no form controls available to use
    else if (callbacks.size() == 1)
      return callbacks.get(0); // only one choice to use

    JPanel selectPanel = new JPanel();
    selectPanel.setLayout(new GridBagLayout());
    JLabel prompt = new JLabel(JspArb.getString(40), SwingConstants.LEADING);
    prompt.setHorizontalTextPosition(SwingConstants.LEADING);
    selectPanel.add(prompt, new GridBagConstraints(0,0,1,1, 0.0, 0.0,
         GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5,5,5,5), 0, 0));
    // Names are added in callback order, so a combo index maps straight to the callbacks list
    // index.
    Vector formElementNames = new Vector();
    for (CallbackInfo callback : callbacks)
    {
      formElementNames.add(getDisplayName(callback.formElementKey, xm));
    }
    JComboBox formElementsCombo = new JComboBox(formElementNames);
    selectPanel.add(formElementsCombo,
       new GridBagConstraints(0,1,1,1, 0.5, 0.0,
       GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0,10,5,10), 0, 0));

    String title = JspArb.getString(39);

    boolean ok =
      MessageDialog.confirm(IdeUtil.getMainWindow(), selectPanel, title, _SELECT_FORM_DIALOG_HELP_ID,
                            false,
                            KeyStrokeArb.getString(25),
                            KeyStrokeArb.getString(26));
    // Dismissing the chooser cancels the whole insertion, not just the form.
    if (!ok)
      throw new CancelTransactionException();

    int selected = formElementsCombo.getSelectedIndex();
    // An index of -1 (nothing selected) falls back to the highest-ranked callback.
    if (selected >= 0)
      return callbacks.get(selected);
    else
      return callbacks.get(0);
  }

  private static String getDisplayName(XmlKey key, AbstractModel xm)
  {
    String ns = key.getTargetNamespace();
    XmlKey nsKey = ImmutableXmlKey.createNamespaceKey(ns);
    // The label reads as "namespace display name - element display name".
    return xm.getXmlMetadataResolver().getShortDisplayName(nsKey) + " - " +
           xm.getXmlMetadataResolver().getShortDisplayName(key);
  }
  //============================ INNER CLASSES ================================

  /** private class used to perform the callbacks **/
  private class FormFixerDelegator extends ImportDataCallback
  {
    private final Class<? extends WebAppXmlModel> m_XmlModelClass;

    private FormFixerDelegator(Class<? extends WebAppXmlModel> xmlModelClass)
    {
      m_XmlModelClass = xmlModelClass;
    }

    /**
     * Returns null for "leave the nodes unchanged", which the registry treats as no update.
     */
    public NodeList updateNodes(AbstractModel model, NodeList insertedNodes, DomPosition location, boolean uiEnabled)
    {
      // check for likely terminating conditions
      if (!possiblyNeedsFix())
        return null;
      if (!shouldHandleCallback(model.getBaseModel(), m_XmlModelClass))
        return null;

      // collect the callbacks registered for the model class and its superclasses
      Collection<FormControlsCallback> callbacks = getFormControlsCallbacks(model.getBaseModel());

      ArrayList<CallbackInfo> callbackInfos = new ArrayList<CallbackInfo>(callbacks.size());
      // collect the callbacks that can generate a form element
      for (FormControlsCallback callback : callbacks)
      {
        // check if this callback vetoes the operation.  If it does then we won't
        // ask the user about generating form elements,  and we'll ignore the
        // processing of other callbacks.
        if (callback.overrideValidity(model, insertedNodes, location))
        {
          return null;
        }
        // check to see if the callback can handle form element insertion in
        // this document at this position.
        else if (callback.isValidContext(model, insertedNodes, location))
        {
          XmlKey formElementKey = callback.getFormElementKey(model);
          callbackInfos.add(new CallbackInfo(formElementKey, callback));
        }
      }
      // only insert a form if some callback can supply one and the inserted
      // nodes need one
      boolean needsFormEl = !callbackInfos.isEmpty() && needsFormElementKey(model, insertedNodes, location);
      if (needsFormEl)
      {
        // we'll order the form controls callbacks in descending order, so that the biggest
        // goes first and the smallest goes last
        Collections.sort(callbackInfos, new CallbackInfoComparator(model));
        Collections.reverse(callbackInfos);
        return processCallbacks(model, insertedNodes, callbackInfos, location, uiEnabled);
      }
      return null;
    }
  }

  private static class CallbackInfo
  {
    final XmlKey formElementKey;
    final FormControlsCallback callback;
    Node formContainer;

    CallbackInfo(XmlKey formElementKey, FormControlsCallback callback)
    {
      this.formElementKey = formElementKey;
      this.callback = callback;
    }

    /** computed rank of the callback in its current context */
    float rank;
    {
      rank = Float.NaN;
    }
  }

  private static class CallbackInfoComparator implements Comparator<CallbackInfo>
  {
    private final AbstractModel m_XmlModel;

    CallbackInfoComparator(AbstractModel model)
    {
      m_XmlModel = model;
    }

    public int compare(CallbackInfo info1, CallbackInfo info2)
    {
      // The same entry must compare equal, or the sort's contract breaks.
      if (info1 == info2)
        return 0; // uh oh, it's the same object
      // fill in the rank information if we haven't yet
      if (Float.isNaN(info1.rank))
        info1.rank = info1.callback.getSuitibilityRank(m_XmlModel);
      if (Float.isNaN(info2.rank))
        info2.rank = info2.callback.getSuitibilityRank(m_XmlModel);

      if (info1.rank > info2.rank)
        return 1;
      else if (info1.rank < info2.rank)
        return -1;
      else
        return info1.callback.hashCode() - info2.callback.hashCode();
    }
  }

  /**
   * Filter used to find any elements that are form tags.
   */
  private static class FormFilter implements NodeFilter
  {
    private final WebAppMetadataResolver m_MetadataResolver;
    public FormFilter(WebAppMetadataResolver metadataResolver)
    {
      m_MetadataResolver = metadataResolver;
    }

    /**
     * @param node to be checked if its a form
     * @return short FILTER_ACCEPT if its a form, FILTER_SKIP otherwise
     */
    public short acceptNode(Node node)
    {
      if (m_MetadataResolver.isForm(node))
      {
        return NodeFilter.FILTER_ACCEPT;
      }
      else
      {
        return NodeFilter.FILTER_SKIP;
      }
    }
  }

  /**
   * Filter used to find any elements that are form controls.
   */
  private static class FormControlsFilter implements NodeFilter
  {
    private final WebAppMetadataResolver m_MetadataResolver;

    public FormControlsFilter(WebAppMetadataResolver metadataResolver)
    {
      m_MetadataResolver = metadataResolver;
    }

    /**
     * @param node to be checked if its a form control
     * @return short FILTER_ACCEPT if its a form control, FILTER_SKIP otherwise
     */
    public short acceptNode(Node node)
    {
      if (m_MetadataResolver.isFormControl(node))
      {
        return NodeFilter.FILTER_ACCEPT;
      }
      else
      {
        return NodeFilter.FILTER_SKIP;
      }
    }
  }

  // hide the public constructor
  private FormControlsFixerRegistry()
  {
  }

  // per-XmlModel 'template' callbacks
  private HashMap<Class<? extends WebAppXmlModel>, FormFixerDelegator> m_Delegators = new HashMap<Class<? extends WebAppXmlModel>, FormFixerDelegator>();
  // per-XmlModel FormControlsCallback lists
  private HashMap<Class<? extends WebAppXmlModel>, List<FormControlsCallback>> m_FormControlsCallbackLists = new HashMap<Class<? extends WebAppXmlModel>, List<FormControlsCallback>>();
}
