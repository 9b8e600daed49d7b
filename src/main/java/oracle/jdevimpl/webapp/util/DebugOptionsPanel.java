/*
 * Builds an options page with one check box per public static non-final boolean field of Debug,
 * and places any panels registered through addDebugOptions below them. The check boxes are created
 * once at construction and mapped to their fields. onEntry copies the current field values into
 * the boxes and then lets each registered panel load. onExit lets the registered panels save first
 * and then writes the box states back into the static fields. Registered panels sit in one static
 * list shared by every instance, so a panel is laid out only in instances built after it was
 * registered.
 */
package oracle.jdevimpl.webapp.util;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import oracle.ide.panels.DefaultTraversablePanel;
import oracle.ide.panels.TraversableContext;
import oracle.ide.panels.TraversalException;

public class DebugOptionsPanel extends DefaultTraversablePanel {
  /**
   * Adds the panel to the shared static list; onEntry and onExit of existing instances reach it at
   * once, but its component is placed only in pages built after this call.
   */
  public static void addDebugOptions(DefaultTraversablePanel panel) {
    debugOptionsPanels.add(panel);
  }

  public DebugOptionsPanel() {
    super();
    setLayout(new BorderLayout());

    try {
      initializeComponent();
    }
    catch (Exception exception) {
      // A failure during layout is printed and swallowed, leaving the page with whatever rows were
      // added before it.
      exception.printStackTrace();
    }
  }

  public void onEntry(TraversableContext tc) {
    load();
    for(DefaultTraversablePanel extraPanel : debugOptionsPanels) {
      extraPanel.onEntry(tc);
    }
  }

  public void onExit(TraversableContext tc) throws TraversalException {
    for(DefaultTraversablePanel extraPanel : debugOptionsPanels) {
      extraPanel.onExit(tc);
    }
    // Runs after the registered panels, so if any of them throws TraversalException the Debug
    // fields keep their old values.
    commit();
  }

  private void initializeComponent() {
    JComponent container = new JPanel();
    JScrollPane scrollPane = new JScrollPane();
    scrollPane.getViewport().add(container);
    container.setLayout(new GridBagLayout());
    Insets defaultInsets = new Insets(2,5,2,5);
    GridBagConstraints constraints =
      new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, 
                             GridBagConstraints.LINE_START,
                             GridBagConstraints.WEST, 
                             defaultInsets, 0, 0);

    Class debugClass = Debug.class;
    Field[] fields = debugClass.getFields();

    // One check box per public static non-final boolean field of Debug;
    // a matching "<NAME>_LABEL" field supplies the label when present.
    for (Field field : fields) {
      int mods = field.getModifiers();
      if (Modifier.isStatic(mods) && !Modifier.isFinal(mods) &&
          Modifier.isPublic(mods) && 
          field.getType() == Boolean.TYPE) {
        String label = field.getName();
        try {
          Field labelField = debugClass.getField(field.getName() + "_LABEL");
          label = String.valueOf(labelField.get(null));
        }
        catch (NoSuchFieldException e) {
          label = field.getName();
        }
        catch (IllegalAccessException e) {
          label = field.getName();
        }
        _add(field, label, constraints, container);
      }
    }

    for(DefaultTraversablePanel extraPanel : debugOptionsPanels) {
      // gridy starts at 0 and is incremented before each add, so rows begin at 1 and registered
      // panels follow the last check box.
      constraints.gridy++;
      constraints.gridwidth = 1;
      container.add(extraPanel.getComponent(), constraints);
    }   

    // Replaces the BorderLayout set in the constructor; the lone scroll pane gets weight 1.0 and
    // BOTH fill so it takes the whole page.
    setLayout(new GridBagLayout());
    GridBagConstraints constr = 
      new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, 
                             GridBagConstraints.NORTHWEST,
                             GridBagConstraints.BOTH, 
                             defaultInsets, 0, 0);
    this.add(scrollPane, constr);
  }

  private void load() {
    Collection<JCheckBox> checks = debugFields.keySet();
    for (JCheckBox checkBox : checks) {
      Field field = debugFields.get(checkBox);
      try {
        // A null target works because only static fields were mapped; an inaccessible field leaves
        // its box unchanged.
        checkBox.setSelected(field.getBoolean(null));
      }
      catch (IllegalAccessException e) {
      }
    }
  }

  private void commit() {
    Collection<JCheckBox> checks = debugFields.keySet();
    for (JCheckBox checkBox : checks) {
      Field field = debugFields.get(checkBox);
      try {
        field.setBoolean(null, checkBox.isSelected());
      }
      catch (IllegalAccessException e) {
      }
    }
  }

  private void _add(Field field, String name,
                    GridBagConstraints constraints, JComponent container) {
    JCheckBox box = new JCheckBox(name);
    constraints.gridy++;
    constraints.gridwidth = 1;
    container.add(box, constraints);
    debugFields.put(box,field);
  }
  
  private static List<DefaultTraversablePanel> debugOptionsPanels = 
    new LinkedList<DefaultTraversablePanel>();
  private Map<JCheckBox, Field> debugFields =
    new HashMap<JCheckBox, Field>();
}
