/*
 * Drives the IDE launcher with command-line gestures against a temporary project holding one HTML
 * page, then checks the rewritten page or the returned text; other tests start the IDE with
 * Main.start and exercise Swing tables directly. run creates the project folder and sets dir,
 * which page() reads, so page() only works after run in the same test.
 */
package oracle.jdevimpl.webapp.xeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.KeyEvent;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JScrollBar;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;

import oracle.bali.xml.util.AttributeValueItem;
import oracle.ideimpl.launch.Main;
import oracle.jdevimpl.webapp.common.controls.ReorderableTable;
import oracle.jdevimpl.webapp.common.controls.TabTable;
import oracle.jdevimpl.webapp.inspector.propertyeditor.ScriptTypePropertyEditor;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The palette's element dialogs and the property inspector, run from the start. */
public class PaletteInspectorTest
{
  private static final String PAGE = "<html>\n<head><title>Page</title></head>\n<body bgcolor=\"white\">\n" +
    "<p>Hello</p>\n<a href=\"x.html\" target=\"_top\">x</a>\n</body>\n</html>\n";

  /**
   * JUnit gives each test a fresh folder and deletes it afterwards.
   */
  @Rule
  public TemporaryFolder folder = new TemporaryFolder();

  private File dir;

  private String run(String... gestures) throws Exception
  {
    // newFolder fails if the name already exists, so run can be called only once per test.
    dir = folder.newFolder("site");
    Files.write(new File(dir, "index.html").toPath(), PAGE.getBytes(StandardCharsets.UTF_8));
    // Two slots for the project option, then the gestures from index 2; five gestures give seven
    // arguments.
    String[] args = new String[gestures.length + 2];
    args[0] = "--project";
    args[1] = dir.getPath();
    System.arraycopy(gestures, 0, args, 2, gestures.length);
    return Main.run(args);
  }

  private String page() throws Exception
  {
    return new String(Files.readAllBytes(new File(dir, "index.html").toPath()), StandardCharsets.UTF_8);
  }

  @Test
  public void htmlDialogsWriteTheTypedValues() throws Exception
  {
    run("--at", "index.html:4:4", "--insert", "a", "--input", "Next page", "--input", "next.html",
        "--at", "index.html:4:4", "--insert", "form", "--input", "go.jsp", "--input", "f1",
        "--at", "index.html:4:4", "--insert", "input[type=checkbox]", "--input", "agree", "--input", "yes",
        "--at", "index.html:4:4", "--insert", "select#listbox", "--input", "choice", "--input", "3",
        "--at", "index.html:4:4", "--insert", "img", "--input", "pic.png", "--input", "A picture");
    String page = page();
    assertTrue(page, page.contains("<a href=\"next.html\">Next page"));
    // A form (a block) goes beside the paragraph, which holds inline content only; what follows at
    // the caret goes into the form.
    assertTrue(page, page.contains("<form action=\"go.jsp\" name=\"f1\"><input"));
    assertTrue(page, page.contains("<input name=\"agree\" type=\"checkbox\" value=\"yes\">"));
    assertTrue(page, page.contains("<select name=\"choice\" size=\"3\"></select>"));
    assertTrue(page, page.contains("<img alt=\"A picture\" src=\"pic.png\">"));
  }

  @Test
  public void inspectorRowsHaveTheirEditorsAndSetValuesReachThePage() throws Exception
  {
    // Each --inspect lists the element's attributes before the following --set changes one of
    // them.
    String out = run("--at", "index.html:5:3", "--inspect", "--set", "target=_blank",
                     "--at", "index.html:3:3", "--inspect", "--set", "bgcolor=red");
    // The listing shows the old value, then the editor class in brackets, so this checks both the
    // value and which editor the row uses.
    assertTrue(out, out.contains("target = _top  [oracle.jdevimpl.webapp.inspector.propertyeditor.TargetAttributePropertyEditor]"));
    assertTrue(out, out.contains("bgcolor = white  [oracle.jdevimpl.webapp.inspector.propertyeditor.HtmlColorPropertyEditor]"));
    assertTrue(page(), page().contains("<a href=\"x.html\" target=\"_blank\">x</a>"));
    assertTrue(page(), page().contains("<body bgcolor=\"red\">"));
  }

  @Test
  public void scriptTypeOffersTheTargetBrowsersJavaScript() throws Exception
  {
    // Starts the IDE without a project before the editor reads its value items.
    Main.start();
    List items = new ScriptTypePropertyEditor().getAttributeValueItems();
    assertEquals("text/javascript", ((AttributeValueItem) items.get(0)).getDisplayText());
  }

  /** The list box dialog's option table: deleting the selected last row leaves no move button enabled. */
  @Test
  public void optionTableDisablesTheMoveButtonsWhenTheSelectedRowIsDeleted() throws Exception
  {
    Main.start();
    JTable table = new JTable();
    ReorderableTable options = new ReorderableTable(table);
    DefaultTableModel model = new DefaultTableModel(new Object[][] { { "a" }, { "b" }, { "c" } }, new Object[] { "Value" });
    options.setModel(model);
    // Selects the last row so that removing it leaves no selected row to move.
    table.setRowSelectionInterval(2, 2);
    model.removeRow(2);
    assertEquals(-1, table.getSelectedRow());
    assertEquals(0, enabledButtons(options));
  }

  /** The enabled buttons under the container, but a scroll bar's arrows. */
  private static int enabledButtons(Container c)
  {
    int n = 0;
    for (Component child : c.getComponents())
    {
      // A scroll bar's arrow buttons are skipped by checking the parent; they still fall to the
      // else branch, but as they have no children they add nothing.
      if (child instanceof JButton && child.isEnabled() && !(c instanceof JScrollBar))
        n++;
      else if (child instanceof Container)
        n += enabledButtons((Container) child);
    }
    return n;
  }

  /** A table that gets a Tab key press, as it does while a cell is edited. */
  private static class TabbingTable extends TabTable
  {
    void tab()
    {
      // processKeyBinding is protected, so the subclass exposes it and sends a pressed Tab as if
      // the table had focus.
      processKeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_TAB, 0),
                        new KeyEvent(this, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_TAB, '\t'), WHEN_FOCUSED, true);
    }
  }

  /** Tab in the option table goes to the next column shown, also when a column is removed from the view. */
  @Test
  public void tabInTheOptionTableEditsTheNextColumnShown() throws Exception
  {
    final TabbingTable table = new TabbingTable();
    table.setModel(new DefaultTableModel(new Object[][] { { "a", "b", "c" }, { "d", "e", "f" } },
                                         new Object[] { "Value", "Label", "Node" }));
    // Removing Label from the view leaves Value and Node as view columns 0 and 1, so Tab from
    // column 0 must reach Node.
    table.getColumnModel().removeColumn(table.getColumnModel().getColumn(1));
    SwingUtilities.invokeAndWait(() -> {
      table.editCellAt(0, 0);
      table.tab();
    });
    // An empty task waits for any events the Tab handling queued before the editing cell is read.
    SwingUtilities.invokeAndWait(() -> {});
    assertEquals(0, table.getEditingRow());
    assertEquals(1, table.getEditingColumn());
  }
}
