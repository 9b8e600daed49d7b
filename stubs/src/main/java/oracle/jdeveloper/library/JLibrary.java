// Stand-in for the IDE's JLibrary.
package oracle.jdeveloper.library;

public class JLibrary
{
}
