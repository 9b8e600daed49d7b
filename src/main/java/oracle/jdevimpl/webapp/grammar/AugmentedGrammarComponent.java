/*
 * Lets a grammar component expose the base grammar component it augments.
 */
package oracle.jdevimpl.webapp.grammar;

import oracle.bali.xml.grammar.GrammarComponent;

public interface AugmentedGrammarComponent {
    public GrammarComponent getBaseGrammarComponent();
}
