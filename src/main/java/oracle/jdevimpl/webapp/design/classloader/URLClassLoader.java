package oracle.jdevimpl.webapp.design.classloader;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.URL;
import java.security.PermissionCollection;
import java.security.Permissions;
import java.security.ProtectionDomain;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;

import oracle.ide.net.JarUtil;
import oracle.ide.net.URLFileSystem;
import oracle.ide.net.URLPath;
import oracle.jdevimpl.webapp.util.Debug;
import oracle.jdevimpl.webapp.util.DebuggingInstanceCounter;

/*
 * A classloader which knows about jars and directories containing .class files.
 * If chainManifest is true, the URLPath is first expanded with the class paths
 * referenced from the MANIFEST.MF of its jars.
 */
public class URLClassLoader extends ClassLoader
{
    /**
     * Factory method for obtaining an Locator depending on whether
     * the URL refers to a directory or a Jar.
     * @param url The URL to be located. It must be a jar or a FILE directory URL.
     * @return The new Locator instance.
     * @throws IllegalArgumentException if the URL is neither a jar nor a file directory.
     */
    public static Locator getURLLocator(URL url) throws IOException
    {
        // Jar URLs are checked first. Only file-protocol URLs can be directories. Anything else is
        // a caller error.
        if ( JarUtil.isJarURL( url ) )
        {
            return new JarURLLocator( url );
        }
        else if ( url.getProtocol().equals("file") && URLFileSystem.isDirectory(url) )
        {
            return new DirectoryLocator( url );
        }
        throw new IllegalArgumentException( url + " is not a file directory or jar url, most likely a programatic error.");
    }

    public URLClassLoader( URLPath urls )
    {
        this(urls, true);
    }

    public URLClassLoader( URLPath urls, boolean chainManifest )
    {
        m_Locators = init( urls, chainManifest );
    }

    public URLClassLoader(ClassLoader parent, URLPath URLs)
    {
        this(parent, URLs, true);
    }

    public URLClassLoader(ClassLoader parent, URLPath urls, boolean chainManifest)
    {
        super(parent);
        m_Locators = init(urls, chainManifest);
    }

    /**
     * Try to load the class specified by the className parameter.
     * @param className qualified class name.
     * @return the loaded class.
     * @throws ClassNotFoundException if none of the Locators
     * holds the class.
     */
    @Override
    protected Class<?> findClass(String className)
                 throws ClassNotFoundException
   {
        // Nothing to search when no URL yielded a Locator.
        if (m_Locators.length==0)
        {
            throw new ClassNotFoundException(className);
        }
        // convert to path
        String entryName = className.replace('.', '/') + ".class";

        // Only Locators holding the class's package directory are asked, in path order. The first
        // one that has the bytes wins.
        List<Locator> locatorsContainingDirectory = getLocatorsContainingDirectory( entryName );
        for ( Locator locator : locatorsContainingDirectory )
        {
            byte[] classData = locator.findClass( className, entryName );
            if ( classData != null )
            {
               return defineClass( className, classData);
            }
        }
        throw new ClassNotFoundException(className);
    }

    // Defines the class, granting modifyThread when the JDK 1.5 workaround is needed.
    protected final Class<?> defineClass( String name, byte[] classbytes ) throws ClassFormatError
    {
        ProtectionDomain protectionDomain = null;
        // modifyThread is granted through a domain with a null code source.
        if (m_NeedsJDK15Workaround)
        {
            RuntimePermission runtimePermission = new RuntimePermission("modifyThread");
            Permissions permissions = new Permissions();
            permissions.add(runtimePermission);
            protectionDomain = new ProtectionDomain(null, permissions);
        }

        // Define the package first if it is not yet known
        int i = name.lastIndexOf('.');
        if (i != -1)
        {
            String pkgname = name.substring(0, i);
            // Check if package already loaded.
            Package pkg = getPackage(pkgname);
            if (pkg == null)
            {
                definePackage(pkgname, null, null, null, null, null, null, null);
            }
        }

        // If the workaround is not needed, the domain is null and defineClass uses the default
        // domain.
        return defineClass( name, classbytes, 0, classbytes.length, protectionDomain);
    }

    @Override
    protected URL findResource( String name )
    {
        List<Locator> locatorsContainingDirectory = getLocatorsContainingDirectory( name );
        for ( Locator locator : locatorsContainingDirectory )
        {
            URL url = locator.findResource(name);
            if ( url != null)
            {
               return url;
            }
        }
        return null;
    }

    @Override
    protected Enumeration<URL> findResources( String name ) throws IOException
    {
        ArrayList<URL> resources = new ArrayList<URL>();
        List<Locator> locatorsContainingDirectory = getLocatorsContainingDirectory( name );
        for ( Locator locator : locatorsContainingDirectory )
        {
            URL url = locator.findResource(name);
            if ( url != null)
            {
               resources.add(url);
            }
        }
        return Collections.enumeration(resources);
    }

    /**
     * This returns a list of Locators worth looking in to
     * find the bytes for a resource. The result is cached per directory.
     * @param entryName path of the resource.
     * @return Locators containing the directory of the resource.
     */
    private List<Locator> getLocatorsContainingDirectory(String entryName)
    {
        int lastSlashIndex = entryName.lastIndexOf('/');
        String directory;
        // The directory keeps its trailing slash, so "a/b/C.class" gives "a/b/". A name with no
        // slash, or only a leading one, uses "./".
        if ( lastSlashIndex > 0)
        {
            directory = entryName.substring( 0, lastSlashIndex + 1);
        }
        else
        {
           directory ="./";
        }

        // The cache is a plain HashMap without locking. Misses are cached too, as an empty list.
        List<Locator> locatorsContainingDirectory = m_DirectoryToLocatorCache.get(directory);

        if ( locatorsContainingDirectory == null )
        {

            List<Locator> locators = null;
            for ( Locator locator : m_Locators )
            {
                if ( locator.containsDirectory(directory) )
                {
                    if ( locators == null )
                    {
                        locators = new ArrayList<Locator>();
                    }
                    locators.add(locator);
                }
            }
            if ( locators != null )
            {
                locatorsContainingDirectory = locators;
            }
            else
            {
                locatorsContainingDirectory = Collections.<Locator>emptyList();
            }

            m_DirectoryToLocatorCache.put(directory, locatorsContainingDirectory );
        }

        return locatorsContainingDirectory;
    }

    /**
     *
     * @param urls A set of URLs to jars and/or directories
     * @param chainManifest if true add jars listed in Manifest files found in urls
     * @return a collection of Locators located at or near urls.
     */
    private Locator[] init(URLPath urls,boolean chainManifest)
    {
        DebuggingInstanceCounter.trackInstance(this, false);
        if (chainManifest)
        {
            // The path is copied before expanding, so the caller's URLPath is not changed.
            urls = new URLPath( urls );
            urls.expandToIncludeManifestClassPaths();
        }
        ArrayList<Locator> locators = new ArrayList<Locator>(urls.size());
        for (URL url : urls)
        {
            // URLs that do not exist are skipped quietly. A URL that is neither a jar nor a
            // directory is printed and skipped.
            if (URLFileSystem.exists(url))
            {
                try
                {
                    locators.add(getURLLocator(url));
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        }
        Locator[] array = locators.toArray(new Locator[locators.size()]);
        return array;
    }

    public String toString()
    {
        StringBuilder writer = new StringBuilder(super.toString());
        writer.append("\n    Locators:\n");
        for (Locator locator : m_Locators)
        {
            writer.append("      ").append(locator.toString()).append("\n");
        }
        writer.append("  Parent ClassLoader: ");
        writer.append(getParent() != null ? getParent().toString() : "null");
        return writer.toString();
    }

    private final  HashMap<String, List<Locator>>  m_DirectoryToLocatorCache = new HashMap<String, List<Locator>>();
    private final Locator[]     m_Locators;
    /**
     * The counter is static and not synchronized.
     */
    private final int           m_InstanceCount = ++m_InstanceCounter;

    private static final boolean         m_DoStats=false;

    private static class Stats
    {
        public int m_FindClassCallCount;
        public int m_FindClassHitCount;
    }

    private static final HashMap<Integer, Stats> m_IdToStatsMap = new HashMap<Integer, Stats>();

    private static int m_InstanceCounter;

    private static final boolean m_NeedsJDK15Workaround = applyJDK15Workaround();
    private static boolean applyJDK15Workaround()
    {
        try
        {
            // When BlockingDeque is present, the JDK is 1.6 or later and no workaround is needed.
            Class.forName("java.util.concurrent.BlockingDeque");
            return false;
        }
        catch (ClassNotFoundException x)
        {
            //BlockingDeque is missing before JDK 1.6
        }

        try
        {
            final ProtectionDomain domain = URLClassLoader.class.getProtectionDomain();
            final Permissions permissions = (Permissions)domain.getPermissions();
            final Field field = PermissionCollection.class.getDeclaredField("readOnly");
            field.setAccessible(true);
            // The readOnly flag is lifted only long enough to add modifyThread to this class's own
            // domain, then set again.
            field.setBoolean(permissions, false);
            permissions.add(new RuntimePermission("modifyThread"));
            field.setBoolean(permissions, true);

            //we must use special defineClass
            return true;
        }
        catch (NoSuchFieldException e)
        {
            Debug.logSevereThrowable("Error Checking Privileges", e);
        }
        catch (IllegalAccessException e)
        {
            Debug.logSevereThrowable("Error Checking Privileges", e);
        }
        return false;
    }
}
