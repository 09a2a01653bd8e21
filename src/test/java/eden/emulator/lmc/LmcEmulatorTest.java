/*
 * Checks the emulator on assembled programs, and checks the command-line entry, which the test
 * expects to take a source path, read numbers from standard input and print each output.
 */
package eden.emulator.lmc;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class LmcEmulatorTest {
	/**
	 * Every INP receives the same value, and each OUT is appended in order.
	 */
	private static List<Integer> run(int input, String... lines) {
		List<Integer> output = new ArrayList<>();
		new Lmc(LmcParserTest.compile(lines)).run(() -> input, output::add);
		return output;
	}

	@Test
	void runsEveryInstruction() {
		// counts down from inputs under 5, doubles the others (5 - 5 = 0 takes BRP)
		String[] program = { "INP", "STA :n", "SUB :five", "BRP :big", "loop: LDA :n", "OUT", "BRZ :end", "SUB :one", "STA :n",
				"BRA :loop", "big: ADD :five", "ADD :n", "OUT", "end: HLT", "one: 1", "five: 5", "n: 0" };
		// Input 2: 2 - 5 is negative, so the loop prints 2, 1, 0 and BRZ ends it.
		assertEquals(List.of(2, 1, 0), run(2, program));
		// Input 5: BRP jumps, and the accumulator becomes 0 + 5 + 5 = 10.
		assertEquals(List.of(10), run(5, program));
		// Hundreds digit 4 has no operation.
		assertThrows(IllegalStateException.class, () -> run(0, "400"));
	}

	@Test
	void mainRunsSourceFile(@TempDir Path dir) throws Exception {
		Path source = Files.write(dir.resolve("add.lmc"), List.of("INP", "STA 9", "INP", "ADD 9", "OUT"));
		InputStream in = System.in;
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// 3 is stored at address 9, then 4 is added, giving 7.
		System.setIn(new ByteArrayInputStream("3 4".getBytes()));
		System.setOut(new PrintStream(printed));
		try {
			LmcTest.main(new String[] { source.toString() });
		} finally {
			System.setIn(in);
			System.setOut(out);
		}
		assertEquals("7" + System.lineSeparator(), printed.toString());
	}
}
