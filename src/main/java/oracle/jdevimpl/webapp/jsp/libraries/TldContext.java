/*
 * Supplies the schema factory, project context and TLD grammar factory that TLD grammar loading
 * draws on.
 */
package oracle.jdevimpl.webapp.jsp.libraries;

import oracle.bali.xml.grammar.schema.OracleSchemaFactory;
import oracle.ide.Context;
import oracle.jdevimpl.webapp.taglib.grammar.TldGrammarFactory;

public interface TldContext
{
    OracleSchemaFactory getSchemaFactory();
    
    Context getProjectContext();
 
    TldGrammarFactory getTldGrammarFactory();
}
