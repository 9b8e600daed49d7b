package oracle.jdevimpl.webapp.model.css.dom;

import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import oracle.jdevimpl.webapp.model.css.CSSMetadata;
import oracle.jdevimpl.webapp.model.css.CSSOptions;

import org.w3c.css.sac.SACMediaList;
import org.w3c.dom.DOMException;
import org.w3c.dom.stylesheets.MediaList;

/**
 * <p>The media a style sheet or a rule applies to, such as
 * <code>screen, print</code>. Media names are kept in lower case.</p>
 */
public class OMediaList
  implements MediaList
{
//--------------------------------------------------------------------------
// Constructors
//--------------------------------------------------------------------------

  /**
   * @param cssVersion the namespace URI of the CSS version, used to find the
   *   media groups (such as <code>visual</code>)
   * @param media the media as given by the parser, may be null
   */
  public OMediaList(String cssVersion, SACMediaList media)
  {
    this.cssVersion = cssVersion;
    if (media != null) {
      for (int i = 0; i < media.getLength(); i++) {
        // Each medium goes through appendMedium, so names are normalized and duplicates collapse.
        appendMedium(media.item(i));
      }
    }
  }

  /**
   * @param cssVersion the namespace URI of the CSS version
   * @param mediaText a comma separated list of media, may be null
   */
  public OMediaList(String cssVersion, String mediaText)
  {
    this.cssVersion = cssVersion;
    // A null text gives an empty list, which worksWith treats as matching every medium.
    setMediaText(mediaText);
  }

//--------------------------------------------------------------------------
// MediaList methods
//--------------------------------------------------------------------------

  /**
   * @return the media as a comma separated list, e.g. "screen, print".
   */
  public String getMediaText()
  {
    StringBuffer buf = new StringBuffer();
    for (String medium : media) {
      if (buf.length() > 0) {
        buf.append(", ");
      }
      buf.append(medium);
    }
    return buf.toString();
  }

  /**
   * Replaces the media by those of the comma separated text.
   */
  public void setMediaText(String mediaText)
  {
    media.clear();
    if (mediaText == null) {
      return;
    }
    // Blank pieces are dropped by normalize: "Screen, ,print" gives screen, print.
    for (String medium : mediaText.split(",")) {
      appendMedium(medium);
    }
  }

  public int getLength()
  {
    return media.size();
  }

  public String item(int index)
  {
    return (index >= 0 && index < media.size()) ? media.get(index) : null;
  }

  public void deleteMedium(String oldMedium)
  {
    // The name is normalized so that case and surrounding space do not matter; a blank or missing
    // name throws NOT_FOUND_ERR.
    String name = normalize(oldMedium);
    if (name == null || !media.remove(name)) {
      throw new DOMException(DOMException.NOT_FOUND_ERR, oldMedium);
    }
  }

  /**
   * Adds a medium at the end; a medium already in the list is moved to the
   * end.
   */
  public void appendMedium(String newMedium)
  {
    String name = normalize(newMedium);
    if (name == null) {
      return;
    }
    // Removing first keeps the list free of duplicates and moves an existing medium to the end.
    media.remove(name);
    media.add(name);
  }

//--------------------------------------------------------------------------
// OMediaList methods
//--------------------------------------------------------------------------

  /**
   * <p>Tells if the list covers the given medium: an empty list and the
   * medium <code>all</code> cover everything, a medium covers itself, and a
   * media group of the CSS version (such as <code>visual</code>) covers the
   * media of the group.</p>
   * @param queryMedia the medium to look for, e.g. "screen"
   */
  public boolean worksWith(String queryMedia)
  {
    String query = normalize(queryMedia);
    // A null or blank query, like an empty list, counts as a match.
    if (query == null || media.isEmpty()) {
      return true;
    }
    // Without a CSS version or its metadata, only "all" and exact names can match.
    CSSMetadata metadata = (cssVersion == null) ? null : CSSOptions.findMetadata(cssVersion);
    for (String medium : media) {
      if ("all".equals(medium) || medium.equals(query)) {
        return true;
      }
      String[] group = (metadata == null) ? null : metadata.getMediaTypes(medium);
      if (group != null) {
        for (String member : group) {
          // Group members come from the metadata and may not be lower case, so they are compared
          // ignoring case.
          if (query.equalsIgnoreCase(member)) {
            return true;
          }
        }
      }
    }
    return false;
  }

  /**
   * Writes the media text.
   */
  public void dump(PrintWriter writer)
  {
    writer.print(getMediaText());
  }

  public String toString()
  {
    return getMediaText();
  }

//--------------------------------------------------------------------------
// Private methods
//--------------------------------------------------------------------------

  private static String normalize(String medium)
  {
    if (medium == null) {
      return null;
    }
    // Locale.ENGLISH keeps lower-casing independent of the default locale; in Turkish, for
    // example, "I" would not become "i".
    String name = medium.trim().toLowerCase(Locale.ENGLISH);
    return (name.length() == 0) ? null : name;
  }

//--------------------------------------------------------------------------
// Private member data
//--------------------------------------------------------------------------

  private final String       cssVersion;
  private final List<String> media = new ArrayList<String>();
}
