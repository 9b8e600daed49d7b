package oracle.jdevimpl.webapp.template.wizards;

import java.util.List;

/**
 * Supplies the XML keys used for tag attributes.
 */
public interface TagAttrXmlKeyProvider
{
    /**
     * @return    the tag attribute XML keys
     */
    List getTagAttrXmlKeys();
}
