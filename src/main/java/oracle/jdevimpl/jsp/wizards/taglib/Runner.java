/*
 * Adds taglib editing commands to the IDE's navigator context menu and runs the matching dialogs
 * and wizards. menuWillShow first builds the shared actions and menu items through _build. On a
 * TLD node it then offers Add Tag, plus Add Tag File for newer descriptors. On a single Java
 * source that belongs to a taglib and implements JspTag it offers Add Attribute, Add Scripting
 * Variable and Remove Tag. Each action registers this object as its controller, so choosing an
 * item calls handleEvent. handleEvent matches the action by identity, checks that the taglib
 * loads, and launches a dialog, a wizard or the removal. The actions, menu items and built flag
 * are static, so every Runner instance shares them.
 */
package oracle.jdevimpl.jsp.wizards.taglib;

import java.net.URL;
import java.util.Collections;
import java.util.Iterator;

import javax.swing.JMenuItem;

import oracle.ide.Context;
import oracle.ide.Ide;
import oracle.ide.controller.ContextMenu;
import oracle.ide.controller.ContextMenuListener;
import oracle.ide.controller.Controller;
import oracle.ide.controller.IdeAction;
import oracle.ide.controller.MenuManager;
import oracle.ide.editor.Editor;
import oracle.ide.editor.EditorManager;
import oracle.ide.model.Element;
import oracle.ide.model.Node;
import oracle.ide.model.NodeFactory;
import oracle.ide.model.UpdateMessage;
import oracle.ide.net.URLFileSystem;
import oracle.ide.wizard.Wizard;
import oracle.javatools.parser.java.v2.model.JavaClass;
import oracle.javatools.parser.java.v2.model.SourceClass;
import oracle.javatools.parser.java.v2.model.SourceFile;
import oracle.javatools.util.ModelUtil;
import oracle.javatools.xml.bind.ElementList;
import oracle.jdeveloper.JDeveloperMenuConstants;
import oracle.jdeveloper.java.JavaManager;
import oracle.jdeveloper.model.JavaSourceNode;
import oracle.jdeveloper.xml.j2ee.tld.Tag;
import oracle.jdeveloper.xml.j2ee.tld.Taglib;
import oracle.jdeveloper.xml.j2ee.tld.TaglibNode;
import oracle.jdevimpl.resource.WizardsArb;
import oracle.jdevimpl.webapp.jsp.tag.JspTagFileFusionWizard;

/**
 * Runner runs the dialogs/wizards that add tags, tag files, attributes
 * and scripting variables to a taglib.
 */
public final class Runner
    implements ContextMenuListener, Controller
{
    /**
     * Command IDs are found or registered by string key, so every instance sees the same IDs;
     * buildMenus and update key off them.
     */
    public static final int ADD_ATTRIBUTE_COMMAND = Ide.findOrCreateCmdID("oracle.jdevimpl.jsp.wizards.taglib.TagRunner.ADDATTRIBUTE");
    public static final int ADD_SCRIPTING_COMMAND = Ide.findOrCreateCmdID("oracle.jdevimpl.jsp.wizards.taglib.TagRunner.ADDSCRIPTING");
    public static final int ADD_TAG_COMMAND       = Ide.findOrCreateCmdID("oracle.jdevimpl.jsp.wizards.taglib.TagRunner.ADDTAG");
    public static final int ADD_TAG_FILE_COMMAND  = Ide.findOrCreateCmdID("oracle.jdevimpl.jsp.wizards.taglib.TagRunner.ADDTAGFILE");
    public static final int EDIT_TAG_COMMAND      = Ide.findOrCreateCmdID("oracle.jdevimpl.jsp.wizards.taglib.TagRunner.EDITTAG");
    public static final int REMOVE_TAG_COMMAND    = Ide.findOrCreateCmdID("oracle.jdevimpl.jsp.wizards.taglib.TagRunner.REMOVETAG");

        /**
         * Uses the character after the first '&' in the label as the mnemonic key code, e.g. "Add
         * &Tag" gives 'T'. With no '&', indexOf returns -1 and the first character is used; a
         * trailing '&' makes charAt throw.
         */
        private void addMnemonics(IdeAction action, String mnemonic) {
	    int mindex = mnemonic.indexOf("&");
	    action.putValue("MnemonicKey", (int)mnemonic.charAt(mindex+1));
	}
        
        /**
         * Gets the shared action for the command and registers this Runner as its controller, so
         * menu picks reach handleEvent. It also derives the mnemonic from the label.
         */
        private IdeAction getAction(int commandID, String cmdClass, String name)
        {
	    IdeAction action= IdeAction.get(commandID, cmdClass, name);
	    action.addController(this);
	    addMnemonics(action, name);
	    return action;
	} 
	
        /**
         * Creates all six actions, and menu items for every action except edit. This must run
         * before the menu item fields are read, which _build ensures.
         */
        private void buildMenus()
        {
	      MenuManager mgr = Ide.getMenubar();

		String _deleteTagStr = WizardsArb.getString(247);
		String _customizeStr = WizardsArb.getString(248);
                String _addAttrStr  = WizardsArb.getString(249);
                String _addScriptingStr  = WizardsArb.getString(251);
		_addAttributeAction = getAction( ADD_ATTRIBUTE_COMMAND, null, _addAttrStr);
		_addScriptingAction = getAction( ADD_SCRIPTING_COMMAND, null, _addScriptingStr);
		_addTagAction = getAction( ADD_TAG_COMMAND, null, WizardsArb.getString(245));
		_addTagFileAction = getAction( ADD_TAG_FILE_COMMAND, null, WizardsArb.getString(246));
		_editTagAction = getAction( EDIT_TAG_COMMAND, null, _customizeStr);
		_removeTagAction = getAction( REMOVE_TAG_COMMAND, null, _deleteTagStr);
                ADD_ATTRIBUTE_MENU = mgr.createMenuItem (_addAttributeAction);
                ADD_SCRIPTING_MENU = mgr.createMenuItem (_addScriptingAction);
                ADD_TAG_MENU =  mgr.createMenuItem (_addTagAction);
                ADD_TAG_FILE_MENU =  mgr.createMenuItem (_addTagFileAction);
                REMOVE_TAG_MENU =  mgr.createMenuItem (_removeTagAction);
    }  
        
    /**
     * API method of the ContextMenuListener interface.
     */
    public void menuWillShow(ContextMenu popup)
    {
        Context        context = popup.getContext();
        
	// Popups without a context or a selected element get no taglib items.
	if (null == context) return;
	
        Element        element = context.getElement();

	if (null == element) return;

        if(element instanceof Node)
        {
            Node        node    = (Node)element;
            if(node instanceof TaglibNode)
            {
                TaglibNode tgNode = (TaglibNode)node;
                try
                {
		    // Menus are built on the first qualifying popup, so the menu item fields are non-null
		    // before they are added.
		    _build();
                    // If saving the TLD throws, no items are added and the node reports the error
                    // through checkError.
                    tgNode.save();
                    popup.add( ADD_TAG_MENU,
                               JDeveloperMenuConstants.SECTION_NAV_TAGLIB_NODE_CTXT_MENU);
                    String version = tgNode.getDescriptorVersion(); // tag files are not offered for JSP 1.1/1.2 taglibs
                    // A null descriptor version counts as newer and shows Add Tag File; only the
                    // two JSP 1.1 and 1.2 DTD identifiers hide it.
                    if (version == null || !(version.equals("http://java.sun.com/j2ee/dtds/web-jsptaglibrary_1_1.dtd") || version.equals("http://java.sun.com/dtd/web-jsptaglibrary_1_2.dtd"))) {
                      popup.add( ADD_TAG_FILE_MENU,
                                 JDeveloperMenuConstants.SECTION_NAV_TAGLIB_NODE_CTXT_MENU);
                    }
                }
                catch(Exception ex)
                {
                    tgNode.checkError(ex);
                }
            }
            else if (node instanceof JavaSourceNode)
            {
                // if we're coming straight from the editor
                // there may be more than element in the selection
                // this will also handle the multiple case, which
                // we won't provide our context menu options for.
                Element[] selection = context.getSelection();
                if (selection != null && selection.length == 1)
                {
                    URL nodeURL = node.getURL();
                    // Only Java sources that the taglib manager maps to a TLD qualify.
                    if (_taglibManager.getTaglibNode(nodeURL) != null)
                    {
                        JavaManager  javaManager = JavaManager.getJavaManager(context.getProject());
                        SourceFile           sf  = javaManager.getSourceFile(nodeURL);
                        if (sf != null)
                        {
                            // The class is looked up under the file's name, so only the class
                            // named like its file is checked.
                            String classname = URLFileSystem.getName(nodeURL);
                            SourceClass    classJC = sf.getSourceClass(classname);
                            JavaClass  tagClass = javaManager.getClass("javax.servlet.jsp.tagext.JspTag");
                            // If the JspTag API cannot be resolved in the project, tagClass is
                            // null and no items are added.
                            if (tagClass != null && tagClass.isAssignableFrom(classJC))
                            {
                                _build();
                                popup.add(ADD_ATTRIBUTE_MENU, JDeveloperMenuConstants.SECTION_NAV_TAGLIB_NODE_CTXT_MENU);
                                popup.add(ADD_SCRIPTING_MENU, JDeveloperMenuConstants.SECTION_NAV_TAGLIB_NODE_CTXT_MENU);
                                popup.addSeparator();
                                popup.add(REMOVE_TAG_MENU,    JDeveloperMenuConstants.SECTION_NAV_TAGLIB_NODE_CTXT_MENU);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * API method of the ContextMenuListener interface.
     */
    public void menuWillHide(ContextMenu popup)
    {

    }

    /**
     * API method of the ContextMenuListener interface.
     */
    public boolean handleDefaultAction(Context context)
    {
        // Returns false for every context, so this listener claims no default action.
        return false;
    }

	/**
	 * Dispatches by comparing the chosen action by identity with the shared static actions; a null
	 * context or an unknown action returns false. Each add command first checks with
	 * _taglibIsValid that the TLD loads, and returns false without opening anything if it does
	 * not.
	 */
	public boolean handleEvent(IdeAction action, Context context)
	{
        if (context == null)
        	return false;

		if (action == _addTagAction)
		{
                // The context node is resolved again by URL through NodeFactory and cast to
                // TaglibNode, since this action is only offered on TLD nodes.
                Node node = NodeFactory.find(context.getNode().getURL());
                if(_taglibIsValid((TaglibNode) node))
                    return _invokeTagDialog(context);
                else
                    return false;
            }
	    else if (action == _addTagFileAction)
	    {
                Node node = NodeFactory.find(context.getNode().getURL());
                TaglibNode taglibNode = (TaglibNode)node;

		if (_taglibIsValid(taglibNode))
                {
                    // Hands the TLD to the tag file wizard and returns true once the wizard is
                    // invoked, whatever its outcome.
                    JspTagFileFusionWizard jspTagFileWizard = new JspTagFileFusionWizard();
                    jspTagFileWizard.setTaglibNode(taglibNode);
                    jspTagFileWizard.invoke(context);
                    return true;
		}
                else
                {
                    return false;
                }
            }
		else if (action == _addAttributeAction)
		{
		    try
		    {
				// For attribute and scripting commands the context node is the Java tag class, so
				// its TLD comes from the taglib manager by the class URL. Any exception here,
				// including one from the dialog, gives false.
				TaglibNode node = _taglibManager.getTaglibNode(context.getNode().getURL());

				if (!_taglibIsValid(node))
					return false;
					
				return _invokeAttributeDialog(context);
			}
			catch (Exception ex)
			{
				return false;
            }
        }
		else if (action == _addScriptingAction)
		{
		 	TaglibNode node = _taglibManager.getTaglibNode(context.getNode().getURL());
		 	
			if (_taglibIsValid(node))
				return _invokeScriptingDialog(context);
                else
                    return false;
                }
		else if (action == _removeTagAction)
		{
            // Removal and editing skip the taglib validity check.
            return _removeTag(context);
		}
		else if (action == _editTagAction)
		{
            return _editTag(context);
		}
		else
		{
			return false;
		}
	}

    /**
     * Enables only the four add commands and reports them as handled. Remove, edit and any other
     * command return false, with their enabled state left untouched here.
     */
    public boolean update(IdeAction action, Context context)
    {
        final int cmdId = action.getCommandId();

        if ( cmdId == ADD_TAG_COMMAND ||
             cmdId == ADD_TAG_FILE_COMMAND ||
             cmdId == ADD_ATTRIBUTE_COMMAND ||
             cmdId == ADD_SCRIPTING_COMMAND)
        {
            action.setEnabled(true);
            return true;
        }

        return false;
    }
    
    /**
     * The tag wizard's start result becomes the handleEvent result.
     */
    private boolean _invokeTagDialog( Context ctx)
    {
        TagWizardInvoker _tagWizard = new TagWizardInvoker();
        return _tagWizard.start( ctx);
    }
    
    /**
     * Each legacy dialog has wizard parameters set on the context before invoke, and returns
     * invoke's result.
     */
    private boolean _invokeAttributeDialog( Context ctx)
    {
        AttributeDlg dlg = new AttributeDlg();
        Wizard.setLegacyParams(ctx, new String[]{""});
        return dlg.invoke( ctx);   
    }
    
    private boolean _invokeScriptingDialog( Context ctx)
    {
        ScriptingDlg dlg = new ScriptingDlg();
        Wizard.setLegacyParams(ctx, new String[]{""});
        return dlg.invoke( ctx);    
    }
    
    private boolean _editTag( Context ctx)
    {
        TagDlg dlg = new TagDlg();
        Wizard.setLegacyParams(ctx, new String[]{""});
        return dlg.invoke( ctx);    
    }
    
    /**
     * Removes the selected tag handler class from its TLD, saves the TLD and closes any open
     * editor on the class. Returns true even when an exception is caught and printed.
     */
    private boolean _removeTag(Context context)
    {
        Node                    document        = context.getNode();
        JavaSourceNode          javaNode        = (JavaSourceNode)NodeFactory.find(document.getURL());
        // Builds the qualified name from package and file name, e.g. "pkg" + "." + "MyTag.java"
        // gives "pkg.MyTag" after cutting at ".java" (the default package gives "MyTag").
        String                  pkg             = javaNode.getPackage();
        String                  tagClass        = (pkg.length() == 0 ? "" : pkg + ".") + javaNode.getSourceFile();
                                // A file name without ".java" makes indexOf return -1, so
                                // substring throws here, outside the try block.
                                tagClass        = tagClass.substring(0, tagClass.indexOf(".java"));
                        
        try
        {
            TaglibNode          node            = _taglibManager.getTaglibNode(document.getURL());
            Taglib              tg              = node.getTaglib();
            ElementList         tags            = tg.getTags();
            int                 numTags         = tags.size();
            
            // tags are matched by their fully qualified class name
            for(int i = 0; i < numTags; i++)
            {
                Tag tag = (Tag)tags.get(i);                
                if (ModelUtil.areEqual(tag.getTagClass(), tagClass)) 
                {
                    tags.remove(i);
                    break;
                }
                else if (ModelUtil.areEqual(tag.getTeiClass(), tagClass)) 
                {
                    tag.setTeiClass(null);
                }
            }
            
            // commit pushes the model change into the node before save writes it.
            node.commit();
            node.save();
            EditorManager   editorManager   = EditorManager.getEditorManager();
            Iterator        editorIter      = editorManager.getAllEditors().iterator();
            
            while(editorIter.hasNext())
            {
                Editor  e   = (Editor)editorIter.next();
                
                // Editors are matched by node identity with the JavaSourceNode found by URL. For
                // each match, a child-removed message is fired on the TLD and the editor is
                // closed.
                if(e.getContext().getNode() == javaNode)
                {
                    UpdateMessage.fireChildRemoved(node,javaNode);
                    editorManager.closeEditors(Collections.singletonList(e));
                }
            }
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
        }                
                             
        return true;
    }
    
    /**
     * Treats the taglib as valid when getTaglib returns without throwing; on failure the node
     * reports the exception through checkError.
     */
    private final boolean _taglibIsValid(TaglibNode node)
	{
		try
		{
			node.getTaglib();
			return true;
		}
		catch (Exception ex)
		{
			node.checkError(ex);
			return false;
		}
	}
   
        /**
         * The static flag makes menu building happen once for all Runner instances.
         */
        private void _build()
        {
            if (!menusBuilt) {
               buildMenus();
               menusBuilt = true;
            }
        }    

        
    /**
     * Shared singleton that maps a tag class or TLD URL to the TaglibNode of its TLD.
     */
    private final TaglibManager _taglibManager= TaglibManager.getInstance();
        
    /**
     * Static, so handleEvent on any instance can compare against the actions built once.
     */
    private static IdeAction _addAttributeAction;
        
    private static IdeAction _addScriptingAction;
    
    private static IdeAction _addTagAction;
    
    private static IdeAction _addTagFileAction;

    private static IdeAction _editTagAction;

    private static IdeAction _removeTagAction;

    private static JMenuItem
       ADD_ATTRIBUTE_MENU,
       ADD_SCRIPTING_MENU,
       ADD_TAG_MENU,
       ADD_TAG_FILE_MENU,
       REMOVE_TAG_MENU;

    /**
     * Set after the first buildMenus, so actions and items are created only once.
     */
    private static boolean menusBuilt=false;
    
}
