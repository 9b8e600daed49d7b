/*
 * Keeps one lazily created registry that collects three kinds of extension sources: project-scoped
 * metadata provider sources, XML-context metadata provider sources and grammar provider sources.
 * Callers add sources through the register methods, and the getExtending methods later ask every
 * registered source, in registration order, for a provider for the given context. Non-null answers
 * are folded together: metadata providers are nested into ComplexMetadataProvider layers, and
 * grammar providers into AggregateGrammarProvider pairs. A null result means no source supplied
 * anything. The nested abstract source classes return null by default, so a subclass overrides
 * only what it supplies.
 */
package oracle.jdeveloper.model;

import java.util.LinkedList;
import java.util.List;

import oracle.bali.xml.grammar.AggregateGrammarProvider;
import oracle.bali.xml.grammar.GrammarProvider;
import oracle.bali.xml.gui.jdev.JDevXmlContext;
import oracle.bali.xml.metadata.MetadataProvider;
import oracle.ide.Context;
import oracle.jdevimpl.webapp.metadata.ComplexMetadataProvider;

/**
 * A singleton class for registering the various provider sources related to 
 * JSP that would extend the JDeveloper JSP and JSF implementations.
 */
public class JspContextExtensionRegistry {

    /**
     * Assigned by the private constructor itself, not by getRegistry; null until the first
     * getRegistry call.
     */
    private static JspContextExtensionRegistry s_Registry;
    
    /**
     * A LinkedList keeps registration order, which is the order
     * getExtendingMetadataProvider(Context) queries these sources; the same source added twice is
     * queried twice.
     */
    private List<ProjectMetadataProviderSource> 
     m_ProjectMetadataProviderSources =
                       new LinkedList<ProjectMetadataProviderSource> ();

    private List<MetadataProviderSource> m_MetadataProviderSources =
                       new LinkedList<MetadataProviderSource> ();

    private List<GrammarProviderSource> m_GrammarProviderSources =
                       new LinkedList<GrammarProviderSource> ();

    /**
     * A source of a MetadataProvider that is associated with a project.
     */
    abstract public static class ProjectMetadataProviderSource {
        /**
         * The default supplies nothing, and a null return is simply skipped when providers are
         * combined.
         */
        public MetadataProvider getMetadataProvider(Context ctx) {
            return null;
        }
    }

    /**
     * A source of a MetadataProvider for a given Context.
     */
    abstract public static class MetadataProviderSource {
        public MetadataProvider getMetadataProvider(JDevXmlContext cxt) {
            return null;
        }
    }

    /**
     * A source of a GrammarProvider for a given Context.
     */
    abstract public static class GrammarProviderSource {
        public GrammarProvider getGrammarProvider(JDevXmlContext cxt) {
            return null;
        }
    }
    
    /**
     * Creating the instance is enough here because the constructor stores itself in s_Registry;
     * later calls return that same instance.
     */
    public static JspContextExtensionRegistry getRegistry() {
        if (s_Registry == null)
            new JspContextExtensionRegistry();
        return s_Registry;
    }

    /**
     * The overload is chosen by the argument's static type, so a ProjectMetadataProviderSource
     * lands in the project list, which is queried with an ide Context.
     */
    public synchronized void 
        registerMetadataProviderSource(ProjectMetadataProviderSource mpSource) {

        m_ProjectMetadataProviderSources.add(mpSource);

    }
            
    public synchronized void 
        registerMetadataProviderSource(MetadataProviderSource mpSource) {

        m_MetadataProviderSources.add(mpSource);

    }
            
    public synchronized void 
        registerGrammarProviderSource(GrammarProviderSource gpSource) {

        m_GrammarProviderSources.add(gpSource);

    }
            
    /**
     * Example: sources answering A, null, B, C give a ComplexMetadataProvider over a
     * ComplexMetadataProvider over A layered with B, itself layered with C; a single non-null
     * answer is returned unwrapped, and no answers give null.
     */
    public MetadataProvider getExtendingMetadataProvider(Context cxt) {

        MetadataProvider additionalMetadataProvider = null;
        
        for (ProjectMetadataProviderSource mpSource :
             m_ProjectMetadataProviderSources) {
            MetadataProvider extraMP = mpSource.getMetadataProvider(cxt);
            if (extraMP != null) {
                if (additionalMetadataProvider == null)
                    additionalMetadataProvider = extraMP; 

                // there is already a provider then, so we need a complex 
                // provider that aggregates these
                else {
                     // The provider built so far becomes the base and the new answer its layer, so
                     // each later source wraps everything before it.
                     ComplexMetadataProvider complexMetadataProvider =
                        new ComplexMetadataProvider (additionalMetadataProvider);

                    complexMetadataProvider.setLayerMetadataProvider(extraMP);
                    additionalMetadataProvider = complexMetadataProvider;
                }
            }
        }

        return additionalMetadataProvider;
        
    }
            
    /**
     * Same folding as the Context overload, but over the MetadataProviderSource list, passing the
     * XML context.
     */
    public MetadataProvider 
        getExtendingMetadataProvider(JDevXmlContext cxt) {
        
        MetadataProvider additionalMetadataProvider = null;
        
        for (MetadataProviderSource mpSource : 
             m_MetadataProviderSources) {
        
            MetadataProvider extraMP = mpSource.getMetadataProvider(cxt);
            if (extraMP != null) {
                if (additionalMetadataProvider == null)
                    additionalMetadataProvider = extraMP; 
        
                // there is already a provider then, so we need a complex 
                // provider that aggregates these
                else {
                     ComplexMetadataProvider complexMetadataProvider =
                        new ComplexMetadataProvider (additionalMetadataProvider);
                
                    complexMetadataProvider.setLayerMetadataProvider(extraMP);
                    additionalMetadataProvider = complexMetadataProvider;
                }
            }
        }
        
        return additionalMetadataProvider;
        
    }
   
    /**
     * Sources answering G1, G2, G3 give AggregateGrammarProvider(AggregateGrammarProvider(G1, G2),
     * G3); a single answer is returned as is, and none gives null.
     */
    public GrammarProvider
        getExtendingGrammarProvider(JDevXmlContext cxt) {

        GrammarProvider additionalGrammarProvider = null;

        for (GrammarProviderSource gpSource : 
             m_GrammarProviderSources) {

            GrammarProvider extraGP = gpSource.getGrammarProvider(cxt);
            if (extraGP != null) {
                if (additionalGrammarProvider == null) 
                    additionalGrammarProvider = extraGP;
        
                // there is already a provider then, so we need a 
                // composite provider 
                else {
                    additionalGrammarProvider = 
                        new AggregateGrammarProvider (additionalGrammarProvider,
                                                      extraGP);
                }
            }
        }
        
        return additionalGrammarProvider;

    }
   

    /**
     * Private, so instances come only through getRegistry, which depends on this assignment.
     */
    private JspContextExtensionRegistry() {
        s_Registry = this;
    }
}
