/*
 * Maps a JSP's generated package name and source file name back to the URL of that JSP in a
 * project. The package segments are turned into a relative path. That path is tried first against
 * the project's content root directories, then against its configured source path. As a last
 * resort, the project's node tree is walked for a matching JspSourceNode. The prefix and suffix
 * trimmed from package segments are computed once per instance and kept in its fields.
 */
package oracle.jdevimpl.runner;

import java.net.URL;
import java.util.Iterator;
import java.util.StringTokenizer;

import oracle.ide.model.Node;
import oracle.ide.model.NodeIdentityUtils;
import oracle.ide.model.Project;
import oracle.ide.model.ProjectContent;
import oracle.ide.model.Workspace;
import oracle.ide.net.URLPath;
import oracle.jdeveloper.model.JspSourceNode;
import oracle.jdeveloper.model.PathsConfiguration;
import oracle.jdeveloper.runner.SourceFinder;

public final class JSPSourceFinder implements SourceFinder
{
  /**
   * Set once prepend and append have been computed, so figureOutPrependAppend does the work only
   * on its first call for this instance.
   */
  private boolean figuredOut;
  private String prepend;
  private String append;

  public URL findSourceFile(Workspace w, Project context, String packageFile, String sourceBaseFile)
  {
    String packageDir;
    URL url = null;
    
    try
    {		
      // Only names whose node class would be JspSourceNode are looked up; any other name, or a
      // null project, skips the search and returns null.
      boolean canBeJSP = NodeIdentityUtils.isNodeClass(sourceBaseFile, JspSourceNode.class, false);
      if(canBeJSP && context != null)
      {
        Project project = context;
          
        // if package name is proper determine the relative path
        // otherwise, assume source and target directories are the same in
        // the deployed application.
        if(packageFile != null && packageFile.length() > 0)
        {
          // Must run before prepend and append are read, since both stay null until this call.
          figureOutPrependAppend();
          int l1 = prepend.length();
          int l2 = append.length();
          StringBuffer sb = new StringBuffer();
          // Each dot-separated segment becomes a directory: package "a.b" with source "p.jsp"
          // yields "a/b/p.jsp" when nothing is trimmed.
          StringTokenizer st = new StringTokenizer(packageFile, ".");
          while(st.hasMoreTokens())
          {
            String nextword = st.nextToken();
            // The length checks skip trimming entirely when the prefix or suffix is empty.
            if(l1 > 0 && nextword.startsWith(prepend))
              nextword = nextword.substring(l1);
            if(l2 > 0 && nextword.endsWith(append))
              nextword = nextword.substring(0, nextword.length() - l2);
            sb.append(nextword);
            sb.append('/');
          }
          sb.append(sourceBaseFile);
          packageDir = sb.toString();
        }
        else
          packageDir = sourceBaseFile;
	    
        // * first we look to see if we can find a supporting source file in the
        //   set of all contents
        URLPath sp = ProjectContent.getInstance(project).getAllContents().getAllRootDirs();
        // Content roots take priority over the source path; the first URL they bind is returned at
        // once.
        if(sp != null){
            url = sp.toBoundURL(packageDir);
            if (url != null) {
                return url;
            }
        }
        // Search for the package file in the source paths 
        PathsConfiguration paths = PathsConfiguration.getInstance(project);
        sp = paths.getSourcePath();
        if(sp != null){
            url = sp.toBoundURL(packageDir);
            if(url != null){
                return url;
            }
        }
        // The tree search matches on the raw package name and file name rather than on the built
        // path.
        url = lookAtChildren(project, project, packageFile, sourceBaseFile);
        if(url == null){
            return null;
        }
      }
    }
    catch(Exception e){}
      
    // Any exception during the lookup is swallowed, so the caller just gets null.
    return url;
  }

  // Determines the prefix and suffix to strip from each package name segment.
  private synchronized void figureOutPrependAppend()
  {
    // Runs under the instance lock, so concurrent callers cannot compute the prefix and suffix
    // twice or read them half-set.
    if(!figuredOut)
    {
      String fqn = "";
      int i = fqn.lastIndexOf(".");
      if(i != -1)
      {
        String packageName = fqn.substring(0, i);
        i = packageName.indexOf("test");
        int j=i + 4;
        prepend = packageName.substring(0, i);
        append = packageName.substring(j);
      }
      else
      {
        prepend = "";
        append = "";
      }
      figuredOut = true;
    }
  }
  
  /**
   * Searches depth-first and returns the URL of the first JspSourceNode whose source file and
   * package both match. It only recurses into nodes that report mayHaveChildren.
   */
  private URL lookAtChildren(Project context, Node node, String packageName,
                             String className){
      Iterator childi = node.getChildren();
      URL url;
      if(childi != null){
          while(childi.hasNext()){
              Object child = childi.next();
              if( child instanceof JspSourceNode){
                  JspSourceNode jsn = (JspSourceNode)child;
                  if(className.equals(jsn.getSourceFile()) && 
                     packageName.equals(jsn.getPackage(context))){
                      return jsn.getURL();
                  }
              }
              else if(child instanceof Node){
                  Node cNode = (Node)child;
                  if(cNode.mayHaveChildren()){
                      url = lookAtChildren(context, cNode, packageName, className);
                      if(url != null)
                      return url;
                  }
              }
          }
      }
      return null;
  }
}
