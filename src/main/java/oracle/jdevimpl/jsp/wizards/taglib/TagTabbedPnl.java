/*
 * Hosts the tag settings and attribute settings panels as two tabs, and when the user clicks into
 * the attribute tab it refreshes the attribute list for the tag currently selected on the tag tab.
 */
package oracle.jdevimpl.jsp.wizards.taglib;

import java.awt.BorderLayout;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JPanel;
import javax.swing.JTabbedPane;

public class TagTabbedPnl extends JPanel
{
    BorderLayout borderLayout1 = new BorderLayout();
    JTabbedPane _tabbedPane = new JTabbedPane();
    private TagListPnl _tagPanel;
    private AttributeListPnl _attrPanel;

    public TagTabbedPnl()
    {
        try
        {
            jbInit();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    private void jbInit() throws Exception
    {
        this.setLayout(borderLayout1);
        // Listens for mouse clicks rather than tab change events, so clicking the attribute tab
        // while it is already showing also repopulates the list.
        _tabbedPane.addMouseListener(new MouseAdapter()
          {
              public void mouseClicked(MouseEvent e)
              {
                  tabClicked( e );
              }
          });
        this.add(_tabbedPane, BorderLayout.CENTER);
    }

    public void setTagListPanel( TagListPnl tagPanel )
    {
      _tabbedPane.add( "Tag Settings", tagPanel );
      _tagPanel=tagPanel;
    }

    public void setAttributeListPanel( AttributeListPnl attrPanel )
    {
      _tabbedPane.add( "Attribute Settings", attrPanel );
      _attrPanel=attrPanel;
    }

    public TagListPnl getTagPanel()
    {
      return _tagPanel;
    }

    public AttributeListPnl getAttrPanel()
    {
      return _attrPanel;
    }

    void tabClicked( MouseEvent e )
    {
      int index = _tabbedPane.getSelectedIndex();
      // Index 1 is the attribute tab only if setTagListPanel was called before
      // setAttributeListPanel, since tabs are numbered in the order they are added.
      if (index==1)
      {
        String tagName = getTagPanel().getSelectedTag();
        getAttrPanel ().populateList( tagName );
      }
    }
}
