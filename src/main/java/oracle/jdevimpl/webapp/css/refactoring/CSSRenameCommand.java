/*
 * Applies a CSS rename in one of three modes, chosen by the constructor used: moving a file from
 * one URL to another, writing one new name over every usage range in a text buffer, or writing a
 * separate name for each usage taken from a map. On its first run, doit performs the text
 * replacements inside one buffer edit and keeps the returned UndoableEdit. After that, doit
 * replays the change with redo and undo reverses it. Each node touched is collected in
 * _affectedNodes and saved at the end of doit and of a successful undo.
 */
package oracle.jdevimpl.webapp.css.refactoring;

import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import javax.swing.undo.UndoableEdit;

import oracle.ide.controller.Command;
import oracle.ide.model.Node;
import oracle.ide.model.NodeFactory;
import oracle.ide.net.URLFileSystem;
import oracle.javatools.buffer.TextBuffer;
import oracle.javatools.util.Pair;
import oracle.jdeveloper.refactoring.RefactoringManager;
import oracle.jdeveloper.refactoring.model.UsageEntry;
import oracle.jdevimpl.webapp.css.addin.CSSArb;

public class CSSRenameCommand extends Command
  {
  private List<UsageEntry> _entries;
  private Map<UsageEntry, String> _entriesWithNewName;
  private Pair<URL,URL> _pair;
  private TextBuffer _buffer;
  private String _newName;
  private UndoableEdit _undoableEdit;
  private List<Node> _affectedNodes; // list of affected nodes (for save)

  // orders usages from the last offset to the first
  private static final Comparator<UsageEntry> _LAST_FIRST = new Comparator<UsageEntry>()
    {
    public int compare(UsageEntry a, UsageEntry b)
      {
      // Reverses offset order, so for offsets 10 and 40 compare returns 1 and the usage at 40
      // sorts first.
      return a.getOffset() < b.getOffset() ? 1 : (a.getOffset() > b.getOffset() ? -1 : 0);
      }
    };


  public CSSRenameCommand(List<UsageEntry> entries,
                          String newName)
    {
    super(RefactoringManager.RENAME_CMD_ID, 0);
    _entries = entries;
    _newName = newName;
    if(entries.size() > 0)
      {
      // Only the first entry's buffer is taken, so every usage in the list is edited in that
      // single buffer.
      _buffer = entries.get(0).getTextBuffer();
      }
    }

  public CSSRenameCommand(Map<UsageEntry, String> entriesWithNewName)
    {
    super(RefactoringManager.RENAME_CMD_ID, 0);

    _entriesWithNewName = entriesWithNewName;
  }

  public CSSRenameCommand(Pair<URL,URL> pair)
    {
    super(RefactoringManager.RENAME_CMD_ID, 0);
    _pair = pair;
    }


  public int doit() throws Exception
    {
    _affectedNodes = new ArrayList<Node>();
    if(_pair != null)
      {
      // Renaming a URL to itself returns 1 at once, with nothing moved and nothing saved.
      if(_pair.first.equals(_pair.second))
        return 1;
      URLFileSystem.renameEx(_pair.first, _pair.second);
      // The new location is saved only if NodeFactory already knows a node for it.
      if(NodeFactory.find(_pair.second) != null)
        {
          _affectedNodes.add(NodeFactory.find(_pair.second));
        }
      }

    if(_undoableEdit == null)
      {
      if(_entries != null && _buffer != null)
	{
        // The begin/end pair groups all replacements into one edit, so a single undo or redo
        // covers them all.
        _buffer.beginEdit();
        List<UsageEntry> sorted = new ArrayList<UsageEntry>(_entries);
        Collections.sort(sorted, _LAST_FIRST);
        for(UsageEntry e : sorted)
          {
          // Usages are replaced from the last offset to the first, so no replacement shifts
          // the text of a usage still to be replaced.
          _buffer.remove(e.getOffset(), e.getLength());
          // Inserting at the same offset that was just removed puts the new name exactly where the
          // old one stood.
          _buffer.insert(e.getOffset(), _newName.toCharArray());

            _affectedNodes.add(e.getTextNode());
          }

          _undoableEdit = _buffer.endEdit();

          // The buffer and entries are released once the edit is captured, and any later doit call
          // replays the edit through _undoableEdit.
          _buffer = null;
          _entries.clear();
          _entries = null;
        }
        else
          if(_entriesWithNewName != null && !_entriesWithNewName.isEmpty())
        {
            // Each entry is looked up again in the map for its own replacement name; the
            // entries are replaced from the last offset to the first.
            List<UsageEntry> list = new ArrayList<UsageEntry>(_entriesWithNewName.keySet());
            Collections.sort(list, _LAST_FIRST);

            // get(0) is safe because the map was checked to be non-empty; the buffer comes from
            // the entry with the highest offset.
            _buffer = list.get(0).getTextBuffer();

            _buffer.beginEdit();

            for(UsageEntry e : list)
          {
              _buffer.remove(e.getOffset(), e.getLength());
              // A key mapped to null would throw here, since the name is converted without a
              // check.
              _buffer.insert(e.getOffset(), _entriesWithNewName.get(e).toCharArray());

              _affectedNodes.add(e.getTextNode());
            }

            _undoableEdit = _buffer.endEdit();

            _buffer = null;
            _entriesWithNewName.clear();
            _entriesWithNewName = null;
            }
      }
    else
      if(_undoableEdit != null)
      {
        // Later doit calls reapply the recorded edit instead of searching the text again.
        _undoableEdit.redo();
      }
    else
        if(_buffer == null)
          return 1;

      _saveAffectedNodes();

    return Command.OK;
      }

  /**
   * A file move is reversed by renaming the second URL back to the first. A text edit is reversed
   * through the recorded edit, which returns 1 if it can no longer be undone. With neither a pair
   * nor an edit, undo throws IllegalStateException.
   */
  public int undo() throws Exception
      {
    if(_pair != null)
        {
      if(_pair.second.equals(_pair.first))
        return 1;
      URLFileSystem.renameEx(_pair.second, _pair.first);

      // _affectedNodes is not reset here, so nodes collected by doit are saved again together with
      // the node at the original URL.
      if(NodeFactory.find(_pair.first) != null)
        {
          _affectedNodes.add(NodeFactory.find(_pair.first));
        }
      _saveAffectedNodes();
      return Command.OK;
      }
    else
      if(_undoableEdit != null)
      {
      if(_undoableEdit.canUndo())
      {
        _undoableEdit.undo();
        _saveAffectedNodes();
        return Command.OK;
      }
      else
            return 1;
    }
    else
        throw new IllegalStateException(CSSArb.getString(92));
  }

  /**
   * Nodes are saved in the order they were collected, and an IOException from one save stops the
   * remaining saves.
   */
  private void _saveAffectedNodes() throws IOException
  {
    if(_affectedNodes != null && !_affectedNodes.isEmpty())
      for(Node n : _affectedNodes)
      {
        n.save();
    }
  }
}
