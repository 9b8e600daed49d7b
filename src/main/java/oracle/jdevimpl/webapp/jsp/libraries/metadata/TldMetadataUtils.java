package oracle.jdevimpl.webapp.jsp.libraries.metadata;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import oracle.bali.xml.grammar.GrammarException;
import oracle.bali.xml.metadata.MetadataProvider;
import oracle.bali.xml.metadata.SimpleXmlMetadataProvider;
import oracle.bali.xml.metadata.XmlMetadataConstants;
import oracle.bali.xml.metadata.standalone.StandaloneMetadataFileException;
import oracle.bali.xml.model.XmlModel;
import oracle.ide.net.URLFileSystem;
import oracle.javatools.util.ModelUtil;
import oracle.jdeveloper.jsp.libraries.JspLibrary;
import oracle.jdeveloper.jsp.libraries.JspLibraryManager;
import oracle.jdeveloper.webapp.taglib.model.Attribute;
import oracle.jdeveloper.webapp.taglib.model.DeferredMethod;
import oracle.jdeveloper.webapp.taglib.model.DeferredValue;
import oracle.jdeveloper.webapp.taglib.model.ElementList;
import oracle.jdeveloper.webapp.taglib.model.Icon;
import oracle.jdeveloper.webapp.taglib.model.Listener;
import oracle.jdeveloper.webapp.taglib.model.Tag;
import oracle.jdeveloper.webapp.taglib.model.TagFile;
import oracle.jdeveloper.webapp.taglib.model.Taglib;
import oracle.jdevimpl.webapp.jsp.libraries.TldContext;
import oracle.jdevimpl.webapp.jsp.libraries.TldMetadataGrammar;
import oracle.jdevimpl.webapp.jsp.libraries.TldUtils;
import oracle.jdevimpl.webapp.jsp.tag.TagFileUtils;
import oracle.jdevimpl.webapp.metadata.MetadataItemNames;
import oracle.jdevimpl.webapp.metadata.MetadataUtils;
import oracle.jdevimpl.webapp.taglib.TaglibUtils;

public final class TldMetadataUtils {
    /**
     * Load metadata from given Taglib resource
     * @param jspLibrary Library for which to load metadata
     * @param provider Metadata providers to load metadata into
     * @param taglib Model for TLD file describing library
     * @param context Context for project to load metadata in
     */
    public static void loadMetadataFromTld(JspLibrary jspLibrary, SimpleXmlMetadataProvider provider,
                                           Taglib taglib, TldContext context) {
        // A null taglib loads nothing and leaves the provider untouched.
        if (taglib != null) {
            loadTagLibMetadata(provider, jspLibrary, taglib, context);
        }
    }

    /**
     * Checks if the metadata item key can be navigated to the .tld file
     * @param itemKey The Metadata item key
     * @return true if it is navigable, false otherwise
     */
    public static boolean isTaglibMetadataItemKey(Object itemKey) {
        // Matches by equals against the fixed key set built in the static block below.
        return _sTaglibMetadataKeys.contains(itemKey);
    }

    /**
     * Creates a grammar metadata provider for the given library
     * @param namespace Namespace for tag library
     * @param jspLibrary Library for which to load metadata
     * @param context Context for project to load metadata in
     * @return TldMetadataGrammar instance
     */
    public static TldMetadataGrammar createGrammarMetadataProvider(String namespace,
                                                                   JspLibrary jspLibrary,
                                                                   TldContext context) {
        // TLD metadata is only loaded for libraries with a known schema
        boolean loadTldMetadata =
            JspLibraryManager.getKnownLibrarySchema(jspLibrary) != null;
        MetadataProvider tldMetadata =
            loadTldMetadata ? new TldMetadataProvider(jspLibrary, null, context) : null;
        MetadataProvider base = getAnnotationMetadataProvider(jspLibrary, tldMetadata);

        TldMetadataGrammar provider =
            new TldMetadataGrammar(jspLibrary, context, base);
        return provider;
    }

    /**
     * Load metadata for the taglib or the default provider if no taglib metadata provider
     * @param jspLibrary Library for which to load metadata
     * @param base default metadta provider for TLD
     * @return taglib or default provider
     */
    private static MetadataProvider getAnnotationMetadataProvider(JspLibrary jspLibrary, MetadataProvider base) {
        // Annotations registered with JspLibraryManager take priority. A sibling "<tld
        // name>.annotations" file next to the TLD is tried only when none are registered or they
        // fail to load.
        MetadataProvider provider = getExtraAnnotationMetadataProvider(jspLibrary, base);
        if (provider == null) {
            URL tldLocation = jspLibrary.getTaglibURL();
            if (tldLocation != null) {
                URL parent = URLFileSystem.getParent(tldLocation);
                String name = URLFileSystem.getName(tldLocation);
                try {
                    // Resolves the annotations file beside the TLD; for example,
                    // .../META-INF/c.tld maps to .../META-INF/c.tld.annotations.
                    URL annotationsLocation = new URL(parent, name + ".annotations");
                    if (URLFileSystem.exists(annotationsLocation)) {
                        try {
                            return MetadataUtils.loadStandaloneMetadataProvider(annotationsLocation, base);
                        } catch (StandaloneMetadataFileException e) {
                            // A load failure is only printed. Execution then falls through, and
                            // the method returns base, so metadata still loads without
                            // annotations.
                            e.printStackTrace();
                        }
                    }
                } catch (MalformedURLException wrongURL) {
                    /* do nothing */
                }
            }
        }
        // Reached when no annotation file applied. The result may then be null, if base itself is
        // null.
        if (provider == null) {
            // If we've not yet got a provider then use the default one
            provider = base;
        }
        return provider;
    }

    /**
     * Load metadata for the taglib
     * @param jspLibrary Library for which to load metadata
     * @param base default metadta provider for TLD
     * @return taglib provider or null
     */
    private static MetadataProvider getExtraAnnotationMetadataProvider(JspLibrary jspLibrary, MetadataProvider base) {
        URL annotationsFile = JspLibraryManager.getKnownLibraryAnnotations(jspLibrary);
        if (annotationsFile != null) {
            try {
                return MetadataUtils.loadStandaloneMetadataProvider(annotationsFile, base);
            } catch (StandaloneMetadataFileException e) {
                e.printStackTrace();
                return null;
            }
        }
        return null;
    }

    /***********************************************/
    /** PRIVATE CREATION NOT ALLOWED               */
    /***********************************************/
    private TldMetadataUtils() {
        super();
    }

    /**
     * Set used to help see if some key can be navigated to the .tld file
     */
    static HashSet _sTaglibMetadataKeys = new HashSet();

    static {
        // The key set is all TLD-derived item keys, used by isTaglibMetadataItemKey to decide
        // whether an item can be navigated to the .tld. Adding the two icon keys twice is harmless
        // because this is a set.
        _sTaglibMetadataKeys.add(MetadataItemNames.VERSION);
        _sTaglibMetadataKeys.add(MetadataItemNames.GRAMMAR_DESCRIPTION);
        _sTaglibMetadataKeys.add(MetadataItemNames.SMALL_ICON_URL);
        _sTaglibMetadataKeys.add(MetadataItemNames.LARGE_ICON_URL);
        _sTaglibMetadataKeys.add(MetadataItemNames.TAG_LIBRARY_DESCRIPTOR_VERSION);
        _sTaglibMetadataKeys.add(MetadataItemNames.TAG_LIBRARY_LISTENERS);
        _sTaglibMetadataKeys.add(MetadataItemNames.ELEMENT_LONG_DESCRIPTION);
        _sTaglibMetadataKeys.add(MetadataItemNames.ELEMENT_SHORT_DISPLAY_NAME);
        _sTaglibMetadataKeys.add(MetadataItemNames.TAG_CLASS);
        _sTaglibMetadataKeys.add(MetadataItemNames.TAG_EXTRA_INFO_CLASS);
        _sTaglibMetadataKeys.add(MetadataItemNames.TAG_DEPENDENT_BODY);
        _sTaglibMetadataKeys.add(MetadataItemNames.TAG_FILE_LOCATION);
        _sTaglibMetadataKeys.add(MetadataItemNames.SMALL_ICON_URL);
        _sTaglibMetadataKeys.add(MetadataItemNames.LARGE_ICON_URL);
        _sTaglibMetadataKeys.add(XmlMetadataConstants.ELEMENT_HIDDEN);
        _sTaglibMetadataKeys.add(XmlMetadataConstants.ELEMENT_HELPTOPIC);
        _sTaglibMetadataKeys.add(MetadataItemNames.ATTRIBUTE_LONG_DESCRIPTION);
        _sTaglibMetadataKeys.add(MetadataItemNames.RUN_TIME_EXPR);
        _sTaglibMetadataKeys.add(MetadataItemNames.TYPE);
        _sTaglibMetadataKeys.add(MetadataItemNames.DEFERRED_VALUE);
        _sTaglibMetadataKeys.add(MetadataItemNames.DEFERRED_VALUE_TYPE);
        _sTaglibMetadataKeys.add(MetadataItemNames.DEFERRED_METHOD);
        _sTaglibMetadataKeys.add(MetadataItemNames.DEFERRED_METHOD_SIGNATURE);
    }

    /**
     * Load metadata from the given Taglib
     * @param provider Provider to load metadata into
     * @param jspLibrary Library for which to load metadata
     * @param taglib Model for TLD describing library
     * @param context Context for project to load metadata for
     */
    private static void loadTagLibMetadata(SimpleXmlMetadataProvider provider,
                                           JspLibrary jspLibrary,
                                           Taglib taglib, TldContext context) {
        String namespace = jspLibrary.getURI();

        // Set the version
        String version = taglib.getTlibVersion();
        if (ModelUtil.hasLength(version)) {
            provider.setNamespaceMetadataItem(namespace, MetadataItemNames.VERSION, version);
        }

        // Set the description
        String description = taglib.getDescription();
        if (notEmpty(description)) {
            provider.setNamespaceMetadataItem(namespace, MetadataItemNames.GRAMMAR_DESCRIPTION,
                                              description);
        }

        // Set the icons
        String smallIcon;
        String largeIcon;
        ElementList icons = taglib.getIcons();
        // The first icon element wins when any are present. The taglib's own small-icon and
        // large-icon values are used only when the list is empty.
        if (icons.isEmpty()) {
            smallIcon = taglib.getSmallIcon();
            largeIcon = taglib.getLargeIcon();
        } else {
            Icon icon = (Icon)icons.get(0);
            smallIcon = icon.getSmallIcon();
            largeIcon = icon.getLargeIcon();
        }
        if (notEmpty(smallIcon)) {
            provider.setNamespaceMetadataItem(namespace, MetadataItemNames.SMALL_ICON_URL, smallIcon);
        }
        if (notEmpty(largeIcon)) {
            provider.setNamespaceMetadataItem(namespace, MetadataItemNames.LARGE_ICON_URL, largeIcon);
        }

        // Process all tags
        ElementList tags = taglib.getTags();
        int size = tags.size();
        for (int i = 0; i < size; i++) {
            loadElementMetadata(provider, namespace, jspLibrary,
                                (Tag)tags.get(i),taglib.getDescriptorVersion());
        }

        // Process all tag files
        ElementList tagFiles = taglib.getTagFiles();
        int size1 = tagFiles.size();
        for (int i = 0; i < size1; i++) {
            loadElementMetadata(provider, namespace, jspLibrary,
                                (TagFile)tagFiles.get(i),context);
        }

        // Process taglibListeners
        ElementList listeners = taglib.getListeners();
        int size2 = listeners.size();
        List tagLibListeners = new ArrayList(size2);
        for (int i = 0; i < size2; i++) {
            tagLibListeners.add(((Listener)listeners.get(i)).getListenerClass());
        }
        // Always written, even when the list is empty, so readers get an empty list rather than no
        // item.
        provider.setNamespaceMetadataItem(namespace,
                                          MetadataItemNames.TAG_LIBRARY_LISTENERS,
                                          tagLibListeners);
        
        // TAG LIB DESCRIPTOR VERSION LOADING 
        String tagLibDescriptorVersion = taglib.getDescriptorVersion();
        // Stays 0 when the descriptor version matches none of the four known schema or DTD
        // locations, so an unknown or newer descriptor is published as 0.
        int tagLibraryDescriptoVersion =0;
        // Calls equals on the descriptor version itself, so a taglib whose getDescriptorVersion
        // returns null throws NullPointerException here; the match is exact and case-sensitive.
        if (tagLibDescriptorVersion.equals("http://java.sun.com/xml/ns/javaee/web-jsptaglibrary_2_1.xsd")){
           // Packs major and minor into one int, major in the high byte: 2.1 becomes 0x0201, which
           // is 513.
           tagLibraryDescriptoVersion = 0x0201;                  
        }else if(tagLibDescriptorVersion.equals("http://java.sun.com/xml/ns/j2ee/web-jsptaglibrary_2_0.xsd")){
           tagLibraryDescriptoVersion = 0x0200;                  
        }else if (tagLibDescriptorVersion.equals("http://java.sun.com/dtd/web-jsptaglibrary_1_2.dtd")){
          tagLibraryDescriptoVersion = 0x0102;                  
        }else if (tagLibDescriptorVersion.equals("http://java.sun.com/j2ee/dtds/web-jsptaglibrary_1_1.dtd")){
          tagLibraryDescriptoVersion = 0x0101;                  
        }
        provider.setNamespaceMetadataItem(namespace, MetadataItemNames.TAG_LIBRARY_DESCRIPTOR_VERSION, 
                                          Integer.valueOf(tagLibraryDescriptoVersion));        
    }

    /**
     * Load metatdata for the element modeled by the given Tag
     * @param provider Provider to load metadata into
     * @param namespace Namespace element is in
     * @param jspLibrary Library for which to load metadata
     * @param tag Modle for tag to load metadata for
     * @param tagLibDescriptorVersion Version of tld to ensure
     *        correct metadata is captured 
     */
    private static void loadElementMetadata(SimpleXmlMetadataProvider provider,
                                            String namespace,
                                            JspLibrary jspLibrary, Tag tag,
                                            String tagLibDescriptorVersion) {
        String name = tag.getName();
        String displayName = tag.getDisplayName();
        String description = tag.getDescription();
        String tagClass = tag.getTagClass();
        String tagExtraInfoClass = tag.getTeiClass();
        String smallIcon;
        String largeIcon;

        ElementList icons = tag.getIcons();
        // Same rule as for the taglib: the first icon element is used if one exists, otherwise the
        // tag's direct icon values.
        if (icons.isEmpty()) {
            smallIcon = tag.getSmallIcon();
            largeIcon = tag.getLargeIcon();
        } else {
            Icon icon = (Icon)icons.get(0);
            smallIcon = icon.getSmallIcon();
            largeIcon = icon.getLargeIcon();
        }
        String tagDependentBody = tag.getBodyContent();
        String dynamicAttributes = tag.getDynamicAttributes();

        // A tag with no name gets no metadata at all, because every item is keyed by the element
        // name.
        if (name != null) {
            // Process all attributes
            ElementList attributes = tag.getAttributes();
            int size = attributes.size();
            for (int i = 0; i < size; i++) {
                loadAttributeMetadata(provider, namespace, name,
                                      (Attribute)attributes.get(i), tagLibDescriptorVersion);
            }

            if (notEmpty(description)) {
                provider.setElementMetadataItem(namespace, name,
                                                MetadataItemNames.ELEMENT_LONG_DESCRIPTION,
                                                description);
            }
            if (notEmpty(displayName)) {
                provider.setElementMetadataItem(namespace, name,
                                                MetadataItemNames.ELEMENT_SHORT_DISPLAY_NAME,
                                                displayName);
            }
            if (ModelUtil.hasLength(tagClass)) {
                provider.setElementMetadataItem(namespace, name,
                                                MetadataItemNames.TAG_CLASS,tagClass);
            }
            if (ModelUtil.hasLength(tagExtraInfoClass)) {
                provider.setElementMetadataItem(namespace, name,
                                                MetadataItemNames.TAG_EXTRA_INFO_CLASS,
                                                tagExtraInfoClass);
            }
            // Only the exact lowercase value "tagdependent" counts. Every other body-content
            // value, missing ones included, stores "false", so TAG_DEPENDENT_BODY is always set
            // for each named tag.
            if (ModelUtil.hasLength(tagDependentBody) &&
                       "tagdependent".equals(tagDependentBody)){
                provider.setElementMetadataItem(namespace, name,
                                                MetadataItemNames.TAG_DEPENDENT_BODY, "true");
            } else{
                provider.setElementMetadataItem(namespace, name,
                                                MetadataItemNames.TAG_DEPENDENT_BODY, "false");
            }
            if (notEmpty(smallIcon)) {
                provider.setElementMetadataItem(namespace, name,
                                                MetadataItemNames.SMALL_ICON_URL,smallIcon);
            }
            
            // Load Large icon
            if (notEmpty(largeIcon)) {
                provider.setElementMetadataItem(namespace, name,
                                                MetadataItemNames.LARGE_ICON_URL,largeIcon);
            }
            // Load dynamic attributes flag
            if (ModelUtil.hasLength(dynamicAttributes) && "true".equals(dynamicAttributes)) {
                provider.setElementMetadataItem(namespace, name,
                                                MetadataItemNames.DYNAMIC_ATTRIBUTES,"true");
            }else{
                provider.setElementMetadataItem(namespace, name,
                                                MetadataItemNames.DYNAMIC_ATTRIBUTES,"false");
            }
            provider.setElementMetadataItem(namespace, name,
                                            XmlMetadataConstants.ELEMENT_HIDDEN, "false");
            String prefix = jspLibrary.getPrefix();
            // The help topic ID is prefix + library prefix + lowercased tag name + suffix, with no
            // separators added. For example, a library prefix "c" and tag "forEach" give
            // "f1_jspcforeach_html". The library prefix is used as given, so a null prefix becomes
            // the text "null".
            String helpTopicID = tagHelpTopicIDPrefix + prefix + name.toLowerCase() + tagHelpTopicIDSuffix;
            provider.setElementMetadataItem(namespace, name,
                                            XmlMetadataConstants.ELEMENT_HELPTOPIC, helpTopicID);
        }
    }

    /**
     * Load metatdata for element modeled by given TagFile
     * @param provider Provider to load metadata into
     * @param namespace Namespace element is in
     * @param jspLibrary Library for which to load metadata
     * @param tagFile Model for tag file to load metadata for
     * @param context project that owns the tagfile. This is needed
     * to support relative paths that will be resolved based on the
     * project context
     */
    private static void loadElementMetadata(SimpleXmlMetadataProvider provider, String namespace,
                                            JspLibrary jspLibrary, TagFile tagFile,
                                            TldContext context) {
        String name = tagFile.getName();
        String displayName = tagFile.getDisplayName();
        String description = tagFile.getDescription();

        String smallIcon = null;
        String largeIcon = null;
        Icon icon = tagFile.getIcon();
        if (icon != null) {
            smallIcon = icon.getSmallIcon();
            smallIcon = nullifyIfEmpty(smallIcon);
            largeIcon = icon.getLargeIcon();
            largeIcon = nullifyIfEmpty(largeIcon);
        }

        if (name != null) {
            // Loading the tag file model can fail with IllegalArgumentException or
            // GrammarException. In that case the whole element is skipped, including its location,
            // description and icons, not just the attribute data. A failure partway through can
            // leave the items already set in place.
            try {
              XmlModel tagFileModel = TldUtils.getTagFileXmlModel(jspLibrary.getTaglibURL(), tagFile.getPath(),context.getProjectContext());
              // Process all attributes and variables
              loadTagFileMetadata(provider, namespace, name, tagFileModel);

              URL tagFileLocation =
                  TaglibUtils.getTagFileURL(jspLibrary.getTaglibURL(),
                                                    tagFile.getPath());

              // Stores the URL text resolved against the TLD location, so the tag file path from
              // the TLD is relative to the TLD's URL.
              String tagFileURI = tagFileLocation.toExternalForm();
              provider.setElementMetadataItem(namespace, name,
                                              MetadataItemNames.TAG_FILE_LOCATION,
                                              tagFileURI);
              if (notEmpty(description)) {
                  provider.setElementMetadataItem(namespace, name,
                                                  MetadataItemNames.ELEMENT_LONG_DESCRIPTION,
                                                  description);
              }
              if (notEmpty(displayName)) {
                  provider.setElementMetadataItem(namespace, name,
                                                  MetadataItemNames.ELEMENT_SHORT_DISPLAY_NAME,
                                                  displayName);
              }

              if (notEmpty(smallIcon)) {
                  provider.setElementMetadataItem(namespace, name,
                                                  MetadataItemNames.SMALL_ICON_URL,smallIcon);
              }
              if (notEmpty(largeIcon)) {
                  provider.setElementMetadataItem(namespace, name,
                                                  MetadataItemNames.LARGE_ICON_URL,largeIcon);
              }
              provider.setElementMetadataItem(namespace, name,
                                              XmlMetadataConstants.ELEMENT_HIDDEN, "false");
              String prefix = jspLibrary.getPrefix();
              String helpTopicID = tagHelpTopicIDPrefix + prefix + name.toLowerCase() + tagHelpTopicIDSuffix;
              provider.setElementMetadataItem(namespace, name,
                                              XmlMetadataConstants.ELEMENT_HELPTOPIC, helpTopicID);
            } catch (IllegalArgumentException exc) {
                /* ignore error */
            } catch (GrammarException grExc) {
                /* ignore error */
            }
        }
    }


    /**
     * Load metatdata for the given attribute
     * @param provider Provider to load metadata into
     * @param namespace Namespace element is in
     * @param element Tag attribute is in
     * @param attribute Model for attribute to load metadata for
     * @param tagLibDescriptorVersion Version of the TLD as this is used to 
     *        filter out metadata that is not valid for different version or 
     *        the JSP specification       
     */
    private static void loadAttributeMetadata(SimpleXmlMetadataProvider provider,
                                              String namespace, String element,
                                              Attribute attribute, String tagLibDescriptorVersion) {
        String name = attribute.getName();
        String description = attribute.getDescription();
        Boolean runTimeExpression = Boolean.FALSE;
        if (ModelUtil.hasLength(attribute.getRtexprvalue())) {
            // Boolean.valueOf yields TRUE only for "true" in any letter case; "yes", "1" or any
            // other text counts as false.
            runTimeExpression = Boolean.valueOf(attribute.getRtexprvalue());
        }
        // An attribute with no declared type defaults to java.lang.String, so the TYPE item is
        // still written for it. Primitive names such as "int" are boxed later by convertJavaType.
        String type = "java.lang.String";
        if (ModelUtil.hasLength(attribute.getType())) {
            type = attribute.getType();
        }
        // Attributes with a null or empty name are skipped entirely, so no item is stored under an
        // empty attribute key.
        if (ModelUtil.hasLength(name)) {
            if (notEmpty(description)) {
                provider.setAttributeMetadataItem(namespace, element, name,
                                                  MetadataItemNames.ATTRIBUTE_LONG_DESCRIPTION,
                                                  description);
            }
            // Compares by identity, which works because Boolean.valueOf and Boolean.FALSE both
            // return the shared Boolean constants. Only a true value is stored; false leaves the
            // item unset.
            if (runTimeExpression == Boolean.TRUE) {
                provider.setAttributeMetadataItem(namespace, element, name,
                                                  MetadataItemNames.RUN_TIME_EXPR,
                                                  runTimeExpression);
            }
            if (notEmpty(type)) {
                provider.setAttributeMetadataItem(namespace, element, name,
                                                  MetadataItemNames.TYPE, convertJavaType(type));
            }
            // Check for Deferred Value, we only check here for jsp2.1
            // for jsp1.x we set to false
            Boolean isDefferedValue = Boolean.FALSE; 
            String defferedValueType = null;
            // Check for Deferred Method, we only check here for jsp2.1
            // for jsp1.x we set to false
            Boolean isDefferedMethod = Boolean.FALSE; 
            String defferedMethodSignature = null;            
            // Deferred value and deferred method data are read only for the exact 2.1 schema
            // location; for every other descriptor version both flags stay FALSE and both strings
            // stay null, so none of the four deferred items is written.
            if (tagLibDescriptorVersion.equals("http://java.sun.com/xml/ns/javaee/web-jsptaglibrary_2_1.xsd")){
                DeferredValue deferredValue = attribute.getDeferredValue();
                if (deferredValue != null){
                    isDefferedValue = Boolean.TRUE;
                    defferedValueType = deferredValue.getType();
                    // A deferred-value element with no type falls back to java.lang.Object, so
                    // DEFERRED_VALUE_TYPE is always written whenever DEFERRED_VALUE is TRUE.
                    if ((defferedValueType == null) || (defferedValueType.length() == 0)){
                        defferedValueType = "java.lang.Object";
                    }
                }
               DeferredMethod deferredMethod = attribute.getDeferredMethod();
                if (deferredMethod != null){
                    isDefferedMethod = Boolean.TRUE;
                    defferedMethodSignature = deferredMethod.getMethodSignature();
                    // A deferred-method element with no signature falls back to "void method()",
                    // so DEFERRED_METHOD_SIGNATURE is always written whenever DEFERRED_METHOD is
                    // TRUE.
                    if ((defferedMethodSignature == null) || (defferedMethodSignature.length() == 0)){
                        defferedMethodSignature = "void method()";
                    }
                }
            }            
            if (isDefferedValue == Boolean.TRUE){
                provider.setAttributeMetadataItem(namespace, element, name,
                                                  MetadataItemNames.DEFERRED_VALUE,
                                                  isDefferedValue);
            }
            if (defferedValueType != null){
                provider.setAttributeMetadataItem(namespace, element, name,
                                                  MetadataItemNames.DEFERRED_VALUE_TYPE,
                                                  defferedValueType);
            }
            if (isDefferedMethod == Boolean.TRUE){
                provider.setAttributeMetadataItem(namespace, element, name,
                                                  MetadataItemNames.DEFERRED_METHOD,
                                                  isDefferedMethod);
            }
            if (defferedMethodSignature != null){
                provider.setAttributeMetadataItem(namespace, element, name,
                                                  MetadataItemNames.DEFERRED_METHOD_SIGNATURE,
                                                  defferedMethodSignature);
            }            
        }
    }

/**
    * Load metadata from the given tagFile model for tag file
    * represented by element,namespace combo
    * @param provider Provider to load metadata into
    * @param namespace Namespace element is in
    * @param element Tag attribute is in
    * @param tagFileModel XMLModel for tag file
    */
   private static void loadTagFileMetadata(final SimpleXmlMetadataProvider provider,
                                           final String namespace,
                                           final String element,
                                           XmlModel tagFileModel) {
       TagFileUtils.TagFileModelProcessor tagFileModelProcessor =
           new TagFileUtils.TagFileModelProcessor() {
           // Only attribute data from the tag file is used. Variables and the tag directive are
           // read but ignored.
           @Override
           public void processVariable(String nameGiven,
                                       String nameFromAttribute,
                                       String alias, String variableClass,
                                       Boolean declare, String scope,
                                       String description) {
               /* variable data is not added as metadata */
           }

           @Override
           public void processAttribute(String name, Boolean required,
                                        Boolean fragment,
                                        Boolean runTimeExpression,
                                        String type, String description,
                                        Boolean deferredValue,
                                        String deferredValueType,
                                        Boolean deferredMethod,
                                        String deferredMethodSignature) {
              if (name != null) {
                   if (notEmpty(description)) {
                       provider.setAttributeMetadataItem(namespace,
                                                         element,
                                                         name,
                                                         MetadataItemNames.ATTRIBUTE_LONG_DESCRIPTION,
                                                         description);
                   }
                   // Unlike Tag attributes, tag files store this flag as a String, either "true"
                   // or "false", and store it even when false. Readers of RUN_TIME_EXPR therefore
                   // see both a Boolean and a String.
                   if (runTimeExpression != null) {
                       provider.setAttributeMetadataItem(namespace,
                                                         element,
                                                         name,
                                                         MetadataItemNames.RUN_TIME_EXPR,
                                                         runTimeExpression.toString());
                   }
                   if (notEmpty(type)) {
                       provider.setAttributeMetadataItem(namespace,
                                                         element,
                                                         name,
                                                         MetadataItemNames.TYPE,
                                                         convertJavaType(type));
                   }
               }
           }

           @Override
           public void processTagElement(String displayName,
                                         String bodyContent,
                                         boolean dynamicAttributes,
                                         String smallIcon,
                                         String largeIcon,
                                         String description,
                                         String example, String language,
                                         String imports,
                                         String pageEncoding,
                                         Boolean isELIgnored,
                                         Boolean deferredSyntaxAllowedAsLiteral,
                                         Boolean trimDirectiveWhitespaces) {

           }
       };

       TagFileUtils.processTagFileModel(tagFileModel,
                                        tagFileModelProcessor);
   }

   /**
    * Util method to determine if a string has data
    * @param data to test
    * @return true if data is not null, empty or only whitespace, false otherwise
    */
   private static boolean notEmpty(String data) {
       return nullifyIfEmpty(data) != null;
   }

   /**
    * Method that nullifies a string if is null, empty or whitespace
    * @param data To nullify if not valid
    * @return data if valid, null otherwise
    */
   private static String nullifyIfEmpty(String data) {
       data = ModelUtil.nullifyIfEmpty(data);
       if (data != null) {
           boolean nullify = true;
           // The loop stops at the first non-whitespace character; nullify stays true only if
           // every character is whitespace.
           for (int i = 0, length = data.length(); nullify && i < length;
                i++) {
               nullify = Character.isWhitespace(data.charAt(i));
           }
           if (nullify) {
               data = null;
           }
       }
       return data;
   }

   /**
    * Converts the primitive Java types to the appropriate
    * object classes.  eg int to java.lang.Integer.
    * @param javaType type to convert
    * @return javaType if not a primitive class, the object
    *         equivalent if it is
    */
   private static String convertJavaType(String javaType) {
      String convertedType = (String) _sJavaTypeMap.get(javaType);
      return convertedType == null ? javaType : convertedType;
   }
   
   /**
    * String identifying prefix for a tag help topic id
    */
   private static final String tagHelpTopicIDPrefix = "f1_jsp";
   /**
    * String identifying suffix for a tag help topic id
    */
   private static final String tagHelpTopicIDSuffix = "_html";

   /**
    * Map used for converting java primitive types to Object classes.
    */
   private static HashMap _sJavaTypeMap;

   static {
       _sJavaTypeMap = new HashMap();
       _sJavaTypeMap.put("boolean", "java.lang.Boolean");
       _sJavaTypeMap.put("int", "java.lang.Integer");
       _sJavaTypeMap.put("short", "java.lang.Short");
       _sJavaTypeMap.put("long", "java.lang.Long");
       _sJavaTypeMap.put("byte", "java.lang.Byte");
       _sJavaTypeMap.put("char", "java.lang.Character");
       _sJavaTypeMap.put("double", "java.lang.Double");
       _sJavaTypeMap.put("float", "java.lang.Float");
   }
}
