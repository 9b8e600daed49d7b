/*
 * Unpacks a WAR archive into a directory: each entry is written as a file or created as a
 * directory beneath the target root, and entries whose resolved path falls outside that root are
 * skipped. It returns URLs for the extracted entries, leaving out build files, tooling folders and
 * names without a suffix.
 */
package oracle.jdeveloper.jsp.utils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import oracle.ide.net.URLFactory;
import oracle.ide.net.URLFileSystem;

public class WARUtil
{
  public WARUtil()
  {
  }

 /**
  * Extract the contents of a war into the root url.
  */
  public static ArrayList expand(URL dir, URL war)
        throws MalformedURLException, IOException
    {
      ArrayList list = new ArrayList();
      ZipInputStream zis = new ZipInputStream(war.openStream());
      // The canonical root is the base for the containment test, so an entry named "../x" resolves
      // above it and is skipped.
      String rootPath = new File(dir.getFile()).getCanonicalPath();
      ZipEntry ze = null;
      while ((ze = zis.getNextEntry()) != null) 
      {
        try {
          // create new file relative to root dir, ie warUrl copied to to-dir
          File f = new File(dir.getFile(), ze.getName());
          // skip entries that would land outside the root dir
          String entryPath = f.getCanonicalPath();
          // Appending the separator stops a sibling such as "rootX" from passing as inside "root";
          // the root itself is accepted.
          if (!entryPath.equals(rootPath) && !entryPath.startsWith(rootPath + File.separator))
            continue;
          URL url = ze.isDirectory() ? URLFactory.newDirURL(f) : URLFactory.newFileURL(f);

          // do not add URLs for .cdi, .500 and .class files or the
          // classes, src, WEB-INF, META-INF and lib directories to the list
          String suffix = URLFileSystem.getSuffix(url); 
          String name = URLFileSystem.getName(url);
          // An empty suffix is also excluded, so most directories and extensionless files are
          // unpacked but not listed; "WEB-INF/web.xml" is listed, while the WEB-INF directory is
          // not.
          if (      
                  !(suffix.equals(".class" )) &&  
                  !(suffix.equals(".cdi"   )) &&  
                  !(suffix.equals(".500"   )) &&
                  !(name.equals  ("classes")) &&
                  !(name.equals  ("src"    )) &&
                  !(name.equals  ("WEB-INF")) && 
                  !(name.equalsIgnoreCase  ("meta-inf")) &&
                  !(name.equals  ("lib"    )) &&
                  !(suffix.equals(""))
              )
                list.add(url);
          if (ze.isDirectory())
            URLFileSystem.mkdirs(url);
          else 
          {
            URL parent = URLFileSystem.getParent(url);
            if (!URLFileSystem.exists(parent))
                URLFileSystem.mkdirs(parent);
      
            byte[] buffer = new byte[1024];
            int length = 0;
            OutputStream os = URLFileSystem.openOutputStream(url);
    
            try {
              // Within the current entry, read returns -1 at that entry's end, so each copy stops
              // at its entry boundary.
              while ((length = zis.read(buffer)) >= 0) 
                os.write(buffer, 0, length);
            }
            finally {
              os.close();
            }
          }
        }
        catch (FileNotFoundException ex)
        {
          // A failure on one entry is printed and the loop moves on to the next entry.
          System.out.println(
                     "FileNotFoundException: " + ze.getName() + " / " + war);
        }
      }
      zis.close();
    return list;  
    }

}
