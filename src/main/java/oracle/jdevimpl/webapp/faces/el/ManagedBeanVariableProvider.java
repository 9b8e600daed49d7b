/*
 * Supplies JSF EL code insight with the managed and referenced beans declared in the project's
 * merged Faces configuration, and with the bean properties reachable through them. Each query
 * rebuilds a ContextScopeMaps from that configuration. Every usable bean is filed under a global
 * map, and each managed bean is also filed under the map of its scope, so a token list such as
 * [sessionScope, cart, items] resolves by dropping the scope name, looking up the bean and then
 * walking its properties. Bean and property wrappers introspect their Java class on first use and
 * cache the result, consuming one token per level. getProperty, getMethods and the multi-token
 * path of getReference all resolve through getVariables and getProperties.
 */
package oracle.jdevimpl.webapp.faces.el;

import java.awt.Image;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.Set;

import javax.swing.Icon;
import javax.swing.ImageIcon;

import oracle.bali.ewt.graphics.ImageUtils;
import oracle.bali.xml.model.XmlContext;
import oracle.bali.xml.model.dependency.Reference;
import oracle.ide.Context;
import oracle.ide.model.Displayable;
import oracle.ide.model.Project;
import oracle.javatools.parser.java.v2.model.JavaClass;
import oracle.javatools.parser.java.v2.model.JavaMethod;
import oracle.javatools.parser.java.v2.model.JavaType;
import oracle.javatools.util.ModelUtil;
import oracle.jdeveloper.el.DefaultMethod;
import oracle.jdeveloper.el.ELType;
import oracle.jdeveloper.el.Method;
import oracle.jdeveloper.el.Property;
import oracle.jdeveloper.el.VariableProvider;
import oracle.jdeveloper.el.xdf.ELJavaMethodReference;
import oracle.jdeveloper.faces.model.FacesConfig;
import oracle.jdeveloper.faces.model.managedBean.ManagedBean;
import oracle.jdeveloper.faces.model.referencedBean.ReferencedBean;
import oracle.jdeveloper.faces.model.toolinfo.ToolInfo;
import oracle.jdeveloper.java.JavaManager;
import oracle.jdeveloper.jsp.libraries.JspLibrary;
import oracle.jdeveloper.webapp.XMLSourceNodeDelegateIdentifierUtils;
import oracle.jdeveloper.webapp.XMLSourceNodeDelegateIdentifiers;
import oracle.jdeveloper.webapp.faces.config.FacesConfigManager;
import oracle.jdevimpl.webapp.faces.backingfile.introspection.DesigntimeIntrospectionUtils;
import oracle.jdevimpl.webapp.faces.backingfile.introspection.PropertyDescriptor;
import oracle.jdevimpl.webapp.jsp.libraries.LocalJspLibraryManager;
import oracle.jdevimpl.webapp.util.WebAppNodeObserver;

import org.w3c.dom.Node;

/**
 * Implementation of <code>VariableProvider<code> which provides information about
 * JSF Managed Beans and Referenced Beans used in JSF EL expressions.
 */
public class ManagedBeanVariableProvider
        extends VariableProvider
{
    /**
     * Shared instance, created on the first getVariableProvider call and returned by every later
     * call.
     */
    private static VariableProvider _sINSTANCE = null;

    /**
     * Scope values as written in a managed bean declaration, compared exactly in
     * createContextScopeMaps; a bean whose scope is none, empty, missing or any value not listed
     * here lands only in the global map.
     */
    private static final String _SCOPE_REQUEST = "request";
    private static final String _SCOPE_APP = "application";
    private static final String _SCOPE_SESSION = "session";
    private static final String _SCOPE_NONE = "none";
    /**
     * EL implicit-object names that may lead a token list; each is offered as a variable once a
     * bean of the matching scope exists, and _resolveSet strips it to choose the scoped map.
     */
    private static final String _VAR_SCOPE_REQUEST = "requestScope";
    private static final String _VAR_SCOPE_APP = "applicationScope";
    private static final String _VAR_SCOPE_SESSION = "sessionScope";

    public static final VariableProvider getVariableProvider()
    {
        if (_sINSTANCE == null)
            _sINSTANCE = new ManagedBeanVariableProvider();

        return _sINSTANCE;
    }

    public boolean supportsContext(Context context,
                                   Object     location,
                                   ELType     elType)
    {
        // This variable provider is only valid in JSF files.
        // For JSF files, only ELType.JSF is valid.
        // Therefore, as a VariableProvider, we are turned off for
        // any other value of ELType.
        // As a special exception, we also support the JSP elTypes
        // in order to show ManagedBeans anyway.
        
        // Make sure that context refers to a JSF file
        if (!XMLSourceNodeDelegateIdentifierUtils.isNode(context.getNode(),
                                                         context,
                                                         XMLSourceNodeDelegateIdentifiers.JSP_AND_FACELET_IDENTIFIERS))    
            return false;
      
        // Once the file check passes, a JSF expression is always accepted; other EL types fall
        // through to the project checks below.
        if (ELType.JSF.equals(elType))
          return true;
        
        // For non-JSF EL types the provider still answers when the project reports a web app
        // version of at least 517 and the JSF core tag library is present; -1 is treated as
        // unknown, and any missing piece ends in false.
        final Project project = context.getProject();
        if (project != null)
        {
            final WebAppNodeObserver observer = WebAppNodeObserver.getObserver(project);
            final int webAppVersion = observer.getWebAppVersion();
            if (webAppVersion != -1 && webAppVersion >= 517)
            {
                final LocalJspLibraryManager jspLibManager = LocalJspLibraryManager.getManager(project);
                final JspLibrary coreLib =
                  jspLibManager.getLibraryFromURI("http://java.sun.com/jsf/core");
                if (coreLib != null)
                {
                    final String version = coreLib.getVersion();
                    // Plain string comparison of the library version: "1.2" and "2.0" pass, "1.1"
                    // fails.
                    return version.compareTo("1.2") >= 0;
                }
            }
        }
        
        return false;
    }
        

    public Set getVariables(Context context,
                            Object  location,
                            ELType  elType)
    {
        // Callers must have checked supportsContext first; with assertions disabled this check is
        // skipped and the method runs anyway.
        assert supportsContext(context, location, elType);
        
        // Without a merged configuration no beans are known, so the shared immutable empty set is
        // returned.
        FacesConfig mergedFacesConfig = FacesConfigManager.getMergedFacesConfigWithoutProviders(context);
        if (mergedFacesConfig != null)
        {
            // Receives one displayable per usable bean, plus the plain strings requestScope,
            // sessionScope or applicationScope for each scope that has at least one bean; the maps
            // built alongside it are discarded here.
            final HashSet variablesSet = new HashSet();

            createContextScopeMaps(context, mergedFacesConfig, variablesSet);

            return variablesSet;
        }
      
      return Collections.EMPTY_SET;
    }

    public Set getProperties(Context context,
                             Object  location,
                             ELType  elType,
                             List    variableNameTokens)
    {
        assert supportsContext(context, location, elType);
      
        // Passing a null set makes createContextScopeMaps build only the maps, which are rebuilt
        // from the configuration on every call and never cached between calls.
        ContextScopeMaps contextScopeMaps = 
          createContextScopeMaps(context, FacesConfigManager.getMergedFacesConfigWithoutProviders(context), null);
      
        final Project p = context.getProject();
        // _resolveSet copies the tokens before consuming them, so the caller's list stays
        // unchanged; for [sessionScope, cart] it returns every property of the session-scoped bean
        // named cart.
        return _resolveSet(p, variableNameTokens, contextScopeMaps);
    }

    public Set <Method> getMethods(Context context, 
                                   Object location, 
                                   List <String> propertyNameTokens, 
                                   Map cache)
    {
      // The property is always resolved as JSF EL, whatever EL type the caller uses; the full
      // token list names the object whose methods are listed.
      final Property property = getProperty(context, location, ELType.JSF, propertyNameTokens, cache);
      if (property!=null)
      {
        final String type = property.getType();
        if (type != null)
        {
          final JavaManager javaManager = JavaManager.getJavaManager(context.getProject());
          final JavaClass javaClass = javaManager.getClass(type);
          if (javaClass != null)
          {
            final Set <Method> methods = new HashSet <Method> ();
            // Only public methods are offered, and a method whose return type or any parameter
            // type cannot be resolved is left out; each entry carries the name, the parameter type
            // names and the return type name.
            for (final JavaMethod method : javaClass.getMethods())
            {
              if (method.isPublic()) {
                final String [] types = getJavaTypesAsStrings(method.getParameterTypes());
                if (method.getReturnType()!=null && types!=null) {
                  methods.add(
                    new DefaultMethod(
                      method.getName(),
                      types,
                      method.getReturnType().getQualifiedName()));
                }
              }
            }
            return methods;
          }
        }
      }

      // Returned when the property, its type name or its class cannot be found.
      return Collections.emptySet();
    }

    // Helper for getMethods implementation
    private String [] getJavaTypesAsStrings (final JavaType [] javaTypes)
    {
      // Returns null at the first null element, which makes getMethods skip that whole method; a
      // no-argument method gives an empty array.
      final String [] results = new String [javaTypes.length];
      for (int i=0; i<javaTypes.length; ++i) {
        if (javaTypes[i] == null)
          return null;
        results[i] = javaTypes[i].getQualifiedName();
      }
      return results;
    }

    public Property getProperty(Context context,
                                Object  location,
                                ELType  elType,
                                List    propertyNameTokens)
    {
        // Delegates with a null cache; the five-argument version shown does not read the cache.
        return getProperty(context, location, elType, propertyNameTokens, null);
    }

    public Property getProperty(final Context context,
                                final Object  location,
                                final ELType  elType,
                                final List    propertyNameTokens,
                                final Map     cache)
    {
        // An empty token list names nothing, so null is returned before any configuration is read.
        if (propertyNameTokens.size() == 0)
            return null;

        // Collect the known top level variables
        Set s = getVariables(context, location, elType);

        // Now we want to filter out the name to search for
        final List toCheck = new ArrayList(propertyNameTokens);

        // This contains the variable name we want
        Object name = toCheck.remove(toCheck.size() - 1);

        // If this is a top level variable, look for it among the known variables.
        if (propertyNameTokens.size() == 1)
        {
            // A single token is matched against the short labels of the top-level variables. The
            // scope-name strings are not Displayable and are skipped, so requestScope alone never
            // resolves to a property.
            for (final Iterator i = s.iterator(); i.hasNext();)
            {
                Object variable = i.next();
                if (variable instanceof Displayable)
                {
                    Displayable d = (Displayable)variable;
                    if (name.equals((d.getShortLabel())))
                    {
                        return (Property)d;
                    }
                }
            }
        }

        // Otherwise, we should pretend its a property of one of the local variables
        // We'll lookup the variable, and continue the search
        s = getProperties(context, location, elType, toCheck);
      
        // toCheck holds every token except the last, so for [sessionScope, cart, items] the
        // properties of cart are searched for items. For a single unmatched token toCheck is
        // empty, getProperties returns the empty set and the method ends with null.
        if (s != null)
        {
            for (final Iterator i = s.iterator(); i.hasNext();)
            {
                // The first wrapper whose short label equals the last token wins.
                Displayable d = (Displayable)i.next();
                if (name.equals(d.getShortLabel()))
                {
                    return (Property)d;
                }
            }
        }
      
        return null;
    }

    /**
     * Managed beans are just names, and there are no strict grammar rules, so
     * they are interpreted as names only.
     */
    @Override
    public Reference getReference(final Context context, 
                                  final Object location, 
                                  final ELType elType, 
                                  final List <String> propertyNameTokens,
                                  final List <Reference> previousTokenReferences,
                                  final XmlContext xmlContext, 
                                  final Node node, 
                                  final int start, 
                                  final int end, 
                                  final Map cache)
    {
      assert supportsContext(context, location, elType);
      
      final int numTokens = propertyNameTokens.size();
      
      // An empty token list goes straight to the superclass lookup.
      if (numTokens != 0)
      {
        if (numTokens == 1)
        {
          final String token = propertyNameTokens.get(0);
          
          final FacesConfig mergedFacesConfig = FacesConfigManager.getMergedFacesConfigWithoutProviders(context);

          if (mergedFacesConfig != null)
          {
            // Managed beans are searched before referenced beans, so a name declared as both
            // yields a ManagedBeanReference; the span from start to end is passed through
            // unchanged.
            for (final ManagedBean managedBean : mergedFacesConfig.getManagedBeans())
            {
              if (ModelUtil.areEqual(managedBean.getManagedBeanName(), token))
                return new ManagedBeanReference(xmlContext, node, start, end);
            }

            // Reached only when no managed bean has the name; a name that matches neither kind
            // falls through to the superclass.
            for (final ReferencedBean referencedBean : mergedFacesConfig.getReferencedBeans())
            {
              if (ModelUtil.areEqual(referencedBean.getReferencedBeanName(), token))
                return new ReferencedBeanReference(xmlContext, node, start, end);
            }
          }
        }
        else
        {
          getVariables(context, location, elType);
      
          // Now we want to filter out the name to search for
          final List toCheck = new ArrayList(propertyNameTokens);

          // This contains the property name we want
          final String propertyName = (String) toCheck.remove(toCheck.size() - 1);

          // This contains the property of a property, i.e., the property which
          // which is a collaborator of our desired property.
          final Property parentProperty = getProperty(context, location, elType, toCheck);
          
          // The parent is resolved from every token but the last; for user.firstName it is the
          // bean user, and its class is then searched for a getter.
          if (parentProperty != null)
          {
            final String parentPropertyClassName = parentProperty.getType();
            if (parentPropertyClassName != null)
            {
              final JavaClass parentPropertyClass = JavaManager.getInstance(context.getProject()).getClass(parentPropertyClassName);
              if (parentPropertyClass != null)
              {
                // Follows bean getter naming: firstName becomes FirstName, so getFirstName is
                // tried first and then the boolean form isFirstName, both with no parameters.
                final String properlyCapitalizedPropertyName = 
                  Character.toUpperCase(propertyName.charAt(0)) + propertyName.substring(1);

                // Look for getter using the simple method name
                final JavaType [] emptyParamArray = new JavaType [0];
                JavaMethod  getterMethod = parentPropertyClass.getMethod("get" + properlyCapitalizedPropertyName, emptyParamArray);
                if (getterMethod == null)
                  getterMethod = parentPropertyClass.getMethod("is" + properlyCapitalizedPropertyName, emptyParamArray);
                
                // A getter without a resolvable return type is ignored, which leaves the token to
                // the superclass.
                if (getterMethod != null && getterMethod.getReturnType() != null)
                {
                  return new ELJavaMethodReference(xmlContext, node, start, end, parentPropertyClassName, getterMethod.getName(), Collections.emptyList());
                }
              }
            }
          }
        }
      }
      
      // Fallback for every case not resolved above, including names that match no bean and
      // properties with no matching getter.
      return super.getReference(context, location, elType, propertyNameTokens, previousTokenReferences, 
                                  xmlContext, node, start, end, cache);
    }

    /**
     * @return The description for this VariableProvider.
     */
    public String getDescription()
    {
        // The text comes from the Faces configuration bundle, or one of the marker strings below
        // when the bundle or key is absent.
        return getTranslatedString("MANAGED_BEANS_VARIABLE_PROVIDER");
    }

    //-------------------------------------------------------------------------
    // Private and Protected
    //-------------------------------------------------------------------------

    protected ManagedBeanVariableProvider()
    {    
    }

    /**
     * Maps from bean short label to its displayable. The global map holds every usable managed and
     * referenced bean, while the three scoped maps hold only managed beans declared with that
     * scope; a later bean with the same label replaces an earlier one.
     */
    private static class ContextScopeMaps
    {
        HashMap m_GlobalSet = new HashMap();
        HashMap m_AppSet = new HashMap();
        HashMap m_RequestSet = new HashMap();
        HashMap m_SessionSet = new HashMap();
    }

    private ContextScopeMaps createContextScopeMaps(Context context, 
                                                    FacesConfig mergedFacesConfig, 
                                                    HashSet variablesSet)
    {
        // Maps are returned even without a configuration, just left empty, so callers never
        // receive null.
        ContextScopeMaps contextScopeMaps = new ContextScopeMaps();

        if (mergedFacesConfig != null)
        {
            final JavaManager javaManager = JavaManager.getInstance(context.getProject());
            
            for (final Iterator i = mergedFacesConfig.getManagedBeans().iterator(); i.hasNext();)
            {
                final ManagedBean managedBean = (ManagedBean)i.next();
                final String scope = managedBean.getManagedBeanScope();
                final String managedBeanName = managedBean.getManagedBeanName();
                
                // A bean missing its name or its class is skipped entirely: it is neither offered
                // as a variable nor placed in any map.
                if (ModelUtil.hasLength(managedBeanName) &&
                    ModelUtil.hasLength(managedBean.getManagedBeanClass()))
                {
                  final ManagedBeanDisplayable managedBeanDisplayable = new ManagedBeanDisplayable(managedBean, javaManager);

                  // variablesSet is null when only the maps are wanted, as when called from
                  // getProperties.
                  if (variablesSet != null)
                    variablesSet.add(managedBeanDisplayable);
                  contextScopeMaps.m_GlobalSet.put(managedBeanDisplayable.getShortLabel(), managedBeanDisplayable);
                  // A missing, empty or none scope leaves the bean only in the global map; an
                  // unrecognised value does the same because no branch below matches it.
                  if (scope == null || "".equals(scope) || _SCOPE_NONE.equals(scope))
                      continue;
                  else if (_SCOPE_APP.equals(scope))
                  {
                      contextScopeMaps.m_AppSet.put(managedBeanDisplayable.getShortLabel(), managedBeanDisplayable);
                      // The scope name is added as a plain string variable the first time a bean
                      // of that scope is seen.
                      if (variablesSet != null && !variablesSet.contains(_VAR_SCOPE_APP))
                          variablesSet.add(_VAR_SCOPE_APP);
                  }
                  else if (_SCOPE_REQUEST.equals(scope))
                  {
                      contextScopeMaps.m_RequestSet.put(managedBeanDisplayable.getShortLabel(), managedBeanDisplayable);
                      if (variablesSet != null && !variablesSet.contains(_VAR_SCOPE_REQUEST))
                          variablesSet.add(_VAR_SCOPE_REQUEST);
                  }
                  else if (_SCOPE_SESSION.equals(scope))
                  {
                      contextScopeMaps.m_SessionSet.put(managedBeanDisplayable.getShortLabel(), managedBeanDisplayable);
                      if (variablesSet != null && !variablesSet.contains(_VAR_SCOPE_SESSION))
                          variablesSet.add(_VAR_SCOPE_SESSION);
                  }
                }
            }

            // Referenced beans carry no scope here, so they go only into the global map and the
            // variable set.
            for (final Iterator i = mergedFacesConfig.getReferencedBeans().iterator(); i.hasNext();)
            {
                final ReferencedBean referencedBean = (ReferencedBean)i.next();
                final String referencedBeanName = referencedBean.getReferencedBeanName();
                
                if (ModelUtil.hasLength(referencedBeanName) && 
                    ModelUtil.hasLength(referencedBean.getReferencedBeanClass()))
                {
                  final ReferencedBeanDisplayable referencedBeanDisplayable = new ReferencedBeanDisplayable(referencedBean, javaManager);
                  if (variablesSet != null)
                    variablesSet.add(referencedBeanDisplayable);
                  contextScopeMaps.m_GlobalSet.put(referencedBeanDisplayable.getShortLabel(), referencedBeanDisplayable);
                }
            }
        }

        return contextScopeMaps;
    }

    private Set _resolveSet(Project project,
                            List tokenList,
                            ContextScopeMaps contextScopeMaps)
    {
        // An empty token list yields the shared empty set.
        if (tokenList.size() > 0)
        {
            Object o = tokenList.get(0);
            // Works on a copy, so the removals below and in _resolve never alter the caller's
            // list.
            ArrayList copy = new ArrayList(tokenList);

            // A leading scope name is dropped and the rest resolved in that scope's map, so
            // [applicationScope, config] finds config only if config is application scoped.
            if (_VAR_SCOPE_APP.equals(o))
            {
                copy.remove(0);
                return _resolve(project, copy, contextScopeMaps.m_AppSet);
            }

            else if (_VAR_SCOPE_REQUEST.equals(o))
            {
                copy.remove(0);
                return _resolve(project, copy, contextScopeMaps.m_RequestSet);
            }

            else if (_VAR_SCOPE_SESSION.equals(o))
            {
                copy.remove(0);
                return _resolve(project, copy, contextScopeMaps.m_SessionSet);
            }
            else
            {
                // Without a scope prefix the first token is kept, because _resolve treats it as
                // the bean name and looks it up in the global map.
                return _resolve(project, copy, contextScopeMaps.m_GlobalSet);
            }
        }
        return Collections.EMPTY_SET;
    }

    /**
     * Consumes tokenList: the first token is removed as the bean name and the rest is handed to
     * that bean, which removes one token per property level. With no tokens it returns a fresh set
     * of every bean in the map, and an unknown name gives the empty set.
     */
    private Set _resolve(final Project project, final List tokenList, final Map map)
    {
        if (tokenList.size() > 0)
        {
            Object managedBeanName = tokenList.remove(0);
            // A token that is already a bean wrapper is used directly instead of being looked up
            // by name.
            BeanDisplayable mbd = managedBeanName instanceof BeanDisplayable ? (BeanDisplayable)managedBeanName : 
                                                                               (BeanDisplayable)map.get(managedBeanName);
            return mbd == null ? Collections.EMPTY_SET : mbd.getProperties(project, tokenList);
        }
        else
        {
            Collection values = map.values();
            Iterator i = values.iterator();
            HashSet set = new HashSet();
            while(i.hasNext())
                set.add(i.next());

            return set;
        }
    }

    /**
     * Gets the string for the given key from the Faces configuration resource bundle
     * @param key the key for the desired string
     * @return the string for the given key
     */
    public static String getTranslatedString(String key)
    {
        // Neither failure throws: a missing bundle returns a message naming the bundle, and a
        // missing key returns the key wrapped in ## marks.
        String basename = "oracle.jdevimpl.webapp.faces.config.resource.FacesConfigBundle";
        ResourceBundle rb = null;
        try
        {
          rb = ResourceBundle.getBundle(basename);
        }
        catch (MissingResourceException mre)
        {
          return "bundle not found " + basename;            
        }

        // Look for the key in the bundle.
        try {
          return rb.getString(key);
        } catch(MissingResourceException mre)
        {
          return "## " + key + " ##";
        }          
    }    

    private Map _getProperties(Project project, String className)
    {
        // Resolves the class by qualified name within the project; an unknown name gives a null
        // class and therefore an empty map.
        JavaManager jm = JavaManager.getJavaManager(project);
        JavaClass c = jm.getClass(className);

        return _getProperties(c, jm);
    }

    private Map _getProperties(JavaClass c, JavaManager area)
    {
        // A null class yields the shared immutable empty map, as does String below.
        if (c == null)
            return Collections.EMPTY_MAP;

        // Strings are not introspected for bean properties.
        if ("java.lang.String".equals(c.getQualifiedName()))
            return Collections.EMPTY_MAP;

        final HashMap properties = new HashMap();
        // A null descriptor array is treated as empty.
        final PropertyDescriptor[] descriptors = 
          DesigntimeIntrospectionUtils.getPropertyDescriptors(c, area);
        final int count = descriptors == null ? 0 : descriptors.length;
        if (count != 0)
        {
            for (int i = 0; i < count; ++i)
            {
                final PropertyDescriptor pd = descriptors[i];
                
                if (pd.isHidden())
                  continue;
                
                // Besides hidden ones, the class and declaringClass properties (matched ignoring
                // case), expert properties and those with no resolvable type are dropped.
                final String name = pd.getName();

              // Exclude the class and declaringClass properties as well as expert and hidden ones.
              if ("class".equalsIgnoreCase(name) || 
                  "declaringClass".equalsIgnoreCase(name) || 
                  pd.isExpert() || 
                  pd.isHidden())
              continue;

                // Skip properties whose type is unknown.
                if (pd.getPropertyType() == null)
                  continue;

                // Keyed by property name, so each name appears once; the type and manager travel
                // into the BeanProperty for later nested lookups.
                properties.put(pd.getName(), new BeanProperty(pd.getName(), pd.getPropertyType(), area));
            }
        }

        return properties;
    }

    /**
     * Base for bean wrappers: it keeps the configuration entry as its ToolInfo, derives labels and
     * the icon from it, and answers property queries by introspecting the bean class once and
     * caching the result.
     */
    private abstract class BeanDisplayable
            extends Property
    {
        /**
         * Both stay null until the first getProperties call, which fills them for reuse.
         */
        private Map _propertiesMap;
        private Set _properties;

        private ToolInfo _info;
        private Icon _icon;
        private String _description;

        public BeanDisplayable(ToolInfo info)
        {
            _info = info;
        }

        /**
         * Fully qualified class name from the bean declaration, used both as the Property type and
         * as the class to introspect.
         */
        abstract String getClassType();
    
        public abstract String getBeanName();

        public ToolInfo getToolInfo()
        {
            return _info;
        }

        public String getType()
        {
            return getClassType();
        }

        public String getComponentType()
        {
            return null;
        }

        /**
         * The bean name serves as the key in every scope map and as the text matched in
         * getProperty.
         */
        public String getShortLabel()
        {
            return getBeanName();
        }

        public String getToolTipText()
        {
            return getLongLabel();
        }

        public String toString()
        {
            return getShortLabel();
        }

        public String getLongLabel()
        {
            // The description is read from the ToolInfo once and then cached; without a
            // description the label is null.
            if ((getToolInfo().getDescription() != null) & (_description == null))
                _description = getToolInfo().getDescription().getDescription();
            return _description;
        }

        /**
         * The small icon path is resolved as a resource relative to this class and the image
         * cached. A missing icon, path or image leaves null, and a later call tries again.
         */
        public Icon getIcon()
        {
            if (getToolInfo().getIcon() != null && _icon == null)
            {
                String s = getToolInfo().getIcon().getSmallIcon();
                if (s != null)
                {
                    Image i = ImageUtils.getImageResource(ManagedBeanVariableProvider.class, s);
                    if (i != null)
                    {
                        _icon = new ImageIcon(i);
                    }
                }
            }

            return _icon;
        }

        /**
         * Consumes list one token per level: [address, city] walks address, then city, and returns
         * city's properties, while an unknown token gives the empty set. With an empty list the
         * cached set itself is returned, so callers share it.
         */
        public Set getProperties(Project project, List list)
        {
            if (_propertiesMap == null)
            {
                _propertiesMap = new HashMap();
                String className = getClassType();
                _propertiesMap = _getProperties(project, className);
                _properties = new HashSet(_propertiesMap.values());
            }

            if (list.size() == 0)
                return _properties;
            else
            {
                Object propertyName = list.remove(0);
                BeanProperty property = (BeanProperty)_propertiesMap.get(propertyName);
              
                return property != null ? property.getProperties(project, list) :
                       Collections.EMPTY_SET;
            }
        }
    }

    /**
     * Wraps a managed bean declaration; the class and name are read from the declaration on every
     * call.
     */
    private class ManagedBeanDisplayable
            extends AbstractBeanDisplayable
    {
        public ManagedBeanDisplayable(final ManagedBean bean, final JavaManager javaManager)
        {
            super(bean, javaManager);
        }

        public ManagedBean getManagedBean()
        {
            return (ManagedBean)getToolInfo();
        }

        public String getClassType()
        {
            return getManagedBean().getManagedBeanClass();
        }

        public String getBeanName()
        {
            return getManagedBean().getManagedBeanName();
        }
    }

    /**
     * Wraps a referenced bean declaration in the same way, using its referenced-bean class and
     * name.
     */
    private class ReferencedBeanDisplayable
            extends AbstractBeanDisplayable
    {
        public ReferencedBeanDisplayable(ReferencedBean bean, final JavaManager javaManager)
        {
            super(bean, javaManager);
        }

        public ReferencedBean getReferencedBean()
        {
            return (ReferencedBean)getToolInfo();
        }

        public String getClassType()
        {
            return getReferencedBean().getReferencedBeanClass();
        }

        public String getBeanName()
        {
            return getReferencedBean().getReferencedBeanName();
        }

        /**
         * Adds nothing to the inherited lookup and caching.
         */
        public Set getProperties(Project project, List list)
        {
            return super.getProperties(project, list);
        }
    }
  
  /**
   * BeanDisplayable implementations that declare their component type.
   */
  private abstract class AbstractBeanDisplayable extends BeanDisplayable
  {
    /**
     * Resolves the bean class each time the component type is asked for.
     */
    private final JavaManager _javaManager;
    
    AbstractBeanDisplayable(final ToolInfo info, final JavaManager javaManager)
    {
      super(info);
      _javaManager = javaManager;
    }

    /**
     * @see oracle.jdeveloper.el.Property#getComponentType()
     */
    @Override
    public String getComponentType() {
        // The class is looked up by name on every call; an unknown class makes the helper return
        // null.
        return getComponentTypeHelper(_javaManager.getClass(getClassType()), _javaManager);
    }
  }
  
  /**
   * A property reached through a bean or another property, carrying its introspected Java type so
   * that nested properties and component types can be derived from it.
   */
  private class BeanProperty
    extends Property
  {
    private final String    _name;
    private final JavaType  _class;
    private final JavaManager _javaManager;
    private Map _propertiesMap;
    private Set _properties;

    public BeanProperty(String name, JavaType c, final JavaManager javaManager)
    {
      _name  = name;
      _class = c;
      _javaManager = javaManager;
    }
    
    public JavaType getJavaType()
    {
      return _class;
    }
    
    public String getType()
    {
      // _class is non-null here because _getProperties skips properties whose type is unknown.
      return _class.getQualifiedName();
    }
    
    /**
     * @see oracle.jdeveloper.el.Property#getComponentType()
     */
    @Override
    public String getComponentType() {
      return getComponentTypeHelper(_class, _javaManager);
    }

    public String getShortLabel()
    {
      return _name;
    }
    
    public String getLongLabel()
    {
      return getShortLabel();
    }
    
    public Icon getIcon()
    {
      return null;
    }
    
    public String getToolTipText()
    {
      return getLongLabel();
    }
    
    public String toString()
    {
      return getShortLabel();
    }
    
    /**
     * Uses the same lazy caching and token walk as BeanDisplayable, introspecting this property's
     * type by qualified name, so order.customer.address resolves one level per call.
     */
    public Set getProperties(Project project, List list)
    {
      if (_propertiesMap == null)
      {
        _propertiesMap = new HashMap();
        _propertiesMap = _getProperties(project, _class.getQualifiedName());
        _properties = new HashSet(_propertiesMap.values());
      }

      if (list.size() == 0)
        return _properties;
      else
      {
        final Object propertyName = list.remove(0);
        final BeanProperty property = (BeanProperty)_propertiesMap.get(propertyName);
        
        return property != null ? property.getProperties(project, list) :
               Collections.EMPTY_SET;
      }
    }

  }
  
  /**
   * Gets the component type for the given class.  Checks for generic information, also.
   * @param javaClass the class to check on
   * @param javaManager the manager used to look up classes
   * @return the qualified name of the component type, or null if there is none
   */
  private static String getComponentTypeHelper(final JavaType javaClass, final JavaManager javaManager)
  {
    // Short-circuit in the case that the class is null.
    if (javaClass == null)
      return null;
    
    // If the class specifies generic information, use it.
    final JavaClass collectionJavaClass = javaManager.getClass("java.util.Collection");
    // If Collection itself cannot be resolved, the generic check is skipped. Otherwise the first
    // type argument found along the chain is returned, so List<Order> gives Order.
    if (collectionJavaClass != null)
    {
      JavaType stepClass = javaClass;
      do
      {
        // Stops at the first type that is not a Collection, so arrays and ordinary classes leave
        // the loop at once and reach the array check.
        if (!collectionJavaClass.isAssignableFrom(stepClass))
          break;
        if (stepClass.hasActualTypeArguments())
        {
          Collection actualTypeArguments = stepClass.getActualTypeArguments();
          Iterator iterator = actualTypeArguments.iterator();
          if (iterator.hasNext())
          {
            JavaType genericComponentType = (JavaType) iterator.next();
            if (genericComponentType != null)
              return genericComponentType.getQualifiedName();
          }
        }
        // Each step then checks the superclass; the loop ends when there is none.
        stepClass = stepClass.getSuperclass();
      }
      while (stepClass != null);
    }
    
    // Otherwise, fall back to whether the class is an array.
    return javaClass.isArray() ? javaClass.getComponentType().getQualifiedName() : null;
  }
}
