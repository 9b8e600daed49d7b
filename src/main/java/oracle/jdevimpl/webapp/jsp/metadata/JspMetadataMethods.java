/*
 * Static callbacks that the XML metadata layer calls to answer per-key questions about JSP tags
 * and their attributes, such as palette visibility, technology keys, property editors, attribute
 * setters and databinding support. Most methods first find either a WebAppMetadataResolver on the
 * context's model or a per-project tag mapper or resolver from JspProjectMetadataRegistry. When
 * that lookup fails they return null, false or an empty list. Whether the key's target namespace
 * is a Faces or tag-library namespace then chooses between Faces-specific and plain JSP answers.
 * The databinding handlers and technology key lists are static singletons handed out to every
 * caller.
 */
package oracle.jdevimpl.webapp.jsp.metadata;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import oracle.bali.xml.addin.XMLSourceNode;
import oracle.bali.xml.addin.config.ConfigurationTask;
import oracle.bali.xml.gui.jdev.JDevXmlContext;
import oracle.bali.xml.metadata.ImmutableXmlKey;
import oracle.bali.xml.metadata.MetadataEvaluator;
import oracle.bali.xml.metadata.XmlKey;
import oracle.bali.xml.model.XmlContext;
import oracle.bali.xml.model.XmlMetadataResolver;
import oracle.bali.xml.util.AttributeSetter;
import oracle.bali.xml.util.DatabindingHandler;
import oracle.ide.Context;
import oracle.ide.model.Project;
import oracle.jdeveloper.el.ELManager;
import oracle.jdeveloper.jsp.libraries.JspLibrary;
import oracle.jdeveloper.model.JspSourceNode;
import oracle.jdeveloper.webapp.utils.WebAppUtils;
import oracle.jdevimpl.webapp.common.WebAppMetadataResolver;
import oracle.jdevimpl.webapp.faces.backingfile.BackingFileUtils;
import oracle.jdevimpl.webapp.faces.backingfile.MethodBinding;
import oracle.jdevimpl.webapp.faces.metadata.FacesJspTagMapper;
import oracle.jdevimpl.webapp.inspector.propertyeditor.FacesBindingPropertyEditor;
import oracle.jdevimpl.webapp.jsp.JSP21ELDatabindingHandler;
import oracle.jdevimpl.webapp.jsp.JSPELDatabindingHandler;
import oracle.jdevimpl.webapp.jsp.JspUtils;
import oracle.jdevimpl.webapp.jsp.libraries.JspLibraryProjectUtils;
import oracle.jdevimpl.webapp.jsp.libraries.TldUtils;
import oracle.jdevimpl.webapp.jsp.taglibraries.jsf.JSFJSPELDatabindingHandler;
import oracle.jdevimpl.webapp.jsp.taglibraries.jsf.inspector.ActionDelegatingPropertyEditor;
import oracle.jdevimpl.webapp.jsp.taglibraries.jsf.inspector.AutoBindingActionMethodBindingPropertyAttributeSetter;
import oracle.jdevimpl.webapp.jsp.taglibraries.jsf.inspector.AutoBindingMethodBindingPropertyAttributeSetter;
import oracle.jdevimpl.webapp.jsp.taglibraries.jsf.inspector.IDAutoBindingAttributeSetter;
import oracle.jdevimpl.webapp.jsp.taglibraries.jsf.inspector.MethodBindingDelegatingPropertyEditor;
import oracle.jdevimpl.webapp.xeditor.config.FacesProjectConfigurationTask;

import org.w3c.dom.Attr;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Holds no instance state; every member is static, so callers never need an instance.
 */
public class JspMetadataMethods {
    public JspMetadataMethods() {}

    /**
     * True only when the key's local name is "jspComment" and the context's IDE document is a
     * JspSourceNode that JspUtils does not report as XML syntax. Any other key or document type
     * gives false. The context is cast to JDevXmlContext without a check, so another XmlContext
     * implementation throws ClassCastException.
     */
    public static boolean showJspCommentPaletteItem(XmlContext context,
                                                    XmlKey key) {
        if (key.getLocalName().equals("jspComment")) {
            XMLSourceNode node =
                ((JDevXmlContext)context).getIdeDocument();
            if (node instanceof JspSourceNode) {
                return !JspUtils.isXml((JspSourceNode)node,
                                       (JDevXmlContext)context);
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * Uses getNamespace, not getTargetNamespace, to find the project's tag library and returns
     * that library's name. It returns null when the context is not a JDevXmlContext, has no
     * project, or no library matches the URI.
     */
    public static String getDefaultNamespaceShortDescription(XmlKey key,
                                                             XmlContext context) {
        if (context instanceof JDevXmlContext) {
            JDevXmlContext jDevContext = (JDevXmlContext)context;
            Project project = jDevContext.getProject();
            if (project != null) {
                JspLibrary library =
                    JspLibraryProjectUtils.findLibraryFromURI(key.getNamespace(),
                                                              project);
                return (library != null) ? library.getName() : null;
            }
        }
        return null;
    }

    /**
     * The project check comes before the registry lookup, so a context without a project never
     * reaches JspProjectMetadataRegistry and gets an empty list.
     */
    public static List getDefaultTechnologyKeys(XmlKey key,
                                                             Context context) {
      Project project = context.getProject();
      if (project == null) {
        return java.util.Collections.emptyList();
      }
      FacesJspTagMapper tagMapper =
          JspProjectMetadataRegistry.getRegistry().getFacesJspTagMapper(context);
      return getDefaultTechnologyKeys(key, tagMapper, project);
    }

    /**
     * Prefers the tech scopes declared by the matching library, falling back to the shared
     * constant lists when there is no library or its scopes are empty. tagMapper must be non-null
     * on both paths.
     */
    public static List getDefaultTechnologyKeys(XmlKey key,
                                                             FacesJspTagMapper tagMapper,
                                                             Project project) {
      if (project == null) {
        return java.util.Collections.emptyList();
      }
      JspLibrary library =
          JspLibraryProjectUtils.findLibraryFromURI(key.getNamespace(),
                                                  project);
      if (library != null) {
        List techKeys = TldUtils.getTechScopes(library);
        if (!techKeys.isEmpty()) {
            boolean isFacesNamespace =
                tagMapper.isFacesTagLib(key.getTargetNamespace());
            // Adds "JSF" for Faces tag libraries that do not declare it. For example, scopes
            // ["JSP"] on a Faces namespace yield a new list ["JSP", "JSF"], while ["JSP", "JSF"]
            // is returned as is.
            if (isFacesNamespace &&
                !techKeys.contains("JSF")) {
                // Copies first, so adding "JSF" never changes the list TldUtils returned.
                List techKeysWithFaces = new ArrayList(techKeys);
                techKeysWithFaces.add("JSF");
                return techKeysWithFaces;
            }
            return techKeys;
        }
      }
  
      // Fallback path: a Faces namespace gets ["JSF"] and anything else gets an empty list.
      boolean isFacesNamespace =
          tagMapper.isFacesTagLib(key.getTargetNamespace());
      return isFacesNamespace ? FACES_NAMESPACE_TECHNOLOGY_KEYS :
          NON_FACES_NAMESPACE_TECHNOLOGY_KEYS;
  }
  
  /**
   * Shared immutable lists returned to every caller; singletonList and emptyList throw
   * UnsupportedOperationException if a caller tries to add to them.
   */
  private static final List FACES_NAMESPACE_TECHNOLOGY_KEYS =
      Collections.singletonList("JSF");
  private static final List NON_FACES_NAMESPACE_TECHNOLOGY_KEYS =
      Collections.emptyList();
  
  /**
   * Returns a new FacesProjectConfigurationTask on each call for keys whose target namespace is a
   * Faces tag library. Non-Faces keys and a null project get null.
   */
  public static ConfigurationTask getDefaultConfigurationTask(XmlKey key,
                                                           Project project) {
    if (project == null) {
      return null;
    }
    FacesJspTagMapper tagMapper =
        JspProjectMetadataRegistry.getRegistry().getFacesJspTagMapper(project);
    boolean isFacesNamespace = tagMapper.isFacesTagLib(key.getTargetNamespace());
    return isFacesNamespace ? new FacesProjectConfigurationTask() : null;
  }

    /**
     * The evaluator argument is ignored; this overload exists only to match the longer callback
     * signature.
     */
    public static String getDefaultPropertyEditor(XmlContext context,
                                                  MetadataEvaluator evaluator,
                                                  XmlKey key, Node node) {
        return getDefaultPropertyEditor(context, key, node);
    }

    /**
     * Returns an editor class name, not an instance, and only for Faces namespaces. id never gets
     * an editor. binding on a Faces UI component gets FacesBindingPropertyEditor. Any attribute
     * with a method binding gets the action editor when it is named "action" or is action-like,
     * and the method-binding editor otherwise.
     */
    public static String getDefaultPropertyEditor(XmlContext context,
                                                  XmlKey key, Node node) {

        WebAppMetadataResolver resolver = null;
        // A null context, or a model whose resolver is not a WebAppMetadataResolver, leaves
        // resolver null and no editor is chosen.
        if ((context != null) &&
            (context.getModel().getXmlMetadataResolver() instanceof
             WebAppMetadataResolver)) {
            resolver =
(WebAppMetadataResolver)context.getModel().getXmlMetadataResolver();
        }
        if (resolver == null)
            return null;

        String namespace= key.getTargetNamespace();
        boolean isFacesNamespace = resolver.isFacesNamespace(namespace);
        if (isFacesNamespace) {
            String name= key.getLocalName();
            if (name.equals("id"))
                return null;
            // binding on an element that is not a UI component is not special-cased and falls
            // through to the method-binding check.
            if (name.equals("binding")) {
                XmlKey ownerElementXmlKey=
                    ImmutableXmlKey.createElementKey(namespace,
                                                     key.getElementQName().getName());
                boolean isFacesUIComponent = resolver.isFacesUIComponent(ownerElementXmlKey);
                if (isFacesUIComponent)
                    return FacesBindingPropertyEditor.class.getName();
            }
            // With an attribute node the resolver judges that instance; with no node it judges the
            // key's declared metadata. The same node-or-key choice recurs in the methods below.
            MethodBinding methodBinding =
                node != null ? resolver.getFacesMethodBinding(node) :
                               resolver.getFacesMethodBinding(key);
            if (methodBinding != null) {
                if (name.equals("action") ||
                    (node != null ?
                     resolver.isFacesAttributeLikeAction(node) :
                     resolver.isFacesAttributeLikeAction(key)))
                    return ActionDelegatingPropertyEditor.class.getName();
                return MethodBindingDelegatingPropertyEditor.class.getName();
            }
        }
        return null;
    }

    /**
     * Picks an auto-binding attribute setter for Faces attributes, or null. The null cases are: no
     * WebAppMetadataResolver, a non-Faces namespace, binding on a UI component, no auto-binding
     * backing bean, an id whose element's binding points elsewhere, or an attribute without a
     * method binding or not accepted by useAutoBindingBackingSpecials.
     */
    public static AttributeSetter getDefaultAttributeSetter(XmlContext context,
                                                            XmlKey key,
                                                            Node node) {

        WebAppMetadataResolver resolver = null;
        if ((context != null) &&
            (context.getModel().getXmlMetadataResolver() instanceof
             WebAppMetadataResolver)) {
            resolver =
(WebAppMetadataResolver)context.getModel().getXmlMetadataResolver();
        }
        if (resolver == null)
            return null;

        // Only do auto-binding for properties that we know to be referenced
        // from id/binding on a JSF tag.
        String namespace= key.getTargetNamespace();
        boolean isFacesNamespace = resolver.isFacesNamespace(namespace);
        if (isFacesNamespace) {
            String name= key.getLocalName();
            if (name.equals("binding")) {
                XmlKey ownerElementXmlKey=
                    ImmutableXmlKey.createElementKey(namespace,
                                                     key.getElementQName().getName());
                boolean isFacesUIComponent = resolver.isFacesUIComponent(ownerElementXmlKey);
                // binding on a Faces UI component gets no auto-binding setter.
                if (isFacesUIComponent)
                    return null;
            }
            // Nothing to auto-bind without a backing bean.
            String backingFileBeanName;
            // The bean name is kept for the id check and the method-binding check below. The
            // context is cast to JDevXmlContext here without a check.
            if ((backingFileBeanName =
                 BackingFileUtils.getAutoBindingBackingBeanNamePreferEditableRegion((JDevXmlContext)context)) ==
                 null)
                return null;
            if (name.equals("id")) {
                // Stays false unless one of the cases below proves there is no binding, or that
                // the binding already uses the backing bean.
                boolean matchesExpectations = false;
                // If no attribute instance then we know there is no id
                // or binding.
                if (node == null)
                    matchesExpectations = true;
                else {
                    // A non-null node for these keys is assumed to be an Attr; its owner element
                    // is where binding is read.
                    Element element= ((Attr)node).getOwnerElement();
                    // Check that this an element directly in the file,
                    // as opposed to a subordinate unknown element
                    if (BackingFileUtils.isBindableComponent((JDevXmlContext)context,
                                                             element)) {
                        // getAttributeNS returns an empty string, not null, for a missing
                        // attribute, which is why the length test below means "no binding".
                        String bindingValue = element.getAttributeNS(null,
                                                                     "binding");
                        // No binding.
                        if (bindingValue.length() == 0)
                            matchesExpectations = true;
                        else if ((bindingValue.startsWith("#{")) &&
                                 (bindingValue.endsWith("}"))) {
                            // Tokenizes the text between "#{" and the final "}" and requires the
                            // token just before the last one to equal the backing bean name. Fewer
                            // than two tokens never match.
                            List tokens =
                                ELManager.getELManager().tokenizeExpression(bindingValue.substring(2,
                                                                                                   bindingValue.length() -
                                                                                                   1));
                            // The value is already pointed at the backing file
                            // bean, in this component's context.
                            if ((tokens.size() >= 2) &&
                                (tokens.get(tokens.size() - 2).equals(backingFileBeanName)))
                                matchesExpectations = true;
                        }
                    }
                }
                return matchesExpectations ?
                       new IDAutoBindingAttributeSetter() : null;
            }
            // Past the id case, auto-binding applies only to attributes with a method binding that
            // useAutoBindingBackingSpecials accepts for this node, bean and action-ness.
            MethodBinding methodBinding =
                node != null ? resolver.getFacesMethodBinding(node) :
                               resolver.getFacesMethodBinding(key);
            if (methodBinding != null) {
                boolean isAction =
                    name.equals("action") ||
                    (node != null ? resolver.isFacesAttributeLikeAction(node) :
                     resolver.isFacesAttributeLikeAction(key));
                if (BackingFileUtils.useAutoBindingBackingSpecials(node,
                                                                            backingFileBeanName,
                                                                            isAction)) {
                    // Action and action-like attributes get the action variant of the auto-binding
                    // setter; other method-binding attributes get the general one.
                    if (isAction)
                        return new AutoBindingActionMethodBindingPropertyAttributeSetter();
                    return new AutoBindingMethodBindingPropertyAttributeSetter();
                }
            }
        }
        return null;
    }


    /**
     * Tri-state result: null when no WebAppMetadataResolver is found. Otherwise three checks run
     * in order: tag libraries with descriptor version at least 512, then Faces namespaces, then
     * every other tag, which is gated on the project's web app version.
     */
    public static Boolean getDefaultSupportsDatabinding(XmlContext context,
                                                        XmlKey key,
                                                        Node node) {
        WebAppMetadataResolver resolver = null;
        if (context != null) {
            XmlMetadataResolver xmlMetadataResolver =
                context.getModel().getXmlMetadataResolver();
            if (xmlMetadataResolver instanceof WebAppMetadataResolver) {
                resolver = (WebAppMetadataResolver)xmlMetadataResolver;
            }
        }
        if (resolver == null)
            return null;
        // Only do binding for a 2.1 JSP, for any tag library.
        String namespace = key.getTargetNamespace();
        // This branch returns on every path once the version is at least 512. Tag libraries below
        // that version fall through to the Faces check.
        if (resolver.isTagLibraryNamespace(namespace)) {
                int tagLibraryDescriptorVersion =
                    resolver.getTagLibraryNamespaceDescriptorVersion(namespace);
                if (tagLibraryDescriptorVersion >= 512) {
                    String name = key.getLocalName();
                    if (name.equals("binding")) {
                        XmlKey ownerElementXmlKey =
                            ImmutableXmlKey.createElementKey(namespace,
                                                             key.getElementQName().getName());
                        boolean isFacesUIComponent =
                            resolver.isFacesUIComponent(ownerElementXmlKey);
                        // binding on a Faces UI component is never offered databinding, even in
                        // this branch.
                        if (isFacesUIComponent)
                            return Boolean.FALSE;
                    }
                    // Check if the property is marked as deferred-value noTag.
                    // Properties marked as deferred-method are not relevant for the
                    // propertyInspector since the method-signature are not editable
                    // in the propertyInspector.
                    boolean isDeferredValue;
                    if (node != null) {
                        isDeferredValue =
                                resolver.isDeferredValue(node);
                    }
                    else {
                        isDeferredValue =
                                resolver.isDeferredValue(key);
                    }
                    // A deferred value wins over every later check.
                    if (isDeferredValue)
                        return Boolean.TRUE;

                    // Check if the property is not runtimeExpression, then
                    // return false.
                    boolean isRuntimeExpression;
                    if (node != null) {
                        isRuntimeExpression =
                                Boolean.valueOf(resolver.isRunTimeExpression(node));
                    }
                    else {
                        isRuntimeExpression =
                                Boolean.valueOf(resolver.isRunTimeExpression(key));
                    }
                    // A runtime-expression attribute supports databinding unless it carries a
                    // Faces method binding. Attributes that are not runtime expressions never do
                    // here.
                    if (isRuntimeExpression) {
                        MethodBinding methodBinding =
                            node != null ? resolver.getFacesMethodBinding(node) :
                            resolver.getFacesMethodBinding(key);
                        return (methodBinding == null) ?  Boolean.TRUE : Boolean.FALSE;
                    }
                    else {
                        return Boolean.FALSE;
                    }
                }
        }
        // Faces namespaces: id and UI-component binding give false; any other attribute gives true
        // exactly when it has no method binding.
        if (resolver.isFacesNamespace(namespace)) {
            String name= key.getLocalName();            
            if (name.equals("id"))
                return Boolean.FALSE;
            if (name.equals("binding")) {
                XmlKey ownerElementXmlKey=
                    ImmutableXmlKey.createElementKey(namespace,
                                                     key.getElementQName().getName());
                boolean isFacesUIComponent = resolver.isFacesUIComponent(ownerElementXmlKey);
                if (isFacesUIComponent)
                    return Boolean.FALSE;
            }
            MethodBinding methodBinding =
                node != null ? resolver.getFacesMethodBinding(node) :
                               resolver.getFacesMethodBinding(key);
            return methodBinding == null ? Boolean.TRUE : Boolean.FALSE;
        } else {
          // For non-JSF "standard" or  custom JSP tags return runtimeExpression.
            if (WebAppUtils.getWebAppVersion(((JDevXmlContext)context).getProject()) >= 516) {
              if (node != null) {
                return resolver.isRunTimeExpression(node);
              }
              else {
                return resolver.isRunTimeExpression(key);
              }
            }
        }

        return Boolean.FALSE;
    }
    
    
    /**
     * Returns one of three shared handlers, or null when there is no WebAppMetadataResolver or no
     * key can be derived. The descriptor-version test runs before the Faces test, so a Faces tag
     * library at version 512 or above gets the JSP 2.1 handler rather than the JSF one.
     */
    public static DatabindingHandler getDefaultDatabindingHandler(XmlContext context,
                                                                  XmlKey key,
                                                                  Node node) {
        WebAppMetadataResolver resolver = null;
        if (context != null) {
            XmlMetadataResolver xmlMetadataResolver =
                context.getModel().getXmlMetadataResolver();
            if (xmlMetadataResolver instanceof WebAppMetadataResolver) {
                resolver = (WebAppMetadataResolver)xmlMetadataResolver;
            }
        }
        if (resolver == null)
          return null;
        // A missing key is recovered from the node through the resolver. If neither gives a key,
        // no handler is chosen.
        if (key == null) {
            if (node != null) {
                key = resolver.getNodeXmlKey(node);
            }
            if (key == null) {
                return null;
            }
        }
        String namespace = key.getTargetNamespace();
        // If this is a JSP2.1 tag lib return an instance of 
        // JSP21ELDatabindingHandler
        if (resolver.isTagLibraryNamespace(namespace)) {
           int tagLibraryDescriptorVersion =
               resolver.getTagLibraryNamespaceDescriptorVersion(namespace);
           if (tagLibraryDescriptorVersion >= 512) {
               return m_JSP21ELDatabindingHandler;
           } // JSP 2.1 tag-lib  
        } //isTagLibraryNamespace
        
        // Everything that is not a tag library at version 512 or above gets the JSF handler for
        // Faces namespaces and the plain JSP handler otherwise.
        boolean isFacesNamespace = resolver.isFacesNamespace(namespace);
        // For JSF tags use JSFJSPELDatabindingHandler
        return isFacesNamespace ? m_JSFELDatabindingHandler: m_JSPELDatabindingHandler; 
    }

    /**
     * Each handler is created once when the class loads and the same instance is handed to every
     * page and caller.
     */
    private final static DatabindingHandler m_JSPELDatabindingHandler=
                                                    new JSPELDatabindingHandler();
    private final static DatabindingHandler m_JSFELDatabindingHandler=
                                                new JSFJSPELDatabindingHandler();
    private final static DatabindingHandler m_JSP21ELDatabindingHandler=
                                                new JSP21ELDatabindingHandler();


  /**
   * Builds an IDE Context from the JDevXmlContext, so other context types throw
   * ClassCastException. Without a project it returns null; otherwise the project's metadata
   * resolver from the registry computes the binding from node, key and context.
   */
  public static MethodBinding getDefaultMethodBinding(XmlContext ctx, XmlKey key,
                                                    Node node) {
    Context context = ((JDevXmlContext)ctx).createContext();
    if (context.getProject() == null) {
      return null;
    }
    return JspProjectMetadataRegistry.getRegistry().getJspProjectMetadataResolver(context).
        getMethodBinding(node, key, ctx);
  }
  
  /**
   * The Faces role checks from here to the end share one shape: false when the derived Context has
   * no project, otherwise the answer comes from the project's Faces tag mapper for this key.
   */
  public static boolean getDefaultIsFacesConverter(XmlKey key, XmlContext ctx) {
    Context context = ((JDevXmlContext)ctx).createContext();
    if (context.getProject() == null) {
      return false;
    }
    return JspProjectMetadataRegistry.getRegistry().getFacesJspTagMapper(context).
      isConverter(key);
  }

  /**
   * Same guard; the mapper decides whether the key is a validator tag.
   */
  public static boolean getDefaultIsFacesValidator(XmlKey key, XmlContext ctx) {
    Context context = ((JDevXmlContext)ctx).createContext();
    if (context.getProject() == null) {
      return false;
    }
    return JspProjectMetadataRegistry.getRegistry().getFacesJspTagMapper(context).
      isValidator(key);
  }

  /**
   * Same guard; answers whether the key is an action source.
   */
  public static boolean getDefaultIsFacesActionSource(XmlKey key,
                                                      XmlContext ctx) {
    Context context = ((JDevXmlContext)ctx).createContext();
    if (context.getProject() == null) {
      return false;
    }
    return JspProjectMetadataRegistry.getRegistry().getFacesJspTagMapper(context).
      isActionSource(key);
  }

  /**
   * Same guard; answers whether the key is an action listener.
   */
  public static boolean getDefaultIsFacesActionListener(XmlKey key,
                                                      XmlContext ctx) {
    Context context = ((JDevXmlContext)ctx).createContext();
    if (context.getProject() == null) {
      return false;
    }
    return JspProjectMetadataRegistry.getRegistry().getFacesJspTagMapper(context).
      isActionListener(key);
  }

  /**
   * Same guard; answers whether the key is a value holder.
   */
  public static boolean getDefaultIsFacesValueHolder(XmlKey key,
                                                   XmlContext ctx) {
    Context context = ((JDevXmlContext)ctx).createContext();
    if (context.getProject() == null) {
      return false;
    }
    return JspProjectMetadataRegistry.getRegistry().getFacesJspTagMapper(context).
      isValueHolder(key);
  }

  /**
   * Same guard; answers whether the key is an editable value holder.
   */
  public static boolean getDefaultIsFacesEditableValueHolder(XmlKey key,
                                                     XmlContext ctx) {
    Context context = ((JDevXmlContext)ctx).createContext();
    if (context.getProject() == null) {
      return false;
    }
    return JspProjectMetadataRegistry.getRegistry().getFacesJspTagMapper(context).
      isEditableValueHolder(key);
  }
  
  /**
   * Same guard; answers whether the key is a value-change listener.
   */
  public static boolean getDefaultIsFacesValueChangeListener(XmlKey key,
                                                     XmlContext ctx) {
    Context context = ((JDevXmlContext)ctx).createContext();
    if (context.getProject() == null) {
      return false;
    }
    return JspProjectMetadataRegistry.getRegistry().getFacesJspTagMapper(context).
      isValueChangeListener(key);
  }

}
