/*
 * Converts a PicoBlaze assembly file, named by the single argument, into a different assembler
 * syntax and prints the result to standard output. Each line is lower-cased, then rewritten by
 * pbsChangeSyntax, which splits it on whitespace, renames or rearranges the mnemonic and its
 * operands, and joins the tokens with tabs. A fixed block of port declarations is printed once
 * near the top, and two footer comment lines are printed at the end.
 */
package dalbevio;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

public class Main {

    /**
     * @param args the command line arguments -- PSM file NAME here, WITHOUT
     * ".psm"!!
     */
    public static void main(String[] args) {

        // Header state: 0 while in the leading ';' comment block, 1 once the first other line has
        // been seen, and 2 after the header is printed.
        int insert_header = 0;

        if (args.length != 1) {
            System.out.println("USAGE: java -jar DalbeVio.jar <psmfile>");
            System.exit(1);
        }

        try {
            // read file line by line
            String tfilename = args[0] + ".psm";
            BufferedReader tmpfile = new BufferedReader(new FileReader(tfilename));

            String line = null;
            while ((line = tmpfile.readLine()) != null) {
                // insert header after the first line following the leading comment block
                switch (insert_header) {
                    case 0:
                        if (line.startsWith(";") == false) {
                            insert_header = 1;
                        }
                        break;
                    case 1:
                        System.out.println("\n; DalbeVio+++");
                        System.out.println("\tPIN00\tDSIN\t$00");
                        System.out.println("\tPIN01\tDSIN\t$01");
                        System.out.println("\tPIN02\tDSIN\t$02");
                        System.out.println("\tPIN03\tDSIN\t$03");
                        System.out.println("\tPIN04\tDSIN\t$04");
                        System.out.println("\tPIN05\tDSIN\t$05");
                        System.out.println("\tPOUT00\tDSOUT\t$00");
                        System.out.println("\tPOUT01\tDSOUT\t$01");
                        System.out.println("\tPOUT02\tDSOUT\t$02");
                        System.out.println("\tPOUT03\tDSOUT\t$03");
                        System.out.println("\tPOUT04\tDSOUT\t$04");
                        System.out.println("\tPOUT05\tDSOUT\t$05");
                        System.out.println("; Kcpsm2pBlaszIDE---\n");
                        insert_header = 2;
                        break;
                }

                // convert to lower case
                String cline = line.toLowerCase();
                // change KCPSM3 syntax into Xilinx syntax
                cline = pbsChangeSyntax(cline);

                System.out.println(cline);
            }

            System.out.println("; created automagically by DalbeVio.");
            System.out.println("; (That's all, folks.)");

            tmpfile.close();
        } catch (IOException ioe) {
            // An I/O failure prints its message to standard output, mixed in with any converted
            // lines already printed.
            System.out.println(ioe.toString());
        }
    }

    // convert KCPSM3 syntax into Xilinx PBlaze syntax
    private static String pbsChangeSyntax(String line) {
        String result = line;

        boolean remove_brackets = false;
        boolean mark_hex = false;

        // token[0] is the label field, which is the empty string for an indented line, so token[1]
        // is always the mnemonic. A limit of 5 leaves anything after the fourth field, such as a
        // trailing comment, in token[4].
        String[] token = result.split("\\s+", 5);

        // A line with a single field, such as a blank line or a bare label, passes through
        // unchanged.
        if (token.length <= 1) {
            return result;
        }

        // replace tokens
        if (token[1].compareTo("return") == 0) {
            token[1] = "RET";
        } else if (token[1].compareTo("returni") == 0) {
            token[1] = "RETI";
        } else if (token[1].compareTo("addcy") == 0) {
            token[1] = "ADDC";
            mark_hex = true;
        } else if (token[1].compareTo("subcy") == 0) {
            token[1] = "SUBC";
            mark_hex = true;
        } else if (token[1].compareTo("input") == 0) {
            token[1] = "IN";
            remove_brackets = true;
            mark_hex = true;
        } else if (token[1].compareTo("output") == 0) {
            token[1] = "OUT";
            remove_brackets = true;
            mark_hex = true;
        } else if (token[1].compareTo("enable") == 0) {
            // Only the two-word form "enable interrupt" becomes EINT; the emptied token[2] still
            // leaves an extra tab in the output.
            if (token.length > 2) {
                if (token[2].compareTo("interrupt") == 0) {
                    token[1] = "EINT";
                    token[2] = "";
                }
            }
        } else if (token[1].compareTo("disable") == 0) {
            if (token.length > 2) {
                if (token[2].compareTo("interrupt") == 0) {
                    token[1] = "DINT";
                    token[2] = "";
                }
            }
        } else if (token[1].compareTo("compare") == 0) {
            token[1] = "COMP";
            mark_hex = true;
        } else if (token[1].compareTo("store") == 0) {
            remove_brackets = true;
            mark_hex = true;
        } else if (token[1].compareTo("fetch") == 0) {
            remove_brackets = true;
            mark_hex = true;
        } else if (token[1].compareTo("address") == 0) {
            if (token.length > 2) {
                token[1] = "ORG";
                token[2] = "$" + token[2];
            }
        } else if (token[1].compareTo("namereg") == 0) {
            // Example: "namereg s5, counter" gives tokens "", "namereg", "s5,", "counter", and
            // becomes "counter EQU s5" with the comma dropped.
            if (token.length > 3) {
                token[1] = token[3];
                token[3] = (token[2].replaceFirst(",", ""));
                token[2] = "EQU";
            }
        } else if (token[1].compareTo("constant") == 0) {
            if (token.length > 3) {
                // Example: "constant max, 3f" becomes "max EQU $3f".
                token[1] = token[2].replaceFirst(",", "");
                token[2] = "EQU";
                token[3] = "$" + token[3];
            }
        }

        // remove brackets around register arguments
        if (remove_brackets && token.length > 3) {
            // Example: "input s0, (s1)" becomes "IN s0, s1".
            if (token[3].contains("(s") && token[3].contains(")")) {
                token[3] = token[3].replaceFirst("\\(s", "s");
                token[3] = token[3].replaceFirst("\\)", "");
            }
        }

        // mark last number (hex) with a $ for hexadecimal numbers
        mark_hex |= (token[1].compareTo("add") == 0);
        mark_hex |= (token[1].compareTo("and") == 0);
        mark_hex |= (token[1].compareTo("load") == 0);
        mark_hex |= (token[1].compareTo("or") == 0);
        mark_hex |= (token[1].compareTo("sub") == 0);
        mark_hex |= (token[1].compareTo("test") == 0);
        mark_hex |= (token[1].compareTo("xor") == 0);

        if (mark_hex && (token.length > 3)) {
            // Only operands of three characters or fewer are marked. "04" becomes "$04", while
            // "s1" has no two adjacent hex digits and stays unchanged.
            if (token[3].length() <= 3) {
                token[3] = token[3].replaceFirst("[0-9a-fA-F]{2}", "\\$$0");
            }
        }

        result = token[0];

        // Tokens are always joined with tabs, whatever whitespace separated them in the input.
        for (int k = 1; k < token.length; k++) {
            result = result.concat("\t" + token[k]);
        }

        return result;
    }
}
