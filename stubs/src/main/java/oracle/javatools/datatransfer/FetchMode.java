// Stand-in for the IDE's FetchMode.
package oracle.javatools.datatransfer;

public class FetchMode
{
}
