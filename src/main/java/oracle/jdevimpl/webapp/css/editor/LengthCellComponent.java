/*
 * Provides a list cell panel showing one hyperlink button labelled with a resource string.
 * Clicking the button runs an action that calls linkPressed, an empty hook that subclasses
 * override to react. Before painting a cell, a renderer calls initListCellRendererComponent. That
 * call gives the panel the list's orientation, enabled state and font, the colors for the selected
 * or unselected state, and the focus border when the cell has focus.
 */
package oracle.jdevimpl.webapp.css.editor;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;

import oracle.javatools.controls.HyperlinkButton;
import oracle.jdevimpl.webapp.css.addin.CSSArb;

/** This class is a hyperlinked cell. */
public class LengthCellComponent extends JPanel
{
    //--------------------------------------------------------------------------
    // STATIC VARIABLES
    //--------------------------------------------------------------------------

    protected static final Border noFocusBorder = new EmptyBorder(1, 1, 1, 1);

    //--------------------------------------------------------------------------
    // PRIVATE CLASS VARIABLES
    //--------------------------------------------------------------------------
    private static final String LENGTH = 
        CSSArb.getString(86);
        
    /**
     * Static, so one label object is shared by every instance; initListCellRendererComponent
     * recolors and refonts it on each call, so the cell initialized last decides its look.
     */
    private static final JLabel LENGTH_LABEL = new JLabel(LENGTH);

    //--------------------------------------------------------------------------
    // PRIVATE INSTANCE VARIABLES
    //--------------------------------------------------------------------------

     private Action myAction = new AbstractAction(LENGTH) 
     { 
         // Runs on each hyperlink press and only delegates, so the behavior belongs in an override
         // of linkPressed.
         public void actionPerformed(ActionEvent evt) 
         { 
           linkPressed(); 
         } 
     }; 
     
     /**
      * Built from myAction, so its text comes from the action name and its enabled state follows
      * the action.
      */
     private Component button = new HyperlinkButton(myAction); 
         
    /**
     *  Creates a new instance of LengthCellComponent.
     */
    public LengthCellComponent()
    {
        myAction.setEnabled(true); 
        // Opaque so the background chosen for the selected or unselected state is actually
        // painted.
        setOpaque(true);
        // Starts with the same one-pixel empty border that cells without focus get in
        // initListCellRendererComponent.
        setBorder(noFocusBorder);
        GridBagConstraints constr = new GridBagConstraints();
        constr.anchor  = GridBagConstraints.WEST;
        constr.gridx = 0;
        constr.gridy = 0;
        constr.gridwidth = 2;
        constr.gridheight = 1;
        constr.fill = GridBagConstraints.NONE;
        add(button); 
        constr.gridx = GridBagConstraints.RELATIVE;  
        constr.gridwidth = GridBagConstraints.REMAINDER;               
    }
    

    //--------------------------------------------------------------------------
    // PUBLIC INSTANCE METHODS
    //--------------------------------------------------------------------------

    /**
     *  A method to override to provide functionality.
     */
    protected void linkPressed()
    {
    }


   /**
    * Reporting a zero minimum lets the enclosing layout shrink the cell freely.
    */
   public Dimension getMinimumSize() {
        return new Dimension(0,0);
    }

    /**
     * Returns the size JPanel computes from the button, unchanged.
     */
    public Dimension getPreferredSize() {
        Dimension d = super.getPreferredSize();
        return d;
    }
    
    /**
     *  Initializes for list model.
     */
    public void initListCellRendererComponent(final JList list,
                                              final Object value, 
                                              final int index, 
                                              final boolean isSelected, 
                                              final boolean cellHasFocus)
    {
        setComponentOrientation(list.getComponentOrientation());

        // Selected cells take the list's selection colors and others its normal colors; the shared
        // label's foreground is kept in step with the panel's.
        if (isSelected)
        {
            setBackground(list.getSelectionBackground());
            setForeground(list.getSelectionForeground());
            LENGTH_LABEL.setForeground(list.getSelectionForeground());
        }
        else
        {
            setBackground(list.getBackground());
            setForeground(list.getForeground());
            LENGTH_LABEL.setForeground(list.getForeground());
        }

        // A disabled list yields a disabled cell, and the cell takes the list's font.
        setEnabled(list.isEnabled());
        LENGTH_LABEL.setFont(list.getFont());
        setFont(list.getFont());
        // Set the border.
        setBorder((cellHasFocus) ? UIManager.getBorder("List.focusCellHighlightBorder")
                                 : noFocusBorder);
    }

    
}
