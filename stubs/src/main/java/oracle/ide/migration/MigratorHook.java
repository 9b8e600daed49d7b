// Stand-in for the IDE's manifest hook listing an extension's settings migrators, which the IDE
// runs on the settings of an older installation (the setting "ide.migrate.from" names its system
// directory) into its own system directory.
package oracle.ide.migration;

import java.io.File;

import javax.ide.extension.ElementStartContext;
import javax.ide.extension.ExtensionHook;

import oracle.ide.Ide;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class MigratorHook
  extends ExtensionHook
{
  public void start(ElementStartContext context)
  {
    String from = System.getProperty("ide.migrate.from");
    if (from == null)
    {
      return;
    }
    File sourceDir = new File(from);
    File destDir = new File(Ide.getSystemDirectory());
    for (Node n = context.getElement().getFirstChild(); n != null; n = n.getNextSibling())
    {
      if (n instanceof Element && "migrator".equals(n.getLocalName()))
      {
        String name = n.getTextContent().trim();
        try
        {
          print(name, migrate(Class.forName(name).getDeclaredConstructor().newInstance(), sourceDir, destDir));
        }
        catch (Exception e)
        {
          System.out.println("settings migrator failed: " + name + ": " + e);
        }
      }
    }
  }

  private static String[] migrate(Object migrator, File sourceDir, File destDir)
  {
    if (migrator instanceof ExtensionMigrator)
    {
      return ((ExtensionMigrator) migrator).migrate(sourceDir, destDir);
    }
    XMLMigrator xml = (XMLMigrator) migrator;
    for (int category : xml.getCategories())
    {
      if (xml.canMigrate(category, sourceDir))
      {
        return xml.migrate(sourceDir, destDir);
      }
    }
    return null;
  }

  private static void print(String name, String[] errors)
  {
    System.out.println("settings migrator " + (errors == null ? "skipped: " : "ran: ") + name);
    if (errors != null)
    {
      for (String error : errors)
      {
        System.out.println("  " + error);
      }
    }
  }
}
