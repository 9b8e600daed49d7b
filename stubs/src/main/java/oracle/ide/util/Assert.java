// Stand-in for the IDE's Assert.
package oracle.ide.util;

public class Assert
{
}
