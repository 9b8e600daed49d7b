package oracle.jdeveloper.jsp.utils;

import java.net.URL;

import oracle.ide.Context;
import oracle.ide.model.Node;
import oracle.ide.model.NodeFactory;
import oracle.ide.model.Project;
import oracle.ide.net.URLFactory;
import oracle.ide.net.URLFileSystem;
import oracle.jdeveloper.xml.j2ee.war.WebAppNode;

/**
 * Used to generate a web.xml file in a project.
 */
public final class War
{

	/**
	 * Instance field; this class uses only static members.
	 */
	private boolean _generated = false; 
    /**
     * Shared static state: createForProject stores the project here for generateWebXmlFile, so
     * concurrent calls for different projects can overwrite each other.
     */
    private static Project _project;
  
	public static void create(Context ctx)
	{
        createForProject(ctx.getProject());
    }
  
    public static void createForProject(Project prj) 
    {
    	_project = prj;
        try 
        {
          // Creates WEB-INF first so the web.xml node has a directory to live in.
          URL webInfURL = JSPTagUtils.getWebInfURL(prj);
          URLFileSystem.mkdirs(webInfURL);
          generateWebXmlFile(webInfURL);    
        }
        catch (Exception ex)
          {
            ex.printStackTrace();
          }
    }
	        
    /**
     * Generates the file for web.xml
     * in the project and saves it.
     */
    public static void generateWebXmlFile(URL webInfURL)
    {
      try
          {
            // Uses the project stored in _project, not the webInfURL argument; calling it before
            // createForProject uses whatever project was stored last, or null.
            WebAppNode.findOrCreateIn(_project, true, false);
          }
        catch (Exception ex)
          {
            System.err.println("Unable to generate web.xml file in project.");
            ex.printStackTrace();
          }
    }
      

    public static void generateLib(URL webInfURL)
    {
      URL libURL = URLFactory.newDirURL(webInfURL, "lib");
      // Existing lib directories are left alone; only a missing one is created.
      if (!URLFileSystem.exists(libURL))      
        URLFileSystem.mkdirs(libURL);
    }

/**
 * Returns true when there is a web.xml file
 * already associated with project fields.
 *
 * @return boolean
 */
  public static boolean exists(Context context)
  {
    return exists(context.getProject());
  }
/**
 * Returns true when there is a web.xml file
 * already associated with project fields.
 *
 * @return boolean
 */
  public static boolean exists(Project prj)
  {
    URL descriptorURL = URLFactory.newURL(JSPTagUtils.getWebInfURL(prj), "web.xml");
    // Checks for a node the IDE already knows at the WEB-INF/web.xml URL, not whether the file
    // exists on disk.
    Node node = NodeFactory.find(descriptorURL);
    if (node == null)
    	return false;
    else 
    	return true; 
  }      
}
