/*
 * Filters change events from option sources so that a subclass hears only real value changes.
 * Attaching caches a snapshot of the source's value, keyed by its class, before registering this
 * listener. Each event compares the source against that snapshot, refreshes the snapshot, and
 * calls sourceChanged, on the Swing event thread if the constructor asked for it. Detaching drops
 * the snapshot and unregisters.
 */
package oracle.jdevimpl.webapp.util;

import java.util.HashMap;
import java.util.Map;

import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import oracle.ide.config.ChangeEventSource;
import oracle.javatools.util.Copyable;

public abstract class ChangeEventSourceListener implements ChangeListener
{
    /**
     * Keyed by runtime class, so two sources of the same class share one snapshot.
     */
    private Map<Class, ChangeEventSource> m_PrevOptionValues = 
        new HashMap<Class, ChangeEventSource>();
    private final boolean m_NotifyOnEventThread;
    
    public ChangeEventSourceListener()
    {
        this(false);
    }
    
    public ChangeEventSourceListener(boolean notifyOnEventThread)
    {
        m_NotifyOnEventThread = notifyOnEventThread;
    }

    @Override
    public final void stateChanged(ChangeEvent e)
    {
        final ChangeEventSource newValue = (ChangeEventSource)e.getSource();
        final ChangeEventSource prevValue =
            m_PrevOptionValues.get(newValue.getClass());
        
        // With no snapshot cached, prevValue is null, so equals should fail and the change is
        // delivered.
        if (!newValue.equals(prevValue)) {
            updateCache(newValue);
            _sourceChanged(newValue);
        }
    }

    protected abstract void sourceChanged(ChangeEventSource source);

    public final void attach(ChangeEventSource source)
    {
        updateCache(source);
        source.addChangeListener(this);
    }
    
    public final void dettach(ChangeEventSource source)
    {
        m_PrevOptionValues.remove(source.getClass());
        source.removeChangeListener(this);
    }
    
    private void updateCache(ChangeEventSource value)
    {
        // The cast makes every attached source need to implement Copyable.
        m_PrevOptionValues.put(value.getClass(),
                               (ChangeEventSource)((Copyable)value).copyTo(null));
    }
    
    private void _sourceChanged(final ChangeEventSource source)
    {
        final Runnable sourceChangedTask = new Runnable() {
                @Override
                public void run() {
                    sourceChanged(source);
                }};
        
        // Already on the event thread, the task runs at once rather than being queued.
        if (m_NotifyOnEventThread && !SwingUtilities.isEventDispatchThread()) {
            SwingUtilities.invokeLater(sourceChangedTask);
        } else {
            sourceChangedTask.run();
        }
    }
}
