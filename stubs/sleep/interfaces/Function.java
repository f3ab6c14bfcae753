// A stand-in for the Sleep library, which no registry serves.
package sleep.interfaces;

import java.util.Stack;

import sleep.runtime.Scalar;
import sleep.runtime.ScriptInstance;

public interface Function
{
    public Scalar evaluate(String name, ScriptInstance script, Stack arguments);
}
