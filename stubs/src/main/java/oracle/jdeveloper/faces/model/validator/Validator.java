// Stand-in for the IDE's Validator.
package oracle.jdeveloper.faces.model.validator;

public class Validator
{
}
