package oracle.jdevimpl.webapp.inspector.propertyeditor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.ListCellRenderer;

import oracle.bali.xml.util.AttributeValueItem;
import oracle.bali.xml.util.AttributeValueItemProvider;
import oracle.bali.xml.util.DefaultAttributeValueItem;
import oracle.ide.javascript.bom.BrowserJsVersionMapper;
import oracle.ide.javascript.bom.TargetBrowser;
import oracle.ide.javascript.common.JavaScriptOptions;

/**
 * Provides the attribute-value completions for the base grammar in XML Editor
 * for the HTML grammar's "script" element's "type" attribute.
 */

public class ScriptTypePropertyEditor extends StringPropertyEditor 
  implements AttributeValueItemProvider 
{
  /**
   * Returns the set of attribute-value completions for the type attribute of
   * the script element.
   * 
   * @return the attribute-value completions, not null. The elements of the
   *         list must implement the AttributeValueItem interface.
   */
  public List getAttributeValueItems() {
    // The list is built once and cached, so a later change of target browser in the options is not
    // reflected in it.
    if (m_TypeAttributeValueItems == null) {
      m_TypeAttributeValueItems = (List) new ArrayList();

      AttributeValueItem item;
      
      // the JavaScript type depends on the version of the selected target browser
      JavaScriptOptions options = JavaScriptOptions.getOptions();
      String targetBrowser = options.getSelectedTargetBrowser();
      TargetBrowser browser = BrowserJsVersionMapper
          .getTargetBrowser(targetBrowser);
      
      // Without a known target browser no JavaScript entry is offered at all, only vbscript and
      // tcl.
      if (browser != null) 
      {
        String jsVersion = browser.getJavaScriptVersion();
           // Only versions 1.7 and 1.8 get an explicit version parameter, e.g.
           // "text/javascript;version=1.8"; any other version gets plain "text/javascript".
           if ("1.7".equals(jsVersion) || "1.8".equals(jsVersion)) 
           {
             item = new DefaultAttributeValueItem("text/javascript;version="+jsVersion, null);
           }
           else
           {
             item = new DefaultAttributeValueItem("text/javascript", null);
           }
         m_TypeAttributeValueItems.add(item);
      }
      item = new DefaultAttributeValueItem("text/vbscript", null);
      m_TypeAttributeValueItems.add(item);
      item = new DefaultAttributeValueItem("text/tcl", null);
      m_TypeAttributeValueItems.add(item);

      // The cached list is made unmodifiable so callers cannot change the shared completions.
      m_TypeAttributeValueItems = Collections
          .unmodifiableList(m_TypeAttributeValueItems);
    }

    return m_TypeAttributeValueItems;
  }

  /**
   * Returns a boolean indicating whether the attribute-value completions denote
   * any special formatting.
   * 
   * @return false
   */
  public boolean hasCustomRenderer() {
    return false;
  }

  /**
   * Returns a list cell renderer for the given adorner item. The renderer can
   * be used by the client to apply any special formatting in the attribute
   * value completion list.
   * 
   * @return null;
   */
  public ListCellRenderer getCustomListCellRenderer(AttributeValueItem adornerItem) {
    return null;
  }

  private List m_TypeAttributeValueItems;

}
