package oracle.jdeveloper.jsp.libraries;

import java.net.URL;
import java.util.Collection;

import oracle.ide.Context;

/**
 * Adds class path entries a tag library needs beyond its own Java
 * libraries.
 */
public interface JspLibraryURLClassesProvider
{
  /**
   * @param library the tag library
   * @param context the context (project) it is used in
   * @param currentClasses the class path entries found so far
   * @return further class path entries, never null
   */
  Collection<URL> getAdditionalClasses(JspLibrary library, Context context,
                                       Collection<URL> currentClasses);
}
