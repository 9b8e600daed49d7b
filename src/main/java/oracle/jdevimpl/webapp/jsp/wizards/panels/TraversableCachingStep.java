package oracle.jdevimpl.webapp.jsp.wizards.panels;

import oracle.ide.panels.Traversable;
import oracle.ide.wizard.Step;

/**
 * A Step that creates its Traversable only once and hands out the same
 * instance on every later request, so that the Traversable keeps its state.
 */
public class TraversableCachingStep extends Step 
{
    public TraversableCachingStep(String     label, 
                                  Class      traversableClass, 
                                  String     helpId)
    {
        super(label,traversableClass,helpId);
    }
    
    /**
     * Returns the same instance on every call after the first, so state entered on the page
     * survives moving back and forth in the wizard.
     */
    protected Traversable newTraversable() 
    {
        // Not synchronized; the check relies on the wizard asking for the Traversable from one
        // thread.
        if (m_CachedTraversable == null)
        {
            m_CachedTraversable = super.newTraversable();
        }
      
        return m_CachedTraversable;
    }
    
    private Traversable m_CachedTraversable;
}
