import java.io.File;
import java.io.PrintWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Build step, run by the pom before aapt: pins every resource that the res folders define to the
 * id the committed R.java gives it, so that aapt's table matches the committed R class.
 * Usage: java ResourcePins.java OUT_DIR R_JAVA RES_DIR...
 * Writes OUT_DIR/values/public.xml (one &lt;public&gt; per defined resource that R.java names) and
 * OUT_DIR/values/ids.xml (an &lt;item type="id"&gt; for each id that only a layout or menu defines).
 */
public class ResourcePins {

	public static void main(String[] args) throws Exception {
		Map<String, Integer> committed = readR(new File(args[1]));
		TreeSet<String> defined = new TreeSet<String>();
		TreeSet<String> valueIds = new TreeSet<String>();
		TreeSet<String> fileIds = new TreeSet<String>();
		for (int i = 2; i < args.length; i++) {
			File[] dirs = new File(args[i]).listFiles();
			if (dirs == null) {
				continue;
			}
			for (File dir : dirs) {
				String type = dir.getName().split("-")[0];
				File[] files = dir.listFiles();
				if (files == null) {
					continue;
				}
				for (File file : files) {
					if (type.equals("values")) {
						readValues(file, defined, valueIds);
					} else {
						String name = file.getName();
						defined.add(type + "/" + name.substring(0, name.indexOf('.')));
						if (name.endsWith(".xml")) {
							Matcher m = Pattern.compile("@\\+id/([A-Za-z0-9_]+)").matcher(
									new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
							while (m.find()) {
								fileIds.add(m.group(1));
							}
						}
					}
				}
			}
		}
		fileIds.removeAll(valueIds);
		for (String id : fileIds) {
			defined.add("id/" + id);
		}
		File values = new File(args[0], "values");
		values.mkdirs();
		try (PrintWriter out = new PrintWriter(new File(values, "public.xml"), "UTF-8")) {
			out.println("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>");
			for (String res : defined) {
				String type = res.substring(0, res.indexOf('/'));
				String name = res.substring(type.length() + 1);
				Integer id = committed.get(type + "/" + name.replace('.', '_'));
				if (id != null) {
					out.printf("\t<public type=\"%s\" name=\"%s\" id=\"0x%08x\"/>%n", type, name, id);
				}
			}
			out.println("</resources>");
		}
		try (PrintWriter out = new PrintWriter(new File(values, "ids.xml"), "UTF-8")) {
			out.println("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>");
			for (String id : fileIds) {
				out.printf("\t<item type=\"id\" name=\"%s\"/>%n", id);
			}
			out.println("</resources>");
		}
	}

	/** type/name -> id of every int constant in R.java; styleable arrays and indices are skipped. */
	private static Map<String, Integer> readR(File r) throws Exception {
		Map<String, Integer> ids = new TreeMap<String, Integer>();
		String type = null;
		Pattern cls = Pattern.compile("static final class (\\w+)");
		Pattern field = Pattern.compile("static final int (\\w+)\\s*=\\s*(0x[0-9a-fA-F]+|\\d+);");
		for (String line : Files.readAllLines(r.toPath(), StandardCharsets.UTF_8)) {
			Matcher c = cls.matcher(line);
			if (c.find()) {
				type = c.group(1);
				continue;
			}
			Matcher f = field.matcher(line);
			if (f.find() && type != null && !type.equals("styleable")) {
				String v = f.group(2);
				ids.put(type + "/" + f.group(1), v.startsWith("0x") ? Integer.parseUnsignedInt(v.substring(2), 16)
						: Integer.parseInt(v));
			}
		}
		return ids;
	}

	private static void readValues(File file, TreeSet<String> defined, TreeSet<String> valueIds) throws Exception {
		if (!file.getName().endsWith(".xml")) {
			return;
		}
		NodeList nodes = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file)
				.getDocumentElement().getChildNodes();
		for (int i = 0; i < nodes.getLength(); i++) {
			Node node = nodes.item(i);
			if (!(node instanceof Element)) {
				continue;
			}
			Element e = (Element) node;
			String tag = e.getTagName();
			String name = e.getAttribute("name");
			for (String value : new String[] { "enum", "flag" }) {
				NodeList values = e.getElementsByTagName(value);
				for (int j = 0; j < values.getLength(); j++) {
					defined.add("id/" + ((Element) values.item(j)).getAttribute("name"));
				}
			}
			if (tag.equals("declare-styleable")) {
				NodeList attrs = e.getElementsByTagName("attr");
				for (int j = 0; j < attrs.getLength(); j++) {
					String attr = ((Element) attrs.item(j)).getAttribute("name");
					if (!attr.contains(":")) {
						defined.add("attr/" + attr);
					}
				}
			} else if (tag.equals("item")) {
				defined.add(e.getAttribute("type") + "/" + name);
				if (e.getAttribute("type").equals("id")) {
					valueIds.add(name);
				}
			} else if (tag.endsWith("array")) {
				defined.add("array/" + name);
			} else if (!tag.equals("public") && !tag.equals("eat-comment") && !name.contains(":")) {
				defined.add(tag + "/" + name);
			}
		}
	}
}
