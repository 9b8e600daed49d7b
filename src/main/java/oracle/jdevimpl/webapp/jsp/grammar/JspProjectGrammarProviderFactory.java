package oracle.jdevimpl.webapp.jsp.grammar;

import oracle.bali.xml.addin.XMLSourceNode;
import oracle.ide.Context;

/**
 * A Factory which can produce a new instance of a JspProjectGrammarProvider 
 * given the context info for the project and identifier.  This can be used to 
 * extend the set of providers provided by the core.
 * @see JspProjectGrammarRegistry#registerJspProjectGrammarProviderFactory
 */
public interface JspProjectGrammarProviderFactory
{
  /**
   * Creates the proper JspProjectGrammarProvider for the given project
   * and the identifier used to identify the group within the project.
   * @param identifier The value corresponding to the specified group
   *                   within the project.
   * @param context The Context for the project.
   * @param forNode The XMLSourceNode for the document triggering this call -
   *                for url resolution.
   * @return The JspProjectGrammarProvider instance for the group
   *         or null if no provider is associated with given ID.
   */
  public JspProjectGrammarProvider createJspProjectGrammarProvider(final String identifier
                                        ,Context context
                                        ,XMLSourceNode forNode);

}
