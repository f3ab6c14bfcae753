package org.ralvivex.sleep.bridges;

import java.util.Hashtable;
import java.util.Stack;

import sleep.bridges.BridgeUtilities;
import sleep.bridges.KeyValuePair;
import sleep.bridges.SleepClosure;
import sleep.interfaces.Evaluation;
import sleep.interfaces.Function;
import sleep.interfaces.Loadable;
import sleep.interfaces.Variable;
import sleep.runtime.Scalar;
import sleep.runtime.ScriptInstance;
import sleep.runtime.SleepUtils;

/**
 * EvaluationBridge
 * <p>
 * Functions:
 * <p>
 * setEvaluationHandler( $handler, $key => $value, ... )
 * updateEvaluationHandlerVars( $key => $value, ... )
 * </p>
 **/
public class EvaluationBridge implements Loadable, Function, Evaluation
{
    // script instance -> Evaluation object mapping
    static Hashtable handlers = new Hashtable();
    
    /**
     * The same instance serves both functions and, through %BACKQUOTE%, the evaluation of strings
     * for this script.
     */
    public boolean scriptLoaded(ScriptInstance si)
    {
        // attach loadable callback to the script.
        Hashtable environment = si.getScriptEnvironment().getEnvironment();
        environment.put("&setEvaluationHandler", this);
        environment.put("&updateEvaluationHandlerVars", this);
        
        // register this class with the script
        environment.put("%BACKQUOTE%", this);
        
        return true;
    }
    
    public boolean scriptUnloaded(ScriptInstance si)
    {
        // drop the script's handler, so the unloaded script and its closure can be freed
        handlers.remove(si);
        return true;
    }
    
    /**
     * Dispatches on the function name; any other name just yields an empty scalar.
     */
    public Scalar evaluate(String command, ScriptInstance script, Stack arguments)
    {
        Scalar ret;
        
        if (command.equals("&setEvaluationHandler"))
        {
            // The handler closure receives the string to be processed as its argument;
            // the optional named arguments become variables of its closure environment.
            // Each script instance gets its own evaluation handler.
            
            SleepClosure sc = BridgeUtilities.getFunction(arguments, script);
            // A new closure over the handler's code gets its own variable environment, so the
            // named values below do not touch the closure that was passed in.
            SleepClosure closure = new SleepClosure(script, sc.getRunnableCode());
            
            // grab the closure argument environment
            Variable env = closure.getVariables();
            
            // set up the closure variables using the named arguments provided
            KeyValuePair kvp;
            // Every argument left after the closure is read as a key => value pair and stored
            // under the key's string form.
            while (!arguments.isEmpty())
            {
                kvp = BridgeUtilities.getKeyValuePair(arguments);
                env.putScalar(kvp.getKey().toString(), kvp.getValue());
            }
            
            // Replaces any earlier handler for this script, and with it the variables set earlier.
            handlers.put(script, new EvaluationHandler(closure));
            
            ret = SleepUtils.getEmptyScalar();
        }
        else if (command.equals("&updateEvaluationHandlerVars"))
        {
            // update closure variables of the script's evaluation handler
            
            Object handler = handlers.get(script);
            // Only a handler from setEvaluationHandler can be updated; calling this before one is
            // set throws.
            Variable env = null;
            
            // do we have a handler and is it an evaluation handler?
            if (handler != null && handler instanceof EvaluationHandler)
            {
                // export variables to the closure env of the given evaluation handler
                EvaluationHandler eh = (EvaluationHandler)handler;
                env = eh.getClosure().getVariables();
                
                // export the remaining, named arguments into the variable environment
                KeyValuePair kvp;
                while (!arguments.isEmpty())
                {
                    kvp = BridgeUtilities.getKeyValuePair(arguments);
                    env.putScalar(kvp.getKey().toString(), kvp.getValue());
                }
            }
            else
            {
                throw new RuntimeException("updateEvaluationHandlerVars: no EvaluationHandler set, use setEvaluationHandler(<closure>[, $key => $value, ...]) before updating hanlder variables");
            }
            
            ret = SleepUtils.getEmptyScalar();
        }
        else
        {
            ret = SleepUtils.getEmptyScalar();
        }
        
        return ret;
    }
    
    /**
     * Strings are routed by script instance, so each script sees only its own handler.
     */
    public Scalar evaluateString(ScriptInstance script, String message)
    {
        Scalar ret = null;
        
        // see if we have an evaluation handler set for the given script instance
        // if we don't have one, just return the message as-is.
        Object handler = handlers.get(script);
        if (handler != null && handler instanceof EvaluationHandler)
        {
            EvaluationHandler eh = (EvaluationHandler)handler;
            
            // EvaluationHandler turns null into an empty scalar, so the pass-through below applies
            // only when no handler is set.
            ret = eh.evaluateString(script, message);
        }
        
        // if the message isn't processed, just return it as is if no handler is set
        // either passing it through, or when not handled (returned null by the handler)
        if (ret == null)
            ret = SleepUtils.getScalar(message);
        
        return ret;
    }
}
