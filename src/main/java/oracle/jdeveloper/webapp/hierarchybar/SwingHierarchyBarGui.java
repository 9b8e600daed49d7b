package oracle.jdeveloper.webapp.hierarchybar;

import java.awt.Component;

import oracle.bali.xml.gui.jdev.JDevViewHostedGui;
import oracle.bali.xml.gui.swing.ComponentXmlGui;
import oracle.bali.xml.model.XmlView;
import oracle.ide.view.View;

import org.w3c.dom.traversal.NodeFilter;

/**
 * A Swing XmlGui implementation that provides a hierarchy bar gui for the selection
 * of the nodes of the tree that are above / below the selection.
 */
public class SwingHierarchyBarGui extends    HierarchyBarGui
                                         implements ComponentXmlGui,
                                                   JDevViewHostedGui 
{
  
    public SwingHierarchyBarGui (XmlView view)
    {
      this (view, null);
    }

    /**
     * The filter is passed through to HierarchyBar; the one-argument constructor passes null.
     */
    public SwingHierarchyBarGui(XmlView view, NodeFilter filter)
    {
        super(view);
        _createHierarchyBar(filter);
    }
    
    public void dispose()
    {
        // super.dispose runs only while an owning view is set; after the first call _view is null,
        // so repeat calls skip it.
        if (_view != null)
          super.dispose();
        
        // Closing and nulling the bar makes dispose safe to call twice and makes
        // updateHierarchyBar a no-op afterwards.
        if (_hbar != null) 
        {
            _hbar.close();
            _hbar = null;
        }
        
        _view = null;
    }
    
    //=============================================================================
    //===============================   ComponentXmlGui =============================
    //=============================================================================    
        
    /**
     * It returns the Swing component that holds the hierarchy bar
     * @return the component
     */
    public Component getComponent()
    {
        return getHierarchyComponent();
    }
    
    //=============================================================================
    //================================== JDevViewHostedGui ========================
    //=============================================================================    
    
    /**
     * Called when the contents of the HierarchyBar is to be associated with a view.
     *
     * @param view the view this page is to be associated with
     */    
    public void setOwningJDevView(View view)
    {
        // A null view marks this gui as unowned, which also makes dispose skip super.dispose.
        _view = view;
    }
    
    /**
     * Determines if this page has been associated with a view
     * 
     * @return the view if this object is associated with one or null otherwise.
     */
    public View getOwningJDevView()
    {
        return _view;
    }

    /**
     * This will construct the swing component that holds the hierarchy bar.
     */
    private void _createHierarchyBar(NodeFilter filter)
    {
      _hbar = new HierarchyBar(this, filter);
    }

    protected Component getHierarchyComponent()
    {
        // Throws if called after dispose, since _hbar is then null.
        return _hbar.getComponent();
    }
    
    protected void updateHierarchyBar ()
    {
        if (_hbar == null) 
          return;
      
        _hbar.update();
    }
    
    //============================ P R I V A T E ==================================
    
    private HierarchyBar _hbar;
    private View         _view;

}
