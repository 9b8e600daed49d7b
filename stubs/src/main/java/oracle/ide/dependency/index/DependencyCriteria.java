// Stand-in for the IDE's dependency query criteria.
package oracle.ide.dependency.index;

import oracle.ide.index.QueryCriteria;

public class DependencyCriteria
{
  public static final String DECLARATION = "dependency.declaration";
  public static final String REFERENCE = "dependency.reference";

  // Criteria matching the files that declare the id.
  public static QueryCriteria getDeclarationCriteria(String id)
  {
    QueryCriteria c = new QueryCriteria();
    c.put(DECLARATION, id);
    return c;
  }

  // Criteria matching the files that refer to the id.
  public static QueryCriteria getReferenceCriteria(String id)
  {
    QueryCriteria c = new QueryCriteria();
    c.put(REFERENCE, id);
    return c;
  }
}
