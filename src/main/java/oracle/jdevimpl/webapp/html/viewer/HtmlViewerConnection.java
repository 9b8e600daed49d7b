/*
 * Supplies the bytes of an IDE document for a viewer URL. connect turns the URL's file part into a
 * file URL and finds or creates the IDE node for it. getInputStream then reads from that node:
 * HTML source nodes and other nodes give their own stream, while text nodes have their buffer
 * contents encoded.
 */
package oracle.jdevimpl.webapp.html.viewer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.net.URLConnection;

import oracle.ide.model.Node;
import oracle.ide.model.NodeFactory;
import oracle.ide.model.TextNode;
import oracle.ide.net.URLFactory;
import oracle.ide.util.IdeUtil;
import oracle.javatools.buffer.TextBuffer;
import oracle.jdevimpl.webapp.html.HtmlSourceNode;

/**
 * URLConnection class for HtmlViewer.
 */
class HtmlViewerConnection extends URLConnection {
    /**
     * Stays null until connect succeeds, and a failed lookup leaves it null, so getInputStream
     * tries the lookup again on every call while it is null.
     */
    private Node node = null;
    protected HtmlViewerConnection(URL url) {
        super(url);
    }

    public void connect() {
        try {
            URL u = URLFactory.newFileURL(url.getFile());
            node = NodeFactory.findOrCreate(u);
        }
        catch (Exception x) {
            // Any failure while building the URL or finding the node is swallowed here; the caller
            // only sees it later as a FileNotFoundException from getInputStream.
            node = null;
        }
    }

    public InputStream getInputStream() throws IOException {
        if (node == null) connect();
        if (node != null) {
            // Checked before the TextNode branch, so an HtmlSourceNode never reaches the
            // buffer-encoding path.
            if (node instanceof HtmlSourceNode) {
                HtmlSourceNode hnode = (HtmlSourceNode)node;
                return hnode.getInputStream();
            }
            else if (node instanceof TextNode) {
                TextNode tnode = (TextNode)node;
                TextBuffer textBuffer = tnode.acquireTextBuffer();
                int length = textBuffer.getLength();
                // Characters become bytes in the IDE encoding, so whoever reads this stream must
                // decode it with that same encoding.
                String jdkEncoding = IdeUtil.getIdeEncoding();
                char[] charData = textBuffer.getChars(0, length);
                // The initial capacity is the character count; the array grows if the encoding
                // needs more than one byte per character.
                ByteArrayOutputStream byteOS = 
                    new ByteArrayOutputStream(length);
                OutputStreamWriter osWriter = 
                    new OutputStreamWriter(byteOS, jdkEncoding);
                osWriter.write(charData);
                // Flushing pushes the writer's buffered bytes into byteOS; without it, toByteArray
                // could miss the tail of the text.
                osWriter.flush();
                byte[] byteData = byteOS.toByteArray();
                return new ByteArrayInputStream(byteData);
            }
            else {
                return node.getInputStream();
            }
        }
        throw new FileNotFoundException();
    }
}
