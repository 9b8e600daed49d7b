/*
 * Property editor for EL method-binding attributes that shows bound values as "name()" and offers
 * compatible backing-bean methods as choices. getAsText strips the "#{...}" wrapper and keeps the
 * last EL token. getAttributeValueItems finds the auto binding backing class and lists the methods
 * that fit the attribute's method binding. It builds one item per method, whose value is an EL
 * expression, and then appends the items supplied by the subclass.
 */
package oracle.jdevimpl.webapp.jsp.taglibraries.jsf.inspector;

import java.util.ArrayList;
import java.util.List;

import javax.swing.ListCellRenderer;

import oracle.bali.xml.gui.jdev.JDevXmlContext;
import oracle.bali.xml.util.AttributeValueItem;
import oracle.bali.xml.util.AttributeValueItemProvider;
import oracle.bali.xml.util.DefaultAttributeValueItem;
import oracle.javatools.parser.java.v2.model.JavaMethod;
import oracle.javatools.parser.java.v2.model.SourceClass;
import oracle.jdeveloper.el.ELManager;
import oracle.jdeveloper.java.JavaManager;
import oracle.jdevimpl.webapp.common.WebAppMetadataResolver;
import oracle.jdevimpl.webapp.faces.backingfile.BackingFileUtils;
import oracle.jdevimpl.webapp.faces.backingfile.MethodBinding;
import oracle.jdevimpl.webapp.inspector.propertyeditor.StringPropertyEditor;

/**
 * Property editor for method binding attributes that offers the matching
 * methods of the auto binding backing bean as choices.
 */
abstract public class AbstractAutoBindingMethodBindingPropertyEditor extends StringPropertyEditor implements AttributeValueItemProvider {

	abstract protected List getAdditionalAttributeValueItems();
	
	/**
	 * Only values wrapped in "#{" and "}" are changed; if the last token of the inner expression
	 * is save, the result is "save()". Any other value is returned as is.
	 */
	static public String getAsText(String value) {
		if (value.startsWith("#{") && value.endsWith("}")) {
			List tokens =
				ELManager.getELManager().tokenizeExpression(value.substring(2, value.length() - 1));
			if (!tokens.isEmpty()) {
				return tokens.get(tokens.size() - 1) + "()";
			}
		}		
		return value;
	}
	
	final public String getAsText() {
		return getAsText(super.getAsText());
	}	

	final public List getAttributeValueItems() {
		final JDevXmlContext jdevXmlContext =
			(JDevXmlContext) getXmlContext();
		String[] backingBeanNameHolder = new String[1];
		final SourceClass sourceClass =
			BackingFileUtils.findAutoBindingBackingSourceClass(jdevXmlContext, getOwnerNode(), backingBeanNameHolder);
		MethodBinding methodBinding =
			((WebAppMetadataResolver) getXmlContext().getModel().getXmlMetadataResolver()).getFacesMethodBinding(getKey());
		if (methodBinding != null) {
			JavaManager javaManager =
				JavaManager.getJavaManager(getContext().getProject());
			JavaMethod[] methods =
				BackingFileUtils.getPossibleMethodBindingMethods(sourceClass, javaManager, methodBinding);
			if (methods.length != 0) {
				String managedBeanName =
					BackingFileUtils.getBindingAttributeValue(backingBeanNameHolder[0], "", jdevXmlContext.createContext());
				// Drops the last character of the value built for an empty property name; each
				// item below appends the method name and a closing brace to this prefix.
				managedBeanName =
					managedBeanName.substring(0, managedBeanName.length() - 1);
				ArrayList valueItems = new ArrayList();
				for (int i = 0; i < methods.length; i++) {
					String methodName = methods[i].getName();
					// Display text is the method name followed by "()", and the stored value is
					// the full EL expression.
					valueItems.add(new DefaultAttributeValueItem(methodName + "()", null, managedBeanName + methodName + "}"));
				}
				// If the only candidate method is the one already bound,
				// offer just the additional items.
				if (valueItems.size() == 1) {
					String existingMethodName = null;
					String value = (String) super.getValue();
					// The bound method name is extracted the same way as in the static getAsText,
					// so it can be compared with the one candidate's display text.
					if (value != null && value.startsWith("#{") && value.endsWith("}")) {
						List tokens =
							ELManager.getELManager().tokenizeExpression(value.substring(2, value.length() - 1));
						if (!tokens.isEmpty()) {
							existingMethodName = (String) tokens.get(tokens.size() - 1);
						}
					}
					if (existingMethodName != null) {
						AttributeValueItem attributeValueItem =
							(AttributeValueItem) valueItems.get(0);
						if (attributeValueItem.getDisplayText().equals(existingMethodName + "()")) {
							return getAdditionalAttributeValueItems();
						}
					}
				}
				valueItems.addAll(getAdditionalAttributeValueItems());
				return valueItems;
			}
		}
		// Reached when there is no method-binding metadata or no compatible method, so only the
		// subclass's items are offered.
		return getAdditionalAttributeValueItems();		
	}

	public boolean hasCustomRenderer() {
		return false;
	}

	public ListCellRenderer getCustomListCellRenderer(AttributeValueItem item) {
		return null;
	}

}
