// Stand-in for the IDE's token that ties transactions to the operation that owns them; the owner
// dispatches it once, as committed or not.
package oracle.bali.xml.share;

public class TransactionToken
{
  private Object _owner;
  private boolean _dispatched;
  private boolean _committed;

  public TransactionToken()
  {
  }

  public Object getOwner()
  {
    return _owner;
  }

  public void setOwnerIfUnset(Object owner)
  {
    if (_owner == null)
      _owner = owner;
  }

  /** Marks the token finished when the caller is its owner. */
  public void dispatch(Object owner, boolean committed)
  {
    if (owner != _owner || _dispatched)
      return;
    _dispatched = true;
    _committed = committed;
  }

  public static void dispatch(TransactionToken token, Object owner, boolean committed)
  {
    if (token != null)
      token.dispatch(owner, committed);
  }

  public boolean isDispatched()
  {
    return _dispatched;
  }

  public boolean isCommitted()
  {
    return _committed;
  }
}
