package com.ixvaria.easyplexsupportedhosts.Utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Unpacks the P.A.C.K.E.R. scripts that host pages use to hide their player setup:
 * eval(function(p,a,c,k,e,...){...}('payload',radix,count,'w0|w1|...'.split('|')...)).
 */
public class JSUnpacker {

    private static final String DIGITS = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";
    /**
     * Groups: 1 is the payload, 2 the radix, 4 the word list. The greedy payload runs to the last
     * such tail, so quotes inside it don't end it early.
     */
    private static final Pattern PACKED = Pattern.compile(
            "\\}\\s*\\('(.*)',\\s*(\\d+),\\s*(\\d+),\\s*'(.*?)'\\.split\\('\\|'\\)", Pattern.DOTALL);
    private static final Pattern WORD = Pattern.compile("[0-9A-Za-z]+");

    private final String script;

    public JSUnpacker(String script) {
        this.script = script;
    }

    /**
     * True when the script is a packed one.
     */
    public boolean detect() {
        // Only spaces are dropped, so "function(p, a, c," still matches, but tabs or newlines
        // there don't.
        return script != null && script.replace(" ", "").contains("eval(function(p,a,c,k,e,");
    }

    /**
     * Returns the payload with each word replaced by its entry in the word list, or null when the
     * script can't be unpacked.
     */
    public String unpack() {
        if (!detect()) {
            return null;
        }
        Matcher packed = PACKED.matcher(script);
        if (!packed.find()) {
            return null;
        }
        int radix = Integer.parseInt(packed.group(2));
        // DIGITS spells digits for radixes 2 to 62 only.
        if (radix < 2 || radix > DIGITS.length()) {
            return null;
        }
        String[] words = packed.group(4).split("\\|", -1);
        Matcher word = WORD.matcher(packed.group(1));
        StringBuffer out = new StringBuffer();
        while (word.find()) {
            int index = decode(word.group(), radix);
            // An empty or out-of-range entry leaves the word as written.
            String replacement = index >= 0 && index < words.length && !words[index].isEmpty()
                    ? words[index] : word.group();
            // Words may hold '$' or a backslash, which appendReplacement would otherwise read as
            // group references.
            word.appendReplacement(out, Matcher.quoteReplacement(replacement));
        }
        word.appendTail(out);
        return out.toString();
    }

    /**
     * Reads a word as a number in the radix, or -1 when it holds a digit outside it.
     */
    private static int decode(String word, int radix) {
        long value = 0;
        for (char c : word.toCharArray()) {
            // Case matters: 'a' is 10 and 'A' is 36.
            int digit = DIGITS.indexOf(c);
            if (digit < 0 || digit >= radix) {
                return -1;
            }
            value = value * radix + digit;
            // Checked after each digit, so the long stays below 62 times 2^31 and never overflows.
            if (value > Integer.MAX_VALUE) {
                return -1;
            }
        }
        return (int) value;
    }
}
