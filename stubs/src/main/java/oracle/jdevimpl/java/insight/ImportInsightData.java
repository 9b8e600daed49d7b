// Stand-in for the IDE's insight data that completes the names in an import.
package oracle.jdevimpl.java.insight;

import oracle.javatools.editor.insight.InsightData;

public class ImportInsightData
  implements InsightData
{
  private final InsightContext _context;
  private final boolean _staticImport;

  public ImportInsightData(InsightContext context, boolean staticImport)
  {
    _context = context;
    _staticImport = staticImport;
  }

  public InsightContext getInsightContext()
  {
    return _context;
  }

  public boolean isStaticImport()
  {
    return _staticImport;
  }

  /** Refreshes the data after its context moved on; it keeps nothing of its own to refresh. */
  public void updateData()
  {
  }

  /** The text that ends a completed name. */
  protected String getEndSuffix()
  {
    return ";";
  }

  protected boolean shouldImportWildcardBeIncluded()
  {
    return true;
  }
}
