// Stand-in for the IDE's Java source model element.
package oracle.javatools.parser.java.v2.model;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

import oracle.javatools.parser.java.v2.model.doc.SourceDocComment;

public class SourceElement
{
  // Symbol kinds of the elements this model makes (comments are 69, as callers expect).
  protected static final int KIND_FILE = 1;
  protected static final int KIND_IMPORT = 2;
  protected static final int KIND_CLASS = 3;
  protected static final int KIND_FIELD = 4;
  protected static final int KIND_METHOD = 5;
  protected static final int KIND_BLOCK = 6;
  protected static final int KIND_LOCAL_VARIABLE = 7;
  protected static final int KIND_TYPE = 8;
  protected static final int KIND_PARAMETERS = 9;
  protected static final int KIND_EXPRESSION = 10;
  protected static final int KIND_EXPRESSION_STATEMENT = 11;
  protected static final int KIND_RETURN = 12;
  protected static final int KIND_IF = 13;
  protected static final int KIND_TRY = 14;
  protected static final int KIND_BLOCK_STATEMENT = 15;
  protected static final int KIND_STATEMENT = 16;
  protected static final int KIND_THROWS = 17;
  protected static final int KIND_DOC_COMMENT = 18;
  protected static final int KIND_DOC = 19;
  protected static final int KIND_CATCH = 20;
  protected static final int KIND_LOCAL_VARIABLE_DECLARATION = 21;
  protected static final int KIND_TEXT = 22;
  protected static final int KIND_COMMENT = 69;

  protected static final String INDENT = "    ";

  private final int _kind;
  private SourceElement _parent;
  private final List<SourceElement> _children = new Children();
  private SourceDocComment _docComment;
  private String _leading;
  private int _start = -1;
  private int _end = -1;

  protected SourceElement(int kind)
  {
    _kind = kind;
  }

  public int getSymbolKind()
  {
    return _kind;
  }

  public SourceElement getParent()
  {
    return _parent;
  }

  public List getChildren()
  {
    return _children;
  }

  public SourceElement[] getContainedElements()
  {
    return _children.toArray(new SourceElement[_children.size()]);
  }

  public SourceFile getOwningSourceFile()
  {
    SourceElement e = this;
    while (e != null && !(e instanceof SourceFile))
      e = e._parent;
    return (SourceFile) e;
  }

  public void addSelf(SourceElement parent)
  {
    parent._children.add(this);
  }

  public void removeSelf()
  {
    if (_parent != null)
      _parent._children.remove(this);
  }

  public SourceDocComment getSourceDocComment()
  {
    return _docComment;
  }

  public void setSourceDocComment(SourceDocComment comment)
  {
    if (_docComment != null)
      ((SourceElement) _docComment)._parent = null;
    _docComment = comment;
    if (comment != null)
      ((SourceElement) comment)._parent = this;
  }

  // Source text kept as written ahead of the declaration (comments, annotations), one line a row.
  public String getLeadingText()
  {
    return _leading;
  }

  public void setLeadingText(String text)
  {
    _leading = text;
  }

  // Offsets from the last time the owning file was written out as text.
  public int getStartOffset()
  {
    return _start;
  }

  public int getEndOffset()
  {
    return _end;
  }

  // Offsets in the text the element was read from (until the file is written out again).
  public void setOffsets(int startOffset, int endOffset)
  {
    _start = startOffset;
    _end = endOffset;
  }

  public String getText()
  {
    // The text is rebuilt from the model on every call, so the original layout is lost except for
    // the leading text. The IDE's model instead returns the element's text as it stands in the
    // file.
    StringBuilder sb = new StringBuilder();
    render(sb, "");
    return sb.toString();
  }

  public String toString()
  {
    return getText();
  }

  // Writes this element as Java source text, its first line starting with indent.
  protected void render(StringBuilder sb, String indent)
  {
    for (int i = 0; i < _children.size(); i++)
    {
      if (i > 0)
        sb.append('\n');
      renderChild(_children.get(i), sb, indent);
    }
  }

  protected static void renderChild(SourceElement child, StringBuilder sb, String indent)
  {
    if (child._docComment != null)
    {
      renderChild((SourceElement) child._docComment, sb, indent);
      sb.append('\n');
    }
    if (child._leading != null && child._leading.length() > 0)
    {
      for (String line : child._leading.split("\n"))
        sb.append(line.length() > 0 ? indent : "").append(line).append('\n');
    }
    int start = sb.length();
    child.render(sb, indent);
    // Offsets are reset every time the element is rendered, so they point into the freshly
    // rendered text; the IDE's model takes them from the file's own text.
    child._start = start + indent.length();
    child._end = sb.length();
  }

  protected static void setParent(SourceElement child, SourceElement parent)
  {
    if (child != null)
      child._parent = parent;
  }

  protected static void renderList(List<? extends SourceElement> list, String separator, StringBuilder sb)
  {
    for (int i = 0; i < list.size(); i++)
    {
      if (i > 0)
        sb.append(separator);
      renderChild(list.get(i), sb, "");
    }
  }

  // The child list: keeps parent links as elements come and go.
  private final class Children extends AbstractList<SourceElement>
  {
    private final List<SourceElement> _list = new ArrayList<SourceElement>();

    public SourceElement get(int i)
    {
      return _list.get(i);
    }

    public int size()
    {
      return _list.size();
    }

    public void add(int i, SourceElement e)
    {
      if (e._parent != null && e._parent != SourceElement.this)
        e._parent._children.remove(e);
      e._parent = SourceElement.this;
      _list.add(i, e);
    }

    public SourceElement set(int i, SourceElement e)
    {
      e._parent = SourceElement.this;
      SourceElement old = _list.set(i, e);
      old._parent = null;
      return old;
    }

    public SourceElement remove(int i)
    {
      SourceElement old = _list.remove(i);
      old._parent = null;
      return old;
    }
  }

  // A live view of the children of one class of element; adding appends after the last of them.
  protected static final class KindList<T extends SourceElement> extends AbstractList<T>
  {
    private final SourceElement _owner;
    private final Class<T> _type;

    public KindList(SourceElement owner, Class<T> type)
    {
      _owner = owner;
      _type = type;
    }

    private int index(int i)
    {
      List<SourceElement> all = _owner._children;
      int n = -1;
      for (int k = 0; k < all.size(); k++)
      {
        if (_type.isInstance(all.get(k)) && ++n == i)
          return k;
      }
      throw new IndexOutOfBoundsException(String.valueOf(i));
    }

    public T get(int i)
    {
      return _type.cast(_owner._children.get(index(i)));
    }

    public int size()
    {
      int n = 0;
      for (SourceElement e : _owner._children)
      {
        if (_type.isInstance(e))
          n++;
      }
      return n;
    }

    public void add(int i, T e)
    {
      List<SourceElement> all = _owner._children;
      int at;
      if (i < size())
        at = index(i);
      else
      {
        at = all.size();
        for (int k = all.size() - 1; k >= 0; k--)
        {
          if (_type.isInstance(all.get(k)))
          {
            at = k + 1;
            break;
          }
        }
      }
      all.add(at, e);
    }

    public T set(int i, T e)
    {
      return _type.cast(_owner._children.set(index(i), e));
    }

    public T remove(int i)
    {
      return _type.cast(_owner._children.remove(index(i)));
    }
  }
}
