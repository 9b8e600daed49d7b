/*
 * Builds a panel that collects a link's URL and its text. The URL combo is editable and is
 * prefilled with "#name" for each a element with a non-blank name attribute in the context's XML
 * document. The Browse button opens a web-document dialog and puts the chosen file's path,
 * relative to the context, into the combo without a leading slash. Callers read the result through
 * getURL and getText. disableTextEntry hides the text row when only a URL is wanted.
 */
package oracle.jdeveloper.palette.wizard;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.URL;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.Border;

import oracle.bali.xml.gui.jdev.JDevXmlContext;
import oracle.bali.xml.model.XmlContext;
import oracle.ide.Context;
import oracle.ide.util.ResourceUtils;
import oracle.jdeveloper.palette.EditorArb;
import oracle.jdeveloper.palette.PaletteEditorContext;
import oracle.jdevimpl.webapp.common.html.HtmlUtils;
import oracle.jdevimpl.webapp.model.content.dom.util.XmlDomUtils;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class InsertLinkPanel extends JPanel implements ActionListener{

    
    private final Border     _titledBorder = BorderFactory.createTitledBorder(EditorArb.getString(5));
    private final JPanel     _centerPanel = new JPanel ();
    private final JLabel     _urlLbl = new JLabel ();
    /**
     * The combo is built on this vector, so anchors added here during construction appear in its
     * list.
     */
    private final Vector     _model = new Vector();
    private final JComboBox  _urlFld = new JComboBox(_model);
    private final GridBagLayout gridBagLayout1 = new GridBagLayout();
    private final GridBagLayout gridBagLayout2 = new GridBagLayout();
    private final JLabel     _textLbl = new JLabel ();
    private final JTextField _textFld = new JTextField ();
    private final JButton _browseBtn = new JButton();
    private Context _context;

    /**
     * 
     * @param c
     */
    public InsertLinkPanel (PaletteEditorContext c)    {
      this(c.getContext(), true);
     }

    public InsertLinkPanel(Context c, boolean showBrowseBtn)
    {
        super();
        _context = c;
        // The layout is built before the anchor list is filled.
        _populate();
        
        // Populate the model with available targets.
        XmlContext xc = JDevXmlContext.getXmlContext(c);
        // With no XML context, the URL list starts empty.
        if (xc != null)
        {
            Iterator nodes = 
                XmlDomUtils.findNodesByTagName(xc.getModel(), 
                                               "a", 
                                               xc.getModel().getDocument());
            while (nodes.hasNext())
            {
                Node node = (Node)nodes.next();
                // Under the DOM standard a missing attribute gives "", so the trim test below
                // drops both missing and blank names.
                String name = ((Element)node).getAttributeNS(null, "name");
                // For name="top", the entry is "#top".
                if (name.trim().length() > 0)
                    _model.add("#" + name);
            }
        }
    }

    /**
     * Layout the components.
     */
    private void _populate ()      {
      // The titled centre panel fills the outer panel. The URL label spans columns 0 and 1 of row
      // 2, the URL combo sits in column 2 and Browse in column 3. The text row is row 4.
      setLayout(gridBagLayout2);

      _urlFld.setEditable(true);

        _centerPanel.setBorder(_titledBorder);
        _centerPanel.setLayout(gridBagLayout1);
        ResourceUtils.resLabel(_urlLbl, _urlFld, EditorArb.getString(1));

        ResourceUtils.resLabel(_textLbl, _textFld, EditorArb.getString(2));
        ResourceUtils.resButton(_browseBtn, EditorArb.getString(22));
        _centerPanel.add(_urlFld, new GridBagConstraints(2, 2, 1, 1, 1.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 100, 0));
        _centerPanel.add(_urlLbl, new GridBagConstraints(0, 2, 2, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));
        _centerPanel.add(_textLbl, new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
        _centerPanel.add(_textFld, new GridBagConstraints(2, 4, 1, 1, 1.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));
        _centerPanel.add(_browseBtn, new GridBagConstraints(3, 2, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
        add(_centerPanel, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
            ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));
        _browseBtn.addActionListener(this);
        _browseBtn.setEnabled(true);
    }

    public void setURL(String url) 
    {
        // Appends without checking, so browsing to the same file twice lists it twice, and the new
        // entry is then selected.
        _model.add(url);
        _urlFld.setSelectedItem(url);
    }
    public void setText(String t) {_textFld.setText(t);}
    public String getURL() { return (String)_urlFld.getSelectedItem(); }
    public String getText() { return _textFld.getText(); }

    public void actionPerformed(ActionEvent e) {
      Object obj = e.getSource();
      final Context c = _context;
      if (obj == _browseBtn) {
          // A null result means no file was chosen, and the panel is left unchanged.
          URL file = HtmlUtils.showWebDocumentDialog(c);
          if (file != null) {
              String prefix = HtmlUtils.getRelativeString(c, file);
              // A result of "/pages/a.html" is stored as "pages/a.html".
              if (prefix.startsWith("/")) {
                  setURL(prefix.substring(1));
              } else {
                  setURL(prefix);
              }
          }
      }
    }

    /**
     * Only hides the label and field; getText still returns whatever the field holds.
     */
    public final void disableTextEntry() {
        _textFld.setVisible(false);
        _textLbl.setVisible(false);
    }
}
