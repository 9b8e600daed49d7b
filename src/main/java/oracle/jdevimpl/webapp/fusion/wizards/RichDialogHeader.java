/*
 * Dialog header that shows an HTML description with registrable hint actions in the center and an
 * optional image on the east side. Each setter creates its child label lazily, and only for a
 * non-empty value. _checkHeader then adds or removes each child according to whether it has
 * content, and relays out the header. Setting the description also fixes its preferred size: the
 * HTML is stripped to plain text, and that text is measured in a word-wrapping multi-line label.
 * Action registration only takes effect once a description label exists.
 */
package oracle.jdevimpl.webapp.fusion.wizards;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Image;
import java.io.IOException;
import java.io.StringReader;
import java.util.Map;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.text.EditorKit;
import javax.swing.text.MutableAttributeSet;
import javax.swing.text.html.HTML;
import javax.swing.text.html.HTMLEditorKit;
import javax.swing.text.html.StyleSheet;
import javax.swing.text.html.parser.ParserDelegator;

import oracle.bali.ewt.dialog.DialogHeader;
import oracle.bali.ewt.graphics.ColorUtils;
import oracle.bali.ewt.graphics.ImageUtils;
import oracle.bali.ewt.text.MultiLineLabel;
import oracle.bali.ewt.text.WordWrapper;
import oracle.javatools.ui.RichHintLabel;

class RichDialogHeader extends DialogHeader {
    private static final int _UI_IMAGE_HEIGHT = 40;
    private static final int _UI_IMAGE_WIDTH = 40;
    private static final int _HGAP = 15;

    private String _originalText;
    private JLabel _headerImageLabel;
    private RichHintLabel _headerDescription;

    public RichDialogHeader() {
        // The 15-pixel horizontal gap separates the description (CENTER) from the image (EAST).
        setLayout(new BorderLayout(_HGAP, 0));
    }

    public RichDialogHeader(String headerDescription, Image headerImage) {
        this();

        setHeaderDescription(headerDescription);
        setHeaderImage(headerImage);
    }

    public void setHeaderImage(Image image) {
        if (_headerImageLabel == null) {
            // A null image before any label exists leaves the header unchanged; once the label
            // exists, null clears its icon and _checkHeader removes it.
            if (image == null) // no reason to create a label ...
                return;

            _headerImageLabel = new JLabel();
            _headerImageLabel.setVerticalAlignment(SwingConstants.TOP);
        }

        // load the image if required
        Icon icon = null;
        if (image != null) {
            // The image is loaded through ImageUtils before it is wrapped in an ImageIcon.
            ImageUtils.loadImage(image);
            icon = new ImageIcon(image);
        }
        _headerImageLabel.setIcon(icon);

        _checkHeader();
    }

    public Image getHeaderImage() {
        if (_headerImageLabel == null)
            return null;

        Icon icon = _headerImageLabel.getIcon();
        // The cast holds because setHeaderImage only ever sets an ImageIcon or null.
        return ((icon == null) ? null : ((ImageIcon)icon).getImage());
    }


    public void setHeaderDescription(String label) {
        if (_headerDescription == null) {
            // Null or empty text is skipped only while no label exists; with an existing label it
            // clears the text, removes the label and resets its preferred size.
            if (label == null || "".equals(label)) // no reason to create a label ...
                return;

            _headerDescription = new RichHintLabel();
            _configureRichHintLabel(_headerDescription);
        }
        // Keeps the string exactly as passed, whereas getHeaderDescription reads the text back
        // from the label.
        _originalText = label;
        _headerDescription.setHtmlText(label);

        _checkHeader();

        _setHeaderPreferredSize();
    }

    public String getHeaderDescription() {
        return ((_headerDescription == null) ? null :
                _headerDescription.getHtmlText());
    }

    public String getOriginalDescription() {
        return _originalText;
    }

    public void registerHintTextActions(String id, Action action) {
        // Ignored without notice until setHeaderDescription has created the label with non-empty
        // text.
        if (_headerDescription != null)
            _headerDescription.registerAction(id, action);
    }

    public void registerHintTextActions(Map<String, Action> map) {
        // As with the single-action form, nothing is registered if no description label exists
        // yet.
        if (_headerDescription != null) {
            for (String key : map.keySet()) {
                _headerDescription.registerAction(key, map.get(key));
            }
        }
    }

    private void _checkHeader() {
        // check the header image
        if (_headerImageLabel != null) {
            // Adding a component that is already in this container moves it rather than
            // duplicating it, so repeated calls leave one copy.
            if (_headerImageLabel.getIcon() == null) {
                // remove the label if we don't have an image to show
                remove(_headerImageLabel);
            } else {
                // show the label with the image
                add(_headerImageLabel, BorderLayout.EAST);
            }
        }

        // check the header description
        if (_headerDescription != null) {
            String text = _headerDescription.getHtmlText();
            if (text == null || "".equals(text)) {
                remove(_headerDescription);
            } else {
                add(_headerDescription, BorderLayout.CENTER);
            }
        }

        // Relayout and repaint so that additions or removals show at once.
        revalidate();
        repaint();
    }


    /**
     * Makes the hint text use the look and feel's label foreground color.
     */
    private void _configureRichHintLabel(RichHintLabel label) {
        final EditorKit kit = label.getEditorKit();
        if (kit instanceof HTMLEditorKit) {
            // No rule is added if the editor kit is not an HTMLEditorKit or the look and feel
            // defines no Label.foreground color.
            Color c = (Color)UIManager.getDefaults().get("Label.foreground");
            if (c != null) {
                StyleSheet style = ((HTMLEditorKit)kit).getStyleSheet();
                style.addRule("body{color: " + ColorUtils.colorToHTML(c) +
                              ";}");
            }
        }
    }

    private void _setHeaderPreferredSize() {

        // get the plain text of label and use it as a measure of its size
        String htmlText = getHeaderDescription();

        // An empty description drops any fixed preferred size, so the label falls back to
        // computing its own.
        if (htmlText == null || "".equals(htmlText)) {
            if (_headerDescription != null) {
                _headerDescription.setPreferredSize(null);
            }
        } else {

            /** extract text */

            // create a StringReader because the parser input is expecting a Reader
            StringReader reader = new StringReader(htmlText);

            // create a StringBuilder to store the plain text
            final StringBuilder plainText = new StringBuilder(htmlText.length());

            // create a ParserCallback class which extends the HTMLEditorKit.ParserCallback
            HTMLEditorKit.ParserCallback callBack =
                new HTMLEditorKit.ParserCallback() {

                @Override
                public void handleText(char[] data, int pos) {
                    // Text runs are appended with no separator between them.
                    plainText.append(data);
                }

                @Override
                public void handleSimpleTag(HTML.Tag t,
                                            MutableAttributeSet a,
                                            int pos) {
                    // Line breaks are kept as newlines, so "a<br>b" becomes "a\nb" and is measured
                    // as two lines.
                    if (HTML.Tag.BR.equals(t))
                        plainText.append("\n");
                }
            };

            // Instantiate an HTMLEditorKit.Parser object to do the parsing for us.
            ParserDelegator pd = new ParserDelegator();

            try {
                // The third argument tells the parser to ignore any charset declaration in the
                // HTML.
                pd.parse(reader, callBack, true);
            } catch (IOException e) {
                // On a parse failure the trace is printed, and whatever plain text was collected
                // so far is still measured.
                e.printStackTrace();
            }

            MultiLineLabel mll =
                new MultiLineLabel(WordWrapper.getTextWrapper(),
                                   plainText.toString());
            // The plain text is wrapped toward this fixed aspect ratio and may shrink vertically;
            // the resulting preferred size becomes the description's preferred size, reserving
            // room for the wrapped text.
            mll.setPreferredAspectRatio(9.7f);
            mll.setVerticalShrinking(true);
            _headerDescription.setPreferredSize(mll.getPreferredSize());
        }
    }
}
