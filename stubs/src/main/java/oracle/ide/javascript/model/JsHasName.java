// Stand-in for the IDE's JavaScript model element that has a name.
package oracle.ide.javascript.model;

public interface JsHasName
{
  String getName();
}
