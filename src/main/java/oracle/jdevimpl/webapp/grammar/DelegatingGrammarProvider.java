/*
 * Answers grammar queries through a provider taken from the source on the first query and cached
 * afterwards, and relays that provider's change events. The listener hooks and the lazy fetch
 * coordinate through m_PendingListeners. If listeners attach before the fetch, the percolator is
 * attached during the fetch; if they attach after it, the percolator is attached directly.
 */
package oracle.jdevimpl.webapp.grammar;

import java.util.Map;

import oracle.bali.xml.grammar.Grammar;
import oracle.bali.xml.grammar.GrammarProvider;
import oracle.bali.xml.grammar.GrammarProviderEvent;
import oracle.bali.xml.grammar.GrammarProviderListener;

/** GrammarProvider that defers to another provider.
 *  The provider is fetched from the source only when it is first needed;
 *  events from it are forwarded to the listeners of this provider.
 */
public class DelegatingGrammarProvider extends GrammarProvider {
    public  interface GrammarProviderSource{
        public GrammarProvider getGrammarProvider();
    }

    public DelegatingGrammarProvider(GrammarProviderSource source) {
        super();
        // A null source is rejected here rather than at the first query.
        if (source == null)
            throw new IllegalArgumentException("source is null");
        m_Source = source;
    }

    public Map getGrammarMap() {
        return getSourceGrammarProvider().getGrammarMap();
    }

    public Grammar getGrammarForNamespace(String targetNamespace) {
        return getSourceGrammarProvider().getGrammarForNamespace(targetNamespace);
    }

    protected void firstListenerAttached() {
        m_PendingListeners = true;
        // Checks the field instead of calling getSourceGrammarProvider, so attaching a listener
        // never forces the fetch.
        if (m_SourceGrammarProvider != null)
            getSourceGrammarProvider().addGrammarProviderListener(m_Percolator);
    }

    protected void lastListenerDetached() {
        m_PendingListeners = false;
        if (m_SourceGrammarProvider != null)
            getSourceGrammarProvider().removeGrammarProviderListener(m_Percolator);
    }

    private GrammarProvider getSourceGrammarProvider() {
        if (m_SourceGrammarProvider==null) {
            m_SourceGrammarProvider = m_Source.getGrammarProvider();
            // Catches up on listeners that attached before the provider was fetched.
            if (m_PendingListeners)
                m_SourceGrammarProvider.addGrammarProviderListener(m_Percolator);
        }
        return m_SourceGrammarProvider;
    }

    private class IdenticalGrammarEventPercolator
            implements GrammarProviderListener {

        public void grammarProviderChanged(GrammarProviderEvent e) {
            // Re-fires the same added, removed and changed grammars to this provider's own
            // listeners.
            fireEvent(e.getGrammarsAdded(),e.getGrammarsRemoved(),e.getGrammarsChanged());
        }
    }

    /**
     * A single instance, so the listener removed in lastListenerDetached is the same one that was
     * added.
     */
    private GrammarProviderListener m_Percolator =
        new IdenticalGrammarEventPercolator();
    private final GrammarProviderSource m_Source;
    private GrammarProvider m_SourceGrammarProvider;
    private boolean m_PendingListeners=false;
}
