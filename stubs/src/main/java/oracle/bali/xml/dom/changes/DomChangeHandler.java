// Stand-in for the IDE's visitor of DOM changes.
package oracle.bali.xml.dom.changes;

public interface DomChangeHandler
{
  void handleAttrAddedChange(AttrAddedChange change);

  void handleAttrRemovedChange(AttrRemovedChange change);

  void handleAttrValueChange(AttrValueChange change);

  void handleNodeInsertedChange(NodeInsertedChange change);

  void handleNodeRemovedChange(NodeRemovedChange change);

  void handleNodeValueChange(NodeValueChange change);
}
