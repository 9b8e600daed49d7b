// Stand-in for the IDE's picker control interfaces.
package oracle.ide.controls;

public interface AbstractPicker
{
  /** Checks the value the picker produced. */
  interface PickerResultValidator
  {
    boolean isResultValid(Object result);

    String getInvalidValueMsg(Object value);
  }

  /** Encodes the value the picker shows. */
  interface PickerValueEncoder
  {
    Object encodeValue(Object value);
  }
}
