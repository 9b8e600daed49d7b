package oracle.jdevimpl.webapp.jsp.grammar;

import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import oracle.bali.xml.grammar.AggregateGrammarProvider;
import oracle.bali.xml.grammar.Grammar;
import oracle.bali.xml.grammar.GrammarProvider;
import oracle.bali.xml.grammar.GrammarProviderEvent;
import oracle.bali.xml.grammar.GrammarProviderListener;
import oracle.bali.xml.gui.jdev.JDevXmlContext;
import oracle.ide.Context;
import oracle.jdeveloper.webapp.DelegatingXMLSourceNode;
import oracle.jdevimpl.webapp.IdeHelper;
import oracle.jdevimpl.webapp.grammar.AugmentedGrammarComponent;
import oracle.jdevimpl.webapp.html.grammar.AugmentedHtmlGrammarFactory;
import oracle.jdevimpl.webapp.model.content.NamespaceManager;

/**
 * Combines the JSP core-syntax grammars (plus any project grammars) with the template grammars.
 * HTML template grammars are shown in their augmented form, and grammar change events are passed
 * on to this provider's listeners.
 */
public class JspGrammarProvider extends GrammarProvider
{

    public JspGrammarProvider(GrammarProvider templateGrammarProvider,
                              GrammarProvider jspCoreSyntaxGrammarProvider,
                              JDevXmlContext context,
                              DelegatingXMLSourceNode forNode)
    {
        super();
        m_TemplateGrammars = templateGrammarProvider;
        
        Context ideContext = IdeHelper.getProjectContext(context);
        GrammarProvider projectProvider = 
          JspProjectGrammarRegistry.getRegistry().getGrammarProvider(ideContext, forNode);
        // Without project-level grammars, the core-syntax provider is used directly rather than
        // being wrapped in an aggregate.
        if (projectProvider == null)
            m_JspGrammars = jspCoreSyntaxGrammarProvider;
        else
            m_JspGrammars = new AggregateGrammarProvider(
                                      jspCoreSyntaxGrammarProvider,projectProvider);
    }
        
    /**
     * Put order sets priority. Later maps override earlier entries with the same namespace key, so
     * the augmented HTML grammars replace the plain template ones.
     */
    public Map getGrammarMap()    
    {
        Map grammarMap = m_GrammarMap;
        if (grammarMap == null)
        {
          grammarMap = new LinkedHashMap();
          grammarMap.putAll(m_JspGrammars.getGrammarMap());
          grammarMap.putAll(m_TemplateGrammars.getGrammarMap());
          // must be last
          grammarMap.putAll(getTemplateGrammarMap());
          m_GrammarMap = grammarMap;
        }       
        // make a new one each time since the grammar map contents are
        // immutable but the grammar provider might be modifiable
        return Collections.unmodifiableMap(grammarMap);
            
    }

    /**
     * Listens to the wrapped providers only while this provider has listeners of its own, so an
     * idle instance adds no listeners to shared providers.
     */
    protected void firstListenerAttached()
    {
        m_JspGrammars.addGrammarProviderListener(m_EventPercolator);
        m_TemplateGrammars.addGrammarProviderListener(m_EventPercolator);
    }
    
    protected void lastListenerDetached()
    {
        m_JspGrammars.removeGrammarProviderListener(m_EventPercolator);
        m_TemplateGrammars.removeGrammarProviderListener(m_EventPercolator);
    }

    /**
     * Built on first use from the template grammars' HTML grammars only. After that it is kept up
     * to date by grammarsAdded and grammarsRemoved instead of being rebuilt.
     */
    private Map getTemplateGrammarMap()
    {
        if (m_TemplateGrammarsMap == null)
        {
            m_TemplateGrammarsMap = new LinkedHashMap();
            Iterator templateGrammars = m_TemplateGrammars.getGrammars().iterator();
            while (templateGrammars.hasNext())
            {
                Grammar templateGrammar = (Grammar)templateGrammars.next();
                // Grammars that are already augmented are skipped so they are not augmented a
                // second time.
                if (NamespaceManager.getInstance().isHtmlNamespace(templateGrammar) &&
                    !(templateGrammar instanceof AugmentedGrammarComponent))
                {
                    Grammar augmentedHtmlGrammar = 
                      AugmentedHtmlGrammarFactory.getAugmentedGrammar(templateGrammar,true,true);
                    m_TemplateGrammarsMap.put(augmentedHtmlGrammar.getTargetNamespace(),
                                              augmentedHtmlGrammar);
                }
            }
        }
        return m_TemplateGrammarsMap;
    }


    private void grammarsAdded(Set grammars)
    {
        // Before the layer map is first built there is nothing to update, because the first build
        // will pick up the current grammars.
        if (!grammars.isEmpty() && m_TemplateGrammarsMap != null)
        {
            Iterator iter = grammars.iterator();
            while (iter.hasNext())
            {
                Grammar templateGrammar = (Grammar)iter.next();
                if (NamespaceManager.getInstance().isHtmlNamespace(templateGrammar) &&
                    !(templateGrammar instanceof AugmentedGrammarComponent))
                {
                    Grammar augmentedHtmlGrammar = 
                      AugmentedHtmlGrammarFactory.getAugmentedGrammar(templateGrammar,true,true);
                    m_TemplateGrammarsMap.put(augmentedHtmlGrammar.getTargetNamespace(),
                                              augmentedHtmlGrammar);
                }                
            }
        }
    }

    /**
     * Removal is by target namespace, so removing a base grammar also drops its augmented layer.
     */
    private void grammarsRemoved(Set grammars)
    {
        if (!grammars.isEmpty() && m_TemplateGrammarsMap != null)
        {
            Iterator iter = grammars.iterator();
            while (iter.hasNext())
            {
                Grammar baseGrammar = (Grammar)iter.next();
                m_TemplateGrammarsMap.remove(baseGrammar.getTargetNamespace());
            }
        }
    }


    /**
     * Handle the events we're listening to
     */
    private class GrammarEventPercolator extends Object
      implements GrammarProviderListener
    {
        /**
         * Only the merged map is cleared here. The layer map is patched in place for template
         * events and left unchanged for JSP events.
         */
        public void grammarProviderChanged(GrammarProviderEvent e)
        {
            // any time the grammar provider changes, reset the cache since the changes
            // we've fired can invalidate it.
            m_GrammarMap = null;
            // Whenever JSP or custom tag grammars change, we percolate the
            // event using the Jdev events.
            // We handle the case that the template grammars change and then
            // percolate the generated event using the Jdev methods.

            if (e.getSource() == m_JspGrammars)    
            {
                // event for jsp or custom tags 
                // so just percolate the event.
                fireEvent(e);
            }
            else if (e.getSource() == m_TemplateGrammars)
            {
                // we get an event for template grammars, now we have take 
                // those events and convert them into a set of grammaradd,
                // removed and changed methods.

                // update the map first so we hide any new grammars properly
                grammarsAdded(e.getGrammarsAdded());

                // swap base grammars for the layered grammars that hide them
                Set grammarsAdded = _filterSet(e.getGrammarsAdded());
                // Removed grammars are filtered before their layers are dropped from the map, so
                // listeners are told to remove the augmented grammar they actually hold, not the
                // hidden base one.
                Set grammarsRemoved = _filterSet(e.getGrammarsRemoved());
                grammarsRemoved(e.getGrammarsRemoved());
                Set grammarsChanged = _filterSet(e.getGrammarsChanged());

                // Template changes that leave all three sets empty are not passed on.
                if (!grammarsAdded.isEmpty() ||
                    !grammarsRemoved.isEmpty() ||
                    !grammarsChanged.isEmpty())
                {
                    // the event is relative to the provider, each listener
                    // will rebuild a new event appropriate for itself
                    fireEvent(grammarsAdded,grammarsRemoved,grammarsChanged);
                }
            }
        }

        /**
         * Returns the same set when it is empty; otherwise it returns a copy where each base
         * grammar that has a layer is replaced by that layer. For example, an added HTML grammar
         * is reported as its augmented grammar.
         */
        private Set _filterSet(Set grammars)
        {
            Set filteredGrammars = grammars;
            if (!grammars.isEmpty())
            {
                filteredGrammars = new HashSet();
                // copy so the event's own set is left untouched
                filteredGrammars.addAll(grammars);
                // now replace base grammars that have a layered grammar
                Iterator iter = grammars.iterator();
                Map layerMap = getTemplateGrammarMap();
                while (iter.hasNext())
                {
                    // for each grammar, see if a layered grammar exists for its namespace
                    Grammar baseGrammar = (Grammar)iter.next();
                    String targetNamespace = baseGrammar.getTargetNamespace();
                    Grammar facesGrammar = (Grammar)layerMap.get(targetNamespace);
                    if (!(facesGrammar == null))
                    {
                        // it has a layered grammar, so remove the base grammar from
                        // this set
                        filteredGrammars.remove(baseGrammar);
                        // but must pass the layered grammar on to the listeners since it is currently
                        // what is in the provider.
                        filteredGrammars.add(facesGrammar);
                    }
                }
            }
            return filteredGrammars;
        }
    }

    private final GrammarProviderListener m_EventPercolator =
                          new GrammarEventPercolator();

    /** The JSP grammars.
     */
    private final GrammarProvider m_JspGrammars;

    /** The template grammars
     */
    private final GrammarProvider m_TemplateGrammars;

    /** The map from namespace to layered grammar.
     */
    private Map m_TemplateGrammarsMap;
    
    /**
     * Cached merged map. It is null until first built and is set back to null on every provider
     * event.
     */
    private Map m_GrammarMap;
}
