package oracle.jdevimpl.webapp.design.classloader;

import java.beans.Introspector;
import java.beans.PropertyEditorManager;
import java.lang.ref.WeakReference;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.logging.Level;
import java.util.logging.LogManager;
import java.util.logging.Logger;

import oracle.ide.util.JDK;

public class ClassLoaderUtil
{
    /**
     * Drops the references that JDK and library caches keep to classes of this loader, so the
     * loader can be garbage collected. Each step runs on its own and swallows its failures, so a
     * missing library or a changed internal field skips only that step.
     */
    public static void helpCleanUpClassLoader(ClassLoader classLoader)
    {
        // flush caches so that any classes and class loader related information are cleared, especially soft or weak references
        Introspector.flushCaches();
        // remove EL bean info cached for classes of this class loader
        try
        {
            // The class is loaded through the loader being cleaned, so only the copy that loader
            // sees is touched, and it is skipped when that loader does not have the class.
            Class beanInfoManagerClass = classLoader.loadClass("com.sun.faces.el.impl.BeanInfoManager");
            Field field = beanInfoManagerClass.getDeclaredField("mBeanInfoManagerByClass");
            field.setAccessible(true);
            Map map = (Map) field.get(null);
            // Entries are removed through the iterator, which avoids a
            // ConcurrentModificationException while walking the key set.
            Iterator<Class> iterator = map.keySet().iterator();
            while (iterator.hasNext())
            {
                Class aClass = iterator.next();
                if (aClass.getClassLoader() == classLoader)
                {
                    iterator.remove();
                }
            }
        }
        catch (ClassNotFoundException ex)
        {
            // swallow these exceptions as we are helping clean up anyway
        }
        catch (NoClassDefFoundError ex)
        {
            // swallow these exceptions as we are helping clean up anyway
        }
        catch (Throwable t2)
        {
            // don't fail if we can't release the weak references to the bean info
        }

        try
        {
            // The static properties cache of BeanELResolver gets the same treatment as the EL bean
            // info cache above.
            Class beanInfoManagerClass = classLoader.loadClass("javax.el.BeanELResolver");
            Field field = beanInfoManagerClass.getDeclaredField("properties");
            field.setAccessible(true);
            Map map = (Map) field.get(null);
            Iterator<Class> iterator = map.keySet().iterator();
            while (iterator.hasNext())
            {
                Class aClass = iterator.next();
                if (aClass.getClassLoader() == classLoader)
                {
                    iterator.remove();
                }
            }
        }
        catch (ClassNotFoundException ex)
        {
            // swallow these exceptions as we are helping clean up anyway
        }
        catch (NoClassDefFoundError ex)
        {
            // swallow these exceptions as we are helping clean up anyway
        }
        catch (Throwable t)
        {
            // don't fail if we can't release the weak references to the bean info
        }

        // release the commons-logging factories held for this class loader
        try
        {
            Class clazz = classLoader.loadClass("org.apache.commons.logging.LogFactory");
            Method method = clazz.getMethod("release", new Class[] { ClassLoader.class });
            // Static method, so null is passed as the target.
            method.invoke(null, classLoader);
        }
        catch (ClassNotFoundException cnfe)
        {
            // its not an error to not find a class since different dep jars have
            //different libraries
        }
        catch (NoSuchMethodException ex)
        {
            // nothing to release
        }
        catch (Throwable t)
        {
            // don't fail if we can't release the weak references
        }

        try
        {
            // same for the JDK internal copy of commons-logging
            Class clazz = classLoader.loadClass("com.sun.org.apache.commons.logging.LogFactory");
            Method method = clazz.getMethod("release", new Class[] { ClassLoader.class });
            method.invoke(null, classLoader);
        }
        catch (ClassNotFoundException cnfe)
        {
            // its not an error to not find a class since different dep jars have
            //different libraries
        }
        catch (Throwable t)
        {
            // don't fail if we can't release the weak references
        }

        // remove property editors registered from this class loader
        try
        {
            Class clazz = PropertyEditorManager.class;
            Field field = clazz.getDeclaredField("registry");
            field.setAccessible(true);
            Hashtable registry = (Hashtable) field.get(null);
            if (registry != null)
            {
                Iterator iterator = registry.entrySet().iterator();
                while (iterator.hasNext())
                {
                    Map.Entry entry = (Map.Entry) iterator.next();
                    Class editorClass = (Class) entry.getValue();
                    ClassLoader editorClassClassLoader = editorClass.getClassLoader();
                    // This compares the editor class's own loader with the loader being cleaned.
                    // Editors loaded by the bootstrap loader have a null
                    // loader and are skipped.
                    if (editorClassClassLoader != null &&
                         editorClassClassLoader == classLoader)
                    {
                        iterator.remove();
                    }
                }
            }
        }
        catch (Throwable t)
        {
            // don't fail if we can't release the weak references
        }
        // remove java logging levels defined by this class loader
        try
        {
            Class clazz = Level.class;
            Field field = clazz.getDeclaredField("known");
            field.setAccessible(true);
            // Lock on Level.class around the walk of its static known list.
            synchronized (clazz)
            {
                ArrayList known = (ArrayList) field.get(null);
                Iterator iterator = known.iterator();
                while (iterator.hasNext())
                {
                    Level level = (Level) iterator.next();
                    if (level.getClass().getClassLoader() == classLoader)
                    {
                        iterator.remove();
                    }
                }
            }
        }
        catch (Throwable t)
        {
            // don't fail if we can't release the weak references
        }

        //this leaves a strong reference to a ClassLoader
        try
        {
            LogManager logManager = LogManager.getLogManager();

            Enumeration<String> enumeration = logManager.getLoggerNames();
            while (enumeration.hasMoreElements())
            {
                Logger logger = logManager.getLogger(enumeration.nextElement());

                if (logger != null)
                {
                    // The field is looked up again for each logger. Only a catalog bundle whose
                    // class came from this loader is cleared.
                    Field field = Logger.class.getDeclaredField("catalog");
                    field.setAccessible(true);
                    ResourceBundle resourceBundle = (ResourceBundle) field.get(logger);

                    if (resourceBundle != null)
                    {
                        if (resourceBundle.getClass().getClassLoader() == classLoader)
                        {
                            field.set(logger, null);
                        }
                    }
                }
            }
        }
        catch (Throwable t)
        {
            // don't fail if we can't release the weak references
        }


        /**
         * Drop the ResourceBundle cache entries that belong to the class loader: through
         * clearCache on JDK 1.6, otherwise through the cache list of ResourceBundle.
         */
        if (JDK.IS_JDK16)
        {
            // clearCache(ClassLoader) is called reflectively, so the code still links on JDKs that
            // lack it. Failures are ignored.
            try
            {
                Class resourceBundleClazz = ResourceBundle.class;
                Method method = resourceBundleClazz.getMethod("clearCache", new Class[]
                {
                    ClassLoader.class
                });
                method.invoke(null, classLoader);
            }
            catch (Throwable t)
            {
                ;
            }

        }
        else
        {
            try
            {
                Class resourceBundleClazz = ResourceBundle.class;

                Field cacheList = resourceBundleClazz.getDeclaredField("cacheList");
                cacheList.setAccessible(true);
                Map map = (Map) cacheList.get(null);

                // Locking on the cache map keeps the walk and the removals from interleaving with
                // other uses of the map.
                synchronized(map)
                {
                    Iterator iterator = map.keySet().iterator();
                    Object element;
                    while (iterator.hasNext())
                    {
                        element = iterator.next();
                        Class clazz = element.getClass();
                        Field loaderRef = clazz.getDeclaredField("loaderRef");
                        loaderRef.setAccessible(true);
                        WeakReference ref = (WeakReference) loaderRef.get(element);

                        // A cache key whose loader is already collected gives null here and is
                        // kept.
                        if (ref.get() == classLoader)
                        {
                            iterator.remove();
                        }
                    }
                }
            }
            catch (Throwable t)
            {
                ;
            }

        }

        cleanUpThreadLocals(classLoader);
    }

    /**
     * Only the current thread's thread locals are checked, not those of other threads.
     */
    private static void cleanUpThreadLocals(ClassLoader classLoader)
    {
        try
        {
            Class threadClazz = Thread.class;
            Field threadLocals = threadClazz.getDeclaredField("threadLocals");
            threadLocals.setAccessible(true);
            Object threadLocalMap = threadLocals.get(Thread.currentThread());
            // A thread that never used a ThreadLocal has no map, so there is nothing to clear.
            if (threadLocalMap == null)
            {
                return;
            }

            Class clazz = threadLocalMap.getClass();
            Field field = clazz.getDeclaredField("table");
            field.setAccessible(true);
            Method removeEntry = clazz.getDeclaredMethod("expungeStaleEntry", new Class[] { int.class });
            removeEntry.setAccessible(true);

            Object table = field.get(threadLocalMap);
            int len = Array.getLength(table);

            for (int j = 0; j < len; j++)
            {
                WeakReference ref = (WeakReference) Array.get(table, j);
                if (ref != null)
                {
                    // A key that is already collected leaves a stale slot, which is expunged.
                    if (ref.get() == null)
                    {
                        removeEntry.invoke(threadLocalMap, j);
                    }
                    else
                    {
                        Field refField = ref.getClass().getDeclaredField("value");
                        refField.setAccessible(true);
                        Object obj = refField.get(ref);
                        if (obj != null)
                        {
                            if (obj.getClass().getClassLoader() == classLoader)
                            {
                                // The value's class came from this loader, so the key is cleared
                                // before the slot is expunged and the value is released.
                                ref.clear();
                                removeEntry.invoke(threadLocalMap, j);
                            }
                        }
                    }

                }
            }
        }
        catch (Throwable t)
        {
            t.printStackTrace();
            // don't fail since we are helping
        }
    }


    private ClassLoaderUtil()
    {
        super();
    }
}
