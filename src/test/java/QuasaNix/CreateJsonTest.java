/*
 * Runs CreateJson on one input folder whose name holds spaces and parentheses, and checks the
 * single line it writes to the output folder.
 */
package QuasaNix;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class CreateJsonTest {
	
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	
	@Test
	public void writesJsonNamedAfterTheInputFolder() throws Exception {
		File input = tmp.newFolder("My Book (2)");
		File output = tmp.newFolder("out");
		Files.write(new File(input, "page.html").toPath(),
				"<html><body><span id=\"a1\">Wort</span></body></html>".getBytes(StandardCharsets.UTF_8));
		
		CreateJson.main(new String[] { input.getPath(), output.getPath() });
		
		// The expected name follows Utils.replaceSpecial: the space and both parentheses each
		// become "_", so "My Book (2)" gives My_Book__2_.
		List<String> lines = Files.readAllLines(new File(output, "My_Book__2_.json").toPath(), StandardCharsets.UTF_8);
		assertEquals(1, lines.size());
		String line = lines.get(0);
		// The line's prefix keeps the raw folder name, not the replaced one; the substring cuts it
		// and the trailing comma away.
		JSONArray words = new JSONArray(line.substring("My Book (2):".length(), line.length() - 1));
		JSONObject word = words.getJSONObject(0);
		assertEquals(1, words.length());
		assertEquals("a1", word.getString("id"));
		assertEquals("Wort", word.getString("word"));
	}
}
