package oracle.jdevimpl.webapp.util;

import java.awt.Component;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.MissingResourceException;

import oracle.bali.xml.dom.position.DomPosition;
import oracle.bali.xml.dom.position.DomPositionFactory;
import oracle.bali.xml.gui.XmlGui;
import oracle.bali.xml.gui.jdev.JDevXmlContext;
import oracle.bali.xml.gui.swing.ComponentXmlGui;
import oracle.bali.xml.metadata.ImmutableXmlKey;
import oracle.bali.xml.metadata.XmlKey;
import oracle.bali.xml.model.AbstractModel;
import oracle.bali.xml.model.XmlCommitException;
import oracle.bali.xml.model.XmlContext;
import oracle.bali.xml.model.XmlMetadataResolver;
import oracle.bali.xml.model.XmlPreferences;
import oracle.bali.xml.model.XmlView;
import oracle.ide.Context;
import oracle.ide.Ide;
import oracle.ide.model.Project;
import oracle.ide.resourcebundle.ResourceBundleCallback;
import oracle.ide.resourcebundle.ResourceBundleManagerDT;
import oracle.javatools.resourcebundle.ResourceBundleManager;
import oracle.javatools.resourcebundle.ResourceBundleWrapper;
import oracle.jdeveloper.faces.model.FacesConfig;
import oracle.jdeveloper.faces.model.application.Application;
import oracle.jdeveloper.faces.model.application.ResourceBundle;
import oracle.jdeveloper.jsp.libraries.JspLibrary;
import oracle.jdeveloper.jsp.libraries.JspLibraryUtils;
import oracle.jdeveloper.jsp.utils.JSPTagUtils;
import oracle.jdeveloper.webapp.XMLSourceNodeDelegateIdentifierUtils;
import oracle.jdeveloper.webapp.faces.config.FacesConfigManager;
import oracle.jdeveloper.webapp.utils.WebDocumentUtil;
import oracle.jdevimpl.webapp.common.WebAppMetadataResolver;
import oracle.jdevimpl.webapp.jsp.taglibraries.jsf.FacesUtils;
import oracle.jdevimpl.webapp.model.content.NamespaceManager;

import org.w3c.dom.Attr;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

/**
 * This class contains utility methods for the ResourceBundle support for WebAppsDV
 * translatable pagelets. 
 */
public final class ResourceBundleUtils {
    
    /**
     * Veto attribute for inline editing (ResourceBundleUtils)
     * */
    public static final String PARTIAL_EDIT_TRANSLATION = 
            "show-in-context-menu-even-when-inline-editing-disabled";

    private ResourceBundleUtils() {
        super();
    }

    /**
     * Get a default ResourceBundle ID for the given project
     * The following rules will apply: 
     * The short label of the project is lower-cased, everything from ".jpr" on is
     * dropped, any remaining "." is replaced with "_" and "Bundle" is appended.
     * for e.g. MyProject.jpr => myprojectBundle
     * my.project.jpr => my_projectBundle
     * 
     * @param project project
     * @return default bundle ID
     */
    public static String getDefaultBundleName(Project project) {
        
        // Worked example: "My.Project.jpr" is lower-cased to "my.project.jpr". The first ".jpr" is
        // at index 10, so the stem is "my.project", which becomes "my_project", and the result is
        // "my_projectBundle". Only the first ".jpr" matters: everything after it is dropped, even
        // more text.
        String shotLabel = project.getShortLabel().toLowerCase();
        int index = shotLabel.indexOf(".jpr");
        if (index != -1) {
            shotLabel = shotLabel.substring(0, index);
        }
        // if there is a "." we'll replace it with "_"
        if (shotLabel.contains(".")) {
            shotLabel = shotLabel.replace('.', '_');
        }
        // The suffix is appended even when no ".jpr" was found, so a label "web" gives
        // "webBundle".
        String defaultBundleName = shotLabel + "Bundle";
        return defaultBundleName;
    }

    /**
     * Get the var attribute value for loadBundle Jsf tag: If not provided find a
     * unique name based on the default base name (projectBundle) For e.g if one
     * var called projectBundle already exists in there then it will return
     * projectBundle1 for second loadBundle Tag in same file.
     * @param model model
     * @return value of var attribute to be used for loadBundle Jsf tag
     */
    private static String getNewVarNameForFacesPage(AbstractModel model) {
        Project project = ((JDevXmlContext)model.getContext()).getProject();
        JspLibrary jsfCoreLibrary = JSPTagUtils.getJspLibrary("JSF Core", project);
        Iterator nIt =
            WebDocumentUtil.findNodes(model, "loadBundle", jsfCoreLibrary.getURI());
        Node loadBundleNode = null;
        Node loadBundleNodeAtt = null;

        HashSet<String> varNameHashSet = new HashSet<String>();

        while (nIt.hasNext()) {
            loadBundleNode = (Node)nIt.next();
            // Nodes without an attribute map are skipped, as are loadBundle tags missing basename
            // or var. Only complete tags reserve a var name.
            if (loadBundleNode.getAttributes() == null) {
                continue;
            }
            //@BASENAME attribute
            loadBundleNodeAtt = loadBundleNode.getAttributes().getNamedItem("basename");
            if (loadBundleNodeAtt == null) {
                continue;
            }
            loadBundleNodeAtt = loadBundleNode.getAttributes().getNamedItem("var");
            if (loadBundleNodeAtt == null) {
                continue;
            }
            varNameHashSet.add(loadBundleNodeAtt.getNodeValue());
        }         
        return getUniqueVarName(varNameHashSet, project);
    }

    /**
     * Get the var attribute value for set Jsf tag: If not provided find a unique
     * name based on the default base name (projectBundle) For e.g if one var
     * called projectBundle already exists in there then it will return
     * projectBundle1 for second set Tag in same file.
     * @param model model
     * @return value of var attribute to be used for set Jsf tag
     */
    private static String getNewVarNameForFacesPageXliff(AbstractModel model) {
        Project project = ((JDevXmlContext)model.getContext()).getProject();
        JspLibrary jstlLibrary = JSPTagUtils.getJspLibrary("JSTL Core", project);
        Iterator nIt = WebDocumentUtil.findNodes(model, "set", jstlLibrary.getURI());
        Node setNode = null;
        Node setNodeAtt = null;

        HashSet<String> varNameHashSet = new HashSet<String>();
        while (nIt.hasNext()) {
            setNode = (Node)nIt.next();
            if (setNode.getAttributes() == null) {
                continue;
            }
            //value attribute
            setNodeAtt = setNode.getAttributes().getNamedItem("value");
            if (setNodeAtt == null) {
                continue;
            }
            //var attribute
            setNodeAtt = setNode.getAttributes().getNamedItem("var");
            if (setNodeAtt == null) {
                continue;
            }
            varNameHashSet.add(setNodeAtt.getNodeValue());
        }         
        return getUniqueVarName(varNameHashSet, project);
    }

    /**
     * This method finds a unique name if the defaultname already exists in varNameHashSet.
     * @param varNameHashSet All varname attributes already avaliable in the document
     * @param project project
     * @return uniqua name 
     */
    private static String getUniqueVarName(HashSet<String> varNameHashSet, Project project) {
        // we have the hashset of elements and we will check if the default value
        // is already used.
        String defaultBundleName = getDefaultBundleName(project);
        String newVarName = defaultBundleName;
        // The default name is tried first without a number, then default1, default2 and so on. For
        // example, with {"pBundle", "pBundle1"} already taken the result is "pBundle2". The loop
        // always ends because the set is finite.
        int i = 0;
        // append an increasing number until the name is not used yet
        while (varNameHashSet.contains(newVarName)) {
            i++;
            newVarName = defaultBundleName + i;
        }
        return newVarName;
    }


    /**
     * Get the var attribute value for ResourceBundle node in Faces Config: If not
     * provided find a unique name based on the default base name (projectBundle)
     * For e.g if one var called projectBundle already exists in there then it will
     * return projectBundle1 for second ResourceBundle Tag in the same faces
     * config.
     * @param ideContext context
     * @return value of var attribute to be used for ResourceBundle in Faces Config
     */
    private static String getNewVarNameForFacesConfig(Context ideContext) {
        FacesConfig facesConfig = FacesConfigManager.findFacesConfig(ideContext);
        if (facesConfig == null) {
            return getDefaultBundleName(ideContext.getProject());
        }
        Application application = facesConfig.getApplication();
        if (application == null) {
            return getDefaultBundleName(ideContext.getProject());
        }
        List list = application.getResourceBundles();
        ResourceBundle resourceBundle = null;
        HashSet<String> varNameHashSet = new HashSet<String>();
        for (int i = 0; i < list.size(); i++) {
            // Entries in the list that are not ResourceBundle instances are skipped, so they never
            // take up a var name.
            if (list.get(i) instanceof ResourceBundle) {
                resourceBundle = (ResourceBundle)list.get(i);
                varNameHashSet.add(resourceBundle.getVarName());
            }
        }
        return getUniqueVarName(varNameHashSet, ideContext.getProject());
    }

    /**
     * Insert a ResourceBundle node into Faces Config
     * @param ideContext ide context
     * @param baseNameClass base name class
     * @return true if succedded successful, false otherwise
     */
    public static boolean insertResourceBundleInFacesConfig(Context ideContext,
                                                            String baseNameClass) {
        // The var name is computed before the config is found or created and before the
        // transaction starts. If there is no config yet, this gives the plain project default
        // name.
        String varName = getNewVarNameForFacesConfig(ideContext);
        //If there were no facesConfig at all then create it.
        FacesConfig facesConfig = FacesConfigManager.findOrCreate(ideContext);
        // The flag is set to true only after the commit. The finally block uses it to roll back
        // the transaction on every failure path, including the early return in the catch.
        boolean succedded = false;
        try {
            facesConfig.startTransaction("addRB");
            Application application = facesConfig.getApplication();
            if (application == null) {
                // The newly created application is added only if the list of applications is
                // empty. The lookup below then reads the application back from the config, so
                // whichever instance the config exposes is the one that gets the bundle.
                application = facesConfig.createApplication();
                List list = facesConfig.getApplications();
                //If there were no application nodes previously then add one.
                if (list.size() == 0) {
                    list.add(application);
                }

            }
            // The application is re-read after the possible create and add, so the bundle goes
            // into the instance the config actually holds.
            application = facesConfig.getApplication();
            List list = application.getResourceBundles();
            ResourceBundle resourceBundle =  application.createResourceBundle(varName, baseNameClass);
            list.add(resourceBundle);
            facesConfig.commitTransaction();
            succedded = true;
        } catch (Exception ex) {
            // Any exception, including one from the commit, is swallowed and reported as false
            // after the rollback in finally.
            return succedded;
        } finally {
            if (!succedded) {
                facesConfig.rollbackTransaction();
            }
        }
        return succedded;
    }

    /**
     * Find if there exists a resource bundle entry with Base Name = baseName in Faces Config.
     * @param context ide context
     * @param baseName base name
     * @return the matching resource bundle entry, or null if there is none
     */
    public static ResourceBundle getResourcrBundleFromFacesConfig(Context context,
                                                                  String baseName) {
        ResourceBundle resourceBundle = null;
        FacesConfig facesConfig = FacesConfigManager.findFacesConfig(context);
        if (facesConfig == null) {
            return null;
        }
        Application application = facesConfig.getApplication();
        if (application == null) {
            return null;
        }
        List list = application.getResourceBundles();
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i) instanceof ResourceBundle) {
                resourceBundle = (ResourceBundle)list.get(i);
                // The base name must match exactly and is case sensitive.
                if (resourceBundle.getBaseNameClass().equals(baseName)) {
                    return resourceBundle;
                }
            }
        }

        return null;
    }


    /**
     * Get the var attribute for the loadBundle tag / ResourceBundle node by
     * looking at the loadBundle tags of the page first and then at faces-config.xml.
     * @param model model
     * @param bundleId bundle id
     * @return var attribute for the loadBundle tag / ResourceBundle node
     */
    public static String getVarFromFacesConfigOrLoadBundle(AbstractModel model,
                                                           String bundleId) {
        // Loading bundles declared on the page take precedence over entries in faces-config.xml.
        String varValue = getVarFromLoadBundle(model, bundleId);
        if (varValue != null) {
            return varValue;
        }
        // This check must come after the page lookup and before the faces-config lookup, because
        // getVarFromFacesConfig throws IllegalArgumentException on a null id.
        if (bundleId == null) {
            return null;
        }

        // The faces-config lookup happens only when the context supports resource bundles in faces
        // config. Otherwise the result stays null.
        if (FacesUtils.supportsResourceBundleInFacesconfig(model.getContext())) {
            varValue =
                    ResourceBundleUtils.getVarFromFacesConfig(((JDevXmlContext)model.getContext()).createContext(),
                                                              bundleId);
        }
        return varValue;
    }


    /**
     * Get the var attribute for the faces-config.xml resourcebundle
     * base-name-class=bundleId
     * @param context
     * @param bundleId bundle id
     * @throws IllegalArgumentException if bundleId is null
     * @return var attribute for the loadBundle tag
     */
    public static String getVarFromFacesConfig(Context context, String bundleId) {
        if (bundleId == null) {
            throw new IllegalArgumentException("bundleId must be non-null");
        }
        FacesConfig facesConfig = FacesConfigManager.findFacesConfig(context);
        if (facesConfig == null) {
            return null;
        }
        Application application = facesConfig.getApplication();
        if (application == null) {
            return null;
        }
        List list = application.getResourceBundles();
        ResourceBundle resourceBundle = null;
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i) instanceof ResourceBundle) {
                resourceBundle = (ResourceBundle)list.get(i);
                if (resourceBundle.getBaseNameClass().equals(bundleId)) {
                    return resourceBundle.getVarName();
                }
            }
        }

        return null;
    }

    /**
     * Get the base name of the resource bundle associated with the jsp file of
     * the pagelet. Returns null if no resource bundle is found
     * @param model The model on which the translation is being done
     * @return String for base name of resource bundle associated with the pagelet
     */
    public static String getBundleBaseName(AbstractModel model) {

        JDevXmlContext context = (JDevXmlContext)model.getContext();
        Project project = context.getProject();
        String bundleId = context.getIdeDocument().getBundleId();
        //used to get Bundle id 
        ResourceBundleManagerDT rbMgr  =
            (ResourceBundleManagerDT)(Object)ResourceBundleManager.getResourceBundleManager();
        ResourceBundleWrapper bundleWrapper = rbMgr.getBundle(project, bundleId, false);

        // Every wrapper obtained from getBundle is released in finally, including when a non-null
        // wrapper is returned.
        try {
            if (bundleWrapper == null) {
                return null;
            }

            return bundleWrapper.getBundleId();
        } finally {
            if (bundleWrapper != null) {
                rbMgr.releaseBundle(bundleWrapper);
            }
        }
    }


    /**
     * Set the ResourceBundle callback for the Model's underlying jsf document.
     * @param model The model on which the translation is being done
     * @param callback The callback passed to the resource bundle manager for the document's bundle
     */
    public static void setResourceBundleCallback(AbstractModel model,
                                                 ResourceBundleCallback callback) {

        JDevXmlContext context = (JDevXmlContext)model.getContext();
        Project project = context.getProject();
        String bundleId = context.getIdeDocument().getBundleId();

        ResourceBundleManagerDT rbMgr =
            (ResourceBundleManagerDT)(Object)ResourceBundleManager.getResourceBundleManager();
        // The wrapper returned here is not kept or released by this method. The call is made only
        // to register the callback for the document's bundle.
        rbMgr.getBundle(project, bundleId, false, callback);
    }

    /**
     * Return the name of a bundle associated with the given model.
     * Name search is done in the following order:
     * - Check for the bundle referenced by the document
     * - If bundle creation files policy is configured to generate bundle per project then
     * - check for default bundle on the project.
     * @param model The model on which the translation is being done
     * @return bundleName The name of a bundle associated with the model o null o.w.
     */
    public static String findBundleId(AbstractModel model) {
        //used to get Bundle id
        ResourceBundleManagerDT rbMgrDT =
            (ResourceBundleManagerDT)(Object)ResourceBundleManager.getResourceBundleManager();

        JDevXmlContext context = (JDevXmlContext)model.getContext();
        Project project = context.getProject();
        String bundleId = context.getIdeDocument().getBundleId();

        ResourceBundleWrapper bundleWrapper = rbMgrDT.getBundle(project, bundleId, false);

        // The bundle referenced by the document is looked up first. The project default bundle is
        // looked up only when that lookup finds nothing.
        if (bundleWrapper == null) {
            //If there is no already instance to translatable bundle in wrapper
            //check whether file creation policy is to generate one single bundle per project
            int bundleCreationPolicy =
                oracle.ide.resourcebundle.ResourceBundleUtils.getBundleCreationPolicy(project);

            // Only under policy value 0 is the project default bundle looked up, by passing a null
            // bundle id.
            if (bundleCreationPolicy == 0) {
                //We need to check if there is an instance to default bundle for that one
                //(created for the first time)
                bundleWrapper = rbMgrDT.getBundle(project, null, false);
            }
        }

        // Either wrapper that was obtained is released in finally, whichever lookup produced it.
        try {
            if (bundleWrapper == null) {
                return null;
            }

            return bundleWrapper.getBundleId();
        } finally {
            if (bundleWrapper != null) {
                rbMgrDT.releaseBundle(bundleWrapper);
            }
        }
    }

    /**
     * Gets the var attribute of the Load Bundle Node
     * @param model The model on which the translation is being done
     * @param bundleId of the bundle
     * @return String for var attribute of the JSF Load Bundle Node
     */
    private static String getVarFromLoadBundle(AbstractModel model, String bundleId) {
        Project project = ((JDevXmlContext)model.getContext()).getProject();
        JspLibrary jsfCoreLibrary = JSPTagUtils.getJspLibrary("JSF Core", project);
        Iterator nIt =
            WebDocumentUtil.findNodes(model, "loadBundle", jsfCoreLibrary.getURI());
        Node loadBundleNode = null;
        Node loadBundleNodeAtt = null;
        String varValue = null;

        while (nIt.hasNext()) {
            loadBundleNode = (Node)nIt.next();
            if (loadBundleNode.getAttributes() == null) {
                continue;
            }
            //@BASENAME attribute
            loadBundleNodeAtt = loadBundleNode.getAttributes().getNamedItem("basename");
            // The basename must equal bundleId exactly. A null bundleId never matches, so the
            // result is null.
            if (loadBundleNodeAtt == null || !(loadBundleNodeAtt.getNodeValue().equals(bundleId))) {
                continue;
            }
            loadBundleNodeAtt = loadBundleNode.getAttributes().getNamedItem("var");
            // The first matching tag that has a var wins. A matching tag with no var is skipped
            // and the search goes on.
            if (loadBundleNodeAtt != null) {
                varValue = loadBundleNodeAtt.getNodeValue();
                break;
            }
        }
        return varValue;
    }


    /**
     * Gets the "var" attribute from the c:set tag whose value refers to the given bundle.
     * @model model
     * @bundleId Bundle Id of the fragment
     * @return var attribute of c:set tag with Bundle value
     */
    public static String getVarFromSet(AbstractModel model, String bundleId) {
        // The comparison below is an exact string match against this form. The same value written
        // with different spacing or quotes is not recognised.
        String adfEntryWithBundle = "#{adfBundle['" + bundleId + "']}";
        Project project = ((JDevXmlContext)model.getContext()).getProject();
        Iterator nIt = null;
        // JSP pages resolve the JSTL Core URI from the project library. Facelet pages use the
        // fixed JSTL core namespace instead.
        if (!(isFaceletPage(model))) {
            JspLibrary jstlLibrary = JSPTagUtils.getJspLibrary("JSTL Core", project);
            nIt = WebDocumentUtil.findNodes(model, "set", jstlLibrary.getURI());
        } else {
            nIt =
                    WebDocumentUtil.findNodes(model, "set", "http://java.sun.com/jstl/core");
        }


        Node setNode = null;
        Node setNodeAtt = null;
        String varValue = null;

        while (nIt.hasNext()) {
            setNode = (Node)nIt.next();
            if (setNode.getAttributes() == null) {
                continue;
            }
            //Gets the value attribute
            setNodeAtt = setNode.getAttributes().getNamedItem("value");
            if (setNodeAtt == null ||
                !(setNodeAtt.getNodeValue().equals(adfEntryWithBundle))) {
                continue;
            }
            setNodeAtt = setNode.getAttributes().getNamedItem("var");
            if (setNodeAtt != null) {
                varValue = setNodeAtt.getNodeValue();
                break;
            }
        }
        return varValue;
    }

    /**
     * Returns the loadBundle tag node.
     * @model model
     * @return Node with loadBundleNode
     */

    public static Node getLoadBundleNode(AbstractModel model) {
        Project project = ((JDevXmlContext)model.getContext()).getProject();
        JspLibrary jsfCoreLibrary = JSPTagUtils.getJspLibrary("JSF Core", project);
        // Gets the loadBundle tag nodes from the JSF Document
        Iterator nIt =
            WebDocumentUtil.findNodes(model, "loadBundle", jsfCoreLibrary.getURI());

        // Only the first loadBundle tag is returned, whatever its basename.
        if (!(nIt.hasNext())) {
            return null;
        }
        return (Node)nIt.next();
    }


    /**
     * Returns the set tag node.
     * @model model
     * @return the first set tag node
     */

    public static Node getSetNode(AbstractModel model) {
        Project project = ((JDevXmlContext)model.getContext()).getProject();
        JspLibrary jstlLibrary = JSPTagUtils.getJspLibrary("JSTL Core", project);
        // Gets the set tag nodes from the JSF Document
        Iterator nIt = WebDocumentUtil.findNodes(model, "set", jstlLibrary.getURI());

        if (!(nIt.hasNext())) {
            return null;
        }
        return (Node)nIt.next();
    }

    /**
     * Returns true if the node that is passed is part of a translatable text.
     * i.e if it is an attribute marked as translatable in metadata, or if it
     * has an attribute marked as translatable in metadata, then it is a translatable text.
     * @param xmlContext xml context
     * @param node node
     * @return true if the node that is passed is part of a translatable text, otherwise false
     */
    public static boolean isTranslatable(XmlContext xmlContext, Node node) {
        if (node == null) {
            return false;
        }

        if (!(xmlContext instanceof JDevXmlContext)) {
            return false;
        }
        AbstractModel model = xmlContext.getModel();
        if (!(model.getXmlMetadataResolver() instanceof WebAppMetadataResolver)) {
            return false;
        }

        WebAppMetadataResolver webAppMetadataResolver =
            (WebAppMetadataResolver)model.getXmlMetadataResolver();
        // Without an active view the node is never reported as translatable.
        XmlView xmlView = model.getXmlMetadataResolver().getContext().getActiveView();
        if (xmlView == null) {
            return false;
        }

        boolean isFacesPage = FacesUtils.isFacesPage(webAppMetadataResolver, model);


        if (!isFacesPage) {
            return false;
        }
        
        // Even on a faces page, a node counts as translatable only when an elExpression grammar
        // component exists, so a bundle EL value can be written into it.
        if (!isELSupported(model)) {
            return false;
        }
        
        // An attribute node is tested directly. Any other node counts as translatable if at least
        // one of its attributes is translatable.
        if (node.getNodeType() == Node.ATTRIBUTE_NODE) {
            if (isTranslatableAttributeNodeNoChecks(webAppMetadataResolver, node)) {
                return true;
            }
        } else {
            /*
             * Case of a Component or HtmlAttribute
             */
            if (!node.hasAttributes()) {
                return false;
            }

            NamedNodeMap nNodeMap = node.getAttributes();
            for (int i = 0; i < nNodeMap.getLength(); i++) {
                Node attrNode = nNodeMap.item(i);
                if (isTranslatableAttributeNodeNoChecks(webAppMetadataResolver, attrNode)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Returns true if the attribute node is translatable attribute of a
     * metadata marked node
     * @param webAppMetadataResolver metadata resolver
     * @param attrNode attribute node
     * @return true if the attribute node is translatable attribute of a
     * metadata marked node
     */
    public static boolean isTranslatableAttributeNodeNoChecks(WebAppMetadataResolver webAppMetadataResolver,
                                                              Node attrNode) {
        if (webAppMetadataResolver.isTranslatable(attrNode)) {
            return true;
        }

        return false;
    }

    /**
     * Returns true if the attribute node is translatable attribute of the
     * metadata marked node
     * @param metadataResolver metadata resolver
     * @param xmlKey XML key
     * @return true if the attribute node is translatable attribute of the
     * metadata marked node
     */
    public static boolean isTranslatableAttributeNodeNoChecks(XmlMetadataResolver metadataResolver,
                                                              XmlKey xmlKey) {
        if (metadataResolver.isTranslatable(xmlKey)) {
            return true;
        }

        return false;
    }

    /**
     * Returns true if the attribute node is translatable attribute of the node
     * that is passed is part of a translatable text
     * @param xmlContext xml context
     * @param attrNode attribute node
     * @param xmlKey XML key
     * @return true if the attribute node is translatable attribute of the node
     * that is passed is part of a translatable text
     */
    public static boolean isTranslatableAttributeNode(XmlContext xmlContext,
                                                      Node attrNode,
                                                      XmlKey xmlKey) {
        if (attrNode == null) {
            return false;
        }
        if (!(xmlContext instanceof JDevXmlContext)) {
            return false;
        }
        AbstractModel model = xmlContext.getModel();
        if (!(model.getXmlMetadataResolver() instanceof WebAppMetadataResolver)) {
            return false;
        }
        WebAppMetadataResolver webAppMetadataResolver =
            (WebAppMetadataResolver)model.getXmlMetadataResolver();

        boolean isFacesPage = FacesUtils.isFacesPage(webAppMetadataResolver, model);

        if (!isFacesPage) {
            return false;
        }
        if (isTranslatableAttributeNodeNoChecks(webAppMetadataResolver, attrNode)) {
            return true;
        }

        return false;
    }


    /**
     * Get the value for the given key in the resource bundle with the bundleId passed.
     * @param model model of the document.
     * @param bundleId bundle id
     * @param key the key for the String
     *@throws MissingResourceException if no value for key or key can't be found
     */
    public static String getValueFromKey(AbstractModel model, String bundleId,
                                         String key) throws MissingResourceException {

        Project project = ((JDevXmlContext)model.getContext()).getProject();

        ResourceBundleManagerDT rbMgr =
            (ResourceBundleManagerDT)(Object)ResourceBundleManager.getResourceBundleManager();
        ResourceBundleWrapper bundle = rbMgr.getBundle(project, bundleId, false);


        String value = null;
        try {
            if (bundle == null) {
                // An absent bundle is reported the same way as a missing key. The bundle is still
                // released in finally, and only when one was obtained.
                throw new MissingResourceException("Missing resource", null, key);
            }

            value = bundle.getString(key);
        } finally {
            if (bundle != null) {
                rbMgr.releaseBundle(bundle);
            }
        }
        return value;
    }


    /**
     * Checks if the expression string has an EL expresssion
     * #{bundle['key']}
     * eg.
     * #{bundle.textfromFieldLabel1}
     * @param expression expression
     * @return if the expression string has an EL expresssion then returns true, otherwise false
     */
    public static boolean isBundleELType(String expression) {
        // A match needs '#' or '$' before the first '{', and a '}' after that '{'. A missing '#'
        // or '$' has index -1 and so does not fail the ordering test on its own. Example:
        // "#{b['k']}" has '#' at 0, '{' at 1 and '}' at 8, so it returns true. "{x}#" returns
        // false.
        if ((expression.indexOf('#') == -1 && expression.indexOf('$') == -1) ||
            (expression.indexOf('{') == -1) ||
            (expression.indexOf('}') == -1) ||
            (expression.indexOf('#') >= expression.indexOf('{') &&
            expression.indexOf('$') >= expression.indexOf('{')) ||
            (expression.indexOf('{') >= expression.indexOf('}'))) {
            return false;
        }
        return true;
    }


    /**
     * Checks if the expression string has an EL expresssion
     * #{bundle.key/text}
     * eg.
     * #{bundle.textfromFieldLabel1}
     * @param expression expression
     * @return if the expression string has an EL expresssion then returns true, otherwise false
     */
    public static boolean isBundleELType1(String expression) {
        // Dot form: '{', '.', '}' in that order, with at least one character between '{' and '.'
        // and between '.' and '}', and no '[' anywhere. Example: "#{b.k}" has '{' at 1, '.' at 3
        // and '}' at 5, so it is true. "#{.k}" and "#{b.}" are false.
        if ((expression.indexOf('#') == -1 && expression.indexOf('$') == -1) ||
            (expression.indexOf('{') == -1) ||
            (expression.indexOf('.') == -1) ||
            (expression.indexOf('}') == -1) ||
            (expression.indexOf('#') >= expression.indexOf('{') &&
            expression.indexOf('$') >= expression.indexOf('{')) ||
            (expression.indexOf('{') >= expression.indexOf('.')) ||
            (expression.indexOf('.') >= expression.indexOf('}')) ||
            (expression.indexOf('.') - expression.indexOf('{') <= 1) ||
            (expression.indexOf('}') - expression.indexOf('.') <= 1) ||
            expression.indexOf('[') != -1) {
            return false;
        }
        return true;
    }


    /**
     * Checks if the expression string has an EL expresssion
     * #{bundle['key.text']}
     * eg.
     * #{bundle['text.keyViewPool']}
     * @param expression expression
     * @return if the expression string has an EL expresssion then returns true, otherwise false
     */
    public static boolean isBundleELType2(String expression) {
        // Bracket form with a dotted key, and only '#' is accepted. The order must be '#', '{',
        // '[', first quote, first '.', last quote, ']', '}'. The key must have a character on each
        // side of its first dot. Example: "#{b['k.t']}" has positions 0, 1, 3, 4, 6, 8, 9, 10, so
        // it is true. A key without a dot, such as "#{b['k']}", is false, and so is a var with a
        // dot like "#{a.b['x.y']}".
        if ((expression.indexOf('#') == -1) || (expression.indexOf('{') == -1) ||
            (expression.indexOf('[') == -1) || (expression.indexOf('.') == -1) ||
            (expression.indexOf(']') == -1) || (expression.indexOf('}') == -1) ||
            (expression.indexOf('#') >= expression.indexOf('{')) ||
            (expression.indexOf('{') >= expression.indexOf('[')) ||
            (expression.indexOf('[') >= expression.indexOf("'")) ||
            (expression.indexOf("'") >= expression.indexOf('.')) ||
            (expression.indexOf('.') >= expression.lastIndexOf("'")) ||
            (expression.lastIndexOf("'") >= expression.indexOf(']')) ||
            (expression.indexOf(']') >= expression.indexOf('}')) ||
            (expression.indexOf('.') - expression.indexOf("'") <= 1) ||
            (expression.lastIndexOf("'") - expression.indexOf('.') <= 1)) {
            return false;
        }
        return true;
    }
    /**
     * Insert loadBundle tag in JSF document through the model's doc
     * This method does not check whether the tag already exists. Assumed that every validation was done before invoking
     * this method
     * @param model model of the document
     * @param bundleId bundle id
     */
    public static String insertLoadBundleTag(AbstractModel model,
                                             String bundleId) throws XmlCommitException {

        String varValue = null;
        Project project = ((JDevXmlContext)model.getContext()).getProject();
        Iterator nIt = WebDocumentUtil.findTagLibDirectives(model);
        Node lastNode = null;
        // Only the last taglib directive is kept, so the new tag goes after all of them.
        while (nIt.hasNext()) {
            lastNode = (Node)nIt.next();
        }

        JspLibrary jsfCoreLibrary = JSPTagUtils.getJspLibrary("JSF Core", project);
        Element element =
            model.getDocument().createElementNS(jsfCoreLibrary.getURI(), "loadBundle");
        element.setAttributeNS(null, "basename", bundleId);

        //Get default var
        varValue = getNewVarNameForFacesPage(model);
        element.setAttributeNS(null, "var", varValue);

        if (lastNode != null) {
            DomPosition cursor = DomPositionFactory.after(lastNode);
            model.insertNode(element, cursor, false);
        } else {
            // With no taglib directive, the tag becomes the first child of the document element.
            DomPosition cursor =
                DomPositionFactory.beforeFirstChildOrInside(model.getDocument().getDocumentElement());
            model.insertNode(element, cursor, false);
        }

        return varValue;
    }


    /**
     * Inserts the format taglib tag 
     * `<fmt:setBundle basename = '<BaseName>'\>`
     * after the last taglib directive, or as first child of the jsp:root tag
     * if there is no taglib directive
     * @param model model
     * @param bundleId bundle id
     */

    public static void insertSetBundleTag(AbstractModel model,
                                          String bundleId) throws XmlCommitException {
        Project project = ((JDevXmlContext)model.getContext()).getProject();
        String uri = setLibrary("JSTL Format", project);
        Iterator nIt = WebDocumentUtil.findTagLibDirectives(model);
        Node lastNode = null;

        while (nIt.hasNext()) {
            lastNode = (Node)nIt.next();
        }

        Element element = model.getDocument().createElementNS(uri, "setBundle");
        element.setAttributeNS(null, "basename", bundleId);

        if (lastNode != null) {
            DomPosition cursor = DomPositionFactory.after(lastNode);
            model.insertNode(element, cursor, false);
        } else {
            /* No taglib directive exists in the page */
            String jspNS =
                WebDocumentUtil.findJspNamespace(model, WebDocumentUtil.getDefaultJspNamespace(model.getContext()));
            // With no taglib directive, the tag is inserted only into a JSP document, as the first
            // child of its last jsp:root. Otherwise nothing is inserted and no error is raised.
            if (jspNS.equals("http://java.sun.com/JSP/Page")) {
                /* check whether it is valid JSP document with <jsp:root> tag */
                nIt = WebDocumentUtil.findNodes(model, "root", jspNS);
                while (nIt.hasNext()) {
                    lastNode = (Node)nIt.next();
                }
                if (lastNode != null) {
                    DomPosition cursor = DomPositionFactory.beforeFirstChildOrInside(lastNode);
                    model.insertNode(element, cursor, false);
                }
            }
        }
    }

    private static String setLibrary(String libraryName, Project project) {
        JspLibrary comparibleJstlLibrary = JSPTagUtils.getJspLibrary(libraryName, project);
        String uri = comparibleJstlLibrary.getURI();
        // If the library is not yet registered in the project, it is added and looked up again.
        // The library is marked to run in the editor. The plain URI is returned if it still cannot
        // be found.
        JspLibrary jstlLibrary = JspLibraryUtils.getTagLibrary(uri, project);
        if (jstlLibrary == null) {
            jstlLibrary = JSPTagUtils.getJspLibraryByURI(uri, project);
            JSPTagUtils.updateProjectWithTagLibrary(jstlLibrary, project);
            jstlLibrary = JspLibraryUtils.getTagLibrary(uri, project);
        }
        if (jstlLibrary != null) {
            jstlLibrary.setRunInEditor(true);
            return jstlLibrary.getURI();
        }
        return uri;
    }

    /**
     * Inserts the core taglib tag 
     * `<c:set var="<var>" value="#{adfBundle['<BundleId>']}"\>`
     * after the last taglib directive, or at the top of the document
     * @param model model
     * @param bundleId bundle id
     * @return varValue returns var value of the newly created c:set tag
     */
    public static String insertSetTag(AbstractModel model,
                                      String bundleId) throws XmlCommitException {
        String varValue = null;
        Project project = ((JDevXmlContext)model.getContext()).getProject();

        Node lastNode = null;
        Element element = null;
        // Facelet pages take no taglib-directive anchor, so lastNode stays null and the tag goes
        // first inside the document element.
        if (!(isFaceletPage(model))) {
            Iterator nIt = WebDocumentUtil.findTagLibDirectives(model);
            while (nIt.hasNext()) {
                lastNode = (Node)nIt.next();
            }
            String uri = setLibrary("JSTL Core", project);
            element = model.getDocument().createElementNS(uri, "set");
        } else {
            element =
                    model.getDocument().createElementNS("http://java.sun.com/jstl/core", "set");


        }

        //Get default var
        varValue = getNewVarNameForFacesPageXliff(model);
        element.setAttributeNS(null, "var", varValue);

        // This must stay in the same form that getVarFromSet compares against, or an inserted tag
        // would not be found again and a duplicate would be added.
        element.setAttributeNS(null, "value", "#{adfBundle['" + bundleId + "']}");

        if (lastNode != null) {
            DomPosition cursor = DomPositionFactory.after(lastNode);
            model.insertNode(element, cursor, false);
        } else {
            DomPosition cursor =
                DomPositionFactory.beforeFirstChildOrInside(model.getDocument().getDocumentElement());
            model.insertNode(element, cursor, false);
        }

        return varValue;
    }


    /**
     * @param model model
     * @return true if it is a partial edit translation, otherwise false
     */
    public static final boolean isPartialEditTranslation(AbstractModel model) {
        boolean value =
            ((Boolean)model.getContext().getTransientPreferenceValue(XmlPreferences.TRANSLATABLE_INLINE_EDITING_DISABLED));
        return value;
    }


    /**
     * @param model model
     * @return true if the inline editing is enabled (w.r.t resource bundle), otherwise false
     */
    public static final boolean isInLineEditingEnabled(AbstractModel model) {
        Project project = ((JDevXmlContext)model.getContext()).getProject();
        // Inline editing needs both: the translatable inline-editing-disabled preference off and
        // automatic synchronisation on for the project.
        return (!isPartialEditTranslation(model) &&
                oracle.ide.resourcebundle.ResourceBundleUtils.isAutomaticallySynchronized(project));
    }


    /**
     * Returns true if the contextual action for allowing user to replace hard
     * coded strings of translatable attributes by resource bundle entries is
     * enabled
     * @return true if the contextual action for allowing user to replace hard
     * coded strings of translatable attributes by resource bundle entries is
     * enabled
     */
    public static final boolean isContextualActionResourceBundleVEEnabled() {
        // Always enabled
        return true;
    }

    /**
     * Returns true if the contextual action for allowing user to replace hard
     * coded strings of translatable attributes by resource bundle entries is
     * enabled
     * @return true if the contextual action for allowing user to replace hard
     * coded strings of translatable attributes by resource bundle entries is
     * enabled
     */
    public static final boolean isContextualActionResourceBundlePIEnabled() {
        // Always enabled
        return true;
    }


    /**
     * Returns true if the attribute node of the node that is passed could perform
     * inline editing if necessary resource bundles are present, else
     * returns false.
     * @param model Model on which translation has to done
     * @param attrNode attrNode
     * @see #canStartInlineEditingResourceBundle(AbstractModel, Node)
     * @return true, if the node that is passed could perform inline editing, else false
     */
    public static final boolean canStartInlineEditingAttrNodeResourceBundle(AbstractModel model,
                                                                            Attr attrNode) {

        if (!isInLineEditingEnabled(model)) {
            return false;
        }

        // If it is not editable no need to check anything else
        if (!model.getXmlMetadataResolver().isValueModifable(attrNode)) {
            return false;
        }

        // It is translatable -- no need to check if a resource bundle is defined or not
        return isTranslatable(model.getContext(), attrNode);
    }

    /**
     * Returns true if the node that is passed could perform inline editing if
     * necessary resource bundles are defined, else returns false.
     * <p/>
     * Inline editing has to be enabled, the node has to be modifiable and the document
     * model has to have an active view. On a faces page the node has to be an
     * elExpression whose text starts with the var of the document's bundle; on other
     * pages there has to be a setBundle tag and the node has to be a message tag
     * with a key attribute.
     * @param model model that represents the JSP or Fragment document where  translation has to be done.
     * @param selectedNode The node that was selected for inline editing (for checks)
     * @return true if the node that is passed could perform inline editing using resource
     * bundle EL expression on a typed value
     */
    public static final boolean canStartInlineEditingResourceBundle(AbstractModel model,
                                                                    Node selectedNode) {
        Project project = ((JDevXmlContext)model.getContext()).getProject();

        if (!isInLineEditingEnabled(model)) {
            return false;
        }
        
        if (!(model.getXmlMetadataResolver() instanceof WebAppMetadataResolver)) {
            return false;
        }

        WebAppMetadataResolver webAppMetadataResolver =
            (WebAppMetadataResolver)model.getXmlMetadataResolver();
        // If it is not editable no need to check anything else
        if (!webAppMetadataResolver.isValueModifable(selectedNode)) {
            return false;
        }
        XmlView xmlView = model.getXmlMetadataResolver().getContext().getActiveView();
        if (xmlView == null) {
            return false;
        }

        boolean isFacesPage = FacesUtils.isFacesPage(webAppMetadataResolver, model);
        // Every return inside the try, including the null check below, releases the read lock in
        // finally.
        model.acquireReadLock();
        try {

            if (selectedNode == null) {
                return false;
            }

            if (isFacesPage) {
                String nameSpace = null;
                // The expected elExpression namespace is the page's JSP namespace for JSP, or the
                // facelets core syntax for facelets.
                if (!(isFaceletPage(model))) {
                    String defaultNS = "http://java.sun.com/JSP/Page";
                    nameSpace = WebDocumentUtil.findJspNamespace(model, defaultNS);
                } else {
                    nameSpace = NamespaceManager.getInstance().getFaceletsCoreSyntax();

                }

                boolean xliffRB = isXliffResourceBundleUsed(model);
                if (xliffRB) {
                    String varValue = getVarFromSet(model, getBundleBaseName(model));
                    if (varValue == null) {
                        return false;
                    }
                    // The trailing dot means only the dot form of EL counts. A bracket form such
                    // as "var['k']" never passes the prefix test.
                    String bundlePrefix = varValue + ".";

                    if ((selectedNode.getNamespaceURI() != null) &&
                        (selectedNode.getLocalName() != null)) {
                        if ((selectedNode.getNamespaceURI().equals(nameSpace)) &&
                            selectedNode.getLocalName().equals("elExpression")) {

                            Node childdNode = selectedNode.getFirstChild();
                            if (childdNode == null) {
                                return false;
                            }

                            if (!(childdNode.getNodeValue().startsWith(bundlePrefix))) {
                                return false;
                            }
                            return true;
                        } else {
                            return false;
                        }
                    } else {
                        return false;
                    }
                } else {

                    String varValue =
                        getVarFromFacesConfigOrLoadBundle(model, getBundleBaseName(model));
                    if (varValue == null) {
                        return false;
                    }

                    String bundlePrefix = varValue + ".";

                    if ((selectedNode.getNamespaceURI() != null) &&
                        (selectedNode.getLocalName() != null)) {
                        if ((selectedNode.getNamespaceURI().equals(nameSpace)) &&
                            selectedNode.getLocalName().equals("elExpression")) {

                            Node childdNode = selectedNode.getFirstChild();
                            if (childdNode == null) {
                                return false;
                            }

                            if (!(childdNode.getNodeValue().startsWith(bundlePrefix))) {
                                return false;
                            }
                            return true;
                        } else {
                            return false;
                        }
                    } else {
                        return false;
                    }
                }
            }  else {
                    JspLibrary jstlLibrary = JSPTagUtils.getJspLibrary("JSTL Format", project);
                    Iterator nIt =
                        WebDocumentUtil.findNodes(model, "setBundle", jstlLibrary.getURI());
                    // Outside faces pages, the page needs a setBundle tag and the selected node
                    // must be a fmt message tag with a key attribute.
                    if (!(nIt.hasNext())) { //do not continue if there is no setBundle node
                        return false;
                    }
                    if ((selectedNode.getNamespaceURI() == null) ||
                        !(selectedNode.getNamespaceURI().equals(jstlLibrary.getURI())) ||
                        !(selectedNode.getLocalName().equals("message")) || !(selectedNode.hasAttributes())) { //do not continue if there is no attribute
                        return false;
                    }

                    NamedNodeMap nNodeMap = selectedNode.getAttributes();
                    Node node = nNodeMap.getNamedItem("key");
                    if (node != null) {
                        return true;
                    }
                    return false;
                }
        } finally {
            model.releaseReadLock();
        }
    }

    /**
     * Method to check if ADF XLIFF framework is being supported
     * @param model model
     * @return true if ADF XLIFF framework is being supported, otherwise false
     */
    public static final boolean isXliffResourceBundleUsed(AbstractModel model) {
        // The XLIFF form is never used below JSF 1.2, whatever the manager setting.
        if (!(FacesUtils.isJSF12OrLater(model.getContext()))) {
            return false;
        }
        ResourceBundleManagerDT rbMgr  =
            (ResourceBundleManagerDT)(Object)ResourceBundleManager.getResourceBundleManager();
        return (rbMgr.generateELStyleAccess());
    }

    /**
     * Method to check if the document is a Facelet document
     * @param model model
     * @return true if it is a facelet page, otherwise false
     */
    public static boolean isFaceletPage(AbstractModel model) {
        Context ideContext = ((JDevXmlContext)model.getContext()).createContext();
        boolean isFaceletPage =
            XMLSourceNodeDelegateIdentifierUtils.isNode(ideContext.getNode(), ideContext,
                                                        "FACELET");
        return isFaceletPage;
    }


    /**
     * Checks if EL expression is supported based on the tolibs of the document opened.
     * @param model model
     * @return true if the model has "elExpression" grammar component, otherwise false
     */
    public static boolean isELSupported(AbstractModel model) {
        
        String defaultNS = "http://java.sun.com/JSP/Page";
        String jspNamespace = WebDocumentUtil.findJspNamespace(model, defaultNS);
        XmlKey elExpressionKey =
            ImmutableXmlKey.createElementKey(jspNamespace,
                                             "elExpression");
        // The JSP namespace grammar is tried first. The facelets core namespace is tried only for
        // facelet pages.
        if (model.getBaseModel().getGrammarComponent(elExpressionKey) != null) {
            return true;
        }
        // Facelet page
        if (isFaceletPage(model)) {
            String faceletNamespace =
                NamespaceManager.getInstance().getFaceletsCoreSyntax();
            XmlKey faceletElExpressionKey =
                ImmutableXmlKey.createElementKey(faceletNamespace,
                                                 "elExpression");
            if (model.getBaseModel().getGrammarComponent(faceletElExpressionKey) != null) {
                return true;
            }
        }
        return false;        
    }
    
    /**
     * Used for checking whether a resource bundle is avaliable, and if it does, reuse it.
     * If there is no resource bundle availabe then it will insert a new one.
     *
     * @param isXliffRB signals whether the document will use the ADF XLIFF framework
     * @param model validation model
     * @param bundleId bundle id
     * @throws XmlCommitException
     * @return var value being used
     */
    public static String checkAddBundleEntryJSFComp(boolean isXliffRB, AbstractModel model,
                                                    String bundleId) throws XmlCommitException {
        // XLIFF documents get a c:set tag. Others get an entry in faces-config.xml or a loadBundle
        // tag.
        if (isXliffRB) {
            return checkAddBundleEntryJSFXliff(model, bundleId);
        } else {
            return checkAddBundleEntryJSF(model, bundleId);
        }
    }


    /**
     * Used for checking whether a resource bundle is available, and if it does, reuse it.
     * If there is no resource bundle available then it will insert a new one.
     * It supports resource bundle in faces config
     *
     * @param model validation model
     * @param bundleId bundle id
     * @throws XmlCommitException
     * @return var value being used
     */
    public static String checkAddBundleEntryJSF(AbstractModel model,
                                                String bundleId) throws XmlCommitException {

        String varValue = getVarFromFacesConfigOrLoadBundle(model, bundleId);

        if (varValue == null) {
            boolean entryAdded = false;
            //If Faces config supports Resource bundle then insert resource bundle node in faces config
            //If it could not be added to faces config then insert loadBundle node in jsp.
            if (FacesUtils.supportsResourceBundleInFacesconfig(model.getContext())) {
                Context ideContext = ((JDevXmlContext)model.getContext()).createContext();
                // A false result covers both a failed insert and a rolled-back transaction. The
                // loadBundle fallback below handles both.
                entryAdded = insertResourceBundleInFacesConfig(ideContext, bundleId);
            }
            if (!entryAdded) {
                varValue = insertLoadBundleTag(model, bundleId);
            }

            // The var is looked up again rather than kept from the insert, so faces-config entries
            // are read back the same way as page tags. It can still be null if the new entry is
            // not yet visible.
            varValue = getVarFromFacesConfigOrLoadBundle(model, bundleId);
        }
        return varValue;
    }

    
    /**
     * Used for checking whether a resource bundle is avaliable, and if it does,
     * reuse it.
     * If there is no resource bundle availabe then it will insert a new one.
     * @param model validation model
     * @param bundleId bundle id
     * @throws XmlCommitException
     * @return var value being used
     */
    public static String checkAddBundleEntryJSFXliff(AbstractModel model,
                                                     String bundleId) throws XmlCommitException {

        String varValue = getVarFromSet(model, bundleId);

        if (varValue == null) {
            varValue = insertSetTag(model, bundleId);
        }
        return varValue;
    }


    /**
     * Used for extracting value of the key in EL expression
     *
     * @param nodeValue node value
     * @return extracted value of the key in EL expression
     */
    public static String extractValue(String nodeValue) {
        String extractValue = null;
        if (ResourceBundleUtils.isBundleELType1(nodeValue)) {
            // Dot form: the key runs from after the first '.' to the first '}', so "#{b.k}" gives
            // "k". Bracket form: the key is what lies between the first and last quote, so
            // "#{b['k.t']}" gives "k.t". Anything else gives null.
            extractValue =
                    nodeValue.substring(nodeValue.indexOf(".") + 1,
                                        nodeValue.indexOf("}"));
        } else if (ResourceBundleUtils.isBundleELType2(nodeValue)) {
            extractValue =
                    nodeValue.substring(nodeValue.indexOf("'") + 1,
                                        nodeValue.lastIndexOf("'"));
        } 
        return extractValue;
    }
    
    /**
     * Used for extracting keys from JSF components
     *
     * @param rbWrapper Resource Bundle Wrapper
     * @param isXliffRB resource bundle is XLIFF base resource bundle
     * @param model model
     * @param el EL expression
     * @returns the keyStr extracted
     */
    public static String extractKeyFromJSFComponent(ResourceBundleWrapper rbWrapper,
                                                      boolean isXliffRB, AbstractModel model,
                                                      String el) {
        String varValue = null;
        String keyStr = null;

        if (isXliffRB) {
            varValue =
                    ResourceBundleUtils.getVarFromSet(model, rbWrapper.getBundleId());
        } else {
            varValue =
                    ResourceBundleUtils.getVarFromFacesConfigOrLoadBundle(model,
                                                                          rbWrapper.getBundleId());
        }

        if (varValue != null) {
            String bundlePrefix = null;
            // The dot form key is taken only when "var." appears. Example: var "b" and "#{b.k}"
            // give "k".
            if (ResourceBundleUtils.isBundleELType1(el)) {
                bundlePrefix = varValue + ".";
                if ((el.indexOf(bundlePrefix) != -1) &&
                    (el.indexOf("}") != -1)) {
                    int i = el.indexOf(bundlePrefix) + bundlePrefix.length();
                    int j = el.indexOf("}");
                    keyStr = el.substring(i, j);
                }
            } else if (ResourceBundleUtils.isBundleELType2(el)) {

                // The bracket form only checks that varValue appears somewhere in the expression.
                // The key is what lies between the first and last quote.
                if (el.contains(varValue)) {
                    int i = el.indexOf("'") + 1;
                    int j = el.lastIndexOf("'");
                    keyStr = el.substring(i, j);
                }
            }
        }
        return keyStr;
    }
    
    /**
     * Returns the active component of the editor that is displaying
     * <code>xmlContext</code>.
     * @param xmlContext XML context the edior is displaying
     * @return active component of the editor
     */
    public static Component getActiveComponent(JDevXmlContext xmlContext) {
        // The main window is the fallback when the active GUI is not a component-based one.
        Component activeComp = Ide.getMainWindow();
        XmlGui activeGui = xmlContext.getActiveGui();
        if (activeGui instanceof ComponentXmlGui) {
            activeComp = ((ComponentXmlGui)activeGui).getComponent();
        }
        return activeComp;
    }

    /*
     * Sets the EL version of the key which is entered/modified to
     * the respective attribute node. Keys containing a "." use the bracket syntax.
     * @param isXliffRB specify whether XLIFF bundle translation is possible or not.
     * @param attrNode attribute node which has to translated.
     * @param varValue value of the var attribute specified in either `loadBundle` or 'set'
     * @param key key in which the resource bundle entry will be added.
     */
    public static void setAttributeNodeValue(boolean isXliffRB, Node attrNode,
                                             String varValue, String key) {

        // Keys containing a dot are written in bracket form, because the dot form would split the
        // key. Both forms are read back by extractValue. Example: key "a.b" with var "v" gives
        // "#{v['a.b']}", and key "k" gives "#{v.k}".
        if (key.contains(".")) {
            attrNode.setNodeValue("#{" + varValue + "['" + key + "']}");
        } else {
            attrNode.setNodeValue("#{" + varValue + "." + key + "}");
        }
    }
    
}
