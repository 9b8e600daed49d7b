// Stand-in for the IDE's keyword indexer, registered for the node types whose words are indexed.
package oracle.ide.index.keyword;

import java.util.LinkedHashSet;
import java.util.Set;

import oracle.ide.index.IndexingContext;

public class KeywordIndexer
{
  public KeywordIndexer()
  {
  }

  /** The words of the file's text (runs of letters, digits, '_', '-' and '$'). */
  public Set<String> getKeywords(IndexingContext context, String text)
  {
    Set<String> words = new LinkedHashSet<String>();
    int start = -1;
    for (int i = 0; i <= text.length(); i++)
    {
      boolean word = i < text.length() && isWordChar(text.charAt(i));
      if (word && start < 0)
      {
        start = i;
      }
      else if (!word && start >= 0)
      {
        words.add(text.substring(start, i));
        start = -1;
      }
    }
    return words;
  }

  public static boolean isWordChar(char c)
  {
    return Character.isLetterOrDigit(c) || c == '_' || c == '-' || c == '$';
  }
}
