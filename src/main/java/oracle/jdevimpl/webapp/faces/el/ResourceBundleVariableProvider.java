/*
 * Supplies EL variable, key and reference information for the resource bundles declared in a
 * project's merged faces configuration. supportsContext decides whether the provider applies, and
 * both getVariables and getProperties assert it first. getVariables lists each bundle's var name.
 * getProperties turns a single var token into that bundle's keys, reading them through the IDE
 * bundle manager or else through java.util.ResourceBundle with the project's design-time class
 * loader, and can keep the result in a caller-supplied cache. getReference links a bare var token
 * back to its faces-config declaration and hands every other case to the superclass.
 */
package oracle.jdevimpl.webapp.faces.el;

import java.util.Collection;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.Set;

import oracle.bali.xml.model.XmlContext;
import oracle.bali.xml.model.dependency.Reference;
import oracle.ide.Context;
import oracle.ide.model.Project;
import oracle.ide.resourcebundle.ResourceBundleManagerDT;
import oracle.javatools.resourcebundle.ResourceBundleManager;
import oracle.javatools.resourcebundle.ResourceBundleWrapper;
import oracle.javatools.util.ModelUtil;
import oracle.jdeveloper.el.DefaultProperty;
import oracle.jdeveloper.el.ELType;
import oracle.jdeveloper.el.Property;
import oracle.jdeveloper.el.VariableProvider;
import oracle.jdeveloper.faces.model.application.Application;
import oracle.jdeveloper.faces.model.application.ResourceBundle;
import oracle.jdeveloper.jsp.libraries.JspLibrary;
import oracle.jdeveloper.webapp.XMLSourceNodeDelegateIdentifierUtils;
import oracle.jdeveloper.webapp.XMLSourceNodeDelegateIdentifiers;
import oracle.jdeveloper.webapp.faces.config.FacesConfigManager;
import oracle.jdevimpl.webapp.jsp.libraries.LocalJspLibraryManager;
import oracle.jdevimpl.webapp.jsp.taglibraries.jsf.JsfArb;
import oracle.jdevimpl.webapp.util.WebAppNodeObserver;
import oracle.jdevimpl.webapp.util.WebAppUtils;

import org.w3c.dom.Node;

/**
 * VariableProvider implementation that provides expression information
 * about the Resource Bundles declared in a Faces Config file.
 */
public final class ResourceBundleVariableProvider extends VariableProvider {
    
    // Prefix for cache keys - for cache entries with resolved 
    // resource bundles.
    private static final String CACHE_KEY_PREFIX = "ResourceBundleVariableProvider#PropertySetCache:"; 
    
    // true if the context is a JSP or Facelet node in a project with a web app
    // version of at least 517 and a JSF core library of version 1.2 or later
    @Override
    public boolean supportsContext(Context context, Object location, ELType type) {
        // Stays false unless every nested check passes, so any failed check falls straight through
        // to the final return.
        boolean result = false;
        if ( XMLSourceNodeDelegateIdentifierUtils.isNode(context.getNode(), 
                                                         context, 
                                                         XMLSourceNodeDelegateIdentifiers.JSP_AND_FACELET_IDENTIFIERS
                                                         ) ) {
            Project project = context.getProject();
            if ( project != null ) {
                // Both conditions must hold; the version is read from the project's web app
                // observer, not from the node itself.
                int webAppVersion = WebAppNodeObserver.getObserver(project).getWebAppVersion();
                if (webAppVersion != -1 && 
                    webAppVersion >= 517) {
                    // The JSF core library is looked up by its tag library URI; if the project has
                    // no such library, the provider does not apply.
                    JspLibrary jsfCoreLibrary = LocalJspLibraryManager.getManager(project).getLibraryFromURI("http://java.sun.com/jsf/core");
                    // The version test is a lexicographic String comparison against "1.2", so for
                    // example "2.0" passes and "1.1" fails.
                    if (jsfCoreLibrary != null && jsfCoreLibrary.getVersion().compareTo("1.2") >= 0) {
                        result = true;
                    }
                }
            }
        }
        return result;
    }

    public Set getVariables(Context context, Object location, ELType type) {
        return getVariables(context, location, type, null);
    }
    
    public Set getVariables(Context context, Object location, ELType type, Map cache) {
        assert supportsContext(context, location, type);        
        // The set is only created once a qualifying bundle is found, so a configuration without
        // one yields the shared EMPTY_SET.
        HashSet variableSet = null;
        Application application = FacesConfigManager.getMergedFacesConfig(context).getApplication();
        if (application != null) {
            Collection<ResourceBundle> appResourceBundles = application.getResourceBundles();
            for (ResourceBundle appResourceBundle: appResourceBundles) {
                String varName = appResourceBundle.getVarName();
                // Bundles lacking either a var name or a base name are skipped, because such an
                // entry cannot be resolved to keys later.
                if ( ModelUtil.hasLength(varName) && 
                     ModelUtil.hasLength(appResourceBundle.getBaseNameClass()) ) {
                    if ( variableSet == null ) {
                        variableSet = new HashSet();
                    }
                    variableSet.add( new DefaultProperty(
                                         varName,
                                         JsfArb.getString(128),
                                         null,
                                         null,
                                         true,
                                         (String)null,
                                         null
                                     ) );
                }
            }
        }
        // The empty result is the immutable Collections.EMPTY_SET, while a non-empty result is a
        // new mutable HashSet.
        return variableSet != null ? variableSet : Collections.EMPTY_SET;
    }

    @Override
    public Set getProperties( Context context, Object location, ELType type, List variableNameTokens ) {
        return getProperties( context, location, type, variableNameTokens, null );
    }
    
    public Set getProperties( Context context, Object location, ELType type, List variableNameTokens, Map cache ) {
        assert supportsContext(context, location, type);        
        Set propertiesSet = null;
        // Only a single token, the bare var name, is resolved; longer token lists fall through to
        // an empty result.
        if ( variableNameTokens.size() == 1 ) {
            String possibleVarName = (String)variableNameTokens.get(0);
            String cacheKey = null;
            if ( cache != null ) {
                // Check if we've already resolved things 
                cacheKey = CACHE_KEY_PREFIX + possibleVarName;
                propertiesSet = (Set)cache.get(cacheKey);
                // A cache hit returns before the faces configuration is read at all.
                if ( propertiesSet != null ) {
                    return propertiesSet;
                }
            }
            Application application = FacesConfigManager.getMergedFacesConfig(context).getApplication();
            if (application != null) {
                Collection<ResourceBundle> appResourceBundles = application.getResourceBundles();
                // The loop does not stop at the first match, so if several bundles share a var
                // name, the last one that resolves supplies the keys.
                for( ResourceBundle appResourceBundle: appResourceBundles ) {
                    String varName = appResourceBundle.getVarName();
                    if ( ModelUtil.hasLength(varName) &&
                         varName.equals(possibleVarName) ) {
                        String bundleBaseName = appResourceBundle.getBaseNameClass();
                        if ( ModelUtil.hasLength(bundleBaseName) ) {
                            // found a 'hit' 
                            ResourceBundleManagerDT resourceBundleManagerDT = (ResourceBundleManagerDT)ResourceBundleManager.getResourceBundleManager(); 
                            ResourceBundleWrapper resourceBundleWrapper = resourceBundleManagerDT.getBundle(context.getProject(), bundleBaseName, false);
                            if ( resourceBundleWrapper != null ) {
                                // A fresh set replaces any earlier result, holding each bundle key
                                // as a property.
                                propertiesSet = new HashSet();
                                for (String key : resourceBundleWrapper.keySet()) {
                                    propertiesSet.add( new DefaultProperty(key) );
                                }
                                // The wrapper is handed back to the manager once its keys have
                                // been copied into the set.
                                resourceBundleManagerDT.releaseBundle(resourceBundleWrapper);
                            } else {
                                try {
                                    // Fallback path: the bundle is loaded for the default locale
                                    // through the project's design-time class loader.
                                    java.util.ResourceBundle resourceBundle = java.util.ResourceBundle.getBundle(bundleBaseName, Locale.getDefault(), WebAppUtils.getWebAppDTClassLoader(context.getProject()));
                                    // The set is created only after getBundle returns, so a
                                    // MissingResourceException leaves propertiesSet unchanged.
                                    propertiesSet = new HashSet();
                                    Enumeration keysEnumeration = resourceBundle.getKeys();
                                    while( keysEnumeration.hasMoreElements() ) {
                                        Object key = keysEnumeration.nextElement();
                                        // Keys that are not Strings are skipped; the rest are
                                        // typed as java.lang.String.
                                        if ( key instanceof String ) {
                                            propertiesSet.add( new DefaultProperty((String)key, 
                                                                                   JsfArb.getString(126),
                                                                                   null,
                                                                                   null,
                                                                                   true,
                                                                                   "java.lang.String",
                                                                                   null
                                                                                  ) );
                                        }
                                    }
                                } catch (MissingResourceException mre) {
                                    // TODO - deal with the exception 
                                }
                                
                            }
                        }
                    }
                }
            }
            // Only non-null results are cached, so a var that matched nothing is looked up again
            // on every call.
            if (propertiesSet != null && cache != null) {
                // The cached set is wrapped as unmodifiable, so later cache hits cannot be altered
                // by any caller.
                propertiesSet = Collections.unmodifiableSet(propertiesSet);
                cache.put(cacheKey, propertiesSet);
            }
        }
        return propertiesSet != null ? propertiesSet : Collections.EMPTY_SET;
    }
    
    @Override
    public Property getProperty( Context context, Object location, ELType type, List propertyNameTokens ) {
        // No individual property is resolved by this provider; it always returns null.
        return null;
    }
    
    @Override
    public Reference getReference( Context context, Object location, ELType type, List<String> propertyNameTokens, 
                                   List<Reference> previousTokenReferences, XmlContext xmlContext, 
                                   Node node, int start, int end, Map cache ) {
        // A reference is only built for a lone token, which is the place where a bundle var name
        // can appear.
        if ( propertyNameTokens.size() == 1 ) {
            // check to see if what we've found is the var name of a 
            // resource bundle configured in some faces config file...
            String possibleVarName = propertyNameTokens.get(0);
            Application application = FacesConfigManager.getMergedFacesConfig(context).getApplication();
            if (application != null) {
                Collection<ResourceBundle> appResourceBundles = application.getResourceBundles();
                for( ResourceBundle appResourceBundle: appResourceBundles ) {
                    // Unlike getVariables, there is no length check here; the token is compared
                    // directly with each declared var name.
                    if ( ModelUtil.areEqual(appResourceBundle.getVarName(), possibleVarName) ) {
                        // we have a winner - make a new reference for the var name
                        return new FacesConfigResourceBundleVarReference(xmlContext, node, start, end);
                    }            
                }
            }
        }
        // Multi-token expressions and unmatched names fall back to the superclass behaviour.
        return super.getReference(context, location, type, propertyNameTokens, previousTokenReferences, xmlContext, node, start, end, cache);
    }

    public String getShortLabel()
    {
        // The label comes from the JSF resource strings rather than a literal.
        return JsfArb.getString(127);
    }

}
