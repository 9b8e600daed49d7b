// Stand-in for the IDE's text buffer offset mark.
package oracle.javatools.buffer;

public interface OffsetMark
{
  int getOffset();
}
