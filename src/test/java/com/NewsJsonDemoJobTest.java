/*
 * Runs NewsJsonDemo's main with System.out redirected to a UTF-8 buffer. It checks that exactly
 * two lines are printed and that the second is the expected first title of the sample feed.
 */
package com;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

import org.junit.Test;

public class NewsJsonDemoJobTest {

    @Test
    public void printsTheFirstTitleOfTheSampleFeed() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        PrintStream old = System.out;
        System.setOut(new PrintStream(out, true, StandardCharsets.UTF_8));
        try {
            NewsJsonDemo.main(new String[0]);
        } finally {
            System.setOut(old);
        }
        String[] lines = out.toString(StandardCharsets.UTF_8).split("\n");
        assertEquals(2, lines.length);
        assertEquals("市教育局局长陈秋明率队慰问松岗中学新疆班师生并指导疫情防控工作", lines[1]);
    }
}
