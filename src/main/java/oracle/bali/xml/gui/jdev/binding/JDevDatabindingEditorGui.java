package oracle.bali.xml.gui.jdev.binding;

import java.awt.Component;
import java.awt.event.ActionListener;

import javax.swing.ComboBoxEditor;
import javax.swing.JComboBox;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.border.Border;
import javax.swing.tree.TreePath;

import oracle.bali.xml.gui.jdev.JDevXmlContext;
import oracle.bali.xml.gui.swing.binding.SwingDatabindingEditorGui;
import oracle.bali.xml.metadata.XmlKey;
import oracle.bali.xml.model.XmlContext;
import oracle.bali.xml.model.XmlView;
import oracle.bali.xml.util.ELSupportingDatabindingHandler;
import oracle.ide.Context;
import oracle.javatools.ui.ExtendedTextField;
import oracle.jdeveloper.el.ELInsightTextDecorator;
import oracle.jdeveloper.el.ELSyntaxDecorator;
import oracle.jdeveloper.el.ELTextField;
import oracle.jdeveloper.el.ELType;
import oracle.jdeveloper.el.tree.AbstractELProvidersTreeNode;
import oracle.jdeveloper.el.tree.ELProvidersJTree;
import oracle.jdeveloper.el.tree.PropertyProviderTreeNode;

import org.w3c.dom.Node;

/**
 * Concrete base implementation of SwingDatabindingEditorGui for JDev
 *
 * The current implementation has EL specific overrides for keys whose
 * databinding handler supports EL.
 **/
public class JDevDatabindingEditorGui
extends SwingDatabindingEditorGui
{
  public JDevDatabindingEditorGui(XmlView view)
  {
    super(view);
  }

  @Override
  public JTree
  createJTree(XmlContext context,
              XmlKey     key,
              Node       node,
              Node       xsdOwnerNode)
  {

    if (_isExpression(key))
    {

      ELType    _elType = _getELType(context, node, key);
      Context   c = JDevXmlContext.createContext((JDevXmlContext)context);
      ELProvidersJTree props = new ELProvidersJTree(c, node, _elType,false);
      
      return props;
    }
    else
    {
      return super.createJTree(context,
                               key,
                               node,
                               xsdOwnerNode);
    }
  }

  @Override
  public String
  getBindingString(XmlContext context,
                   XmlKey key,
                   Node value,
                   Node xsdOwnerNode,
                   TreePath path)
  {
    // For EL keys, only a selected property node yields a string. Any other selection returns
    // null. The raw expression is parsed and then rebuilt by the handler into its databound form.
    if (_isExpression(key))
    {
      String expression = null;
      // Are we adding a node? If so, the last path component
      // will be an PropertyProviderTreeNode.
      if (path.getLastPathComponent() instanceof AbstractELProvidersTreeNode)
      {
        AbstractELProvidersTreeNode node =
          (AbstractELProvidersTreeNode)path.getLastPathComponent();
        if (node instanceof PropertyProviderTreeNode)
        {
          expression = ((PropertyProviderTreeNode)node).getExpression();

          ELSupportingDatabindingHandler databindingHandler = (ELSupportingDatabindingHandler)getDatabindingHandler(key);
          expression = databindingHandler.getDataboundExpression(context, key, value, xsdOwnerNode,
                         databindingHandler.parseExpression(context, key, value, xsdOwnerNode, expression));
        }
      }
      return expression;
    }
    else
    {
      return super.getBindingString(context,
                                    key,
                                    value,
                                    xsdOwnerNode,
                                    path);
    }
  }

  @Override
  public JTextField
  createTextField(XmlContext context,
                  XmlKey attrKey,
                  Node node,
                  Node xsdOwnerNode,
                  boolean showBorder)
  {
    // Both the single-line field and its larger text area get EL insight and syntax colouring with
    // the same settings, so the two editors behave alike. These values are also kept in fields,
    // which are overwritten on each call.
    if (_isExpression(attrKey))
    {
      m_elType = _getELType(context, node, attrKey);
      m_c = JDevXmlContext.createContext((JDevXmlContext)context);
      m_node = xsdOwnerNode;
      
      ELSupportingDatabindingHandler databindingHandler = (ELSupportingDatabindingHandler)getDatabindingHandler(attrKey);
      boolean editingBodyOfExpression = databindingHandler.isEditingBodyOfExpression(context, attrKey, node);
      
      ExtendedTextField extTF = new ExtendedTextField();
      
      new ELInsightTextDecorator(extTF, m_c, m_node, m_elType, editingBodyOfExpression);
      ELSyntaxDecorator.decorate(extTF, m_c, m_node, m_elType, editingBodyOfExpression);

      // decorate the larger text area of the field the same way
      JTextArea largerTextArea = extTF.getLargerTextArea();
      ELInsightTextDecorator insightList2 = new ELInsightTextDecorator(largerTextArea, m_c, m_node, m_elType, editingBodyOfExpression);
      ELSyntaxDecorator.decorate(largerTextArea, m_c, m_node, m_elType, editingBodyOfExpression);

      // allow focus to move to the insight list
      extTF.addAllowedFocusComponent(insightList2.getPopupHandler().getInsightList());
      
      return extTF;
    }

    return super.createTextField(context,
                                 attrKey,
                                 node,
                                 xsdOwnerNode,
                                 showBorder);
  }

  @Override
  public JComboBox
  createComboBox(Object[] items,
                 XmlContext context,
                 XmlKey attrKey,
                 Node node,
                 Node xsdOwnerNode)
  {
    if (_isExpression(attrKey))
    {
      ELType    _elType = _getELType(context, node, attrKey);
      Context   c = JDevXmlContext.createContext((JDevXmlContext)context);

      JComboBox combo = new JComboBox(items);
      combo.setEditor(new ELEditor(c, node, _elType));
      return combo;
    }
    else
    {
      return super.createComboBox(items,
                                  context,
                                  attrKey,
                                  node,
                                  xsdOwnerNode);
    }
  }

  private boolean
  _isExpression(XmlKey key)
  {
    return getDatabindingHandler(key) instanceof ELSupportingDatabindingHandler;
  }

  /**
   * Deferred-only keys give JSF and eager-only keys give JSP. When both are allowed, a value
   * starting with '#' is JSF and anything else, including null or empty, is JSP.
   */
  private ELType
  _getELType(XmlContext context,
             Node       node,
             XmlKey     key)
  {
    ELSupportingDatabindingHandler handler = (ELSupportingDatabindingHandler)
      getDatabindingHandler(key);

    if (handler.supportDeferredEL(context, key, node))
    {
      if (handler.supportDynamicEL(context, key, node))
      {
        String nodeValue = node.getNodeValue();
        if (nodeValue != null && nodeValue.length() > 0 && nodeValue.charAt(0) == '#' )
        {
          return ELType.JSF; // JSF-based expression
        }
        else
        {
          return ELType.JSP; // JSP or JSPX-based expression
        }
      }
      else // deferred EL only
      {
        return ELType.JSF;
      }
    }
    else // eager EL only
    {
      return ELType.JSP;
    }
  }

  /**
   * An ELTextField implementation that also implements the ComboBoxEditor
   * interface. This allows us to create and use an ELTextField as a
   * ComboBox editor.
   * <p>
   * This ELEditor has to override setBorder(Border) to take control away
   * from the look-and-feel, and setBorder(null) in its constructor since it
   * is painful for the EL popup to be drawn with padding all around.
   */
  private static class ELEditor
    extends ELTextField
    implements ComboBoxEditor
  {
    /**
     * The border is set to null here, and setBorder is then made a no-op so the look and feel
     * cannot add padding around the EL popup.
     */
    public ELEditor(Context c, Object packageRequest, ELType type)
    {
      super(c, packageRequest, type);
      
      setBorder(null);
      
      // an ELInsightHandler instance has already been added when we reach here;
      // align its popup with the field.
      super.getPopupHandler().setAlignWithField(true);
    }

    @Override
    public void
    setBorder(Border b)
    {
      // stub out setBorder so we don't get padded borders from L&Fs
    }

    public Component getEditorComponent()
    {
      return this;
    }
    
    /**
     * A null item clears the text. Any other item is shown via toString, and getItem returns the
     * edited text as a String.
     */
    public void setItem(Object anObject)
    {
      String sItem = (anObject != null) ? anObject.toString() : null;
      
      setText(sItem);
    }
    
    public Object getItem()
    {
      return getText();
    }

    /**
     * Focus is requested after selecting all, so the combo box's selection is typed over at once.
     */
    public void selectAll()
    {
      super.selectAll();
      requestFocus();
    }
    
    public void addActionListener(ActionListener l)
    {
      super.addActionListener(l);
    }

    public void removeActionListener(ActionListener l)
    {
      super.removeActionListener(l);
    }
  } // private static class ELEditor


  private static class NoBorderTextField extends JTextField
  {
    public
    NoBorderTextField()
    {
      super();
    }

    @Override
    public Border
    getBorder()
    {
      return JDevDatabindingEditorGui._sEmptyBorder; 
    }
  } // private static class NoBorderTextField

  private ELType     m_elType;
  private Context    m_c;
  private Node       m_node;
}
