import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.Hashtable;
import java.util.Stack;

import org.ralvivex.sleep.bridges.EvaluationBridge;
import sleep.bridges.KeyValuePair;
import sleep.bridges.SleepClosure;
import sleep.interfaces.Evaluation;
import sleep.interfaces.Function;
import sleep.runtime.ScriptInstance;
import sleep.runtime.SleepUtils;

/**
 * Plays the Sleep interpreter's part for one script: each line of standard input is a statement,
 * a call of setEvaluationHandler or updateEvaluationHandlerVars with $key=value words, or else a
 * backquoted string whose value is printed.
 */
public class EvaluationExample
{
    public static void main(String[] args) throws Exception
    {
        ScriptInstance script = new ScriptInstance();
        new EvaluationBridge().scriptLoaded(script);
        Hashtable env = script.getScriptEnvironment().getEnvironment();
        
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        String line;
        while ((line = in.readLine()) != null)
        {
            String[] words = line.split(" ");
            try
            {
                Object function = env.get("&" + words[0]);
                if (function instanceof Function)
                {
                    // the first argument goes on top of the stack
                    Stack arguments = new Stack();
                    for (int i = words.length - 1; i > 0; i--)
                    {
                        String[] pair = words[i].split("=", 2);
                        arguments.push(SleepUtils.getScalar(new KeyValuePair(SleepUtils.getScalar(pair[0]), SleepUtils.getScalar(pair[1]))));
                    }
                    
                    // the handler stands in for { return $prefix . $1; }
                    if (words[0].equals("setEvaluationHandler"))
                        arguments.push(SleepUtils.getScalar(new SleepClosure(script, (si, vars) -> SleepUtils.getScalar(vars.getScalar("$prefix") + "" + vars.getScalar("$1")))));
                    
                    ((Function)function).evaluate("&" + words[0], script, arguments);
                }
                else
                {
                    System.out.println(((Evaluation)env.get("%BACKQUOTE%")).evaluateString(script, line));
                }
            }
            catch (RuntimeException e)
            {
                System.out.println("error: " + e.getMessage());
            }
        }
    }
}
