/*
 * Adds a bind-or-navigate command to the context menu of faces page source editors. The command
 * either jumps to the backing-bean method already bound to the selected element's method-binding
 * attribute, or opens a dialog to choose or create a method and writes the binding expression
 * back. menuWillShow and update use getBindableElement to decide whether the command is offered
 * and how it is labelled, and handleEvent passes the element to the static bindOrNavigate.
 * bindOrNavigate first offers the element to registered BindOrNavigators, then branches on whether
 * an auto-binding backing class exists. Page edits run inside an XML model transaction, and
 * gotoMethod opens the Java source at the method. initialize registers the listeners and shutdown
 * removes them, so the two must be called as a pair.
 */
package oracle.jdevimpl.webapp.common.addins;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyVetoException;
import java.beans.VetoableChangeListener;
import java.net.URL;
import java.text.MessageFormat;
import java.util.Iterator;

import javax.swing.JMenuItem;
import javax.swing.undo.UndoableEdit;

import oracle.bali.ewt.dialog.JEWTDialog;
import oracle.bali.ewt.help.HelpUtils;
import oracle.bali.share.nls.StringUtils;
import oracle.bali.xml.grammar.QualifiedName;
import oracle.bali.xml.gui.jdev.JDevXmlContext;
import oracle.bali.xml.gui.jdev.selection.XmlSelectionElement;
import oracle.bali.xml.gui.jdev.undo.TransactionMediator;
import oracle.bali.xml.metadata.ImmutableXmlKey;
import oracle.bali.xml.metadata.XmlKey;
import oracle.bali.xml.model.XmlCommitException;
import oracle.bali.xml.model.XmlMetadataResolver;
import oracle.bali.xml.model.XmlModel;
import oracle.bali.xml.model.XmlView;
import oracle.bali.xml.share.TransactionToken;
import oracle.ide.Context;
import oracle.ide.Ide;
import oracle.ide.ceditor.CodeEditor;
import oracle.ide.controller.ContextMenu;
import oracle.ide.controller.ContextMenuListener;
import oracle.ide.controller.Controller;
import oracle.ide.controller.IdeAction;
import oracle.ide.editor.Editor;
import oracle.ide.editor.EditorManager;
import oracle.ide.model.NodeFactory;
import oracle.ide.model.Project;
import oracle.javatools.dialogs.MessageDialog;
import oracle.javatools.parser.java.v2.model.JavaMethod;
import oracle.javatools.parser.java.v2.model.SourceClass;
import oracle.javatools.parser.java.v2.model.SourceMethod;
import oracle.jdeveloper.JDeveloperMenuConstants;
import oracle.jdeveloper.java.JavaManager;
import oracle.jdeveloper.webapp.faces.BindOrNavigateManager;
import oracle.jdeveloper.webapp.faces.BindOrNavigator;
import oracle.jdeveloper.webapp.faces.FacesMethodBindingPanel;
import oracle.jdevimpl.webapp.WebappArb;
import oracle.jdevimpl.webapp.common.ContextMenuListenerManager;
import oracle.jdevimpl.webapp.common.VisualArb;
import oracle.jdevimpl.webapp.common.WebAppMetadataResolver;
import oracle.jdevimpl.webapp.common.jsp.JspUtils;
import oracle.jdevimpl.webapp.faces.backingfile.BackingFileException;
import oracle.jdevimpl.webapp.faces.backingfile.BackingFileUtils;
import oracle.jdevimpl.webapp.faces.backingfile.MethodBinding;
import oracle.jdevimpl.webapp.html.HtmlSourceNode;
import oracle.jdevimpl.webapp.jsp.JspArb;
import oracle.jdevimpl.webapp.jsp.taglibraries.jsf.inspector.methodbinding.MethodBindingPropertyEditorPanel;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class BindOrNavigateSupport implements ContextMenuListener, Controller {
  /**
   * BIND_OR_NAVIGATE_ACTION is an instance field, so its initializer has already run when this
   * body registers the instance as the action's controller; handleEvent and update then receive
   * calls for that command.
   */
  public BindOrNavigateSupport() {
    BIND_OR_NAVIGATE_ACTION .addController(this);
  }

  /**
   * Listens both on the editor context menu, limited to HtmlSourceNode, and through
   * ContextMenuListenerManager; shutdown must remove both registrations or the listener stays
   * attached.
   */
  void initialize() {
    EditorManager.getEditorManager()
        .getContextMenu()
        .addContextMenuListener(this, HtmlSourceNode.class);

    ContextMenuListenerManager.getContextMenuListenerManager()
        .addContextMenuListener(this);
  }

  void shutdown() {
    EditorManager.getEditorManager()
        .getContextMenu()
        .removeContextMenuListener(this);
 
    ContextMenuListenerManager.getContextMenuListenerManager()
        .removeContextMenuListener(this);   
  }

  /**
   * The command is added only when exactly one bindable faces element is selected; the menu item
   * is created on the first such popup and the same instance is reused for later popups.
   */
  public void menuWillShow(ContextMenu popup) {
    Element element = getBindableElement(popup.getContext(), null);

    if (element != null) {
      if (m_BindOrNavigateMenuItem == null) {
        m_BindOrNavigateMenuItem = popup.createMenuItem(BIND_OR_NAVIGATE_ACTION);
      }
      popup.add(m_BindOrNavigateMenuItem,
                JDeveloperMenuConstants.SECTION_DYNAMIC_CTXT_MENU);
    }
  }

  public void menuWillHide(ContextMenu menu) {}

  /**
   * Returning false leaves the default action to other controllers.
   */
  public boolean handleDefaultAction(Context context) {
    return false;
  }

  /**
   * Always reports the event as handled; when bindOrNavigate returns false, an error dialog is
   * shown instead of silently doing nothing. A null element fails inside bindOrNavigate's try
   * block and also ends in that dialog.
   */
  public boolean handleEvent(IdeAction action, Context context) {
    if (!bindOrNavigate(getBindableElement(context, null),
                        JDevXmlContext.getXmlContext(context))) {
      MessageDialog.error(Ide.getMainWindow(),
                          WebappArb.getString(80),
                          WebappArb.getString(81),
                          null);
    }

    return true;
  }

  /**
   * Recomputes enablement, label and mnemonic every time the IDE asks, so the label tracks whether
   * the attribute currently has a value.
   */
  public boolean update(IdeAction action, Context context) {
    // One-slot array used as an out-parameter: getBindableElement fills it whenever it returns a
    // non-null element, so methodBinding below is set on that branch.
    MethodBinding[] methodBindingHolder = new MethodBinding[1];
    Element bindableElement = getBindableElement(context, methodBindingHolder);
    if (bindableElement != null) {
      action.setEnabled(true);

      MethodBinding methodBinding = methodBindingHolder[0];

      String attributeValue = bindableElement.getAttributeNS(null,
                                                             methodBinding.getPropertyName());
      // An attribute that already holds a value selects the template for navigating; an empty one
      // selects the template for binding.
      boolean attributeValueHasLength = attributeValue.length() != 0;
      String unformattedMessage = WebappArb.getString(attributeValueHasLength
                                                      ? 78
                                                      : 79);

      JDevXmlContext jdevXmlContext = JDevXmlContext.getXmlContext(context);
      // Key for the element's attribute, built from the element's namespace and local name plus
      // the binding's property name, used to ask the metadata resolver for display data.
      XmlKey attributeXmlKey = ImmutableXmlKey.createAttributeKey(QualifiedName.getQualifiedName(bindableElement.getNamespaceURI(),
                                                                                               bindableElement.getLocalName()),
                                                                  methodBinding.getPropertyName());
      WebAppMetadataResolver webAppMetadataResolver =
        (WebAppMetadataResolver) jdevXmlContext.getModel().getXmlMetadataResolver();
      String displayName = webAppMetadataResolver.getShortDisplayName(attributeXmlKey);

      // The template is formatted after its mnemonic marker is stripped, while the mnemonic key
      // below is read from the unstripped template.
      String message = MessageFormat.format(StringUtils.stripMnemonic(unformattedMessage), displayName);

      action.putValue(IdeAction.NAME,
                      message);
      action.putValue(IdeAction.MNEMONIC_KEY,
                      StringUtils.getMnemonicKeyCode(unformattedMessage));

      // Action-like attributes may hold a literal outcome instead of a method expression. For
      // example, "#{bean.save}" keeps the command enabled, "success" disables it, and an empty
      // value leaves it enabled so a method can be bound.
      if (methodBinding.getPropertyName().equals("action") ||
        webAppMetadataResolver.isFacesAttributeLikeAction(attributeXmlKey)) {
        if (attributeValueHasLength) {
          // a value that is not a #{...} expression is a static outcome
          if (!attributeValue.startsWith("#{") || !attributeValue.endsWith("}")) {
            action.setEnabled(false);
          }
        }
      }
    } else {
      action.setEnabled(false);
    }

    return true;
  }

  /**
   * Returns true only when a navigator, or one of the two dialog flows, handled the element.
   * Non-element nodes, non-faces elements, elements with no default method binding, and any
   * exception (its stack trace is printed) all yield false.
   */
  public static boolean bindOrNavigate(Node node, JDevXmlContext jdevXmlContext) {
    Project project = jdevXmlContext.getProject();
    XmlModel model = jdevXmlContext.getModel();
    XmlMetadataResolver resolver = model.getXmlMetadataResolver();    

    try {
      if (node.getNodeType() == Node.ELEMENT_NODE) {
        Element element = (Element) node;

        boolean mutable;

        // The immutability check runs under the model's read lock, which is released in finally
        // even if the resolver throws.
        model.acquireReadLock();
        try {
          mutable = !resolver.isImmutable(element);
        } finally {
          model.releaseReadLock();
        }

        if (BackingFileUtils.isFacesElement(project, element)) {
          JavaManager javaManager = JavaManager.getJavaManager(project);

          MethodBinding methodBinding =
            BackingFileUtils.getDefaultMethodBinding(jdevXmlContext,
                                                     element);

          if (methodBinding != null) {
            // Out-parameter filled by findAutoBindingBackingSourceClass with the managed bean name
            // that goes with the returned class.
            String[] backingBeanNameHolder = new String[1];
            SourceClass backingSourceClass =
              BackingFileUtils.findAutoBindingBackingSourceClass(jdevXmlContext,
                                                                  element,
                                                                  backingBeanNameHolder);
            String managedBeanName = backingBeanNameHolder[0];

            // see if any registered BindOrNavigator handles this element.
            // If one returns true, it has bound or navigated and we are done.
            Iterator bindOrNavigatorListIterator =
              BindOrNavigateManager.getBindOrNavigateManager().getBindOrNavigatorList().iterator();
            // Navigators are tried in list order and the first to return true ends the search. An
            // exception from one navigator is swallowed so that the next one still gets a chance.
            while (bindOrNavigatorListIterator.hasNext()) {
              BindOrNavigator bindOrNavigator =
                (BindOrNavigator) bindOrNavigatorListIterator.next();


              try {
                if (bindOrNavigator.bindOrNavigate(jdevXmlContext,
                                                   element)) {
                  return true;
                }
              } catch (Exception e) {
                // ignore the exception
              }
            }
            // A found auto-binding class decides which flow runs; if that flow returns false, the
            // method falls through and returns false.
            if (backingSourceClass != null) {
              // an auto-binding backing bean exists for this element
              if (bindOrNavigateAutoBindingOn(managedBeanName, jdevXmlContext,
                                              element, methodBinding,
                                              javaManager, model, mutable)) {
                return true;
              }
            } else {
              // no auto-binding backing bean; let the user pick one
              if (bindOrNavigateAutoBindingOff(jdevXmlContext, element, methodBinding,
                                               javaManager, model, mutable)) {
                return true;
              }
            }
          }
        }
      }

      return false;
    } catch (Exception e) {
      e.printStackTrace();
      return false;
    }
  }

  /**
   * Flow for pages with an auto-binding backing bean. Returns true after navigating to an existing
   * bound method, after the dialog is cancelled, or after an edit attempt; returns false only when
   * the element is not editable and no bound method was found.
   */
  private static boolean bindOrNavigateAutoBindingOn(String defaultManagedBeanName,
                                                     JDevXmlContext jdevXmlContext,
                                                     Element element,
                                                     MethodBinding methodBinding,
                                                     JavaManager javaManager,
                                                     XmlModel model,
                                                     boolean mutable)
    throws IllegalAccessException, InstantiationException, XmlCommitException, BackingFileException
  {
    String propertyName = methodBinding.getPropertyName();

    String currentBinding = element.getAttributeNS(null,
                                                   propertyName);

    final FacesMethodBindingPanel facesMethodBindingPanel =
      new FacesMethodBindingPanel(element,
                                  currentBinding,
                                  jdevXmlContext.createContext(),
                                  methodBinding);

    // The panel is initialized before its managed bean and method name are read below, since those
    // reads depend on the current binding it was given.
    facesMethodBindingPanel.initialize();

    // An attribute that already has a value disables the dialog path, so this flow can only
    // navigate to an existing binding, never rebind it.
    if (currentBinding.length() != 0) {
      mutable = false;
    }

    if ((currentBinding.length() != 0)) {
      SourceClass sourceClass = facesMethodBindingPanel.getManagedBeanSourceClass();

      if (sourceClass != null) {
        String methodName = facesMethodBindingPanel.getMethodName();

        if (methodName != null) {
          // Resolves the method named in the current expression on the managed bean's class;
          // finding it means the command acts as navigation.
          JavaMethod boundMethod = BackingFileUtils.getBoundMethodBindingMethod(sourceClass,
                                                                                javaManager,
                                                                                methodBinding,
                                                                                methodName);
          if (boundMethod != null) {
            // already bound to an existing method: navigate to it
            gotoMethod(boundMethod, sourceClass);
            return true;
          }
        }
      }
    }

    // The dialog is configured to edit the method name, starting from a default name, with the
    // bean selectable but preselected to the auto-binding bean.
    if (mutable) {
      facesMethodBindingPanel.setNewButtonVisible(false);
      facesMethodBindingPanel.setEditableMode(true);
      facesMethodBindingPanel.setDefaultMethodNameMode(true);
      facesMethodBindingPanel.setManagedBeanChangeable(true);
      facesMethodBindingPanel.setManagedBeanByName(defaultManagedBeanName);
      
      // Capitalizes the property name for the dialog title, for example "action" becomes "Action".
      String capitalizedPropertyName = Character.toUpperCase(propertyName.charAt(0))+propertyName.substring(1);
      
      final JEWTDialog dialog = 
        JEWTDialog.createDialog(Ide.getMainWindow(), 
                           VisualArb.format(122, capitalizedPropertyName),
                           7);
      
      // A single predicate for the OK button: both a managed bean and a method name must be
      // chosen. It is used for the initial state and again on each panel change.
      IsOKEnabled isOKEnabled = new IsOKEnabled() {
        public boolean isOKEnabled() {
          return (facesMethodBindingPanel.getManagedBean() != null &&
                  facesMethodBindingPanel.getMethodName() != null);
        }      
      };

      // Keeps the OK button in step with the panel by re-evaluating the predicate on every
      // property change the panel fires.
      PropertyChangeListener propertyChangeListener =
        new PropertyChangeListener() {        
          public void propertyChange(PropertyChangeEvent evt) {
            dialog.setOKButtonEnabled(isOKEnabled.isOKEnabled());
          }        
        };

      facesMethodBindingPanel.addPropertyChangeListener(propertyChangeListener);        

      // Validates only when the dialog closes with OK, i.e. a "closed" event whose new value is
      // TRUE; a cancel passes through unchecked.
      dialog.addVetoableChangeListener(new VetoableChangeListener() {
        public void vetoableChange(PropertyChangeEvent e) throws PropertyVetoException {
          if ("closed".equals(e.getPropertyName())) {
            Object newValue = e.getNewValue();
                                

            if (Boolean.TRUE.equals(newValue)) {
              String methodName = facesMethodBindingPanel.getMethodName();
              // method name syntax must follow Java identifier syntax
              String errorMessage = null;
              
              // The first character must start a Java identifier and every later one, scanned from
              // the end down to index 1, must be an identifier part. For example, "1go" gets
              // message 117, "go-now" gets message 118 at '-', and "goNow" passes.
              if (Character.isJavaIdentifierStart(methodName.charAt(0))) {
                for (int i = methodName.length()-1; i >= 1; i--) {
                  if (!Character.isJavaIdentifierPart(methodName.charAt(i))) {
                    errorMessage = VisualArb.getString(118);
                    break;
                  }
                }
              } else {                  
                errorMessage = VisualArb.getString(117);
              }

              if (errorMessage != null) {
                // report the error and keep the dialog open
                MessageDialog.error(dialog,
                                    errorMessage,
                                    VisualArb.getString(115),
                                    null);
                // Throwing the veto after showing the error keeps the dialog open so the user can
                // correct the name.
                throw new PropertyVetoException(errorMessage, 
                                                e);
              }
            }

          }
        }        
      });

      HelpUtils.setHelpID(facesMethodBindingPanel, "f1_sfdbmethod_html");
      
      dialog.setOKButtonEnabled(isOKEnabled.isOKEnabled());
      dialog.setContent(facesMethodBindingPanel);
  
      // The dialog is modal here, so the panel is read only after it returns; the listener is
      // removed afterwards so the panel no longer updates this dialog.
      boolean runDialogResult = dialog.runDialog();

      facesMethodBindingPanel.removePropertyChangeListener(propertyChangeListener);
      
      // A cancel counts as handled, so the caller shows no error.
      if (!runDialogResult) {
        return true;
      }

      SourceClass backingSourceClass =
        facesMethodBindingPanel.getManagedBeanSourceClass();

      // Node of the backing bean's file, which receives the undoable Java edit created below.
      oracle.ide.model.Node backingFileNode =
        NodeFactory.findOrCreate(backingSourceClass.getURL());

      boolean returnAfter = false;
      
      boolean xmlModelTransSuccess = false;
      // The attribute change runs in one model transaction. The finally block rolls it back
      // whenever commit was not reached, including the early return for a static value and any
      // exception.
      model.startTransaction(JspArb.getString(226));
      try {
          
          TransactionMediator transactionMediator = TransactionMediator.getInstance();
          TransactionToken transactionToken = jdevXmlContext.getTransactionToken();

          // Java-side edits are registered under the context's transaction token; when the context
          // has none, one is created and stored on the context for later edits.
          if (transactionToken == null) {
            transactionToken = transactionMediator.createToken();
            jdevXmlContext.setTransactionToken(transactionToken);
          }

          // Re-read after the dialog because the attribute may have changed while it was open; a
          // non-empty value not wrapped in #{ } is a static outcome and is left untouched.
          String existingBinding = element.getAttributeNS(null, propertyName);
          if ((existingBinding.length() != 0) &&
              (!existingBinding.startsWith("#{") || !existingBinding.endsWith("}"))) {
            // a static value is already set; leave it alone
            return true;
          }

          String methodName = facesMethodBindingPanel.getMethodName();
          String managedBeanName =
            facesMethodBindingPanel.getManagedBean().getManagedBeanName();

          // Creates the chosen method in the backing class only if needed; a non-null result is
          // the edit that did so, recorded against the backing file node.
          UndoableEdit undoableEdit = facesMethodBindingPanel.createMethodIfNecessary();

          if (undoableEdit != null) {
            transactionMediator.addEdit(transactionToken,
                                        backingFileNode,
                                        undoableEdit);
          }

          if (methodName != null) {
            // first, set the new attribute value
            String methodBindingAttributeValue =
              BackingFileUtils.getMethodBindingAttributeValue(managedBeanName,
                                                              methodName,
                                                              jdevXmlContext.createContext());

            // The attribute is set before the lookup below because that lookup resolves the method
            // from the element's current attribute value.
            element.setAttributeNS(null,
                                   propertyName,
                                   methodBindingAttributeValue);

            // next, navigate to new (or existing) method
            JavaMethod boundMethod =
              BackingFileUtils.getBoundMethodBindingMethod(backingSourceClass,
                                                           javaManager,
                                                           methodBinding,
                                                           element);
            if (boundMethod != null) {
              gotoMethod(boundMethod, backingSourceClass);
            }
          }
          
          // Set before commit, so a failing commit still leads to a true return after the error
          // dialog and rollback.
          returnAfter = true;

          model.commitTransaction(false);
          xmlModelTransSuccess = true;
        
      } catch (Exception e) {
        // Any failure while editing is reported in a dialog, and finally then rolls the model
        // back.
        MessageDialog.error(Ide.getMainWindow(),
                            e.getMessage(),
                            JspArb.getString(227),
                            null);
      } finally {
          if (!xmlModelTransSuccess)
            model.rollbackTransaction();
      }
      if (returnAfter) return true;
    }    

    return false;
  }
  
  /**
   * Flow for pages without an auto-binding backing bean; the user picks a bean, with the page's
   * recorded preference as the default. The method ends by returning true whether it navigated,
   * edited, was cancelled or found the element not editable; only a thrown exception escapes.
   */
  private static boolean bindOrNavigateAutoBindingOff(JDevXmlContext jdevXmlContext,
                                                      Element element,
                                                      MethodBinding methodBinding,
                                                      JavaManager javaManager,
                                                      XmlModel model,
                                                      boolean mutable) 
    throws IllegalAccessException, InstantiationException, XmlCommitException
  {
    FacesMethodBindingPanel facesMethodBindingPanel;
    MethodBindingPropertyEditorPanel methodBindingPropertyEditorPanel;
    
    String propertyName = methodBinding.getPropertyName();

    String currentBinding = element.getAttributeNS(null,
                                                   propertyName);

    XmlKey attributeKey = 
        ImmutableXmlKey.createAttributeKey(QualifiedName.getQualifiedName(element.getNamespaceURI(),
                                                                          element.getLocalName()),
                                           propertyName);

    // Action-like attributes get an editor panel that can hold either a literal outcome or a
    // method binding, and it embeds its own FacesMethodBindingPanel. Other attributes get a bare
    // panel that must be initialized here.
    if (propertyName.equals("action") || 
        ((WebAppMetadataResolver)model.getXmlMetadataResolver()).isFacesAttributeLikeAction(attributeKey)) {
        methodBindingPropertyEditorPanel = 
          new MethodBindingPropertyEditorPanel(jdevXmlContext, 
                                               element,
                                               currentBinding,
                                               methodBinding,
                                               true);
    
        facesMethodBindingPanel = methodBindingPropertyEditorPanel.getEmbeddedFacesMethodBindingPanel();
    } else {
        methodBindingPropertyEditorPanel = null;
        facesMethodBindingPanel = 
          new FacesMethodBindingPanel(element, 
                                      currentBinding, 
                                      jdevXmlContext.createContext(), 
                                      methodBinding);
        facesMethodBindingPanel.initialize();
    }    
    
    facesMethodBindingPanel.setNewButtonVisible(false);
    facesMethodBindingPanel.setEditableMode(true);
    facesMethodBindingPanel.setDefaultMethodNameMode(true);
    
    // Stays true unless the current binding already resolves to an existing method, in which case
    // the code skips straight to navigation.
    boolean invokeDialog = true;
    
    // if "action" property, don't try to resolve method... it might be an outcome
    if ((currentBinding.length() != 0)
        &&
        ((methodBindingPropertyEditorPanel == null) || !methodBindingPropertyEditorPanel.isOutcome())) {
      SourceClass sourceClass = facesMethodBindingPanel.getManagedBeanSourceClass();

      if (sourceClass != null) {
        String methodName = facesMethodBindingPanel.getMethodName();

        if (methodName != null) {
          JavaMethod boundMethod = BackingFileUtils.getBoundMethodBindingMethod(sourceClass,
                                                                                javaManager,
                                                                                methodBinding,
                                                                                methodName);
          if (boundMethod != null) {
            invokeDialog = false; // method has been found, don't invoke dialog
          }
        }
      }
    }    
    
    // False after a cancelled dialog or when the element is not editable; in both cases the final
    // navigation is skipped.
    boolean continueOn = true;
    
    if (invokeDialog) {
        // Not editable and no bound method found: nothing to show or navigate, yet the method
        // still returns true.
        if (!mutable) {
          // property is not editable and no bound method was found
          continueOn = false;
        } else {
          String capitalizedPropertyName = Character.toUpperCase(propertyName.charAt(0)) + propertyName.substring(1);
          final JEWTDialog dialog =
            JEWTDialog.createDialog(Ide.getMainWindow(),
                                    VisualArb.format(122,
                                                     capitalizedPropertyName),
                                    7);

          IsOKEnabled isOKEnabled;

          // For the editor panel, OK needs a non-empty value of either kind; an exception from
          // getValue counts as empty and disables OK.
          if (methodBindingPropertyEditorPanel != null) {
            isOKEnabled 
              = new IsOKEnabled() {
                  public boolean isOKEnabled() {
                    String action = "";
                     
                    try {
                      action = methodBindingPropertyEditorPanel.getValue();
                    } catch (Exception e) {
                    }
 
                    return action.length() != 0;
                  }
                };
          } else {
            isOKEnabled =
                new IsOKEnabled() {    
                  public boolean isOKEnabled() {
                    return (facesMethodBindingPanel.getManagedBean() != null &&
                            facesMethodBindingPanel.getMethodName() != null);
                  }    
                };
          }

          PropertyChangeListener propertyChangeListener =
            new PropertyChangeListener() {
                public void propertyChange(PropertyChangeEvent evt) {
                  dialog.setOKButtonEnabled(isOKEnabled.isOKEnabled());
                }
              };
          
          // The listener goes on whichever panel is shown, because that panel is the one whose
          // changes the user makes.
          if (methodBindingPropertyEditorPanel != null) {
            methodBindingPropertyEditorPanel.addPropertyChangeListener(propertyChangeListener);
          } else {
            facesMethodBindingPanel.addPropertyChangeListener(propertyChangeListener);
          }

          dialog.addVetoableChangeListener(new VetoableChangeListener() {
              public void vetoableChange(PropertyChangeEvent e) throws PropertyVetoException {
                if ("closed".equals(e.getPropertyName())) {
                  Object newValue = e.getNewValue();


                  // Identifier validation is skipped when the user entered an outcome, since an
                  // outcome is not a method name.
                  if (Boolean.TRUE.equals(newValue) && 
                      ((methodBindingPropertyEditorPanel == null) || !methodBindingPropertyEditorPanel.isOutcome())) {
                    String methodName = facesMethodBindingPanel.getMethodName();
                    // method name syntax must follow Java identifier syntax
                    String errorMessage = null;

                    if (Character.isJavaIdentifierStart(methodName.charAt(0))) {
                      for (int i = methodName.length()-1; i >= 1; i--) {
                        if (!Character.isJavaIdentifierPart(methodName.charAt(i))) {
                          errorMessage = VisualArb.getString(118);
                          break;
                        }
                      }
                    } else {                  
                      errorMessage = VisualArb.getString(117);
                    }

                    if (errorMessage != null) {
                      // report the error and keep the dialog open
                      MessageDialog.error(dialog,
                                          errorMessage,
                                          VisualArb.getString(115),
                                          null);
                      throw new PropertyVetoException(errorMessage, 
                                                      e);
                    }
                  }
                }
              }
            });

        // default the managed bean to the one recorded in the page
        model.acquireReadLock();
        try {
          Element documentElement = model.getDocument().getDocumentElement();
          
          if (documentElement != null) {
            String preferredManagedBean =
              JspUtils.getCommentData(documentElement,
                                      PREFERRED_MANAGED_BEAN_KEY);
            if (preferredManagedBean != null) {
              facesMethodBindingPanel.setManagedBeanByName(preferredManagedBean);
            }
          }
          
        } finally {
            model.releaseReadLock();
        }
          // The help topic comes from attribute metadata and is attached to whichever panel is
          // shown; a null topic leaves help unset.
          String helpTopic =
            model.getXmlMetadataResolver().getHelpTopic(attributeKey);
          if (helpTopic != null) {
            if (methodBindingPropertyEditorPanel != null) {
              HelpUtils.setHelpID(methodBindingPropertyEditorPanel,
                                  helpTopic);
            } else {
              HelpUtils.setHelpID(facesMethodBindingPanel,
                                  helpTopic);
            }
          }

          dialog.setOKButtonEnabled(isOKEnabled.isOKEnabled());
          dialog.setContent(methodBindingPropertyEditorPanel != null
                            ? methodBindingPropertyEditorPanel
                            : facesMethodBindingPanel);

          // Modal dialog; its result decides both the edit below and the navigation at the end.
          continueOn = dialog.runDialog();

          if (methodBindingPropertyEditorPanel != null) {
            methodBindingPropertyEditorPanel.removePropertyChangeListener(propertyChangeListener);
          } else {
            facesMethodBindingPanel.removePropertyChangeListener(propertyChangeListener);
          }

          if (continueOn) {

            boolean transSucceeded = false;
          
            // The transaction name is the localized prefix followed by the property name; finally
            // rolls the transaction back unless commit succeeded.
            model.startTransaction(JspArb.getString(228) +
                                   methodBinding.getPropertyName());
            try {
              TransactionMediator transactionMediator = TransactionMediator.getInstance();
              TransactionToken transactionToken = jdevXmlContext.getTransactionToken();

              if (transactionToken == null)
              {
                transactionToken = transactionMediator.createToken();
                jdevXmlContext.setTransactionToken(transactionToken);
              }

              // an outcome is set as the attribute value directly;
              // no method needs to be created.
              if (methodBindingPropertyEditorPanel != null &&
                  methodBindingPropertyEditorPanel.isOutcome()) {
                element.setAttributeNS(null,
                                       methodBinding.getPropertyName(),
                                       methodBindingPropertyEditorPanel.getValue());                                       
              } else {
                // Here the attribute is written before the method is created, and the creation
                // edit is recorded against the chosen bean's source file node.
                String methodName = facesMethodBindingPanel.getMethodName();
                String managedBeanName =
                    facesMethodBindingPanel.getManagedBean().getManagedBeanName();

                // first, set the new bound property attribute
                element.setAttributeNS(null,
                                       methodBinding.getPropertyName(),
                                       BackingFileUtils.getMethodBindingAttributeValue(managedBeanName,
                                                                                       methodName,
                                                                                       jdevXmlContext.createContext()));
                 UndoableEdit undoableEdit = facesMethodBindingPanel.createMethodIfNecessary();

                 if (undoableEdit != null) {
                     oracle.ide.model.Node backingFileNode =
                     NodeFactory.findOrCreate(facesMethodBindingPanel.getManagedBeanSourceClass().getURL());

                     transactionMediator.addEdit(transactionToken,
                                              backingFileNode,
                                              undoableEdit);
                 }

                // Record this as the preferred managed bean name so that
                // the Method Picker can default to it next time.
                Element documentElement = model.getDocument().getDocumentElement();
                  
                // The chosen bean is saved as the page's preferred bean only when it differs from
                // the stored one; the old entry is removed first so that only one stays.
                String existingValue =
                  JspUtils.getCommentData(documentElement,
                                          PREFERRED_MANAGED_BEAN_KEY);
                  
                if (!managedBeanName.equals(existingValue)) {
                  if (existingValue != null) {
                    JspUtils.removeCommentData(documentElement,
                                               PREFERRED_MANAGED_BEAN_KEY);
                  }
                    
                  JspUtils.generateComment(model,
                                           documentElement.getOwnerDocument(),
                                           documentElement,
                                           PREFERRED_MANAGED_BEAN_KEY,
                                           managedBeanName);
                }                 
              }

              model.commitTransaction(false);

              transSucceeded = true;
            } catch (Exception e) {
              // Falls back to a generic message plus the exception text when the exception has no
              // localized message.
              String message = e.getLocalizedMessage();
              if (message == null) {
                message = JspArb.getString(229) +
                          " " + e;
              }
              MessageDialog.error(Ide.getMainWindow(),
                                  message,
                                  JspArb.getString(227),
                                  null);
            } finally {
                if (!transSucceeded) {
                  model.rollbackTransaction();
                }
            }
          }
        }
    }

    // Runs both when a bound method was already found and after a successful dialog, but not for
    // outcomes; navigation happens only when the chosen class and method resolve.
    if (continueOn && ((methodBindingPropertyEditorPanel == null) ||
                       !methodBindingPropertyEditorPanel.isOutcome())) {
      String methodName = facesMethodBindingPanel.getMethodName();
      SourceClass sourceClass = facesMethodBindingPanel.getManagedBeanSourceClass();

      if (sourceClass != null) {
        JavaMethod boundMethod = BackingFileUtils.getBoundMethodBindingMethod(sourceClass,
                                                                              javaManager,
                                                                              methodBinding,
                                                                              methodName);
                                                                                    

        if (boundMethod != null) {
            gotoMethod(boundMethod, sourceClass);
        }
      }      
    }

    return true;
  }


  /**
   * Opens the source file of the class in a code editor and puts the caret at the method. A method
   * that is not a source element keeps the offset at -1.
   */
  private static void gotoMethod(JavaMethod boundMethod, SourceClass sourceClass)
    throws IllegalAccessException, InstantiationException  {
     int selection = -1;

     if (boundMethod.isSourceElement()) {
       SourceMethod sourceMethod = (SourceMethod) boundMethod;
       selection = BackingFileUtils.getSourceMethodOffset(sourceMethod);
   }

   // The file is taken from the class's owning source file, which may hold more than this class.
   URL backingURL = sourceClass.getOwningSourceFile().getURL();

   oracle.ide.model.Node backingFileNode = NodeFactory.findOrCreate(backingURL);

   Context backingFileContext = Context.newIdeContext(backingFileNode);

   Editor editor =
     EditorManager.getEditorManager().openEditorInFrame(CodeEditor.class,
                                                        backingFileContext);

   // Only a CodeEditor gets a caret position; setting start and end to the same offset places the
   // caret without selecting text.
   if (editor instanceof CodeEditor) {
     CodeEditor codeEditor = (CodeEditor) editor;

     codeEditor.setSelectionStart(selection);
     codeEditor.setSelectionEnd(selection);
   }
  }

  /**
   * Predicate shared by each dialog's initial OK state and its property-change listener, so that
   * both apply the same rule.
   */
  private interface IsOKEnabled {
    boolean isOKEnabled();
  }
  
  /**
   * Command ID looked up by its string key, or created on first use.
   */
  private static final int BIND_OR_NAVIGATE_CMD_ID =
      Ide.findOrCreateCmdID("oracle.jdevimpl.webapp.common.addins#bind-or-navigate");
  /**
   * The action's label and mnemonic come from one localized string, with the mnemonic marker
   * stripped from the label.
   */
  private final IdeAction BIND_OR_NAVIGATE_ACTION =
      IdeAction.get(BIND_OR_NAVIGATE_CMD_ID,
                    StringUtils.stripMnemonic(WebappArb.getString(77)),
                    StringUtils.getMnemonicKeyCode(WebappArb.getString(77)));
  /**
   * Created in menuWillShow on first need and reused for later popups.
   */
  private JMenuItem m_BindOrNavigateMenuItem;

  /**
   * Key under which the preferred managed bean name is stored in the page's comment data.
   */
  private static final String PREFERRED_MANAGED_BEAN_KEY = "preferred-managed-bean-name";

  /**
   * Returns the selected element only when the selection is an XML selection in a user-editable
   * context with an active view, exactly one node is selected, and that node is a faces element
   * with a default method binding; otherwise null. The holder may be null when the caller needs
   * only the element.
   */
  private Element getBindableElement(final Context context,
                                     final MethodBinding[] methodBindingHolder) {
    oracle.ide.model.Element element = context.getElement();
    if (element != null) {
      final Object data = element.getData();
      if (data instanceof XmlSelectionElement) {
        JDevXmlContext xmlContext = JDevXmlContext.getXmlContext(context);
        if (xmlContext != null) {
          XmlModel xmlModel = xmlContext.getModel();
          // The model read lock is taken first and the view read lock inside it; each is released
          // in finally in reverse order, so an early return still releases both.
          xmlModel.acquireReadLock();
          try {
            if (xmlContext.isUserEditable()) {
              XmlView activeView = xmlContext.getActiveView();
              if (activeView != null) {
                activeView.acquireReadLock();
                try {
                  final Node[] nodes =
                    activeView.getSelection().getSelectedNodesArray();
                  if (nodes.length == 1) {
                    final Node selectedNode = nodes[0];
                    if (selectedNode.getNodeType() == Node.ELEMENT_NODE) {
                      final Element selectedElement =
                        (Element) selectedNode;
                      if (BackingFileUtils.isFacesElement(context.getProject(),
                                                          selectedElement)) {
                        final MethodBinding methodBinding =
                          BackingFileUtils.getDefaultMethodBinding(xmlContext,
                                                                   selectedElement);
                        if (methodBinding != null) { // looks bindable!
                          if (methodBindingHolder != null) {
                            methodBindingHolder[0] = methodBinding;
                          }
                          return selectedElement;
                        }
                      }
                    }
                  }
                } finally {
                  activeView.releaseReadLock();
                }
              }
            }
          } finally {
            xmlModel.releaseReadLock();
          }
        }
      }
    }
    return null;
  }
}
