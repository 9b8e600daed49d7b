/*
 * Picks, on each call, which of two property editors handles an action attribute. The auto binding
 * editor at index 0 is used when the owner has an auto binding backing class and
 * useAutoBindingBackingSpecials agrees; otherwise the plain editor at index 1 is used.
 */
package oracle.jdevimpl.webapp.jsp.taglibraries.jsf.inspector;

import java.beans.PropertyEditor;

import oracle.bali.xml.gui.jdev.JDevXmlContext;
import oracle.javatools.parser.java.v2.model.SourceClass;
import oracle.jdevimpl.webapp.faces.backingfile.BackingFileUtils;

/**
 * Delegates to the auto binding action editor when the owner has an auto
 * binding backing bean, otherwise to the plain action editor.
 */
public class ActionDelegatingPropertyEditor extends DelegatingPropertyEditor {

	private final PropertyEditor[] m_PropertyEditors =
		new PropertyEditor[] {
			new AutoBindingActionMethodBindingPropertyEditor(),
			new ActionPropertyEditor()
		};

	protected PropertyEditor getCurrentPropertyEditor() {
		// A null owner node skips the backing-class lookup and falls through to the plain editor.
		if (getOwnerNode() != null) {
			String[] backingBeanNameHolder = new String[1];
			SourceClass sourceClass =
				BackingFileUtils.findAutoBindingBackingSourceClass((JDevXmlContext) this.getXmlContext(), this.getOwnerNode(), backingBeanNameHolder);
			if (sourceClass != null) {
				if (BackingFileUtils.useAutoBindingBackingSpecials(this.getNode(), backingBeanNameHolder[0], true)) {
					return m_PropertyEditors[0];
				}
			}			
		}
		return m_PropertyEditors[1];
	}

	protected PropertyEditor[] getPropertyEditors() {
		return m_PropertyEditors;
	}

}
