// Stand-in for the IDE's TLD validator element.
package oracle.jdeveloper.xml.j2ee.tld;

import java.util.Arrays;
import java.util.List;

import oracle.javatools.xml.bind.ElementList;
import oracle.jdeveloper.xml.BindingIO;

import org.w3c.dom.Element;

public class Validator
{
  private static final List<String> ORDER_12 = Arrays.asList(
    "validator-class", "init-param", "description");
  private static final List<String> ORDER_20 = Arrays.asList(
    "description", "validator-class", "init-param");

  final Element _element;

  Validator(Element element)
  {
    _element = element;
  }

  private void set(String name, String value)
  {
    Taglib.set(_element, name, ORDER_12, ORDER_12, ORDER_20, value);
  }

  public void setValidatorClass(String validatorClass)
  {
    set("validator-class", validatorClass);
  }

  public void setDescription(String description)
  {
    set("description", description);
  }

  public ElementList getInitParams()
  {
    return BindingIO.elementList(_element, "init-param", InitParam::new,
                                 o -> ((InitParam) o)._element);
  }

  public InitParam createInitParam()
  {
    return new InitParam(BindingIO.createElement(_element, "init-param"));
  }
}
