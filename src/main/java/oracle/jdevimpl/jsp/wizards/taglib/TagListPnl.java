package oracle.jdevimpl.jsp.wizards.taglib;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.net.URL;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import oracle.ide.Context;
import oracle.ide.model.NodeFactory;
import oracle.javatools.xml.bind.ElementList;
import oracle.jdeveloper.xml.j2ee.tld.Tag;
import oracle.jdeveloper.xml.j2ee.tld.Taglib;
import oracle.jdeveloper.xml.j2ee.tld.TaglibNode;

/**
 * Implementation class for a TagListPnl to view all tags contained within one
 * taglib.
 */
public class TagListPnl extends JPanel
{
    /**
     * Lists the tag names of the taglib behind the context node, with add, edit and remove
     * buttons.
     */
    private final JScrollPane _scrollPane = new JScrollPane();
    private final JButton _addBtn = new JButton();
    private final JButton _editBtn = new JButton();
    private final JButton _removeBtn = new JButton();
    private DefaultListModel _listModel = new DefaultListModel();
    private final JList _list = new JList(_listModel);
    private Context _ctx;

    /***************************************************************************
     * CONSTRUCTOR.<br>
     * public TagListPnl(Context ctx);
     * 
     * Creates a new TagListPnl() with the given context.
     **************************************************************************/
     public TagListPnl(Context ctx)
     {
        setContext(ctx);
        // Layout errors are printed and swallowed, so the panel can come up partly built.
        try
        {
            jbInit();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
     }
     
     private void jbInit()
     throws Exception 
    {
          // gridBagLayout1 is an instance field initialised before the constructor body runs, so
          // it is non-null here even though it is declared later in the class.
          setLayout(gridBagLayout1);
          
          _addBtn.setText("Add...");
          _editBtn.setText("Edit...");
          _removeBtn.setText("Remove...");
          _scrollPane.getViewport().add(_list, null);
          
          // The buttons sit side by side on row 1, in columns 0 to 2, in the order add, edit,
          // remove. The list spans four columns of row 0 and takes all extra space.
          add(_removeBtn,  new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0
              ,GridBagConstraints.CENTER, GridBagConstraints.NONE, 
                  new Insets(0, 7, 45, 0), 0, 0));
          
          add(_editBtn,  new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0
              ,GridBagConstraints.CENTER, GridBagConstraints.NONE, 
                  new Insets(0, 8, 45, 0), 0, 0));
          
          add(_addBtn,  new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
              ,GridBagConstraints.CENTER, GridBagConstraints.NONE, 
                  new Insets(0, 9, 45, 0), 0, 0));
          
          add(_scrollPane,  new GridBagConstraints(0, 0, 4, 1, 1.0, 1.0
              ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, 
                  new Insets(7, 9, 0, 9), 122, 88));
     }
     
     /**************************************************************************
      * Populates the JList _list with all of the tags contained inside
      * taglib represented in the current context node.
      *************************************************************************/
      protected void populateList()
      {
        // Any failure, such as the context node not being a TaglibNode, is printed and leaves the
        // list as it was.
        try
        {
            // Get the taglib node
            URL taglibURL = getContext().getNode().getURL();
            TaglibNode tldNode = (TaglibNode)NodeFactory.find(taglibURL);

            // Get the tldModel
            Taglib taglib = tldNode.getTaglib();

            // Get its tags and add them to the list
            ElementList tags = taglib.getTags();
            Tag tag;
            int numTags = tags.size();

            for (int i=0; i<numTags; i++)
            {
                // Add the tag name to the the listModel
                tag = (Tag)tags.get(i);
                // The list is appended to, not cleared first, so calling this twice shows each tag
                // twice.
                _listModel.addElement(tag.getName());
            }
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
        }

        GridBagLayout gridBagLayout1 = new GridBagLayout();

     /***************************************************************************
      * Sets the current context to ctx.
      **************************************************************************/
      public void setContext(Context ctx)
      {
            _ctx = ctx;
      }

      /**************************************************************************
       * Returns the current context.
       *************************************************************************/
       public Context getContext()
       {
            return _ctx;
       }
     
     /**************************************************************************
      * Returns the selected item in the JList _list.
      *************************************************************************/
      public String getSelectedTag()
      {
            // Get the selected tag name
            return _list.getSelectedValue().toString(); 
      }
}
