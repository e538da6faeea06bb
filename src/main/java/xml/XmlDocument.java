/*
 * Reads XML text from a stream or string and parses it by plain substring search into a tree of
 * XmlElement held in root; the find methods only delegate to that root.
 */
package xml;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class XmlDocument {
    private String header;
    public XmlElement root;

    public XmlDocument(InputStream inputStream) throws IOException {
        byte[] buffer = new byte[1024];
        int i;
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        while((i = inputStream.read(buffer)) != -1) {
            bytes.write(buffer, 0, i);
        }
        inputStream.close();
        // The bytes are decoded with the platform default charset.
        parse(new String(bytes.toByteArray()));
    }

    public XmlDocument(String content) {
        parse(content);
    }

    // Splits off the XML declaration and builds the tree from the root element's inner content.
    private void parse(String content) {
        // The text up to the first '>' is taken as the declaration, so input must begin with one;
        // for <?xml version="1.0"?><a x="1"><b/></a> the root start tag is <a x="1">, rootTag is
        // a, and the inner content passed on is <b/>.
        header = content.substring(0, content.indexOf(">") + 1);
        int temp = content.indexOf("<" , content.indexOf(">") + 1);
        String rootName = content.substring(temp, content.indexOf(">", temp) + 1);
        temp = rootName.indexOf(" ");
        String rootTag = rootName.substring(1,(temp == -1? rootName.indexOf(">") : temp));
        temp = content.indexOf("<", content.indexOf("<" + rootTag) + 1);
        String rootTagContent = content.substring(temp, content.indexOf("</" + rootTag + ">"));

        root =  new XmlElement(rootTagContent, rootName, rootTag);
    }

    public String findText(String text) {
        return root.findContent(text);
    }

    public XmlElement findElement(String tagName) {
        return root.findElementByName(tagName);
    }

    public XmlElement findChild(String tagName) {
        return root.getChildByName(tagName);
    }
}
