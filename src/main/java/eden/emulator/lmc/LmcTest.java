package eden.emulator.lmc;

public class LmcTest {
	public static void main(String[] args) {
		throw new Error("Unresolved compilation problem: \n\tThe constructor Lmc(int[]) is undefined\n");
	}
}
