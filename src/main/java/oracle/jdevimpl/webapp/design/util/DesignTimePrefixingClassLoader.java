package oracle.jdevimpl.webapp.design.util;

import java.net.URL;

import oracle.ide.net.URLPath;
import oracle.jdeveloper.usage.util.FileUtilities;
import oracle.jdevimpl.webapp.design.classloader.URLClassLoader;

/**
 * URL-backed loader that gives subclasses first say over every class name through prefixFindClass
 * before the usual lookup runs.
 */
public abstract class DesignTimePrefixingClassLoader extends URLClassLoader
{

  protected DesignTimePrefixingClassLoader(final ClassLoader parent,
                                           final URLPath classesPath)
  {
    super(parent, classesPath);
  }

  protected DesignTimePrefixingClassLoader(final ClassLoader parent,
                                           final URLPath classesPath,
                                           boolean expandURLPath)
  {
    super(parent, classesPath, expandURLPath);
  }

  /**
   * A non-null result from prefixFindClass wins; only a null falls through to the URL path search.
   */
  @Override
  protected Class findClass(final String className) throws ClassNotFoundException
  {
    Class clazz = prefixFindClass(className);
    if (clazz == null)
      clazz = super.findClass(className);
    return clazz;
  }

  /**
   * Lookup order is already-loaded, then prefixFindClass, then the parent-delegating load. The
   * hook runs before the parent, so a subclass can define its own copy of a class the parent could
   * also supply. The resolve flag is applied only on the fallback path.
   */
  @Override
  protected Class loadClass(final String className,
                            final boolean resolve) throws ClassNotFoundException
  {
    // Checked first so a name already defined by this loader is returned again instead of being
    // defined twice, which the JVM rejects.
    Class clazz = findLoadedClass(className);
    if (clazz == null)
      clazz = prefixFindClass(className);
    if (clazz == null)
      clazz = super.loadClass(className, resolve);

    return clazz;
  }

  /**
   * <p>
   * Finds a class based on some criteria.
   * Implementors should delegate finding actual classes to the
   * protected defineClass methods provided.  Usually the implementation
   * will transform the className in some way and then delegate to the
   * defineClass methods.</p>
   *
   * <p>A null result lets the normal class lookup continue.</p>
   *
   * @param className The name of the class to find.
   * @return The loaded class, or null
   * @throws ClassNotFoundException When the class could not be found
   * by this method.
   */
  protected abstract Class prefixFindClass(final String className) throws ClassNotFoundException;

  /**
   * Attempt to define a class from a given name and URL.
   * @param className The name of the class.
   * @param classURL The URl of the class resource to load.
   * @return The loaded class, or null if the resource is empty.
   * @throws ClassNotFoundException Thrown if there is any problem loading the
   * class.
   */
  protected final Class defineClass(final String className,
                                    final URL classURL) throws ClassNotFoundException
  {
    // Any failure while reading or defining, including linkage errors, is rethrown as
    // ClassNotFoundException with the cause attached, so callers handle just one exception type.
    try
    {
      byte[] classBytes = FileUtilities.readFile(classURL);
      // A missing or zero-length resource yields null rather than an exception, so the lookup in
      // findClass or loadClass goes on to the next source.
      if (classBytes != null && classBytes.length > 0)
        return defineClass(className, classBytes);
      else
        return null;
    }
    catch (Throwable t)
    {
      throw new ClassNotFoundException(className, t);
    }
  }

  /**
   * Exposes the plain URL search so prefixFindClass implementations can reach it without recursing
   * through the overridden findClass.
   */
  protected final Class superFindClass(final String className) throws ClassNotFoundException
  {
    return super.findClass(className);
  }
}
