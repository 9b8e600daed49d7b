/*
 * Creates views for an XML model, returning an HtmlExplorerView for the code-explorer usage and
 * the base factory's view for any other usage.
 */
package oracle.jdevimpl.webapp.html;

import oracle.bali.xml.model.XmlModel;
import oracle.bali.xml.model.XmlUsage;
import oracle.bali.xml.model.XmlView;
import oracle.bali.xml.model.XmlViewFactory;

public class HtmlViewFactory extends XmlViewFactory {
    public HtmlViewFactory() {
        super();
    }

    @Override
    public XmlView createView(XmlModel model, XmlUsage usage) 
    {
        if (XmlUsage.XML_CODE_EXPLORER.equals(usage)) 
        {
            return new HtmlExplorerView();
        }
        return super.createView(model, usage);
    }
}
