/*
 * Serves class bytes and resources from a single jar, as one Locator. Every lookup is answered
 * from a JarIndex that the constructor builds from the jar URL.
 */
package oracle.jdevimpl.webapp.design.classloader;

import java.io.IOException;
import java.net.URL;

import oracle.ide.net.JarIndex;
import oracle.ide.net.JarUtil;
import oracle.ide.net.URLFactory;

public final class JarURLLocator implements Locator
{
    public JarURLLocator(URL url) throws IOException
    {
        m_URL = url;
        // Building the index can throw IOException, which propagates out of the constructor.
        m_JarIndex = JarUtil.getJarIndex(url);
    }

    public final URL getURL()
    {
        return m_URL;
    }

    public boolean contains(String entryName)
    {
        return m_JarIndex.exists(entryName);
    }

    public byte[] findClass(String name, String entryName) throws ClassNotFoundException
    {
        if ( m_JarIndex.exists( entryName ) )
        {
            try
            {
                byte[] bytes = m_JarIndex.getBytes( entryName);
                return bytes;
            }
            catch ( IOException ex )
            {
                // An entry that is in the index but cannot be read yields a ClassNotFoundException
                // carrying the IOException. An entry that is not in the index returns null.
                throw new ClassNotFoundException( name, ex);
            }
        }
        return null;
    }

    public URL findResource( String name )
    {
        if (m_JarIndex.exists(name) )
        {
            // Returns a jar URL that points at the entry inside m_URL.
            return URLFactory.newJarURL( m_URL, name );
        }
        return null;
    }

    public boolean containsDirectory( String directory )
    {
        // dirEntryIndex returns -1 when the directory has no entry in the index.
        return m_JarIndex.dirEntryIndex(directory) != -1;
    }

    public String toString()
    {
        return getClass().getName() + "[ "+m_URL.toString()+" ]";
    }

    private final URL     m_URL;
    private final JarIndex  m_JarIndex;

}
