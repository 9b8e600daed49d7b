/*
 * Lets the user pick a file in the IDE's URL chooser and writes it as CSS url("...") text. The
 * constructor fixes an audio or image extension filter. The chooser is created lazily on first use
 * by getComponent, getValue or getPresentationText, then reused. The IDE context is rebuilt on
 * each call from the active view, workspace and project.
 */
package oracle.jdevimpl.webapp.css.editor;

import java.awt.Component;
import java.net.URL;

import oracle.ide.Context;
import oracle.ide.Ide;
import oracle.ide.model.Node;
import oracle.ide.model.Project;
import oracle.ide.model.Workspace;
import oracle.ide.net.DefaultURLFilter;
import oracle.ide.net.URLChooser;
import oracle.ide.net.URLFileSystem;
import oracle.ide.net.URLFilter;
import oracle.ide.util.GraphicsUtils;
import oracle.ide.view.View;
import oracle.jdeveloper.model.J2eeSettings;
import oracle.jdevimpl.webapp.common.html.HtmlUtils;
import oracle.jdevimpl.webapp.common.html.ImageUtils;
import oracle.jdevimpl.webapp.common.html.URIUtils;
import oracle.jdevimpl.webapp.html.HtmlArb;
import oracle.jdevimpl.webapp.model.css.SimpleProperty;

public class URIValueEditor implements ValueEditor {
    
    /**
     * Any value other than AUDIO_FILTER selects the image filter.
     */
    static int IMAGE_FILTER = 1;
    static int AUDIO_FILTER = 2;
    
    private URLChooser _mURLChooser;
    
    private URLFilter filter;
    
    public URIValueEditor()
    {
        this(IMAGE_FILTER);
    }
    
    public URIValueEditor(int filterType)
    {
        if(filterType == AUDIO_FILTER)
        {
            filter = new DefaultURLFilter(HtmlArb.getString(201), new String[] {
                ".aiff", ".au", ".wav"
            });
        }
        else
        {
            filter = new DefaultURLFilter(HtmlArb.getString(196), GraphicsUtils.getImageExtensions());
        }
    }
    
    public String getHelpID() {

        // Fallback help id returned before any chooser exists.
        if(_mURLChooser == null)
        {
            return "f1_idedurlchooserfile_html";
        }
        return _mURLChooser.getHelpID();
    }

    
    public Component getComponent() {
        return getChooser();
    }

    public void setProperty(SimpleProperty prop) {
    }

    public void setValue(Object obj) {
    }

    public Object getValue() {
        return getChooser().getSelectedURL();
    }

    /**
     * The base is the parent folder of the current node's file, else the project's HTML root, else
     * the project URL. With no base, the one-argument relative form is used. The result of
     * addImageToProject is what gets made relative.
     */
    public String getPresentationText() {
        URL uri = getChooser().getSelectedURL();
        Context context = getContext();
        URL baseURI = null;
        
        if (context.getNode() != null) {
            baseURI = URLFileSystem.getParent(context.getNode().getURL());
        }
        else if (context.getProject() != null) {
            if (context.getProject() instanceof Project)
                baseURI = J2eeSettings.getInstance(context.getProject()).getHtmlRootDirectory();
            else
                baseURI = context.getProject().getURL();
        }
        
        uri = ImageUtils.addImageToProject(uri, context);
        String url ="";
        if (baseURI != null)
            url = HtmlUtils.getRelativeString(context, baseURI, uri);
        else
            url = HtmlUtils.getRelativeString(context, uri);
        // Backslashes become forward slashes, so images\logo.gif is returned as
        // url("images/logo.gif").
        url = url.replace('\\','/');
        
        return("url(\"" + url + "\")");
    }

    protected URLChooser getChooser() {
        if (_mURLChooser == null) {
            _mURLChooser = URIUtils.getURIURLChooser(getContext(), filter);       
        }
        
        return _mURLChooser;
    }
    
    protected Context getContext() {
        View view = Ide.getMainWindow().getLastActiveView();
        
        Project prj = Ide.getActiveProject();
        Workspace ws = Ide.getActiveWorkspace();
        // The node is null without an active view, which sends getPresentationText to a
        // project-based base.
        Node node = view != null ? view.getContext().getNode() : null;        
        Context context = new Context(view, ws, prj, node);
    
        return context;  
    }
}
