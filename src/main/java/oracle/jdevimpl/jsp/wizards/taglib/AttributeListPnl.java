/*
 * Swing panel listing the attribute names of one tag, with Add, Edit and Remove buttons laid out
 * by a GridBagLayout. populateList reads the TLD node behind the panel's context and appends the
 * attribute names of each tag with the given name to the list model. The context must be set
 * before populateList runs.
 */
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
import oracle.jdeveloper.xml.j2ee.tld.Attribute;
import oracle.jdeveloper.xml.j2ee.tld.Tag;
import oracle.jdeveloper.xml.j2ee.tld.Taglib;
import oracle.jdeveloper.xml.j2ee.tld.TaglibNode;

public class AttributeListPnl extends JPanel {
    private final JScrollPane _scrollPane = new JScrollPane();
    private final JButton _addBtn = new JButton();
    private final JButton _editBtn = new JButton();
    private final JButton _removeBtn = new JButton();
    private DefaultListModel _listModel = new DefaultListModel();
    private final JList _list = new JList(_listModel);
    private Context _ctx;
    GridBagLayout gridBagLayout1 = new GridBagLayout(); 

    public AttributeListPnl(Context ctx) {
        setContext(ctx);
        try {
            jbInit();
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The three buttons sit in row 1, columns 0 to 2 (Add, Edit, Remove). The scroll pane fills
     * row 0 across four columns, with both weights at 1.0 so it takes all extra space, and an
     * internal padding of 122 by 88.
     */
    private void jbInit() throws Exception {
        this.setLayout(gridBagLayout1);
        _addBtn.setText("Add...");
        _editBtn.setText("Edit...");
        _removeBtn.setText("Remove...");
        _scrollPane.getViewport().add(_list, null);
        this.add(_removeBtn, new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0
                ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 7, 45, 0), 0, 0));
        this.add(_editBtn, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0
                ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 8, 45, 0), 0, 0));
        this.add(_addBtn, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
                ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 9, 45, 0), 0, 0));
        this.add(_scrollPane, new GridBagConstraints(0, 0, 4, 1, 1.0, 1.0
                ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(7, 9, 0, 9), 122, 88));
    }
    
    /**
     * Names are appended to whatever the model already holds, since it is not cleared first, so a
     * second call lists them twice.
     */
    protected void populateList(String tagName) {
        try {
            URL taglibURL = getContext().getNode().getURL();            
            // Assumes the context node's URL resolves to a TaglibNode. Any failure, including a
            // null or another node type, is printed and leaves the list holding whatever was added
            // so far.
            TaglibNode tldNode = (TaglibNode)NodeFactory.find(taglibURL);
            Taglib tg = tldNode.getTaglib();
            ElementList tags = tg.getTags();
            int numTags = tags.size();

            for (int i = 0; i < numTags; i++) {
                Tag tag = (Tag)tags.get(i);
                // Each tag with this name adds its attributes, in TLD order.
                if (tag.getName().equals(tagName)) {
                    ElementList attributes = tag.getAttributes();
                    int numAttributes = attributes.size();
                    for (int n = 0; n < numAttributes; n++) {
                        Attribute at = (Attribute)attributes.get(n);
                        _listModel.addElement(at.getName());
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void setContext(Context ctx) {
        _ctx = ctx;
    }

    public Context getContext() {
        return _ctx;
    }


}
