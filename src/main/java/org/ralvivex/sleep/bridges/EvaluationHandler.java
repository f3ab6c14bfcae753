/*
 * Wraps a script closure as an Evaluation that passes each string to the closure as its only
 * argument and returns the closure's result.
 */
package org.ralvivex.sleep.bridges;

import java.util.Stack;

import sleep.bridges.SleepClosure;
import sleep.interfaces.Evaluation;
import sleep.runtime.Scalar;
import sleep.runtime.ScriptInstance;
import sleep.runtime.SleepUtils;

public class EvaluationHandler implements Evaluation
{
    /**
     * Set once in the constructor and never null afterwards.
     */
    private SleepClosure handler;
    
    public EvaluationHandler(SleepClosure handler)
    {
        if (handler == null)
            throw new IllegalArgumentException("EvaluationHandler.<init>: handler is null");
        
        this.handler = handler;
    }
    
    
    // expose the closure object so its variables can be updated
    SleepClosure getClosure()
    {
        return this.handler;
    }
    
    
    // calls the handler closure with the message; never returns null
    public Scalar evaluateString(ScriptInstance script, String message)
    {
        Stack args = new Stack();
        args.push(SleepUtils.getScalar(message));
        
        // Calls the closure under the same %BACKQUOTE% key the bridge registers in the script
        // environment.
        Scalar ret = handler.callClosure("%BACKQUOTE%", script, args);
        // A null result becomes an empty scalar, so the bridge's fallback to the raw message never
        // applies here.
        if (ret == null)
            ret = SleepUtils.getEmptyScalar();
        
        return ret;
    }
}
