package oracle.jdeveloper.webapp.utils;

import java.net.URL;
import java.util.logging.Level;

import oracle.ide.index.Index;
import oracle.ide.index.IndexManager;
import oracle.ide.index.QueryCriteria;
import oracle.ide.index.QueryProgress;
import oracle.ide.index.ResultCallback;
import oracle.ide.model.ContentSet;
import oracle.ide.model.Node;
import oracle.ide.model.NodeFactory;
import oracle.ide.model.Project;
import oracle.ide.model.ProjectContent;
import oracle.ide.net.URLFilter;
import oracle.ideimpl.index.IndexLogger;
import oracle.jdeveloper.model.J2eeSettings;

public class IndexingUtils
{
   /**
    * Retrieves all Nodes in the passed in Project.
    *
    * @param project the Project to look through
    * @param filter a URLFilter to use to further narrow down the number of nodes
    * returned, or null if no filtering is required
    * @param callback Is called for each Node found
    * @return a QueryProgress for asynchronous execution
    */
   public static QueryProgress findNodes(Project project, URLFilter filter,
                                           ResultCallback<Node> callback)
    {
        // The cast picks the array overload; null means nodes of every class.
        return findNodes(project, filter, (Class[]) null, callback);
    }

   /**
    * Retrieves all URLs in the passed in Project.
    *
    * @param project the Project to look through
    * @param filter a URLFilter to use to further narrow down the number of nodes
    * returned, or null if no filtering is required
    * @param callback Is called for each URL found
    * @return a QueryProgress for asynchronous execution
    */
   public static QueryProgress findURLs(Project project, URLFilter filter,
                                       ResultCallback<URL> callback)
    {
        return findURLs(project, filter, (Class[]) null, callback);
   }

   /**
    * Retrieves all Nodes in the passed in Project that are of the Class
    * specified or a sub-class.
    *
    * @param project the Project to look through
    * @param nodeClass a Class to use to determine which Nodes to return
    * @param callback Is called for each Node found
    * @return a QueryProgress for asynchronous execution
    */
   public static QueryProgress findNodes(Project project, Class nodeClass,
                                       ResultCallback<Node> callback)
   {
        return findNodes(project, null, nodeClass, callback);
   }

   /**
    * Retrieves all URLs in the passed in Project that are of the Class
    * specified or a sub-class.
    *
    * @param project the Project to look through
    * @param nodeClass a Class to use to determine which Nodes to return
    * @param callback Is called for each URL found
    * @return a QueryProgress for asynchronous execution
    */
   public static QueryProgress findURLs(Project project, Class nodeClass,
                                      ResultCallback<URL> callback)
   {
       return findURLs(project, null, nodeClass, callback);
   }

   /**
    * Retrieves all Nodes in the passed in Project that are of the Class
    * specified or a sub-class.
    *
    * @param project the Project to look through
    * @param filter a URLFilter to use to further narrow down the number of nodes
    * returned, or null if no filtering is required
    * @param nodeClass a Class to use to determine which Nodes to return
    * @param callback Is called for each Node found
    * @return a QueryProgress for asynchronous execution
    */
   public static QueryProgress findNodes(Project project, URLFilter filter, Class nodeClass,
                                          ResultCallback<Node> callback)
    {
       // Wrapping a single class in an array means a null nodeClass gives a one-element array
       // holding null, which fails in the callback and does not mean "all nodes".
       return findNodes(project, filter, new Class[] {nodeClass}, callback);
    }

   /**
    * Retrieves all URLs in the passed in Project that are of the Class
    * specified or a sub-class.
    *
    * @param project the Project to look through
    * @param filter a URLFilter to use to further narrow down the number of nodes
    * returned, or null if no filtering is required
    * @param nodeClass a Class to use to determine which URLs to return
    * @param callback Is called for each URL found
    * @return a QueryProgress for asynchronous execution
    */
   public static QueryProgress findURLs(Project project, URLFilter filter, Class nodeClass,
                                      ResultCallback<URL> callback)
   {
       return findURLs(project, filter, new Class[] {nodeClass}, callback);
   }

   /**
    * Retrieves all Nodes in the passed in Project that are descended from the Classes
    * contained in the nodeClasses array.
    *
    * @param project the Project to look through
    * @param filter a URLFilter to use to further narrow down the number of nodes
    * returned, or null if no filtering is required
    * @param nodeClasses an array of Classes to use to determine which Nodes to return,
    * or null to return all Nodes
    * @param callback Is called for each Node found
    * @return a QueryProgress for asynchronous execution
    */
   public static QueryProgress findNodes(Project project, URLFilter filter, Class[] nodeClasses,
                                          ResultCallback<Node> callback)
   {
       IndexManager manager = IndexManager.getIndexManager();
       // Projects with a web content set are queried on that set only; all other projects use the
       // whole project index.
       ContentSet contentSet = getContentSet(project);
       Index index = (contentSet == null) ? manager.getIndex(project) :
           manager.getIndex(project, contentSet);
       try
           {
               QueryCriteria criteria = new QueryCriteria();
               // The "file.all" criterion selects every file URL from the index; class and filter
               // narrowing happen in the callback.
               criteria.put("file.all", "file.all"); // Node Index
               return index.query(criteria, new FindNodesResultCallback(nodeClasses, filter, callback));
           }
           finally
           {
               // The index is released as soon as query() returns, even though results may still
               // be delivered asynchronously through the returned QueryProgress.
               index.release();
           }
   }

   /**
    * Retrieves all URLs in the passed in Project that are descended from the Classes
    * contained in the nodeClasses array.
    *
    * @param project the Project to look through
    * @param filter a URLFilter to use to further narrow down the number of nodes
    * returned, or null if no filtering is required
    * @param nodeClasses an array of Classes to use to determine which URLs to return,
    * or null to return all URLs
    * @param callback Is called for each URL found
    * @return a QueryProgress for asynchronous execution
    */
   public static QueryProgress findURLs(Project project, URLFilter filter, Class[] nodeClasses,
                                      ResultCallback<URL> callback)
   {
       IndexManager manager = IndexManager.getIndexManager();
       ContentSet contentSet = getContentSet(project);
       Index index = (contentSet == null) ? manager.getIndex(project) :
           manager.getIndex(project, contentSet);
       try
           {
               QueryCriteria criteria = new QueryCriteria();
               criteria.put("file.all", "file.all"); // Node Index
               return index.query(criteria, new FindURLsResultCallback(nodeClasses, filter, callback));
           }
           finally
           {
               index.release();
           }
   }

    protected static ContentSet getContentSet(Project project)
    {
        ProjectContent pc = ProjectContent.getInstance(project);
        ContentSet cs = pc.getContentSet(J2eeSettings.WEB_CONTENT_SET_KEY);
        return cs;
    }

   /**
    * Adapts URL results from the index into Node results, applying the filter and the class test.
    */
   private static class FindNodesResultCallback implements ResultCallback<URL>
   {
       private Class[] nodeClasses;
       private URLFilter filter;
       private ResultCallback<Node> callback;

       public FindNodesResultCallback(Class[] nodeClasses, URLFilter filter, ResultCallback<Node> callback)
       {
           this.nodeClasses = nodeClasses;
           this.filter = filter;
           this.callback = callback;
       }

       public void result(URL url)
           throws InterruptedException
       {
           // The second null check is redundant; the filter runs only when it is set.
           if ((filter == null) || (filter != null && filter.accept(url)))
           {
               try
               {
                   // A node is created for every accepted URL even when no class is given, since
                   // Nodes are always what the caller receives.
                   Node node = NodeFactory.findOrCreate(url);

                   if (nodeClasses == null)
                   {
                       callback.result(node);
                       return;
                   }

                   // A node matching several of the given classes is reported only once.
                   for (Class nodeClass : nodeClasses)
                   {
                       if (nodeClass.isAssignableFrom(node.getClass()))
                       {
                           callback.result(node);
                           break;
                       }
                   }
               }
               catch (IllegalAccessException iae)
               {
                   // Failures to create a node are logged and that URL is skipped; the query goes
                   // on.
                   IndexLogger.getLogger().log(Level.SEVERE, "Unable to find node", iae);
               }
               catch (InstantiationException ie)
               {
                   IndexLogger.getLogger().log(Level.SEVERE, "Unable to find node", ie);
               }
           }
       }

       public void done() throws InterruptedException
       {
           callback.done();
       }
   }

   private static class FindURLsResultCallback implements ResultCallback<URL>
   {
       private Class[] nodeClasses;
       private URLFilter filter;
       private ResultCallback<URL> callback;

       public FindURLsResultCallback(Class[] nodeClasses, URLFilter filter, ResultCallback<URL> callback)
       {
           this.nodeClasses = nodeClasses;
           this.filter = filter;
           this.callback = callback;
       }

       public void result(URL url)
           throws InterruptedException
       {
           if ((filter == null) || (filter != null && filter.accept(url)))
           {
               try
               {
                   // With no classes the URL is passed on without creating a Node, which is
                   // cheaper than the node search.
                   if (nodeClasses == null)
                   {
                       callback.result(url);
                       return;
                   }

                   Node node = NodeFactory.findOrCreate(url);
                   // As in the node search, a URL whose node matches several classes is reported
                   // only once.
                   for (Class nodeClass : nodeClasses)
                   {
                       if (nodeClass.isAssignableFrom(node.getClass()))
                       {
                           callback.result(url);
                           break;
                       }
                   }
               }
               catch (IllegalAccessException iae)
               {
                   IndexLogger.getLogger().log(Level.SEVERE, "Unable to find node", iae);
               }
               catch (InstantiationException ie)
               {
                   IndexLogger.getLogger().log(Level.SEVERE, "Unable to find node", ie);
               }
           }
       }

       public void done() throws InterruptedException
       {
           callback.done();
       }
   }
}
