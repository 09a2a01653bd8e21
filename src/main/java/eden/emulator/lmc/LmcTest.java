/*
 * Assembles the file named by the first argument, then runs the words on Lmc with stdin integers
 * as input and println as output.
 */
package eden.emulator.lmc;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Scanner;

public class LmcTest {
	public static void main(String[] args) throws IOException {
		LmcParser parser = new LmcParser();
		for (String line : Files.readAllLines(Paths.get(args[0]))) {
			parser.feed(line);
		}
		new Lmc(parser.compile()).run(new Scanner(System.in)::nextInt, System.out::println);
	}
}
