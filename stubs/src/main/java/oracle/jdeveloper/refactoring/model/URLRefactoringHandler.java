// Stand-in for the IDE's base class of handlers that find and change usages in files.
package oracle.jdeveloper.refactoring.model;

import java.net.URL;
import java.util.HashSet;

import oracle.ide.model.Project;

public class URLRefactoringHandler
{
  public URLRefactoringHandler()
  {
  }

  public Project[] getIncludedProjects(SearchOperation operation, ProgressIndicator indicator)
  {
    return new Project[0];
  }

  public HashSet chooseURLs(SearchOperation operation, Project project, ProgressIndicator indicator)
  {
    return new HashSet();
  }

  public UsageModel findUsages(SearchOperation operation, Project project, URL[] urls, ProgressIndicator indicator)
  {
    return new UsageModel();
  }

  public boolean doChanges(SearchOperation operation, UsageModel model, Project project)
  {
    return false;
  }
}
