// Stand-in for the IDE's provider of the files of a category (application overview).
package oracle.ide.category;

import java.net.URL;

import oracle.ide.index.QueryCriteria;
import oracle.ide.model.Project;

public class URLDataProvider
{
  /** What the files of the category are looked up by (the key "file.extension": extensions, '|' between them). */
  public QueryCriteria getQueryCriteria()
  {
    return null;
  }

  public boolean accept(Project project, URL url)
  {
    return false;
  }
}
