/*
 * Supplies the HTML for quickdoc popups from help topics. getHTML reads the topic's help page
 * through the help system and trims off its header and footer. navigate handles links clicked
 * inside the popup: a topic link pushes a new provider onto the popup, and an external link opens
 * in a browser. isError always returns false, so a missing topic shows up as fallback message text
 * instead.
 */
package oracle.jdevimpl.webapp.common.quickdoc;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;

import oracle.ide.ceditor.htmlpopup.ContentProvider;
import oracle.ide.ceditor.htmlpopup.HtmlPopupView;
import oracle.ide.help.HelpSystem;
import oracle.ide.webbrowser.BrowserRunner;
import oracle.jdevimpl.webapp.html.HtmlArb;

/**
 * The webapp content provider for quickdoc popups.
 *
 */
public class WebAppDocContentProvider implements ContentProvider
{
  /**
   * The topic ID is stored as given and is not resolved until getHTML runs.
   */
  public WebAppDocContentProvider(String topicID)
  {
    _topicID = topicID;
  }

  // override content provider method
  public String getHTML()
  {
    return _getHtmlContent(_topicID);
  }

  // override content provider method
  public void navigate(HtmlPopupView popupView, String href)
  {
    // The prefix match ignores case, but the substring keeps the link's own case, so "TopicId:abc"
    // yields topic "abc".
    if (href.toLowerCase().startsWith(_TOPIC_ID_HREF))
    {
      String topicID
        = href.substring(_TOPIC_ID_HREF.length());

      WebAppDocContentProvider contentProvider
        = new WebAppDocContentProvider(topicID);

      popupView.push(contentProvider);
    }
    else if (href.toLowerCase().startsWith(_EXTERNAL_HREF))
    {
      // external HREF like custom:external:http://www.foo.example/bar.html
      String link = href.substring(_EXTERNAL_HREF.length());
      try
      {
        // A malformed URL or a browser failure is only printed, and the popup stays as it is.
        BrowserRunner.getBrowserRunner().runBrowserOnURL(new URL(link), null, null);
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
    }
  }

  // override content provider method
  public boolean isError()
  {
    return false;
  }

  /**
   * Returns null-free text: if the help system is absent, the topic is unknown, the URL cannot be
   * resolved or reading fails, it returns the localized fallback string instead.
   */
  private static String _getHtmlContent(String topicID)
  {
    BufferedReader in = null;
    try
    {
      HelpSystem helpSystem = HelpSystem.getHelpSystem();
      if (helpSystem != null && helpSystem.doesTopicExist(topicID))
      {
        URL url = helpSystem.resolveTopicId(topicID);
        if (null != url)
        {
          in = new BufferedReader(new InputStreamReader(url.openStream()));
          String line = in.readLine();
          // The loop stops at the first line containing "<hr" or class="footer"; that line and
          // everything after it are dropped.
          StringBuilder strBuilder = new StringBuilder();
          // filter the unwanted header and footer
          while (line != null &&
                 line.indexOf("<hr") == -1 &&
                 line.indexOf("class=\"footer\"") == -1) {
            // Meta http-equiv lines and hidden elements are skipped line by line, so the filter
            // only works when such markup sits on its own lines.
            if ( line.indexOf("<meta http-equiv=") != -1 ||
                 line.indexOf("style=\"display:none\"") != -1 )
            {
              line = in.readLine();
              continue;
            }
            strBuilder.append(line).append('\n');
            line = in.readLine();
          }
          return strBuilder.toString();
        }
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    finally
    {
      try
      {
        if (in != null)
        {
          in.close();
        }
      }
      catch (IOException e)
      {
        e.printStackTrace();
      }
    }

    return HtmlArb.getString(309);
  }

  // constants
  private static final String _TOPIC_ID_HREF = "topicid:";
  private static final String _EXTERNAL_HREF = "custom:external:";

  // members
  private String _topicID;
}
