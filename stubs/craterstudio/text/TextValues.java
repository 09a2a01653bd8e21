// Stand-in for the craterstudio text library, which no registry serves.
package craterstudio.text;

public class TextValues {
	public static int tryParseInt(String text, int orElse) {
		try {
			return Integer.parseInt(text);
		} catch (NumberFormatException exc) {
			return orElse;
		}
	}
}
