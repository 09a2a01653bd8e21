/*
 * Executes Little Man Computer style code from the given array, which stores write into, until it
 * reaches a zero instruction; the accumulator and counter restart at zero on each run.
 */
package eden.emulator.lmc;

import java.util.function.IntConsumer;
import java.util.function.IntSupplier;

public class Lmc {
	private final int[] memory;

	public Lmc(int[] memory) {
		this.memory = memory;
	}

	public void run(IntSupplier input, IntConsumer output) {
		int acc = 0;
		int pc = 0;
		while (true) {
			int instr = this.memory[pc++];
			int addr = instr % 100;
			// Below 900 the hundreds digit picks the operation, so 142 adds memory[42] to the
			// accumulator; 901 and 902 must match whole.
			switch (instr < 900 ? instr / 100 : instr) {
			case 0 -> {
				return;
			}
			case 1 -> acc += this.memory[addr];
			case 2 -> acc -= this.memory[addr];
			case 3 -> this.memory[addr] = acc;
			case 5 -> acc = this.memory[addr];
			case 6 -> pc = addr;
			case 7 -> pc = acc == 0 ? addr : pc;
			case 8 -> pc = acc >= 0 ? addr : pc;
			case 901 -> acc = input.getAsInt();
			case 902 -> output.accept(acc);
			default -> throw new IllegalStateException("invalid instruction: " + instr);
			}
		}
	}
}
