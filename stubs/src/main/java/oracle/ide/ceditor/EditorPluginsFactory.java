// Stand-in for the IDE's factory of code editor plugins, registered with the code editor.
package oracle.ide.ceditor;

import java.util.List;

import oracle.ide.Context;

public interface EditorPluginsFactory
{
  // The plugins for an editor on the context (never null).
  List createPlugins(Context context);
}
