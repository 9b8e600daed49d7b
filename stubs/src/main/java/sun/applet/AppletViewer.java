// Stand-in for the JDK's applet viewer (gone from the JDK): shows each applet of the page given as
// its argument (a URL) in a window of the applet's width and height, with the page's parameters.
package sun.applet;

import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.io.InputStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.JFrame;

public final class AppletViewer
{
  private static final Pattern APPLET = Pattern.compile("<applet\\b([^>]*)>(.*?)(?=</applet|<applet\\b|\\z)",
                                                        Pattern.CASE_INSENSITIVE | Pattern.DOTALL);
  private static final Pattern PARAM = Pattern.compile("<param\\b([^>]*)>", Pattern.CASE_INSENSITIVE);
  private static final Pattern ATTRIBUTE = Pattern.compile("([\\w-]+)\\s*=\\s*(\"[^\"]*\"|'[^']*'|[^\\s>]+)");

  private AppletViewer()
  {
  }

  public static void main(String[] args) throws Exception
  {
    URL page = new URL(args[0]);
    String text;
    InputStream in = page.openStream();
    try
    {
      text = new String(in.readAllBytes(), StandardCharsets.ISO_8859_1);
    }
    finally
    {
      in.close();
    }
    Matcher m = APPLET.matcher(text);
    while (m.find())
    {
      Map<String, String> attributes = attributes(m.group(1));
      Map<String, String> params = new HashMap<String, String>();
      Matcher p = PARAM.matcher(m.group(2));
      while (p.find())
      {
        Map<String, String> param = attributes(p.group(1));
        params.put(param.get("name"), param.get("value"));
      }
      show(page, attributes, params);
    }
  }

  private static Map<String, String> attributes(String tag)
  {
    Map<String, String> result = new HashMap<String, String>();
    Matcher a = ATTRIBUTE.matcher(tag);
    while (a.find())
    {
      String value = a.group(2);
      if (value.startsWith("\"") || value.startsWith("'"))
        value = value.substring(1, value.length() - 1);
      result.put(a.group(1).toLowerCase(), value.replace("&quot;", "\""));
    }
    return result;
  }

  private static void show(final URL page, Map<String, String> attributes, final Map<String, String> params)
    throws Exception
  {
    String code = attributes.get("code");
    if (code.endsWith(".class"))
      code = code.substring(0, code.length() - ".class".length());
    final URL codeBase = new URL(page, attributes.containsKey("codebase") ? attributes.get("codebase") + "/" : ".");
    ClassLoader loader = new URLClassLoader(new URL[] { codeBase }, AppletViewer.class.getClassLoader());
    Applet applet = (Applet) loader.loadClass(code).getDeclaredConstructor().newInstance();
    int width = Integer.parseInt(attributes.getOrDefault("width", "100"));
    int height = Integer.parseInt(attributes.getOrDefault("height", "100"));
    applet.setStub(new AppletStub()
    {
      // This stub always reports the applet as active, while the JDK viewer does so only while the
      // applet is started.
      public boolean isActive()
      {
        return true;
      }

      public URL getDocumentBase()
      {
        return page;
      }

      public URL getCodeBase()
      {
        return codeBase;
      }

      public String getParameter(String name)
      {
        return params.get(name);
      }

      public AppletContext getAppletContext()
      {
        // The applet always gets a null context in this stub, unlike the JDK viewer, which hands
        // it a context for calls such as showDocument and getImage.
        return null;
      }

      // Resize requests are ignored in this stub, while the JDK viewer resizes the applet's
      // window.
      public void appletResize(int w, int h)
      {
      }
    });
    JFrame frame = new JFrame(code);
    frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
    frame.getContentPane().add(applet);
    frame.getContentPane().setPreferredSize(new java.awt.Dimension(width, height));
    frame.pack();
    applet.init();
    frame.setVisible(true);
    applet.start();
    System.out.println("applet " + code + " " + width + "x" + height + " " + params);
  }
}
