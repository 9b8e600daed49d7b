/*
 * Builds a property editor panel as a tabbed pane of ten CSS property categories, each tab titled
 * by a localized string from CSSEditorArb. Only the text tab holds components: a label and an
 * empty combo box. The tabbed pane fills the panel through PaneLayout.
 */
package oracle.jdevimpl.webapp.css.editor.level2;

import java.awt.Dimension;
import java.awt.GridLayout;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

import oracle.jdeveloper.layout.PaneConstraints;
import oracle.jdeveloper.layout.PaneLayout;
import oracle.jdevimpl.webapp.css.editor.CSSEditorArb;

/**
 * A panel which allows the user to edit the properties of the given Style Rule.
 *
 */
public class PropEditorPanel extends JPanel {
    // Main Properties Panel
    private JTabbedPane CategoriesPane = new JTabbedPane();
    private PaneLayout paneLayout1 = new PaneLayout();

    // Categories Panels
    private JPanel AuralPanel = new JPanel();
    private JPanel BoxPanel = new JPanel();
    private JPanel ColorBgrPanel = new JPanel();
    private JPanel ClassificationPanel = new JPanel();
    private JPanel FontPanel = new JPanel();
    private JPanel GeneratePanel = new JPanel();
    private JPanel PagePanel = new JPanel();
    private JPanel TablesPanel = new JPanel();
    private JPanel TextPanel = new JPanel();
    private JPanel VisualPanel = new JPanel();

    private GridLayout gridLayout1 = new GridLayout();
    private JLabel jLabel1 = new JLabel();
    private JComboBox jComboBox1 = new JComboBox();


    /**
     * Any exception from jbInit is printed and not rethrown, so construction still returns a
     * panel, possibly only partly laid out.
     */
    public PropEditorPanel() {
        try {
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void jbInit() throws Exception {
        this.setLayout(paneLayout1);
        this.setSize(new Dimension(492, 300));
        // With 8 rows set, GridLayout ignores the column count and derives columns from the number
        // of components, so the two components here sit in one column.
        TextPanel.setLayout(gridLayout1);
        gridLayout1.setColumns(3);
        gridLayout1.setRows(8);
        jLabel1.setText("jLabel1");

        // Tabs appear in string index order 17 to 26; index 25 is the text tab, added after its
        // label and combo box.
        CategoriesPane.addTab(CSSEditorArb.getString(17),
                              AuralPanel);
        CategoriesPane.addTab(CSSEditorArb.getString(18),
                              BoxPanel);
        CategoriesPane.addTab(CSSEditorArb.getString(19),
                              ColorBgrPanel);
        CategoriesPane.addTab(CSSEditorArb.getString(20),
                              ClassificationPanel);
        CategoriesPane.addTab(CSSEditorArb.getString(21),
                              FontPanel);
        CategoriesPane.addTab(CSSEditorArb.getString(22),
                              GeneratePanel);
        CategoriesPane.addTab(CSSEditorArb.getString(23),
                              PagePanel);
        CategoriesPane.addTab(CSSEditorArb.getString(24),
                              TablesPanel);
        TextPanel.add(jLabel1, null);
        TextPanel.add(jComboBox1, null);
        CategoriesPane.addTab(CSSEditorArb.getString(25),
                              TextPanel);
        CategoriesPane.addTab(CSSEditorArb.getString(26),
                              VisualPanel);
        // The tabbed pane is added as the single pane under PaneLayout, with string 28 used for
        // both constraint names.
        this.add(CategoriesPane,
                 new PaneConstraints(CSSEditorArb.getString(28),
                                     CSSEditorArb.getString(28),
                                     "Root", 1.0f));


    }
}
