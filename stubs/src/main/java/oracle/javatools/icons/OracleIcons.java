// Stand-in for the IDE's OracleIcons.
package oracle.javatools.icons;

public class OracleIcons
{
}
