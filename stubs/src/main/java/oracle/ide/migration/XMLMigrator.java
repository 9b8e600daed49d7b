// Stand-in for the IDE's migrator of one XML settings file from an older installation.
package oracle.ide.migration;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public abstract class XMLMigrator
{
  private final int[] _categories;
  private final Log _logger = new Log();

  protected XMLMigrator(int[] categories)
  {
    _categories = categories != null ? categories.clone() : new int[0];
  }

  public int[] getCategories()
  {
    return _categories.clone();
  }

  protected abstract String getFileName();

  protected abstract String getNamespaceURI();

  protected abstract String getRootTag();

  public String getDescription(int category)
  {
    return null;
  }

  // A category can be migrated when the settings file is in the given directory.
  public boolean canMigrate(int category, File sourceDir)
  {
    return sourceDir != null && new File(sourceDir, getFileName()).isFile();
  }

  protected File getSourceFile(File sourceDir, File destDir)
  {
    return new File(sourceDir, getFileName());
  }

  public String[] migrate(File sourceDir, File destDir)
  {
    return _logger.getErrors();
  }

  protected Log getLogger()
  {
    return _logger;
  }

  // The messages logged during a migration.
  public static class Log
  {
    private final List<String> _errors = new ArrayList<String>();

    public synchronized void error(String message)
    {
      _errors.add(message);
    }

    public synchronized String[] getErrors()
    {
      return _errors.toArray(new String[_errors.size()]);
    }
  }
}
