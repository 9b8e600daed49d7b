/*
 * An XML commit exception that carries only a message, tied to the model it is built from.
 */
package oracle.jdevimpl.webapp.model.content.dom.util;

import oracle.bali.xml.model.AbstractModel;
import oracle.bali.xml.model.XmlCommitException;

public class InvalidArgumentXmlException extends XmlCommitException
{
    public InvalidArgumentXmlException(AbstractModel model, String message)
    {
        // Reports against the base model, not the model passed in, and passes null as the third
        // argument.
        super(model.getBaseModel(), message, null);
    }
}
