package oracle.jdevimpl.webapp.jsp.taglibraries.jsf.inspector;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.beans.PropertyChangeListener;
import java.beans.PropertyEditor;
import java.util.Collections;
import java.util.List;

import javax.swing.ListCellRenderer;

import oracle.bali.xml.model.metadata.ContextualPropertyEditor;
import oracle.bali.xml.model.metadata.PropertyEditorContext;
import oracle.bali.xml.util.AttributeValueItem;
import oracle.bali.xml.util.AttributeValueItemProvider;
import oracle.jdevimpl.webapp.inspector.propertyeditor.StringPropertyEditor;

/**
 * Class DelegatingPropertyEditor delegates to another PropertyEditor.  It
 * also implements AttributeValueItemProvider by delegating to the delegate
 * if it too is an AttributeValueItemProvider.
 */
public abstract class DelegatingPropertyEditor extends StringPropertyEditor
                                               implements ContextualPropertyEditor,
                                                          AttributeValueItemProvider
{
  /**
   * Answers the property editor that is currently in use for this value of
   * this property
   * @return The current delegate
   */
  protected abstract PropertyEditor getCurrentPropertyEditor();
  
  /**
   * Answers the delegate property editors for this delegating property.
   * Context, value and text changes are passed on to all of them.
   * @return The property editors used for types for which this property is calculated
   */
  protected abstract PropertyEditor[] getPropertyEditors();

  /**
   * Sets the PropertyEditorContext.  This context is an interface for the 
   * PropertyEditor to communicate with the context in which it is being 
   * invoked.
   * @param context The PropertyEditorContext
   */
  public final void setContext(final PropertyEditorContext context) 
  {
    // The context goes to this editor and to every delegate that accepts one, so whichever
    // delegate becomes current is already set up.
    super.setContext(context);
    PropertyEditor[] propertyEditors = getPropertyEditors();
    for (int i=0;i<propertyEditors.length;i++) {
      PropertyEditor propertyEditor = propertyEditors[i];
      if (propertyEditor instanceof ContextualPropertyEditor) {
        ((ContextualPropertyEditor)propertyEditor).setContext(context);
      }
    }
  }
  
  /**
   * We are being released from the context, cleanup any connection between 
   * the PropertyEditorContext and this PropertyEditor.
   */
  public final void clearContext() 
  {
    // Clears this editor and every contextual delegate, mirroring setContext.
    super.clearContext();
    PropertyEditor[] propertyEditors = getPropertyEditors();
    for (int i=0;i<propertyEditors.length;i++) {
      PropertyEditor propertyEditor = propertyEditors[i];
      if (propertyEditor instanceof ContextualPropertyEditor) {
        ((ContextualPropertyEditor)propertyEditor).clearContext();
      }
    }
  }

  /**
   * Answer the list of possible values for the property that is being edited
   * for which this ListPaneProvider is answering custom components.  If
   * this method returns a null list, the ListPaneProvider will be asked
   * for a custom renderer.
   * @return The possible values for the property - [] if there isn't a 
   * fixed list of values.
   */
  public List getAttributeValueItems() 
  {
    // List items come only from the current delegate; a delegate that is not a provider yields an
    // empty list, never null.
    PropertyEditor propertyEditor = getCurrentPropertyEditor();
    if (propertyEditor instanceof AttributeValueItemProvider) {
     return ((AttributeValueItemProvider)propertyEditor).getAttributeValueItems(); 
    }
    return Collections.EMPTY_LIST;
  }

  /**
   * Specifies whether this ListPaneProvider returns custom components for
   * rendering the {@link oracle.bali.xml.util.AttributeValueItem} values for the property that is being edited
   * - if so, it will be called for custom components to use in rendering 
   * the {@link oracle.bali.xml.util.AttributeValueItem} values. 
   * @return True if this ListPaneProvider provides custom components for
   * rendering the {@link oracle.bali.xml.util.AttributeValueItem} values for the property that is being edited
   * - if false it will not be called.
   */
  public boolean hasCustomRenderer() 
  {
    // False when the current delegate cannot supply list items.
    PropertyEditor propertyEditor = getCurrentPropertyEditor();
    if (propertyEditor instanceof AttributeValueItemProvider) {
     return ((AttributeValueItemProvider)propertyEditor).hasCustomRenderer();
    }
    return false;
  }

  /**
   * Answers a component which will be used to render the specified value 
   * item in a list - if ListPaneProvider.addsDefaultRenderer returns true, 
   * it can still return different renderers for different values using this
   * method.
   * @param item The {@link oracle.bali.xml.util.AttributeValueItem} which needs to be rendered - if 
   * ListPaneProvider.hasCustomRenderer returns false, this method will not be
   * called - otherwise it will be called
   * for the values in the list of possible values, and must return a component
   * which can render this box.
   * @return The rendering component - null if this item cannot be rendered
   * by any of the components that this ListPaneProvider provides in the 
   * method.
   */
  public ListCellRenderer getCustomListCellRenderer(AttributeValueItem item)  
  {
    // Null for a delegate that is not a provider, matching hasCustomRenderer returning false.
    PropertyEditor propertyEditor = getCurrentPropertyEditor();
    if (propertyEditor instanceof AttributeValueItemProvider) {
     return ((AttributeValueItemProvider)propertyEditor).getCustomListCellRenderer(item);
    }
    return null;
  }
  
  
  
  
    
  /**
   * Set (or change) the object that is to be edited.  Primitive types such 
   * as "int" must be wrapped as the corresponding object type such as 
   * "java.lang.Integer".
   * @param value The new target object to be edited.  	Note that this 
   * object should 	not be modified
   * by the PropertyEditor,  rather the PropertyEditor should create a new 
   * object to hold any 
   * modifications.
   */
  public final void setValue(Object value) {
    // The value goes to every delegate, not only the current one, so switching delegates later
    // still shows the same value.
    PropertyEditor[] propertyEditors = getPropertyEditors();
    for (int i=0;i<propertyEditors.length;i++) {
      PropertyEditor propertyEditor = propertyEditors[i];
      propertyEditor.setValue(value);
    }
  }
  
  /**
   * Set the property value by parsing a given String.  May raise 
   * java.lang.IllegalArgumentException if either the String is badly  
   * formatted or if this kind of property can't be expressed as text.
   * @param text The string to be parsed.
   */
  public final void setAsText(String text) throws IllegalArgumentException
  {
    // The text goes to every delegate; an IllegalArgumentException from any one stops the loop,
    // leaving later delegates unchanged.
    PropertyEditor[] propertyEditors = getPropertyEditors();
    for (int i=0;i<propertyEditors.length;i++) {
      PropertyEditor propertyEditor = propertyEditors[i];
      propertyEditor.setAsText(text);
    }
  }
    
  
  
  
  /**
   * Gets the property value.
   * @return The value of the property.  Primitive types such as "int" will
   * be wrapped as the corresponding object type such as "java.lang.Integer".
   */
  public final Object getValue() {
    // Reads go only to the current delegate, which must not be null here, unlike in the listener
    // methods below.
    PropertyEditor propertyEditor = getCurrentPropertyEditor();
    return propertyEditor.getValue();
  }
  
  /**
   * Determines whether this property editor is paintable.
   * @return Returns true if the class will honor the paintValue method.
   */
  public final boolean isPaintable() {
    PropertyEditor propertyEditor = getCurrentPropertyEditor();
    return propertyEditor.isPaintable();
  }
  
  /**
   * Paint a representation of the value into a given area of the screen.
   * Note that the propertyEditor is responsible for doing its own clipping
   * so that it fits into the graphics Rectangle given here.  If the 
   * PropertyEditor cannot do this, it should return false from its
   * isPaintable() call, and must also implement custom property editing.
   * @param gfx Graphics object to paint into.
   * @param box Rectangle within graphics object into which we should paint.
   */
  public final void paintValue(Graphics gfx, Rectangle box) {
    PropertyEditor propertyEditor = getCurrentPropertyEditor();
    propertyEditor.paintValue(gfx, box);
  }
  
  /**
   * This method is intended for use when generating Java code to set
   * the value of the property.  It should return a fragment of Java code
   * that can be used to initialize a variable with the current property
   * value.
   * <p>
   * Example results are "2", "new Color(127,127,34)", "Color.orange", etc.
   * @return A fragment of Java code representing the initialization for 
   * the current value.
   */
  public final String getJavaInitializationString() {
    PropertyEditor propertyEditor = getCurrentPropertyEditor();
    return propertyEditor.getJavaInitializationString();
  }
  
  /**
   * Gets the property value as a string suitable for presentation to a human 
   * to edit.
   * @return The property value as a string suitable for presentation to a
   * human
   * to edit.  <p>	Returns null if the value can't be expressed as a 
   * string.  <p>	If a non-null value is returned, then the PropertyEditor 
   * should
   * be prepared to parse that string back in setAsText().
   */
  public final String getAsText() {
    PropertyEditor propertyEditor = getCurrentPropertyEditor();
    return propertyEditor.getAsText();
  }
  
  /**
   * If the property value must be one of a set of known tagged values, 
   * then this method should return an array of the tagged
   * values. This can be used to represent (for example) enum values.  If 
   * a PropertyEditor supports tags, then it should support "setAsText" with 
   * a tagged
   * value as well as a plain string.
   * @return The tag values for this property.  May be null if this 
   * property cannot be represented as a tagged value.
   */
  public final String[] getTags() {
    // Final, so subclasses cannot override the delegate's tags; they change them only by choosing
    // the current delegate.
    PropertyEditor propertyEditor = getCurrentPropertyEditor();
    return propertyEditor.getTags();
  }
  
  /**
   * A PropertyEditor may choose to make available a full custom Component that
   * edits its property value.  It is the responsibility of the PropertyEditor 
   * to hook itself up to its editor Component itself and to report
   * property value changes by firing a PropertyChange event.
   * <P>
   * The higher-level code that calls getCustomEditor  may either embed 
   * the Component	in some larger property sheet, or it may put it in 
   * its own individual dialog, or ...
   * @return A java.awt.Component that will allow a human to directly 
   * edit the
   * current property value.  May be null if this is not supported.
   */
  public final Component getCustomEditor() {
    PropertyEditor propertyEditor = getCurrentPropertyEditor();
    return propertyEditor.getCustomEditor();
  }
  
  /**
   * Determines whether this property editor supports a custom editor.
   * @return True if the propertyEditor can provide a custom editor.
   */
  public final boolean supportsCustomEditor() {
    PropertyEditor propertyEditor = getCurrentPropertyEditor();
    return propertyEditor.supportsCustomEditor();
  }
  
  /**
   * Adds a listener so that we are notified whenever the value of the object
   * changes
   * @param listener The listener for any changes to the property value
   * through the PropertyEditor
   */
  public void addPropertyChangeListener(PropertyChangeListener listener) {
    // Listeners attach only to the delegate that is current now; after the delegate changes, they
    // do not hear from the new one.
    PropertyEditor propertyEditor = getCurrentPropertyEditor();
    if (propertyEditor != null)
      propertyEditor.addPropertyChangeListener(listener);
  }
  
  /**
   * Removes a listener from the object
   * @param listener The listener to be removed.
   */
  public void removePropertyChangeListener(PropertyChangeListener listener) {
    // Removal must find the same delegate the listener was added to, or the listener stays
    // registered.
    PropertyEditor propertyEditor = getCurrentPropertyEditor();
    if (propertyEditor != null)
      propertyEditor.removePropertyChangeListener(listener);
  }
}
