/*
 * Builds the code editor GUI for an HTML XmlView. It takes the base web-app editor's plugin list
 * and appends the JavaScript editing, JavaScript peek, JavaScript browse-click and CSS editing
 * plugins, in that order.
 */
package oracle.jdevimpl.webapp.html;

import java.util.List;

import oracle.bali.xml.model.XmlView;
import oracle.jdevimpl.webapp.common.WebAppCodeEditorGui;
import oracle.jdevimpl.webapp.html.css.CSSInHtmlEditingPlugin;
import oracle.jdevimpl.webapp.html.javascript.JavaScriptInHtmlEditingPlugin;
import oracle.jdevimpl.webapp.html.javascript.peek.JavaScriptInHtmlEditorPeekPlugin;
import oracle.jdevimpl.webapp.html.javascript.refactoring2.JavaScriptInHtmlBrowseClickPlugin2;

public class HtmlCodeEditorGui extends WebAppCodeEditorGui
{

    public HtmlCodeEditorGui(XmlView xmlView)
    {
        super(xmlView);
    }

    @Override
    public List createEditorPlugins()
    {
        List plugins;

        // The superclass's list is extended in place, so the base plugins stay first and that list
        // must accept add.
        plugins = super.createEditorPlugins();
        plugins.add( new JavaScriptInHtmlEditingPlugin());
        plugins.add( new JavaScriptInHtmlEditorPeekPlugin());
        plugins.add( new JavaScriptInHtmlBrowseClickPlugin2());        
        
        plugins.add( new CSSInHtmlEditingPlugin());
        
        return plugins;
    }
}
