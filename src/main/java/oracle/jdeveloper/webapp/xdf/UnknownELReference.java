package oracle.jdeveloper.webapp.xdf;

import oracle.bali.xml.model.dependency.CommandResult;
import oracle.bali.xml.model.dependency.Declaration;
import oracle.bali.xml.model.dependency.DependencyContext;
import oracle.bali.xml.model.dependency.Reference;
import oracle.bali.xml.model.dependency.ValidationResult;
import oracle.javatools.status.Severity;
import oracle.jdevimpl.webapp.common.VisualArb;

/**
 * An unknown EL reference.
 * 
 */
final class UnknownELReference extends Reference {
    
    /**
     * Constructs a unknown EL reference.
     * @param el EL expression in this reference
     */
    public UnknownELReference(String el) {
        // Holds the dotted path of the property that could not be found, for example "a.b.c".
        m_EL = el;
    }
    
    /**
     * @see oracle.bali.xml.model.dependency.Reference#getDisplayNameImpl
     */
    protected String getDisplayNameImpl(DependencyContext context) {
        return m_EL;
    }
    
    /**
     * @see oracle.bali.xml.model.dependency.Reference#getDisplayTextImpl
     */
    protected String getDisplayTextImpl(DependencyContext context) {
        return m_EL;
    }
    
    /**
     * @see oracle.bali.xml.model.dependency.Reference#supportsGotoSelf
     */
    protected boolean supportsGotoSelf() {
        // There is no declaration to navigate to, so go-to is disabled.
        return false;
    }
    
    /**
     * @see oracle.bali.xml.model.dependency.Reference#gotoSelfImpl
     */
    protected CommandResult gotoSelfImpl(DependencyContext context) {
        // not supported
        return null;
    }
    
    /**
     * @see oracle.bali.xml.model.dependency.Reference#validateDeclaration
     */
    public ValidationResult validateDeclaration(DependencyContext context, Declaration declaration) {
        // issue a warning with a message explaining the property does not exist
        return new ValidationResult(Severity.WARNING, VisualArb.format(
            243, m_EL));
    }
    
    /**
     * @see oracle.bali.xml.model.dependency.Reference#findDeclaration
     */
    public Declaration findDeclaration(DependencyContext context) {
        // the property does not exist, so we did not find a declaration
        return null;
    }
    
    /**
     * Serves as both the display name and the display text, and is the argument of the warning
     * message.
     */
    private final String m_EL;
    
}
