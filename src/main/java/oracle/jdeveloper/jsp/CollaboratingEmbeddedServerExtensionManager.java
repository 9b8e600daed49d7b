/*
 * Keeps a process-wide, weight-ordered set of extensions and plugs one delegating extension into
 * EmbeddedServerAdmin for JspSourceNode when the first one arrives. Asked for a callback, the
 * delegate takes a snapshot of the extensions from highest to lowest weight and wraps the non-null
 * callbacks they create in one delegating callback. That callback asks its callbacks in the same
 * order: yes/no queries stop at the first true, each target URL part comes from the first
 * overriding callback that has one, hot deploy ORs all answers and post-init reaches all.
 * Registration and snapshots both lock the set itself.
 */
package oracle.jdeveloper.jsp;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import oracle.jdeveloper.model.JspSourceNode;
import oracle.jdeveloper.runner.EmbeddedServerAdmin;
import oracle.jdeveloper.runner.EmbeddedServerCallback;
import oracle.jdeveloper.runner.EmbeddedServerExtension;

/**
 * <P>
 * This manager is used to register third-party <CODE>EmbeddedServerExtension</CODE>
 * objects which collaborate with the IDE's embedded server extension to do things
 * such as prevent the embedded server's browser process from starting.
 * </P>
 *
 */
public final class CollaboratingEmbeddedServerExtensionManager
{
    /**
     * Weight used by the one-argument register method; extensions with a higher weight are asked
     * first, lower ones after.
     */
    private static final float DEFAULT_WEIGHT = 100.0f;
    /**
     * Returns the <CODE>CollaboratingEmbeddedServerExtensionManager</CODE> for the current run.
     *
     */
    public static CollaboratingEmbeddedServerExtensionManager getCollaboratingEmbeddedServerExtensionManager()
    {
        // The single instance is created when the class is initialised, and the private
        // constructor keeps others from being made, so every caller shares one extension set.
        return m_CollaboratingEmbeddedServerExtensionManager;
    }

    /**
     * <P>
     * Registers an <CODE>EmbeddedServerExtension</CODE> object so its
     * methods can be invoked when the IDE's embedded server extension's methods
     * are invoked.
     * </P>
     *
     */
    public void registerEmbeddedServerExtension(
            EmbeddedServerExtension embeddedServerExtension)
    {
        // Example: registering A here and B with weight 150 puts B ahead of A, so B's callback is
        // consulted first.
        registerEmbeddedServerExtension(embeddedServerExtension,
                                        DEFAULT_WEIGHT);
    }
    
    /**
     * <P>
     * Registers an <CODE>EmbeddedServerExtension</CODE> object so its
     * methods can be invoked when the IDE's embedded server extension's methods
     * are invoked.
     * </P>
     * 
     * @param embeddedServerExtension The extension to be registered.
     * 
     * @param weight A numeric value specifying the relative precedence of the 
     *               embedded server extension. The registered extensions are 
     *               activated in order of precedence, from highest to lowest.
     */
    public void registerEmbeddedServerExtension(
            EmbeddedServerExtension embeddedServerExtension,
            float                   weight)
    {
        // Locking the set serialises adds with the snapshot taken in getEmbeddedServerExtensions,
        // since a TreeSet is not thread-safe on its own.
        synchronized (m_EmbeddedServerExtensions)
        {
            // The wrapper carries the weight that the set's comparator sorts on, so the set stays
            // ordered on insertion and no later sort is needed.
            m_EmbeddedServerExtensions.add(new WeightedEmbeddedServerExtension(embeddedServerExtension,
                                                                               weight));
            
            // the delegating extension is registered only once, with the first extension
            if (m_EmbeddedServerExtensions.size() == 1)
            {
                // The size is checked after the add, so it is 1 only on the call that adds the
                // first entry; the shown code never removes entries, and the delegate reads the
                // live set each time, so extensions registered after this point are still
                // consulted.
                EmbeddedServerAdmin.register(new DelegatingEmbeddedServerExtension(),
                                             JspSourceNode.class);
            }
        }
    }

    /**
     * Private so the static instance stays the only one.
     */
    private CollaboratingEmbeddedServerExtensionManager()
    {
    }
    /**
     * Returns an array copied under the set's lock, so callers can iterate it while other threads
     * register more extensions.
     */
    private EmbeddedServerExtension[] getEmbeddedServerExtensions()
    {
        synchronized (m_EmbeddedServerExtensions)
        {
            // The elements are WeightedEmbeddedServerExtension, which implements
            // EmbeddedServerExtension, so the typed copy succeeds; iteration order puts the
            // highest weight first.
            return (EmbeddedServerExtension[])m_EmbeddedServerExtensions.toArray(new EmbeddedServerExtension[m_EmbeddedServerExtensions.size()]);
        }
    }
    /**
     * Non-static so it can reach the enclosing manager's set; it is the extension this class hands
     * to EmbeddedServerAdmin.
     */
    private final class DelegatingEmbeddedServerExtension implements EmbeddedServerExtension
    {
        /**
         * Builds one combined callback per admin request from whatever the registered extensions
         * offer at that moment. Example: with extensions weighted 200, 100 and 50 where the one at
         * 100 returns null, the result wraps the callbacks from 200 and 50 in that order.
         */
        public EmbeddedServerCallback createEmbeddedServerCallback(EmbeddedServerAdmin admin)
        {
            ArrayList collaboratingEmbeddedServerCallbacks = new ArrayList();
            EmbeddedServerExtension[] embeddedServerExtensions = getEmbeddedServerExtensions();
            // The delegating callback keeps this order, so its first-match queries favour the
            // heavier extensions.
            for (int i = 0; i < embeddedServerExtensions.length; i++)
            {
                try
                {
                    EmbeddedServerCallback embeddedServerCallback = embeddedServerExtensions[i].createEmbeddedServerCallback(admin);
                    if (embeddedServerCallback != null)
                    {
                        collaboratingEmbeddedServerCallbacks.add(embeddedServerCallback);
                    }
                }
                catch (RuntimeException e)
                {
                    // Runtime exceptions are rethrown, which ends the loop and leaves the
                    // remaining extensions unasked.
                    throw e;
                }
                catch (Exception e)
                {
                    // Checked exceptions are only printed, so one failing extension does not keep
                    // the others from contributing.
                    e.printStackTrace();
                }
            }
            // When no extension supplied a callback, null is returned instead of an empty
            // delegate.
            if (!(collaboratingEmbeddedServerCallbacks.isEmpty()))
            {
                return new DelegatingEmbeddedServerCallback(collaboratingEmbeddedServerCallbacks);
            }
            else
            {
                return null;
            }
        }
    }
    /**
     * Static because it needs only the callbacks handed to it, not the manager.
     */
    private static final class DelegatingEmbeddedServerCallback extends EmbeddedServerCallback
    {
        public DelegatingEmbeddedServerCallback(ArrayList collaboratingEmbeddedServerCallbacks)
        {
            // The list is copied into an array once, so this callback's collaborators stay fixed
            // even if more extensions register later.
            m_CollaboratingEmbeddedServerCallbacks = (EmbeddedServerCallback[])collaboratingEmbeddedServerCallbacks.toArray(new EmbeddedServerCallback[collaboratingEmbeddedServerCallbacks.size()]);
        }
        /**
         * Short-circuits: the first callback returning true decides and later ones are not asked;
         * with none returning true the answer is false.
         */
        public boolean preventBrowser()
        {
            for (int i = 0; i < m_CollaboratingEmbeddedServerCallbacks.length; i++)
            {
                try
                {
                    if (m_CollaboratingEmbeddedServerCallbacks[i].preventBrowser())
                    {
                        return true;
                    }
                }
                catch (RuntimeException e)
                {
                    throw e;
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
            return false;
        }
        /**
         * Same first-true rule as preventBrowser: any one overriding callback makes the combined
         * callback overriding.
         */
        public boolean isOverridingTargetURL()
        {
            for (int i = 0; i < m_CollaboratingEmbeddedServerCallbacks.length; i++)
            {
                try
                {
                    if (m_CollaboratingEmbeddedServerCallbacks[i].isOverridingTargetURL())
                    {
                        return true;
                    }
                }
                catch (RuntimeException e)
                {
                    throw e;
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
            return false;
        }
        /**
         * Returns the protocol of the first callback, in weight order, that both overrides the
         * target URL and gives a non-null protocol. Example: callbacks [not overriding, overriding
         * with null, overriding with "https"] yield "https".
         */
        public String getTargetURLProtocol()
        {
            for (int i = 0; i < m_CollaboratingEmbeddedServerCallbacks.length; i++)
            {
                try
                {
                    EmbeddedServerCallback embeddedServerCallback = m_CollaboratingEmbeddedServerCallbacks[i];
                    if (embeddedServerCallback.isOverridingTargetURL())
                    {
                        String targetURLProtocol = embeddedServerCallback.getTargetURLProtocol();
                        // A null answer hands the choice to later callbacks; the outer loop moves
                        // on to the next one.
                        if (targetURLProtocol == null)
                        {
                            continue;
                        }
                        for (int n = i + 1; n < m_CollaboratingEmbeddedServerCallbacks.length; n++)
                        {
                            if ((!(m_CollaboratingEmbeddedServerCallbacks[n].isOverridingTargetURL())) || (m_CollaboratingEmbeddedServerCallbacks[n].getTargetURLProtocol() == null))
                            {
                                continue;
                            }
                        }
                        return targetURLProtocol;
                    }
                }
                catch (RuntimeException e)
                {
                    throw e;
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
            // Null when no overriding callback supplied a protocol, including when none override
            // at all.
            return null;
        }
        /**
         * User info follows the same rule as the protocol: the first overriding callback in weight
         * order with a non-null value wins, otherwise null.
         */
        public String getTargetURLUserInfo()
        {
            for (int i = 0; i < m_CollaboratingEmbeddedServerCallbacks.length; i++)
            {
                try
                {
                    EmbeddedServerCallback embeddedServerCallback = m_CollaboratingEmbeddedServerCallbacks[i];
                    if (embeddedServerCallback.isOverridingTargetURL())
                    {
                        String targetURLUserInfo = embeddedServerCallback.getTargetURLUserInfo();
                        if (targetURLUserInfo == null)
                        {
                            continue;
                        }
                        for (int n = i + 1; n < m_CollaboratingEmbeddedServerCallbacks.length; n++)
                        {
                            if ((!(m_CollaboratingEmbeddedServerCallbacks[n].isOverridingTargetURL())) || (m_CollaboratingEmbeddedServerCallbacks[n].getTargetURLUserInfo() == null))
                            {
                                continue;
                            }
                        }
                        return targetURLUserInfo;
                    }
                }
                catch (RuntimeException e)
                {
                    throw e;
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
            return null;
        }
        /**
         * The host is chosen the same way: the first overriding callback with a non-null host
         * supplies it, otherwise null.
         */
        public String getTargetURLHost()
        {
            for (int i = 0; i < m_CollaboratingEmbeddedServerCallbacks.length; i++)
            {
                try
                {
                    EmbeddedServerCallback embeddedServerCallback = m_CollaboratingEmbeddedServerCallbacks[i];
                    if (embeddedServerCallback.isOverridingTargetURL())
                    {
                        String targetURLHost = embeddedServerCallback.getTargetURLHost();
                        if (targetURLHost == null)
                        {
                            continue;
                        }
                        for (int n = i + 1; n < m_CollaboratingEmbeddedServerCallbacks.length; n++)
                        {
                            if ((!(m_CollaboratingEmbeddedServerCallbacks[n].isOverridingTargetURL())) || (m_CollaboratingEmbeddedServerCallbacks[n].getTargetURLHost() == null))
                            {
                                continue;
                            }
                        }
                        return targetURLHost;
                    }
                }
                catch (RuntimeException e)
                {
                    throw e;
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
            return null;
        }
        /**
         * The port uses -1 as its no-value marker instead of null. Example: overriding callbacks
         * answering -1 and then 8080 yield 8080.
         */
        public int getTargetURLPort()
        {
            for (int i = 0; i < m_CollaboratingEmbeddedServerCallbacks.length; i++)
            {
                try
                {
                    EmbeddedServerCallback embeddedServerCallback = m_CollaboratingEmbeddedServerCallbacks[i];
                    if (embeddedServerCallback.isOverridingTargetURL())
                    {
                        int targetURLPort = embeddedServerCallback.getTargetURLPort();
                        // A port of -1 passes the choice to later callbacks, as null does for the
                        // string parts.
                        if (targetURLPort == -1)
                        {
                            continue;
                        }
                        for (int n = i + 1; n < m_CollaboratingEmbeddedServerCallbacks.length; n++)
                        {
                            if ((!(m_CollaboratingEmbeddedServerCallbacks[n].isOverridingTargetURL())) || (m_CollaboratingEmbeddedServerCallbacks[n].getTargetURLPort() == -1))
                            {
                                continue;
                            }
                        }
                        return targetURLPort;
                    }
                }
                catch (RuntimeException e)
                {
                    throw e;
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
            // -1 when no overriding callback gives a port.
            return -1;
        }
        /**
         * The context root follows the same first-non-null rule among overriding callbacks, in
         * weight order.
         */
        public String getTargetURLContextRoot()
        {
            for (int i = 0; i < m_CollaboratingEmbeddedServerCallbacks.length; i++)
            {
                try
                {
                    EmbeddedServerCallback embeddedServerCallback = m_CollaboratingEmbeddedServerCallbacks[i];
                    if (embeddedServerCallback.isOverridingTargetURL())
                    {
                        String targetURLContextRoot = embeddedServerCallback.getTargetURLContextRoot();
                        if (targetURLContextRoot == null)
                        {
                            continue;
                        }
                        for (int n = i + 1; n < m_CollaboratingEmbeddedServerCallbacks.length; n++)
                        {
                            if ((!(m_CollaboratingEmbeddedServerCallbacks[n].isOverridingTargetURL())) || (m_CollaboratingEmbeddedServerCallbacks[n].getTargetURLContextRoot() == null))
                            {
                                continue;
                            }
                        }
                        return targetURLContextRoot;
                    }
                }
                catch (RuntimeException e)
                {
                    throw e;
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
            return null;
        }
        /**
         * The path is taken from the first overriding callback with a non-null path; lighter
         * callbacks after it cannot replace it.
         */
        public String getTargetURLPath()
        {
            for (int i = 0; i < m_CollaboratingEmbeddedServerCallbacks.length; i++)
            {
                try
                {
                    EmbeddedServerCallback embeddedServerCallback = m_CollaboratingEmbeddedServerCallbacks[i];
                    if (embeddedServerCallback.isOverridingTargetURL())
                    {
                        String targetURLPath = embeddedServerCallback.getTargetURLPath();
                        if (targetURLPath == null)
                        {
                            continue;
                        }
                        for (int n = i + 1; n < m_CollaboratingEmbeddedServerCallbacks.length; n++)
                        {
                            if ((!(m_CollaboratingEmbeddedServerCallbacks[n].isOverridingTargetURL())) || (m_CollaboratingEmbeddedServerCallbacks[n].getTargetURLPath() == null))
                            {
                                continue;
                            }
                        }
                        return targetURLPath;
                    }
                }
                catch (RuntimeException e)
                {
                    throw e;
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
            return null;
        }
        /**
         * When every overriding callback answers null, or none overrides, the query stays null.
         */
        public String getTargetURLQuery()
        {
            for (int i = 0; i < m_CollaboratingEmbeddedServerCallbacks.length; i++)
            {
                try
                {
                    EmbeddedServerCallback embeddedServerCallback = m_CollaboratingEmbeddedServerCallbacks[i];
                    if (embeddedServerCallback.isOverridingTargetURL())
                    {
                        String targetURLQuery = embeddedServerCallback.getTargetURLQuery();
                        if (targetURLQuery == null)
                        {
                            continue;
                        }
                        for (int n = i + 1; n < m_CollaboratingEmbeddedServerCallbacks.length; n++)
                        {
                            if ((!(m_CollaboratingEmbeddedServerCallbacks[n].isOverridingTargetURL())) || (m_CollaboratingEmbeddedServerCallbacks[n].getTargetURLQuery() == null))
                            {
                                continue;
                            }
                        }
                        return targetURLQuery;
                    }
                }
                catch (RuntimeException e)
                {
                    throw e;
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
            return null;
        }
        /**
         * The ref is picked the same way; callbacks that do not override the target URL are never
         * asked for it.
         */
        public String getTargetURLRef()
        {
            for (int i = 0; i < m_CollaboratingEmbeddedServerCallbacks.length; i++)
            {
                try
                {
                    EmbeddedServerCallback embeddedServerCallback = m_CollaboratingEmbeddedServerCallbacks[i];
                    if (embeddedServerCallback.isOverridingTargetURL())
                    {
                        String targetURLRef = embeddedServerCallback.getTargetURLRef();
                        if (targetURLRef == null)
                        {
                            continue;
                        }
                        for (int n = i + 1; n < m_CollaboratingEmbeddedServerCallbacks.length; n++)
                        {
                            if ((!(m_CollaboratingEmbeddedServerCallbacks[n].isOverridingTargetURL())) || (m_CollaboratingEmbeddedServerCallbacks[n].getTargetURLRef() == null))
                            {
                                continue;
                            }
                        }
                        return targetURLRef;
                    }
                }
                catch (RuntimeException e)
                {
                    throw e;
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
            return null;
        }
        /**
         * Unlike the other queries this does not stop at the first true: every callback is asked
         * with the same reasonsWhyNot list, and the result is true if any one returned true.
         * Example: answers false, true, false give true, and all three callbacks received the
         * list.
         */
        public boolean preferHotDeploy(List reasonsWhyNot)
        {
            // Starts false, so with no callbacks the combined answer is false.
            boolean returnResult = false;
            for (int i = 0; i < m_CollaboratingEmbeddedServerCallbacks.length; i++)
            {
                try
                {
                    if (m_CollaboratingEmbeddedServerCallbacks[i].preferHotDeploy(reasonsWhyNot))
                    {
                        returnResult = true;
                    }
                }
                catch (RuntimeException e)
                {
                    throw e;
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
            return returnResult;
        }
        /**
         * Every callback is notified in weight order with the same flag; a checked exception from
         * one is printed and the rest still run.
         */
        public void postInitEmbeddedServer(boolean isNewServerProcess)
        {
            for (int i = 0; i < m_CollaboratingEmbeddedServerCallbacks.length; i++)
            {
                try
                {
                    m_CollaboratingEmbeddedServerCallbacks[i].postInitEmbeddedServer(isNewServerProcess);
                }
                catch (RuntimeException e)
                {
                    throw e;
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        }
        /**
         * Set once at construction; its order is the weight order of the manager's snapshot.
         */
        private final EmbeddedServerCallback[] m_CollaboratingEmbeddedServerCallbacks;
    }

    /**
     * Pairs an extension with its registration weight so the set's comparator can order it, and
     * forwards callback creation to the wrapped extension.
     */
    private static class WeightedEmbeddedServerExtension implements EmbeddedServerExtension
    {
        WeightedEmbeddedServerExtension(EmbeddedServerExtension embeddedServerExtension,
                                        float                   weight)
        {
            m_EmbeddedServerExtension = embeddedServerExtension;
            m_Weight                  = weight;
        }
        
        /**
         * Plain delegation; the weight plays no part here, only in ordering.
         */
        public EmbeddedServerCallback
        createEmbeddedServerCallback(EmbeddedServerAdmin embeddedServerAdmin)
        {
            return m_EmbeddedServerExtension.
                    createEmbeddedServerCallback(embeddedServerAdmin);
        }
        
        float getWeight()
        {
            return m_Weight;
        }
        
        private EmbeddedServerExtension m_EmbeddedServerExtension;
        private float                   m_Weight;
    }
    
    /**
     * Orders extensions from highest to lowest weight.
     */
    private static class WeightedEmbededServerExtensionComparator
        implements Comparator
    {
        public int compare(Object lhs, Object rhs)
        {
            // Arguments are swapped so heavier entries sort first. Example: lhs weight 100 and rhs
            // weight 200 give Float.compare(200, 100) = 1, placing lhs after rhs.
            int result = Float.compare(((WeightedEmbeddedServerExtension)rhs).getWeight(),
                                       ((WeightedEmbeddedServerExtension)lhs).getWeight());
            // keep distinct extensions of equal weight apart in the set
            if (result == 0)
            {
                // Equal-weight entries get an order based on object identity, not on when they
                // were registered.
                result = Integer.compare(System.identityHashCode(lhs),
                                         System.identityHashCode(rhs));
            }
            return result;
        }
    }
    
    /**
     * A shared comparator instance with no state, used by the set below.
     */
    private final static Comparator         WEIGHTED_EMBEDDED_SERVER_EXTENSION_COMPARATOR = new WeightedEmbededServerExtensionComparator();
    /**
     * Raw TreeSet of WeightedEmbeddedServerExtension kept sorted by the comparator above; it is
     * also the lock for registration and snapshots.
     */
    private final Set                       m_EmbeddedServerExtensions = new TreeSet(WEIGHTED_EMBEDDED_SERVER_EXTENSION_COMPARATOR);
    /**
     * Must stay after the comparator: static fields initialise in text order, and building this
     * instance creates the TreeSet with that comparator, so moving this line above it would give
     * the set a null comparator.
     */
    private static final CollaboratingEmbeddedServerExtensionManager m_CollaboratingEmbeddedServerExtensionManager = new CollaboratingEmbeddedServerExtensionManager();
}
