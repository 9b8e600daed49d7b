/*
 * Works out which EL variables, properties and methods a JSP or Facelet page offers at a given
 * place, for an EL editor. A request enters through getVariables, getProperties, getProperty or
 * getMethods. Each builds four per-scope VariableList objects (page, request, session,
 * application) with gatherVariableLists, then answers from the JSP or JSF implicit objects, the
 * gathered variables, or by introspecting Java classes token by token. gatherVariableLists walks
 * the XML model in document order up to the location under the model's read lock. It can keep its
 * result, plus per-node gatherer output, in a caller-supplied joinable cache map that later calls
 * reuse.
 */
package oracle.jdevimpl.webapp.jsp.el;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.servlet.jsp.PageContext;
import javax.swing.Icon;

import oracle.bali.xml.addin.XMLSourceNode;
import oracle.bali.xml.dom.traversal.TreeTraversal;
import oracle.bali.xml.gui.jdev.JDevXmlContext;
import oracle.bali.xml.metadata.XmlKey;
import oracle.bali.xml.model.XmlContext;
import oracle.bali.xml.model.XmlModel;
import oracle.bali.xml.model.dependency.Reference;
import oracle.ide.Context;
import oracle.ide.util.Mutables;
import oracle.javatools.icons.OracleIcons;
import oracle.javatools.parser.java.v2.model.JavaClass;
import oracle.javatools.parser.java.v2.model.JavaMethod;
import oracle.javatools.parser.java.v2.model.JavaType;
import oracle.javatools.util.ModelUtil;
import oracle.jdeveloper.el.DefaultMethod;
import oracle.jdeveloper.el.DefaultProperty;
import oracle.jdeveloper.el.ELManager;
import oracle.jdeveloper.el.ELType;
import oracle.jdeveloper.el.Method;
import oracle.jdeveloper.el.Property;
import oracle.jdeveloper.el.VariableProvider;
import oracle.jdeveloper.java.JavaManager;
import oracle.jdeveloper.model.JspSourceNode;
import oracle.jdeveloper.webapp.XMLSourceNodeDelegateIdentifierUtils;
import oracle.jdeveloper.webapp.metadata.types.JspVariable;
import oracle.jdeveloper.webapp.metadata.types.JspVariableGatherer;
import oracle.jdevimpl.webapp.common.WebAppMetadataResolver;
import oracle.jdevimpl.webapp.faces.backingfile.introspection.DesigntimeIntrospectionUtils;
import oracle.jdevimpl.webapp.faces.backingfile.introspection.PropertyDescriptor;
import oracle.jdevimpl.webapp.jsp.JspArb;
import oracle.jdevimpl.webapp.jsp.dtparams.DTParamsManager;
import oracle.jdevimpl.webapp.jsp.dtparams.ParamValuePair;
import oracle.jdevimpl.webapp.jsp.tag.JspTagSourceNode;
import oracle.jdevimpl.webapp.jsp.tag.JspTagXSourceNode;
import oracle.jdevimpl.webapp.metadata.MetadataUtils;
import oracle.jdevimpl.webapp.model.content.NamespaceManager;
import oracle.jdevimpl.webapp.xdf.UseBeanIdReference;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Returns variables that are defined within the JSP scope of the context
 * (ex: request scope variables, JSF context variables, etc).
 */
public class JspVariableProvider extends VariableProvider
{
  /**
   * VariableProvider API implementation to get an identifier for the
   * VariableProvider.
   * 
   * @return an identifer for the VariableProvider
   */
  public String getShortLabel() { return "JSP Objects"; }

  /**
   * VariableProvider API implementation to get a long label for the VariableProvider. 
   * 
   * @return a long label for the variable provider
   */
  public String getLongLabel() { return JspArb.getString(220); }

  /**
   * VariableProvider API implementation to get an icon for the VariableProvider.
   * 
   * @return an icon for the VariableProvider
   */
  public Icon getIcon() { return OracleIcons.getIcon("jsp.png"); }

  /**
   * VariableProvider API implementation to get a tooltip for the VariableProvider.
   * 
   * @return a tooltip for the VariableProvider
   */
  public String getToolTipText() { return getLongLabel(); }

  /**
   * Returns the short label for the variable provider.
   *
   * @return Returns the short label for the variable provider.
   */
  public String toString() { return getShortLabel(); }

  /**
   * VariableProvider API implementation to tell whether the VariableProvider
   * can provide variables that are accessible from the specified context,
   * location, and type. Implements 
   * {@link VariableProvider#supportsContext(Context, Object, ELType)}.
   *
   * <p> 
   *
   * This implementation only supports JSP and Facelet contexts and ignores
   * the "location" and "type" parameters.
   * 
   * @param context context in which the expression is evaluated
   * @param location location in the context where the expression is located
   * @param type type of EL expression (JSP or JSF)
   * @return true if the VariableProvider supports the context, false otherwise
   * @see #getVariables(Context, Object, ELType)
   * @see #getProperties(Context, Object, ELType, List)
   */
  public boolean supportsContext(Context  context,
                                 Object   location,
                                 ELType   type)
  {
    // The location and type arguments are not consulted. The node must be a JspSourceNode or be
    // identified as a FACELET node, the same test gatherVariableLists uses before it walks any
    // document.
    return (   (context.getNode() instanceof JspSourceNode)
            || (XMLSourceNodeDelegateIdentifierUtils.isNode(context.getNode(), context, "FACELET"))
           );
  }

  /**
  * VariableProvider API implementation to get the variables that are
  * accessible to an EL expression. Implements
  * {@link VariableProvider#getVariables(Context,Object, ELType)}.
  *
  * @param context The context where the expression lies.
  * @param location The location in the context where the expression lies.
  * @param type The type of the returned variables.
  * @return The variables as Java properties (the properties of the returned
  *         pseudo-objects).
  */
  public Set getVariables(Context  context,
                          Object   location,
                          ELType   type)
  {
    // Passing a null cache means gatherVariableLists walks the document afresh on every call.
    // Nothing is stored for later requests.
    return (getVariables(context, location, type, null));
  }

  /**
   * VariableProvider API implementation to get the variables that are
   * accessible to an EL expression.
   *
   * @param context The context where the expression lies.
   * @param location The location in the context where the expression lies.
   * @param type The type of the returned variables.
   * @param joinableCache the cache shared between dependent requests, or
   *        null.  If the cache is not null, then the node returned by
   *        JspLocation.getNode() needs to be valid in the XML model.
   * @return The variables as Java properties (the properties of the returned
   *         pseudo-objects).
   */
  public Set getVariables(Context  context,
                          Object   location,
                          ELType   type,
                          Map      joinableCache)
  {
    // Implicit objects come first and gathered variables are added after them. A gathered variable
    // whose Property equals an implicit one collapses into it in the HashSet.
    HashSet variableSet = new HashSet();
    variableSet
      .addAll((type==ELType.JSP) ? m_JSPImplicitObjects : m_JSFImplicitObjects);

    // The returned array always has NUM_PAGE_SCOPES entries, indexed by the *_SCOPE_INDEX
    // constants. Entries are empty lists when nothing was gathered.
    VariableList[] variableLists = gatherVariableLists(context, location,
                                                       joinableCache);

    // JSF expressions skip page scope. For ELType.JSF the loop runs over i = 1..3, so a useBean
    // with no scope attribute (which lands in page scope) is not offered. For ELType.JSP it runs
    // over i = 0..3.
    int startingScope = (type == ELType.JSP) ? PAGE_SCOPE_INDEX :
                                               REQUEST_SCOPE_INDEX;
    for (int i = startingScope; i < NUM_PAGE_SCOPES; i++)
      variableLists[i].addAllInto(variableSet);

    return variableSet;
  }

  /**
   * VariableProvider API implementation to get the properties for a variable.
   * Implements
   * {@link VariableProvider#getProperties(Context, Object, ELType, List)}.
   *
   * @param context The context where the expression lies.
   * @param location The location in the context where the expression lies.
   * @param type The type of the returned properties.
   * @param namespaceTokens The variable name.
   * @return The properties as Java properties (the properties of the returned
   *         pseudo-objects).
   */
  public Set getProperties(Context                 context,
                           Object                  location,
                           ELType                  type,
                           List                    namespaceTokens)
  {
    // A null cache makes each property lookup gather the page's variables again.
    return getProperties(context, location, type, namespaceTokens, null);
  }
  
  /**
   * VariableProvider API implementation to get the properties for a variable.
   *
   * @param context The context where the expression lies.
   * @param location The location in the context where the expression lies.
   * @param type The type of the returned properties.
   * @param namespaceTokens The property name.
   * @param joinableCache the cache shared between dependent requests, or
   *        null.  If the cache is not null, then the node returned by
   *        JspLocation.getNode() needs to be valid in the XML model.
   * @return The properties as Java properties (the properties of the returned
   *         pseudo-objects).
   */
  public Set getProperties(Context                 context,
                           Object                  location,
                           ELType                  type,
                           List                    namespaceTokens,
                           Map                     joinableCache)
  {
    // The first token picks one of three routes: an implicit object of the matching EL type, or a
    // gathered variable looked up scope by scope. An empty token list, or any route that finds
    // nothing, ends in the shared EMPTY_SET return.
    if (!namespaceTokens.isEmpty())
      {
        JavaManager javaManager = JavaManager.getJavaManager(context.getProject());
        int         numNamespaceTokens = namespaceTokens.size();
        String      firstNamespaceToken = (String)namespaceTokens.get(0);


        // Implicit objects are checked against the list for the expression's own type. For
        // example, facesContext is only special for JSF, and pageContext is only special for JSP.
        if (  (type == ELType.JSP)
           && implicitContains(m_JSPImplicitObjects, firstNamespaceToken))
          {
            // pageContext is introspected as javax.servlet.jsp.PageContext, skipping the first
            // token. For [pageContext, request], the type of PageContext's readable request
            // property is resolved, and that type's properties are returned.
            if (firstNamespaceToken.equals(m_PageContext))
              return getClassContextVariables(
                       javaManager.getClass(PageContext.class.getName()),
                       javaManager, namespaceTokens, 1);
            else if (firstNamespaceToken.equals(m_Param))
              {
                // A param name has no further members. "param" alone yields the design-time
                // parameter names, while "param.x" yields an empty set.
                if (numNamespaceTokens > 1)
                  return Collections.EMPTY_SET;

                return getDTParamValues(context);
              }

            // Other implicit names are handed to getPropertiesInScope. Only the four scope names
            // give results there. cookie, header, initParam and the like fall through to an empty
            // set.
            return getPropertiesInScope(context, javaManager, location,
                                        firstNamespaceToken, namespaceTokens,
                                        joinableCache);
          }
        else if (  (type == ELType.JSF)
                && implicitContains(m_JSFImplicitObjects, firstNamespaceToken))
          {
            // FacesContext and UIViewRoot are resolved by name through the project's JavaManager.
            // If the class is not on the project, getClass yields null and
            // getClassContextVariables returns the empty set.
            if (firstNamespaceToken.equals(m_FacesContext))
              return getClassContextVariables(
                       getClass(javaManager,
                                "javax.faces.context.FacesContext"),
                       javaManager, namespaceTokens, 1);
            else if (firstNamespaceToken.equals(m_View))
              return getClassContextVariables(
                       getClass(javaManager,
                                "javax.faces.component.UIViewRoot"),
                       javaManager, namespaceTokens, 1);
            else if (firstNamespaceToken.equals(m_Param))
              {
                if (numNamespaceTokens > 1)
                  return Collections.EMPTY_SET;

                return getDTParamValues(context);
              }

            return getPropertiesInScope(context, javaManager, location,
                                        firstNamespaceToken, namespaceTokens,
                                        joinableCache);
          }
        else
          {
            // The first token is not an implicit object, so it must be a variable gathered from
            // the page.
            VariableList[] variableLists = gatherVariableLists(context,
                                                               location,
                                                               joinableCache);
            // Same starting scope rule as getVariables, so a JSF expression never resolves against
            // a page-scope variable.
            int startingScope = (type == ELType.JSP) ? PAGE_SCOPE_INDEX : REQUEST_SCOPE_INDEX;

            for (int i = startingScope; i < NUM_PAGE_SCOPES; i++)
              {
                VariableList variableList = variableLists[i];

                // Scopes are searched from narrowest to widest, and the first scope holding the
                // name wins. The break at the end of this block stops the search even when that
                // variable yields no properties.
                if (variableList.contains(firstNamespaceToken))
                  {
                    // Gatherer-supplied children are followed first, one token at a time. Token j
                    // is matched by short label among the current children, and the next child set
                    // comes from the properties associated with that match at level j + 1. That is
                    // the level processChildJspVariable recorded it at: for [v, c, g], c is found
                    // among v's children, and g among the properties associated with c at level 2.
                    Set childrenProperties = variableList.getVariableChildrenProperties(firstNamespaceToken);

                    if (childrenProperties != null)
                      {
                        for (int j = 1; j < numNamespaceTokens; j++)
                          {
                            Property property = null;
                            String   token    = (String)namespaceTokens.get(j);

                            for (Iterator iterator = childrenProperties.iterator();
                                 iterator.hasNext();)
                              {
                                Property candidateProperty = (Property)iterator.next();

                                if (candidateProperty.getShortLabel().equals(token))
                                  {
                                    property = candidateProperty;
                                    break;
                                  }
                              }

                            // A token with no matching child abandons the child walk.
                            // childrenProperties becomes null so the Java type fallback below is
                            // tried instead.
                            if (property != null)
                              childrenProperties = variableList.getAssociatedProperties(property, j + 1);
                            else
                              {
                                childrenProperties = null;
                                break;
                              }
                          }

                        // Returned only when every token matched a gatherer child. A null set, or
                        // a token that did not match, falls back to the variable's declared Java
                        // type.
                        if (childrenProperties != null)
                          return childrenProperties;
                      }

                    // Untyped variables, such as a c:set var, have a null type name. getClass then
                    // returns null, and the result is empty.
                    JavaClass variableType = getClass(javaManager, variableList.getVariableType(firstNamespaceToken));

                    if (variableType != null)
                      return getClassContextVariables(variableType, javaManager, namespaceTokens, 1);
                    // Reached whether or not a type was found, so a wider scope holding the same
                    // name is never consulted.
                    break;
                  }
              }
          }
      }

    return Collections.EMPTY_SET;
  }
  
  /**
   * Collects the design-time parameter names configured for this page's XML model. Only the names
   * are kept, not their values.
   */
  private Set getDTParamValues(Context context)
   {
    DTParamsManager dtParamsManager = DTParamsManager.getDTParamsManager();
    List dtParams =
      dtParamsManager.getDTParamValuePairs(JDevXmlContext.getXmlContext(
                                             context).getModel());
    
    if (dtParams.isEmpty())
      return Collections.EMPTY_SET;
   
    HashSet<String> dtParamSet = new HashSet<String>();
    for (Iterator iterator = dtParams.iterator(); iterator.hasNext(); )
    {
      ParamValuePair paramValuePair = (ParamValuePair)iterator.next();
      dtParamSet.add(paramValuePair.getParam());
    }
    // Duplicate parameter names collapse in the set. The caller receives a read-only copy.
    return Collections.unmodifiableSet(new HashSet(dtParamSet)) ;
  }

  /**
   * Resolves expressions whose first token names a scope, such as requestScope.cart.items. The
   * second token is then a variable looked up only in that scope's VariableList. Tokens after that
   * are resolved like in getProperties, shifted one place to the right.
   */
  private Set getPropertiesInScope(Context          context,
                                   JavaManager      javaManager,
                                   Object           location,
                                   String           firstNamespaceToken,
                                   List             namespaceTokens,
                                   Map              joinableCache)
  {
    // -1 marks a first token that is not one of the four scope names. Such a token, for example
    // cookie, produces an empty set.
    int scopeIndex = -1;

    if (firstNamespaceToken.equals(m_PageScope))
      scopeIndex = PAGE_SCOPE_INDEX;
    else if (firstNamespaceToken.equals(m_RequestScope))
      scopeIndex = REQUEST_SCOPE_INDEX;
    else if (firstNamespaceToken.equals(m_SessionScope))
      scopeIndex = SESSION_SCOPE_INDEX;
    else if (firstNamespaceToken.equals(m_ApplicationScope))
      scopeIndex = APPLICATION_SCOPE_INDEX;

    // The variable lists are gathered only once a real scope was matched, which avoids the
    // document walk for other implicit names.
    if (scopeIndex != -1)
      {
        VariableList[] variableLists = gatherVariableLists(context, location,
                                                           joinableCache);
        VariableList variableList = variableLists[scopeIndex];

        // A bare scope name lists every variable gathered into that scope, as a fresh modifiable
        // HashSet.
        if (namespaceTokens.size() == 1)
          {
            if (variableList.isEmpty())
              return Collections.EMPTY_SET;

            HashSet properties = new HashSet();
            variableList.addAllInto(properties);
            return properties;
          }
        else
          {
            String variableNameToken = (String)namespaceTokens.get(1);

            if (variableList.contains(variableNameToken))
              {
                int numNamespaceTokens = namespaceTokens.size();
                if (numNamespaceTokens >= 2)
                  {
                    // The child walk starts at token index 2 and uses level i, not i + 1, because
                    // the scope name occupies token 0. For [requestScope, v, c], c is looked up
                    // among v's children, and its own children come from level 2.
                    Set childrenProperties = variableList.getVariableChildrenProperties(variableNameToken);
                    if (childrenProperties != null)
                      {
                        for (int i = 2; i < numNamespaceTokens; i++)
                          {
                            Property property = null;
                            String   token    = (String)namespaceTokens.get(i);

                            for (Iterator iterator = childrenProperties.iterator();
                                 iterator.hasNext();)
                              {
                                Property candidateProperty = (Property)iterator
                                  .next();

                                if (candidateProperty.getShortLabel().equals(token))
                                  {
                                    property = candidateProperty;
                                    break;
                                  }
                              }

                            if (property != null)
                              childrenProperties = variableList.getAssociatedProperties(property, i);
                            else
                              {
                                childrenProperties = null;
                                break;
                              }
                          }

                        if (childrenProperties != null)
                          return childrenProperties;
                      }
                  }


                // Java type fallback for the scoped case. Two tokens (scope name and variable
                // name) are skipped before the class's properties are walked.
                JavaClass variableType = getClass(javaManager,
                                                  variableList
                  .getVariableType(variableNameToken));
                if (variableType != null)
                  return getClassContextVariables(variableType, javaManager,
                                                  namespaceTokens, 2);
              }
          }
      }

    return Collections.EMPTY_SET;
  }
  
  /**
   * VariableProvider API implementation to get the available methods for a
   * property.
   *
   * @param context The context where the expression lies.
   * @param location The location in the context where the expression lies.
   * @param propertyNameTokens The property name.
   * @param joinableCache the cache shared between dependent requests, or
   *        null.  If the cache is not null, then the node returned by
   *        JspLocation.getNode() needs to be valid in the XML model.
   * @return The property's available methods as a Set of oracle.jdeveloper.el.Method.
   */
  public Set<Method> getMethods(Context                 context,
                        Object                  location,            
                        List<String>            propertyNameTokens,
                        Map                     joinableCache )
  {
    // evaluatePropertyWorker resolves the tokens to a JavaClass, stored in output. Anything else,
    // or a failed resolution, gives an empty set.
    JavaManager javaManager = JavaManager.getJavaManager(context.getProject());
    Mutables.Object output = new Mutables.Object(null);
    if (evaluatePropertyWorker(context, javaManager, location, propertyNameTokens, output, joinableCache))
    {
      final Object result = output.get();
      if (result instanceof JavaClass)
      {
        JavaClass resultingClass = ((JavaClass)result);
        // get a set of it's JavaMethods and convert them to DefaultMethod objects
        final HashSet<Method> methods = new HashSet<Method>();
        // Only public methods of the resolved class are offered. Each becomes a DefaultMethod
        // built from its name, parameter type names and qualified return type name.
        for (JavaMethod method : resultingClass.getMethods())
        {
          if (method.isPublic())  // only get the public ones
          {
            methods.add(new DefaultMethod(method.getName(),
                                          getJavaTypesAsStrings(method.getParameterTypes()),
                                          method.getReturnType().getQualifiedName()));
            
          }
        }
        return methods;
      }
    }
    return Collections.emptySet();
  }

  /**
   * Maps each parameter type to its qualified name. A null entry leaves a null at the same index,
   * so the array length still matches the parameter count.
   */
  private String[] getJavaTypesAsStrings(JavaType[] javaTypes)
  {
    String[] results = new String[javaTypes.length];
    for (int i = 0; i<javaTypes.length; i++)
    {
      if (javaTypes[i] != null) // skip null elements in the parameter types
        results[i] = javaTypes[i].getQualifiedName();
    }
    return results;
  }

  /**
   * VariableProvider API implementation to get a property. Implements
   * {@link VariableProvider#getProperty(Context, Object, ELType, List)}.
   *
   * @param context The context where the expression lies.
   * @param location The location in the context where the expression lies.
   * @param type The type of the returned property.
   * @param propertyNameTokens The property name.
   * @return The property as a Java property (the property of the returned
   *         pseudo-object).
   */
  public Property getProperty(Context                 context,
                              Object                  location,
                              ELType                  type,
                              List                    propertyNameTokens)
  {
    // The type argument is passed through but not consulted. evaluatePropertyWorker always checks
    // the JSP implicit list.
    return getProperty(context, location, type, propertyNameTokens, null);
  }

  /**
   * VariableProvider API implementation to get a property.
   *
   * @param context The context where the expression lies.
   * @param location The location in the context where the expression lies.
   * @param type The type of the returned property.
   * @param propertyNameTokens The property name.
   * @param joinableCache the cache shared between dependent requests, or
   *        null.  If the cache is not null, then the node returned by
   *        JspLocation.getNode() needs to be valid in the XML model.
   * @return The property as a Java property (the property of the returned
   *         pseudo-object).
   */
  public Property getProperty(Context                 context,
                              Object                  location,
                              ELType                  type,
                              List                    propertyNameTokens,
                              Map                     joinableCache)
  {
    // Resolves the whole token chain to a class and wraps it as a nameless DefaultProperty, or
    // returns null when it cannot be resolved.
    JavaManager javaManager = JavaManager.getJavaManager(context
                                                       .getProject());
    Mutables.Object output = new Mutables.Object(null);

    if (evaluatePropertyWorker(
      context, javaManager, location, propertyNameTokens, output,
      joinableCache))
      {
        Object result = output.get();

        if (result instanceof JavaClass)
          {
            JavaClass resultingClass = (JavaClass)result;
            // Arrays are described by both their own type and their component type. A String[]
            // property, for example, reports java.lang.String as its component type.
            return resultingClass.isArray() ? new DefaultProperty("",
                                                                  null,
                                                                  resultingClass.getQualifiedName(),
                                                                  resultingClass.getComponentType().getQualifiedName())
                                            : new DefaultProperty("",
                                                                  resultingClass
                      .getQualifiedName());
          }
      }

    return null;
  }

  /**
   * Resolves a token chain to the JavaClass of its final value and stores it in output, returning
   * true only on success. Every non-null result is a JavaClass: either one resolved through the
   * JavaManager (java.util.Map for the map-like implicit objects) or the last class reached by
   * getClassValue. The JSP implicit list is used whatever the EL type, so JSF-only names such as
   * facesContext are treated as gathered variables.
   */
  private boolean evaluatePropertyWorker(Context        context,
                                         JavaManager    javaManager,
                                         Object         location,
                                         List           namespaceTokens,
                                         Mutables.Object      output,
                                         Map            joinableCache)
  {
    if (!namespaceTokens.isEmpty())
      {
        String firstNamespaceToken = (String)namespaceTokens.get(0);

        // Implicit objects have fixed meanings. The first token is never looked up among gathered
        // variables in this branch, even if a page variable has the same name.
        if (implicitContains(m_JSPImplicitObjects, firstNamespaceToken))
          {
            // pageContext chains resolve through PageContext's bean properties. Bare "pageContext"
            // resolves to PageContext itself, since getClassValue walks no tokens then.
            if (firstNamespaceToken.equals(m_PageContext))
              {
                Object value = (getClassValue(
                                  javaManager
                    .getClass(PageContext.class.getName()), javaManager,
                                  namespaceTokens, 1));

                if (value != null)
                  {
                    output.set(value);
                    return true;
                  }

                return false;
              }

            int scopeIndex = -1;

            if (firstNamespaceToken.equals(m_PageScope))
              scopeIndex = PAGE_SCOPE_INDEX;
            else if (firstNamespaceToken.equals(m_RequestScope))
              scopeIndex = REQUEST_SCOPE_INDEX;
            else if (firstNamespaceToken.equals(m_SessionScope))
              scopeIndex = SESSION_SCOPE_INDEX;
            else if (firstNamespaceToken.equals(m_ApplicationScope))
              scopeIndex = APPLICATION_SCOPE_INDEX;

            if (scopeIndex != -1)
              {
                // A bare scope name, such as sessionScope, is treated as a java.util.Map.
                if (namespaceTokens.size() == 1)
                  {
                    output.set(javaManager.getClass("java.util.Map"));
                    return true;
                  }
                else
                  {
                    VariableList[] variableLists = gatherVariableLists(
                      context, location, joinableCache);
                    VariableList   variableList = variableLists[scopeIndex];
                    String         variableNameToken = (String)namespaceTokens
                      .get(1);

                    // A variable not present in the named scope leaves this branch and ends in the
                    // final return false.
                    if (variableList.contains(variableNameToken))
                      {
                        JavaClass variableType = getClass(javaManager,
                                                          variableList
                          .getVariableType(variableNameToken));

                        if (variableType != null)
                          {
                            Object value = getClassValue(
                              variableType, javaManager, namespaceTokens,
                              2);

                            if (value != null)
                              {
                                output.set(value);
                                return true;
                              }
                          }

                        // The variable exists but its type is unknown, or some later token is not
                        // a readable property of it.
                        return false;
                      }
                  }
              }
            else if (namespaceTokens.size() == 1)
              {
                // Any other implicit object used alone, for example header or param, is treated as
                // a java.util.Map. With further tokens, such as header.host, the chain cannot be
                // resolved and false is returned.
                output.set(javaManager.getClass("java.util.Map"));
                return true;
              }
          }
        else
          {
            // Unlike getProperties, this search always starts at page scope, whatever the EL type,
            // and the narrowest scope holding the name decides the result.
            VariableList[] variableLists = gatherVariableLists(context,
                                                               location,
                                                               joinableCache);

            for (int i = 0; i < NUM_PAGE_SCOPES; i++)
              {
                VariableList variableList = variableLists[i];

                if (variableList.contains(firstNamespaceToken))
                  {
                    JavaClass variableType = getClass(javaManager,
                                                      variableList
                      .getVariableType(firstNamespaceToken));

                    if (variableType != null)
                      {
                        Object value = getClassValue(variableType,
                                                     javaManager,
                                                     namespaceTokens, 1);

                        if (value != null)
                          {
                            output.set(value);
                            return true;
                          }
                      }

                    return false;
                  }
              }
          }
      }

    return false;
  }
  
  /**
   * When an override returns false, gatherVariableLists returns empty lists without reading the
   * document, leaving only implicit objects.
   */
  protected boolean getIncludeNonImplicitVariables() { return true; }


  /**
   * Adjusts the caller's verdict on whether the children of the last token are well known. Each
   * case assumes the list holds at least one token.
   */
  public boolean areChildrenWellKnown(boolean        parentWellKnown,
                                      Context        context,
                                      Object         location,
                                      ELType         type,
                                      List<String>   propertyNameTokens,
                                      Map            joinableCache)
  {
    int numTokens = propertyNameTokens.size();
    // With one token, param and the members of m_Scopes (applicationScope, pageContext,
    // requestScope, sessionScope) are marked not well known whatever the parent said. Their
    // members depend on the page.
    if (numTokens == 1)
    {
      String firstToken = propertyNameTokens.get(0); 
      // handle param foo{.bar}, we don't know if they'll have children or not until foo is resolved
      if (
          m_Param.equals(firstToken) || 
          // let one level off the implicit objects check with the parent
          m_Scopes.contains(firstToken)
         )
        parentWellKnown = false;
    }
    else if (numTokens == 2)
    {
      // A second-level name under one of those members becomes well known once the EL manager
      // confirms it exists. For example, requestScope.cart becomes well known if cart is found
      // under requestScope.
      if (!parentWellKnown) // parent isn't thought of as well known
      {
        String firstToken = propertyNameTokens.get(0); 
        if (m_Scopes.contains(firstToken))
        {
          String secondToken = propertyNameTokens.get(1);
          if (ELManager.getELManager().propertyExists(context, location, 
            type, Collections.singletonList(firstToken), secondToken, joinableCache)) 
            parentWellKnown = true; // override whatever the parent says, if foo{.bar}, whether foo is well known or not, it's children are
        }
      }      
    }
    // Returned unchanged for three or more tokens, or when no rule above applied.
    return parentWellKnown;
  }
  
  public boolean propertyExists(Context        context,
                                Object         location,
                                ELType         type,
                                List<String>   parentPropertyNameTokens,
                                String         property,
                                Map            joinableCache)
  {
    // Rejects a top-level bindings name and anything under it. All other names are decided by the
    // superclass.
    if (parentPropertyNameTokens.isEmpty())
    {
      // don't allow just "bindings"
      if ("bindings".equals(property))
      {
        return false;
      }
    }
    else
    {
      // don't allow "bindings.foo"
      if ("bindings".equals(parentPropertyNameTokens.get(0)))
      {
        return false;
      }
    }
   return super.propertyExists(context, location, type, parentPropertyNameTokens, property, joinableCache);
  }


  /**
   * The first token of an expression naming the id of a jsp:useBean of the page refers to that
   * bean: a UseBeanIdReference over the token.
   */
  public Reference getReference(Context       context,
                                Object        location,
                                ELType        type,
                                List<String>  propertyNameTokens,
                                List<Reference> previousTokenReferences,
                                XmlContext    xmlContext,
                                Node          node,
                                int           start,
                                int           end,
                                Map           cache)
  {
    // Only a single-token expression can name a bean. A missing node or owner document also gives
    // null.
    if (propertyNameTokens.size() != 1 || node == null || node.getOwnerDocument() == null)
      return null;
    // Matches useBean elements in every namespace. The JSP core namespace check below then narrows
    // them to genuine jsp:useBean tags.
    NodeList useBeans = node.getOwnerDocument().getElementsByTagNameNS("*", "useBean");
    for (int i = 0; i < useBeans.getLength(); i++)
    {
      Element useBean = (Element)useBeans.item(i);
      // The first useBean whose id attribute equals the token wins. The returned reference covers
      // start..end of the expression node.
      if (NamespaceManager.getInstance().isJspCoreSyntax(useBean.getNamespaceURI()) &&
          useBean.getAttributeNS((String)null, "id").equals(propertyNameTokens.get(0)))
        return new UseBeanIdReference(xmlContext, node, start, end);
    }
    return null;
  }

  /**
   * Matches by each entry's toString() rather than by equals, so the Property list can be searched
   * with a plain variable name.
   */
  private boolean implicitContains(List implicitList,
                                   String       name)
  {
    for (Iterator iterator = implicitList.iterator(); iterator.hasNext();)
      {
        if (iterator.next().toString().equals(name))
          return true;
      }


    return false;
  }

  /**
   * Builds the four per-scope variable lists in effect at location. Every node before the location
   * in document order contributes unscoped declarations. The location and its ancestors contribute
   * scoped ones, such as loop variables. When a cache is supplied, the previous result is reused
   * if the location is the same object, or if it moved forward past nodes that declare nothing.
   */
  private VariableList[] gatherVariableLists(Context context, Object location,
                                             Map cache)
  {
    // Returning fresh empty lists here bypasses both the cache and the read lock.
    if (!getIncludeNonImplicitVariables())
      return createVariableLists();

    // Statistics, when enabled by the system property, count every call and every recomputation in
    // the cache map and print them in the finally block.
    if (m_GatherStats && (cache != null))
      {
        if (!cache.containsKey(CALL_COUNT_KEY))
          {
            cache.put(CALL_COUNT_KEY, Integer.valueOf(0));
            cache.put(CACHE_MISSES_KEY, Integer.valueOf(0));
          }
        cache.put(CALL_COUNT_KEY,
                  Integer.valueOf((((Integer)cache.get(CALL_COUNT_KEY))
                  .intValue() + 1)));
      }
    Object cachedLocation = null;
    XmlModel model = null;
    // The model comes from the context's XML context. If acquiring the read lock throws, model is
    // reset to null so the finally block below does not release a lock it never held.
    JDevXmlContext xmlContext = XMLSourceNode.getXmlContext(context);

    if (xmlContext != null)
      {
        model = xmlContext.getModel();
        
        boolean acquireReadLockSuccess = false;
        try
          {
            // JspLocation.getNode() needs
            // to be valid in the model so just read lock for thread safe cache
            // access.
            model.acquireReadLock();
            acquireReadLockSuccess = true;
          }
        finally
          {
            if (!acquireReadLockSuccess)
              {
                model = null;
              }
          }
      }

    try
      {
        // The cached lists are reused only if both the lists and their location were stored by an
        // earlier call with the same cache.
        if (cache != null)
          {
            VariableList[] cachedVariableList = (VariableList[])cache.get(
              GATHERED_VARIABLES_CACHE_KEY);

            if ((cachedVariableList != null)
               && cache.containsKey(GATHERED_VARIABLES_LOCATION_KEY))
              {
                cachedLocation = cache.get(GATHERED_VARIABLES_LOCATION_KEY);

                // Identity comparison: the same location object means the same lists.
                if (cachedLocation == location)
                  return cachedVariableList;

                else if (cachedLocation instanceof Node)
                  {
                    // The new location must lie after the cached one in document order. The walk
                    // goes forward from the cached node, checking whether any node in between
                    // would change the lists.
                    Node             locationNode = getNodeFromLocation(location);
                    TreeTraversal    treeTraversal = model.getTreeTraversal();
                    Node             currentNode = (Node)cachedLocation;

                    while (true)
                      {
                        Node nextNode = treeTraversal.getNextNode(currentNode);

                        // The traversal ran off the end without meeting the new location (for
                        // example, the cursor moved backwards), so everything is recomputed.
                        if (nextNode == null)
                          {
                            break;
                          }
                        else if (nextNode == locationNode)
                          {
                            // Probing with null lists only asks whether the node declares
                            // something; nothing is added. If the new location itself declares
                            // nothing, its scoped ancestors are compared with those recorded for
                            // the old location.
                            if (!gatherUnscopedVariables(context, null,
                                                         model, nextNode,
                                                         null, cache))
                               {
                                 Set<Node> scopedNodes = getScopedVariablesNodes(context, model, nextNode,
                                                                            cache);
                                 // An equal set of scope-contributing ancestors means the same
                                 // loop and gatherer variables apply. The cached lists stay valid,
                                 // and the stored location moves forward so the next call walks
                                 // from here.
                                 if (ModelUtil.areEqual(scopedNodes, cache.get(PREVIOUS_SCOPED_VARIABLES_KEY)))
                                   {
                                     cache.put(GATHERED_VARIABLES_LOCATION_KEY, nextNode);
                                     return cachedVariableList;
                                   }
                               }
                             // Calc from scratch
                             break;
                          }
                        else if (gatherUnscopedVariables(context, null,
                                                         model, nextNode,
                                                         null, cache))
                          {
                            // Calc from scratch
                            break;
                          }

                        // Intervening nodes that declare nothing are skipped. Any node that does
                        // declare something ends the walk, which forces a full recomputation.
                        currentNode = nextNode;
                      }
                  }
              }
          }

        // Every path that reaches here is a cache miss, including calls made with no cached entry
        // at all.
        if (m_GatherStats && (cache != null))
          cache.put(
            CACHE_MISSES_KEY,
            Integer
              .valueOf((((Integer)cache.get(CACHE_MISSES_KEY)).intValue() + 1)));

        VariableList[] variableLists = createVariableLists();
        
        // Only JSP and Facelet documents are walked. For other contexts the four lists stay empty.
        if (  (context.getNode() instanceof JspSourceNode)
           || (XMLSourceNodeDelegateIdentifierUtils.isNode(context.getNode(), context, "FACELET"))
           )
          {
            JavaManager   javaManager = JavaManager.getJavaManager(context
                                                                 .getProject());
            // A location that is neither a Node nor a JspLocation gives null. The walk then never
            // meets it and gathers unscoped variables from the whole document.
            Node          nodeLocation = getNodeFromLocation(location);
            TreeTraversal treeTraversal = model.getTreeTraversal();
            Node          node = treeTraversal.getFirstChild(model
                                                             .getDocument());

            // Nodes are visited in the model's traversal order starting below the document root,
            // so a declaration counts only if it comes before the location.
            for (; node != null; node = treeTraversal.getNextNode(node))
              {
                // Scoped variables are gathered only at the location, walking up through its
                // ancestors. A forEach var is therefore visible only inside its own element.
                if (nodeLocation == node)
                  {
                    gatherScopedVariables(context, javaManager, model, node,
                                          variableLists, cache);
                    break;
                  }
                else
                  {
                    gatherUnscopedVariables(context, javaManager, model, node,
                                            variableLists, cache);
                  }
              }

          }

        // The stored result, its location and the scoped-ancestor fingerprint must be written
        // together, because the reuse test above reads all three.
        if (cache != null)
          {
            cache.put(GATHERED_VARIABLES_LOCATION_KEY, location);
            cache.put(GATHERED_VARIABLES_CACHE_KEY, variableLists);
            cache.put(PREVIOUS_SCOPED_VARIABLES_KEY, 
              getScopedVariablesNodes(context, model, getNodeFromLocation(location), cache));

          }
        return variableLists;
      }
    finally
      {
        // The read lock is released only when it was acquired, including when the walk itself
        // throws.
        if (model != null)
          {
            model.releaseReadLock();
          }

        if (m_GatherStats && (cache != null))
          System.out
                .println(
                  ("gatherVariableLists called : Cache "
                  + System.identityHashCode(cache)) + " call count "
                  + cache.get(CALL_COUNT_KEY) + ", cache missed "
                  + cache.get(CACHE_MISSES_KEY));
      }
  }

  /**
   * One empty VariableList per scope, indexed by the *_SCOPE_INDEX constants.
   */
  private VariableList[] createVariableLists()
  {
    VariableList[] variableLists = new VariableList[NUM_PAGE_SCOPES];

    for (int i = 0; i < NUM_PAGE_SCOPES; i++)
      variableLists[i] = new VariableList();

    return variableLists;
  }

  /**
   * Accepts either a DOM Node or a JspLocation wrapping one. Any other object, including null,
   * gives null.
   */
  private Node getNodeFromLocation(Object location)
  {
    Node location_node = null;
    if(location instanceof Node)
      location_node = (Node)location;
    else if(location instanceof JspLocation)
      location_node = ((JspLocation)location).getNode();
    return location_node;
  }

  /**
   * A null class name, which is how untyped variables report their type, yields null without
   * asking the JavaManager.
   */
  private JavaClass getClass(JavaManager javaManager, String className)
  {
    return (className != null) ? javaManager.getClass(className) : null;
  }

  /**
   * Climbs from node to the document root, adding every variable declared by an enclosing element.
   * Gatherer-backed nodes contribute through handleVariableGatherers. Otherwise only forEach and
   * forTokens elements from m_ScopedVariableModifyingSet count. Both kinds of loop variables
   * always go to page scope.
   */
  private void gatherScopedVariables(Context       context,
                                     JavaManager   javaManager,
                                     XmlModel      model,
                                     Node          node,
                                     VariableList[] variableLists,
                                     Map           cache)
  {
    do
      {
        // A node with a JspVariableGatherer is handled by it alone. The built-in loop tag check
        // below is skipped for that node.
        if (!handleVariableGatherers(context, model, node, variableLists, true,
                                     cache))
          if (node.getNodeType() == Node.ELEMENT_NODE)
            {
              Element element = (Element)node;
              Object  nodeMetadataKey = model.getNodeXmlKey(node);

              if (m_ScopedVariableModifyingSet.contains(nodeMetadataKey))
                {
                  String variable = element.getAttributeNS((String)null,
                                                           "var");

                  // getAttributeNS returns an empty string for a missing attribute, so a length
                  // test is enough to skip loops that declare no var.
                  if (variable.length() != 0)
                    variableLists[PAGE_SCOPE_INDEX].add(variable);

                  String variableStatus = element
                    .getAttributeNS((String)null, "varStatus");

                  // varStatus is typed as the JSTL LoopTagStatus class, so its properties (index,
                  // count and so on) can be introspected. The item var has no known type.
                  if (variableStatus.length() != 0)
                    variableLists[PAGE_SCOPE_INDEX]
                      .add(variableStatus,
                           getClass(javaManager, m_LoogTagStatusClassName));
                }
            }
        node = node.getParentNode();
      } while (node != null);
  }

  /**
   * Returns the nodes among node and its ancestors that would add scoped variables, following the
   * same tests as gatherScopedVariables. The result serves as a fingerprint: two locations with
   * equal sets see the same scoped variables. An empty set stands for none, and the method never
   * returns null.
   */
  private Set<Node> getScopedVariablesNodes(Context       context,
                                     XmlModel      model,
                                     Node          node,
                                     Map           cache)
  {
    Set<Node> result = null;
    if (node != null)
    {
      do
        {
          // Passing null lists makes handleVariableGatherers report only whether a gatherer exists
          // for the node, without running it.
          if (handleVariableGatherers(context, model, node, null, true, cache))
          {
            if(result == null)
              result = new HashSet<Node>();
            result.add(node);
          }

          else if (node.getNodeType() == Node.ELEMENT_NODE)
            {
              Element element = (Element)node;
              Object  nodeMetadataKey = model.getNodeXmlKey(node);

              if (m_ScopedVariableModifyingSet.contains(nodeMetadataKey))
                {
                  String variable = element.getAttributeNS((String)null,
                                                           "var");

                  if (variable.length() != 0)
                  {
                    if(result == null)
                      result = new HashSet<Node>();
                    result.add(node);
                  }
                  
                  String variableStatus = element
                      .getAttributeNS((String)null, "varStatus");

                  if (variableStatus.length() != 0)
                  {
                    if(result == null)
                      result = new HashSet<Node>();
                    result.add(node);
                  }
                }
            }
          node = node.getParentNode();
        } while (node != null);
    }
    
    // Returns a shared empty set rather than null so ModelUtil.areEqual compares like with like.
    return result != null ? result : Collections.<Node>emptySet();
  }

  /**
   * @param scoped true if you want to gather scoped variables, false otherwise
   * @return true if the node has a JspVariableGatherer
   */
  private boolean handleVariableGatherers(Context        context,
                                          XmlModel       model,
                                          Node           node,
                                          VariableList[] variableLists,
                                          boolean        scoped,
                                          Map            cache)
  {
    // Looks up the JspVariableGatherer registered for this node through the model's metadata
    // resolver. The resolver is assumed to be a WebAppMetadataResolver.
    WebAppMetadataResolver metadataResolver =
      (WebAppMetadataResolver)model.getXmlMetadataResolver();
    JspVariableGatherer variableGatherer;
    variableGatherer = metadataResolver.getJspVariableGatherer(node);


    if (variableGatherer != null)
    {
      // With null lists the method is a probe: it reports that a gatherer exists without calling
      // it.
      if (variableLists != null)
      {
        try
        {
          List variables;
          if (scoped)
          {
            // Scoped and unscoped results are kept in separate maps under distinct cache keys. The
            // same node can be asked for both kinds and must not mix them.
            if (cache != null)
            {
              // gathered variables are cached per node identity
              @SuppressWarnings("unchecked")
              Map<Node,List> variablesMap =
                (Map<Node, List>)cache.get(SCOPED_VARS_CACHE_KEY);
              if (variablesMap == null)
              {
                // Keyed by node identity rather than equals, so two distinct nodes that compare
                // equal still get their own gathered lists.
                variablesMap = new IdentityHashMap<Node, List>();
                cache.put(SCOPED_VARS_CACHE_KEY, variablesMap);
              }
              variables = variablesMap.get(node);
              if (variables == null)
              {
                variables = 
                    variableGatherer.gatherScopedVariables(context, node, cache);
                variablesMap.put(node, variables);
              }
            }
            else
            {
              variables =
                  variableGatherer.gatherScopedVariables(context, node, cache);
            }
          }
          else
          {
           if (cache != null)
            {
              // gathered variables are cached per node identity
              @SuppressWarnings("unchecked")
              Map<Node,List> variablesMap =
                (Map<Node, List>)cache.get(UNSCOPED_VARS_CACHE_KEY);
              if (variablesMap == null)
              {
                variablesMap = new IdentityHashMap<Node, List>();
                cache.put(UNSCOPED_VARS_CACHE_KEY, variablesMap);
              }
              variables = variablesMap.get(node);
              if (variables == null)
              {
                variables = 
                    variableGatherer.gatherUnscopedVariables(context, node, cache);
                variablesMap.put(node, variables);
              }
            }
            else
            {
              variables =
                  variableGatherer.gatherUnscopedVariables(context, node, cache);
            }
          }
          // Each JspVariable names its own scope index, which selects the list it changes. That
          // value must lie within 0..3.
          if (!variables.isEmpty())
          {
            for (Iterator variableIterator = variables.iterator();
                 variableIterator.hasNext(); )
            {
              JspVariable jspVariable =
                (JspVariable)variableIterator.next();
              Property property = jspVariable.getProperty();
              VariableList scopedVariableList =
                variableLists[jspVariable.getScope()];
              // operator 1 removes the variable
              if (jspVariable.getOperator() == 1)
              {
                // A removal is matched by the property's short label, so it drops whatever
                // variable of that name is in the scope.
                scopedVariableList.remove(
                  property.getShortLabel());
              }
              else
              {
                // A null or empty children set adds the variable on its own. A non-empty set also
                // records the direct children (for child lookup in getProperties) and deeper
                // descendants through processChildJspVariable.
                Set childrenVariables = jspVariable.getChildrenVariables();

                if (childrenVariables != null)
                {
                  if (childrenVariables.isEmpty())
                    scopedVariableList.add(property);
                  else
                  {
                    HashSet childProperties = new HashSet();

                    for (Iterator childrenIterator =
                           childrenVariables.iterator();
                         childrenIterator.hasNext(); )
                    {
                      JspVariable childJspVariable =
                        (JspVariable)childrenIterator.next();

                      childProperties.add(
                        childJspVariable.getProperty());
                      // Grandchildren are recorded starting at level 2, matching the level
                      // getProperties asks for after its first child token.
                      processChildJspVariable(childJspVariable,
                                              scopedVariableList, 2);
                    }
                    scopedVariableList.add(property, childProperties);
                  }
                }
                else
                  scopedVariableList.add(property);
              }
            }
          }
        }
        catch (Exception e) {
        }
      }
      // A gatherer that throws leaves the lists as far as it got, and the node still counts as
      // handled.
      return true;
    }
    else
      return false;
  }

  /**
   * Records each descendant of jspVariable under its parent's property at the given depth, then
   * recurses one level deeper. For a tree v → c → g → h, c's child g is stored at level 2 and g's
   * child h at level 3.
   */
  private void processChildJspVariable(JspVariable jspVariable,
                                       VariableList scopedVariableList,
                                       int          level)
  {
    Property jspVariableProperty = jspVariable.getProperty();
    Set      childChildrenVariables = jspVariable.getChildrenVariables();

    if (childChildrenVariables != null)
      {
        int nextLevel = level + 1;

        for (Iterator childChildernIterator = childChildrenVariables
         .iterator(); childChildernIterator.hasNext();)
          {
            JspVariable childJspVariable = (JspVariable)childChildernIterator
              .next();

            // Children inherit the parent's scope, since they are all stored in the single
            // scopedVariableList.
            assert childJspVariable.getScope() == jspVariable.getScope();

            scopedVariableList
          .associateProperties(jspVariableProperty, childJspVariable.getProperty(), level);
            processChildJspVariable(childJspVariable, scopedVariableList,
                                    nextLevel);
          }
      }
  }

  /**
   * Applies an unscoped declaration at node to the lists, or only reports whether there is one
   * when variableLists is null. Recognised declarations are gatherer-backed nodes, JSTL tags in
   * m_UnscopedVariableModifyingSet, jsp:useBean, and attribute directives in tag files. Returns
   * true whenever the node would add, replace or remove a variable; gatherVariableLists relies on
   * this to decide whether its cache is still valid.
   */
  private boolean gatherUnscopedVariables(Context        context,
                                          JavaManager    javaManager,
                                          XmlModel       model,
                                          Node           node,
                                          VariableList[] variableLists,
                                          Map            cache)
  {
    boolean         variableListModified = false;
    XmlKey nodeMetadataKey = model.getNodeXmlKey(node);

    // A gatherer, when present, takes precedence over every built-in rule for the node.
    if (handleVariableGatherers(context, model, node, variableLists, false,
                                cache))
      variableListModified = true;
    else
      {
        boolean isUseBean;
        boolean isAttributeDirective;

        // useBean and directive.attribute are recognised by local name only inside the JSP core
        // namespace.
        if (NamespaceManager.getInstance()
          .isJspCoreSyntax(nodeMetadataKey.getNamespace()))
          {
            String name = node.getLocalName();
            isUseBean = name.equals("useBean");
            Object document = context.getNode();
            // An attribute directive declares a variable only when the document being edited is a
            // tag file, either the standard or the XML form.
            isAttributeDirective = name.equals("directive.attribute") &&
              ((document instanceof JspTagSourceNode) ||
               (document instanceof JspTagXSourceNode));
          }
        else
          {
            isUseBean = false;
            isAttributeDirective = false;
          }

        if (  m_UnscopedVariableModifyingSet.contains(nodeMetadataKey)
           || isUseBean
           || isAttributeDirective)
          {
            Element element = (Element)node;
            String     variable;

            // The declared name comes from id for useBean, name for an attribute directive, and
            // var for the JSTL tags.
            if (isUseBean)
              variable = element.getAttributeNS((String)null, "id");
            else if (isAttributeDirective)
              variable = element.getAttributeNS((String)null, "name");
            else
              variable = element.getAttributeNS((String)null, "var");

            if (variable.length() != 0)
              {
                // A scope attribute that is missing or not one of request, session or application
                // leaves the variable in page scope.
                int    scope = PAGE_SCOPE_INDEX;
                String scopeValue = element.getAttributeNS((String)null,
                                                           "scope");

                if (scopeValue.length() != 0)
                  {
                    if (scopeValue.equals("request"))
                      scope = REQUEST_SCOPE_INDEX;
                    else if (scopeValue.equals("session"))
                      scope = SESSION_SCOPE_INDEX;
                    else if (scopeValue.equals("application"))
                      scope = APPLICATION_SCOPE_INDEX;
                  }

                // A null scopedVariableList means probe mode: modification is still reported, but
                // nothing is stored.
                VariableList scopedVariableList = ((variableLists != null)
                                                   ? variableLists[scope]
                                                   : null);
                // c:remove in either JSTL namespace removes the variable from the selected scope.
                // Every other recognised tag adds it.
                if (!nodeMetadataKey.equals(m_CoreRemoveMetadataKey) && 
                        !nodeMetadataKey.equals(m_Core11RemoveMetadataKey))

                  if (  nodeMetadataKey.equals(m_SqlQueryMetadataKey)
                     || nodeMetadataKey.equals(m_Sql11QueryMetadataKey))
                    {
                      // A SQL query result is typed as the JSTL Result class, so its rows and
                      // columns can be introspected.
                      variableListModified = true;

                      if (scopedVariableList != null)
                        scopedVariableList
                          .add(variable, getClass(javaManager,
                                                  m_JstlSqlResultClassName));
                    }
                  else if (isUseBean)
                    {
                      // The bean's type comes from type, then class, then beanName, using the
                      // first attribute that is not empty. With none, the bean is added untyped.
                      String className = element.getAttributeNS((String)null,
                                                                "type");

                      if (className.length() == 0)
                        {
                          className = element.getAttributeNS((String)null,
                                                             "class");

                          if (className.length() == 0)
                            className = element.getAttributeNS((String)null,
                                                               "beanName");
                        }

                      variableListModified = true;

                      if (scopedVariableList != null)
                        {
                          if (className.length() != 0)
                            scopedVariableList
                              .add(variable,
                                   getClass(javaManager, className));
                          else
                            scopedVariableList.add(variable);
                        }
                    }
                  else if (isAttributeDirective)
                    {
                      // The attribute's type comes from its type attribute. Without one, the
                      // variable is added untyped.
                      String type = element.getAttributeNS((String)null,
                                                           "type");

                      variableListModified = true;

                      if (scopedVariableList != null)
                        {
                          if (type.length() != 0)
                            scopedVariableList
                              .add(variable, getClass(javaManager, type));
                          else
                            scopedVariableList.add(variable);
                        }
                    }
                  else
                    {
                      variableListModified = true;

                      if (scopedVariableList != null)
                        scopedVariableList.add(variable);
                    }
                else
                  {
                    variableListModified = true;

                    if (scopedVariableList != null)
                      scopedVariableList.remove(variable);
                  }
              }
          }
      }

    // Also false for an element that is recognised but declares an empty name.
    return variableListModified;
  }

  /**
   * Follows the tokens after the first skipCount through readable bean properties and returns the
   * class of the last one. Skipping 1 on [pageContext, request] yields the type of PageContext's
   * request property. A token that is not a readable property gives null. With no tokens left,
   * aClass itself is returned.
   */
  private Object getClassValue(JavaClass    aClass,
                               JavaManager  javaManager,
                               List         namespaceTokens,
                               int          skipCount)
  {
    Iterator iterator = namespaceTokens.iterator();
    // skipCount must not exceed the number of tokens, or iterator.next() throws.
    for (int i = 0; i < skipCount; i++)
      iterator.next();

    while (iterator.hasNext())
      {
        aClass = getClassPropertyClass(aClass, javaManager,
                                       (String)iterator.next());

        if (aClass == null)
          return null;
      }

    return aClass;
  }

  /**
   * Like getClassValue, but returns the readable properties of the class reached at the end of the
   * chain rather than the class itself. A null class, or any token that cannot be followed, gives
   * an empty set.
   */
  private Set getClassContextVariables(JavaClass   aClass,
                                       JavaManager javaManager,
                                       List        namespaceTokens,
                                       int         skipCount)
  {
    if (aClass == null)
      return Collections.EMPTY_SET;

    // With no tokens left after the skip, these properties of aClass itself are the answer.
    Set properties = getClassProperties(aClass, javaManager);

    Iterator iterator = namespaceTokens.iterator();
    for (int i = 0; i < skipCount; i++)
      iterator.next();

    while (iterator.hasNext())
      {
        aClass = getClassPropertyClass(aClass, javaManager,
                                       (String)iterator.next());

        if (aClass == null)
          return Collections.EMPTY_SET;

        properties = getClassProperties(aClass, javaManager);

        if (properties == null)
          return Collections.EMPTY_SET;
      }

    return properties;
  }

  /**
   * Introspects aClass for readable, non-hidden bean properties and wraps each as a
   * DefaultProperty holding its name and type name. A String gives an empty set, so its getters
   * are not offered as EL members.
   */
  private Set getClassProperties(JavaClass    aClass,
                                 JavaManager  javaManager)
  {
    HashSet properties = new HashSet();

    // java.lang.String is not introspected for properties
    if (!"java.lang.String".equals(aClass.getQualifiedName())) {
      PropertyDescriptor[] propertyDescriptors = 
        DesigntimeIntrospectionUtils.getPropertyDescriptors(aClass, javaManager);

      for (int i = 0; i < propertyDescriptors.length; i++)
        {
          PropertyDescriptor propertyDescriptor = propertyDescriptors[i];
  
          // Write-only and hidden properties are left out.
          if (propertyDescriptor.getReadMethod() != null && !propertyDescriptor.isHidden())
          {
            final String name = propertyDescriptor.getName();
            // skip the "class" and "declaringClass" properties
            if (name.equals("class") || 
                name.equals("declaringClass"))
              continue;
            properties.add(new DefaultProperty(propertyDescriptor.getName(),
                                               propertyDescriptor.getPropertyType().getName()));
          }
        }
    }

    return properties;
  }

  /**
   * Returns the declared type of the readable property named propertyName, or null when no
   * readable property has that name. Hidden properties still resolve here, even though
   * getClassProperties does not list them.
   */
  private JavaClass getClassPropertyClass(JavaClass aClass,
                                          JavaManager javaManager,
                                          String     propertyName)
  {
    PropertyDescriptor[] propertyDescriptors = DesigntimeIntrospectionUtils
      .getPropertyDescriptors(aClass, javaManager);

    for (int i = 0; i < propertyDescriptors.length; i++)
      {
        PropertyDescriptor propertyDescriptor = propertyDescriptors[i];

        if (  (propertyDescriptor.getReadMethod() != null)
           && propertyDescriptor.getName().equals(propertyName))
          return (JavaClass)propertyDescriptor.getPropertyType();
      }

    return null;
  }

  /**
   * Keys for the JSTL 1.0 and 1.1 remove and query tags. gatherUnscopedVariables compares against
   * these to choose between removing a variable and typing it as a SQL result.
   */
  private static final Object m_CoreRemoveMetadataKey =
    MetadataUtils.getElementXmlKey("http://java.sun.com/jstl/core", "remove");
  private static final Object m_Core11RemoveMetadataKey =
    MetadataUtils.getElementXmlKey("http://java.sun.com/jsp/jstl/core", "remove");
  private static final Object m_SqlQueryMetadataKey =
    MetadataUtils.getElementXmlKey("http://java.sun.com/jstl/sql", "query");
  private static final Object m_Sql11QueryMetadataKey =
    MetadataUtils.getElementXmlKey("http://java.sun.com/jsp/jstl/sql", "query");

  /**
   * Element keys of JSTL core, fmt, sql and xml tags, in both the 1.0 and 1.1 namespaces, whose
   * var attribute declares or removes a variable that stays visible after the element for the rest
   * of the page.
   */
  private static final HashSet m_UnscopedVariableModifyingSet = new HashSet()
    {
       {
         add(MetadataUtils.getElementXmlKey("http://java.sun.com/jstl/core", "set"));
         add(m_CoreRemoveMetadataKey);
         add(MetadataUtils.getElementXmlKey("http://java.sun.com/jstl/core", "if"));
         add(MetadataUtils.getElementXmlKey("http://java.sun.com/jstl/core", "import"));
         add(MetadataUtils.getElementXmlKey("http://java.sun.com/jstl/core", "url"));

         add(MetadataUtils.getElementXmlKey("http://java.sun.com/jsp/jstl/core", "set"));
         add(m_Core11RemoveMetadataKey);
         add(MetadataUtils.getElementXmlKey("http://java.sun.com/jsp/jstl/core", "if"));
         add(MetadataUtils.getElementXmlKey("http://java.sun.com/jsp/jstl/core", "import"));
         add(MetadataUtils.getElementXmlKey("http://java.sun.com/jsp/jstl/core", "url"));

         add(MetadataUtils.getElementXmlKey("http://java.sun.com/jstl/fmt", "setBundle"));
         add(MetadataUtils.getElementXmlKey("http://java.sun.com/jstl/fmt", "message"));
         add(MetadataUtils.getElementXmlKey("http://java.sun.com/jstl/fmt", "setTimeZone"));
         add(MetadataUtils.getElementXmlKey("http://java.sun.com/jstl/fmt", "formatNumber"));
         add(MetadataUtils.getElementXmlKey("http://java.sun.com/jstl/fmt", "parseNumber"));
         add(MetadataUtils.getElementXmlKey("http://java.sun.com/jstl/fmt", "formatDate"));
         add(MetadataUtils.getElementXmlKey("http://java.sun.com/jstl/fmt", "parseDate"));

         add(MetadataUtils.getElementXmlKey("http://java.sun.com/jsp/jstl/fmt", "setBundle"));
         add(MetadataUtils.getElementXmlKey("http://java.sun.com/jsp/jstl/fmt", "message"));
         add(MetadataUtils.getElementXmlKey("http://java.sun.com/jsp/jstl/fmt", "setTimeZone"));
         add(MetadataUtils.getElementXmlKey("http://java.sun.com/jsp/jstl/fmt", "formatNumber"));
         add(MetadataUtils.getElementXmlKey("http://java.sun.com/jsp/jstl/fmt", "parseNumber"));
         add(MetadataUtils.getElementXmlKey("http://java.sun.com/jsp/jstl/fmt", "formatDate"));
         add(MetadataUtils.getElementXmlKey("http://java.sun.com/jsp/jstl/fmt", "parseDate"));

         add(m_SqlQueryMetadataKey);
         add(MetadataUtils.getElementXmlKey("http://java.sun.com/jstl/sql", "update"));
         add(MetadataUtils.getElementXmlKey("http://java.sun.com/jstl/sql", "setDataSource"));

         add(m_Sql11QueryMetadataKey);
         add(MetadataUtils.getElementXmlKey("http://java.sun.com/jsp/jstl/sql", "update"));
         add(MetadataUtils.getElementXmlKey("http://java.sun.com/jsp/jstl/sql", "setDataSource"));

         add(MetadataUtils.getElementXmlKey("http://java.sun.com/jstl/xml", "parse"));
         add(MetadataUtils.getElementXmlKey("http://java.sun.com/jstl/xml", "set"));
         add(MetadataUtils.getElementXmlKey("http://java.sun.com/jstl/xml", "if"));
         add(MetadataUtils.getElementXmlKey("http://java.sun.com/jstl/xml", "transform"));

         add(MetadataUtils.getElementXmlKey("http://java.sun.com/jsp/jstl/xml", "parse"));
         add(MetadataUtils.getElementXmlKey("http://java.sun.com/jsp/jstl/xml", "set"));
         add(MetadataUtils.getElementXmlKey("http://java.sun.com/jsp/jstl/xml", "if"));
         add(MetadataUtils.getElementXmlKey("http://java.sun.com/jsp/jstl/xml", "transform"));
       }
    };

  /**
   * Loop tags whose var and varStatus are visible only to the element and its descendants. Their
   * variables are gathered by walking up from the location rather than along the document.
   */
  private static final HashSet m_ScopedVariableModifyingSet = new HashSet()
    {
       {
         add(MetadataUtils.getElementXmlKey("http://java.sun.com/jstl/core", "forEach"));
         add(MetadataUtils.getElementXmlKey("http://java.sun.com/jstl/core", "forTokens"));
         add(MetadataUtils.getElementXmlKey("http://java.sun.com/jstl/xml", "forEach"));

         add(MetadataUtils.getElementXmlKey("http://java.sun.com/jsp/jstl/core", "forEach"));
         add(MetadataUtils.getElementXmlKey("http://java.sun.com/jsp/jstl/core", "forTokens"));
         add(MetadataUtils.getElementXmlKey("http://java.sun.com/jsp/jstl/xml", "forEach"));
       }
    };
  /**
   * Cache keys shared with callers through the joinable cache map. They are prefixed with the
   * class name so they do not collide with other providers' entries.
   */
  private static final String GATHERED_VARIABLES_LOCATION_KEY =
    "JspVariableProvider:GATHERED_VARIABLES_LOCATION_KEY";
  private static final String GATHERED_VARIABLES_CACHE_KEY =
    "JspVariableProvider:GATHERED_VARIABLES_CACHE_KEY";
  /**
   * Holds the getScopedVariablesNodes fingerprint of the cached location, compared when deciding
   * whether cached lists can be reused.
   */
  private static final String PREVIOUS_SCOPED_VARIABLES_KEY =
    "JspVariableProvider:PREVIOUS_UNSCOPED_VARIABLES_KEY";
  /**
   * Read once when the class loads. Setting the system property to true turns on the call and miss
   * counts printed by gatherVariableLists.
   */
  private static boolean m_GatherStats =
    Boolean
      .parseBoolean(
        System.getProperty("jdev.webapp.jspvariableprovider.gather.stats",
                           "false"));
  private static final String CALL_COUNT_KEY =
    "JspVariableProvider:CALL_COUNT_CACHE_KEY";
  private static final String CACHE_MISSES_KEY =
    "JspVariableProvider:CACHE_MISSES_KEY";
  
  // JspVariableGatherer keys for Map when cache is not null
  private static final String SCOPED_VARS_CACHE_KEY =
    "JspVariableProvider#SCOPED_VARS_CACHE_KEY";
  /**
   * Holds the IdentityHashMap of gatherer results for unscoped variables. SCOPED_VARS_CACHE_KEY
   * holds the map for scoped ones.
   */
  private static final String UNSCOPED_VARS_CACHE_KEY =
    "JspVariableProvider#UNSCOPED_VARS_CACHE_KEY";

  /**
   * Fully qualified names resolved through the project's JavaManager to type varStatus variables
   * and SQL query results.
   */
  private static final String m_LoogTagStatusClassName =
    "javax.servlet.jsp.jstl.core.LoopTagStatus";
  private static final String m_JstlSqlResultClassName =
    "javax.servlet.jsp.jstl.sql.Result";
  /**
   * The names of the EL implicit objects that the routing code recognises, compared against the
   * first expression token.
   */
  private static final String m_PageContext = "pageContext";
  private static final String m_PageScope = "pageScope";
  private static final String m_RequestScope = "requestScope";
  private static final String m_SessionScope = "sessionScope";
  private static final String m_ApplicationScope = "applicationScope";
  private static final String m_Param = "param";
  private static final String m_ParamValues = "paramValues";
  private static final String m_Cookie = "cookie";
  private static final String m_Header = "header";
  private static final String m_HeaderValues = "headerValues";
  private static final String m_InitParam = "initParam";
  /**
   * Implicit objects offered for JSP expressions, in a read-only list. pageContext carries its
   * class name so tools can introspect it.
   */
  private static final List<Property> m_JSPImplicitObjects = 
    Collections.unmodifiableList(new ArrayList<Property>()
    {
       {
         add(new DefaultProperty(m_ApplicationScope,
                                 JspArb.getString(211),
                                 null, null, false, null, null));
         add(new DefaultProperty(m_Cookie,
                                 JspArb.getString(216),
                                 null, null, false, null, null));

         add(new DefaultProperty(m_Header,
                                 JspArb.getString(214),
                                 null, null, false, null, null));
         add(new DefaultProperty(m_HeaderValues,
                                 JspArb.getString(215),
                                 null, null, false, null, null));
         add(new DefaultProperty(m_InitParam,
                                 JspArb.getString(217),
                                 null, null, false, null, null));
         add(new DefaultProperty(m_PageContext,
                                 JspArb.getString(207),
                                 null, null, false,
                                 PageContext.class.getName(), null));
         add(new DefaultProperty(m_PageScope,
                                 JspArb.getString(208),
                                 null, null, false, null, null));
         // The only JSP entries constructed with true in that argument slot are param and
         // paramValues; every JSF entry uses true.
         add(new DefaultProperty(m_Param,
                                 JspArb.getString(212),
                                 null, null, true, null, null));
         add(new DefaultProperty(m_ParamValues,
                                 JspArb.getString(213),
                                 null, null, true, null, null));
         add(new DefaultProperty(m_RequestScope,
                                 JspArb.getString(209),
                                 null, null, false, null, null));
         add(new DefaultProperty(m_SessionScope,
                                 JspArb.getString(210),
                                 null, null, false, null, null));
       }
    });
  private static final String m_FacesContext = "facesContext";
  private static final String m_View = "view";
  private static final String m_FacesContextClassName =
    "javax.faces.context.FacesContext";
  private static final String m_UIViewRootClassName =
    "javax.faces.component.UIViewRoot";
  /**
   * Implicit objects offered for JSF expressions. It adds facesContext and view, each with its
   * class name, and has no pageContext or pageScope.
   */
  private static final List<Property> m_JSFImplicitObjects = 
    Collections.unmodifiableList(new ArrayList<Property>()
    {
       {
         add(new DefaultProperty(m_ApplicationScope,
                                 JspArb.getString(211),
                                 null, null, true, null, null));
         add(new DefaultProperty(m_Cookie,
                                 JspArb.getString(216),
                                 null, null, true, null, null));         
         add(new DefaultProperty(m_FacesContext,
                                 JspArb.getString(218),
                                 null, null, true, m_FacesContextClassName, null));
         add(new DefaultProperty(m_Header,
                                 JspArb.getString(214),
                                 null, null, true, null, null));
         add(new DefaultProperty(m_HeaderValues,
                                 JspArb.getString(215),
                                 null, null, true, null, null));         
         add(new DefaultProperty(m_InitParam,
                                 JspArb.getString(217),
                                 null, null, true, null, null));         
         add(new DefaultProperty(m_Param,
                                 JspArb.getString(212),
                                 null, null, true, null, null));         
         add(new DefaultProperty(m_ParamValues,
                                 JspArb.getString(213),
                                 null, null, true, null, null));         
         add(new DefaultProperty(m_RequestScope,
                                 JspArb.getString(209),
                                 null, null, true, null, null));
         add(new DefaultProperty(m_SessionScope,
                                 JspArb.getString(210),
                                 null, null, true, null, null));
         add(new DefaultProperty(m_View,
                                 JspArb.getString(219),
                                 null, null, true, m_UIViewRootClassName, null));
       }
    });
  /**
   * Names whose first level of members areChildrenWellKnown treats as not known in advance.
   */
  private static final Set<String> m_Scopes;
  static
  {
    HashSet<String> scopes = new HashSet<String>();
    scopes.add(m_ApplicationScope);
    scopes.add(m_PageContext);
    scopes.add(m_RequestScope);
    scopes.add(m_SessionScope);
    m_Scopes = Collections.unmodifiableSet(scopes);
  }
  
  /**
   * Indexes into the VariableList array, ordered from narrowest to widest. The getProperties scope
   * search relies on that order when it looks for the first scope holding a name.
   */
  private static final int PAGE_SCOPE_INDEX        = 0;
  private static final int REQUEST_SCOPE_INDEX     = 1;
  private static final int SESSION_SCOPE_INDEX     = 2;
  private static final int APPLICATION_SCOPE_INDEX = 3;
  /**
   * Length of every VariableList array and the loop bound for scope searches.
   */
  private static final int NUM_PAGE_SCOPES         = 4;
}
