package oracle.jdevimpl.webapp.faces.navigationpane;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import oracle.bali.xml.grammar.AttributeDef;
import oracle.bali.xml.grammar.ElementDef;
import oracle.bali.xml.grammar.GrammarComponent;
import oracle.bali.xml.gui.jdev.JDevXmlContext;
import oracle.bali.xml.metadata.DerivedXmlKey;
import oracle.bali.xml.metadata.XmlKey;
import oracle.bali.xml.model.XmlModel;
import oracle.javatools.parser.java.v2.model.JavaClass;
import oracle.jdeveloper.java.JavaManager;
import oracle.jdeveloper.model.JspSourceNode;
import oracle.jdevimpl.webapp.common.WebAppMetadataResolver;
import oracle.jdevimpl.webapp.faces.backingfile.BackingFileException;
import oracle.jdevimpl.webapp.faces.backingfile.BackingFileUtils;
import oracle.jdevimpl.webapp.faces.backingfile.MethodBinding;
import oracle.jdevimpl.webapp.template.TemplateUtils;

import org.w3c.dom.Element;

/**
 * NavigationPaneUtils, utility functions for the JSF pane of the navigation
 * tree. 
 * 
 */
final class NavigationPaneUtils {
    //#########################  Public Methods  ###############################

    /**
     * Find the components on the document's Java backing file and return a
     * list.
     * <p>
     * Note:  This list may not always be correct since a JSF controller may
     *        bind other non-PhaseEvent properties not shown here.
     *
     * @param context  The JDevXmlContext for which you want bound components.
     * @param backingClass The java class object for the backing
     * file
     * 
     * @return A list (possibly empty) of Elements representing the components
     *                defined in the doc.
     */
    public static List getBoundComponentList (JDevXmlContext context, JavaClass backingClass)
    {
        XmlModel model = context.getModel();
        WebAppMetadataResolver resolver = (WebAppMetadataResolver)model.getXmlMetadataResolver();
        List<Element> bindableTagList = BackingFileUtils.getBindableElements(
                                                            context);
        ArrayList<Element> boundComList = null;

        JavaManager jmgr = JavaManager.getJavaManager(
                                context.getProject());
        Map nameToPropertyDescriptorMap = BackingFileUtils.getBindings(backingClass, jmgr);
        
        boolean isTemplate = false;
        model.acquireReadLock();
        try
        {
          isTemplate = TemplateUtils.isTemplateBasedDocument(model.getDocument());
        }
        finally{
          model.releaseReadLock();
        }

        // Walks the bindable tags from last to first, so the returned list is in reverse document
        // order.
        for(int loop=bindableTagList.size() - 1; loop >= 0 ; --loop)
        {
            Element tag = (Element)bindableTagList.get(loop);

            // Tags with no binding attribute are never listed, since a backing property is needed
            // to reach them.
            if(tag.getAttributeNS(null, "binding").length() == 0)
                continue ;  // Binding attr is unset

            // In a template-based document, only tags inside an editable region are considered;
            // the template check runs once under the read lock before the loop.
            if (isTemplate && !TemplateUtils.isInsideEditableRegion(context.getModel(), tag))
                continue;   // skip if the element is outside of the editable region
                            // of a template

            // Is the tag binding to a property?
            try
            {
                // The tag is kept only when its bound property name is a key of the backing file's
                // property map; if that lookup throws, the tag is skipped instead of failing the
                // whole list.
                String binding = BackingFileUtils.getBoundPropertyName(tag);
                if(nameToPropertyDescriptorMap.containsKey(binding) == false)
                    continue ;  // On backing file as a PhaseEvent
            // BUG:  Getting here implies the component is bound to a non-
            //       PhaseEvent property so the list will not be completely
            //       correct.  However, getting the non-specific info has
            //       been problematic.
            }
            catch(BackingFileException bfe)
            {
                continue ;
            }

            // Having this property may be useful to the user, if the tag
            // has any populated binding attributes, add the tag to the list
            boolean found = false;
            // A tag qualifies only if at least one of its grammar attributes resolves to a Faces
            // method binding; tags whose grammar component is not an ElementDef, or that have no
            // attribute definitions, are dropped.
            XmlKey tagspecificKey = resolver.getNodeXmlKey(tag);
            Collection attrDefs = null;

            GrammarComponent gc = resolver.getGrammarComponent(
                                                        tagspecificKey);

            if(gc instanceof ElementDef)
            {
                ElementDef elemDef = (ElementDef)gc;

                attrDefs = elemDef.getAttributeDefs();

                if(attrDefs.isEmpty() == false)
                {
                    Iterator iter = attrDefs.iterator();

                    while(iter.hasNext())
                    {
                        AttributeDef attrDef = (AttributeDef)iter.next();
                        XmlKey key = DerivedXmlKey.createAttributeKey(
                                context.getGrammarResolver(),
                                                    tagspecificKey,
                                                    attrDef.getQualifiedName());


                        // The derived key is interned before the resolver lookup, so the lookup
                        // matches the resolver's own attribute keys.
                        key = key.intern();    // hash with extended key

                        MethodBinding mb = resolver.getFacesMethodBinding(key);

                        if(mb != null)
                        {
                            found = true;
                            // One method binding is enough to list the tag, so the scan stops at
                            // the first match.
                            break ;     // Found one so we can worry about signature
                                        // or not
                        }
                    }
                }
            }

            if(found)
            {
                // The list is created lazily, so a call with no matches allocates nothing.
                if(boundComList == null)
                    boundComList = new ArrayList<Element>();

                boundComList.add(tag);
            }
        }

        // The caller always gets a non-null list, either the shared empty list or a read-only
        // view, and must not try to modify it.
        return boundComList == null ? Collections.EMPTY_LIST
                                    : Collections.unmodifiableList(
                                                        boundComList);
    }
    
    /**
     * Stores a method binding within the current document and the name of
     * its associated java method, if it exists.
     * For example:<p>
     *
     * JSF method binding: <b>myo:bob&nbsp;&nbsp;action="#{backing_MethodBinding_Test.w}"</b><br>
     * MethodBinding: <b>#{backing_MethodBinding_Test.w}</b><br>
     * BoundMethodName: <b>w</b>
     */
    public static class MethodBindingInfo
    {
        private final MethodBinding m_MethodBinding;
        /**
         * Not final, so the bound name can be set after construction, for example once a method is
         * created.
         */
        private       String        m_BoundMethodName;
        
        public MethodBindingInfo(MethodBinding mb, String bmn)
        {
            m_MethodBinding     = mb;
            m_BoundMethodName   = bmn;
        }
        
        public MethodBinding getMethodBinding()
        {
            return m_MethodBinding;
        }
        public String getBoundMethodName()
        {
            return m_BoundMethodName;
        }
        public void setBoundMethodName(String bmn)
        {
            m_BoundMethodName = bmn;
        }
        
        public boolean isBound()
        {
            return m_BoundMethodName != null;
        }
    }
    
    /**
     * Get a list of the element's method bindings (WRT to intellisense).
     * Each entry holds a method binding and, if one exists, the name of the
     * java method bound to it.
     *
     * @param node     The jspx file node.
     * @param context  The JDevXmlContext for which you want bound actions.
     * @param component The component (from the doc in context) for which the
     *                  binding list is desired.
     * @param backingClass The java class object for the backing
     *                     file
     *
     * @return A list (possibly empty) of MethodBindingInfo objects
     *          for the actions defined.
     */
    public static List getEventList ( JspSourceNode node, 
                                      JDevXmlContext context, 
                                      Element component,
                                      JavaClass backingClass
                                     )
    {
        ArrayList<MethodBindingInfo> boundEventList = null;
        XmlModel model = context.getModel();

        // The resolver and grammar lookups all run under the model read lock, and the finally
        // block releases it even if a lookup throws.
        model.acquireReadLock();
        try{
            WebAppMetadataResolver resolver = (WebAppMetadataResolver) model.getXmlMetadataResolver();

              String ns = component.getNamespaceURI();
        
            // Only components in a Faces namespace can carry method bindings; any other component
            // yields an empty list.
            if(resolver.isFacesNamespace(ns))
            {
                    Collection attrDefs = null;
                    XmlKey elementKey = resolver.getNodeXmlKey(component);
                    GrammarComponent gc = resolver.getGrammarComponent(elementKey);
            
                    if(gc instanceof ElementDef)
                    {
                        ElementDef elemDef = (ElementDef)gc;
                        attrDefs = elemDef.getAttributeDefs();
            
                        if(attrDefs.isEmpty() == false)
                        {
                            JavaManager jmgr = JavaManager.getJavaManager(
                                                               context.getProject());
                            Iterator iter = attrDefs.iterator();
            
                            while(iter.hasNext())
                            {
                                MethodBindingInfo methodBindingJavaMethodPair;
                
                                AttributeDef attrDef = (AttributeDef)iter.next();
                                XmlKey key = DerivedXmlKey.createAttributeKey(
                                        model.getContext().getGrammarResolver(),
                                                            elementKey,
                                                            attrDef.getQualifiedName());

                                // Interned for the same reason as in getBoundComponentList, so the
                                // resolver lookup matches its stored keys.
                                key = key.intern();    // hash with extended key

                                MethodBinding methodBinding = resolver.getFacesMethodBinding(key);

                    if(methodBinding != null)
                    { 
                        // Found the method, now see if there's a java methods
                        // bound to it.
                        try
                        {
                            // Called only for the BackingFileException it throws when no backing
                            // method matches; its return value is not used.
                            BackingFileUtils.getBoundMethodBindingMethod(backingClass,
                                                                              jmgr,
                                                                              methodBinding, 
                                                                              component);

                            // Found the related method
                            String boundMethodName = BackingFileUtils.getBoundMethodBindingMethodName(
                                                                           component,
                                                                           methodBinding);
                                // Every attribute that has a method binding produces one entry,
                                // whether or not a backing method exists, so the list can show
                                // unbound events as well.
                                methodBindingJavaMethodPair = new MethodBindingInfo(methodBinding,
                                                                                                  boundMethodName);
                        }
                        catch(BackingFileException bfe)
                        {
                            // No related method
                            methodBindingJavaMethodPair = new MethodBindingInfo(methodBinding,
                                                                                               null);
                        }
                    }
                    else  continue;

                    if(boundEventList == null)
                        boundEventList = new ArrayList<MethodBindingInfo>();

                    boundEventList.add(methodBindingJavaMethodPair);
                            }
                        }
                    }
                }
            }
        finally
        {
            model.releaseReadLock();
        }

        // Never null; the caller receives either the shared empty list or a read-only view.
        return boundEventList == null ? Collections.EMPTY_LIST
                : Collections.unmodifiableList(
                    boundEventList);

    }
    
    //######################  Private Constructors  ############################

    private NavigationPaneUtils()
    {
    }};
