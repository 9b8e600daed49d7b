// Stand-in for the IDE's editor action hook.
package oracle.javatools.editor;

public interface ActionHookInvoker
{
  boolean invokeAction(String actionId);
}
