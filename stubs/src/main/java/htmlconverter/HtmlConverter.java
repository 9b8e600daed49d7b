// Stand-in for the JDK's HTML Converter tool (lib/htmlconverter.jar): it lists the HTML files of its working folder that hold an APPLET tag.
package htmlconverter;

import java.awt.GraphicsEnvironment;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

/**
 * Unlike the JDK's converter, which rewrites applet tags in place, this stub changes no file.
 */
public final class HtmlConverter
{
  private HtmlConverter()
  {
  }

  /** Prints the pages with an applet under the working folder; with -gui, also shows them in a window. */
  public static void main(String[] args) throws IOException
  {
    File dir = new File(System.getProperty("user.dir"));
    final List<String> pages = new ArrayList<String>();
    find(dir, dir, pages);
    for (String page : pages)
    {
      System.out.println(page);
    }
    if (args.length > 0 && "-gui".equals(args[0]) && !GraphicsEnvironment.isHeadless())
    {
      SwingUtilities.invokeLater(new Runnable()
      {
        public void run()
        {
          JFrame frame = new JFrame(dir.getPath());
          frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
          frame.getContentPane().add(new JScrollPane(new JList<Object>(pages.toArray())));
          frame.setSize(400, 300);
          frame.setVisible(true);
        }
      });
    }
  }

  private static void find(File root, File dir, List<String> pages) throws IOException
  {
    File[] files = dir.listFiles();
    if (files == null)
    {
      return;
    }
    for (File f : files)
    {
      String name = f.getName().toLowerCase(Locale.ENGLISH);
      if (f.isDirectory())
      {
        find(root, f, pages);
      }
      else if ((name.endsWith(".html") || name.endsWith(".htm"))
               && new String(Files.readAllBytes(f.toPath()), "ISO-8859-1").toLowerCase(Locale.ENGLISH).contains("<applet"))
      {
        pages.add(root.toPath().relativize(f.toPath()).toString());
      }
    }
  }
}
