/*
 * Combines two wizard pages into one: a main page at the top and a second page under a collapsible
 * header that starts collapsed. Traversal calls (onEntry, onExit) go to both pages, main page
 * first. getComponent builds the combined panel once and caches it. A listener on the header
 * resizes the enclosing dialog: on expand it grows the dialog to its preferred size, and on
 * collapse it puts back the size the dialog had before the first expansion. The original dialog
 * size and maximum initial size are kept in fields so later expansions and collapses reuse them.
 */
package oracle.jdevimpl.webapp.fusion.wizards;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import oracle.bali.ewt.dialog.JEWTDialog;
import oracle.bali.ewt.help.HelpUtils;
import oracle.ide.panels.Traversable;
import oracle.ide.panels.TraversableContext;
import oracle.ide.panels.TraversalException;
import oracle.javatools.ui.Header;
import oracle.javatools.ui.HeaderEvent;
import oracle.javatools.ui.HeaderListener;
import oracle.javatools.ui.HeaderPanel;

public class ExpandoTraversable implements Traversable {
    private JPanel m_PutEmTogetherPanel;
    private HeaderPanel m_HeaderPanel;
    /**
     * Dialog width and height captured on the first expansion; collapsing restores this size.
     */
    private Dimension m_OrigDimension;
    /**
     * Maximum initial size of a JEWTDialog as first seen, put back after each expansion resize.
     */
    private Dimension m_OrigMaxInitialSize;
    private final Traversable m_MainTraversable;
    private final Traversable m_ExpandableTraversable;
    private final String m_ExpandoTitle;
    private final String m_HelpID;

    public ExpandoTraversable(Traversable mainTraversable,
                              Traversable expandableTraversable,
                              String expandoTitle,
                              String helpId) {
        this(mainTraversable,expandableTraversable,expandoTitle,0,helpId);
    }
    public ExpandoTraversable(Traversable mainTraversable,
                              Traversable expandableTraversable,
                              String expandoTitle,
                              int expandoSpacingHackery,
                              String helpId) {
        super();
        m_MainTraversable = mainTraversable;
        m_ExpandableTraversable = expandableTraversable;
        m_ExpandoTitle = expandoTitle;
        m_HelpID = helpId;
    }

    public void onEntry(TraversableContext dataContext) {
        // Both pages get the same context, and the main page is entered first.
        m_MainTraversable.onEntry(dataContext);
        m_ExpandableTraversable.onEntry(dataContext);
    }

    public Component getComponent() {
        // Built only on the first call; later calls return the same panel, so each inner page's
        // getComponent is fetched only once.
        if (m_PutEmTogetherPanel==null) {
            m_PutEmTogetherPanel = new JPanel();
            m_PutEmTogetherPanel.setLayout(new GridBagLayout());
            // Row counter: the post-increments place the main page at row 0, the header panel at
            // row 1 and the filler label at row 2.
            int i = 0;
            m_PutEmTogetherPanel.add(m_MainTraversable.getComponent(),
                                     new GridBagConstraints(0,i++,1,1,1.0f,0.0f,
                                                            GridBagConstraints.NORTHWEST,
                                                            GridBagConstraints.HORIZONTAL,
                                                            new Insets(0,0,0,0),
                                                            0,0));
            m_HeaderPanel =
                    new HeaderPanel((JComponent)m_ExpandableTraversable.getComponent(),
                                    true);
            m_HeaderPanel.setComponentIndented(false);
            Header head = m_HeaderPanel.getHeader();
            head.setText(m_ExpandoTitle);
            head.setLevel(Header.Level.DIALOG);
            // Animation is off while the header is set collapsed, so the initial state is applied
            // without animating; it is then switched back on.
            m_HeaderPanel.setAnimationEnabled(false);
            head.setExpanded(false);
            m_HeaderPanel.setAnimationEnabled(true);
            m_PutEmTogetherPanel.add(m_HeaderPanel,
                                     new GridBagConstraints(0,i++,1,1,1.0f,0.0f,
                                                            GridBagConstraints.NORTHWEST,
                                                            GridBagConstraints.HORIZONTAL,
                                                            new Insets(0,0,0,0),
                                                            0,0));
            // Empty filler row whose vertical weight of 1.0 takes all extra height, keeping the
            // first two rows packed at the top instead of spread out.
            m_PutEmTogetherPanel.add(new JLabel(),
                                     new GridBagConstraints(0,i++,1,1,1.0f,1.0f,
                                                            GridBagConstraints.NORTHWEST,
                                                            GridBagConstraints.HORIZONTAL,
                                                            new Insets(0,0,0,0),
                                                            0,0));
            head.addHeaderListener(new HeaderListener() {
        // Reassigned on every event from the header panel's window ancestor, which must be a
        // Dialog for the cast to hold.
        Dialog dialog;

        public void headerExpanded(HeaderEvent src) {
            dialog = (Dialog)SwingUtilities.getWindowAncestor(m_HeaderPanel);
            // Recorded only once, so repeated expand/collapse cycles return to the size from
            // before the first expansion.
            if (m_OrigDimension==null)
              m_OrigDimension = new Dimension(dialog.getWidth(),
                                              dialog.getHeight());
            JEWTDialog jewtDialog = null;
            if (dialog instanceof JEWTDialog) {
              jewtDialog = (JEWTDialog)dialog;
              if (m_OrigMaxInitialSize == null)
                m_OrigMaxInitialSize = jewtDialog.getMaximumInitialSize();
              // lift the size cap so the dialog can grow to its preferred size
              jewtDialog.setMaximumInitialSize(Integer.MAX_VALUE,
                                               Integer.MAX_VALUE);
            }
            // Sizes the dialog to fit the expanded content; with the cap lifted, a JEWTDialog can
            // reach its full preferred size, and the saved cap is restored right after.
            dialog.setSize(dialog.getPreferredSize());
            if (jewtDialog != null)
              jewtDialog.setMaximumInitialSize(m_OrigMaxInitialSize);
        }

        public void headerCollapsed(HeaderEvent src) {
            dialog = (Dialog)SwingUtilities.getWindowAncestor(m_HeaderPanel);
            // If the header was never expanded there is no recorded size, and the dialog is left
            // as it is.
            if (m_OrigDimension!=null) {
                dialog.setSize(m_OrigDimension);
            }
        }
     }

     );
            // Animation is turned off again once the listener is attached, so the panel is left
            // with animation disabled.
            m_HeaderPanel.setAnimationEnabled(false);
        }
        // Runs on every call, including when the cached panel is returned.
        HelpUtils.setHelpID(m_PutEmTogetherPanel,m_HelpID);
        return m_PutEmTogetherPanel;
    }

    public void onExit(TraversableContext dataContext) throws TraversalException {
        // If the main page's onExit throws TraversalException, the expandable page's onExit is not
        // reached.
        m_MainTraversable.onExit(dataContext);
        m_ExpandableTraversable.onExit(dataContext);
    }

    public Object getExitTransition() {
        // No exit transition is reported for the combined page.
        return null;
    }

    public String getHelpID() {
        return m_HelpID;
    }
}
