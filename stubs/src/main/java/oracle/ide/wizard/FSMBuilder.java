// Stand-in for the IDE's builder of wizard state machines.
package oracle.ide.wizard;

import java.util.LinkedHashMap;
import java.util.Map;

public class FSMBuilder
{
  public static final String START_STATE = "oracle.ide.wizard.FSMBuilder.start";

  private final Map<String, FSM.State> _states = new LinkedHashMap<String, FSM.State>();
  private String _start;
  private FSM.State _last;

  public void newStartState(Step step, String nextState)
  {
    newState(START_STATE, step, nextState);
    _start = START_STATE;
  }

  public void newState(String name, Step step, String nextState)
  {
    _last = new FSM.State(name, step, nextState, false);
    _states.put(name, _last);
    if (_start == null)
    {
      _start = name;
    }
  }

  public void newFinalState(String name, Step step)
  {
    _last = new FSM.State(name, step, null, true);
    _states.put(name, _last);
    if (_start == null)
    {
      _start = name;
    }
  }

  /** Adds a transition of the last state made. */
  public void addStateTrans(Object transition, String nextState)
  {
    if (_last != null)
    {
      _last._transitions.put(transition, nextState);
    }
  }

  public void addStateTrans(int transition, String nextState)
  {
    addStateTrans(Integer.valueOf(transition), nextState);
  }

  /** The machine built; every named next state must exist. */
  public FSM getFSM() throws FSMInvalidException
  {
    if (_start == null)
    {
      throw new FSMInvalidException("no start state");
    }
    for (FSM.State s : _states.values())
    {
      if (s._next != null && !_states.containsKey(s._next))
      {
        throw new FSMInvalidException("unknown state " + s._next);
      }
      for (String t : s._transitions.values())
      {
        if (!_states.containsKey(t))
        {
          throw new FSMInvalidException("unknown state " + t);
        }
      }
    }
    return new FSM(new LinkedHashMap<String, FSM.State>(_states), _start);
  }

  /** A machine that goes through the steps in order. */
  public static FSM newFSM(Step[] steps)
  {
    FSMBuilder b = new FSMBuilder();
    for (int i = 0; i < steps.length; i++)
    {
      String name = "step" + i;
      if (i == steps.length - 1)
      {
        b.newFinalState(name, steps[i]);
      }
      else
      {
        b.newState(name, steps[i], "step" + (i + 1));
      }
    }
    try
    {
      return b.getFSM();
    }
    catch (FSMInvalidException e)
    {
      return null;
    }
  }
}
