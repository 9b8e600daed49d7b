// Stand-in for the IDE's provider of the files of a category (application overview).
package oracle.ide.category;

import java.net.URL;

import oracle.ide.model.Project;

public class URLDataProvider
{
  public boolean accept(Project project, URL url)
  {
    return false;
  }
}
