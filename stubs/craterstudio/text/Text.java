// Stand-in for the craterstudio text library, which no registry serves.
package craterstudio.text;

public class Text {
	public static String beforeIfAny(String text, String find) {
		int index = text.indexOf(find);
		return index == -1 ? text : text.substring(0, index);
	}

	public static String[] splitOnWhiteSpace(String text) {
		return text.trim().split("\\s+");
	}
}
