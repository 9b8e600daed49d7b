/*
 * Static facade over oracle.jdevimpl.webapp.grammar.GrammarFactory that returns EL union and
 * Java-typed simple types. It also registers CharEditor as the property editor for the
 * java.lang.Character simple type. The static initializer registers the editor under the webapp
 * namespace when the class is loaded. getJavaType also registers it under whatever target
 * namespace a returned Character type carries.
 */
package oracle.jdeveloper.webapp.grammar;

import java.util.List;

import oracle.bali.xml.grammar.QualifiedName;
import oracle.bali.xml.grammar.SimpleType;
import oracle.bali.xml.util.SimpleTypePropertyEditorManager;
import oracle.jdevimpl.webapp.grammar.CharEditor;

/**
 * The factory class used to obtain XML Schema simple types that carry
 * Java type information. Delegates to the implementation factory.
 */

public class GrammarFactory {

  static {
    /* register char editor once per VM, since we may get by without
     * ever processing any xml! */
    final QualifiedName charQName = QualifiedName.getQualifiedName("http://xmlns.oracle.com/jdev/webapp", "java.lang.Character");
    final SimpleTypePropertyEditorManager propertyEditorManager = SimpleTypePropertyEditorManager.getInstance();
    // Registration is keyed by qualified name, so this entry only covers a Character type declared
    // in the webapp namespace. Character types from other namespaces are picked up in getJavaType.
    propertyEditorManager.registerPropertyEditor(charQName, CharEditor.class);
  }

  public static SimpleType getElUnion(SimpleType elType) {
    return oracle.jdevimpl.webapp.grammar.GrammarFactory.getElUnion(elType);
  }

  public static SimpleType createElUnion(SimpleType elType) {
    return oracle.jdevimpl.webapp.grammar.GrammarFactory.createElUnion(elType);
  }

  public static SimpleType getJspElUnion(SimpleType elType) {
    return oracle.jdevimpl.webapp.grammar.GrammarFactory.getJspElUnion(elType);
  }

  public static SimpleType createJspElUnion(SimpleType elType) {
    return oracle.jdevimpl.webapp.grammar.GrammarFactory.createJspElUnion(elType);
  }

  public static SimpleType getJsfElUnion(SimpleType elType, String targetNamespace) {
    return oracle.jdevimpl.webapp.grammar.GrammarFactory.getJsfElUnion(elType, targetNamespace);
  }

  public static SimpleType createJsfElUnion(SimpleType elType, String targetNamespace) {
    return oracle.jdevimpl.webapp.grammar.GrammarFactory.createJsfElUnion(elType, targetNamespace);
  }

  public static String getJavaClassName(SimpleType javaType) {
    return oracle.jdevimpl.webapp.grammar.GrammarFactory.getJavaClassName(javaType);
  }

  /**
   * Every type named java.lang.Character in the implementation's list gets CharEditor registered
   * under its own namespace and name. Only the first type in the list is returned, so an empty
   * list makes get(0) throw IndexOutOfBoundsException. For example, a list of [Character in
   * namespace X, Object] registers an editor for X:java.lang.Character and returns the Character
   * type.
   */
  public static SimpleType getJavaType(String javaType, String targetNamespace) {
    List<SimpleType> javaTypeList = oracle.jdevimpl.webapp.grammar.GrammarFactory.getJavaTypes(javaType, targetNamespace);
    for (SimpleType javaTypeIntf : javaTypeList) {
      if ("java.lang.Character".equals(javaTypeIntf.getName())) {
        QualifiedName javaTypeQualName =
          QualifiedName.getQualifiedName(javaTypeIntf.getTargetNamespace(),
                                         javaTypeIntf.getName());

        SimpleTypePropertyEditorManager propertyEditorManager =
          SimpleTypePropertyEditorManager.getInstance();
        propertyEditorManager.registerPropertyEditor(javaTypeQualName,
                                                     CharEditor.class);
      }
    }
    return javaTypeList.get(0);
  }
}
