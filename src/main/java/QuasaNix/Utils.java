package QuasaNix;

import java.io.File;
import java.io.IOException;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

public class Utils {
	
	/**
	 * Makes the given name safe for a file name: every character other than
	 * a letter, digit or underscore becomes "_".
	 */
	public static String replaceSpecial(String name) {
		// Each disallowed character is replaced on its own, so runs are not merged: "My Book (2)"
		// becomes "My_Book__2_". Non-ASCII letters also become "_".
		return name.replaceAll("[^A-Za-z0-9_]", "_");
	}
	
	/**
	 * Parses the given html file with jsoup, reading it in the given charset.
	 * @throws IOException
	 */
	public static Document getFileAsDocument(File f, String charsetName) throws IOException {
		return Jsoup.parse(f, charsetName);
	}
}
