/*
 * Checks that source lines fed one by one assemble into a memory image, and that faulty source is
 * rejected.
 */
package eden.emulator.lmc;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Arrays;

import org.junit.jupiter.api.Test;

class LmcParserTest {
	static int[] compile(String... lines) {
		LmcParser parser = new LmcParser();
		for (String line : lines) {
			parser.feed(line);
		}
		return parser.compile();
	}

	@Test
	void assemblesSource() {
		int[] code = compile("// only a comment", "loop: INP", "ADD 42 // operand", "@50 end: 123", "", "BRA :loop", "BRZ :end");
		// Comment-only and blank lines emit nothing, and @50 places 123 at 50 without moving the
		// rest, so loop is 0 and end is 50.
		assertArrayEquals(new int[] { 901, 142, 600, 750, 0 }, Arrays.copyOf(code, 5));
		assertEquals(123, code[50]);
	}

	@Test
	void rejectsBadSource() {
		// Duplicate label, unknown label, unknown mnemonic and three-digit operand each fail.
		assertThrows(IllegalStateException.class, () -> compile("a: HLT", "a: HLT"));
		assertThrows(IllegalStateException.class, () -> compile("BRA :nowhere"));
		assertThrows(IllegalStateException.class, () -> compile("JMP 5"));
		assertThrows(IllegalStateException.class, () -> compile("ADD 100"));
	}
}
