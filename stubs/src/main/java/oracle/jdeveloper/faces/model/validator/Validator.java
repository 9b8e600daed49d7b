// Stand-in for the IDE's faces-config validator entry.
package oracle.jdeveloper.faces.model.validator;

public class Validator
{
  private final String _validatorID;
  private final String _validatorClass;

  public Validator(String validatorID, String validatorClass)
  {
    _validatorID = validatorID;
    _validatorClass = validatorClass;
  }

  public String getValidatorID()
  {
    return _validatorID;
  }

}
