// Stand-in for the IDE's wizard state machine: named states, each a step with its transitions.
package oracle.ide.wizard;

import java.util.LinkedHashMap;
import java.util.Map;

public class FSM
{
  /** One state: its step, its default next state, the next states by exit transition. */
  public static class State
  {
    final String _name;
    final Step _step;
    final String _next;
    final boolean _final;
    final Map<Object, String> _transitions = new LinkedHashMap<Object, String>();

    State(String name, Step step, String next, boolean isFinal)
    {
      _name = name;
      _step = step;
      _next = next;
      _final = isFinal;
    }

    public String getName()
    {
      return _name;
    }

    public Step getStep()
    {
      return _step;
    }

    public boolean isFinal()
    {
      return _final;
    }

    /** The next state for the exit transition (the default when none matches). */
    public String getNextState(Object transition)
    {
      if (transition != null)
      {
        String s = _transitions.get(transition);
        if (s == null)
        {
          s = _transitions.get(String.valueOf(transition));
        }
        if (s != null)
        {
          return s;
        }
      }
      return _next;
    }
  }

  private final Map<String, State> _states;
  private final String _startState;

  FSM(Map<String, State> states, String startState)
  {
    _states = states;
    _startState = startState;
  }

  public State getStartState()
  {
    return _states.get(_startState);
  }

  public State getState(String name)
  {
    return name != null ? _states.get(name) : null;
  }

  public int getStateCount()
  {
    return _states.size();
  }
}
