package oracle.jdevimpl.runner;

import java.io.File;
import java.net.URL;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import javax.swing.Icon;

import oracle.ide.Context;
import oracle.ide.model.DefaultDisplayable;
import oracle.ide.model.Displayable;
import oracle.ide.model.Node;
import oracle.ide.model.NodeFactory;
import oracle.ide.model.Project;
import oracle.ide.net.JarUtil;
import oracle.ide.net.URLFileSystem;
import oracle.ide.net.URLFilter;
import oracle.ide.runner.AbstractStarterFactory;
import oracle.ide.runner.RunProcess;
import oracle.ide.runner.Starter;
import oracle.javatools.buffer.TextBuffer;
import oracle.javatools.parser.LexerToken;
import oracle.javatools.parser.html.HTMLLexer;
import oracle.javatools.parser.html.TagLexer;
import oracle.javatools.parser.java.v2.model.JavaClass;
import oracle.javatools.parser.java.v2.model.JavaFile;
import oracle.jdeveloper.builder.resource.BuilderArb;
import oracle.jdeveloper.cm.dt.CmJavaUtil;
import oracle.jdeveloper.java.JavaManager;
import oracle.jdeveloper.model.J2eeSettings;
import oracle.jdeveloper.model.JavaNode;
import oracle.jdeveloper.model.JspSourceNode;
import oracle.jdeveloper.runner.JRunProcess;
import oracle.jdeveloper.runner.JStarter;
import oracle.jdeveloper.runner.JStarterFactory;
import oracle.jdevimpl.webapp.html.HtmlSourceNode;

//  Implementation notes
//
//  The AppletStarter starts sun.applet.AppletViewer to view HTML files
//  containing APPLET tags.
//
//  The canStart() method is asked for the most specific starter for
//  any node.  If the node is a HtmlSourceNode that contains applets,
//  this factory can start that node.  If the node is a JavaNode
//  containing a class that subclasses java.applet.Applet, only a reason
//  why it cannot be started is reported.
//
//  The "target" for the starter is an array of 2 strings [viewer class name,
//  applet HTML URL]

public final class AppletStarterFactory extends AbstractStarterFactory
                                          implements JStarterFactory 
{

  
    private static final String APPLET_CLASS_NAME = "java.applet.Applet";

    
    public String getName()
    {
        return RunMgrArb.getString(57);
    }

    
    public Object canStart(RunProcess p, Node n, List reasons)
    {
        if (p instanceof JRunProcess)
        {
            Object target = findAppletTarget(p, n, reasons);
            if (target != null)
            {
                // A target is returned only when the process can also run Java for this node;
                // otherwise any reasons it adds are kept and null is returned.
                if (p.canRun("Java", null, n, reasons))
                    return target;
            }
        }
        return null;
    }

  
    public Starter createStarter(RunProcess p, Node n, Object target)
    {
        // The target built by findAppletTarget is always a two-element array of viewer class name
        // and HTML URL string.
        String[] args = (String[]) target;
        return new AppletStarter((JRunProcess)p, args);
    }

    
    //  Override AbstractStarterFactory.enableRunDebugActions() to disable
    //  "Run" and "Debug" for HTML nodes outside the HTML root directory
    //  and for JSP nodes.
    
    public boolean enableRunDebugActions(Context c)
    {
        // Only HTML nodes get the extra checks; every other node goes straight to the superclass,
        // so JSP nodes are disabled here only because JspSourceNode is checked inside the
        // HtmlSourceNode branch.
        Node node = RunProcess.getContextNodeForRun(c);
        if (node instanceof HtmlSourceNode)
        {
            Project p = c.getProject();
            if (p == null)
                return false;
            URL htmlRoot = J2eeSettings.getInstance(p).getHtmlRootDirectory();
            // A null relative spec means the file is not under the project's HTML root directory,
            // so Run and Debug stay disabled for it.
            if (URLFileSystem.toRelativeSpec(node.getURL(), htmlRoot, true) == null)
                return false;
            if (node instanceof JspSourceNode)
                return false;  // not an applet anyway
        }
        return super.enableRunDebugActions(c);
    }
    
    
    //  Label and icon shown for running an applet.

    public Displayable getDisplayable(RunProcess p, Context c, Node n, Object t)
    {
        return new DefaultDisplayable()
        {
            public String getShortLabel()
                { return RunMgrArb.getString(58); }
            public Icon getIcon()
                { return BuilderArb.getIcon(138); }
        };
    }

  
    //  If the node is a HTML file with an applet, return the AppletViewer class
    //  name and the HTML URL.  If the node is a java class that subclasses
    //  java.applet.Applet, only add the reason why it cannot be run.
    private static String[] findAppletTarget(RunProcess p, Node n, List reasons)
    {
        String[] target = null;

        if (n instanceof HtmlSourceNode)
        {
            if (isAppletHTML((HtmlSourceNode)n))
            {
                URL url = n.getURL();
                // HTML inside a jar or at a CM URL cannot be given to the viewer as a file, so a
                // reason is recorded and null is returned.
                if (JarUtil.isJarURL(url))
                {
                    String reason =
                        RunMgrArb.format(59,
                                       n.getShortLabel());
                    reasons.add(reason);
                    return target;
                }
                if (CmJavaUtil.isCMUrl(url))
                {
                    String reason =
                        RunMgrArb.format(60,
                                       n.getShortLabel());
                    reasons.add(reason);
                    return target;
                }
                HtmlSourceNode hn = (HtmlSourceNode)n;
                // use sun.applet.AppletViewer to run the html
                target = new String[]{"sun.applet.AppletViewer", hn.getURL().toString()};
            }
        }
        else if (n instanceof JavaNode)
        {
            Project project = p.getProject();
            // An applet class is never started directly; the reason text differs only by whether
            // any applet HTML exists under the HTML root.
            if (isAppletClass((JavaNode)n, project))
            {
                URL root =
                    J2eeSettings.getInstance(project).getHtmlRootDirectory();
                // This walks the whole HTML root tree and lexes every HTML file, so it can be slow
                // on large projects.
                if (containsAppletHTML(root, null))
                {
                    String reason =
                        RunMgrArb.format(62,
                                       n.getShortLabel());
                    reasons.add(reason);
                }
                else
                {
                    String reason =
                        RunMgrArb.format(61,
                                       n.getShortLabel());
                    reasons.add(reason);
                }
            }
        }
        return target;
    }

  
    private static boolean isAppletHTML(HtmlSourceNode n)
    {
        boolean isApplet = false;
        // JSP nodes subclass HtmlSourceNode but are never treated as applet pages.
        if (n instanceof JspSourceNode)
            return false;
        //  Use a lexer to search for applet tag.  This means that <APPLET> (upper case)
        //  and <applet> (lower case) are detected and all combinations mixed.
        try
        {
            TextBuffer tb = n.acquireTextBuffer();
            // The read lock and the acquired buffer are both released in the finally block, even
            // when lexing throws.
            tb.readLock();
            try
            {
                HTMLLexer lex = new HTMLLexer();
                LexerToken lt = lex.createLexerToken();
                lex.setTextBuffer(tb);
                lex.setPosition(0);
                lex.setSkipComments(true);                         // skip comments
                TagLexer tagL = new TagLexer();
                LexerToken tagT = tagL.createLexerToken();
                tagL.setTextBuffer(tb);
                tagL.setSkipSymbols(true);                         // skip punctuation
                int sym;
                int start;
                // Token 0 ends the input; the loop stops early at the first applet tag.
                while ((sym = lex.lex(lt)) != 0)                  // end of input
                {
                    start = lt.getStartOffset();
                    // Token 11 marks the start of a tag; a second lexer then reads the tag name
                    // from that offset, so matching is case-insensitive and ignores comments.
                    if (sym == 11)                                // start of an HTML tag
                    {
                        tagL.setPosition(start);                  // start tag lexing
                        tagL.lex(tagT);
                        int nameStart = tagT.getStartOffset();
                        int nameEnd = tagT.getEndOffset();
                        String name =
                            tb.getString(nameStart, nameEnd - nameStart);
                        if (name.equalsIgnoreCase("applet"))
                        {
                            isApplet = true;
                            break;
                        }
                    }
                }
            }
            finally
            {
                tb.readUnlock();
                n.releaseTextBuffer();
            }
        }
        catch (Exception e)
        {
        }
        return isApplet;
    }

    
    private static boolean isAppletClass(JavaNode node, Project project)
    {
        JavaManager jm = JavaManager.getJavaManager(project);
        JavaClass ac = jm.getClass(APPLET_CLASS_NAME);
        // Without java.applet.Applet on the project's class path no class can qualify, so the
        // answer is false.
        if (ac != null)
        {
            URL url = node.getURL();
            JavaFile jf = jm.getFile(url);
            if (jf != null)
            {
                Collection classes = jf.getClasses();
                if (!classes.isEmpty())
                {
                    Iterator i = classes.iterator();
                    while (i.hasNext())
                    {
                        JavaClass c = (JavaClass)i.next();
                        if (c != null)
                        {
                            c.getName();
                            // True as soon as any class declared in the file is assignable to
                            // Applet, not only the public one.
                            if (ac.isAssignableFrom(c))
                                return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    
    //  Used when searching all subdirectories of the html directory.
    //  Allows only HTML files (plus directories).
    private final static class URLFilterHtml implements URLFilter
    {
        private String[] suffixs = new String[2];
        private URLFilterHtml()
        {
            suffixs[0] = ".html";
            suffixs[1] = ".htm";
        }
        public boolean accept(URL u)
        {
            // Directories must pass the filter too, otherwise the recursive search could not
            // descend into them.
            return URLFileSystem.isDirectory(u) || URLFileSystem.hasSuffix(u, suffixs);
        }
        public boolean equals(Object obj)
        {
            // All instances are equal because they hold the same fixed suffixes.
            return getClass().equals(obj.getClass());
        }
        public String toString()
        {
            return "HTML";
        }
    }                 

    
    //  Recursively search all html directories and all subdirectories for
    //  html file(s) that contain applet tag(s)
    private static boolean containsAppletHTML(URL root, URLFilterHtml filter)
    {
        // The filter is created once at the top call and passed down to every recursive call.
        if (filter == null)
            filter = new URLFilterHtml();
        URL[] children = URLFileSystem.list(root, filter);
        if (children != null)
        {
            for (int i = 0, max = children.length; i < max; ++i)
            {
                URL url = children[i];
                if (!URLFileSystem.isDirectory(url))
                {
                    try
                    {
                        Node node = NodeFactory.findOrCreate(url);
                        if (node instanceof HtmlSourceNode)
                        {
                            if (isAppletHTML((HtmlSourceNode)node))
                                return true;
                        }
                    }
                    catch (Exception e)
                    {
                    }
                }
                else
                {
                    if (containsAppletHTML(url, filter))
                        return true;
                }
            }
        }
        return false;
    }


  static final class AppletStarter extends JStarter
  {

      AppletStarter(JRunProcess process, String[] target)
      {
          super(process, target);
      }
      
      // Do not use -classpath; the class path is passed as part of
      // the boot class path instead
      protected String getClassPath()
      {
          return null;
      }

      
      // We use getBootClassPath from super and put getClassPath from 
      // super in front of it
      protected String getBootClassPath() 
      {
          // The super class path goes first, then the super boot class path, joined by the
          // platform separator; e.g. "a.jar" and "rt.jar" give "a.jar:rt.jar" on Unix, and either
          // part may be empty.
          String cp = super.getClassPath();
          String bcp = super.getBootClassPath();
          
          String bootCP;
          
          if (cp != null && cp.length() > 0)
              bootCP = cp;
          else
              bootCP = "";
          
          if (bcp != null && bcp.length() > 0)
          {
              if (bootCP.length() > 0)
                  bootCP += File.pathSeparator;

              bootCP += bcp;
          }
          return bootCP;
      }
      
      
  }
  
}
