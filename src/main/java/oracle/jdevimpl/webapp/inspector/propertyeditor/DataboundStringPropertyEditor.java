package oracle.jdevimpl.webapp.inspector.propertyeditor;

import java.awt.BorderLayout;
import java.awt.Component;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyVetoException;
import java.beans.VetoableChangeListener;
import java.util.Collections;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import oracle.bali.ewt.dialog.JEWTDialog;
import oracle.bali.xml.grammar.AttributeDef;
import oracle.bali.xml.gui.jdev.JDevXmlContext;
import oracle.bali.xml.gui.swing.binding.DataboundPropertyEditor;
import oracle.bali.xml.metadata.XmlKey;
import oracle.bali.xml.metadata.grammar.GrammarUtils;
import oracle.bali.xml.model.XmlContext;
import oracle.bali.xml.model.metadata.PropertyEditorContext;
import oracle.ide.help.HelpSystem;
import oracle.jdeveloper.el.ELType;
import oracle.jdeveloper.el.expressionbuilder.ELExpressionBuilderPanel;
import oracle.jdevimpl.webapp.jsp.el.JspLocation;

import org.w3c.dom.Attr;
import org.w3c.dom.Node;

/**
 * A property editor that enables setting the properties of XML nodes.
 */
public class DataboundStringPropertyEditor
extends DataboundPropertyEditor {
  /**
   * Create a <code>DataboundStringPropertyEditor</code>.
   */
  public DataboundStringPropertyEditor() {
    // With no argument, JSP is the only supported expression language.
    this(ELType.JSP);
  }

  /**
   * Create a <code>DataboundStringPropertyEditor</code>
   * with the specified expression language type.
   *
   * @param elType the expression language type
   */
  public DataboundStringPropertyEditor( ELType elType ) {
    this(Collections.singletonList(elType));
  }

  /**
   * Create a <code>DataboundStringPropertyEditor</code>
   * with the specified expression language types.
   *
   * @param supportedELTypes the list of supported expression language types
   */
  public DataboundStringPropertyEditor( List<ELType> supportedELTypes ) {
    super(new StringPropertyEditor());
    m_SupportedELTypes = supportedELTypes;
  }

  /**
   * Set the context of this property editor.
   *
   * @param context the new context
   */
  public void setContext( PropertyEditorContext context )
  {
    super.setContext(context);
    m_XmlContext = context.getXmlContext();
    m_Key        = context.getKey();
    m_Node       = context.getNode();
    m_OwnerNode  = context.getOwnerNode();
  }

  /**
   * Clear the context of this property editor.
   */
  public void clearContext()
  {
    super.clearContext();
    m_XmlContext = null;
    m_Key        = null;
    m_Node       = null;
    m_OwnerNode  = null;
    // The cached attribute definition belongs to the old key, so it is dropped with the context.
    m_AttributeDef = null;
  }

  /**
   * Returns true if this property editor supports a custom editor with a single "..."
   * button, false otherwise.
   *
   * @return true if this property editor supports a custom editor
   *         with a single "..." button, false otherwise
   */
  public final boolean supportsCustomEditor() {
    // Final and false, so getCustomEditor is not offered through the usual single-button route.
    return false;
  }

  /**
   * Return the custom editor component.
   *
   * @return the custom editor component
   */
  public final Component getCustomEditor() {
    // The builder receives its own context created from the current one, so m_XmlContext must be a
    // JDevXmlContext or the cast fails.
    final ELExpressionBuilderPanel databoundStringPanel = ELExpressionBuilderPanel.createELExpressionBuilderPanel(
        JDevXmlContext.createContext( (JDevXmlContext)m_XmlContext ),
        new JspLocation( m_OwnerNode, getAttributeDef() ), m_SupportedELTypes,
        editingBodyOfExpression(), null );
    databoundStringPanel.setExpressionText( getAsText() );
    // The focus request is posted twice so it runs after the events already queued when the dialog
    // is shown, which could otherwise take focus back.
    SwingUtilities.invokeLater( new Runnable() {
      public void run() {
        SwingUtilities.invokeLater( new Runnable() {
          public void run() {
            databoundStringPanel.getInitialFocus().requestFocus();
          }
        } );
      }
    } );
    DataboundStringPanelWrapper databoundStringPanelWrapper = new DataboundStringPanelWrapper( databoundStringPanel );
    HelpSystem.getHelpSystem().registerTopic( databoundStringPanelWrapper, "f1_bindingdialog_html" );
    return databoundStringPanelWrapper;
  }

  ///////////////////////////////////////////////////////////////////////////

  private final class DataboundStringPanelWrapper extends JPanel
  implements VetoableChangeListener {
    public DataboundStringPanelWrapper( ELExpressionBuilderPanel databoundStringPanel ) {
      m_DataboundStringPanel = databoundStringPanel;
      setLayout( new BorderLayout() );
      add( databoundStringPanel, BorderLayout.CENTER );
    }

    /**
     * Closing is never vetoed; the expression text is applied with setAsText on every close.
     */
    public void vetoableChange( PropertyChangeEvent e ) throws PropertyVetoException {
      if (JEWTDialog.isDialogClosingEvent( e )) {
        String newValue = m_DataboundStringPanel.getExpressionText();
        setAsText( newValue );
      }
    }

    private final ELExpressionBuilderPanel m_DataboundStringPanel;
  }

  /**
   * Obtain the attributeDef for this property editor, if the node is an attribute.
   *
   * @return the attributeDef
   */
  protected final AttributeDef getAttributeDef()
  {
    // Computed lazily and cached; null unless the edited node is an attribute and context, key and
    // node are all set.
    if (  ( m_AttributeDef == null )
       && ( null != m_XmlContext )
       && ( null != m_Key )
       && ( null != m_Node ) && ( m_Node instanceof Attr ) )
    {
      m_AttributeDef = GrammarUtils.getAttributeDef( m_XmlContext.getGrammarResolver(),  m_Key );
    }
    return m_AttributeDef;
  }

  /**
   * Returns true if the property editor is editing the body of an
   * expression, false if it is editing the entire expression.
   *
   * @return true if the property editor is editing the body of an
   *         expression, false if it is editing the entire expression
   */
  protected boolean editingBodyOfExpression() {
    return false;
  }

  ///////////////////////////////////////////////////////////////////////////

  private final List<ELType> m_SupportedELTypes;

  private XmlContext         m_XmlContext;
  private XmlKey             m_Key;
  private Node               m_Node;
  private Node               m_OwnerNode;
  private AttributeDef       m_AttributeDef;
}
