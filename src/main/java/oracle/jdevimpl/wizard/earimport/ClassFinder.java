/*
 * Finds the directory beneath a source tree from which a slash-separated resource path resolves.
 * The first lookup or dump scans the tree below the source URL once. Every directory, at any
 * depth, becomes a Marker that holds its URL and a map of its child directories. Each Marker is
 * also listed under its simple name in a name index, and files directly in the source directory
 * are indexed by file name. A lookup starts at any directory whose name matches a segment of the
 * path, then walks the remaining segments down the Marker tree.
 */
package oracle.jdevimpl.wizard.earimport;

import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.StringTokenizer;

import oracle.ide.log.LogManager;
import oracle.ide.net.URLFactory;
import oracle.ide.net.URLFileSystem;

class ClassFinder
{
  /**
   * Maps a directory's simple name to the Markers of every directory with that name anywhere in
   * the tree, in scan order.
   */
  private HashMap m_hm           = new HashMap();
  /**
   * Holds only files lying directly in the source directory; a later file with the same name
   * replaces an earlier one.
   */
  private final HashMap m_TopLevelNameToURL = new HashMap();
  private URL m_src;
  private boolean m_init = false;


  public ClassFinder(URL srcDir)
  {
    m_src = srcDir;
  }

  /**
   * When the source URL is not a directory the indexes stay empty, but the finder is still marked
   * initialized so the scan is not retried.
   */
  private void _init()
  {
    if (URLFileSystem.isDirectory(m_src))
    {
      processDirectory(m_src, null, true);
    }
    m_init = true;
  }


  public URL findFile(String cname)
  {
    return findFile(cname, null);
  }

  /**
   * For "x/com/foo/Bar.java" the segments x, com and foo are tried left to right. If no directory
   * is named x but src/a/com/foo/Bar.java exists, the result is src/a and path becomes com, foo
   * and Bar.java joined by File.separator. The first matching segment wins, and within it the
   * first scanned Marker.
   */
  public URL findFile(String cname, StringBuffer path)
  {
    if (!m_init) _init();

    StringTokenizer tokenizer = new StringTokenizer(cname, "/");
    int tcnt = tokenizer.countTokens();
    // A name with fewer than three segments, such as "foo/Bar.java", returns null here, before the
    // top-level file index is checked.
    if (tcnt < 3)
    {
      // probably top level resource.  For now, lets not even
      // bother checking.
      return null;
    }

    String[] tokens = new String[tokenizer.countTokens()-1];
    for (int i = 0; i < tokens.length; i++)
    {
      tokens[i] = tokenizer.nextToken();
    }

    String filename = tokenizer.nextToken();

    URL found;
    Marker curMarker;
    for (int i = 0; i < tokens.length; i++)
    {
      ArrayList markers = (ArrayList)m_hm.get(tokens[i]);
      if (markers != null)
      {
        Iterator it = markers.iterator();
        while (it.hasNext())
        {
          curMarker = (Marker)it.next();
          found = findFile(curMarker, filename, tokens, i+1);
          if (found != null)
          {
            if (path != null)
            {
              path.setLength(0);
              for (int j = i; j < tokens.length; j++)
              {
                path.append(tokens[j]);
                path.append(File.separator);
              }
              path.append(filename);
            }
            // The recursive search returns the deepest directory, but the caller gets the parent
            // of the directory where the match began, which is the root the path is relative to.
            return URLFileSystem.getParent(curMarker.file);  // "package" dir
          }
        }
      }
    }

    // lets try the top level
    URL file = (URL)m_TopLevelNameToURL.get(filename);
    // This fallback matches only the last segment against files directly in the source directory,
    // so the result is the source directory itself.
    if (file != null)
    {
      if (path != null)
      {
        path.setLength(0);
        path.append(filename);
      }
      return URLFileSystem.getParent(file);  // "package" dir
    }

    // no luck
    return null;
  }

  /**
   * Follows tokens[idx..] through the child maps; once every segment is used, it succeeds only if
   * filename is a regular file in the directory reached.
   */
  private URL findFile(Marker m, String filename, String[] tokens, int idx)
  {
    if (idx >= tokens.length)
    {
      URL file = URLFactory.newURL(m.file, filename);
      if (URLFileSystem.isRegularFile(file))
      {
        return m.file;  // we want the directory returned not the file.
      }
      return null;
    }
    
    Marker nextM = (Marker)m.children.get(tokens[idx]);
    if (nextM == null)
    {
      return null;
    }
    return findFile(nextM, filename, tokens, idx+1);
  }

  static class Marker
  {
    URL file;
    HashMap children;

    Marker(URL file, HashMap children)
    {
      this.file = file;
      this.children = children;
    }
  }


  /**
   * hm is the parent's child map and is null for the source directory; topLevel limits file
   * indexing to the first level.
   */
  private void processDirectory(URL dir, HashMap hm, boolean topLevel)
  {
    if (URLFileSystem.isDirectory(dir))
    {
      URL[] list = URLFileSystem.list(dir);
      if (list != null)
      {
        URL currURL;
        for (int i = 0; i < list.length; i++)
        {
          currURL = list[i];
          if (URLFileSystem.isDirectory(currURL))
          {
            HashMap childHm = new HashMap();
            Marker marker = new Marker(currURL, childHm);
            String name = URLFileSystem.getName(currURL);

            if (hm != null)
            {
              hm.put(name, marker);
            }

            ArrayList markers = (ArrayList)m_hm.get(name);
            if (markers==null)
            {
              markers = new ArrayList(10);
              m_hm.put(name, markers);
            }
            markers.add(marker);

            processDirectory(currURL, childHm, false);
          }
          else if (topLevel)
          {
            String fileName = URLFileSystem.getFileName(currURL);
            m_TopLevelNameToURL.put(fileName, currURL);
          }
        }
      }
    }
  }


  ////////////////////////////////////////////////
  //
  // debugging
  //
  ////////////////////////////////////////////////

  public void dumpContents()
  {
    if (!m_init) _init();
    log("\nStarting dump of ClassFinder for " + m_src);
    dumpContents(m_hm, "");
    log("done dump\n");
  }

  /**
   * The name index holds lists of Markers while child maps hold single Markers, so both are turned
   * into a list before recursing; names along a branch are joined with dots.
   */
  private void dumpContents(HashMap hm, String prefix)
  {
    Iterator it = hm.keySet().iterator();
    String   name, key;
    while (it.hasNext())
    {
      name = (String)it.next();
      key = prefix+(prefix.length()>0?".":"") + name;
      log(key);
      Object value = hm.get(name);
      ArrayList markers = value instanceof ArrayList ? (ArrayList)value : new ArrayList();
      if (value instanceof Marker) markers.add(value);
      for (Iterator mi = markers.iterator(); mi.hasNext();)
      {
        dumpContents(((Marker)mi.next()).children, key);
      }
    }
  }

  private void log(String s)
  {
    LogManager logManager = LogManager.getLogManager();
    logManager.showLog();
    logManager.getMsgPage().log(s + "\n");
  }


  /**
   * Appends the platform separator only when it is missing, so "a/b" becomes "a/b/" and "a/b/" is
   * returned unchanged.
   */
  public static String canonicalDir(String s)
  {
    if (!s.endsWith(File.separator))
    {
      return s+File.separator;
    }
    return s;
  }
}
