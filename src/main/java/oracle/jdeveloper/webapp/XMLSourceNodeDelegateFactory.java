package oracle.jdeveloper.webapp;

import oracle.ide.Context;

/**
 * This interface provides a mechanism for an implementer to instantiate
 * an XMLSourceNodeDelegate per Context.
 *
 */
public interface XMLSourceNodeDelegateFactory
{
    /**
     * This method is called to create an instance of XMLSourceNodeDelegate for the
     * supplied Context, provided the corresponding XMLSourceNodeDelegate
     * can provide its implementation, null should be returned otherwise.
     *
     * @see DelegatingXMLSourceNode#getIdentifier
     * @see DelegatingXMLSourceNode#createXmlModel
     * @see DelegatingXMLSourceNode#registerViewFactories
     * @see DelegatingXMLSourceNode#registerGuiFactories
     */
    public XMLSourceNodeDelegate createXMLSourceNodeDelegate(Context context);
}
