package oracle.jdevimpl.jsp.wizards.taglib;

import oracle.ide.Ide;
import oracle.ide.model.Project;
import oracle.javatools.parser.java.v2.model.JavaClass;
import oracle.jdeveloper.dialogs.ClassPackageBrowserFilterV2;
import oracle.jdeveloper.java.JavaManager;

/**
 * Implementation class of a ClassPackageBrowserFilterV2 to determine if a specific
 * class is to be shown.
 */
public class TagFilter implements ClassPackageBrowserFilterV2
{
    /**
     * Allows every specified package to be shown.
     * @param pkg The name of the package to filter
     */
     public boolean acceptPackage(String pkg)
     {
         return true;
     }
   
     /**
      * Determines if a specified class implements the <code>Tag</code> interface
      * @param cls The class to filter
      */
     public boolean acceptClass(JavaClass cls)
     {
         Project prj = Ide.getActiveProject();
         JavaManager mgr = JavaManager.getJavaManager(prj);
         JavaClass tagInterface = mgr.getClass("javax.servlet.jsp.tagext.Tag");
         // Returns false if the Tag interface cannot be resolved on the active
         // project's classpath, as TagBuilder also checks for null.
         if ( tagInterface != null && tagInterface.isAssignableFrom(cls) )
         {
           return true;
         }
         return false;
     }
}
