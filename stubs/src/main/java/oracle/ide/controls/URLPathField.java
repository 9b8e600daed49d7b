// Stand-in for the IDE's URLPathField.
package oracle.ide.controls;

public class URLPathField extends Exception
{
  public URLPathField() { }

  public URLPathField(String message) { super(message); }
}
