// Stand-in for the IDE's JavaScript refactoring helpers: the names of a document's JavaScript (a .js
// file's text, or the fragments the fragment generator of its node type finds, such as a page's
// script elements), read from the text: identifiers outside strings and comments.
package oracle.ide.javascript.refactoring;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import oracle.ide.Context;
import oracle.ide.ceditor.CodeEditor;
import oracle.ide.javascript.model.JsHasName;
import oracle.ide.javascript.node.FragmentGenerator;
import oracle.ide.javascript.node.JavaScriptNode;
import oracle.ide.javascript.node.ModelManager;
import oracle.ide.javascript.parser.OffsetRange;
import oracle.ide.model.Node;
import oracle.ide.model.TextNode;

public class JavaScriptRefactoringUtils
{
  private static final String[] DECLARING = { "function", "var", "let", "const" };
  private static final Set<String> KEYWORDS = new java.util.HashSet<String>(java.util.Arrays.asList(
    "break", "case", "catch", "class", "const", "continue", "default", "delete", "do", "else", "finally",
    "for", "function", "if", "in", "instanceof", "let", "new", "return", "switch", "this", "throw", "try",
    "typeof", "var", "void", "while", "with", "true", "false", "null", "undefined"));

  // The named JavaScript element at the context's caret: the identifier there, inside the node's
  // JavaScript; null elsewhere.
  public static JsHasName getNamedElement(Context context, TextNode node)
  {
    if (node == null || context == null || !(context.getView() instanceof CodeEditor))
    {
      return null;
    }
    int caret = ((CodeEditor) context.getView()).getCaretPosition();
    for (Name n : names(node))
    {
      if (n.start <= caret && caret <= n.end)
      {
        return n;
      }
    }
    return null;
  }

  // The occurrences of the name in the node's JavaScript, in text order.
  public static List<OffsetRange> findUsages(TextNode node, String name)
  {
    List<OffsetRange> usages = new ArrayList<OffsetRange>();
    for (Name n : names(node))
    {
      if (n.name.equals(name))
      {
        usages.add(new OffsetRange(n.start, n.end));
      }
    }
    return usages;
  }

  // Where the name is declared (after function, var, let or const), or null.
  public static OffsetRange findDeclaration(TextNode node, String name)
  {
    for (Name n : names(node))
    {
      if (n.name.equals(name) && n.declared)
      {
        return new OffsetRange(n.start, n.end);
      }
    }
    return null;
  }

  // The names declared in the node's JavaScript, in text order.
  public static List<String> getDeclaredNames(TextNode node)
  {
    Set<String> declared = new LinkedHashSet<String>();
    for (Name n : names(node))
    {
      if (n.declared)
      {
        declared.add(n.name);
      }
    }
    return new ArrayList<String>(declared);
  }

  // Replaces each occurrence of the name by the new name; the number replaced.
  public static int rename(TextNode node, String name, String newName)
  {
    List<OffsetRange> usages = findUsages(node, name);
    oracle.javatools.buffer.TextBuffer buffer = node.acquireTextBuffer();
    buffer.writeLock();
    try
    {
      for (int i = usages.size() - 1; i >= 0; i--)
      {
        OffsetRange r = usages.get(i);
        buffer.remove(r.getStartOffset(), r.getLength());
        buffer.insert(r.getStartOffset(), newName.toCharArray());
      }
    }
    finally
    {
      buffer.writeUnlock();
    }
    return usages.size();
  }

  // The ranges of the node's text that hold JavaScript.
  public static List<OffsetRange> getFragments(TextNode node)
  {
    if (node instanceof JavaScriptNode)
    {
      return Collections.singletonList(new OffsetRange(0, node.getText().length()));
    }
    FragmentGenerator generator = node != null ? ModelManager.getFragmentGenerator(node.getClass()) : null;
    if (generator == null)
    {
      return Collections.emptyList();
    }
    Object driver = generator.readLock(node);
    try
    {
      return generator.generateFragments(node, driver);
    }
    finally
    {
      generator.readUnlock(node, driver);
    }
  }

  private static List<Name> names(TextNode node)
  {
    List<Name> names = new ArrayList<Name>();
    String text = node.getText();
    for (OffsetRange r : getFragments(node))
    {
      scan(text, r.getStartOffset(), Math.min(r.getEndOffset(), text.length()), names);
    }
    return names;
  }

  // The identifiers between start and end, leaving out strings, comments and members after a dot.
  private static void scan(String text, int start, int end, List<Name> out)
  {
    String previousWord = null;
    char previous = 0;
    int i = start;
    while (i < end)
    {
      char c = text.charAt(i);
      if (c == '/' && i + 1 < end && text.charAt(i + 1) == '/')
      {
        int nl = text.indexOf('\n', i);
        i = nl < 0 || nl > end ? end : nl;
      }
      else if (c == '/' && i + 1 < end && text.charAt(i + 1) == '*')
      {
        int close = text.indexOf("*/", i + 2);
        i = close < 0 || close + 2 > end ? end : close + 2;
      }
      else if (c == '"' || c == '\'' || c == '`')
      {
        i++;
        while (i < end && text.charAt(i) != c)
        {
          i += text.charAt(i) == '\\' ? 2 : 1;
        }
        i++;
        previous = c;
        previousWord = null;
      }
      else if (Character.isJavaIdentifierStart(c))
      {
        int s = i;
        while (i < end && Character.isJavaIdentifierPart(text.charAt(i)))
        {
          i++;
        }
        String word = text.substring(s, i);
        if (previous != '.' && !KEYWORDS.contains(word))
        {
          boolean declared = false;
          for (String k : DECLARING)
          {
            declared |= k.equals(previousWord);
          }
          out.add(new Name(word, s, i, declared));
        }
        previousWord = word;
        previous = 'a';
      }
      else
      {
        if (!Character.isWhitespace(c))
        {
          previous = c;
          previousWord = null;
        }
        i++;
      }
    }
  }

  private static final class Name implements JsHasName
  {
    final String name;
    final int start;
    final int end;
    final boolean declared;

    Name(String name, int start, int end, boolean declared)
    {
      this.name = name;
      this.start = start;
      this.end = end;
      this.declared = declared;
    }

    public String getName()
    {
      return name;
    }
  }
}
