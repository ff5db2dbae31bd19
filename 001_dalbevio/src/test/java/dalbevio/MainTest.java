/*
 * Runs the converter's main in-process on a generated .psm file and compares everything it prints
 * with expected text. convert writes the file into a fresh temporary folder and passes run the
 * path without its extension. run swaps System.out for a buffer for the duration of the call. The
 * expected output of a conversion is the converted lines with HEADER inserted after the first
 * converted statement and TRAILER appended. The argument-count case runs in a child JVM instead,
 * because it ends with an exit status.
 */
package dalbevio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class MainTest {

    /**
     * Pin definition block expected once per conversion. In the first test it follows the comment
     * lines and the first statement; in the second it follows the first line.
     */
    private static final String HEADER = "\n; DalbeVio+++\n"
            + "\tPIN00\tDSIN\t$00\n\tPIN01\tDSIN\t$01\n\tPIN02\tDSIN\t$02\n"
            + "\tPIN03\tDSIN\t$03\n\tPIN04\tDSIN\t$04\n\tPIN05\tDSIN\t$05\n"
            + "\tPOUT00\tDSOUT\t$00\n\tPOUT01\tDSOUT\t$01\n\tPOUT02\tDSOUT\t$02\n"
            + "\tPOUT03\tDSOUT\t$03\n\tPOUT04\tDSOUT\t$04\n\tPOUT05\tDSOUT\t$05\n"
            + "; Kcpsm2pBlaszIDE---\n\n";
    private static final String TRAILER = "; created automagically by DalbeVio.\n; (That's all, folks.)\n";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** Writes name.psm with the given lines and runs the program on it as "java -jar DalbeVio.jar name". */
    private String convert(String... lines) throws Exception {
        File psm = tmp.newFile("prog.psm");
        // Lines are joined with \n plus one final \n, so a trailing "" element yields an empty
        // last line that the expected text must also contain.
        Files.write(psm.toPath(), String.join("\n", lines).concat("\n").getBytes(StandardCharsets.UTF_8));
        // Main takes the base name: for ".../prog.psm" it receives ".../prog", and the
        // missing-file test shows it adds ".psm" itself.
        return run(psm.getPath().replaceFirst("\\.psm$", ""));
    }

    private static String run(String... args) {
        PrintStream saved = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        System.setOut(new PrintStream(out, true));
        try {
            Main.main(args);
        } finally {
            // Restored in finally so that a throwing main does not leave later tests writing into
            // the buffer.
            System.setOut(saved);
        }
        // Platform line separators become \n so the expected strings hold on any OS.
        return out.toString().replace(System.lineSeparator(), "\n");
    }

    @Test
    public void convertsFileWithHeaderAfterFirstLineFollowingCommentBlock() throws Exception {
        String out = convert("; demo", ";", "\tCONSTANT max, 3F", "\tNAMEREG s5, counter", "start:\tLOAD counter, 00",
                "\tRETURN");
        assertEquals(";\tdemo\n;\n\tmax\tEQU\t$3f\n" + HEADER
                + "\tcounter\tEQU\ts5\nstart:\tload\tcounter,\t$00\n\tRET\n" + TRAILER, out);
    }

    @Test
    public void appliesEveryConversionRule() throws Exception {
        String[] in = {
            "\tRETURNI ENABLE", "\tADDCY s0, 1A", "\tSUBCY s0, 02", "\tINPUT s0, (s1)", "\tOUTPUT s2, 04",
            "\tENABLE INTERRUPT", "\tDISABLE INTERRUPT", "\tCOMPARE s0, 7F", "\tSTORE s0, (s3)", "\tFETCH s0, 10",
            "\tADDRESS 3FF", "\tNAMEREG s5, counter", "\tCONSTANT max, 3F", "\tADD s0, 01", "\tAND s0, 0F",
            "\tOR s0, 80", "\tSUB s0, 01", "\tTEST s0, 40", "\tXOR s0, FF", "\tLOAD s0, s1", "\tLOAD s0, 123",
            "\tJUMP Z, 10", "",
        };
        // want[i] is the converted form of in[i]: mnemonics are lower-cased or renamed, hex
        // numbers get a $ prefix and parentheses are dropped, while the JUMP target 10 stays
        // unprefixed.
        String[] want = {
            "\tRETI\tenable", "\tADDC\ts0,\t$1a", "\tSUBC\ts0,\t$02", "\tIN\ts0,\ts1", "\tOUT\ts2,\t$04",
            "\tEINT\t", "\tDINT\t", "\tCOMP\ts0,\t$7f", "\tstore\ts0,\ts3", "\tfetch\ts0,\t$10",
            "\tORG\t$3ff", "\tcounter\tEQU\ts5", "\tmax\tEQU\t$3f", "\tadd\ts0,\t$01", "\tand\ts0,\t$0f",
            "\tor\ts0,\t$80", "\tsub\ts0,\t$01", "\ttest\ts0,\t$40", "\txor\ts0,\t$ff", "\tload\ts0,\ts1",
            "\tload\ts0,\t$123", "\tjump\tz,\t10", "",
        };
        String out = convert(in);
        // the header follows the first line; every later line is one converted input line
        assertEquals(want[0] + "\n" + HEADER + String.join("\n", Arrays.copyOfRange(want, 1, want.length))
                + "\n" + TRAILER, out);
    }

    @Test
    public void missingFilePrintsExceptionText() {
        String out = run(new File(tmp.getRoot(), "absent").getPath());
        assertTrue(out, out.startsWith("java.io.FileNotFoundException: ") && out.contains("absent.psm"));
        assertTrue(out, !out.contains("DalbeVio+++") && !out.contains("That's all"));
    }

    @Test
    public void wrongArgumentCountPrintsUsageAndExitsWithOne() throws Exception {
        // A child JVM on the same class path is used because main exits with status 1, which would
        // end the test JVM. stderr is merged so the usage text is found on either stream.
        String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
        Process p = new ProcessBuilder(java, "-cp", System.getProperty("java.class.path"), "dalbevio.Main", "a", "b")
                .redirectErrorStream(true).start();
        String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        assertEquals(1, p.waitFor());
        assertEquals("USAGE: java -jar DalbeVio.jar <psmfile>", out.trim());
    }
}
