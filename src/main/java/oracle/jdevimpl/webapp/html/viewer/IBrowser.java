/*
 * Declares what a browser component offers: back and forward navigation with checks for each,
 * reload and stop, loading a page for a project, reading the selected text, and the Swing panel
 * that shows it.
 */
package oracle.jdevimpl.webapp.html.viewer;

import java.net.URL;

import javax.swing.JPanel;

import oracle.ide.model.Project;

/**
 * Interface to a HTML browser.
 */
public interface IBrowser {

    public void close();
    
    public void back();

    public void forward();

    public void reload();

    public void stop();
    
    public boolean canGoBack();

    public boolean canGoForward();

    public String getSelectedText();    
        
    public void loadPage( URL url, Project project );
    
    public JPanel getContent();
}
