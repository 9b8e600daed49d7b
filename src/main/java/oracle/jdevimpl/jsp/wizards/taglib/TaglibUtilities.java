package oracle.jdevimpl.jsp.wizards.taglib;

import oracle.ide.Context;
import oracle.ide.model.Project;
import oracle.ide.net.URLFactory;
import oracle.jdeveloper.deploy.dt.Deployment;
import oracle.jdeveloper.deploy.dt.DeploymentProfiles;
import oracle.jdeveloper.deploy.jar.TaglibProfile;

/** Provide static utility methods used by the Taglib wizard. */
 public final class TaglibUtilities
{
  /** Create a deployment profile of type <code>TaglibProfile</code> with
   * the given <code>name</code> and add it to the
   * <code>_context<code>'s project's available profiles.
   *
   * @param _context the <code>Context</code> of the deployment profile's
   *  project.
   * @param name the name of the profile.
   * @throws Exception if any errors are encountered during the creation of the
   *  deployment profile.
   * @return a new <code>TaglibProfile</code> whose parent <code>Project</code>
   *  is the one associated with the given <code>_context</code>.
   */
  public static TaglibProfile createDeploymentProfile(final Context _context,
                                                      final String name)
    throws Exception
  {
    // Creates a TaglibProfile for the context's project and adds it to that project's deployment
    // profiles.
    final Project _project  = _context.getProject();
    final TaglibProfile profile = (TaglibProfile)
      Deployment.createDeploymentProfile(_project,
                                         name,
                                         TaglibProfile.class);
    // The jar is placed at <project base directory>/deploy/<name>.jar. For example, "tags" gives
    // deploy/tags.jar.
    profile.setJarURL(URLFactory.newURL(_project.getBaseDirectory() +
                                        "/deploy/" +
                                        name +
                                        ".jar"));
    // The profile is registered with the project only after its jar URL is set.
    DeploymentProfiles.getInstance(_project).addProfile(profile);
    return profile;
  }

  private TaglibUtilities() {}
}
