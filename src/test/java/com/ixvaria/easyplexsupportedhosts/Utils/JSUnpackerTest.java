/*
 * Checks JSUnpacker on a small packed script and on input that is not packed.
 */
package com.ixvaria.easyplexsupportedhosts.Utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class JSUnpackerTest {

    @Test
    public void unpacksWordsInTheRadixAndKeepsThoseWithAnEmptyEntry() {
        String packed = "eval(function(p,a,c,k,e,d){while(c--)if(k[c])p=p.replace(new RegExp('\\\\b'+c+'\\\\b','g'),k[c]);return p}"
                + "('0 1={2:\"3://4.5/6.7\"};8(a)',36,11,'var|src|file|https|cdn|test|master|m3u8||x|play'.split('|'),0,{}))";

        // In radix 36 the word "a" is 10 and becomes "play", while "8" points at the empty entry
        // and stays as it is.
        assertEquals("var src={file:\"https://cdn.test/master.m3u8\"};8(play)", new JSUnpacker(packed).unpack());
    }

    @Test
    public void missingOrPlainScriptIsNotUnpacked() {
        assertFalse(new JSUnpacker(null).detect());
        assertNull(new JSUnpacker("eval(atob('aGk='))").unpack());
    }
}
