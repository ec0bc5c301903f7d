/*
 * Builds a temporary book tree with an OEBPS folder holding content.opf and a Text folder of one
 * html page, runs CreateJsonBatch on the tree root, then reads search_index/OEBPS.json from inside
 * OEBPS. The test expects one line of the form Text:[...], and checks that only spans carrying an
 * id come back, as id-to-word pairs.
 */
package QuasaNix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class CreateJsonBatchTest {
	
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	
	@Test
	public void writesSearchIndexBesideEachContentOpf() throws Exception {
		File oebps = tmp.newFolder("book", "OEBPS");
		// An empty content.opf is enough here, since the test only relies on the file being
		// present beside Text.
		new File(oebps, "content.opf").createNewFile();
		File text = new File(oebps, "Text");
		text.mkdir();
		// The third span has no id, so it must not appear among the parsed words.
		Files.write(new File(text, "page1.html").toPath(), ("<html><body><p>"
				+ "<span id=\"w1\">Hello</span> <span id=\"w2\">world</span> <span>skipped</span>"
				+ "</p></body></html>").getBytes(StandardCharsets.UTF_8));
		
		CreateJsonBatch.main(new String[] { tmp.getRoot().getPath() });
		
		File json = new File(oebps, "search_index" + File.separator + "OEBPS.json");
		assertTrue(json.isFile());
		List<String> lines = Files.readAllLines(json.toPath(), StandardCharsets.UTF_8);
		assertEquals(1, lines.size());
		String line = lines.get(0);
		assertTrue(line.startsWith("Text:") && line.endsWith(","));
		// Drops the "Text:" prefix and the trailing comma to leave a bare JSON array.
		JSONArray words = new JSONArray(line.substring("Text:".length(), line.length() - 1));
		// Collecting into a map makes the check independent of the order the words were written
		// in.
		Map<String, String> found = new HashMap<String, String>();
		for (int i = 0; i < words.length(); i++) {
			JSONObject word = words.getJSONObject(i);
			found.put(word.getString("id"), word.getString("word"));
		}
		Map<String, String> expected = new HashMap<String, String>();
		expected.put("w1", "Hello");
		expected.put("w2", "world");
		assertEquals(expected, found);
	}
}
