package oracle.jdeveloper.webapp.facelets;

import java.net.URL;

import oracle.ide.model.Project;

/**
 * Examines how the .xhtml suffix is being used by a web application.
 */
public abstract class FaceletsSuffixExaminer
{
  /**
   * Returns true if the given URL uses the Facelets suffix in this Project.
   */
  public abstract boolean hasFaceletsSuffix(URL xhtmlURL, Project proj);
}
