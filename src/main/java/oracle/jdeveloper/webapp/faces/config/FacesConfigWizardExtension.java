package oracle.jdeveloper.webapp.faces.config;

import oracle.ide.Context;
import oracle.jdevimpl.webapp.faces.config.FacesConfigNode;

/**
 * Told when a faces-config file has been created for a project, so that an extension can set up
 * what the project needs beside it (e.g. tag libraries). Registered by class with the
 * FacesConfigWizardManager; it needs a public constructor without arguments.
 */
public abstract class FacesConfigWizardExtension
{
  /**
   * Subclasses still need a public constructor without arguments, because the manager builds a new
   * instance through getDeclaredConstructor() each time a file is created.
   */
  protected FacesConfigWizardExtension()
  {
  }

  /**
   * Called after the faces-config file of the node has been written.
   *
   * @param context the context (project) the file was created for.
   * @param facesConfigNode the node of the new file.
   */
  public abstract void postFacesConfigCreationHook(Context context,
                                                   FacesConfigNode facesConfigNode);
}
