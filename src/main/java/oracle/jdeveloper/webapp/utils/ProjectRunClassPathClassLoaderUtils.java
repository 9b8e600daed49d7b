/*
 * Builds class loaders over a project's run class path, expanded with the class paths named in jar
 * manifests, and keeps one expanded path per project in a static cache. Each request rereads the
 * project's run class path and re-expands it only when it differs from the path stored in that
 * project's cache entry. The cache is guarded by its own monitor. A listener registered when an
 * entry is first created drops that entry after the project closes.
 */
package oracle.jdeveloper.webapp.utils;

import java.util.HashMap;

import javax.swing.SwingUtilities;

import oracle.ide.model.Node;
import oracle.ide.model.NodeEvent;
import oracle.ide.model.NodeListener;
import oracle.ide.model.Project;
import oracle.ide.net.URLPath;
import oracle.jdeveloper.model.PathsConfiguration;
import oracle.jdevimpl.webapp.design.classloader.URLClassLoader;

public final class ProjectRunClassPathClassLoaderUtils
{
    /**
     * Every call makes a new loader; only the expanded path behind it is cached.
     */
    public static ClassLoader getClassLoader(Project project)
    {
        ClassLoader classLoader =
            new URLClassLoader(getCachedExpandRunClassPath(project), false);
        return classLoader;
    }


    public static ClassLoader getClassLoader(Project project, ClassLoader parent)
    {
        ClassLoader classLoader =
            new URLClassLoader(parent, getCachedExpandRunClassPath(project), false);
        return classLoader;
    }


    public static URLPath getExpandedRunClassPath(Project project)
    {
        // Return a copy so that callers cannot modify the cached
        // expanded run class path kept by getCachedExpandRunClassPath().

        URLPath urlPath = getCachedExpandRunClassPath(project);
        return new URLPath(urlPath);
    }


    private static URLPath getCachedExpandRunClassPath(Project project)
    {
        URLPath expandRunClassPath = null;
        // Lookup, entry creation, listener registration and refresh all happen under one lock, so
        // two threads cannot create two entries or two listeners for the same project.
        synchronized(m_Cache)
        {
            CacheEntry cacheEntry = m_Cache.get(project);
            if(cacheEntry == null)
            {
                cacheEntry = new CacheEntry();
                m_Cache.put(project, cacheEntry);

                NodeListener nodeListener = new NodeListener()
                {
                    public void nodeClosed(NodeEvent nodeEvent)
                    {
                        Node node = (Node) nodeEvent.getNode();
                        node.removeNodeListener(this);

                        // Drop the cache entry of the closed project
                        // later on the event dispatch thread.
                        Runnable runnable =
                            new Runnable()
                            {
                                public void run()
                                {
                                    synchronized(m_Cache)
                                    {
                                        m_Cache.remove(node);
                                    }
                                }
                            };
                        SwingUtilities.invokeLater(runnable);
                    }
                };
                project.addNodeListener(nodeListener);
            }

            URLPath currentRunClassPath = PathsConfiguration.getInstance(project).getRunClassPath();
            // A new entry holds empty paths, so a non-empty run path is expanded on the first
            // call; a later call with an equal run path reuses the stored expansion without
            // reading manifests again.
            if(!currentRunClassPath.equals(cacheEntry.m_RunClassPath))
            {
                cacheEntry.m_RunClassPath = currentRunClassPath;
                cacheEntry.m_ExpandedRunClassPath = new URLPath(currentRunClassPath);
                cacheEntry.m_ExpandedRunClassPath.expandToIncludeManifestClassPaths();
            }

            expandRunClassPath = cacheEntry.m_ExpandedRunClassPath;
        }

        assert(expandRunClassPath != null);

        return expandRunClassPath;
    }


    private ProjectRunClassPathClassLoaderUtils()
    {
        super();
    }


    private static class CacheEntry
    {
        URLPath m_RunClassPath = new URLPath();
        URLPath m_ExpandedRunClassPath = new URLPath();
    }


    /**
     * Keyed by Project and guarded by synchronizing on the map itself, including the delayed
     * removal on the event dispatch thread.
     */
    private static final HashMap<Project, CacheEntry> m_Cache = new HashMap<Project, CacheEntry>();
}
