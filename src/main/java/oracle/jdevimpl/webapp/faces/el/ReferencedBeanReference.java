package oracle.jdevimpl.webapp.faces.el;

import oracle.bali.xml.model.XmlContext;
import oracle.bali.xml.model.dependency.DependencyContext;

import org.w3c.dom.Node;

/**
 * An occurrence of a referenced bean in an EL expression in a document.
 */
public final class ReferencedBeanReference
    extends AbstractBeanReference
{
    /**
     * Constructs the referenced bean.
     * @param xmlContext the <code>xmlContext</code> represents the context in which
     *   this entry reference occurs.
     * @param node the <code>node</code> in which this entry reference occurs.
     * @param start the <code>start</code> is the offset in the XDF document where
     *   the bean value resides.
     * @param end the <code>end</code> is the last offset in the XDF document where
     *   the bean value resides.  Contract with the XML document model requires that
     *   X <= Y for X = <code>start</code> and Y = <code>end</code>.
     */
    public ReferencedBeanReference(final XmlContext xmlContext, final Node node, 
                                final int start, final int end)
    {
        // False marks a referenced bean; ManagedBeanReference passes true to the same base
        // constructor, so this flag is all that separates the two.
        super(xmlContext, node, start, end, false);
    }

  @Override
  protected String getDisplayNameImpl(final DependencyContext context) 
  {
    // The value is resolved in the given dependency context, and this prefix marks it as a
    // referenced bean use.
    return "Referenced Bean Reference: " + getValue(context);
  }
}
