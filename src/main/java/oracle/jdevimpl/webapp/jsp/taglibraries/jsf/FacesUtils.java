package oracle.jdevimpl.webapp.jsp.taglibraries.jsf;

import java.awt.BorderLayout;
import java.awt.Component;
import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.StringTokenizer;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.ListSelectionModel;

import oracle.bali.ewt.dialog.JEWTDialog;
import oracle.bali.xml.addin.XMLSourceNode;
import oracle.bali.xml.dom.traversal.TreeTraversal;
import oracle.bali.xml.grammar.ElementDef;
import oracle.bali.xml.grammar.GrammarComponent;
import oracle.bali.xml.grammar.QualifiedName;
import oracle.bali.xml.gui.jdev.JDevXmlContext;
import oracle.bali.xml.metadata.ImmutableXmlKey;
import oracle.bali.xml.metadata.XmlKey;
import oracle.bali.xml.model.AbstractModel;
import oracle.bali.xml.model.XmlContext;
import oracle.bali.xml.model.XmlMetadataResolver;
import oracle.bali.xml.model.XmlModel;
import oracle.bali.xml.util.DefaultAttributeValueItem;
import oracle.ide.Context;
import oracle.ide.Ide;
import oracle.ide.controller.CommandProcessor;
import oracle.ide.dialogs.WizardLauncher;
import oracle.ide.model.NodeFactory;
import oracle.ide.model.Project;
import oracle.ide.model.TextNode;
import oracle.ide.net.URLFactory;
import oracle.ide.net.URLFileSystem;
import oracle.ide.util.TriStateBoolean;
import oracle.javatools.parser.java.v2.model.SourceClass;
import oracle.javatools.util.ModelUtil;
import oracle.jdeveloper.faces.model.FacesConfig;
import oracle.jdeveloper.faces.model.converter.Converter;
import oracle.jdeveloper.faces.model.managedBean.ManagedBean;
import oracle.jdeveloper.faces.model.navigation.NavigationCase;
import oracle.jdeveloper.faces.model.navigation.NavigationRule;
import oracle.jdeveloper.faces.model.validator.Validator;
import oracle.jdeveloper.jsp.libraries.JspLibrary;
import oracle.jdeveloper.jsp.libraries.JspLibraryUtils;
import oracle.jdeveloper.model.JspSourceNode;
import oracle.jdeveloper.webapp.faces.config.FacesConfigManager;
import oracle.jdeveloper.webapp.taglib.jsf.metadata.ExtendedFacesJspTagMapper;
import oracle.jdevimpl.webapp.IdeHelper;
import oracle.jdevimpl.webapp.common.WebAppMetadataResolver;
import oracle.jdevimpl.webapp.common.WebAppXmlModel;
import oracle.jdevimpl.webapp.faces.backingfile.BackingFileSupportAddin;
import oracle.jdevimpl.webapp.faces.backingfile.BackingFileUtils;
import oracle.jdevimpl.webapp.faces.config.FacesConfigUtils;
import oracle.jdevimpl.webapp.jsp.JspMetadataResolver;
import oracle.jdevimpl.webapp.jsp.JspUtils;
import oracle.jdevimpl.webapp.jsp.libraries.LocalJspLibraryManager;
import oracle.jdevimpl.webapp.jsp.metadata.JspProjectMetadataRegistry;
import oracle.jdevimpl.webapp.metadata.MetadataUtils;
import oracle.jdevimpl.webapp.model.content.NamespaceManager;
import oracle.jdevimpl.webapp.model.content.dom.util.XmlDomUtils;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.traversal.NodeFilter;

/**
 * Utility methods for working with Faces artifacts.
 */
@SuppressWarnings("unchecked")
public final class FacesUtils {

    private static final String INCLUDE_ACTION_NAME = "include";
    private static final String INCLUDE_DIRECTIVE_NAME = "directive.include";
    private static final String INCLUDE_ACTION_REFERENCE_ATTR_NAME = "page";
    private static final String INCLUDE_DIRECTIVE_REFERENCE_ATTR_NAME = "file";

    public static String[][] parseDeferredMethodSignature(String deferredMethodSignature,
                                                          StringBuilder returnType) {
        // parse the method signature
        String[][] parameters;
        // The return type is everything before the first space, so "void save(java.lang.String,
        // int)" gives the return type "void" and the rows {"java.lang.String","string"} and
        // {"int","int"}. The return type is appended to returnType before the parentheses are
        // checked, so a signature without "(" or ")" still adds text to returnType and then
        // returns null.
        int firstSpaceIndex = deferredMethodSignature.indexOf(' ');
        if (firstSpaceIndex != -1) {
            // malformed signatures fall through and return null
            returnType.append(deferredMethodSignature.substring(0, firstSpaceIndex));
            int openParenIndex = deferredMethodSignature.indexOf('(', firstSpaceIndex+1);
            if (openParenIndex != -1) {
                int closeParenIndex =
                        deferredMethodSignature.indexOf(')', openParenIndex+1);
                if (closeParenIndex != -1) {
                    // "()" gives an empty array rather than null, so callers can tell a no-arg
                    // method from a malformed signature.
                    if (openParenIndex+1 == closeParenIndex) {
                        // handle the no-arg case
                        parameters = new String[0][2];
                    } else {
                        String paramsString =
                                deferredMethodSignature.substring(openParenIndex+1,
                                                                  closeParenIndex);
                        ArrayList<String> paramTypes = new ArrayList<String>();
                        ArrayList<String> paramNames = new ArrayList<String>();
                        StringTokenizer stringTokenizer =
                            new StringTokenizer(paramsString, ",");
                        // Empty tokens, such as those from "(String,,int)", are skipped, so they
                        // produce no parameter.
                        while (stringTokenizer.hasMoreTokens()) {
                            String paramType = stringTokenizer.nextToken().trim();
                            if (paramType.length() > 0) {
                                paramTypes.add(paramType);
                                String paramName = paramType;
                                int lastDotIndex = paramName.lastIndexOf('.');
                                if (lastDotIndex != -1) {
                                    paramName =
                                            paramType.substring(lastDotIndex+1,
                                                                paramType.length());
                                }
                                // paramName is never empty here, because the trimmed token is
                                // non-empty and a type ending in '.' is not expected.
                                char firstChar = paramName.charAt(0);
                                // lowercase the first character, so for example
                                // for String, we get "string"
                                if (Character.isUpperCase(firstChar)) {
                                        paramName =
                                                Character.toLowerCase(firstChar) +
                                                paramName.substring(1, paramName.length());
                                }
                                String rootParamName = paramName;
                                int attemptCount = 2;
                                // Duplicate types get numbered names starting at 2, so "(String,
                                // String, String)" gives "string", "string2" and "string3".
                                while (paramNames.contains(paramName)) {
                                    paramName = rootParamName + attemptCount;
                                    ++attemptCount;
                                }
                                paramNames.add(paramName);
                                
                            }
                        }
                        int numParams = paramTypes.size();
                        parameters = new String[numParams][2];
                        for (int i = 0; i < numParams; ++i) {
                            parameters[i][0] = paramTypes.get(i);
                            parameters[i][1] = paramNames.get(i);
                        }
                    }
                    return parameters;
                }
            }
        }
        return null;
    }
    
    public static final ManagedBean getManagedBean(Context ideContext,
                                                   ManagedBean curBean){

        List beans =
            FacesConfigManager.getMergedFacesConfig(ideContext).getManagedBeans();

        ManagedBeanPanel mbP = new ManagedBeanPanel(beans, curBean);
        // The number 7 is passed through unchanged as the dialog's button option.
        JEWTDialog elDialog =
            new JEWTDialog(Ide.getMainWindow(), JsfArb.getString(102), 7);
        elDialog.setResizable(true);
        elDialog.setContent(mbP);
        elDialog.setPreferredSize(400, 200);
        boolean ok = WizardLauncher.runDialog(elDialog);
        if (!ok)
            return curBean;

        Object selected = mbP.getSelectedObject();
        // An OK with nothing selected gives null, while Cancel keeps the bean that was passed in.
        return selected instanceof ManagedBean ? (ManagedBean)selected : null;
    }

    public static final String[] getValidatorIds(Context ideContext){
        FacesConfig facesConfig =
            FacesConfigManager.getMergedFacesConfigIncludingRI(ideContext);
        List validators = facesConfig.getValidators();

        // An empty configuration gives null, not an empty array. A set is used so an id declared
        // by several merged configs appears only once, in no fixed order.
        if (!validators.isEmpty()) {
           HashSet validatorIds = new HashSet();
           for (Iterator iterator = validators.iterator(); iterator.hasNext(); ) {
               Validator validator = (Validator)iterator.next();
               String id = validator.getValidatorID();
               if ((id != null) && (id.length() != 0)) {
                   validatorIds.add(id);
               }
           }

           return (String[])validatorIds.toArray(new String[validatorIds.size()]);
        }

        return null;
    }

    public static final String[] getConvertorIds(Context ideContext){
        FacesConfig facesConfig =
            FacesConfigManager.getMergedFacesConfigIncludingRI(ideContext);
        List converters = facesConfig.getConverters();

        // This follows the same rules as getValidatorIds: null when there are no converters, ids
        // de-duplicated, and null or empty ids dropped.
        if (!converters.isEmpty()) {
           HashSet convertersIds = new HashSet();
           for (Iterator iterator = converters.iterator(); iterator.hasNext(); ) {
               Converter converter = (Converter)iterator.next();
               String id = converter.getConverterID();
               if ((id != null) && (id.length() != 0)) {
                   convertersIds.add(id);
               }
           }

           return (String[])convertersIds.toArray(new String[convertersIds.size()]);
        }

        return null;
    }

    /**
     * Creates a unique Id for identification.
     * 
     * @param model the model
     * @param attrName attribute name that must be unique
     * @param xmlKey tag to use as prefix if the id is unknown
     * @return unique Id if not unique name will be appended
     */
    public static final String getUniqueId(final AbstractModel model,
                                           final String attrName,
                                           final XmlKey xmlKey) {
        // if id not known  e.g. h:outputLabel -> outputLabel
        return getUniqueId(model, attrName, xmlKey.getLocalName());
    }

    /**
     * Creates a unique Id for identification.
     * 
     * @param model the model
     * @param attrName attribute name that must be unique
     * @param prefix prefix to be used for id
     * @return unique Id if not unique name will be appended
     */    
    public static final String getUniqueId(final AbstractModel model,
                                           final String attrName,
                                           final String prefix) {
       Iterator iter =
           XmlDomUtils.findNodesByAttributeName(model, attrName, model.getDocument());
        List usedList = new ArrayList();
        // get all used ids
        while (iter.hasNext()) {
            Element e = (Element) iter.next();

            usedList.add(e.getAttributeNS(null, attrName));
        }
        // make id unique
        int idx = 0;
        String uniqueId = prefix + Integer.toString(idx);
        while (usedList.contains(uniqueId)) {
            uniqueId = prefix + Integer.toString(++idx);
        }
        return uniqueId;
    }
    
    public static final void generateUniqueId(final AbstractModel model,
                                              final String attrName,
                                              final List nodeList) {
        WebAppXmlModel m = (WebAppXmlModel)model.getBaseModel();
        m.setId(nodeList);
    }

    public static final boolean isIdUnique(final AbstractModel model,
                                           final String attrName,
                                           final String idValue) {
        Iterator iter =
            XmlDomUtils.findNodesByAttributeName(model, attrName, model.getDocument());

        while (iter.hasNext()) {
            Element e = (Element) iter.next();
            if (e.getAttributeNS(null, attrName).equals(idValue)) {
                return false;
            }
        }
        return true;
    }
    
    /**
     * Try to resolve the name to use for the given bean class.
     * This is only a hint, and should be checked before using.
     * The algorithm looks for the last bean with a matching class. 
     * @param ideContext context
     * @param beanClass name of the bean class
     */
    public static final String getManagedBeanName(Context ideContext, String beanClass) {
        List beans =
            FacesConfigManager.getMergedFacesConfig(ideContext).getManagedBeans();
        // The scan runs from the end, so when several beans share a class, the one declared last
        // in the merged config wins.
        for (int i=beans.size()-1; i>=0; i--) {
            ManagedBean bean = (ManagedBean)beans.get(i);
            if (bean.getManagedBeanClass().equals(beanClass))
                return bean.getManagedBeanName();
        }
        return null;
    }
    
    /**
     * Test if an attribute is supported by getting the XML grammar model.
     *@param model
     *@param ns namespace
     *@param localname localname
     *@param propname the name of the attribute
     */
    public static final boolean isPropertySupported(final XmlModel model,
                                         final String ns,
                                         final String localname,
                                         final String propname) {
        XmlKey key = ImmutableXmlKey.createElementKey(ns, localname);
        GrammarComponent gc = model.getGrammarComponent(key);
        if (gc != null && gc instanceof ElementDef) {
            ElementDef ed = (ElementDef)gc;
            return ed.getAttributeDefByName(propname) != null;
        }

        return false;
    }


    /**
     * Helper to set an auto binding for a given bean name
     * 
     * @param jspSourceNode source node
     * @param context xml context ( request context )
     * @param managedBeanName valid managed bean name in faces-config
     */
    public static final void setAutoBinding(final JspSourceNode jspSourceNode,
                                            final JDevXmlContext context,
                                            final String managedBeanName,
                                            final FacesConfig facesConfig) {
        try {
            // Bind the managed bean to the page
            ManagedBean managedBean = FacesConfigUtils.getManagedBeanByName(facesConfig, managedBeanName);
            if(managedBean != null) {
                // The flag makes sure the transaction is rolled back whenever binding or commit
                // throws, while the exception still propagates.
                boolean transSucceeded = false;
                facesConfig.startTransaction("Add Managed Bean");
                try {
                    BackingFileUtils.bindManagedBeanToJspSourceNode(managedBean,
                                                                    context.getProject(),
                                                                    jspSourceNode);
                    facesConfig.commitTransaction();
                    transSucceeded = true;
                } finally {
                    if (!transSucceeded) {
                        facesConfig.rollbackTransaction();
                    }
                }
            }

            // These steps run even when no bean of that name exists, so the auto-binding name is
            // always recorded.
            BackingFileUtils.setAutoBindingBackingBeanName(context, managedBeanName);
            BackingFileSupportAddin.synchBackingFile(context);

            // A failed save is not reported; the node is only marked dirty so the change stays
            // pending in the IDE.
            try {
                jspSourceNode.save();
            } catch (IOException ioe) {
                jspSourceNode.markDirty(true);
            }
            CommandProcessor.getInstance().flush(jspSourceNode);
    
            // Update the backing bean file and save accordingly
            SourceClass sourceClass =
                BackingFileUtils.findAutoBindingBackingSourceClassPreferEditableRegion(context,
                                                                                       null);
            // This assumes a backing source class was found after the synch above.
            TextNode backingTextNode =
                (TextNode)NodeFactory.findOrCreate(sourceClass.getOwningSourceFile().getURL());
            try {
                backingTextNode.save();
            } catch (IOException ioe) {
                backingTextNode.markDirty(true);
            }
            CommandProcessor.getInstance().flush(backingTextNode);
        } catch (InstantiationException e) {
            // Do nothing
        } catch (IllegalAccessException e) {
            // Do nothing
        }
    }
    
    /**
     * Find all the navigation cases matching the current page and return a list
     * of from-outcomes to gather possible values
     */
    public static List getPossibleActionOutcomes(JDevXmlContext jdevXmlContext){
        XMLSourceNode sourceNode = jdevXmlContext.getIdeDocument();
        Project project = jdevXmlContext.getProject();
        String contextRelativePath =
                JspUtils.getContextRelativePath(project, sourceNode.getURL());
        
        
        Context ideContext = jdevXmlContext.createContext();

        FacesConfig facesConfig =
            FacesConfigManager.getMergedFacesConfig(ideContext);
        ArrayList outcomes = null;
        List navigationRules = facesConfig.getNavigationRules();
        if (!navigationRules.isEmpty()) {
            Iterator navRuleIter = navigationRules.iterator();
            while (navRuleIter.hasNext()) {
                NavigationRule navigationRule = (NavigationRule)navRuleIter.next();   
                
                String fromViewId = navigationRule.getFromViewId();
                boolean matches = false;
                // If empty or "*", it matches any view
                if(fromViewId != null && fromViewId.length() != 0
                   && !fromViewId.equals("*")) {
                    // If it ends with "*", it's a wildcard and we do a
                    // startsWith()
                    if(fromViewId.endsWith("*")) {
                        fromViewId = fromViewId.substring(0, fromViewId.length() - 1);
                        matches = contextRelativePath.startsWith(fromViewId);
                    } else {
                        // This is a specific view id... just do a straight equals
                        matches = fromViewId.equals(contextRelativePath);
                    }
                } else {
                    // This rule matches all views, since no from-view is specified
                    matches = true;
                }   
                    
                if(matches) {
                    List navigationCases = navigationRule.getNavigationCases();
                    if (!navigationCases.isEmpty()) {
                        Iterator naveCaseIter = navigationCases.iterator();
                        while (naveCaseIter.hasNext()) {
                            NavigationCase navigationCase =
                                (NavigationCase)naveCaseIter.next();
                            String fromOutCome = navigationCase.getFromOutcome();
                            // Outcomes keep config order and may contain duplicates when several
                            // cases share an outcome.
                            if ((fromOutCome != null) && (fromOutCome.length() != 0)) {
                                // Create the list if required
                                if(outcomes == null) {
                                    outcomes = new ArrayList();
                                }
                                outcomes.add(fromOutCome);
                            }
                        }
                    }
                }
            }
        }     
        
        // This always returns a non-null list; the shared empty list is immutable, so callers must
        // not add to it.
        return (outcomes == null) ? Collections.EMPTY_LIST : outcomes;
    }
    /**
     * Returns attribute value items containing the possible actionOutcomes.
     */
    public static List getPossibleActionOutcomeAttributeValueItems(JDevXmlContext jdevXmlContext) {
        List strings = getPossibleActionOutcomes(jdevXmlContext);
        // The empty list from getPossibleActionOutcomes is passed back as is, so the result stays
        // immutable.
        if (strings.isEmpty()) {
            return strings;
        }

        ArrayList attributeValueItems = new ArrayList();
        Iterator iterator = strings.iterator();
        while (iterator.hasNext()) {
            attributeValueItems.add(new DefaultAttributeValueItem((String) iterator.next()));
        }
        return attributeValueItems;
    }
    
    /**
     * Find out whether there are enclosing Faces components which are not
     * composite or will render their children
     *@param  webAppMetadataResolver the resolver
     *@param  node  the node to be considered for wrapping in verbatim
     */
    public static boolean requiresVerbatim(WebAppMetadataResolver webAppMetadataResolver, Node node){
        
        // in JSF 1.2 or higher only a facet target requires verbatim
        if (isJSF12OrLater(webAppMetadataResolver.getContext())) {
            // For JSF 1.2 or later, only an f:facet element needs verbatim, and ancestors are not
            // looked at.
            if (node != null && 
                node.getNodeType() == Node.ELEMENT_NODE &&
                "facet".equals(node.getLocalName()) &&
                "http://java.sun.com/jsf/core".equals(node.getNamespaceURI())) {
                
                return true;
            } else {
                return false;
            }
        }

        boolean requiresVerbatim = false;
        // For older versions, the walk goes up through element ancestors until one renders its
        // children, an f:verbatim element is found, or the document node is reached.
        while (!requiresVerbatim && node != null && (node.getNodeType() == Node.ELEMENT_NODE)) {

            if (!("verbatim".equals(node.getLocalName()) &&
                  "http://java.sun.com/jsf/core".equals(node.getNamespaceURI()))) {

                requiresVerbatim = webAppMetadataResolver.getFacesRendersChildren(node);

                node = node.getParentNode();

            } else {
                // Found a verbatim tag
                break;
            }
        }
        return requiresVerbatim;
    }
    
    /**
     * Find out whether there are enclosing Faces components which are not
     * composite or will render their children
     *@param  webAppMetadataResolver the resolver
     *@param  nodeKey  the xmlKey of the node to be considered for wrapping in verbatim
     */
    public static boolean requiresVerbatim(WebAppMetadataResolver webAppMetadataResolver, XmlKey nodeKey) {

        // in JSF 1.2 or higher only a facet target requires verbatim
        if (isJSF12OrLater(webAppMetadataResolver.getContext())) {
            if (nodeKey != null && 
                nodeKey.getNodeType() == Node.ELEMENT_NODE &&
                "facet".equals(nodeKey.getLocalName()) &&
                "http://java.sun.com/jsf/core".equals(nodeKey.getTargetNamespace())) {
                
                return true;
            } else {
                return false;
            }
        }

        boolean requiresVerbatim = false;
        // Unlike the Node overload, only the key itself is checked, since a key has no parents.
        // nodeKey must not be null on this path.
        if (nodeKey.getNodeType() == Node.ELEMENT_NODE) {
            if ("verbatim".equals(nodeKey.getElementQName().getName()) &&
                  "http://java.sun.com/jsf/core".equals(nodeKey.getElementQName().getNamespace())) {

                // Found a verbatim tag, so we dont need to wrap in verbatim
                return requiresVerbatim;
            }            
            requiresVerbatim = webAppMetadataResolver.getFacesRendersChildren(nodeKey);
        }

        return requiresVerbatim;                
    }
    
    public static boolean containsGrammarForFacesNamespace(XmlContext context) {
        JspLibrary facesLib = _getJsfCoreTagLibrary(context);
        return (facesLib != null);
    }    

    public static boolean isJSF12OrLater(XmlContext context) {
        // check for JSF 1.2 version
        JspLibrary facesLib = _getJsfCoreTagLibrary(context);
        if (facesLib != null) {
            String facesVersion = facesLib.getVersion() ;
            if (facesVersion != null && facesVersion.length() > 0)  {
                
                // Only the first few characters are read, so only a version string that starts
                // with a digit can give true; a version such as "v1.2" gives false.
                char firstDigit = facesVersion.charAt(0);
                if (Character.isDigit(firstDigit)) {
                 
                    // JSF version 2-9 starts with digit >=2 
                    // thus JSF1.2 or later
                    if (firstDigit > '1')
                        return true;
                    
                    int versionLength = facesVersion.length();
                    if (versionLength > 1) {
                                          
                        char secondChar = facesVersion.charAt(1);
                        // two-digit major version
                        if (Character.isDigit(secondChar)) {
                            return true;
                        }  
                        
                        // Version 1.x starts with "1." 
                        if (secondChar == '.' && versionLength > 1) {
                        
                            char thirdChar = facesVersion.charAt(2); 
                            // JSF 1.2 or later when minor digit >= 2
                            if (Character.isDigit(thirdChar)) {
                                // A version starting with "1." is 1.2 or later only when the minor
                                // digit is '2' or above, so "1.1" gives false and "1.2" gives
                                // true.
                                return (thirdChar >= '2');
                            }                    
                        } //end if secondChar=='.' 
                    }//end if 1 < versionLength 
                } //end if Character.isDigit( firstDigit)  
            }
        }//end if(facesLib != null)                 
        
        // faces lib not found, or faces lib doesn't have version attribute 
        return false;
    }
    
    //--------------------------------------------------------------------------
    //  JSF utilities (isFacesPage)                                             |
    //--------------------------------------------------------------------------
    
    /**
     * Returns true if the JSP page instance contains JSF core or html tags.
     * 
     * @param model  JSP page instance (META-INF web-app.xsd model).
     */
    public static boolean isFacesPage(final AbstractModel model) {
        return isFacesPage(model, false);
    }

    /**
     * Returns true if the JSP page instance contains JSF core or html tags.
     *
     * @param model  JSP page instance (META-INF web-app.xsd model).
     * @param strictPageCheck -- flag indiacting whether we should check for jsf/core:and jsf/html
     *                           or should look for the root element 
     * @return true if the JSP page instance contains JSF core or html tags
     */    
    public static boolean isFacesPage(final AbstractModel model, boolean strictPageCheck) {
         if ( model.getXmlMetadataResolver() instanceof WebAppMetadataResolver) {
            return isFacesPage((WebAppMetadataResolver)model.getXmlMetadataResolver(), model, strictPageCheck);
        }
        // Otherwise false
        return false;
    }    

    /**
     * Returns true if the JSP page instance contains JSF core or html tags.
     * 
     * @param mdResolver  metadata resolver
     * @param model  JSP page instance (META-INF web-app.xsd model).
     */    
    static public boolean isFacesPage(final WebAppMetadataResolver mdResolver,
                                      final AbstractModel model) {
        return isFacesPage(mdResolver, model, false);
    }                                

    /**
     * Returns true if the JSP page instance contains JSF core or html tags.
     * 
     * @param mdResolver  metadata resolver
     * @param model  JSP page instance (META-INF web-app.xsd model).
     * @param strictPageCheck -- flag indiacting whether we should check for jsf/core:and jsf/html
     */    
    static public boolean isFacesPage(final WebAppMetadataResolver mdResolver,
                                      final AbstractModel model,
                                      boolean strictPageCheck) {
        // check if this context is a Faces jsp file
        if (!containsGrammarForFacesNamespace(model.getContext()))
            return false;

        // The read lock is held for both checks and released in finally, even on the early
        // returns.
        model.acquireReadLock();
        try {
                // Strict check is used by the JSP page check -- because more 
                // specific JDev needs to know whether it's dealing with a faces page 
                // or plain JSP page with tag libraries. 
                if (strictPageCheck) {
                    // Find a f:view element
                    TreeTraversal traversal = model.getTreeTraversal();
                    Element root = model.getDocument().getDocumentElement();

                    QualifiedName qName =
                        QualifiedName.getQualifiedName("http://java.sun.com/jsf/core", "view");

                    return (FacesUtils.findFirstElement(traversal, root, qName) != null);
                                        
                } else {

                    // we are here because a more broad check is needed. Will need to 
                    // loop through all the potential namespaces because DOM does not 
                    // resolve the PUBLIC / SYSTEM ID to NS URI.

                    ExtendedFacesJspTagMapper mapper = null; 
                    // The tag mapper is only available with a project; without one, namespace
                    // checks fall back to the resolver.
                    if (model.getContext() instanceof JDevXmlContext) {
                        Project prj = ((JDevXmlContext)model.getContext()).getProject(); 
                        if (prj != null)
                            mapper = JspProjectMetadataRegistry.getRegistry()
                                        .getFacesJspTagMapper(((JDevXmlContext)model.getContext()).createContext());
                    }
                    
                    // This may include namespaces, that may be declared in the document 
                    // (including in expressions), but are not used, 
                    Set<String> namespacesUsedSet = model.getBaseModel().getNamespacesInDoc().keySet();
                                            
                    for (String namespace : namespacesUsedSet) {
                        if (FacesUtils.isFacesNamespace(mapper, mdResolver, namespace)) 
                            return true;
                    }
                    
                    return false;
                }
        }
        finally {
          model.releaseReadLock();
        }
    }
    
    /**
     * Return true if the given namespace is a Faces one
     * 
     * @param mdResolver
     * @param ns
     */
    private static boolean isFacesNamespace(final ExtendedFacesJspTagMapper mapper, 
                                               final WebAppMetadataResolver mdResolver, 
                                               final String ns) {
         // The ExtendedFacesJspTagMapper checks for TLD, but the namespace may be known 
         // to JavaTools XML only, which requires resolver 
         if (mapper != null) 
             return mapper.isFacesTagLib(ns);
             
         return mdResolver.isFacesNamespace(ns);
    }
    
    /**
     * Finds the first element with the name under the root element.
     *
     * @param root element to search under
     * @param qName element qualified name searched for
     * @return found element or null.
     */
    static private Element findFirstElement(final TreeTraversal traversal,
                                            final Element root,
                                            final QualifiedName qName) {

        if (root == null) return null;

        // This is a traversal-ordered walk of the whole subtree under root, not only its direct
        // children, and root itself is never matched.
        for (Node node = traversal.getFirstChild(root); node != null; node = traversal.getNextNode(node)) {
            if (node.getNodeType() == Node.ELEMENT_NODE) {
                if (ModelUtil.areEqual(node.getLocalName(), qName.getName()) &&
                    ModelUtil.areEqual(node.getNamespaceURI(), qName.getNamespace())) {
                    // found a match
                    return (Element)node;
                }
            }        
        }
        
        return null;
    }
    
    /**
     * Find out whether the node would NOT get placed inside another Faces
     * component.  This is used to determine whether to allow an index-based
     * drop to occur between two siblings.
     *@param  model the model
     *@param  cmpParent parent of the node in the model
     *@param  draggedNodes additional children to consider
     *@param  node  the node to check
     */
    public static boolean isOnlyElementInNamingContainer(final AbstractModel model,
                                                           final Node cmpParent,
                                                           final Collection<Node> draggedNodes,
                                                           final Node node) {
        // Pages that are not Faces pages always give false.
        if (!isFacesPage(model)) {
            return false;
        }

        final JspMetadataResolver mdResolver =
                (JspMetadataResolver)model.getXmlMetadataResolver();

        model.acquireReadLock();
        try {
          // check children of ui component parent
          if (!mdResolver.isFacesNamingContainer(cmpParent)) {
              return true;
          }
          
          // This returns true when any element other than node exists among the parent's children
          // or the dragged nodes. Text and comment siblings are ignored.
          for (Node child = cmpParent.getFirstChild(); child != null; child = child.getNextSibling()) {
              if (child == node) {
                  // the node was found
                  continue;
              }
              if (child.getNodeType() == Node.ELEMENT_NODE) {
                  return true;
              }
          }
          for (Node draggedChild : draggedNodes) {
              if (draggedChild == node) {
                  // the node was found
                  continue;
              }
              if (draggedChild.getNodeType() == Node.ELEMENT_NODE) {
                  return true;
              }
          }
            
          return false;
        }
        finally {
          model.releaseReadLock();
        }
    }

    public static boolean isOnlyElementInNamingContainer(final AbstractModel model,
                                                         final Node cmpParent,
                                                         final Node node) {
        return isOnlyElementInNamingContainer(model, cmpParent, Collections.EMPTY_LIST, node);
    }

    /**
     * Check whether the given node is a jsp include action or include directive
     * whose included file needs a naming container
     * @param facesPageModel
     * @param node
     */
    public static boolean isIncludeRequiringNamingContainer(final AbstractModel facesPageModel,
                                                            final Node node) {
        if (node.getNodeType() == Node.ELEMENT_NODE) {
            String nodeName = node.getLocalName();
            if (INCLUDE_ACTION_NAME.equals(nodeName)) {
                return checkReferencedFile(facesPageModel, node, INCLUDE_ACTION_REFERENCE_ATTR_NAME);
            }
            else if (INCLUDE_DIRECTIVE_NAME.equals(nodeName)) {
                return checkReferencedFile(facesPageModel, node, INCLUDE_DIRECTIVE_REFERENCE_ATTR_NAME);
            }
        }
        return false;            
    }

    /**
     * Check whether the given include references a file which needs a naming container
     * @param model
     * @param element
     * @param refAttrName
     */    
    private static boolean checkReferencedFile(final AbstractModel model, final Node element, final String refAttrName) {

        // See whether it references an xml file which includes naming container
        if (element.getAttributes() != null) {
            // The reference attribute is looked up without a namespace: "page" for jsp:include and
            // "file" for the include directive.
            Node refAttr = element.getAttributes().getNamedItemNS(null, refAttrName);
            if (refAttr != null) {
               return includedPageNeedsNamingContainer(model.getContext(), refAttr);
            }
        }            
        return false;
    }


    /**
     * Checks whether the referenced included page requires a naming container.
     * In case of jsp include or directive, the file may be in a different model, for example,
     * in a different directory.
     * 
     * @param context - The context in which the node is found
     * @param attr - The attribute that references the page
     * 
     * @return true if the referenced page needs a naming container
     */
    public static boolean includedPageNeedsNamingContainer(XmlContext context, Node attr) {
        URL referencedFile = MetadataUtils.resolveAttributeReference(context, attr);
        // Only a file that exists and opens as an XML source node is examined; anything else gives
        // false. The cast assumes the given context is a JDevXmlContext.
        if (referencedFile != null && URLFileSystem.exists(referencedFile)) {
           TextNode textNode = IdeHelper.findOrCreateTextNode(referencedFile);
  
           // Check for xml context
           if (textNode instanceof XMLSourceNode) {
              JDevXmlContext refNodeContext = IdeHelper.getXmlContext((XMLSourceNode)textNode, (JDevXmlContext)context);
              if (refNodeContext != null) {
                  return includedPageNeedsNamingContainer(refNodeContext);                 
              }
          }
        }
        return false;
    }

    /**
     * Checks whether the included page requires a naming container
     * @param includedPageContext
     * @return true if a naming container is needed
     */
    public static boolean includedPageNeedsNamingContainer(XmlContext includedPageContext) {
        // Check whether the included file is a JSF file
        XmlModel includedPageModel = includedPageContext.getModel();
                
        if (isFacesPage(includedPageModel)) {
            final JspMetadataResolver mdResolver =
                (JspMetadataResolver)includedPageModel.getXmlMetadataResolver();
            // Check that it is not in naming container
            includedPageModel.acquireReadLock();
            try {
                // Search only for UIComponents or naming container which are not wrapped in namingContainer.
                // This will include non-H components like f:facet with component child
                class Filter implements NodeFilter {
                    @Override
                    public short acceptNode(Node n) {
                        // Check parent, which may not be top node
                        Node parent = n.getParentNode();
                        // Nodes whose parent is a component or naming container are rejected,
                        // which prunes their subtree, so only top-level components are returned.
                        // The rest are skipped, so their children are still visited.
                        if (parent != null && 
                            (mdResolver.isFacesNamingContainer(parent) || mdResolver.isFacesUIComponent(parent))) {
                            return NodeFilter.FILTER_REJECT;
                        }
                        
                        if (mdResolver.isFacesNamingContainer(n) || mdResolver.isFacesUIComponent(n)) {
                            return NodeFilter.FILTER_ACCEPT;
                        }
                        return NodeFilter.FILTER_SKIP;
                    }
                }
                Iterator<Node> searchedNodes = XmlDomUtils.findNodes(includedPageModel,
                                                          includedPageModel.getDocument(), 
                                                          new Filter());
                // A naming container is needed when any top-level component is not itself a naming
                // container.
                while (searchedNodes.hasNext()){
                   Node node = searchedNodes.next();
                   if (!mdResolver.isFacesNamingContainer(node)) {
                       return true;
                   }
                }               
            } finally {
               includedPageModel.releaseReadLock();
            }
        }       
        return false;
    }
    
    // resource-bundle in faces-config requires JSF 1.2 or later
    public static boolean supportsResourceBundleInFacesconfig(XmlContext context) {
        return  isJSF12OrLater(context);
    }
    
    /**
     * Return true if the target can take a Faces Component
     * @param model
     * @param targetNode target node to be considered for drop
     */
    public static boolean allowsFacesComponent(final AbstractModel model, final Node targetNode) {

        final XmlMetadataResolver mdResolver = model.getXmlMetadataResolver();
        if (mdResolver instanceof WebAppMetadataResolver) {
            return allowsFacesComponent((WebAppMetadataResolver)mdResolver, targetNode);
        }
        return false;
    }

    private static final XmlKey VIEW_TAG_KEY = 
        ImmutableXmlKey.createElementKey("http://java.sun.com/jsf/core", "view");
    
    /**
     * Return true if the target can take a Faces Component
     * @param webAppMetadataResolver
     * @param targetNode targeted node to be considered for drop 
     */
    public static boolean allowsFacesComponent(WebAppMetadataResolver webAppMetadataResolver,
                                               Node targetNode) {
        // Anything inside f:view, or f:view itself, may take a Faces component; otherwise the
        // namespace of the enclosing template node decides.
        if (XmlDomUtils.getAncestorOrNode(targetNode, VIEW_TAG_KEY) != null) {
            return true;
        }
        // Otherwise check the namespace of the enclosing template node

        Node templateNode = XmlDomUtils.findTemplateNode(webAppMetadataResolver, targetNode);
        if (templateNode != null) {
            return webAppMetadataResolver.isFacesNamespace(templateNode.getNamespaceURI());
        }
        return false;
    }    
    
    /**
     * Check if the library has required faces-config.xml file
     * @param library
     * @param project
     */
    public static boolean  doesLibraryContainsFacesConfig(JspLibrary library, Project project) {

        // check if faces-config is found in the same library
        URL talibJar = JspLibraryUtils.getTaglibJarURL(library.getTaglibURL());
        if (talibJar != null) {
             // Only the jar that holds the taglib is searched, for META-INF/faces-config.xml.
             URL facesConfigURL = URLFactory.newJarURL(talibJar, "META-INF/faces-config.xml");
             if (facesConfigURL != null && URLFileSystem.exists(facesConfigURL)) {
                 return true;
             }
        }
        return false;
    }
   
    public static int getComponentCount(WebAppMetadataResolver webAppMetadataResolver,
                                        Node node) {
        return getComponentCount(webAppMetadataResolver, node, false);
    }


    public static int getComponentCount(WebAppMetadataResolver webAppMetadataResolver,
                                        Node node, 
                                        boolean includeFacets) {

        NodeList nodes = node.getChildNodes();

        // Facets are counted from their own children and never add their own facets.
        if (nodes == null) {
            return 0;
        }

        int componentCount = getComponentCount(webAppMetadataResolver, nodes);
        
        if (includeFacets) {
            List<Node> facets = FacetUtils.getFacets(node);
            for(Node facet : facets) {
                componentCount += getComponentCount(webAppMetadataResolver, facet, false);
            }
        }

        return componentCount;
    }

    public static int getComponentCount(WebAppMetadataResolver webAppMetadataResolver,
                                        NodeList nodes) {

        int components = 0;
        // defer calculating isPost12 unless we need it...
        TriStateBoolean isPost12 = TriStateBoolean.UNDEF;

        for (int i = 0; i < nodes.getLength(); i++) {
            Node node = nodes.item(i);
            // Comments never count. Faces UI components always count. HTML-namespace elements and
            // text nodes count only for JSF 1.2 or later.
            if( node.getNodeType() != Node.COMMENT_NODE ) {
                if( node.getNodeType()== Node.ELEMENT_NODE ) {
                    if (webAppMetadataResolver.isFacesUIComponent(node)) {
                        components++;
                    }
                    
                    // check for version in case that we have HTML nodes;
                    // the namespace check can be expensive depending on what the grammar looks like.
                    else if (NamespaceManager.getInstance().isHtmlNamespace( node.getNamespaceURI(), 
                                                                             webAppMetadataResolver.getContext().getGrammarResolver())) {
                            
                        // isJSF12OrLater is looked up at most once per call, and only when an HTML
                        // element or a text node is met, because the library lookup and the
                        // namespace check can be costly.
                        if (isPost12.isUndef()) {
                            boolean isPost12Bool = isJSF12OrLater(webAppMetadataResolver.getContext());
                            isPost12 = TriStateBoolean.getState(isPost12Bool);
                        }
                        
                        if (isPost12.isTrue()) {
                          components++;
                        }
                    }
                }
                else if( node.getNodeType() == Node.TEXT_NODE) {
                    if (isPost12.isUndef()) {
                        boolean isPost12Bool = isJSF12OrLater(webAppMetadataResolver.getContext());
                        isPost12 = TriStateBoolean.getState(isPost12Bool);
                    }
                    if (isPost12.isTrue()) {
                        components++;
                    }
                }
            }
        }
        return components;
    }
    
    private static JspLibrary _getJsfCoreTagLibrary(XmlContext context) {
        JspLibrary facesLib = null;
        // Only a JDevXmlContext with a project can supply the library; otherwise null, which makes
        // Faces checks false.
        if (context instanceof JDevXmlContext) {
           JDevXmlContext jdevXmlContext = (JDevXmlContext)context;
           
           // Look up the JSF core library of the project
           Project project = jdevXmlContext.getProject();
           if (project != null) {
              LocalJspLibraryManager libMngr =
                  LocalJspLibraryManager.getManager(project);
               facesLib = libMngr.getLibraryFromURI("http://java.sun.com/jsf/core");
           }    
        }            
        return facesLib;        
    }

    private FacesUtils() {
    }

    private static class ManagedBeanPanel extends JPanel {
        public ManagedBeanPanel( List beans, Object curBean ) {
            setLayout( new BorderLayout() );
                _beanList.setListData(beans.toArray());
                _beanList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
                ListCellRendererImpl cellRenderer = new ListCellRendererImpl();
                _beanList.setCellRenderer(cellRenderer);
                
                // The current bean is preselected only when it is in the list, compared by equals.
                if (curBean != null && beans.contains(curBean)) {
                  int sz = _beanList.getModel().getSize();
                    for (int i=0; i < sz; i++){
                      if (_beanList.getModel().getElementAt(i).equals(curBean)) {
                        _beanList.setSelectedIndex(i);
                        break;
                    }
                }
            }
            add( _beanList, BorderLayout.CENTER );            
        }

        public Object getSelectedObject()   
        {
            return _beanList.getSelectedValue();
        }
        
        private JList _beanList = new JList();
        
        private static class ListCellRendererImpl extends DefaultListCellRenderer
        {
            @Override
            public Component getListCellRendererComponent(JList list, Object value, int index,
                                                          boolean isSelected, boolean cellHasFocus)
            {
                if (value instanceof ManagedBean)
                {
                    ManagedBean managedBean = (ManagedBean)value;
                    String name = managedBean.getManagedBeanName();
                    // Beans without a name are shown by their class name.
                    if (name == null)
                        name = managedBean.getManagedBeanClass();
                    return super.getListCellRendererComponent(list, name, index,
                                                              isSelected, cellHasFocus);
                }
                
                return super.getListCellRendererComponent(list, value, index,
                                                          isSelected, cellHasFocus);
            }
        }
    }
}
