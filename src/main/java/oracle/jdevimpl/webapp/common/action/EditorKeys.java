package oracle.jdevimpl.webapp.common.action;

import oracle.bali.share.nls.StringUtils;
import oracle.ide.AddinManager;
import oracle.ide.Ide;
import oracle.ide.controller.IdeAction;
import oracle.ide.keyboard.KeyStrokeContext;
import oracle.ide.keyboard.KeyStrokeContextRegistry;
import oracle.ide.keyboard.KeyStrokeMap;
import oracle.ide.keyboard.KeyStrokeOptions;
import oracle.ide.keyboard.KeyUtil;
import oracle.ide.keyboard.MultiInputMap;
import oracle.ide.keyboard.MultiMapAdapter;
import oracle.ide.util.ArrayResourceBundle;

/**
 * Static helpers that resolve actions, tooltips and key maps against the keystroke context
 * registered under ACCELERATORS_FILE. When that context is not registered, callers get an empty
 * map rather than null.
 */
public class EditorKeys {

  /**
   * Get the input map associated with the mappings for the KeyStroke
   * context recorded by this class.
   */
  public static MultiInputMap getInputMap() {
    return getInputMap(false);
  }
  

  /**
   * Get the input map associated with the mappings for the KeyStroke
   * context recorded by this class.  This method can optionally update
   * the local mapping with any global mappings not initially registered
   * in the local mapping.
   */
  public static MultiInputMap getInputMap(boolean update) {
    KeyStrokeOptions options = Ide.getSettings().getKeyStrokeOptions();
    KeyStrokeContextRegistry registry = Ide.getKeyStrokeContextRegistry();
    // The context is looked up by the accelerators file path, so ACCELERATORS_FILE must match the
    // path the context was registered with or every lookup falls back to an empty map.
    KeyStrokeContext context = registry.getContext(ACCELERATORS_FILE);
    if (context != null) {
      // The local map is returned only after the optional fill, so callers with update set see
      // global bindings merged into the same instance.
      MultiInputMap iMap = MultiMapAdapter.getLocalMap(options, context);
      if (update) {
        MultiMapAdapter.fillLocalMap(iMap, options, context);
      }
      return iMap;
    } else {
      // A fresh empty map keeps callers free of null checks, but bindings added to it are not
      // stored anywhere.
      return new MultiInputMap();
    }
  }
  
  /**
   * Get the KeyStroke map for the KeyStroke context recorded by this
   * class.
   */
  public static KeyStrokeMap getKeyStrokeMap() {
    KeyStrokeOptions options = Ide.getSettings().getKeyStrokeOptions();
    KeyStrokeContextRegistry registry = Ide.getKeyStrokeContextRegistry();
    KeyStrokeContext context = registry.getContext(ACCELERATORS_FILE);
    if (context != null) {
      // The key map is read fresh on each call. Callers formatting many tooltips can pass one map
      // to the two-argument overloads instead.
      return options.getLocalKeyMap(context);
    } else {
      return new KeyStrokeMap();
    }
  }

  /**
   * Appends the accelerator for this action (if any) to the
   * action's name. Tries to get global action for this local action (if any). 
   * 
   * @return a string in the format "name (accelerator)"
   */
  public static String getNameWithAccelerator(IdeAction action) 
  {
    KeyStrokeMap keyStrokeMap = getKeyStrokeMap();
    return getNameWithAccelerator(action, keyStrokeMap);
  }

  /**
   * For a local action, the name and accelerator come from the global action with the same command
   * id when one exists, because the key map binds command ids of global actions.
   */
  public static String getNameWithAccelerator(IdeAction action, KeyStrokeMap keyStrokeMap) 
  {
    IdeAction actionToUse = action;

    if (action.isLocalAction()) {
      IdeAction ideAction = IdeAction.find(action.getCommandId());
      if (ideAction != null)
        actionToUse = ideAction;
    }
    
    String name = (String) actionToUse.getValue(IdeAction.NAME);
    String accelerator = 
        KeyUtil.getAcceleratorTooltip(keyStrokeMap, actionToUse.getCommandId());
    // With no binding the bare name is returned, for example "Copy" rather than "Copy ()".
    if ((accelerator == null) || (accelerator.length() == 0))
      return name;
    return name + " (" + accelerator + ")";
  }
  
  /**
   * Returns a string suitable for tooltips. The string is the SHORT_DESCRIPTION, 
   * and if that is not defined, then the NAME resource is used. The accelerator key 
   * for the command is appended and the accelerator tip is of the form 
   * "text (Ctrl+B)".
   * 
   * @return a string for use in tooltips.
   */
  public static String getTooltip(IdeAction action) 
  {
    KeyStrokeMap keyStrokeMap = getKeyStrokeMap();
    return getTooltip(action, keyStrokeMap);
  }
  

  /**
   * The text falls back from SHORT_DESCRIPTION to NAME when the description is null or empty. For
   * example, description "Bold" with a Ctrl+B binding gives "Bold (Ctrl+B)".
   */
  public static String getTooltip(IdeAction action, KeyStrokeMap keyStrokeMap) 
  {
    IdeAction actionToUse = action;

    if (action.isLocalAction()) {
      IdeAction ideAction = IdeAction.find(action.getCommandId());
      if (ideAction != null)
        actionToUse = ideAction;
    }
    String description = (String) actionToUse.getValue(IdeAction.SHORT_DESCRIPTION);
    if ((description == null) || (description.length() == 0))
      description = (String) actionToUse.getValue(IdeAction.NAME);
    String accelerator = 
      KeyUtil.getAcceleratorTooltip(keyStrokeMap, actionToUse.getCommandId());
    if ((accelerator == null) || (accelerator.length() == 0))
      return description;
    return description + " (" + accelerator + ")";
  }
  
    /**
     * Create a new IdeAction from the command registered with the
     * given command id.  The commands for this action are
     * registered in the accelerators.xml file.  The name is used as the
     * name of the action and the mnemonic is taken from it.
     */
    public static IdeAction getAction(int commandId, String name) {
      return getAction(commandId, name, null);
    }

    /**
     * Create a new IdeAction from the command registered with the
     * given command id.  The commands for this action are
     * registered in the accelerators.xml file.  The name is used as the
     * name the action and the mnemonic is set from that if it isn't 
     * explicitly set.
     */
    public static IdeAction getAction(int commandId, String name,
                                      Integer mnemonic) {
      // A key of -1 together with a null bundle means no icon action is taken from a bundle.
      return getAction(commandId, name, mnemonic, null, -1);
    }
    
    /**
     * Create a new IdeAction from the command registered with the
     * given command id.  The commands for this action are
     * registered in the accelerators.xml file.  The name is used as the
     * name the action.  The key is used as the lookup key from the
     * resource bundle.
     */
    public static IdeAction getAction(int commandId, String name,
                                      ArrayResourceBundle bundle, 
                                      int key) {
      return getAction(commandId, name, null, bundle, key);
    }

    /**
     * Create a new IdeAction from the command registered with the
     * given command id.  The commands for this action are
     * registered in the accelerators.xml file.  The name is used as the
     * name the action.  The key is used as the lookup key from the
     * resource bundle.
     */
    public static IdeAction getAction(int commandId, String name,
                                      Integer mnemonic,
                                      ArrayResourceBundle bundle, 
                                      int key) {
      // By default there is no group, the start state is true, and there is neither a type
      // property nor a radio group.
      return getAction(commandId, name, mnemonic, bundle, key, null, true, null, null);
    }

  /**
   * Create a new IdeAction from the command registered with the
   * given command id.  The commands for this action are registered
   * in the accelerators.xml file.  The name is used as the name the
   * action and the mnemonic is set from that if it isn't explicitly
   * set. If <code>type</code> is non-null, it is set as a property
   * of the action with the value <code>Boolean.TRUE</code>.
   *
   * @param commandId the command id for the action
   * @param name the name of the action, a mnemonic character in the
   *  the string can designate the mnemonic character
   * @param mnemonic the mnemonic character for the action.  If <code>null</code>
   *  the mnemonic character is designated in the string
   * @param bundle the resource bundle containing an IconAction to use
   *  as a the basis of a new action
   * @param key the key to use in getting an IconAction from the
   *  resource bundle
   * @param group data passed on to the action
   * @param state the start state for the action
   * @param type the type of the action. If non-null, this is set as
   *             a property of the action
   * @param buttonGroupName the radio button group name for the action
   *  or <code>null</code> if the action is not part of a radio button group
   */
  public static IdeAction getAction(int commandId, 
                                    String name, 
                                    Integer mnemonic, 
                                    ArrayResourceBundle bundle, 
                                    int key,
                                    Object group, 
                                    boolean state,
                                    String type,
                                    String buttonGroupName) {

    // An explicit mnemonic wins. Otherwise it is read from the mnemonic marker in the name, and a
    // key code of 0 means the name carries none, so the mnemonic stays null.
    if (mnemonic == null) {
      int key2 = StringUtils.getMnemonicKeyCode(name);
      if (key2 != 0) {
        mnemonic = Integer.valueOf(key2);
      }
    }

    // The marker is stripped only after the mnemonic has been read from it, so these two steps
    // must stay in this order.
    name = StringUtils.stripMnemonic(name);
    
    // Actions are registered under KEY, so every action created here shares one keystroke
    // category.
    IdeAction action =
      IdeAction.get(commandId, 
                    AddinManager.getAddinManager().getCommand(commandId, null), 
                    name, 
                    KEY, 
                    mnemonic, 
                    bundle, 
                    key, 
                    group,
                    true);

    if (type != null) 
    {
      // The type string itself is the property key, set to Boolean.TRUE as a marker flag.
      action.putValue(type, Boolean.TRUE);
    }
    
    if (buttonGroupName != null) 
    {
      action.putValue("RadioGroupName", buttonGroupName);
    }

    // The state is applied last, after the action has been obtained, so it overrides whatever
    // state that action held before.
    action.setState(state);

    return action;
  }


  /** The key used to register the accelerators for this action */
  public static final String KEY = "JSP and HTML Visual Editor";

  /** The file registering the context for this action */
  public static final String ACCELERATORS_FILE = 
    "oracle/jdevimpl/webapp/common/action/accelerators.xml";
}
