// Stand-in for the IDE's extended property editor contract.
package oracle.bali.inspector;

import java.beans.PropertyEditor;

public interface ExtendedPropertyEditor extends PropertyEditor
{
}
