// Stand-in for the IDE's default code template formatter.
package oracle.ide.ceditor.template;

public class DefaultFormatter implements Formatter
{
  public DefaultFormatter()
  {
  }
}
