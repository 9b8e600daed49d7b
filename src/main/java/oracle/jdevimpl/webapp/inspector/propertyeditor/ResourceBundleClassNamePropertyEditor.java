/*
 * Class-name editor whose browser lists every package but only the classes that
 * classImplementsInterface accepts for java.util.ResourceBundle.
 */
package oracle.jdevimpl.webapp.inspector.propertyeditor;

import oracle.javatools.parser.java.v2.model.JavaClass;
import oracle.jdeveloper.dialogs.ClassPackageBrowserFilterV2;

public class ResourceBundleClassNamePropertyEditor extends ClassNamePropertyEditorV2 {

  protected ClassPackageBrowserFilterV2 getClassPackageBrowserFilter() {
    ClassPackageBrowserFilterV2 filter =
        new ClassPackageBrowserFilterV2() {
          public boolean acceptPackage(String aPackage) {
            return true;
          }

          public boolean acceptClass(JavaClass aClass) {
            return classImplementsInterface(aClass, "java.util.ResourceBundle");
          }
        };

    // A new filter object is created on each call.
    return filter;
  }
}
