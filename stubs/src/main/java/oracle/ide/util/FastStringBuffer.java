// Stand-in for the IDE's unsynchronized string buffer.
package oracle.ide.util;

public class FastStringBuffer implements CharSequence
{
  private final StringBuilder _sb;

  public FastStringBuffer()
  {
    _sb = new StringBuilder();
  }

  public FastStringBuffer(int capacity)
  {
    _sb = new StringBuilder(capacity);
  }

  public FastStringBuffer(String s)
  {
    _sb = new StringBuilder(s);
  }

  public FastStringBuffer append(String s)
  {
    _sb.append(s);
    return this;
  }

  public FastStringBuffer append(char c)
  {
    _sb.append(c);
    return this;
  }

  public FastStringBuffer append(char[] chars)
  {
    _sb.append(chars);
    return this;
  }

  public FastStringBuffer append(char[] chars, int offset, int len)
  {
    _sb.append(chars, offset, len);
    return this;
  }

  public FastStringBuffer append(int i)
  {
    _sb.append(i);
    return this;
  }

  public FastStringBuffer append(Object o)
  {
    _sb.append(o);
    return this;
  }

  public FastStringBuffer insert(int offset, String s)
  {
    _sb.insert(offset, s);
    return this;
  }

  public FastStringBuffer insert(int offset, Object o)
  {
    _sb.insert(offset, o);
    return this;
  }

  public int length()
  {
    return _sb.length();
  }

  public int getLength()
  {
    return _sb.length();
  }

  public void setLength(int len)
  {
    _sb.setLength(len);
  }

  public char charAt(int i)
  {
    return _sb.charAt(i);
  }

  public CharSequence subSequence(int start, int end)
  {
    return _sb.subSequence(start, end);
  }

  public String substring(int start, int end)
  {
    return _sb.substring(start, end);
  }

  public String substring(int start)
  {
    return _sb.substring(start);
  }

  public int indexOf(String s, int from)
  {
    return _sb.indexOf(s, from);
  }

  public int indexOf(FastStringBuffer s, int from)
  {
    return _sb.indexOf(s.toString(), from);
  }

  public void getChars(int srcBegin, int srcEnd, char[] dst, int dstBegin)
  {
    _sb.getChars(srcBegin, srcEnd, dst, dstBegin);
  }

  public String toString()
  {
    return _sb.toString();
  }
}
