// A stand-in for the Sleep library, which no registry serves.
package sleep.bridges;

import java.util.Hashtable;
import java.util.Stack;

import sleep.engine.Block;
import sleep.interfaces.Variable;
import sleep.runtime.Scalar;
import sleep.runtime.ScriptInstance;
import sleep.runtime.SleepUtils;

public class SleepClosure
{
    private Block code;
    private Hashtable values = new Hashtable();

    // each closure has variables of its own
    private Variable variables = new Variable()
    {
        public void putScalar(String key, Scalar value)
        {
            values.put(key, value);
        }

        public Scalar getScalar(String key)
        {
            Scalar value = (Scalar)values.get(key);
            return value == null ? SleepUtils.getEmptyScalar() : value;
        }
    };

    public SleepClosure(ScriptInstance script, Block code)
    {
        this.code = code;
    }

    public Block getRunnableCode()
    {
        return code;
    }

    public Variable getVariables()
    {
        return variables;
    }

    // $0 is the message, $1, $2, ... the arguments, the first on top of the stack
    public Scalar callClosure(String message, ScriptInstance script, Stack arguments)
    {
        variables.putScalar("$0", SleepUtils.getScalar(message));
        for (int i = 1; !arguments.isEmpty(); i++)
            variables.putScalar("$" + i, (Scalar)arguments.pop());

        return code.evaluate(script, variables);
    }
}
