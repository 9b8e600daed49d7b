package oracle.jdevimpl.webapp.fusion.wizards;

import java.util.Map;

import javax.swing.Action;

import oracle.ide.panels.DialogCallbacks;

/**
 * Dialog callbacks that also let a page set the header description and its hint link actions.
 */
public abstract class WebAppDialogCallbacks extends DialogCallbacks{

    public WebAppDialogCallbacks() {
        super();
    }
    /**
     * Add a description to the header.
     * @param headerDescription
     */
    public abstract void addHeaderDescription(String headerDescription);
    
    /**
     *  Register actions for the RichHintLabel
     * @param map
     */
    public abstract void addHeaderHintTextActions(Map<String, Action> map);

}
