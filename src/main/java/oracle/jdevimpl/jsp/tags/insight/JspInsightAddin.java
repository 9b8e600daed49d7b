/*
 * On initialize, registers itself with CodeEditor as a plugin factory. For each editor context,
 * createPlugins returns a list with one JspParameterInsight only when the node is identified as
 * JSP and the context has a project; otherwise it returns an empty list, never null.
 */
package oracle.jdevimpl.jsp.tags.insight;

import java.util.ArrayList;
import java.util.List;

import oracle.ide.Addin;
import oracle.ide.Context;
import oracle.ide.ceditor.CodeEditor;
import oracle.ide.ceditor.EditorPluginsFactory;
import oracle.ide.model.Node;
import oracle.ide.model.Project;
import oracle.jdeveloper.webapp.XMLSourceNodeDelegateIdentifierUtils;
import oracle.jdevimpl.webapp.jsp.insight.JspParameterInsight;

/**
 * This addin detects JSP nodes and adds a plugin
 * for finding the parameter values of the selected tag.
 */
public class JspInsightAddin
  implements Addin, EditorPluginsFactory
{
  public void initialize()
  {
    CodeEditor.registerFactory(this);
  }
  
  public List createPlugins(Context ideContext)
  {
    List pluginsList = new ArrayList();
    Node ideNode = ideContext.getNode();
    if (XMLSourceNodeDelegateIdentifierUtils.isNode(ideNode, ideContext, "JSP"))
    {
      Project project = ideContext.getProject();
      if(project != null)
      {
        pluginsList.add(new JspParameterInsight(ideContext));
      }
    }
    return pluginsList; 
  }
}
