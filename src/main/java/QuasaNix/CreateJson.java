package QuasaNix;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * Builds one text file of per-page word arrays from every .html file under the directory tree
 * given as the first argument.
 */
public class CreateJson {
	
	public static File outputFile = null;
	public static String outputJson = "";
	
	public static void main(String[] args) throws Exception {
		
		outputJson = "";
		
		if(args.length != 2){
			System.out.println("invalid no. of args!!");
			System.out.println("use: java -jar createJson.jar \"InputHtmlPath\" \"output path for json file creation\"");
			System.exit(0);
		}else if(args.length == 2){
			File inputPath = new File(args[0]);
			
			// lastIndexOf gives -1 when no separator is present, so the whole argument is kept;
			// "in/book.html" gives "book.html" before replaceSpecial.
			String jsonFileName = args[0].substring(args[0].lastIndexOf(File.separator)+1, args[0].length());
			jsonFileName = Utils.replaceSpecial(jsonFileName);
			outputFile = new File(args[1]+File.separator+jsonFileName+".json");
			
			outputJson = "";
			// args[0] must be a directory: listFiles returns null for a plain file, and process
			// then fails with NullPointerException.
			process(inputPath);
			BufferedWriter out = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(outputFile), "UTF-8"));
			out.write(outputJson);
			out.close();
			System.out.println("Json File created In Path:"+outputFile.getCanonicalPath());
		}
	}

	/**
	 * Given a directory file object, it checks for any files inside and directories.
	 * If it encounters a directory inside it recursively calls back here.
	 * If it is a file, it will check to be .html file, then retrieve the words, the 
	 * ones with the span tag having id, from it and create json string by calling 
	 * getJsonArray().
	 * After json string is created for one topic html file, it will be concatenated 
	 * to the outputJson property. As this string has all the content, this property
	 * will be written on a file at the end.   
	 * @throws Exception
	 */
	public static void process(File dir) throws Exception {
		// get the list of files and directories in the passed one
		File[] list = dir.listFiles();

		// these processes are repeated for each file and directory under the 
		// parent directory one
		for (int i = 0; i < list.length; i++) {
			// if the file type is ".html" append its json entry
			if (list[i].isFile() && list[i].getName().endsWith(".html")) {
				String parent = list[i].getParentFile().getName();				
				String json = getJsonArray(list[i]);
				// Each entry is the parent directory name, a colon, the array and a trailing
				// comma, so files sharing a directory repeat the same key; order follows
				// listFiles, which is unspecified.
				outputJson += parent+":"+json+","+System.getProperty("line.separator");
				
			}
			// call process itself for the sub directories under the input path
			else if (list[i].isDirectory()) {
				process(list[i]);
			}
		}
	}
	
	
	/**
	 * Given the html file, it take all the span[id] elements and create json string with 
	 * id and text(word) as the properties.
	 * @throws Exception
	 */
	public static String getJsonArray(File f) throws Exception{
		JSONArray jArray = new JSONArray();
		
		Document doc = Utils.getFileAsDocument(f, "UTF-8");			
		Elements words = doc.select("span[id]");
		
		Iterator<Element> itr = words.iterator();
		while(itr.hasNext()){
			JSONObject jobj = new JSONObject();
			Element e = itr.next();
			
			String id = e.attr("id");
			String val = e.text();
			
			jobj.putOpt("id", id);
			jobj.putOpt("word", val);
			
			jArray.put(jobj);
		}
		// Array order matches the document order of the spans; a page with none gives "[]".
		return jArray.toString();
	}
}
