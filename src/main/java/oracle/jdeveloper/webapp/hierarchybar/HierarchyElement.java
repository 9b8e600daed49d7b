/*
 * Builds one crumb of a hierarchy bar for a DOM node. The constructor stores the node and the
 * owning HierarchyBar, then init works out a lowercase display name under the view's read lock and
 * wraps it in a HierarchyLabel. An unselected label paints blue with an underline, and a selected
 * one paints black. A label whose text is exactly "none" stays disabled and gets no mouse
 * listener. Pressing a label hands the node back to the bar as the GUI selection and forwards
 * popup triggers, while hovering fetches the long display name as a tooltip. The font, the
 * preferred height and the separator width are measured once in the static initializer.
 */
package oracle.jdeveloper.webapp.hierarchybar;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.geom.Rectangle2D;

import javax.swing.JLabel;
import javax.swing.SwingConstants;

import oracle.bali.xml.model.XmlMetadataResolver;
import oracle.bali.xml.model.XmlView;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.Text;

public class HierarchyElement
{

    public HierarchyElement(Node  node, HierarchyBar hBar)
    {
        try 
        { 
          _node  = node;
          _hbar  = hBar;

          // init runs only after both fields are set because it reads _node and _hbar; if it
          // throws, the trace is printed and _label stays null, so getComponent returns null.
          init();
        }
        catch (Exception e)
        {

            e.printStackTrace();
        }
    }

    public Node getDomNode()
    {
        return _node;
    }

    public Component getComponent()
    {
        return _label;
    }
  
    private void init () throws Exception 
    {
        // The read lock is held while the name is computed and is released in the finally block,
        // so a throwing resolver call still releases it.
        XmlView view = _hbar.getXmlGui().getView();
        view.acquireReadLock();
        try 
        {
            String text = getDisplayName(view, _node);
            // The end marker " > " is added only for document, element and comment nodes, so an
            // element named af:form with id f1 becomes "af:form#f1 > ", while text nodes and a
            // null node get no separator.
            String em = _node != null ? _getEndMarker(_node.getNodeType()) : null;
            if (em != null)
            {
                StringBuffer sb = new StringBuffer(text);
                sb.append(em);
                text = sb.toString();
            }
            _label = new HierarchyLabel(this, text);
        }
        finally
        {
            view.releaseReadLock();
        }
    }

    public void setSelected(boolean selected)
    {
        _label.setSelected(selected);
    }
  
    /**
     * Runs when the label is pressed; it does nothing when either the bar or the node is null,
     * which is the case for the "none" placeholder.
     */
    private void setSelection()
    {
      if (_hbar != null && _node != null)
      {
        _hbar.setSelectionFromGui(_node);
      }
    }
    
    /**
     * The value comes from the static initializer: the preferred height of a sample label in the
     * 11-point plain default font.
     */
    protected static int getDefaultHeight()
    {
        return DFLT_HEIGHT;
    }
  
    //======================== P  R  I  V  A  T  E ====================
  
    private Node  _node;
    private HierarchyBar _hbar;  
    private HierarchyLabel _label; 
  
    //=============================================================================
    //================================ Static Methods =============================
    //=============================================================================      
  
    private static String _getStartMarker ( short nodeType )
    {
        String retVal = null;
  
        // Maps the same three node types as _getEndMarker, but to the leading single space; every
        // other type yields null.
        switch ( nodeType )
        {
          case Node.DOCUMENT_NODE:
          case Node.ELEMENT_NODE:
          case Node.COMMENT_NODE:            
            retVal = TAG_START_MARKER;
            break;
        }
  
        return retVal;
     }
    
    private static String _getEndMarker ( short nodeType )
    {
        String retVal = null;
  
        // Document, element and comment nodes map to " > "; every other node type yields null, and
        // init then appends nothing.
        switch ( nodeType )
        {
          case Node.DOCUMENT_NODE:
          case Node.ELEMENT_NODE:
          case Node.COMMENT_NODE:            
            retVal = TAG_END_MARKER;
            break;
        }
  
        return retVal;
    }
  
    private static String getDisplayName(XmlView view, Node node)
    {
        // A null node keeps this placeholder, which the label later recognises by exact text
        // match.
        String txt = NONE_MARKER;

        if (node != null)
        {
            int type = node.getNodeType();

            switch (type)
            {
                case Node.TEXT_NODE:
                    String text = ((Text)node).getData();
                    // Whitespace-only text falls back to the node name, which DOM defines as
                    // "#text" for text nodes.
                    if (text == null || text.trim().length() == 0)
                      text = node.getNodeName();
                    int len = text.length();
                    StringBuffer sb = new StringBuffer(6);
                    // Text is cut to three characters plus "...", so "Hello" shows as "Hel..."
                    // while "Hi" stays "Hi"; the buffer capacity of 6 fits that longest result.
                    if ( len > 3)
                    {
                        sb.append(text.substring(0, 3));
                        sb.append("...");
                    }
                    else
                      sb.append(text);
                    txt = sb.toString();
                    break;
                default:
                    // The resolver's short, medium and long display names are tried in that order
                    // only while the previous candidate is null or blank; if all of them fail, the
                    // result is "none".
                    txt = node.getLocalName();

                    if (txt == null || txt.trim().length() == 0)
                    {
                        txt = view.getXmlMetadataResolver().getShortDisplayName(node);

                        if (txt == null || txt.trim().length() == 0)
                        {
                            txt = view.getXmlMetadataResolver().getMediumDisplayName(node);
                    
                            if (txt == null || txt.trim().length() == 0)
                            {
                                txt = view.getXmlMetadataResolver().getLongDisplayName(node);

                                  if (txt == null || txt.trim().length() == 0)
                                  {
                                      txt = NONE_MARKER;
                                  }
                              }
                         }
                    }

                    // Only elements get the namespace prefix and a "#id" suffix, so a prefixed
                    // element with no id gives "prefix:local".
                    if (type == Node.ELEMENT_NODE)
                    {
                        StringBuffer s = new StringBuffer();
                        String prefix = node.getPrefix();

                        if (prefix != null)
                        {
                            s.append(prefix);
                            s.append(":");
                        }
                        s.append(txt);

                        // DOM returns an empty string for a missing attribute, so the blank check
                        // below handles both a missing id and an empty one.
                        String id = ((Element)node).getAttributeNS(null, "id");

                        if (id != null && id.trim().length() > 0)
                        {
                           s.append("#");
                           s.append(id);
                        }
                        txt = s.toString();
                    }
                    break;
            }
        }
        // Every result is lowercased; "none" is already lowercase, so the placeholder check in
        // HierarchyLabel still matches.
        return txt.toLowerCase();
    }
  
    private void popupTrigger(MouseEvent me)
    {
        _hbar.popupTrigger(me);
    }
    
    /**
     * Runs on every mouse entry, so the tooltip always reflects the current long display name; the
     * model's read lock is released in finally.
     */
    private void setToolTip()
    {
        if (_node != null)
        {
            XmlMetadataResolver resolver = _hbar.getXmlGui().getView().getXmlMetadataResolver();
            resolver.getModel().acquireReadLock();
            try
            {
                String tip = resolver.getLongDisplayName(_node);
                _label.setToolTipText(tip);
            }
            finally
            {
               resolver.getModel().releaseReadLock();
            }
        }
    }
    
    //================================ Static ======================================
  
    private static final String TAG_START_MARKER = " ";
    /**
     * Also measured into SEPARATOR_WIDTH so that the underline stops before the trailing
     * separator.
     */
    private static final String TAG_END_MARKER   = " > ";
    /**
     * Serves both as the fallback display text and as the client-property key that marks the
     * placeholder label.
     */
    private static final String NONE_MARKER      = "none";
    /**
     * The foreground colour also encodes the selection state: paint treats any colour other than
     * NORMAL_LINK as unselected.
     */
    private static final Color  CLICKABLE_LINK   = Color.BLUE;
    private static final Color  NORMAL_LINK      = Color.BLACK;
    private static final Font   DEFAULT_FONT;
    private static final int    DFLT_HEIGHT;
    private static final int    SEPARATOR_WIDTH;
    
    static 
    {
        // A throwaway label is laid out in the default font only to measure the preferred height
        // and the pixel width of " > ".
        JLabel lbl = new JLabel("abcdefgh");
        lbl.setEnabled(true);
        DEFAULT_FONT = new Font(null, Font.PLAIN, 11);
        lbl.setFont(DEFAULT_FONT);
        lbl.doLayout();
        DFLT_HEIGHT  = lbl.getPreferredSize().height;
        SEPARATOR_WIDTH = (int)lbl.getFontMetrics(lbl.getFont()).getStringBounds(TAG_END_MARKER, lbl.getGraphics()).getWidth();
    }
    
    /**
     * Acts as its own mouse listener and keeps a back-reference to its element so that presses and
     * hovers reach the element's private helpers.
     */
    private static final class HierarchyLabel extends JLabel  implements MouseListener
    {
        public HierarchyLabel(HierarchyElement element, String text)
        {
          super ( text, null, SwingConstants.CENTER );
          setFont(DEFAULT_FONT);

          if (text.equals(NONE_MARKER))
          {
              setEnabled(false);
              setSelected(true);
              putClientProperty(NONE_MARKER, Boolean.TRUE);
          }
          else
          {
            setEnabled(true);
            setSelected(false);
            addMouseListener(this);
            // Stops Swing from interpreting node-derived text that begins with "<html>" as markup.
            putClientProperty("html.disable", Boolean.TRUE);
          }
          
          _element = element;
        }
          
        public void paint(Graphics g)
        {
          super.paint(g);
          
          // The underline is drawn only for unselected, non-placeholder labels.
          if (getForeground() != NORMAL_LINK && getClientProperty(NONE_MARKER) == null)
          {
            Rectangle2D textBounds = getFontMetrics(getFont()).getStringBounds(getText(), g);
            // The baseline sits half the text height below the vertical middle; for example, a
            // height of 20 with a text height of 14 gives y = 10 + 7 = 17.
            int y = getHeight() / 2 + (int)(textBounds.getHeight() / 2.0);
            int w = (int)textBounds.getWidth();
            int x = 0;
    
            if (getIcon() != null)            
              x += getIcon().getIconWidth() + getIconTextGap();
    
            g.setColor(CLICKABLE_LINK);
            // Subtracting SEPARATOR_WIDTH leaves " > " without an underline; for example, a text
            // width of 60 and a separator width of 12 end the line at x = 48.
            g.drawLine(0, y, x + w - SEPARATOR_WIDTH, y);
          }
        }

        public void setSelected(boolean selected)
        {
            setForeground(selected ?  NORMAL_LINK : CLICKABLE_LINK);
        }
            
        /**
         * The selection is pushed first, then focus is requested, and then the popup trigger is
         * checked, because some platforms report the trigger on press.
         */
        public void mousePressed(MouseEvent me)
        {
            _element.setSelection();
            if (isFocusable())
                requestFocus();
            if (me.isPopupTrigger())
                _element.popupTrigger(me);
        }
        
        public void mouseClicked(MouseEvent me)
        {
        }
        
        /**
         * The popup trigger is checked again here because other platforms report it only on
         * release.
         */
        public void mouseReleased(MouseEvent me)
        {
          if (me.isPopupTrigger())
            _element.popupTrigger(me);
        }
        
        public void mouseEntered(MouseEvent me)
        {
           setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
           _element.setToolTip();
        }
        
        public void mouseExited(MouseEvent me)
        {
        }
        
        /**
         * Set in the constructor and never changed.
         */
        private HierarchyElement _element;
    };
    //=============================================================================
}
