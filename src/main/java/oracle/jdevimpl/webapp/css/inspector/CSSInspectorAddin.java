/*
 * On IDE initialization, registers with the inspector factory how OCSSStyleDeclaration objects are
 * inspected: CSSRuleSetInspectable supplies the inspectable and CSSRuleSetMultiObjectModel the
 * property model.
 */
package oracle.jdevimpl.webapp.css.inspector;

import oracle.ide.Addin;
import oracle.ide.inspector.InspectorFactory;
import oracle.jdevimpl.webapp.model.css.dom.OCSSStyleDeclaration;

public class CSSInspectorAddin implements Addin {
    public CSSInspectorAddin() {
    }

    public void initialize() {
        Class[] prootClasses = new Class[1];
        prootClasses[0] = OCSSStyleDeclaration.class;
        InspectorFactory gf = InspectorFactory.getInstance();

        // Runs once for the single class; any class added to the array gets both registrations.
        for (int i = 0; i < prootClasses.length; ++i) {
            gf.registerInspectable(prootClasses[i],
                                   CSSRuleSetInspectable.class);
            gf.registerPropertyModel(prootClasses[i],
                                     CSSRuleSetMultiObjectModel.class);
        }
    }

}
