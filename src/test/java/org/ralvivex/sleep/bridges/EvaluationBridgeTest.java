/*
 * Checks that loading the bridge adds script functions and a %BACKQUOTE% evaluation to a script's
 * environment, and that backquoted text then runs through a handler closure kept per script. JUnit
 * builds a fresh script through load() for each test, so handlers never leak between tests. Tests
 * push arguments with call(), reach the backquote path with backquote(), and use the prefixed
 * block as the handler's body.
 */
package org.ralvivex.sleep.bridges;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.Hashtable;
import java.util.Stack;

import org.junit.Test;

import sleep.bridges.KeyValuePair;
import sleep.bridges.SleepClosure;
import sleep.engine.Block;
import sleep.interfaces.Evaluation;
import sleep.interfaces.Function;
import sleep.runtime.ScriptInstance;
import sleep.runtime.SleepUtils;

public class EvaluationBridgeTest
{
    private ScriptInstance script = load();
    
    private static ScriptInstance load()
    {
        ScriptInstance script = new ScriptInstance();
        new EvaluationBridge().scriptLoaded(script);
        return script;
    }
    
    // calls a function of the script, the first argument on top of the stack
    private void call(String name, Object... args)
    {
        Stack arguments = new Stack();
        // Pushing from the last argument down leaves args[0] on top, so call(name, handler, pair)
        // pops the handler first, then the pair.
        for (int i = args.length - 1; i >= 0; i--)
            arguments.push(SleepUtils.getScalar(args[i]));
        Hashtable env = script.getScriptEnvironment().getEnvironment();
        ((Function)env.get(name)).evaluate(name, script, arguments);
    }
    
    private static String backquote(ScriptInstance script, String text)
    {
        Hashtable env = script.getScriptEnvironment().getEnvironment();
        return ((Evaluation)env.get("%BACKQUOTE%")).evaluateString(script, text).toString();
    }
    
    private static KeyValuePair pair(String key, String value)
    {
        return new KeyValuePair(SleepUtils.getScalar(key), SleepUtils.getScalar(value));
    }
    
    /**
     * An unset $prefix reads as empty, so with $prefix ">" and $1 "ls" this yields ">ls", and
     * without a prefix it yields "ls".
     */
    private static Block prefixed = (si, vars) -> SleepUtils.getScalar(vars.getScalar("$prefix") + "" + vars.getScalar("$1"));
    
    @Test
    public void backquoteGoesThroughTheScriptsOwnHandler()
    {
        assertEquals("ls", backquote(script, "ls"));
        
        SleepClosure handler = new SleepClosure(script, prefixed);
        call("&setEvaluationHandler", handler, pair("$prefix", ">"));
        assertEquals(">ls", backquote(script, "ls"));
        // The $prefix given with the handler must not be stored in the closure's own variables,
        // which still read it as empty.
        assertEquals("", handler.getVariables().getScalar("$prefix").toString());
        // A newly loaded script is unaffected, so the handler belongs to one script only.
        assertEquals("ls", backquote(load(), "ls"));
        
        // unloading drops the script's handler
        new EvaluationBridge().scriptUnloaded(script);
        assertEquals("ls", backquote(script, "ls"));
    }
    
    @Test
    public void updateEvaluationHandlerVarsNeedsAHandler()
    {
        try
        {
            call("&updateEvaluationHandlerVars", pair("$prefix", "x"));
            fail();
        }
        catch (RuntimeException e)
        {
            // The error must point the user to setEvaluationHandler.
            assertTrue(e.getMessage().contains("use setEvaluationHandler"));
        }
        
        call("&setEvaluationHandler", new SleepClosure(script, prefixed));
        call("&updateEvaluationHandlerVars", pair("$prefix", "+"));
        assertEquals("+ls", backquote(script, "ls"));
    }
    
    @Test
    public void handlerReturningNothingGivesEmptyString()
    {
        // A null result from the handler must still come back as an empty string.
        call("&setEvaluationHandler", new SleepClosure(script, (si, vars) -> null));
        assertEquals("", backquote(script, "ls"));
    }
}
