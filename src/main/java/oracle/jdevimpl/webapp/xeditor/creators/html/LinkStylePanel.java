/*
 * Builds a one-row Swing form with a path field, its label and a browse button, used to choose the
 * href of a style sheet link. The button handler fills the field from a URL that HtmlUtils gets
 * for the stored IDE context, converted to a path relative to that context. Callers read and write
 * the field through setSrc and getSrc.
 */
package oracle.jdevimpl.webapp.xeditor.creators.html;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.URL;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import oracle.ide.Context;
import oracle.ide.util.ResourceUtils;
import oracle.jdeveloper.palette.EditorArb;
import oracle.jdevimpl.webapp.common.html.HtmlUtils;
import oracle.jdevimpl.webapp.html.HtmlArb;

public class LinkStylePanel extends JPanel implements ActionListener {
  private JTextField src = new JTextField();
  private JButton btn = new JButton();
  /**
   * Context passed to HtmlUtils, both to obtain the URL and to make it relative. It is kept from
   * construction.
   */
  private Context _context;
  private JLabel _srcLbl;


  public LinkStylePanel(Context context) {
    setLayout(new GridBagLayout());


    _context = context;

    _srcLbl = new JLabel();
    // Binds the label to the field so its mnemonic moves focus into the field.
    ResourceUtils.resLabel(_srcLbl, src, HtmlArb.getString(252));

    ResourceUtils.resButton(btn, EditorArb.getString(22));
    btn.addActionListener(this);


    // One 5-pixel padding shared by all three cells of the row.
    Insets in = new Insets(5,5,5,5);

    JPanel p1 = new JPanel(new GridBagLayout());
    p1.add(_srcLbl, new GridBagConstraints(0,0,1,1,0.0,0.0,
                                           GridBagConstraints.WEST, GridBagConstraints.NONE,
                                           in, 0,0));
    // Only the field has horizontal weight, so it takes all extra width while the label and button
    // keep their preferred size.
    p1.add(src, new GridBagConstraints(1,0,1,1,1.0,0.0,
                                           GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
                                           in, 0,0));
    p1.add(btn, new GridBagConstraints(2,0,1,1,0.0,0.0,
                                           GridBagConstraints.WEST, GridBagConstraints.NONE,
                                           in, 0,0));
    // Vertical weight is 0, so extra height stays empty and the row sits at the south anchor of
    // its cell.
    add(p1, new GridBagConstraints(0,0,1,1,1.0,0.0,
                                             GridBagConstraints.SOUTH, GridBagConstraints.HORIZONTAL,
                                             new Insets(5,0,0,0), 0,0));

  }

  public Component getInitialFocus() {
    return src;
  }
  public void setSrc(String sc) {
    src.setText(sc);
  }

  public String getSrc(){
    return src.getText();
  }




  public void actionPerformed(ActionEvent e){
      // A null URL leaves the field unchanged.
      URL file = HtmlUtils.getCSSURL(_context);

      if (file != null) {

         String relative = HtmlUtils.getRelativeString(_context, file);
         // A leading slash is dropped, so "/css/site.css" becomes "css/site.css". Any other result
         // is used exactly as returned.
         if (relative.startsWith("/")){
            setSrc(relative.substring(1));
         }
         else{
           setSrc(relative);
         }
    }

  }

}
