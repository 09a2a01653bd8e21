/*
 * Assembles line-based mnemonic source into 100 decimal machine words. Each feed call parses one
 * line into a LineResult at the next free slot or at an @-given address, and records any label's
 * slot. compile then adds each referenced label's slot into its instruction and copies the slots
 * out, with unused ones as 0. All lines must be fed before compile, since a label may be used
 * before it is defined.
 */
package eden.emulator.lmc;

import craterstudio.text.Text;
import craterstudio.text.TextValues;

import java.util.HashMap;
import java.util.Map;

public class LmcParser {
	private final Map<String, Integer> labelToOffset = new HashMap<>();
	private final LineResult[] results = new LineResult[100];
	private int resultOffset;

	public int[] compile() {
		this.resolveLabels();
		return this.convertToMachineCode();
	}

	public void feed(String line) {
		line = Text.beforeIfAny(line, "//"); // remove comments
		line = line.trim();

		if (line.isEmpty()) {
			return;
		}

		String[] parts = Text.splitOnWhiteSpace(line);

		// -1 means there is no @ address, so the line goes to resultOffset and that offset
		// advances; an @ line leaves resultOffset unchanged.
		int absolute = -1;
		LineResult result = new LineResult();
		for (String part : parts) {
			if (part.startsWith("@")) {
				absolute = this.parseInstr(line, part.substring(1), 99);

			} else if (part.endsWith(":")) {
				result.label = part.substring(0, part.length() - 1);

			} else if (part.startsWith(":")) {
				result.reference = part.substring(1);

			} else {
				// Number and mnemonic parts are summed, so "ADD 5" gives 100 + 5 = 105; once the
				// sum is above 0, further parts are capped at 99 as addresses.
				result.instruction += this.parseInstr(line, part, result.instruction > 0 ? 99 : 999);
			}
		}

		if (result.label != null && this.labelToOffset.put(result.label, absolute == -1 ? this.resultOffset : absolute) != null) {
			throw new IllegalStateException("duplicate label: '" + result.label + "'");
		}

		this.results[absolute == -1 ? (this.resultOffset++) : absolute] = result;
	}

	class LineResult {
		String label;
		int instruction;
		String reference;
	}

	private void resolveLabels() {
		for (LineResult line : this.results) {
			if (line != null && line.reference != null) {
				Integer offset = this.labelToOffset.get(line.reference);
				if (offset == null) {
					throw new IllegalStateException("undefined label: '" + line.reference + "'");
				}

				line.reference = null;
				// With label x at slot 7, "LDA :x" turns from 500 into 507.
				line.instruction += offset;
			}
		}
	}

	private int[] convertToMachineCode() {
		int[] instructions = new int[100];
		for (int i = 0; i < instructions.length; i++) {
			if (this.results[i] == null) {
				instructions[i] = 0;
			} else {
				instructions[i] = this.results[i].instruction;
			}
		}

		return instructions;
	}

	private int parseInstr(String line, String part, int max) {
		// -1 marks a part that is not an integer, so it is looked up as a mnemonic instead.
		int instr = TextValues.tryParseInt(part, -1);

		if (instr == -1) {
			Integer got = mnemonicToInstruction.get(part);
			if (got == null) {
				throw new IllegalStateException("invalid line: " + line);
			}

			instr = got;
		}

		if (instr < 0 || instr > max) {
			throw new IllegalStateException("invalid line: " + line);
		}

		return instr;
	}

	private static final Map<String, Integer> mnemonicToInstruction = new HashMap<>();
	static { // register instruction mnemonics
		mnemonicToInstruction.put("HLT", 0);
		mnemonicToInstruction.put("ADD", 100);
		mnemonicToInstruction.put("SUB", 200);
		mnemonicToInstruction.put("LDA", 500);
		mnemonicToInstruction.put("STA", 300);
		mnemonicToInstruction.put("BRA", 600);
		mnemonicToInstruction.put("BRZ", 700);
		mnemonicToInstruction.put("BRP", 800);
		mnemonicToInstruction.put("INP", 901);
		mnemonicToInstruction.put("OUT", 902);
	}
}
