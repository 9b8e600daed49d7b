package oracle.jdevimpl.webapp.jsp;

import java.awt.Image;
import java.awt.Toolkit;
import java.beans.VetoableChangeListener;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

import oracle.bali.ewt.graphics.ImageUtils;
import oracle.bali.share.util.ClassLoaderUtils;
import oracle.bali.xml.dom.position.DomPosition;
import oracle.bali.xml.dom.util.DomUtils;
import oracle.bali.xml.grammar.ElementDef;
import oracle.bali.xml.grammar.Grammar;
import oracle.bali.xml.grammar.GrammarComponent;
import oracle.bali.xml.grammar.GrammarException;
import oracle.bali.xml.grammar.QualifiedName;
import oracle.bali.xml.grammar.SimpleType;
import oracle.bali.xml.grammar.resolver.GrammarResolverEvent;
import oracle.bali.xml.gui.jdev.JDevXmlContext;
import oracle.bali.xml.gui.swing.wizard.AbstractNodeWizard;
import oracle.bali.xml.gui.swing.wizard.DefaultNodeWizard;
import oracle.bali.xml.metadata.ImmutableXmlKey;
import oracle.bali.xml.metadata.MetadataEvaluator;
import oracle.bali.xml.metadata.XmlKey;
import oracle.bali.xml.metadata.XmlMetadataMethods;
import oracle.bali.xml.model.AbstractModel;
import oracle.bali.xml.model.dependency.ReferenceFactory;
import oracle.bali.xml.model.metadata.translation.TranslationInfoProvider;
import oracle.bali.xml.util.AttributeSetter;
import oracle.bali.xml.util.AttributeValueItemProvider;
import oracle.bali.xml.util.DatabindingHandler;
import oracle.bali.xml.util.ELSupportingDatabindingHandler;
import oracle.bali.xml.validator.ValidationException;
import oracle.ide.Context;
import oracle.ide.model.Project;
import oracle.ide.net.URLFileSystem;
import oracle.javatools.util.ModelUtil;
import oracle.jdeveloper.el.ELType;
import oracle.jdeveloper.jsp.libraries.JspLibrary;
import oracle.jdeveloper.webapp.taglib.jsf.metadata.ExtendedFacesJspTagMapper;
import oracle.jdeveloper.webapp.utils.WebDocumentUtil;
import oracle.jdeveloper.webapp.xdf.BindingAttributeReferenceFactory;
import oracle.jdeveloper.webapp.xdf.ELReferenceFactory;
import oracle.jdeveloper.webapp.xdf.MethodBindingReferenceFactory;
import oracle.jdeveloper.xml.dtd.grammar.GrammarFactory;
import oracle.jdevimpl.webapp.common.WebAppMetadataResolver;
import oracle.jdevimpl.webapp.common.WebAppXmlModel;
import oracle.jdevimpl.webapp.faces.backingfile.BackingFileUtils;
import oracle.jdevimpl.webapp.faces.backingfile.MethodBinding;
import oracle.jdevimpl.webapp.html.HtmlMetadataResolver;
import oracle.jdevimpl.webapp.jsp.libraries.JspLibraryProjectUtils;
import oracle.jdevimpl.webapp.jsp.metadata.JspMetadataMethods;
import oracle.jdevimpl.webapp.jsp.metadata.JspProjectMetadataRegistry;
import oracle.jdevimpl.webapp.jsp.metadata.JspProjectMetadataResolver;
import oracle.jdevimpl.webapp.jsp.metadata.JspTranslationInfoProvider;
import oracle.jdevimpl.webapp.jsp.taglibraries.jsf.FacesUtils;
import oracle.jdevimpl.webapp.jsp.taglibraries.jsf.FacetUtils;
import oracle.jdevimpl.webapp.jsp.taglibraries.jsf.inspector.AutoBindingActionMethodBindingPropertyEditor;
import oracle.jdevimpl.webapp.jsp.taglibraries.jsf.inspector.AutoBindingMethodBindingPropertyEditor;
import oracle.jdevimpl.webapp.jsp.taglibraries.jsf.metadata.JsfUIComponentIDValidator;
import oracle.jdevimpl.webapp.metadata.MetadataItemNames;
import oracle.jdevimpl.webapp.model.content.NamespaceManager;
import oracle.jdevimpl.webapp.model.content.dom.util.XmlDomUtils;
import oracle.jdevimpl.webapp.taglib.TaglibUtils;
import oracle.jdevimpl.webapp.xdf.BackingManagedBeanReferenceFactory;
import oracle.jdevimpl.webapp.xeditor.creators.DefaultJspNodeWizard;

import org.w3c.dom.Attr;
import org.w3c.dom.Comment;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.ErrorHandler;
import org.xml.sax.SAXException;

/**
 * A <code>XmlMetadataResolver</code> implementation for jsp
 */
public class JspMetadataResolver
  extends HtmlMetadataResolver
{
  // **************************** Constructors *****************************************************

  /**
   *  Create an <code>XmlMetadataResolver</code> for a given <code>MetadataEvaluator</code> and
   *  <code>AbstractModel</code>
   * @param evaluator The metadata evaluator that knows about the document schema metadata
   * @param model     The xml document model
   */
  protected JspMetadataResolver(MetadataEvaluator evaluator, AbstractModel model)
  {
    super(evaluator, model);
  }

  @Override
  protected WebAppMetadataResolver createWebAppResolver(MetadataEvaluator evaluator, AbstractModel model)
  {
    return new JspMetadataResolver(evaluator, model);
  }


  // ****************************** Public Methods *************************************************

  /**
   * Returns the list of unsupported device categories, never <code>null</code>, for the specified key.
   */
  public List getUnsupportedDeviceClasses(XmlKey key) {
    MetadataEvaluator evaluator = getMetadataEvaluator();
    List devices = null;
    try {
      // Any failure reading the metadata is treated like missing metadata. The result is an empty
      // list, so callers can call contains without null checks.
      devices = (List)evaluator.getMetadataItem(key, UNSUPPORTED_DEVICE_CATEGORIES, null);
    } catch (Exception e) {
      devices = null;
    }
    if (devices == null) {
      devices = Collections.EMPTY_LIST;
    }
    return devices;
  }

  /**
   * Returns the list of supported device categories, never <code>null</code>, for the specified key.
   */
  public List getSupportedDeviceClasses(XmlKey key) {
    MetadataEvaluator evaluator = getMetadataEvaluator();
    List devices = null;
    try {
      devices = (List)evaluator.getMetadataItem(key, SUPPORTED_DEVICE_CATEGORIES, null);
    } catch (Exception e) {
      devices = null;
    }
    if (devices == null) {
      devices = Collections.EMPTY_LIST;
    }
    return devices;
  }

  /**
   * Returns the list of referenced tag listener classes.
   * @param tagLibraryNamespace a tag library namespace
   * @return a list of fully qualified listener class names. Never <code>null</code>.
   */
  public List getTagLibraryListeners(String tagLibraryNamespace) {
    XmlKey tagLibKey = ImmutableXmlKey.createNamespaceKey(tagLibraryNamespace);
    // A value of any type other than List, including null, yields the empty list.
    Object listeners = getMetadataEvaluator().getMetadataItem(tagLibKey, MetadataItemNames.TAG_LIBRARY_LISTENERS, null);
    if (listeners instanceof List) {
      return (List) listeners;
    }
    return Collections.EMPTY_LIST;
  }

  public boolean isTagFileElement(XmlKey elementKey) {
    return getTagFileLocation(elementKey) != null;
  }

  public URL getTagFileLocation(XmlKey elementKey) {
    // Returns null for elements that are not tag files; isTagFileElement relies on this.
    return (URL) getMetadataEvaluator()
      .getMetadataItem(elementKey, MetadataItemNames.TAG_FILE_LOCATION, null);
  }

  public String getTagClass(XmlKey elementKey) {
    Object tagClass = getMetadataEvaluator().getMetadataItem(elementKey, MetadataItemNames.TAG_CLASS, null);
    if (tagClass instanceof String) {
      return (String) tagClass;
    }
    return null;
  }

  public boolean hasTagDependentBody(Node node) {
    return hasTagDependentBody(getNodeXmlKey(node));
  }

  public boolean hasTagDependentBody(XmlKey elementKey) {
    Object tagDependent = getMetadataEvaluator().getMetadataItem(elementKey, MetadataItemNames.TAG_DEPENDENT_BODY, null);
    if (tagDependent instanceof Boolean) {
      return ((Boolean) tagDependent).booleanValue();
    }
    return false;
  }

  public boolean hasDynamicAttributes(XmlKey elementKey) {
    Object dynamicAttributes =
      getMetadataEvaluator().getMetadataItem(elementKey, MetadataItemNames.DYNAMIC_ATTRIBUTES, null);
    // The flag is stored as a string. Boolean.valueOf takes "true" in any case and treats
    // everything else, including null, as false.
    if (dynamicAttributes instanceof String) {
      return Boolean.valueOf(((String) dynamicAttributes)).booleanValue();
    }
    return false;
  }

  /**
   * Return whether the specified node is annotated a JSF naming container.
   * First, check the metadata directly. If there is no metadata, then ask the FacesJspTagMapper.
   * @return <code>true</code> if the node is a naming container, <code>false</code> otherwise.
   * @see oracle.jdeveloper.webapp.taglib.jsf.metadata.FacesJspTagMapper
   * @see oracle.jdeveloper.webapp.taglib.jsf.metadata.ExtendedFacesJspTagMapper
   */
  public boolean isFacesNamingContainer(Node node) {
    return isFacesNamingContainer(getNodeXmlKey(node));
  }

  /**
   * Return whether the specified xmlKey is annotated a JSF naming container.
   * First, check the metadata directly. If there is no metadata, then ask the FacesJspTagMapper.
   * @return <code>true</code> if the key is a naming container, <code>false</code> otherwise.
   * @see oracle.jdeveloper.webapp.taglib.jsf.metadata.FacesJspTagMapper
   * @see oracle.jdeveloper.webapp.taglib.jsf.metadata.ExtendedFacesJspTagMapper
   */
  public boolean isFacesNamingContainer(XmlKey key) {
    Boolean namingContainer = (Boolean)getMetadataEvaluator().getMetadataItem(key,
          MetadataItemNames.FACES_NAMING_CONTAINER, null);
    if (namingContainer != null) {
      return namingContainer.booleanValue();
    }

    // To get here: The metadata was null.
    ExtendedFacesJspTagMapper facesTagMapper = getFacesJspTagMapper();
    // Without a project there is no tag mapper, so unannotated keys are not naming containers.
    if (facesTagMapper == null) {
      return false;
    }
    return facesTagMapper.isNamingContainer(key);
  }

  public boolean isFacesConverter(XmlKey key) {
    // Explicit metadata always wins, and the JspMetadataMethods default is consulted only when the
    // item is absent. The other isFaces methods below follow the same rule.
    Boolean converter = (Boolean)getMetadataEvaluator().getMetadataItem(key, CONVERTER, null);
    return
      (converter == null) ?
      JspMetadataMethods.getDefaultIsFacesConverter(key, getContext()) :
      converter.booleanValue();
  }

  public boolean isFacesValidator(XmlKey key) {
    Boolean validator = (Boolean)getMetadataEvaluator().getMetadataItem(key, VALIDATOR, null);
    return
      (validator == null) ?
      JspMetadataMethods.getDefaultIsFacesValidator(key, getContext()) :
      validator.booleanValue();
  }

  public boolean isFacesValueHolder(XmlKey key) {
    Boolean valueHolder = (Boolean)getMetadataEvaluator().getMetadataItem(key, VALUE_HOLDER, null);
    return
      (valueHolder == null) ?
      JspMetadataMethods.getDefaultIsFacesValueHolder(key, getContext()) :
      valueHolder.booleanValue();
  }

  public boolean isFacesEditableValueHolder(Node node) {
    return isFacesEditableValueHolder(getNodeXmlKey(node));
  }

  public boolean isFacesEditableValueHolder(XmlKey key) {
    Boolean editableValueHolder =
      (Boolean)getMetadataEvaluator().getMetadataItem(key, EDITABLE_VALUE_HOLDER, null);
    return
      (editableValueHolder == null) ?
      JspMetadataMethods.getDefaultIsFacesEditableValueHolder(key, getContext()) :
      editableValueHolder.booleanValue();
  }

  public boolean isFacesActionSource(XmlKey key) {
    Boolean actionSource = (Boolean)getMetadataEvaluator().getMetadataItem(key, ACTION_SOURCE, null);
    return
      (actionSource == null) ?
      JspMetadataMethods.getDefaultIsFacesActionSource(key, getContext()) :
      actionSource.booleanValue();
  }

  public boolean isFacesActionListener(XmlKey key) {
    Boolean actionListener = (Boolean)getMetadataEvaluator().getMetadataItem(key, ACTION_LISTENER, null);
    return
      (actionListener == null) ?
      JspMetadataMethods.getDefaultIsFacesActionListener(key, getContext()) :
      actionListener.booleanValue();
  }

  public boolean isFacesValueChangeListener(XmlKey key) {
    Boolean valueChangeListener =
      (Boolean)getMetadataEvaluator().getMetadataItem(key, VALUE_CHANGE_LISTENER, null);
    return
      (valueChangeListener == null) ?
      JspMetadataMethods.getDefaultIsFacesValueChangeListener(key, getContext()) :
      valueChangeListener.booleanValue();
  }

  public String getFacesComponentFamily(XmlKey key) {
    String componentFamily = (String)getMetadataEvaluator().getMetadataItem(key, COMPONENT_FAMILY, null);
    return componentFamily;
  }

  public boolean acceptsFacesUIComponents(Node node) {
    if (isFacesUIComponent(node)) {
      Boolean accepts =
        (Boolean)getMetadataEvaluator().getMetadataItem(getNodeXmlKey(node), ACCEPTS_CHILD_COMPONENTS, node);
      if (accepts != null) {
        return accepts.booleanValue();
      }

      // To get here: The metadata was null.
      // Try allowed components list.
      List allowedChildComponents =
        (List)getMetadataEvaluator().getMetadataItem(getNodeXmlKey(node), ALLOWED_CHILD_COMPONENTS, node);
      // Only the first entry is tested: a list starting with "NONE" rejects child components, and
      // any other non-empty list accepts them. An empty list falls through as if no metadata
      // existed.
      if (allowedChildComponents != null && allowedChildComponents.size() > 0) {
        if ("NONE".equals(allowedChildComponents.get(0))) {
          return false;
        } else {
          return true;
        }
      }
    }

    // Catch facet handlers.
    if (node.getNodeType() == Node.ELEMENT_NODE &&
        "facet".equals(node.getLocalName()) &&
        "http://java.sun.com/jsf/core".equals(node.getNamespaceURI())) {
      return true;
    }


    // To get here: The component was not annotated, or was annotated as non-UI component.
    // In the case of non-UI components (but not facets) we let the parent figure out if we
    // can be dumped onto it. Without an element parent, components are accepted.
    Node parent = node.getParentNode();
    // Non-components defer to the nearest element ancestor. The recursion ends at a UI component
    // with metadata, at a facet, or at a non-element parent such as the document, which accepts.
    if (parent != null && parent.getNodeType() == Node.ELEMENT_NODE) {
      return acceptsFacesUIComponents(parent);
    } else {
      return true;
    }
  }

  @Override
  public boolean acceptsFacesUIComponents(XmlKey xmlKey)
  {
    if (isFacesUIComponent(xmlKey)) {
      Boolean accepts =
        (Boolean)getMetadataEvaluator().getMetadataItem(xmlKey, ACCEPTS_CHILD_COMPONENTS, null);
      if (accepts != null) {
        return accepts.booleanValue();
      }

      // To get here: The metadata was null.
      // Try allowed components list.
      List allowedChildComponents =
        (List)getMetadataEvaluator().getMetadataItem(xmlKey, ALLOWED_CHILD_COMPONENTS, null);
      if (allowedChildComponents != null && allowedChildComponents.size() > 0) {
        if ("NONE".equals(allowedChildComponents.get(0))) {
          return false;
        } else {
          return true;
        }
      }
    }

    // Without a DOM parent to ask, a key that is not a UI component, or a component carrying
    // neither metadata item, accepts children.
    return true;
  }

  /**
   * Walks up to the nearest UI component ancestor. Reaching a non-element parent means no
   * component was found, so the converter is rejected. The validator and listener overloads below
   * follow the same walk.
   */
  public boolean acceptsFacesConverter(Node node) {
    if (isFacesUIComponent(node)) {
      return isFacesValueHolder(getNodeXmlKey(node));
    } else {
      Node parent = node.getParentNode();
      if (parent != null && parent.getNodeType() == Node.ELEMENT_NODE) {
        return acceptsFacesConverter(parent);
      } else {
        return false;
      }
    }
  }

  /**
   * Unlike the listener overloads, a key that is not a UI component never accepts a converter.
   */
  public boolean acceptsFacesConverter(XmlKey key) {
    if (isFacesUIComponent(key)) {
      return isFacesValueHolder(key);
    }
    return false;
  }

  public boolean acceptsFacesValidator(Node node) {
    if (isFacesUIComponent(node)) {
      return isFacesEditableValueHolder(getNodeXmlKey(node));
    } else {
      Node parent = node.getParentNode();
      if (parent != null && parent.getNodeType() == Node.ELEMENT_NODE) {
        return acceptsFacesValidator(parent);
      } else {
        return false;
      }
    }
  }

  public boolean acceptsFacesValidator(XmlKey key) {
    if (isFacesUIComponent(key)) {
      return isFacesEditableValueHolder(key);
    }
    return false;
  }

  public boolean acceptsFacesActionListener(Node node) {
    if (isFacesUIComponent(node)) {
      return isFacesActionSource(getNodeXmlKey(node));
    } else {
      Node parent = node.getParentNode();
      if (parent != null && parent.getNodeType() == Node.ELEMENT_NODE) {
        return acceptsFacesActionListener(parent);
      } else {
        return false;
      }
    }
  }

  /**
   * Unlike the Node overload, a key that is not a UI component accepts action listeners here.
   */
  public boolean acceptsFacesActionListener(XmlKey xmlKey)
  {
    if (isFacesUIComponent(xmlKey)) {
      return isFacesActionSource(xmlKey);
    }

    return true;
  }

  public boolean acceptsFacesValueChangeListener(Node node) {
    if (isFacesUIComponent(node)) {
      return isFacesEditableValueHolder(getNodeXmlKey(node));
    } else {
      Node parent = node.getParentNode();
      if (parent != null && parent.getNodeType() == Node.ELEMENT_NODE) {
        return acceptsFacesValueChangeListener(parent);
      } else {
        return false;
      }
    }
  }

  /**
   * Unlike the Node overload, a key that is not a UI component accepts value change listeners
   * here.
   */
  public boolean acceptsFacesValueChangeListener(XmlKey xmlKey)
  {
    if (isFacesUIComponent(xmlKey)) {
      return isFacesEditableValueHolder(xmlKey);
    }
    
    return true;
  }
  
  /**
   * Overrides {@link AbstractXmlMetadataResolver#getPreferredFacetsImpl}.
   * @param node the facet node
   * @param key the facet xmlKey
   * @return list of string names corresponding to preferred facets. 
   * 
   * 0- by default, no faces specific preferred facets are shown (common schema)
   * 1- if a Faces extension adds preferred facets, check all md facets, if tagname of facet is preferred.
   * 
   * @see oracle.bali.xml.metadata.XmlMetadataResolver#getPreferredFacets
   */                
  @Override
  protected List getPreferredFacetsImpl(Node node, XmlKey key) {
    // By default (no Faces extension), super.getPreferredFacetsImpl, not this.getPreferredFacets 
    List preferred = super.getPreferredFacetsImpl(node, key);
    // Any exception while merging facets leaves the superclass list as the result.
    try {
      if(isFacesUIComponent(node)) {
        List facets = FacetUtils.getFacetKeys(key, (JDevXmlContext)getContext());
        if(!facets.isEmpty()) {
          // Faces extension supports adding facets to the palette. Add those. 
          List merged = new ArrayList();
          merged.addAll(preferred);
          for (Iterator i = facets.iterator(); i.hasNext();) {
            XmlKey facetKey = (XmlKey) i.next();
            String attributeValue = null;        
            if(facetKey.getElementQName() != null) {
              attributeValue = facetKey.getElementQName().getAttributeValue();
            }  
            // Only preferred facets with a name are added, each name at most once, after the
            // superclass entries.
            if((attributeValue != null) && !merged.contains(attributeValue) && isPreferred(facetKey)) {
              merged.add(attributeValue);
            }              
          }
          if(!merged.isEmpty()) {
            preferred = merged;
          }            
        }  
      }
    } catch (Exception e) { 
    }
    return preferred;
  }

  @Override
  protected String getHelpTopicImpl(final Node node, final XmlKey key)
  {
    // check for overridden help topics
    String helpTopic = XmlMetadataMethods.getHelpTopic(getMetadataEvaluator(), key, node);
    
    // do help topic specific things for some attributes we know about 
    if (helpTopic == null && key.getNodeType() == Node.ATTRIBUTE_NODE)
    {
      String namespace = key.getTargetNamespace();

      // faces core 
      if (isFacesNamespace(namespace))
      {
        String localName = key.getLocalName();

        // The binding topic applies only when the owning element is a UI component; otherwise the
        // checks below continue.
        if ("binding".equals(localName))
        {
          XmlKey ownerElementXmlKey = ImmutableXmlKey.createElementKey(key.getElementQNamePath());
          boolean isFacesUIComponent = isFacesUIComponent(ownerElementXmlKey);
          if (isFacesUIComponent)
          {
            return "f1_sfdbcompbind_html";
          }
        }

        if (
            "actionListener".equals(localName) 
           )
        {
          return "f1_sfdbactionlisten_html";
        }

        // Attributes that behave like action get the action topic. The order of these checks
        // decides the topic for attributes matching several of them.
        if (
            "action".equals(localName) ||  
            ((node != null) ? isFacesAttributeLikeAction(node) : isFacesAttributeLikeAction(key ))
          )
        {
          return "f1_sfdbaction_html";
        }

        if (
            "validator".equals(localName)  
           )
        {
          return "f1_sfdbvalidator_html";
        }

        if (
            "valueChangeListener".equals(localName) 
           )
        {
          return "f1_sfdbvaluelisten_html";
        }

        // Any other attribute recognized as a Faces method binding gets the generic listener
        // topic.
        MethodBinding methodBinding = (node != null) ? getFacesMethodBinding(node) : getFacesMethodBinding(key);
        if (methodBinding != null)
        {
          return "f1_sfdblisten_html";
        }
      }
    }

    // regular help topics
    return super.getHelpTopicImpl(node, key);
  }

  @Override
  protected boolean areAttributePropertiesIndependentImpl(final Node node, final XmlKey key)
  {
    // TODO: remove this faces stuff                                              
    String propertyEditor = (node != null) ? getPropertyEditor(node) : getPropertyEditor(key);
    if (propertyEditor != null)
    {
      try
      {
        // An editor that supplies value items makes the attribute's properties dependent. An
        // editor class that cannot be loaded leaves the result to the checks below.
        if (AttributeValueItemProvider.class.isAssignableFrom(ClassLoaderUtils.loadClass(propertyEditor)))
        {
          return false;
        }
      }
      catch (ClassNotFoundException e)
      {
        // cannot be loaded, consider normal
      }

    }

    // of course, we know some faces stuff about the id too right now
    if (isFacesNamespace(key.getTargetNamespace()))
    {
      // Faces id attributes and recognized method bindings are never independent.
      if ("id".equals(key.getLocalName()))
      {
        return false;
      }

      MethodBinding methodBinding = (node != null) ? getFacesMethodBinding(node) : getFacesMethodBinding(key);
      if (methodBinding != null)
      {
        return false;
      }
    }
    // regular case
    return super.areAttributePropertiesIndependentImpl(node, key);
  }

  @Override
  public boolean isXmlKeyCreatableInPalette(XmlKey key) {
    if (!super.isXmlKeyCreatableInPalette(key)) {
      return false;
    }

    // with devices in mind, ...
    String deviceClass = getDeviceClass();
    // The device class is lowercased with Locale.ENGLISH, so category lists are compared in
    // lowercase. An empty supported list puts no restriction on the key, while the unsupported
    // list always vetoes. Example: device "PDA" becomes "pda"; supported [pda, phone] passes
    // unless unsupported contains "pda".
    if (deviceClass != null) {
      deviceClass = deviceClass.toLowerCase(Locale.ENGLISH);
      List supportedDeviceClasses = getSupportedDeviceClasses(key);
      if (supportedDeviceClasses.isEmpty()) {
        if (getFacesRendererType(key) == null) {
          // tags without supported device categories stay creatable
        }
      } else if (!supportedDeviceClasses.contains(deviceClass)) {
        return false;
      }
      List unsupportedDeviceClasses = getUnsupportedDeviceClasses(key); 
      if (unsupportedDeviceClasses.contains(deviceClass)) {
        return false;
      }
      return true;
    }

    return true;
  }

  protected void libraryShownChanged(Grammar jspGrammar, boolean shown)
  {
    GrammarResolverEvent grEvt;
    // The grammar is reported as added when shown and as removed when hidden; the third list stays
    // null.
    if (shown) {
      grEvt = new GrammarResolverEvent(getContext().getGrammarResolver(),
                                       Collections.singleton(jspGrammar),
                                       null, null);
    } else {
      grEvt = new GrammarResolverEvent(getContext().getGrammarResolver(),
                                       null,
                                       Collections.singleton(jspGrammar), null);
    }
    fireXmlMetadataResolverEvent(grEvt);
  }


  // ******************************** Methods ******************************************************

  /**
   * For jsp, we're doing this for elements at the top;  at the moment we are
   * only special-casing the first jsp namespace.  Tag libraries that are not
   * shown in the palette offer no creatable children.
   */
  @Override
  protected Collection<XmlKey> getCreateableChildrenXmlKeysImpl(DomPosition position,
                                                               XmlKey parentKey)
  {
    // Only requests without a position, for a key of node type 0, are filtered here; everything
    // else goes straight to the superclass.
    if (position == null && parentKey.getNodeType() == 0) {
      String namespace = parentKey.getTargetNamespace();
      if (NamespaceManager.getInstance().isJspCoreSyntax(namespace)) {
        final Document document = getModel().getDocument();
        final String prefix = XmlDomUtils.getJspNamespace(document, getAvailableJspNamespace());
        // Of several JSP core syntax namespaces, only the one matching the document's JSP
        // namespace offers children; the others offer none.
        if (ModelUtil.areEqual(prefix, namespace)) {
          return super.getCreateableChildrenXmlKeysImpl(position, parentKey);
        } else {
          return Collections.EMPTY_LIST;
        }

      } else {

        JspLibrary tagLibrary = JspLibraryProjectUtils.findLibraryFromURI(namespace, getProject());
        // A library the project does not know (null) is not filtered. Only a known library with
        // getShowInPalette false yields no children.
        if(tagLibrary != null && !tagLibrary.getShowInPalette()) {
          return Collections.EMPTY_LIST;
        }
      }
    }
    return super.getCreateableChildrenXmlKeysImpl(position, parentKey);
  }

  /**
   * Detect <code>SimpleType</code> types with two memberTypes, one of which is an EL expression.
   * If so, deliver the non-EL simple type for an unbound value.
   *
   * @param node The XML node whose attribute would be changed (may be <code>null</code>)
   * @param attrKey The attribute's <code>XmlKey</code>
   * @param attributeValue The new value of the attribute
   * @return The SimpleType that applies to the modified value
   */
  @Override
  public SimpleType getModifiedSimpleType(Node node, XmlKey attrKey, Object attributeValue) {
    SimpleType type = super.getModifiedSimpleType(node, attrKey, attributeValue);
    // variety 2 is a union of member types
    if (type != null && attrKey != null && type.getVariety() == 2) {
      List unionMemberTypes = type.getUnionMemberTypes();
      // Only a two-member union with exactly one EL member is narrowed; any other type is returned
      // unchanged. Example: for a union of a boolean type and an EL type, a value the databinding
      // handler does not report as bound yields the boolean member, and a bound value yields the
      // EL member.
      if (unionMemberTypes.size() == 2) {
        // See if one of the two member types is an EL replacement
        SimpleType firstType = (SimpleType) unionMemberTypes.get(0);
        SimpleType secondType = (SimpleType) unionMemberTypes.get(1);
        if (isElType(firstType) ^ isElType(secondType)) {
          // One but not both of the types is an EL type
          if (!isDatabound(node, attrKey, attributeValue)) {
            if (isElType(firstType)) {
              return secondType;
            } else {
              return firstType;
            }
          } else {
            if (isElType(firstType)) {
              return firstType;
            } else {
              return secondType;
            }
          }
        }
      }
    }
    return type;
  }

  @Override
  protected String getPreferredPrefixImpl(Node node, XmlKey key)
  {
    // use the prefix of the tag library of the namespace, if known
    String preferredPrefix = null;
    // The tag library's own prefix wins over the superclass default; a library with no prefix also
    // falls back.
    if (key != null && key.getTargetNamespace() != null) {
      JspLibrary tagLib = JspLibraryProjectUtils.findLibraryFromURI(key.getTargetNamespace(), getProject());
      if (tagLib != null) {
        preferredPrefix = tagLib.getPrefix();
      }
    }

    // anything else use default handler
    if (preferredPrefix == null) {
      preferredPrefix = super.getPreferredPrefixImpl(node, key);
    }
    return preferredPrefix;
  }

  /**
   * Returns the xmlKeys of most commonly used child components of the specified xml element.
   * @param parentNode the parent
   * @param parentKey the same parent in xmlKey notation if no Node exists to instantiate from.
   * @return a list of the most commonly used children.
   */
  @Override
  protected List<XmlKey> getPreferredChildrenXmlKeysImpl(Node parentNode, XmlKey parentKey)
  {
    List<XmlKey> preferredChildren = super.getPreferredChildrenXmlKeysImpl(parentNode, parentKey);

    // When only a node is given, its key is derived from it.
    if (parentKey == null) {
      parentKey = getNodeXmlKey(parentNode);
    }
    if (parentKey != null && parentKey.getNodeType() == Node.ELEMENT_NODE) {
      List<String> preferredChildComponents =
        (List<String>)getMetadataEvaluator().getMetadataItem(parentKey, PREFERRED_CHILD_COMPONENTS, parentNode);
      if (preferredChildComponents != null) {
        ExtendedFacesJspTagMapper mapper = getFacesJspTagMapper();
        if (mapper != null) {
          List<XmlKey> extraKeys = new ArrayList<XmlKey>();
          // Metadata lists component types. Each type is mapped to all JSP tags for it and
          // appended after the superclass entries, which keep their order. Duplicates are not
          // removed.
          for (String componentType : preferredChildComponents) {
            List<QualifiedName> tagNames = mapper.getJspTagNames(componentType);
            for (QualifiedName tagName : tagNames) {
              extraKeys.add(ImmutableXmlKey.createElementKey(tagName));
            }
          }
          if (extraKeys.size() > 0) {
            ArrayList<XmlKey> combinedList = new ArrayList<XmlKey>(preferredChildren.size() + extraKeys.size());
            combinedList.addAll(preferredChildren);
            combinedList.addAll(extraKeys);
            return combinedList;
          }
        }
      }
    }

    return preferredChildren;
  }

  @Override
  protected boolean isPaletteDisplayedForGrammarImpl(Grammar g)
  {
    return super.isPaletteDisplayedForGrammarImpl(g);
  }

  @Override
  protected boolean allowsChildrenImpl(XmlKey key, Node node)
  {
    // do the default
    if (!super.allowsChildrenImpl(key, node)) {
      return false;
    }

    // don't allow EL expression elements to have children
    if (
        (node != null && node.getNodeType() == Node.ELEMENT_NODE ) ||
        (key.getElementQName() != null && key.getAttributeQName() == null)
       )
    {
      // Either an element node or an element key without an attribute is checked. The key falls
      // back to the node's own key when null.
      XmlKey elKey = (key == null) ? getNodeXmlKey(node) : key;
      if (NamespaceManager.getInstance().isELExpression(elKey.getTargetNamespace(),
                                      elKey.getElementQName().getName())) {
        return false;
      }
    }

    // phew, we made it
    return true;
  }

  /**
   * @see oracle.bali.xml.metadata.adapter.AbstractXmlMetadataResolver#getDisplayValueImpl
   */
  @Override
  protected Object getDisplayValueImpl(
          final Node node,
          final XmlKey key,
          final Node ownerNode,
          Object value,
          final boolean isDefault
          )
  {

    // attributes
    if (key.getNodeType() == Node.ATTRIBUTE_NODE)
    {

      // first do some faces stuff, pull apart #{...} stuff back into the complicated strings

      String backingFileBeanName;
      // faces namespace with an auto binding backing bean
      if (
          isFacesNamespace(key.getTargetNamespace()) &&
          (backingFileBeanName =
            BackingFileUtils.getAutoBindingBackingBeanName(
              (JDevXmlContext)getModel().getContext(), ownerNode)) != null
         )
      {
        // determine we manage this by the existence of a method binding
        MethodBinding methodBinding = (node != null) ? getFacesMethodBinding(node) : getFacesMethodBinding(key);

        if (
            methodBinding != null &&
            value instanceof String
           )
        {
          // do actions first, for proper precedence wrt value property editor
          boolean isAction = key.getAttributeQName().getName().equals("action") ||
                             isFacesAttributeLikeActionImpl(node, key
                             );
          if (
              BackingFileUtils.useAutoBindingBackingSpecials(
                node,
                backingFileBeanName,
                isAction
              )
             )
          {

            // action is normal string :)
            if (isAction)
            {
              // Action values pass through both conversions: first the action editor's text form,
              // then the general method-binding form.
              value = AutoBindingActionMethodBindingPropertyEditor.getAsText((String)value);
            }

            value =
              AutoBindingMethodBindingPropertyEditor.getAsText((String)value);
          }
        }
      }

      if (value instanceof String &&
          getSupportsDatabinding(key) )
      {
        DatabindingHandler databindingHandler = getDatabindingHandler(key); 
        if (databindingHandler != null)  
        {
          final String valueAsString = (String)value;
          // A value ending in the literal suffix #{'\0'} or ${'\0'} is displayed without it, only
          // when the key has a databinding handler, and only one suffix is removed. Example:
          // "abc#{'\0'}" displays as "abc".
          if (valueAsString.endsWith("#{'\0'}"))
          {
            value = valueAsString.substring(
                                0,
                                valueAsString.length() - "#{'\0'}".length()
                              );
          }
          else if (valueAsString.endsWith("${'\0'}"))
          {
            value = valueAsString.substring(
                                0,
                                valueAsString.length() - "${'\0'}".length()
                              );
          }
        }
        
      }
    }

    // do default behavior
    return super.getDisplayValueImpl(node, key, ownerNode, value, isDefault);
  }

  /**
   * @see oracle.bali.xml.metadata.adapter.AbstractXmlMetadataResolver#isHiddenImpl
   */
  @Override
  protected boolean isHiddenImpl(final Node node, final XmlKey key)
  {

    // faces namespace
    if (key.getNodeType() == Node.ATTRIBUTE_NODE &&
        key.getLocalName().equals("binding"))
    {
      // ui components
      final String namespace = key.getTargetNamespace();

      if (isFacesNamespace(namespace)) {

        // do component
        // attribute is a child of a UI component, if it's
        // the 'binding' attribute
        XmlKey ownerElementXmlKey =
          ImmutableXmlKey.createElementKey(namespace, key.getElementQName().getName());
        boolean isFacesUIComponent = isFacesUIComponent(ownerElementXmlKey);

        // if it's a ui component and we're doing auto binding, then hide it
        if (isFacesUIComponent) {
          // With a node, auto binding is checked for that node; without one, the preferred
          // editable region decides.
          JDevXmlContext jdevXmlContext = (JDevXmlContext)getModel().getContext();

          if(node != null) {
            if (BackingFileUtils.isAutoBindingOn(jdevXmlContext, node)) {
              return true;
            } 
          } 
          else if(BackingFileUtils.isAutoBindingOnPreferEditableRegion(jdevXmlContext)) {
              return true;
          }
        }
      }
    }

    return super.isHiddenImpl(node, key);
  }

  @Override
  protected boolean isImmutableImpl(XmlKey key, Node node)
  {
    // JDev comment nodes are immutable
    if (node != null && oracle.jdevimpl.webapp.common.jsp.JspUtils.isJDevCommentNode(node))
    {
      return true;

    }

    // do default
    return super.isImmutableImpl(key, node);
  }

  @Override
  protected String getDeprecatedImpl(Node node, XmlKey key) {
    if (key.getNodeType() == Node.ATTRIBUTE_NODE) {
      String namespace = key.getTargetNamespace();
      if (isFacesNamespace(namespace)) {
        String localName = key.getLocalName();
        // Only testId in a Faces namespace is reported here. Example message: "testId is
        // deprecated."
        if("testId".equals(localName)){
          return localName + " is deprecated.";
        }
      }
    }
    
    return super.getDeprecatedImpl(node, key);
  }

  @Override
  @Deprecated
  public boolean isHiddenInPropertiesDialog(
          final XmlKey key,
          final Node node)
  {
    // faces namespace
    if (key.getNodeType() == Node.ATTRIBUTE_NODE &&
        isFacesNamespace(key.getTargetNamespace()))
    {
      int dialogRunning = AbstractNodeWizard.getDialogRunning();

      // hide id wrt properties dialog if we're doing auto binding
      if (dialogRunning == 2 && "id".equals(key.getLocalName()))
      {
        // In this dialog state an id attribute without an auto-binding bean stays visible, and it
        // never reaches the method-binding check below.
        if (BackingFileUtils.getAutoBindingBackingBeanNamePreferEditableRegion(
              (JDevXmlContext)getModel().getContext()
            ) != null
           )
        {
          return true;
        }
      }
      else if (
               // any other running dialog
               (dialogRunning != 0)
              )
      {
        // let's exclude those we normally handle
        MethodBinding methodBinding = (node != null) ? getFacesMethodBinding(node) : getFacesMethodBinding(key); 
        // While any other dialog runs, attributes resolving to a Faces method binding are hidden.
        if (methodBinding != null)
        {
          return true;
        }
      }

    }

    // do the default action
    return super.isHiddenInPropertiesDialog(key, node);
  }

  /**
   * TODO refactor this method
   * Loads image resources from tag libraries identified by the jar/archive
   * located at schemaLocation uri.
   *
   * @param key Key identifying the requested image
   * @param imageLocation Resource relative url string to the location of the image.
   */
  @Override
  protected Image getImageResource(XmlKey key, String imageLocation) {

    // get base classes initial try
    Image image = super.getImageResource(key, imageLocation);

    // no image found, try the tag library
    if(image == ImageUtils.getNotLoadedImage()) {

      // is a tag lib
      String ns = key.getTargetNamespace();
      if(isTagLibraryNamespace(ns)) {

        JspProjectMetadataResolver prjMdResolver = getProjectMetadataResolver();
        if (prjMdResolver != null)
        {

          JspLibrary tagLib = JspLibraryProjectUtils.findLibraryFromURI(ns, getProject());
          if(tagLib != null) {
            URL taglibLocation = tagLib.getTaglibURL();

            // find taglib filename
            if(taglibLocation != null) {
              URL iconURL = TaglibUtils.resolveTaglibResource(taglibLocation, imageLocation);
              if(iconURL != null && URLFileSystem.exists(iconURL)) {
                image = Toolkit.getDefaultToolkit().createImage(iconURL);
                // An icon found next to the descriptor is returned at once; otherwise the
                // class-loader lookup below still runs.
                if(image != null) {
                  return image;
                }
                else {
                  image = ImageUtils.getNotLoadedImage();
                }
              }
            }

            ClassLoader classLoader = prjMdResolver.getJspTagLibraryClassLoader(tagLib);
            if(classLoader != null) {
              // ClassLoader.getResource expects names without a leading slash, so "/icons/a.gif"
              // is looked up as "icons/a.gif".
              if(imageLocation.startsWith("/")) {
                imageLocation = imageLocation.substring(1);
              }
              URL imageURL = classLoader.getResource(imageLocation);
              if(imageURL != null) {
                image = Toolkit.getDefaultToolkit().createImage(imageURL);
                if(image == null) {
                  image = ImageUtils.getNotLoadedImage();
                }
              }
            }
          }
        }
      }
    }

    return image;
  }
  @Override
  public boolean isPotentialDisplayRoot(Node node) {
    // templates
    if(isTemplateInstance(node)) {
      return true;
    }

    // nothing special
    return super.isPotentialDisplayRoot(node);
  }

  /**
   * Checks to see if the specified node is pre-formatted.
   *
   * @param node the node to test if it is pre-formatted or not.
   * @return true if the node is pre-formatted or inside a jsp scriptlet, false otherwise.
   */
  @Override
  public boolean isPreformated(Node node) {

    // in any pre-formatted element?
    if (super.isPreformated(node)) {
      return true;
    }

    // directly inside a pre-formatted region?
    return isInsidePreformatted(node);
  }

  /**
   * Gets the <code>TranslationInfoProvider</code> for this resolver.
   */
  @Override
  protected TranslationInfoProvider getTranslationInfoProviderImpl(Node n, XmlKey key) {

    // try super classes
    TranslationInfoProvider translationInfoProvider = super.getTranslationInfoProviderImpl(n, key);
    if (translationInfoProvider != null) {
      return translationInfoProvider;
    }

    // if this is not a faces page, skip it
    final boolean isFacesPage = FacesUtils.isFacesPage(this, getModel());
    if (!isFacesPage) {
      return null;
    }

    // now check whether we're translatable
    boolean translatable = false; 
    if (n != null)
    {
      translatable = isTranslatable(n);
    } 
    else
    {
      translatable = isTranslatable(key);
    }
    if (!translatable)
    {
      return null;
    }

    return new JspTranslationInfoProvider();
  }

  /**
   * Handle the case that we need to allow JSF feature children
   */
  @Override
  protected List getAllowableChildrenKeysImpl(Node node, XmlKey key) {

    // do normal processing
    List value = super.getAllowableChildrenKeysImpl(node, key);

    // add any facet children
    if (!value.isEmpty()) {
      // Facet keys are placed first, then the remaining allowable children are appended in their
      // order without duplicates. The list returned by getFacetKeys is extended in place and
      // returned. Example: children [a, fX] and facets [fX, fY] give [fX, fY, a]. An element with
      // no allowable children gets no facets.
      List facetKeys = FacetUtils.getFacetKeys(key, (JDevXmlContext)getContext());
      if (!facetKeys.isEmpty()) {
        for (Iterator i = value.iterator(); i.hasNext(); ) {
          XmlKey childKey = (XmlKey) i.next();
          if (!facetKeys.contains(childKey)) {
            facetKeys.add(childKey);
          }
        }
        value = facetKeys;
      }
    }

    // ensure return value
    return (value != null ) ? value : Collections.EMPTY_LIST;
  }

  @Override
  protected boolean isPotentialParentValidContainer(
          Node validParent,
          int index,
          ElementDef childDef)
  {

    boolean valid = super.isPotentialParentValidContainer(validParent, index, childDef);

    if (valid) {
      XmlKey childKey = ImmutableXmlKey.createElementKey(childDef.getQualifiedName());

      // When a Faces component root exists, a UI component child is rejected for any parent that
      // DomUtils.isNodeOrDescendant does not relate to that root.
      Node componentRoot = getFacesUIComponentRoot();
      if (
          (componentRoot != null) &&
          isFacesUIComponent(childKey) &&
          !DomUtils.isNodeOrDescendant(validParent, componentRoot)
         ) {
        return false;
      }

      // text or html content is only valid where no verbatim is required
      String nodeNS = childKey.getTargetNamespace();
      if (
           ( childKey.getNodeType() == Node.TEXT_NODE ) ||
           ( 
             ( childKey.getNodeType() == Node.ELEMENT_NODE ) &&
             NamespaceManager.getInstance().isHtmlNamespace(nodeNS, getContext().getGrammarProvider()) 
           )
        )
      {
        // Text and HTML children are decided by the verbatim rule alone; the facet check below is
        // skipped for them.
        return !(FacesUtils.requiresVerbatim(this, validParent));
      }

      // else, prevent parents that already have one
      valid = !_isExistingFacet(validParent, childKey);
    }

    return valid;
  }
  
  @Override
  public boolean validateAllowedChildren(XmlKey parentXmlKey, XmlKey childKey, ElementDef childDef)
  {
    if (super.validateAllowedChildren(parentXmlKey,
                                      childKey,
                                      childDef)) { 
     
      // check the preferred or allowable children list from metadata
      // since faces places children inside or outside of a component based in part
      // on the hint supplied in that list
      if (isPreferredOrAllowableChildren(childKey, parentXmlKey)) {
        return true;
      }

      // check component containment rules
      if (isFacesUIComponent(childKey) && !acceptsFacesUIComponents(parentXmlKey) ) {
        return false;
      }

      // check validator containment rules
      if (isFacesValidator(childKey) && !acceptsFacesValidator(parentXmlKey)) {
        return false;
      }
      
      // check converter containment rules
      if (isFacesConverter(childKey) && !acceptsFacesConverter(parentXmlKey)) {
        return false;
      }
      
      // check action listener containment rules
      if (isFacesActionListener(childKey) && !acceptsFacesActionListener(parentXmlKey)) {
        return false;
      }
      
      // check value change listener containment rules
      if (isFacesValueChangeListener(childKey) && !acceptsFacesValueChangeListener(parentXmlKey)) {
        return false;
      }

      // if this is a template container, do a strict validity test
      String nodeNS = childKey.getTargetNamespace();
      boolean isChildTemplate = 
        ( childKey.getNodeType() == Node.TEXT_NODE ) ||
        ( 
          ( childKey.getNodeType() == Node.ELEMENT_NODE ) &&
          NamespaceManager.getInstance().isHtmlNamespace(nodeNS, getContext().getGrammarProvider()) 
        );

      if (isChildTemplate && FacesUtils.requiresVerbatim(this, parentXmlKey)) {
        return false;
      }
      
      // do special handling for el elements in what already is a pcdata container.
      if ((childDef != null) && isElElement(childDef) && !canElementHaveText(parentXmlKey)) {
        return false;
      }

      return true;
    } else {
      // For jsp, we want to allow nesting of components that
      // don't accept children.  I don't know how to unmodel
      // that, so just special case.
      if (isFacesConverter(childKey) && acceptsFacesConverter(parentXmlKey)) {
        return true;
      }

      if (isFacesValidator(childKey) && acceptsFacesValidator(parentXmlKey)) {
        return true;
      }
      
      return false;
    }
  }
  
  /**
   * In the Faces environment, since we override validateAllowedChildren,
   * the preferredComponents metadata doesn't have the desired effect.  
   * 
   * Does most-or-all of the work of validateAllowedChildren for
   * the purpose of determining whether the given key is in the
   * allowable or preferred children.
   * 
   * @param childKey the child
   * @param parentKey the candidate parent.
   * @return true 
   *  if the <code>childKey</code> is within the allowable children or preferred faces children <code>parentKey</code>
   *         false 
   *  otherwise
   *  
   */
  private boolean isPreferredOrAllowableChildren(XmlKey childKey, XmlKey parentKey) {

    // Matching uses XmlKey.equals, first over the allowable children and then over the preferred
    // children.
    Collection keys = getAllowableChildrenKeys(parentKey);
    if(!keys.isEmpty()){
    Iterator iter = keys.iterator();
      while (iter.hasNext()) {
        XmlKey allowedChildKey = (XmlKey) iter.next();
        if (allowedChildKey.equals(childKey)) {
          return true;
        }
      }
    }

    keys = getPreferredChildrenXmlKeys(parentKey);
    if(!keys.isEmpty()){
      Iterator iter = keys.iterator();
      while (iter.hasNext()) {
        XmlKey allowedChildKey = (XmlKey) iter.next();
        if (allowedChildKey.equals(childKey)) {
          return true;
        }
      }
    }

    return false;
    
  }

  @Override
  protected boolean canElementHaveText(Node node, int index) {

    // do default just
    if(super.canElementHaveText(node, index)) {

      // if we have any allowable children within a faces component, don't allow text
      // as that telescopes into content inside the component, instead of before the component
      if(isFacesUIComponent(node)) {
        Collection keys = getAllowableChildrenKeys(node);
        if(!keys.isEmpty()) {
          return false;
        }
      }

      // we did
      return true;
    }
    else {
      return false;
    }
  }

  @Override
  protected boolean canElementHaveText(XmlKey key) {

    // do default just
    if(super.canElementHaveText(key)) {

      // if we have any allowable children within a faces component, don't allow text
      // as that telescopes into content inside the component, instead of before the component
      if(isFacesUIComponent(key)) {
        Collection keys = getAllowableChildrenKeys(key);
        if(!keys.isEmpty()) {
          return false;
        }
      }

      // we did
      return true;
    }
    else {
      return false;
    }
  }

  @Override
  protected boolean shouldContinueSearchForValidParent(Node node, int index, ElementDef childDef) {

    // not html in the Html tree?  don't try to ascend the tree.
    // this helps that faces doesn't try to put non Html into html
    String nodeNS = node.getNamespaceURI();
    // A node without a namespace does not stop the search; any non-HTML namespace does.
    if(
        ( nodeNS != null ) &&
        !NamespaceManager.getInstance().isHtmlNamespace(nodeNS, getContext().getGrammarProvider())
      )  
    {
      return false;
    }

    // do default
    return super.shouldContinueSearchForValidParent(node, index, childDef);

  }

  @Override
  protected boolean isValidContentImpl(Node ancestor, XmlKey ancestorKey, Node descendant, XmlKey descendantKey) {

    // try super
    if (super.isValidContentImpl(ancestor, ancestorKey, descendant, descendantKey)) {

      // pcdata, or Html tree below a component requiring verbatim doesn't work
      String nodeNS = descendantKey.getTargetNamespace();
      // Rejects a text or HTML-namespace descendant when the ancestor requires verbatim content.
      // The negated conjunction reads as "requiresVerbatim on whichever of the two is available":
      // the ancestor node when one is given, otherwise the ancestor key.
      if( 
         
          (
           ( descendantKey.getNodeType() == Node.TEXT_NODE ) ||
           ( 
            ( descendantKey.getNodeType() == Node.ELEMENT_NODE ) &&
            NamespaceManager.getInstance().isHtmlNamespace(nodeNS, getContext().getGrammarProvider()) 
           )
          )
        
          &&
          !(
           ( ancestor == null || !FacesUtils.requiresVerbatim (this, ancestor ) ) &&
           ( ancestor != null || !FacesUtils.requiresVerbatim (this, ancestorKey ) )
          )
        )

      {
        return false;
      }

      // if we got here, do the default super behavior
      return true;
    }
    else {
      return false;
    }

  }

  /**
   * Checks if the given <code>ElementDef</code> represents an EL element.
   */
  protected boolean isElElement(ElementDef elDef) {
    if (elDef == null) {
      return false;
    }
    String jspNS = WebDocumentUtil.findJspNamespace(getModel(), "http://java.sun.com/JSP/Page");
    GrammarComponent jspElElement =
      getGrammarComponent(ImmutableXmlKey.createElementKey(jspNS, "elExpression"));
    
    String faceletsCoreSyntax = NamespaceManager.getInstance().getFaceletsCoreSyntax();
    GrammarComponent faceletsElElement =
      getGrammarComponent(ImmutableXmlKey.createElementKey(faceletsCoreSyntax, "elExpression"));
    
    GrammarComponent faceletsElElement2 =
      getGrammarComponent(ImmutableXmlKey.createElementKey(faceletsCoreSyntax, "elDeferredExpression"));
    // Matched by identity against the grammar components for the JSP elExpression and the facelets
    // elExpression and elDeferredExpression elements. A component that is not found never matches,
    // since elDef is non-null here.
    return (jspElElement == elDef || faceletsElElement == elDef || faceletsElElement2 == elDef);
  }

  @Override
  protected boolean isIdDefault(Node node, XmlKey key) {

    boolean isIdByDefault = super.isIdDefault(node, key); 
    if (!isIdByDefault)
    {
      String namespace = key.getTargetNamespace();
      // A Faces id attribute counts as an ID even when the superclass says otherwise.
      if (isFacesNamespace(namespace) &&
          key.getNodeType() == Node.ATTRIBUTE_NODE &&
          "id".equals(key.getAttributeQName().getName()))
      {
        return true;
      }
    }
    
    
    return isIdByDefault ;
  }

  @Override
  protected boolean isDatabindingSupportedImpl() {
    return true;
  }

  @Override
  protected boolean isResizingLiveImpl(Node node, XmlKey key) {
    return false;
  }

  @Override
  public ReferenceFactory getReferenceFactoryImpl(Node node, XmlKey key)
  {
    final ReferenceFactory superReferenceFactory = super.getReferenceFactoryImpl(node, key);

    // special jsp/jsf handling of EL databinding
    if (getSupportsDatabinding(key))
    {

      DatabindingHandler databindingHandler = getDatabindingHandler(key);

      // If the EL databinding handler knows about reference factories, embed
      // into our own reference factory, otherwise just take the shortcut to the delegate

      if (databindingHandler instanceof ELSupportingDatabindingHandler)
      {
        ELSupportingDatabindingHandler elDatabindingHandler = (ELSupportingDatabindingHandler)databindingHandler;
        // Deferred EL support selects the JSF expression type, otherwise the JSP type.
        ELType elType = elDatabindingHandler.supportDeferredEL(getContext(), key, node)  ?
          ELType.JSF :
          ELType.JSP;
        return new ELReferenceFactory(key, elType, this, databindingHandler, superReferenceFactory);
      }
    }

    // references for methods and binding attributes for faces
    if (key.getNodeType() == Node.ATTRIBUTE_NODE)
    {
      final String namespace = key.getTargetNamespace();
      if (isFacesNamespace(namespace))
      {

        // - binding attribute, if it's on a UI component
        if ("binding".equals(key.getLocalName()))
        {
          XmlKey ownerElementXmlKey =
            ImmutableXmlKey.createElementKey(namespace, key.getElementQName().getName());
          boolean isFacesUIComponent = isFacesUIComponent(ownerElementXmlKey);

          // if it's a ui component, add the "go into the editor" reference factory
          if (isFacesUIComponent)
          {
            return new BindingAttributeReferenceFactory(key, this, superReferenceFactory);
          }
        }

        // create a faces method specific reference factory  if we recognize the method
        // (just like the associated property editor)
        MethodBinding methodBinding = (node != null) ? getFacesMethodBinding(node) : getFacesMethodBinding(key);
        if (methodBinding != null)
        {
          return new MethodBindingReferenceFactory(key, this, methodBinding, superReferenceFactory);
        }
      }
    }
    // check for auto-db
    if (node != null && node.getNodeType() == Node.COMMENT_NODE &&
          oracle.jdevimpl.webapp.common.jsp.JspUtils.getCommentData(((Comment)node).getData(),
               "auto-binding-backing-bean-name") != null)                                      
    {
      return new BackingManagedBeanReferenceFactory();
    }

    // by default
    return superReferenceFactory;
  }

  //Metadata annotations methods
  
  @Override
  protected String getElementHelpTopicId(XmlKey key)
  {
    
    String ns= key.getTargetNamespace();
    JspLibrary tagLib = JspLibraryProjectUtils.findLibraryFromURI(ns, getProject());
    if(tagLib != null) { 
      String elName = key.getLocalName();
      // The prefix comes from the superclass, not from this class's tag-library prefix lookup.
      // Example: prefix h and element commandButton give "jsphcommandbutton". A library unknown to
      // the project falls back to the superclass topic.
      String prefix = super.getPreferredPrefixImpl(null, key);
      if( (prefix != null) && (elName != null) ) {
        return "jsp" + prefix + elName.toLowerCase();
      }
    } 
    
    return super.getElementHelpTopicId(key);
  }

  protected String getNamespaceShortDisplayNameDefault(XmlKey key)
  {
    return JspMetadataMethods.getDefaultNamespaceShortDescription(key, getContext());
  }

  @Override
  protected DatabindingHandler getDatabindingHandlerImpl(Node node, XmlKey key)
  {
    DatabindingHandler handler = super.getDatabindingHandlerImpl(node, key);  
    return handler != null ? handler : getDatabindingHandlerDefault(node, key);
  }

  protected DatabindingHandler getDatabindingHandlerDefault(Node node, XmlKey key)
  {
    return JspMetadataMethods.getDefaultDatabindingHandler(getContext(), key, node);
  }

  @Override
  protected List getTechnologyKeysImpl(Node node, XmlKey key)
  {
    List keys = super.getTechnologyKeysImpl(node, key);
    return keys != null ? keys : getTechnologyKeysDefault(node, key);
  }

  protected List getTechnologyKeysDefault(Node node, XmlKey key)
  {
    return JspMetadataMethods.getDefaultTechnologyKeys(key, getIdeContext());
  }

  @Override
  protected boolean getSupportsDatabindingImpl(Node node, XmlKey key)
  {
    Boolean ret = XmlMetadataMethods.isSupportsDatabinding(getMetadataEvaluator(), key, node);
    if (ret != null)
    {
      return ret;
    }
    else
    {
      return getSupportsDatabindingDefault(node, key);
    }
  }

  protected boolean getSupportsDatabindingDefault(Node node, XmlKey key)
  {
    Boolean ret = JspMetadataMethods.getDefaultSupportsDatabinding(getContext(), key, node);
    
    // Without explicit metadata, an attribute supports databinding when its
    // namespace has a databinding handler.
    if (ret == null && key.getNodeType() == Node.ATTRIBUTE_NODE && isDatabindingSupported())
    {
      XmlKey nsKey =  ImmutableXmlKey.createNamespaceKey(key.getTargetNamespace());
      final Object handler = getDatabindingHandler(nsKey);
      ret = handler != null;
    }
    // Anything still undecided after metadata and the namespace handler means no databinding.
    if (ret != null)
    {
      return ret;
    }
    else
    {
      // For jsp/jsf, we can just do false
      return false;
    }
  }

  @Override
  protected String getPropertyEditorImpl(Node node, XmlKey xmlKey)
  {
    String propertyEditor = super.getPropertyEditorImpl(node, xmlKey);
    // An empty editor name counts as missing and also falls back to the default.
    return (ModelUtil.hasLength(propertyEditor)) ? propertyEditor : getPropertyEditorDefault(node, xmlKey);
  }

  protected String getPropertyEditorDefault(Node node, XmlKey xmlKey)
  {
    return JspMetadataMethods.getDefaultPropertyEditor(getContext(), xmlKey, node);
  }

  @Override
  protected boolean isFacesNamespaceDefault(String namespaceURI)
  {
    XmlKey namespaceKey = ImmutableXmlKey.createNamespaceKey(namespaceURI);
    Object isTagLib = getMetadataEvaluator().getMetadataItem(namespaceKey, MetadataItemNames.TAG_LIBRARY_NAMESPACE, null);
    // Only an explicit FALSE for the tag-library flag vetoes. A missing flag defers to the tag
    // mapper, or to the superclass when there is no project.
    if(Boolean.FALSE.equals(isTagLib)){
      return false;
    }
    
    ExtendedFacesJspTagMapper facesTagMapper = getFacesJspTagMapper();
    if (facesTagMapper == null) {
      return super.isFacesNamespaceDefault(namespaceURI);
    }
    return facesTagMapper.isFacesTagLib(namespaceURI);
  }

  @Override
  protected AttributeSetter getAttributeSetterImpl(Node node, XmlKey key)
  {
    AttributeSetter attributeSetter = super.getAttributeSetterImpl(node, key);
    return attributeSetter != null ? attributeSetter : getAttributeSetterDefault(node, key);
  }

  protected AttributeSetter getAttributeSetterDefault(Node node, XmlKey key)
  {
    return JspMetadataMethods.getDefaultAttributeSetter(getContext(), key, node); 
  }

  @Override
  protected VetoableChangeListener getValidatorImpl(Node node, XmlKey key)
  {
    VetoableChangeListener validator = super.getValidatorImpl(node, key);
    return validator != null ? validator : getValidatorDefault(node, key);
  }

  protected VetoableChangeListener getValidatorDefault(Node node, XmlKey key)
  {
    // custom general faces id validation
    if (key.getNodeType() == Node.ATTRIBUTE_NODE)
    {
      String ns = key.getTargetNamespace();
      // Faces id attributes get a new validator instance on each call; other attributes get none
      // from here.
      if (isFacesNamespace(ns) && isIdImpl(node, key) )
      {    
        final VetoableChangeListener vcl= new JsfUIComponentIDValidator(); 
        return vcl ;
      }
    }
    
    return null;
  }

  @Override
  protected DefaultNodeWizard getDefaultNodeWizard()
  {
    // Created on first use and reused for the life of this resolver.
    if (m_DefaultJspNodeWizard == null) {
      m_DefaultJspNodeWizard = new DefaultJspNodeWizard();
    }

    return m_DefaultJspNodeWizard;
  }

  @Override
  protected GridLayoutType getGridLayoutTypeDefault(Node node, XmlKey key) {
    return super.getGridLayoutTypeDefault(node, key);
  }

  @Override
  protected boolean getShadeContentDefault(Node node, XmlKey key)
  {
    boolean shaded = super.getShadeContentDefault(node, key);   
    // shade the content of the template instance element
    if (!shaded && node != null && isTemplateInstance(node))
    {
      shaded = true;
    }
    return shaded;
  }

  @Override
  protected boolean isDeletableContainerDefault(Node node)
  {
    // faces components cannot be removed except with the pick tool
    if (isFacesUIComponent(node))
    {
      // a commandLink with an empty or missing "value" attribute may be removed
      // by direct manipulation
      if ("http://java.sun.com/jsf/html".equals(node.getNamespaceURI()) && "commandLink".equals(node.getLocalName()))
      {
        // The value attribute is looked up with no namespace.
        Node valueAttr = node.getAttributes().getNamedItemNS(null, "value");
        if (valueAttr == null || "".equals(valueAttr.getNodeValue()))
        {
          return true;
        }
      }
      return false;
    }

    // by default
    return super.isDeletableContainerDefault(node);
  }

  private static boolean _isExistingFacet(Node validParent, XmlKey childKey)
  {
    if ("http://java.sun.com/jsf/core".equals(childKey.getNamespace())) {
      QualifiedName qName = childKey.getElementQName();
      if ("facet".equals(qName.getName())) {
        // The facet name is the attribute value carried in the qualified name. A facet key without
        // one never counts as existing, so unnamed facets are never blocked.
        String facetName = qName.getAttributeValue();
        if (facetName != null) {
          return _isFacetUnderParent(validParent, facetName);
        }
      }
    }
    return false;
  }

  private static boolean _isFacetUnderParent(Node parent, String facetName)
  {
    // Only direct children are scanned, not deeper descendants.
    for (Node child = parent.getFirstChild(); child != null; child = child.getNextSibling()) {
      if (FacetUtils.isFacetNode(child)) {
        if (((Element)child).getAttributeNS(null, "name").equals(facetName)) {
          return true;
        }
      }
    }
    return false;
  }

  private Context getIdeContext()
  {
   return ((JDevXmlContext)getContext()).createContext();
  }

  private Project getProject()
  {
    return ((JDevXmlContext)getContext()).getProject();
  }

  private String getDeviceClass()
  {
    // Only a WebAppXmlModel base model carries a device class. Any other gives null, which turns
    // off device filtering in isXmlKeyCreatableInPalette.
    if (getModel().getBaseModel() instanceof WebAppXmlModel) {
      WebAppXmlModel baseModel = (WebAppXmlModel)getModel().getBaseModel();
      String deviceClass = baseModel.getDeviceClass();
      return deviceClass;
    }
    return null;
  }

  private boolean isTemplateInstance(Node node)
  {
    // A rich pageTemplate element counts as a template instance only when a JSF core view or
    // subview is found by XmlDomUtils.getAncestorOrNode.
    if(
        (node.getNodeType() == Node.ELEMENT_NODE) &&
        ("http://xmlns.oracle.com/adf/faces/rich".equals(node.getNamespaceURI())) &&
        ("pageTemplate".equals(node.getLocalName() ) )
       )
    {

      final XmlKey viewKey = ImmutableXmlKey.createElementKey("http://java.sun.com/jsf/core", "view");
      final XmlKey subviewKey = ImmutableXmlKey.createElementKey("http://java.sun.com/jsf/core", "subview");
      
      // add view and subview
      
      final Collection<XmlKey> ancestorXmlKeys = new LinkedList<XmlKey> ();
      ancestorXmlKeys.add(viewKey);
      ancestorXmlKeys.add(subviewKey);

      // find one of those parents
      final Node viewOrSubview = XmlDomUtils.getAncestorOrNode(
                                   getModel(), node, ancestorXmlKeys
                                 ); 
      return viewOrSubview != null;
    }

    return false;
  }

  private boolean isInsidePreformatted(Node node)
  {
    // Walks from the node itself up to the root. Any JSP core scriptlet element on the way,
    // matched case-insensitively, makes the node preformatted.
    while (node != null) {
      String name = node.getLocalName();
      String uri = node.getNamespaceURI();
      // for now this is only for jsp
      if (NamespaceManager.getInstance().isJspCoreSyntax(uri) &&
           name.compareToIgnoreCase("scriptlet") == 0) {
        return true;
      }
      node = node.getParentNode();
    }

    return false;
  }
  
  
   private boolean isDatabound(Node node, XmlKey attrKey, Object attributeValue) {    
    final DatabindingHandler handler = getDatabindingHandler(
                                              ImmutableXmlKey.createNamespaceKey(attrKey.getTargetNamespace()) 
                                               ); 
    
    DatabindingHandler databindingHandler = null;
    // Without a handler for the attribute's namespace nothing can be databound.
    if (handler != null) {
      databindingHandler = handler;
    }
    else {
      return false;
    }

    // For an Attr the owner element is passed along. With no node, the handler judges the value
    // alone, and any other node type is never databound.
    if (node instanceof Attr) {
      return databindingHandler.isDatabound(
               getContext(),
               attrKey,
               node,
               ((Attr)node).getOwnerElement(),
               attributeValue);
    } else if (node == null) {
      return databindingHandler.isDatabound(getContext(), attrKey, null, null, attributeValue);
    } else {
      return false;
    }
  }
   

  private String getAvailableJspNamespace() 
  {
    String jspNs = "http://java.sun.com/JSP/Page";
    // The standard JSP namespace is preferred when a grammar is registered for it. Otherwise the
    // first grammar in JSP core syntax is used, and with none the standard namespace is returned
    // anyway.
    if (getContext().getGrammarResolver().getGrammarForNamespace(jspNs) != null) {
      return jspNs;
    }
    Collection grammars = getContext().getGrammarResolver().getGrammars();
    for (Iterator iter = grammars.iterator(); iter.hasNext(); ) {
      Grammar g = (Grammar)iter.next();
      String namespace = g.getTargetNamespace();
      if (NamespaceManager.getInstance().isJspCoreSyntax(namespace)) {
        jspNs = namespace;
        break;
      }
    }
    return jspNs;
  }
  
  private ExtendedFacesJspTagMapper getFacesJspTagMapper() {
    Context ideContext = ((JDevXmlContext)getContext()).createContext();
    // Without a project there is no registry entry to ask. Null is returned and callers fall back
    // to their defaults.
    if (ideContext.getProject() == null) {
      return null;
    }
    return JspProjectMetadataRegistry.getRegistry().getFacesJspTagMapper(ideContext);
  }
  
  private JspProjectMetadataResolver getProjectMetadataResolver()
  {
    Context ideContext = ((JDevXmlContext)getContext()).createContext();
    // Without a project there is no project resolver, and tag-library image lookup is skipped.
    if (ideContext.getProject() == null)
    {
      return null;
    }
    return JspProjectMetadataRegistry.getRegistry().getJspProjectMetadataResolver(
            ideContext);
  }

  // the metadata for the jsp plugin
  public static final String WEBAPP_MD_NS = "http://xmlns.oracle.com/bali/xml/metadata/jdev/webapp";
  public static final QualifiedName SUPPORTED_DEVICE_CATEGORIES =
    QualifiedName.getQualifiedName(WEBAPP_MD_NS, "supportedDeviceCategories");
  public static final QualifiedName UNSUPPORTED_DEVICE_CATEGORIES =
    QualifiedName.getQualifiedName(WEBAPP_MD_NS, "unsupportedDeviceCategories");
  
  // the metadata for the jsf plugin
  public static final QualifiedName COMPONENT_FAMILY =
    QualifiedName.getQualifiedName(WEBAPP_MD_NS, "facesComponentFamily");
  public static final QualifiedName ACCEPTS_CHILD_COMPONENTS =
    QualifiedName.getQualifiedName(WEBAPP_MD_NS, "acceptsChildFacesUIComponents");
  public static final QualifiedName ALLOWED_CHILD_COMPONENTS =
    QualifiedName.getQualifiedName(WEBAPP_MD_NS, "allowedChildComponents");
  public static final QualifiedName PREFERRED_CHILD_COMPONENTS =
    QualifiedName.getQualifiedName(WEBAPP_MD_NS, "preferredChildComponents");
  
  // shared metadata items
  public static final QualifiedName CONVERTER = MetadataItemNames.FACES_CONVERTER;
  public static final QualifiedName VALIDATOR = MetadataItemNames.FACES_VALIDATOR;
  public static final QualifiedName VALUE_HOLDER = MetadataItemNames.FACES_VALUE_HOLDER;
  public static final QualifiedName EDITABLE_VALUE_HOLDER = MetadataItemNames.FACES_EDITABLE_VALUE_HOLDER;
  public static final QualifiedName ACTION_SOURCE = MetadataItemNames.FACES_ACTION_SOURCE;
  public static final QualifiedName ACTION_LISTENER = MetadataItemNames.FACES_ACTION_LISTENER;
  public static final QualifiedName VALUE_CHANGE_LISTENER = MetadataItemNames.FACES_VALUE_CHANGE_LISTENER;
  
  private static final String _ALLOWED_CHILD_COMPONENTS_VALUE_NONE = "NONE";

  private DefaultJspNodeWizard m_DefaultJspNodeWizard;

  @Override
  protected void validateAttributeHook(Attr attr, ErrorHandler errorHandler)
  {
    // Checks if attributes that are normally valued 'xsd:id' and 'xsd:idref' actually do conform
    // to their type. They won't for attributes reference facelets variables.
    _checkId(attr, errorHandler);
  }

  private void _checkId(Attr attr, ErrorHandler errorHandler)  
   {
     try
     {
       SimpleType attrType = getModifiedSimpleType(attr);
       // EL typed values are not checked
       boolean isElType = isElType(attrType); 
       // EL-typed values are skipped, so an EL value in an ID or IDREF attribute is not checked as
       // a literal. The built-in type check runs only when the attribute's own type is not already
       // the ID, or IDREF, simple type.
       if (!isElType) 
       {
         if (isId(attr) && !isIdSimpleType(getNodeXmlKey(attr))  )             
         {
           final SimpleType simpleType1 = GrammarFactory.getBuiltInType(14);
           simpleType1.validateValue(attr.getValue());
         }
         else if (isIdRef(attr) && !isIdRefSimpleType(getNodeXmlKey(attr))   )
         {
           final SimpleType simpleType2 = GrammarFactory.getBuiltInType(1);
           simpleType2.validateValue(attr.getValue());
         }
       }
     }   
     catch (GrammarException grExc)   
     {
       // A failing value is reported through the error handler with the attribute as the related
       // object. A SAXException thrown by the handler itself is dropped, so this method always
       // returns normally.
       try
       {
         ValidationException exc = new ValidationException(31, grExc.getMessage(), attr);
         exc.setRelatedObject(attr);
         errorHandler.error(exc);
       }  
       catch (SAXException se)
       {
       }                                                     
     }                   
   } 
}
