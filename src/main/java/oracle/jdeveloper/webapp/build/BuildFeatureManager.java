/*
 * Holds a single registration of an OJSPNextFeatureEnabler factory and answers whether OJSP.next
 * is enabled for a project. A factory can be registered once. isOJSPNextEnabled creates the
 * enabler from it on first use, caches it and delegates to it. It returns false when nothing is
 * registered, when creating the enabler fails, or when the call itself throws, and logs each
 * failure.
 */
package oracle.jdeveloper.webapp.build;

import java.util.logging.Level;
import java.util.logging.Logger;

import javax.ide.util.MetaClass;

import oracle.ide.model.Project;

/**
 * Manager for build features, such as:
 *
 * <br><br>OJSP.next</br></br>
 *
 */
public final class BuildFeatureManager
{
    /**
     * Set at most once by registerOJSPNextEnabler.
     */
    private MetaClass<OJSPNextFeatureEnabler> m_OJSPNextFeatureEnablerFactory;
    /**
     * Stays null while instantiation keeps failing, so every later query tries again.
     */
    private OJSPNextFeatureEnabler m_OJSPNextFeatureEnabler;

    public static BuildFeatureManager getBuildFeatureManager()
    {
        return m_BuildFeatureManager;
    }

    public void registerOJSPNextEnabler(
        MetaClass<OJSPNextFeatureEnabler> ojspNextFeatureEnablerFactory)
    {
        // A second registration throws even if it passes the same factory, but registering null
        // leaves the slot open.
        if(m_OJSPNextFeatureEnablerFactory != null)
        {
            throw new IllegalStateException("an ojspNextFeatureEnablerFactory already registered");
        }

        m_OJSPNextFeatureEnablerFactory = ojspNextFeatureEnablerFactory;
    }

    public boolean isOJSPNextEnabled(Project project)
    {
        //lazy create extension
        if(m_OJSPNextFeatureEnabler == null &&
            m_OJSPNextFeatureEnablerFactory != null)
        {
            try
            {
                // Each of the three checked failures is logged at SEVERE and leaves the enabler
                // null, so the method then returns false.
                m_OJSPNextFeatureEnabler = m_OJSPNextFeatureEnablerFactory.newInstance();
            }
            catch(InstantiationException e)
            {
                getLogger().log(Level.SEVERE,
                                UNEXPECTED_EXCEPTION_MESSAGE,
                                e);
            }
            catch(IllegalAccessException e)
            {
                getLogger().log(Level.SEVERE,
                                UNEXPECTED_EXCEPTION_MESSAGE,
                                e);
            }
            catch(ClassNotFoundException e)
            {
                getLogger().log(Level.SEVERE,
                                UNEXPECTED_EXCEPTION_MESSAGE,
                                e);
            }

        }

        if(m_OJSPNextFeatureEnabler != null)
        {
            try
            {
                return m_OJSPNextFeatureEnabler.isOJSPNextEnabled(project);
            }
            catch(Exception e)
            {
                getLogger().log(Level.SEVERE,
                                "Unexpected exception while calling isOJSPNextEnabled",
                                e);
            }
        }

        return false;
    }


    /**
     * Private, so the static instance below is the only one.
     */
    private BuildFeatureManager()
    {
    }

    private static Logger getLogger()
    {
        return Logger.getLogger(BuildFeatureManager.class.getName());
    }

    /**
     * Created when the class initializes and returned by getBuildFeatureManager.
     */
    private static final BuildFeatureManager m_BuildFeatureManager = new BuildFeatureManager();
    private static final String UNEXPECTED_EXCEPTION_MESSAGE =
        "Unexpected exception while instantiating a OJSPNextEnabler";

}
