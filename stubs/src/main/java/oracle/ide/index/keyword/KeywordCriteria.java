// Stand-in for the IDE's keyword query criteria.
package oracle.ide.index.keyword;

import oracle.ide.index.QueryCriteria;

public class KeywordCriteria
{
  public static final String KEYWORD = "keyword";

  // Criteria matching the files that contain the word.
  public static QueryCriteria get(String keyword)
  {
    QueryCriteria c = new QueryCriteria();
    c.put(KEYWORD, keyword);
    return c;
  }
}
