package oracle.jdevimpl.webapp.jsp.metadata;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;

import oracle.bali.xml.addin.config.ConfigurationTask;
import oracle.bali.xml.grammar.GrammarProvider;
import oracle.bali.xml.grammar.QualifiedName;
import oracle.bali.xml.metadata.ImmutableXmlKey;
import oracle.bali.xml.metadata.MetadataProvider;
import oracle.bali.xml.metadata.XmlKey;
import oracle.bali.xml.model.XmlContext;
import oracle.bali.xml.model.XmlMetadataResolver;
import oracle.ide.Context;
import oracle.ide.model.Project;
import oracle.javatools.parser.java.v2.model.JavaClass;
import oracle.javatools.parser.java.v2.model.JavaMethod;
import oracle.javatools.parser.java.v2.model.JavaType;
import oracle.javatools.parser.java.v2.model.SourceMethod;
import oracle.javatools.parser.java.v2.model.SourceVariable;
import oracle.javatools.util.ModelUtil;
import oracle.jdeveloper.faces.model.FacesConfig;
import oracle.jdeveloper.faces.model.component.Component;
import oracle.jdeveloper.faces.model.property.Property;
import oracle.jdeveloper.faces.model.renderer.Renderer;
import oracle.jdeveloper.java.JavaManager;
import oracle.jdeveloper.jsp.libraries.JspLibrary;
import oracle.jdevimpl.webapp.common.WebAppMetadataResolver;
import oracle.jdevimpl.webapp.faces.backingfile.MethodBinding;
import oracle.jdevimpl.webapp.faces.backingfile.ReturnValueSpecifyingMethodBinding;
import oracle.jdevimpl.webapp.jsp.JspMetadataResolver;
import oracle.jdevimpl.webapp.jsp.taglibraries.jsf.FacesUtils;
import oracle.jdevimpl.webapp.jsp.taglibraries.jsf.metadata.DefaultFacesJspTagMapper;
import oracle.jdevimpl.webapp.jsp.taglibraries.jsf.metadata.ExtendedFacesJspTagMapperImpl;
import oracle.jdevimpl.webapp.metadata.MetadataItemNames;

import org.w3c.dom.Node;

/**
 *  Abstract base class for JSP project metadata resolvers.
 *   <p>
 *  This class basically supports the JspProjectMetadataResolver interface: it provides the lookup of
 * configuration tasks, technology keys, Faces renderer properties and method bindings for JSP tags.
 */
public abstract class AbstractJspProjectMetadataResolverImpl
  extends ExtendedFacesJspTagMapperImpl
  implements JspProjectMetadataResolver, DefaultFacesJspTagMapper
{
  /**
    * 
    * @param prjContext the project context.
     */
  protected AbstractJspProjectMetadataResolverImpl( final Context prjContext)
  {
    super( prjContext);    
    m_IsUIComponent = new HashMap<XmlKey,Boolean>();
    m_Renderers = new HashMap<String,Object>();
    m_RendererPropertiesMap = new HashMap();
    m_XmlKeyToMethodBindingMap = new HashMap();
  }
  
  /**
   * Gets the grammar provider.
   */
  protected abstract GrammarProvider getGrammarProvider();
  
  /**
   * Gets the project level metadata cache. This cache needs to exist and shall be available for the lifetime of this
   * instance.
   * @return The metadata cache. May not be <code>null</code>.
   */
  @Override
  protected abstract JspProjectMetadataEvaluator getMetadataEvaluator();
  
  /**
    * Gets the metadata provider.
    */
  protected abstract MetadataProvider getMetadataProvider();

  /**
    * Gets the configuration task of a tag library namespace.
    * @param namespace the Namespace.
    * @return The configuration task.
    */
  @Override
  public ConfigurationTask getJspConfigurationTask( final String namespace)
  {
    XmlKey namespaceKey = ImmutableXmlKey.createNamespaceKey(namespace);
    Object configurationTask =
      getMetadataEvaluator().getMetadataItem(namespaceKey, MetadataItemNames.CONFIGURATION_TASK, null);
    if(configurationTask instanceof ConfigurationTask)
      return (ConfigurationTask)configurationTask;
    else
      return JspMetadataMethods.getDefaultConfigurationTask(namespaceKey, m_Project);
  }
  
  /**
   * {@inheritDoc}
   */
  @Override
  public List getJspTagLibraryListeners(String namespace)
  {
    XmlKey nsKey = ImmutableXmlKey.createNamespaceKey(namespace);
    Object keys = getMetadataEvaluator().getMetadataItem(nsKey, MetadataItemNames.TAG_LIBRARY_LISTENERS, null);
    if(keys instanceof List)
      return (List)keys;
    return Collections.EMPTY_LIST;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public List getJspTechnologyKeys(String namespace)
  {
    XmlKey nsKey = ImmutableXmlKey.createNamespaceKey(namespace);
    Object keys = getMetadataEvaluator().getMetadataItem(nsKey,
      QualifiedName.getQualifiedName("http://xmlns.oracle.com/bali/xml/metadata", "technologyKeys"), null);
    if(keys instanceof List)
      return (List)keys;
    return JspMetadataMethods.getDefaultTechnologyKeys(nsKey, this,  m_Project);
  }
  
  /**
   * Delegates to the superclass implementation.
   */
  @Override
  public String getTagClassName(XmlKey tagKey)
  {
    return super.getTagClassName(tagKey);
  }
  
  /**
   * return true if the given tag renders children. Used by the 
   * expression language editor to determe whether or not it should
   * autocomplete properties of a parent view root or its new
   * parent.
   * 
   * @param node the tag node. May be <code>null</code>.
   * @param tagKey The tag key
   * @param context the XML context
   * @return true if the tag renders children
   */
  @Override
  public boolean getRendersChildren(Node node, XmlKey tagKey, XmlContext context)
  {
  
    tagKey = convertTagKey(tagKey);
    Object rendersChildren = getRendererProperty("RendersChildren", tagKey, context, 
      MetadataItemNames.FACES_RENDERS_CHILDREN);
   
    if(rendersChildren instanceof Boolean)
      return ((Boolean)rendersChildren).booleanValue();
   
   // Only when neither the metadata nor the renderer gave a Boolean is the renderer type
   // consulted; a non-Boolean, non-null value falls through to the component checks below.
   if(rendersChildren == null)
   {
    // a renderer type of "void" never renders children.
    String rendererType = getRendererType(tagKey);
    if(ModelUtil.areEqual(rendererType, "void"))
      return false;
   }
        
    /*
     * A UI component other than the view renders children. The view and an
     * <f:facet> use their parent to decide if they render children.
     */
    if (context.getModel().getXmlMetadataResolver() instanceof WebAppMetadataResolver)
    {
      WebAppMetadataResolver resolver = (WebAppMetadataResolver)context.getModel().getXmlMetadataResolver();
      
      // Any UI component except the view tag renders children; the view tag and facets are decided
      // by their parent below.
      if (!VIEW_TAG_NAME.equals(tagKey.getElementQName()) && resolver.isFacesUIComponent(tagKey))
        return true;
      
      if(node != null)
      {
        // A view tag (a UI component not caught above) or an <f:facet> defers to its parent node,
        // which may recurse up through nested facets.
        if (resolver.isFacesUIComponent(tagKey) ||
            "http://java.sun.com/jsf/core".equals(node.getNamespaceURI()) && "facet".equals(node.getLocalName()))
        {
          node = node.getParentNode();
              
          if (node != null)
            return resolver.getFacesRendersChildren(node);
        }
      }
    }
    
    // Non-components, and views or facets without a parent node, do not render children.
    return false;
  }

  /**
   * Gets the method binding of an attribute, using a cache.
   */
  @Override
  public MethodBinding getMethodBinding(Node node, XmlKey attributeKey,
    XmlContext context)
  {
    MethodBinding methodBinding;

    // look in cache but handle null values as well.
    Object methodBindingObject;
    // The map is a plain HashMap, so reads and writes are guarded by its own lock; the lookup
    // itself runs outside the lock, so two threads may compute the same binding and the last one
    // stored wins.
    synchronized(m_XmlKeyToMethodBindingMap)
    {
      methodBindingObject = m_XmlKeyToMethodBindingMap.get(attributeKey);
    }
    // A cached sentinel means the lookup already ran and found no binding, so it is not repeated.
    if (methodBindingObject == NULL_METHOD_BINDING_VALUE)
    {
      methodBinding = null;
    }
    else if (methodBindingObject != null)
    {
      methodBinding = (MethodBinding) methodBindingObject;
    }
    else
    {
      methodBinding = getMethodBindingImpl(context, attributeKey, m_Project);

      // put in cache
      synchronized(m_XmlKeyToMethodBindingMap)
      {
        if (methodBinding == null)
        {
          // null cannot be told apart from "not cached" by get(), so a missing binding is stored
          // as the sentinel object.
          m_XmlKeyToMethodBindingMap.put(attributeKey, NULL_METHOD_BINDING_VALUE);
        }
        else
        {
          m_XmlKeyToMethodBindingMap.put(attributeKey, methodBinding);
        }
      }
    }
    
    return methodBinding;
  }
  
  /**
   * Return the ClassLoader for the configurable tag library parts, e.g., a custom tag renderer class.
   * 
   * @param library the JSP tag library
   * @return the proper classloader
   */
  @Override
  public ClassLoader getJspTagLibraryClassLoader( final JspLibrary library)
  {
    return super.getTagLibClassLoader(library.getURI());
  }
  
  /**
   * property indicating if a tag is a FacesUIComponent and does or does not
   * produce output.
   */
  private Map<XmlKey, Boolean> m_IsUIComponent;

  /**
   * return true if tag either is a UIComponent, or derives from UIComponent
   */
  @Override
  public boolean isFacesUIComponent(XmlKey tagKey)
  {
    tagKey = convertTagKey(tagKey);
    // This cache is not cleared by clearCaches() and is not synchronized, unlike the method
    // binding cache.
    Boolean isUIComponent = m_IsUIComponent.get(tagKey);
    if (isUIComponent ==  null) // not cached
    {
      isUIComponent = Boolean.FALSE;
      // everything but ELTags
  
      if (!notFacesUITag(tagKey))
      {
        if(VIEW_TAG_NAME.equals(tagKey.getElementQName()))
        {
          // special case
          isUIComponent = Boolean.TRUE;
        }
        else
        {        
          // A null result from the subtype check means it could not be decided, which is cached as
          // false.
          isUIComponent =  determineIsSpecificSubtype(tagKey, UI_COMPONENT_TAG_CLASS_NAMES, true);
          if(isUIComponent == null)
          {
            isUIComponent = Boolean.FALSE;
          }
        }
      }
      m_IsUIComponent.put(tagKey, isUIComponent); // add to cache
    }
  
    return isUIComponent;
  }

  @Override
  public MetadataCache getProjectMetadataCache()
  {
    return getMetadataEvaluator();
  }

  /**
   * Clears the renderer instances, renderer property maps and method binding cache together with
   * the superclass caches, so stale renderers or bindings are not reused after the project
   * changes.
   */
  @Override
  protected void clearCaches()
  {
    super.clearCaches();
    m_Renderers.clear();
    m_RendererPropertiesMap.clear();
    m_XmlKeyToMethodBindingMap.clear();
  }

  // -------------------- inner classes and statics

  /**
   * return the value of a renderer property of a tag, taken from the metadata or,
   * failing that, from the getter "get" + propertyName of the renderer.
   * @param propertyName e.g. Value, RendererType, etc.
   * @param tagKey the tag key. May not be <code>null<code>.
   * @param context the XML context.
   * @param metadataItem metadata item id (which may be extension provider implementation specific).
   * @return Currently always returns as Object type.
   */
  private Object getRendererProperty(String propertyName, XmlKey tagKey, XmlContext context, QualifiedName metadataItem)
  {
    return getRendererProperty(propertyName, tagKey, context, metadataItem, "get" + propertyName);
  }
  
  /**
   * special method for when the propertyName, propertyGetter are different, like the
   * Rendered property which has the ister "isRendered" and not "getRendered"
   * @param propertyName the property name.
   * @param tagKey the tag key.
   * @param context the XML context.
   * @param metadataItem metadata item id (which may be extension provider implementation specific).
   * @param propertyGetter the name of the getter on the renderer.
   * @return Currently always returns as Object type.
   */
  private Object getRendererProperty(String propertyName, XmlKey tagKey, XmlContext context, 
    QualifiedName metadataItem, String propertyGetter)
  {
    String rendererType = getRendererType(tagKey);
    if(rendererType == null)
      return null;

    // The per-property map is created and stored, but values are only ever written to it; every
    // call recomputes the value from metadata or the renderer.
    Map propertyMap = (Map) m_RendererPropertiesMap.get(propertyName);
    if (propertyMap == null)
    {
      propertyMap = new HashMap();
      m_RendererPropertiesMap.put(propertyName, propertyMap);
    }

    // propertyValue starts as null, so the block below always runs.
    Object propertyValue = null;
    
    if (propertyValue == null)
    {
      // look in facesmetadata extension
      propertyValue =
          getMetadataProvider().getMetadataItem(tagKey, metadataItem);
          
      // if no luck, look in renderer class
      if(propertyValue == null)
      {
        // "void" stands in for "no value" so that a missing getter, a missing renderer or a
        // failing invocation all end in the same marker, which is turned back into null before
        // returning.
        propertyValue = "void";
        Object renderer = getRenderer(tagKey, context);
        if(renderer != null)
        {
          Method getterMethod = 
            _getMethod0(renderer.getClass(), propertyGetter);
          if(getterMethod != null)
          {
            try 
            {
              propertyValue = getterMethod.invoke(renderer, new Object[] { });
            }
            catch(Throwable thrown)
            {
              // Any failure of the renderer's getter, including errors thrown inside it, is
              // treated as "no value" rather than propagated to the caller.
              propertyValue = "void";
            }
          }
        }
      }              
      if (propertyValue == null)
        propertyValue =  "void";
      
      propertyMap.put(rendererType, propertyValue);
    }
    
    if (ModelUtil.areEqual(propertyValue, "void"))
      propertyValue =  null;

    return propertyValue;
  }
  
  /**
   * return the renderer instance of the tag
   * @param tagKey the tag key.
   * @param context the XML context.
   * @return the renderer, or <code>null</code> if none could be obtained.
   */
  private Object getRenderer(XmlKey tagKey, XmlContext context)
  {
    String rendererType = getRendererType(tagKey);
    if (rendererType != null)
    {
      Object renderer = m_Renderers.get(rendererType);
      // Renderer types already resolved, including the "void" marker for failures, are taken from
      // the cache without reloading the class.
      if(renderer == null && !notFacesUITag(tagKey) )
      {
        String renderedClassName = null;
        FacesConfig projectConfig = getFacesConfig();
        if (projectConfig != null)
        {          
          String componentFamily = getComponentFamily(tagKey, context);
          if (componentFamily != null)
          {
            Renderer r = projectConfig.getRendererByTypeAndFamily(rendererType, componentFamily);
            if (r != null)
              renderedClassName = r.getRendererClass();
          }
        }

        if (renderedClassName != null)
        {
          // The renderer class is loaded with the class loader of the tag's own library, so
          // classes only visible to that library can be found.
          ClassLoader classLoader = getTagLibClassLoader(tagKey.getTargetNamespace());
          Class rendererClass = _loadClass(classLoader, renderedClassName);
          if (rendererClass == null)
          {
            getLogger().log(createLogRecord(Level.WARNING, "Can't load renderer class " + renderedClassName + " for project: " + m_Project.getLongLabel()));
          }
          else
          {
            renderer = _getClassInstance(classLoader, rendererClass);
            if (renderer == null)
            {
              getLogger().log(createLogRecord(Level.WARNING, "Can't instantiate renderer class " + renderedClassName + " for project: " + m_Project.getLongLabel()));
            }
          }
        }
      }
      
      // A renderer that could not be found, loaded or instantiated is cached as "void" so later
      // calls skip the lookup, and null is returned to the caller.
      if(renderer == null)
        renderer = "void";
      
      m_Renderers.put(rendererType, renderer);
      
      if (ModelUtil.areEqual(renderer, "void"))
        renderer = null;

      return renderer;
    }
    return null;
  }

  /**
   * this method is used during 'build' time to determine facesMethodBinding information.
   */
  private MethodBinding getMethodBindingImpl(XmlContext context, XmlKey attributeKey,
    Project project)
  {
    WebAppMetadataResolver resolver = null;
    
    if (context != null)
    {
      XmlMetadataResolver xmlMetadataResolver = context.getModel().getXmlMetadataResolver();
      
      if(xmlMetadataResolver instanceof WebAppMetadataResolver)
      {
        resolver = (WebAppMetadataResolver)xmlMetadataResolver;
      }  
    }
    
    // Without a web application resolver no binding can be derived, so the caller caches the
    // result as missing.
    if (resolver == null)
      return null;
  
    String attributeNamespace = attributeKey.getTargetNamespace();
    final String propertyName = attributeKey.getLocalName();
  
    if(resolver.isTagLibraryNamespace(attributeNamespace))
    {
      int tagLibraryDescriptorVersion = resolver.getTagLibraryNamespaceDescriptorVersion(attributeNamespace);
      // Only descriptors at or above 512 are treated as JSP 2 tag libraries; for these only
      // deferred method attributes yield a binding and any other attribute returns null without
      // trying the Faces rules.
      if(tagLibraryDescriptorVersion >= 512)
      { // JSP2 Tag Library.
        if(resolver.isDeferredMethod(attributeKey))
        { // Attribute was declared as Deferred Method.
          String deferredMethodSignature = resolver.getDeferredMethodSignature(attributeKey);
          // A deferred method attribute is expected to carry a non-empty signature; with
          // assertions disabled an empty one goes straight to the parser.
          assert deferredMethodSignature.length() != 0;
          final StringBuilder returnTypeHolder = new StringBuilder();
          // Now parse the deferred method signature up. Note that the types which are returned have not actually 
          // been resolved at this point.
          final String[][] parameters = FacesUtils.parseDeferredMethodSignature(deferredMethodSignature,
            returnTypeHolder);
          if(parameters != null)
          { // The deferred method signature must have been successfully parsed.
            final String returnType = returnTypeHolder.toString();
            if("void".equals(returnType))
            { // A void method needs no return value.
              return new MethodBinding()
                {
                  public String getPropertyName()
                  {
                    return propertyName;
                  }
                  
                  public String[][] getParameters()
                  {
                    return parameters;
                  }
                  
                  public String getReturnType()
                  {
                    return returnType;
                  }
                };
            }
            else
            { // Check if a return value has been defined.
              final String returnValue = resolver.getFacesMethodBindingReturnValue(attributeKey);
              return new ReturnValueSpecifyingMethodBinding()
                {
                  public String getPropertyName()
                  {
                    return propertyName;
                  }
                  
                  public String[][] getParameters()
                  {
                    return parameters;
                  }
                  
                  public String getReturnType()
                  {
                    return returnType;
                  }
                  
                  public String getReturnValue()
                  {
                    // With no declared return value the text "null" is returned, so callers always
                    // get a string.
                    return returnValue != null ? returnValue : "null";
                  }                 
                };
            }
          }
        }
        return null;
      }
    }
    
    boolean isFacesNamespace = resolver.isFacesNamespace(attributeNamespace);
    if(isFacesNamespace)
    { // JSF Tag Library.
      XmlKey elementKey = ImmutableXmlKey.createElementKey(attributeKey.getElementQName());
      boolean isFacesUIComponent = resolver.isFacesUIComponent(elementKey);
      if(isFacesUIComponent)
      { // UIComponent Element.
        // id and binding always return null here, even when metadata declares a signature for
        // them.
        if(propertyName.equals("id") || propertyName.equals("binding"))
        { // id and binding are never method bindings.
          return null;
        }
  
        // 1. First look for the method-binding attribute on the component tag.
        String methodBindingSignature = resolver.getFacesMethodBindingSignature(attributeKey);
        // An explicit method binding signature on the attribute takes precedence over the
        // component and property metadata.
        if(methodBindingSignature != null && methodBindingSignature.length() != 0)
        { 
          return signatureToMethodBinding(propertyName, methodBindingSignature);
        }
  
        // 2. Get the component-type.
        String componentType = resolver.getFacesComponentType(elementKey);
        FacesConfig facesConfig = getFacesConfig();
        if(componentType != null && facesConfig != null)
        {
          // 3. Get component metadata.
          Component component = facesConfig.getComponentByType(componentType);
          if(component != null)
          {
            // 4. Get property metadata.
            Property property = component.getPropertyByName(propertyName);
            if(property != null)
            { 
              // Both spellings of the method binding class name are accepted.
              String propertyClassName = property.getPropertyClass();
              // Two class name spellings are compared; any other property class gives no binding.
              if("javax.faces.el.MethodBinding".equals(propertyClassName) ||
                "javax.faces.e.MethodBinding".equals(propertyClassName))
              {
                JavaManager javaManager = JavaManager.getJavaManager(project);
                String componentClassName = component.getComponentClass();
                
                if (componentClassName != null)                
                {
                  JavaClass componentClass = javaManager.getClass(componentClassName);
                  if(componentClass != null)
                  { // 5. Get component class.
  
                    // 6. Check if Component implements the ActionSource interface.
                    // First check for a simple action/actionListener
                    // Check if the property corresponds
                    // to a builtin method.
                    boolean propertyIsAction = propertyName.equals("action");
                    if(propertyIsAction || propertyName.equals("actionListener"))
                    {
                      JavaClass actionSourceClass = javaManager.getClass("javax.faces.component.ActionSource");
                      if(actionSourceClass != null)
                      {
                        if(actionSourceClass.isAssignableFrom(componentClass))
                        {
                          // action and actionListener map to the shared fixed bindings only when
                          // the component class is assignable to ActionSource.
                          return propertyIsAction ? m_ActionMethodBinding : m_ActionListenerMethodBinding;
                        }
                      }
                    }
                    else
                    {
                      boolean propertyIsValidator = propertyName.equals("validator");
                      if(propertyIsValidator ||
                         propertyName.equals("valueChangeListener"))
                      { // Check if the class implements the EditableValueHolder interface.
                        JavaClass editableValueHolderClass = javaManager.getClass("javax.faces.component.EditableValueHolder");
                        if(editableValueHolderClass != null)
                        {
                          if(editableValueHolderClass.isAssignableFrom(componentClass))
                          {
                            // validator and valueChangeListener map to the shared fixed bindings
                            // only when the component class is assignable to EditableValueHolder.
                            return propertyIsValidator ? m_ValidatorMethodBinding : m_ValueListenerChangeMethodBinding;
                          }
                        }
                      }
                      else
                      { // Handle the "etc.Listener" strategy.
                        // 7.  Get the "addXYZListener" method.
                        // First get the method name.
                        String capitalizedPropertyName = Character.toUpperCase(propertyName.charAt(0)) +
                          propertyName.substring(1);
                        JavaType listenerType = null;;
                        // For a property such as "fooListener" this looks for an "addFooListener"
                        // method whose single parameter type has the simple name "FooListener".
                        String methodName = "add" + capitalizedPropertyName;
                        JavaClass stepClass = componentClass;
                        stepClasses_:
                        while(stepClass != null)
                        {
                          Collection methods = stepClass.getDeclaredMethods(methodName);
                          if(!methods.isEmpty())
                          {
                            for(Iterator iterator = methods.iterator(); iterator.hasNext(); )
                            {
                              JavaMethod method = (JavaMethod)iterator.next();
                              JavaType[] paramTypes = method.getParameterTypes();
                              if(paramTypes.length == 1)
                              { // Check if the name of the parameter type reflects the capitalizedPropertyName.
                                JavaType typeInfo = paramTypes[0];
                                if(typeInfo != null && ModelUtil.areEqual(typeInfo.getName(), capitalizedPropertyName))
                                { // It looks like we found the corresponding addXYZListener method.
                                  listenerType = typeInfo;
                                  // The labelled break leaves both the method loop and the
                                  // superclass walk at the first match, so a subclass declaration
                                  // wins over one in a superclass.
                                  break stepClasses_;
                                }
                              }
                            }
                          }
                          // Advance to the superclass of the current step class.
                          stepClass = (JavaClass)stepClass.getSuperclass();
                        } // end of: while(stepClass != null)
                        if(listenerType != null)
                        { // 8. Check if the parameter implements the FacesListener interface.
                          JavaClass facesListenerClass = javaManager.getClass("javax.faces.event.FacesListener");
                          if(facesListenerClass != null)
                          {
                            // The parameter type is cast to JavaClass without a check.
                            JavaClass listenerClass = (JavaClass)listenerType;
                            if(facesListenerClass.isAssignableFrom(listenerClass))
                            { // 9. Get the single method defined on the class.
                              Collection methods = listenerClass.getDeclaredMethods();
                              // Only a listener type declaring exactly one method yields a
                              // binding; that method's parameters and return type form the
                              // signature.
                              if(methods.size() == 1)
                              { // now get the method and initialize the parameters of the method signature.
                                JavaMethod listenerMethod = (JavaMethod)methods.iterator().next();
                                SourceMethod listenerSourceMethod = (SourceMethod)listenerMethod.getSourceElement();
                                JavaType[] parameterTypes = listenerMethod.getParameterTypes();
                                String[][] parameters = new String[parameterTypes.length][2];
                                if(listenerSourceMethod != null)
                                {
                                  @SuppressWarnings("unchecked")
                                  List sourceVariables = listenerSourceMethod.getSourceParameters();
                                  for(int i = 0; i < parameterTypes.length; i++)
                                  { // Store FCQN and name of the parameter.
                                    JavaType parameterType = parameterTypes[i];
                                    // One unresolved parameter type drops the whole binding rather
                                    // than returning a partial signature.
                                    if(parameterType == null)
                                    { // The parameter type cannot be located.
                                      return null;
                                    }
                                    parameters[i][0] = parameterType.getQualifiedName();
                                    // Parameter names are taken from source when it is available;
                                    // this assumes the source parameter list is as long as the
                                    // parameter type list.
                                    parameters[i][1] = ((SourceVariable)sourceVariables.get(i)).getName();
                                  }
                                }
                                else
                                { // Use the parameter type class name for the variable name of the parameter.
                                  for(int i = 0; i < parameterTypes.length; i++)
                                  { // Store FCQN and name of the parameter.
                                    JavaType parameterType = parameterTypes[i];
                                    if(parameterType == null)
                                    { // The parameter type cannot be located.
                                      return null;
                                    }
                                    parameters[i][0] = parameterType.getQualifiedName();
                                    // Without source, the simple type name doubles as the
                                    // parameter name, e.g. ("javax.faces.event.ActionEvent",
                                    // "ActionEvent").
                                    parameters[i][1] = parameterType.getName();
                                  }
                                }
                                
                                final String returnType = listenerMethod.getReturnType().getName();
                                return new MethodBinding()
                                  {
                                    public String getPropertyName()
                                    {
                                      return propertyName;
                                    }
                                    
                                    public String[][] getParameters()
                                    {
                                      return parameters;
                                    }
                                    
                                    public String getReturnType()
                                    {
                                      return returnType;
                                    }
                                  };
                              }
                            }
                          }
                        }
                      }
                    }
                  }
                }
              }
            }
          }
        }
      }
    }
    return null;
  }

  
  /**
   * Parses a signature of the form "returnType(Type1 name1, Type2 name2)" into a return type and
   * pairs of type and name; any text before '(' becomes the return type as it stands.
   */
  private MethodBinding signatureToMethodBinding(final String propertyName, String methodBindingSignature)
  {
    // 1. Extract the return type.
    int openParenIndex = methodBindingSignature.indexOf('(');
    if(openParenIndex == -1)
    { // There are no return type and parameters in the signature.
      return null;
    }
    final String returnType = methodBindingSignature.substring(0, openParenIndex);
    // 2. Make sure the method signature ends with ')'.
    if(methodBindingSignature.charAt(methodBindingSignature.length() - 1) != ')')
    { // The signature seems to not be well-formed.
      return null;
    }
    // 3. Handle the parameters.
    final String[][] parameters;
    ArrayList paramList = new ArrayList();
    int currIndex = openParenIndex + 1;
    // A signature "void()" gives an empty parameter array; the closing parenthesis was already
    // checked, so this index is inside the string.
    if(methodBindingSignature.charAt(currIndex) == ')')
    {
      parameters = new String[0][2];
    }
    else
    { // It looks like there is at least one parameter defined in the method binding signature.
      boolean lastArg = false;
      while(!lastArg)
      {
        // Skip blanks that precede the argument, e.g. after a comma.
        while(methodBindingSignature.charAt(currIndex) == ' ')
          currIndex++;
        // Arguments are split on commas only, so a generic type containing a comma would be split
        // in the wrong place.
        int endIndex = methodBindingSignature.indexOf(',', currIndex);
        if(endIndex == -1)
        { // We have reached the last argument.
          endIndex = methodBindingSignature.length() - 1;
          lastArg = true;
        }
        // Now we know where the argument definition ends. Identify the name of the parameter.
        int spaceIndex = methodBindingSignature.indexOf(' ', currIndex);
        if(spaceIndex == -1)
        { // Cannot handle missing space between type and name.
          return null;
        }
        // Create an array for the parameter.
        String argClassName = methodBindingSignature.substring(currIndex, spaceIndex);
        // For "void(String a,int b)" the first argument spans "String a" and the second ends
        // before ')', giving {"String","a"} and {"int","b"}.
        String argName = methodBindingSignature.substring(spaceIndex + 1, endIndex);
        paramList.add(new String[]{argClassName, argName});
        // Advance to the next argument, if available.
        currIndex = endIndex + 1;
      } // end of: while(!lastArg)
      parameters = new String[paramList.size()][2];
      for(int i = 0; i < parameters.length; i++)
      {
        String[] argument = (String[])paramList.get(i);
        parameters[i][0] = argument[0];
        parameters[i][1] = argument[1];
      }
    }
    return new MethodBinding()
    {
      public String getPropertyName()
      {
        return propertyName;
      }
      
      public String[][] getParameters()
      {
        return parameters;
      }
      
      public String getReturnType()
      {
        return returnType;
      }
    };
  }
  
  // MethodBinding objects shared between all taglibs.
  private final static MethodBinding m_ActionMethodBinding = new ActionMethodBinding();
  /**
   * These stateless bindings are shared by all instances and returned as they are, so callers must
   * not alter the arrays they return.
   */
  private final static MethodBinding m_ActionListenerMethodBinding = new ActionListenerMethodBinding();
  private final static MethodBinding m_ValidatorMethodBinding = new ValidatorMethodBinding();
  private final static MethodBinding m_ValueListenerChangeMethodBinding = new ValueListenerChangeMethodBinding();
  
  /**
   * renderer instances by renderer type; "void" marks a renderer type whose
   * renderer could not be obtained.
   */
  private Map<String, Object> m_Renderers;
  
  private HashMap m_RendererPropertiesMap;
  
  /**
   * Sentinel stored in the method binding cache to mark an attribute known to have no binding; it
   * is compared by identity.
   */
  private final Object NULL_METHOD_BINDING_VALUE = new Object();
  
  
  /**
   * mapping of XmlKey -> MethodBinding to improve expression editing performance.
   * Note - this map should be cleared if the parsing model ever becomes outdated,
   * i.e. library within the project has changed.
   */
  private HashMap m_XmlKeyToMethodBindingMap;
  
  // MethodBinding Implementation for ACTION.
  private final static class ActionMethodBinding implements MethodBinding
  {
    public String getPropertyName()
    {
      return "action";
    }

    public String[][] getParameters()
    {
      // An action method takes no parameters and returns the outcome as a String.
      return new String[0][0];
    }

    public String getReturnType()
    {
      return "java.lang.String";
    }
  }
  
  // MethodBinding Implementation for ACTION-LISTENER.
  private final static class ActionListenerMethodBinding implements MethodBinding
  {
    public String getPropertyName()
    {
      return "actionListener";
    }

    public String[][] getParameters()
    {
      return new String[][]{{"javax.faces.event.ActionEvent", "actionEvent"}};
    }

    public String getReturnType()
    {
      return "void";
    }
  }
  
  // MethodBinding Implementation for VALIDATOR.
  private final static class ValidatorMethodBinding implements MethodBinding
  {
    public String getPropertyName()
    {
      return "validator";
    }

    public String[][] getParameters()
    {
      // The three parameters follow the order of a Faces validator method: context, component,
      // then the value being validated.
      return new String[][]{{"javax.faces.context.FacesContext", "facesContext"},
                            {"javax.faces.component.UIComponent", "uiComponent"},
                            {"java.lang.Object", "object"}};
    }

    public String getReturnType()
    {
      return "void";
    }
  }
  
  // MethodBinding Implementation for VALUE-CHANGE-LISTENER.
  private final static class ValueListenerChangeMethodBinding implements MethodBinding
  {
    public String getPropertyName()
    {
      return "valueChangeListener";
    }

    public String[][] getParameters()
    {
      return new String[][]{{"javax.faces.event.ValueChangeEvent", "valueChangeEvent"}};
    }

    public String getReturnType()
    {
      return "void";
    }
  }
  
  /**
   * get the component family of the element
   *
   */
  private static String getComponentFamily(XmlKey key, XmlContext context)
  {
    // Without a context no resolver is available, so no family can be found and the renderer
    // lookup is skipped.
    if (context == null)
      return null;

    if (context.getModel().getXmlMetadataResolver() instanceof JspMetadataResolver)
    {
      JspMetadataResolver resolver = (JspMetadataResolver)context.getModel().getXmlMetadataResolver();
      return resolver.getFacesComponentFamily(key);
    }
    
    return null;
  }
  
}
