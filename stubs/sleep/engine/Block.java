// A stand-in for the Sleep library, which no registry serves.
package sleep.engine;

import sleep.interfaces.Variable;
import sleep.runtime.Scalar;
import sleep.runtime.ScriptInstance;

// the code a closure runs, in place of a parsed script block
public interface Block
{
    public Scalar evaluate(ScriptInstance script, Variable variables);
}
