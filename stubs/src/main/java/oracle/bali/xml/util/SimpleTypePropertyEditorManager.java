// Stand-in for the IDE's registry of property editor classes by simple type name.
package oracle.bali.xml.util;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import oracle.bali.xml.grammar.QualifiedName;

public class SimpleTypePropertyEditorManager
{
  private static final SimpleTypePropertyEditorManager _INSTANCE = new SimpleTypePropertyEditorManager();

  private final Map<QualifiedName, Class> _editors = new ConcurrentHashMap<QualifiedName, Class>();

  public static SimpleTypePropertyEditorManager getInstance()
  {
    return _INSTANCE;
  }

  public void registerPropertyEditor(QualifiedName typeName, Class editorClass)
  {
    _editors.put(typeName, editorClass);
  }

  public Class getPropertyEditorClass(QualifiedName typeName)
  {
    return _editors.get(typeName);
  }
}
