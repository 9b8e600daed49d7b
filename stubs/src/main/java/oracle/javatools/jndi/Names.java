// Stand-in for the IDE's Names.
package oracle.javatools.jndi;

public class Names
{
}
