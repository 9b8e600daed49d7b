// Stand-in for the IDE's migrator of an extension's user settings from an older installation.
package oracle.ide.migration;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import oracle.ide.Ide;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public abstract class ExtensionMigrator
{
  protected List getSettingKeys()
  {
    return new ArrayList();
  }

  protected String getExtensionID()
  {
    return null;
  }

  // Returns the error messages of the migration; the base migrates nothing.
  public String[] migrate(File sourceDir, File destDir)
  {
    return new String[0];
  }

  /**
   * Copies the top-level entries of the source preferences file that carry one of the keys
   * (as an attribute value) into the destination file, replacing entries with the same key.
   * Returns the error messages; with no destination file the entries go to the preferences file
   * of the extension in the IDE's system directory.
   */
  public static String[] copyPreferenceObjectsAsIs(File srcFile, File destFile, List keys,
                                                   String extensionID)
  {
    List<String> errors = new ArrayList<String>();
    if (destFile == null && extensionID != null)
    {
      destFile = new File(new File(Ide.getSystemDirectory(), extensionID), "preferences.xml");
    }
    if (srcFile == null || destFile == null || keys == null || keys.isEmpty())
    {
      return new String[0];
    }
    try
    {
      DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
      f.setNamespaceAware(true);
      DocumentBuilder b = f.newDocumentBuilder();
      Document src = b.parse(srcFile);
      Document dest;
      if (destFile.isFile())
      {
        dest = b.parse(destFile);
      }
      else
      {
        dest = b.newDocument();
        Element srcRoot = src.getDocumentElement();
        dest.appendChild(dest.importNode(srcRoot, false));
      }
      Element destRoot = dest.getDocumentElement();
      for (Object key : keys)
      {
        Element entry = findEntry(src.getDocumentElement(), String.valueOf(key));
        if (entry == null)
        {
          continue;
        }
        Element old = findEntry(destRoot, String.valueOf(key));
        Node copy = dest.importNode(entry, true);
        if (old != null)
        {
          destRoot.replaceChild(copy, old);
        }
        else
        {
          destRoot.appendChild(copy);
        }
      }
      File parent = destFile.getParentFile();
      if (parent != null)
      {
        parent.mkdirs();
      }
      TransformerFactory.newInstance().newTransformer().transform(new DOMSource(dest),
                                                                  new StreamResult(destFile));
    }
    catch (Exception e)
    {
      errors.add(srcFile.getPath() + ": " + e.getMessage());
    }
    return errors.toArray(new String[errors.size()]);
  }

  private static Element findEntry(Element root, String key)
  {
    NodeList children = root.getChildNodes();
    for (int i = 0; i < children.getLength(); i++)
    {
      Node child = children.item(i);
      if (child instanceof Element)
      {
        NamedNodeMap attrs = child.getAttributes();
        for (int j = 0; j < attrs.getLength(); j++)
        {
          if (key.equals(attrs.item(j).getNodeValue()))
          {
            return (Element) child;
          }
        }
      }
    }
    return null;
  }
}
