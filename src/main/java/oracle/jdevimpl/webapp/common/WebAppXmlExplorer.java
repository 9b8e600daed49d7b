package oracle.jdevimpl.webapp.common;

import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import oracle.bali.xml.gui.jdev.JDevXmlContext;
import oracle.bali.xml.gui.jdev.explorer.AsynchronousXmlExplorer;
import oracle.ide.Context;
import oracle.jdeveloper.webapp.WebDocumentNode;
import oracle.jdevimpl.webapp.IdeHelper;
import oracle.jdevimpl.webapp.util.StatusMonitorFailSafePauser;

public class WebAppXmlExplorer extends AsynchronousXmlExplorer
{
    /**
     * Pauses and resumes the Status view audit around each delayed context set.
     */
    private StatusMonitorFailSafePauser statusMonitorHandler = 
                                              new StatusMonitorFailSafePauser(this);
    private Future<JDevXmlContext> xmlContextResult;

    /**
     * Create a Runnable which can be scheduled for execution after a
     * delay to fetch a delayed context.  
     *
     * @param ideContext  The delayed context
     */
    @Override
    protected Runnable getXmlContextGetter(final Context ideContext)
    {
      Runnable runnable = new Runnable()
      {
        public void run()
        {
          // A fetch that is no longer wanted does nothing, so no pause is taken that would need a
          // matching resume.
          if (continueProcessing(ideContext))
          {
            // Pause the Status view refresh before we leave the
            // timer thread; it is resumed once the context is set.
            statusMonitorHandler.pauseAudit();
            
            // Set the delayed context later, after a repaint.
            IdeHelper.invokeLaterAfterRepaint(new Runnable()
            {
              public void run() 
              {
                try
                {
                  setDelayedContext(ideContext);
                }
                finally
                {
                  // Resumed in finally so a failure in setDelayedContext cannot leave the Status
                  // view paused.
                  statusMonitorHandler.resumeAudit(true);
                }
              }
            });
          }
        }
      };
      return runnable;
    }


    @Override
    protected void scheduleXmlContextFetch(Context delayedContext)
    {
      // Assumes every delayed context's node is a WebDocumentNode; any other node makes this cast
      // throw.
      WebDocumentNode node = (WebDocumentNode)delayedContext.getNode();
      // Keeps the pending result so cancelXmlContextFetch can stop it; a later schedule replaces
      // it.
      xmlContextResult = node.getXmlContext(delayedContext, xmlContextGetterTask,
                                            refreshDelay,  TimeUnit.MILLISECONDS);
    }

    @Override
    protected void cancelXmlContextFetch()
    {
      if (xmlContextResult != null)
      {
        // Interrupts a running fetch, then drops the reference so a second cancel does nothing.
        xmlContextResult.cancel(true);
        xmlContextResult = null;
      }        
    }    
}
