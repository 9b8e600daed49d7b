// Stand-in for the IDE's editor properties.
package oracle.javatools.editor;

import oracle.javatools.resource.BundleHelper;

public class EditorProperties
{
  // The editor's own strings are not here: the bundle answers with its keys.
  public static BundleHelper getEditorBundle()
  {
    return new BundleHelper(null);
  }
}
