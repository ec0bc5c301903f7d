package QuasaNix;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * Writes one index file per directory holding a content.opf, into a search_index folder beside
 * that file.
 */
public class CreateJsonBatch {
	
	public static File outputFile = null;
	public static String outputJson = "";
	/**
	 * Filled by listOut and never cleared, so it holds every content.opf found since the class was
	 * loaded.
	 */
	public static ArrayList<File> list = new ArrayList<File>();

	public static void main(String[] ar) throws Exception{
		if(ar.length == 1){
			File inputPath = new File(ar[0]);
			if(inputPath.exists()){
				if(inputPath.isDirectory()){
					System.out.println("Info: Listing files...");
					listOut(inputPath);
				}
			}
			
			// A missing path or a plain file leaves the list empty, so nothing is written and main
			// returns without output files.
			Iterator<File> opfItr = list.iterator();
			System.out.println("Info: Creating Search index json.");
			while(opfItr.hasNext()){
				File f = opfItr.next();
				mainCall(f);
			}
			// Returning here skips System.exit, which is reached only on a wrong argument count.
			return;
		}else{
			System.out.println("Error: invalid input path.");
		}
		System.exit(0);
	}
	
	public static void listOut(File dir) throws Exception{
		File[] fileList = dir.listFiles();
		
		for(int i=0; i<fileList.length; i++){
			if(fileList[i].isFile()){
				if(fileList[i].getName().equals("content.opf")){
					list.add(fileList[i]);
				}
			}else if(fileList[i].isDirectory()){
				listOut(fileList[i]);
			}
		}
	}
	
	public static void mainCall(File opfFile) throws Exception {
		
		outputJson = "";
		
			File inputPath = opfFile.getParentFile();
			
			String jsonFileName = Utils.replaceSpecial(inputPath.getName())+".json";
			// mkdir creates one level only, which is enough because inputPath exists as the parent
			// of the opf file.
			File search_index = new File(inputPath+File.separator+"search_index");
			if(!search_index.exists()){
				search_index.mkdir();
			}
			outputFile = new File(search_index.getCanonicalPath()+File.separator+jsonFileName);
			
			// process appends to the shared static outputJson, so it must be emptied before each
			// book or earlier books' entries would be written again.
			outputJson = "";
			// The walk covers all subdirectories, so pages under a content.opf nested inside
			// another book's directory go into both index files.
			process(inputPath);
			BufferedWriter out = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(outputFile), "UTF-8"));
			out.write(outputJson);
			out.close();
			System.out.println("Json File Created: "+outputFile.getCanonicalPath());
		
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
				// Same entry format as CreateJson: directory name, colon, array, comma, line
				// separator.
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
		return jArray.toString();
	}
}
