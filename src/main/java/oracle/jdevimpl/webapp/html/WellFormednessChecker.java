package oracle.jdevimpl.webapp.html;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import oracle.bali.xml.gui.jdev.JDevXmlContext;
import oracle.javatools.buffer.ReadTextBuffer;

import org.xml.sax.SAXParseException;

/**
 * Checks the tag structure of an HTML document. HTML is not XML: tag names are case insensitive,
 * empty elements (br, img, ...) have no end tag and several end tags may be left out (p, li, td,
 * ...). What is reported: an end tag with no open element of that name, an element that needs an
 * end tag and is never closed, a tag or comment left unterminated, and an attribute repeated in
 * a tag. Each problem is a SAXParseException with its line and column.
 */
public class WellFormednessChecker
{
  /** Elements that never have content or an end tag. */
  private static final Set<String> EMPTY_ELEMENTS = new HashSet<String>(Arrays.asList(
    "area", "base", "basefont", "br", "col", "embed", "frame", "hr", "img", "input", "isindex",
    "keygen", "link", "meta", "param", "source", "track", "wbr"));

  /** Elements whose end tag may be left out. */
  private static final Set<String> OPTIONAL_END_ELEMENTS = new HashSet<String>(Arrays.asList(
    "html", "head", "body", "p", "li", "dt", "dd", "option", "optgroup", "thead", "tbody", "tfoot",
    "tr", "td", "th", "colgroup", "caption", "rt", "rp"));

  /** Elements whose content is raw text up to their end tag. */
  private static final Set<String> RAW_TEXT_ELEMENTS = new HashSet<String>(Arrays.asList(
    "script", "style", "textarea", "title", "xmp", "plaintext"));

  private final JDevXmlContext _xmlContext;
  private final ReadTextBuffer _buffer;

  public WellFormednessChecker(JDevXmlContext xmlContext, ReadTextBuffer buffer)
  {
    _xmlContext = xmlContext;
    _buffer = buffer;
  }

  protected JDevXmlContext getXmlContext()
  {
    return _xmlContext;
  }

  /** The problems found, as SAXParseExceptions; empty when the structure is sound. */
  public List check()
  {
    List<SAXParseException> errors = new ArrayList<SAXParseException>();
    // Without a buffer there is nothing to read, so the list comes back empty.
    if (_buffer == null)
      return errors;
    String text;
    // The scan works on the copied string, so the read lock is held only while the text is copied.
    _buffer.readLock();
    try
    {
      text = _buffer.getString(0, _buffer.getLength());
    }
    finally
    {
      _buffer.readUnlock();
    }
    check(text, errors);
    return errors;
  }

  private void check(String text, List<SAXParseException> errors)
  {
    // Parallel stacks: entry k holds an open element's lowercase name and the offset of its '<'.
    // Entries are always pushed and removed together.
    List<String> openNames = new ArrayList<String>();
    List<Integer> openOffsets = new ArrayList<Integer>();
    int length = text.length();
    int i = 0;
    while (i < length)
    {
      char c = text.charAt(i);
      if (c != '<')
      {
        i++;
        continue;
      }
      // This test must come before the "<!" test, because "<!--" also starts with "<!". A comment
      // may contain '>', so it ends only at "-->".
      if (text.startsWith("<!--", i))
      {
        int end = text.indexOf("-->", i + 4);
        if (end < 0)
        {
          errors.add(_error(text, i, "Comment is not terminated"));
          // Returning here also skips the final report of elements still open.
          return;
        }
        i = end + 3;
        continue;
      }
      if (text.startsWith("<!", i) || text.startsWith("<?", i))
      {
        int end = text.indexOf('>', i + 2);
        if (end < 0)
        {
          errors.add(_error(text, i, "Declaration is not terminated"));
          return;
        }
        i = end + 1;
        continue;
      }
      // JSP and other server-side markup inside the page is not HTML structure
      if (text.startsWith("<%", i))
      {
        // An unterminated "<%" swallows the rest of the text without an error.
        int end = text.indexOf("%>", i + 2);
        i = (end < 0) ? length : end + 2;
        continue;
      }
      boolean endTag = (i + 1 < length && text.charAt(i + 1) == '/');
      int nameStart = i + (endTag ? 2 : 1);
      int nameEnd = nameStart;
      while (nameEnd < length && _isNameChar(text.charAt(nameEnd)))
        nameEnd++;
      // '<' followed by a non-letter, as in "a < b" or "<1", is plain text. Because nameEnd >
      // nameStart, nameStart is inside the text.
      if (nameEnd == nameStart || !Character.isLetter(text.charAt(nameStart)))
      {
        // a lone '<' is text
        i++;
        continue;
      }
      // Locale.ENGLISH keeps the lowercasing, and so the set lookups, the same under any default
      // locale.
      String name = text.substring(nameStart, nameEnd).toLowerCase(Locale.ENGLISH);
      int tagEnd = _findTagEnd(text, nameEnd);
      if (tagEnd < 0)
      {
        errors.add(_error(text, i, "Tag <" + (endTag ? "/" : "") + name + "> is not terminated"));
        return;
      }
      if (endTag)
      {
        // lastIndexOf closes the innermost open element of that name.
        int match = openNames.lastIndexOf(name);
        if (match < 0)
        {
          // A stray end tag of an empty element, such as </br>, is accepted.
          if (!EMPTY_ELEMENTS.contains(name))
            errors.add(_error(text, i, "End tag </" + name + "> has no matching start tag"));
        }
        else
        {
          // elements left open inside the closed one must allow an omitted end tag
          for (int k = openNames.size() - 1; k > match; k--)
          {
            // Pops from the top down to just above the match. With [ul, li, p] open, </ul> drops p
            // and li without a report, since both allow an omitted end tag.
            String inner = openNames.get(k);
            if (!OPTIONAL_END_ELEMENTS.contains(inner))
              errors.add(_error(text, openOffsets.get(k),
                                "Element <" + inner + "> is not closed before </" + name + ">"));
            openNames.remove(k);
            openOffsets.remove(k);
          }
          openNames.remove(match);
          openOffsets.remove(match);
        }
        i = tagEnd + 1;
        continue;
      }
      _checkAttributes(text, nameEnd, tagEnd, errors);
      // tagEnd - 1 is at least nameEnd, so this never reads the name itself. "<br/>" counts as
      // self-closed.
      boolean selfClosed = text.charAt(tagEnd - 1) == '/';
      i = tagEnd + 1;
      if (EMPTY_ELEMENTS.contains(name) || selfClosed)
        continue;
      if (RAW_TEXT_ELEMENTS.contains(name))
      {
        // Raw text is skipped unchecked up to the first "</name" in any case, so markup inside a
        // script is not looked at.
        int close = _indexOfIgnoreCase(text, "</" + name, i);
        if (close < 0)
        {
          // nameStart - 1 is the '<' of the start tag.
          errors.add(_error(text, nameStart - 1, "Element <" + name + "> is not closed"));
          return;
        }
        int closeEnd = text.indexOf('>', close);
        // A closing tag with no '>' consumes the rest of the text without an error.
        i = (closeEnd < 0) ? length : closeEnd + 1;
        continue;
      }
      openNames.add(name);
      openOffsets.add(nameStart - 1);
    }
    // Runs only when the whole text was scanned. Elements needing an end tag are reported
    // outermost first.
    for (int k = 0; k < openNames.size(); k++)
    {
      String name = openNames.get(k);
      if (!OPTIONAL_END_ELEMENTS.contains(name))
        errors.add(_error(text, openOffsets.get(k), "Element <" + name + "> is not closed"));
    }
  }

  /** Reports attributes named twice within a start tag. */
  private void _checkAttributes(String text, int from, int tagEnd, List<SAXParseException> errors)
  {
    Set<String> seen = new HashSet<String>();
    // from is the end of the element name, so the name is not counted as an attribute.
    int i = from;
    while (i < tagEnd)
    {
      char c = text.charAt(i);
      if (c == '"' || c == '\'')
      {
        // Quoted values are skipped so that words inside them are not taken for names. A quote
        // never closed before tagEnd ends the scan.
        int close = text.indexOf(c, i + 1);
        i = (close < 0 || close > tagEnd) ? tagEnd : close + 1;
        continue;
      }
      // Names start with a letter and are compared lowercased, so <a HREF=x href=y> is reported at
      // the second one.
      if (_isNameChar(c) && Character.isLetter(c))
      {
        int start = i;
        while (i < tagEnd && _isNameChar(text.charAt(i)))
          i++;
        String attr = text.substring(start, i).toLowerCase(Locale.ENGLISH);
        if (!seen.add(attr))
          errors.add(_error(text, start, "Attribute \"" + attr + "\" is repeated"));
        continue;
      }
      i++;
    }
  }

  /** The offset of the '>' closing a tag, skipping quoted values; -1 when there is none. */
  private static int _findTagEnd(String text, int from)
  {
    char quote = 0;
    for (int i = from; i < text.length(); i++)
    {
      char c = text.charAt(i);
      if (quote != 0)
      {
        if (c == quote)
          quote = 0;
      }
      else if (c == '"' || c == '\'')
      {
        // only a quote opening an attribute value starts quoting
        int k = i - 1;
        // Looks back past whitespace for '=', so the quotes of a="x" or a = 'x' start quoting but
        // a stray quote elsewhere does not.
        while (k >= from && Character.isWhitespace(text.charAt(k)))
          k--;
        if (k >= from && text.charAt(k) == '=')
          quote = c;
      }
      else if (c == '>')
        return i;
      else if (c == '<' && !text.startsWith("<%", i))
        return -1;
    }
    return -1;
  }

  private static boolean _isNameChar(char c)
  {
    return Character.isLetterOrDigit(c) || c == '-' || c == '_' || c == ':' || c == '.';
  }

  private static int _indexOfIgnoreCase(String text, String what, int from)
  {
    int n = what.length();
    // i + n <= length keeps the compared region inside the text.
    for (int i = from; i + n <= text.length(); i++)
      if (text.regionMatches(true, i, what, 0, n))
        return i;
    return -1;
  }

  private static SAXParseException _error(String text, int offset, String message)
  {
    int line = 1;
    int column = 1;
    for (int i = 0; i < offset && i < text.length(); i++)
    {
      if (text.charAt(i) == '\n')
      {
        line++;
        column = 1;
      }
      else
        column++;
    }
    return new SAXParseException(message, null, null, line, column);
  }
}
