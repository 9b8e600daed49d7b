// Stand-in for the IDE's data transfer fetch mode.
package oracle.javatools.datatransfer;

public enum FetchMode
{
  STANDARD,
  NO_SIDE_EFFECTS
}
