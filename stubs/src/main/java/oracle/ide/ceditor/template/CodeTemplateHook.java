// Stand-in for the IDE's manifest hook of code templates: the context recognizers, variable processors and templates an extension registers.
package oracle.ide.ceditor.template;

import javax.ide.extension.ElementEndContext;
import javax.ide.extension.ExtensionHook;

public class CodeTemplateHook extends ExtensionHook
{
  public void end(ElementEndContext context)
  {
    try
    {
      CodeTemplateManager.register(context.getElement());
    }
    catch (Exception e)
    {
      throw new IllegalStateException(e);
    }
  }
}
