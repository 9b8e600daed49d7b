package oracle.jdeveloper.webapp.design.view;

import oracle.ide.Context;

/**
 * Service used by other extensions to register an extension to
 * a vanilla instance of VisualEditorPathProvider so the Visual editor
 * knows about these different file types.
 */
public abstract class VisualEditorPathProvider
{
  /**
   * Returns true if this path can provide VisualEditor contexts for the given editor context. 
   */
  public boolean isSupported(Context editorContext)
  {
    // The base implementation accepts every editor context; subclasses narrow this when they only
    // handle some file types.
    return true;
  }
  
  /**
   * Returns the design view file path to use for the given Editor HTML/Source file.
   */
  public abstract String getVisualEditorPath(Context cxt);
}
