// Stand-in for the IDE's user preferences: a property map that lasts in the IDE's system folder.
package oracle.ide.config;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import oracle.ide.Ide;
import oracle.ide.panels.Navigable;
import oracle.javatools.data.HashStructure;
import oracle.javatools.data.HashStructureXml;
import oracle.javatools.data.PropertyStorage;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * The preferences are kept in {@link #FILE} under the IDE's system folder (the setting
 * "ide.system.dir"), the file the settings migration writes the web add-ins' settings to, in its
 * form: {@code <preferences><hash n="CSSEditingOptions"><value n="indent" v="4"/></hash>...}
 * ({@link HashStructureXml}). The start reads them ({@link #load}) and writes them back when they
 * changed ({@link #save}); what else the file holds is kept.
 */
public class Preferences implements PropertyStorage
{
  /** The preferences file, under the IDE's system folder: the web add-ins' extension's. */
  public static final String FILE = "oracle.j2ee.webapp" + File.separator + "preferences.xml";

  private static final Preferences _instance = new Preferences();

  private final HashStructure _properties = HashStructure.newInstance();
  private final List<Navigable> _pages = new ArrayList<Navigable>();
  // the file last read, its text then (null: none), and the preferences as then read (or last written)
  private File _file;
  private String _fileText;
  private String _loaded;

  public static Preferences getPreferences()
  {
    return _instance;
  }

  public HashStructure getProperties()
  {
    return _properties;
  }

  // A page of the preferences dialog: its label and the panel class that edits these preferences.
  public synchronized void registerNavigable(Navigable page)
  {
    _pages.add(page);
  }

  public synchronized List<Navigable> getNavigables()
  {
    return new ArrayList<Navigable>(_pages);
  }

  /**
   * Reads the preferences file of the IDE's system folder into the preferences, in place (the
   * maps the add-ins hold stay theirs): they then hold what the file holds, none when there is no
   * file. A file that cannot be read is said so and left as it is. A file just as this program last
   * read or wrote it is not read again: the preferences are as they were then, or newer.
   */
  public synchronized void load()
  {
    File file = new File(Ide.getSystemDirectory(), FILE);
    Document doc;
    try
    {
      String text = file.isFile() ? new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8) : null;
      if (file.equals(_file) && Objects.equals(text, _fileText))
        return;
      doc = HashStructureXml.parse(file);
      _fileText = text;
    }
    catch (IOException e)
    {
      // left as it is: the preferences stay as they were, and are not written there
      System.out.println("preferences not read: " + e.getMessage());
      _file = null;
      return;
    }
    _file = file;
    new HashStructureXml(null, null).read((doc != null ? doc : HashStructureXml.newDocument("preferences")).getDocumentElement(),
                                          _properties);
    _loaded = text(null);
  }

  /** Writes the preferences to the file they were read from, when they changed since. */
  public synchronized void save()
  {
    if (_file == null || text(null).equals(_loaded))
      return;
    try
    {
      Document doc = HashStructureXml.parse(_file);
      String text = text(doc);
      HashStructureXml.write(_file, text);
      _fileText = text;
      _loaded = text(null);
    }
    catch (IOException e)
    {
      System.out.println("preferences not saved: " + e.getMessage());
    }
  }

  /**
   * The preferences file's text: the document given (its entries replaced by the preferences),
   * else a new one holding the preferences alone.
   */
  private String text(Document doc)
  {
    if (doc == null)
      doc = HashStructureXml.newDocument("preferences");
    Element root = doc.getDocumentElement();
    Node n = root.getFirstChild();
    while (n != null)
    {
      Node next = n.getNextSibling();
      if (HashStructureXml.isEntry(n))
        root.removeChild(n);
      n = next;
    }
    new HashStructureXml(null, null).write(_properties, root);
    return HashStructureXml.toText(doc);
  }
}
