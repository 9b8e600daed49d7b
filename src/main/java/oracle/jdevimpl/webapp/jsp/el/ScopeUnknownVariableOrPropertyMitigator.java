/*
 * Tells the EL checker to skip unknown-variable handling when an expression's first token names a
 * known implicit scope object, such as requestScope in requestScope.foo.
 */
package oracle.jdevimpl.webapp.jsp.el;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import oracle.jdeveloper.el.UnknownVariableOrPropertyMitigator;

public class ScopeUnknownVariableOrPropertyMitigator implements UnknownVariableOrPropertyMitigator
{

    public boolean ignoreUnknownVariableOrProperty(List<String> tokens)
    {
       // An empty token list is never ignored, and only the first token is checked, so
       // a.requestScope is not ignored.
       return !tokens.isEmpty() && m_Scopes.contains(tokens.get(0));
    }

    private static final Set<String> m_Scopes = new HashSet<String>();
   
    static
    {
        m_Scopes.add("applicationScope");
        m_Scopes.add("pageContext");
        m_Scopes.add("requestScope");
        m_Scopes.add("sessionScope");
        m_Scopes.add("pageFlowScope");
        m_Scopes.add("backingBeanScope");
        m_Scopes.add("viewScope");
    }

}
