/*
 * Supplies the class browser filter for a class-name property. Every package is shown, and a class
 * is accepted only when classImplementsInterface matches it against a set of three Struts and
 * Tiles type names. Each call builds a fresh filter with its own set.
 */
package oracle.jdevimpl.webapp.jsp.taglibraries.struts.inspector;

import java.util.HashSet;

import oracle.javatools.parser.java.v2.model.JavaClass;
import oracle.jdeveloper.dialogs.ClassPackageBrowserFilterV2;
import oracle.jdevimpl.webapp.inspector.propertyeditor.ClassNamePropertyEditorV2;

/**
 * Property editor for the <em>controllerClass</em> attribute of the <em>insert</em> JSP tag.
 */
public class InsertTagControllerClassPropertyEditor extends ClassNamePropertyEditorV2
{
  public InsertTagControllerClassPropertyEditor()
  {
    super();
  }

  protected ClassPackageBrowserFilterV2 getClassPackageBrowserFilterV2()
  {
    ClassPackageBrowserFilterV2 result =
      new ClassPackageBrowserFilterV2()
      {
        public boolean acceptPackage(String aPackage)
        {
          // Packages are never filtered out, so the whole tree stays browsable and only the listed
          // classes are narrowed.
          return true;
        }

        public boolean acceptClass(JavaClass aClass)
        {
          return classImplementsInterface(aClass, interfaceNames);
        }

        public static final String TILES_CONTROLLER_NAME = "org.apache.struts.tiles.Controller";

        public static final String TILES_CONTROLLER_SUPPORT_NAME = "org.apache.struts.tiles.ControllerSupport";

        public static final String STRUTS_ACTION_NAME = "org.apache.struts.action.Action";

        /**
         * The types that controller classes we're looking for
         * must implement or extend.
         */
        private final HashSet interfaceNames = new HashSet();
        {
          // This instance initializer must follow the field declaration, because a simple-name use
          // of interfaceNames above it is an illegal forward reference.
          interfaceNames.add(TILES_CONTROLLER_NAME);
          interfaceNames.add(TILES_CONTROLLER_SUPPORT_NAME);
          interfaceNames.add(STRUTS_ACTION_NAME);
        }
      };
    return result;
  }
}
