/*
 * Deletes the file at a URL and keeps its full text so that undo can recreate it. doit reads the
 * node's buffer into _deletedNodeText before removing the file. undo writes that text into a node
 * for the same URL and saves it. undo therefore depends on doit having run first.
 */
package oracle.jdevimpl.webapp.css.refactoring;

import java.io.IOException;
import java.net.URL;

import oracle.ide.controller.Command;
import oracle.ide.model.NodeFactory;
import oracle.ide.model.TextNode;
import oracle.ide.net.URLFileSystem;
import oracle.javatools.buffer.TextBuffer;
import oracle.jdeveloper.refactoring.RefactoringManager;

public class CSSSafeDeleteCommand extends Command
{
  private URL _url;
  // Text from deleted node.
  private String _deletedNodeText;

  public CSSSafeDeleteCommand(URL url)
  {
    super(RefactoringManager.SAFE_DELETE_CMD_ID, 0);

    _url = url;
  }

  /**
   * Returns OK when the deletion succeeds; a failure inside deleteNode is thrown to the
   * caller.
   */
  public int doit() throws Exception
  {
    if(_url != null)
                {
                deleteNode(_url);
    return Command.OK;
                }
    else
                    return 1;
  }


  public int undo() throws Exception
  {
    if(_url != null)
                    {
                    // If doit never ran, _deletedNodeText is null and createNode throws when
                    // converting it.
                    createNode(_url, _deletedNodeText);
      return Command.OK;
                }
              else
                return 1;
            }

  private void deleteNode(URL url)
          {
              try
              {
                  // get contents

                  TextNode node = (TextNode)NodeFactory.findOrCreate(url);
                  TextBuffer textBuffer = node.acquireTextBuffer();

                  _deletedNodeText = textBuffer.getString(0, textBuffer.getLength());

                  // This deletes the field _url, which is the same URL that doit passes in as the
                  // argument.
                  URLFileSystem.deleteEx(_url);
              }
              catch(Exception e)
              {
          e.printStackTrace();
          // Any failure, whether reading the text or deleting the file, is printed and rethrown
          // unchecked.
          throw new RuntimeException(e);
              }
          }


        private void createNode(URL url, String text) throws IllegalAccessException, InstantiationException, IOException
        {
    char[] chars = text.toCharArray();

    TextNode node = (TextNode)NodeFactory.findOrCreate(url);
            TextBuffer textBuffer = node.acquireTextBuffer();
            textBuffer.beginEdit();
            // Clearing from offset 0 before appending makes the buffer hold exactly the saved
            // text, even if the node already had content.
            textBuffer.removeToEnd(0);
            textBuffer.append(chars);
            textBuffer.endEdit();

            // The buffer is released after the edit and before the node is saved.
            node.releaseTextBuffer();

            node.save();
        }
  }
