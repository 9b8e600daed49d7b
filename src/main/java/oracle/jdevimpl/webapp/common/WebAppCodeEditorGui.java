/*
 * Builds the XML code editor GUI for a view and appends the context, hierarchy bar and
 * comment-toggling plugins after the base class's plugins.
 */
package oracle.jdevimpl.webapp.common;

import java.util.List;

import oracle.bali.xml.gui.jdev.ceditor.JDevXmlCodeEditorGui;
import oracle.bali.xml.model.XmlView;
import oracle.jdevimpl.webapp.common.addins.HierarchyBarPluginAddin;

public class WebAppCodeEditorGui extends JDevXmlCodeEditorGui
{
  public WebAppCodeEditorGui(XmlView xmlView)
  {
    super(xmlView);
  }

  public List createEditorPlugins()
  {
    // The inherited list is extended, not replaced, so base plugins keep their order ahead of
    // these.
    List plugins = super.createEditorPlugins();
    plugins.add(new ContextEditorPlugin(getGuiContext()));
    plugins.add(new HierarchyBarPluginAddin.HierarchyBarEditorPlugin(getGuiContext()));
    plugins.add(new ToggleCommentPlugin());
    return plugins;
  }
}
