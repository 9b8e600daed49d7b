/*
 * Serves class bytes and resources from a single directory URL, as one Locator. Every query
 * resolves the requested relative path against that directory and checks that it exists before
 * reading or returning it.
 */
package oracle.jdevimpl.webapp.design.classloader;

import java.io.IOException;
import java.net.URL;

import oracle.ide.net.URLFactory;
import oracle.ide.net.URLFileSystem;
import oracle.ide.util.FileUtilities;

final class DirectoryLocator implements Locator
{
    public DirectoryLocator(URL url)
    {
        m_Directory = url;
    }

    public byte[] findClass(String name, String entryName) throws ClassNotFoundException
    {
        // entryName is relative, so "a/b/C.class" resolves to the file a/b/C.class under the
        // directory.
        URL entryURL = URLFactory.newURL(m_Directory, entryName);
        if (URLFileSystem.exists(entryURL))
        {
            try
            {
                byte[] bytes = FileUtilities.readFile(entryURL);
                return bytes;
            }
            catch (IOException ex)
            {
                // A file that exists but cannot be read becomes a ClassNotFoundException with the
                // IOException as its cause. A missing file returns null, so the caller can try
                // other locators.
                throw new ClassNotFoundException(name, ex);
            }
        }
        return null;
    }

    public URL findResource(String name)
    {
        URL entryURL = URLFactory.newURL(m_Directory,name);
        if (URLFileSystem.exists(entryURL))
        {
            return entryURL;
        }
        return null;
    }

    public boolean contains(String entryName)
    {
        // Builds the URL with newDirURL, the same way containsDirectory does.
        URL possibleFileURL = URLFactory.newDirURL(m_Directory, entryName);
        return URLFileSystem.exists(possibleFileURL);
   }

   public boolean containsDirectory(String directory)
   {
       URL possibleDirectoryURL = URLFactory.newDirURL(m_Directory, directory);
       return URLFileSystem.exists(possibleDirectoryURL);
   }

    public String toString()
    {
        return getClass().getName() + "[ "+m_Directory.toString()+" ]";
    }

    private final URL m_Directory;
}
