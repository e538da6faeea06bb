/*
 * Represents one node of an XML tree built by string scanning. The three-argument constructor
 * receives an element's inner text and recursively splits it into child elements, while the
 * two-argument one makes a leaf for a self-closing or stray end tag. Every node keeps its start
 * tag text in content, and the lookup methods test that text with substring matches instead of
 * parsed attributes, searching either direct children or the whole subtree depth first.
 */
package xml;

import java.util.ArrayList;
import java.util.Iterator;

public class XmlElement {
    final String indent = "\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t";
    public final String tagName;
    /**
     * Holds the raw start tag, attributes included, not the inner text.
     */
    public final String content;
    /**
     * Set only when the inner text contains no '<'; otherwise null.
     */
    public final String value;
    /**
     * Null for leaves and for elements with plain text inside, which is how the search methods
     * tell leaves from parents.
     */
    public ArrayList children;

    public XmlElement(String content, String tagName) {
        this.content = content;
        this.tagName = tagName;
        value = null;
    }

    public XmlElement(String content, String tagContent, String tagName) {
        this.content = tagContent;
        this.tagName = tagName;

        if(content.indexOf("<") != -1) {
            value = null;
            String tagName_;
            int x;
            int temp = content.indexOf("<");
            int test;
            String singleTagContent;
            int luck = 0;
            int length = content.length();

            children = new ArrayList();
            while(temp < length) {
                x = content.indexOf(">", temp) + 1;
                singleTagContent = content.substring(temp, x);

                // With no "/>" in the tag, test is -1 and test + 1 is 0, which never equals the
                // '>' position, so only tags ending in "/>" take this branch.
                test = singleTagContent.indexOf("/>");
                if((test + 1) == singleTagContent.indexOf(">")) {
                   // self-closing tag
                   tagName_ = singleTagContent.substring(1, (x = singleTagContent.indexOf(" ")) == -1? singleTagContent.indexOf("/>") : x);
                   children.add(new XmlElement(singleTagContent,tagName_));
                   temp += singleTagContent.length();
                } else if(singleTagContent.indexOf("</") == singleTagContent.indexOf("<")) {
                    // A stray end tag is kept as a leaf child rather than skipped.
                    tagName_ = singleTagContent.substring(1, (x = singleTagContent.indexOf(" ")) == -1? singleTagContent.indexOf(">") : x);
                    children.add(new XmlElement(singleTagContent, tagName_));
                    temp += singleTagContent.length();
                } else {
                   tagName_ = singleTagContent.substring(1, (x = singleTagContent.indexOf(" ")) == -1? singleTagContent.indexOf(">") : x);

                   // temp now points past the start tag; endTag is the first matching close tag
                   // and x the next same-named start tag, written either bare or with attributes.
                   x = (temp += singleTagContent.length());
                   int endTag = content.indexOf("</" + tagName_ + ">" , x);
                   x = content.indexOf("<" + tagName_ + ">", x);

                      x = (x == -1? content.indexOf("<" + tagName_ + " ", temp) : x);
                       // skip over nested elements with the same name to find the matching end tag
                       while (true) {
                           // For inner text <p><p>a</p></p>, the inner <p> lies before the first
                           // </p>, so endTag moves to the second </p>; no further <p> follows, the
                           // loop stops, and the child gets <p>a</p>.
                           if (x == -1 || x >= endTag) break;
                           endTag = content.indexOf("</" + tagName_ + ">", endTag + 1);
                           luck = content.indexOf("<" + tagName_ + ">", x + 1);
                           x = (luck == -1 ? content.indexOf("<" + tagName_ + " ", x + 1) : luck);
                       }


                    // When no close tag is found endTag is -1 and substring throws; parsing then
                    // stops, keeping the children already added.
                    try {
                   children.add(new XmlElement(content.substring(temp , endTag), singleTagContent, tagName_));
                    } catch(Throwable ex) {
                           break;
                       }
                    // Searching from endTag + 1 passes the close tag's own '<' and lands on the
                    // next sibling.
                    temp = content.indexOf("<", endTag + 1);
                   if (temp == -1)
                       break;
               }
                // Continue from the next '<', so whitespace between tags is skipped.
                temp = content.indexOf("<", temp);
                if (temp == -1)
                    break;
            }
        } else {
            value = content;
        }
    }

    public XmlElement getChild(String tagName, int index) {
        XmlElement e = null;
        // luck counts down the matches, so index 0 returns the first child with that tag and index
        // 1 the second; children must be non-null.
        int luck = index + 1;
        Iterator iterator = children.iterator();

        while(iterator.hasNext()) {
           e = (XmlElement)iterator.next();

           if(e.tagName.equals(tagName)) {
                   if(--luck == 0)
                       return e;
           }
        }

        return null;
    }


    public String getContent() {
        return content;
    }

    /**
     * Depth-first search returning the start tag text of the first leaf whose start tag contains
     * text; parents are never matched themselves, and this element must have children.
     */
    public String findContent(String text) {
        Iterator iterator = children.iterator();
        XmlElement child;

        while(iterator.hasNext()) {
            child = (XmlElement)iterator.next();

                  if(child.children == null) {
                      if(child.containsText(text))
                          return child.content;
                  } else {
                  String found = child.findContent(text);
                  if(found != null)
                      return found;
              }

        }
        return null;
    }

    public boolean containsText(String text) {
        return content.contains(text);
    }

    public String getAttribute(String attrName) {
        String attr = findContent(attrName);
       try {
           // Takes the text between the first quote after attrName and the next quote, so <b
           // id="7"/> gives 7; when no element matched, the null attr makes substring throw and
           // null is returned.
           attr = attr.substring(attr.indexOf("\"", attr.indexOf(attrName)) + 1, attr.indexOf("\"", attr.indexOf("\"", attr.indexOf(attrName)) + 1));
       } catch(Throwable ex) {}
       return attr;
    }

    public String getAttributeOrDefault(String attrName, String attrDefault) {
        String attr = findContent(attrName);

        // The element is chosen by attrName, but the quoted value is read after the first
        // occurrence of attrDefault in it; "-1" is returned when no element matched.
        return attr != null? attr.substring(attr.indexOf("\"", attr.indexOf(attrDefault)) + 1, attr.indexOf("\"", attr.indexOf("\"", attr.indexOf(attrDefault)) + 1)) : "-1";
    }

    public String getAttributeValue(String elementName, String attributeName) {
        String attr = findContent(elementName);
        try {
            int temp;
            // The element is found by elementName anywhere in a start tag, then the first quoted
            // text after attributeName is returned; any failure gives null.
            attr = attr.substring((temp = attr.indexOf("\"", attr.indexOf(attributeName)) + 1), attr.indexOf("\"", temp));
        } catch(Throwable ex) {
            attr = null;
        }

        return attr;
    }

    public int getVersion(String tagName , String attrName) {
        int result;
        try {
         String version = getAttributeValue(tagName, attrName);
        int temp;
            // Parses the digits between the last occurrence of tagName in the value and the next
            // '.'; for a start tag <x ver="ver3.1"> with both names ver, the value ver3.1 yields
            // 3, and any failure yields 1.
            result = Integer.parseInt(version.substring((temp = version.lastIndexOf(tagName) + tagName.length()), version.indexOf(".", temp)));
        } catch(Throwable ex) {
            result = 1;
        }

        return result;
    }

    public String getLocalName() {
        // Returns the text after the first occurrence of that character; when it is absent indexOf
        // gives -1 and the whole name is returned.
        return tagName.substring(tagName.indexOf((char) 58) + 1);
    }

    public XmlElement findElementContaining(String text) {
        if(containsText(text)) {
            return this;
        } else if(children != null) {
            Iterator iterator = children.iterator();
            XmlElement child;
            while (iterator.hasNext()) {
                child = (XmlElement)iterator.next();

                // Returns the direct child whose subtree holds the text, not the deeper element
                // that actually contains it.
                if(child.containsText(text) || child.findElementContaining(text) != null)
                    return child;

            }
        }

        return null;
    }

    public XmlElement findByRelId(String text) {

        if(containsText(text)) {
            return this;
        } else if(children != null) {
            XmlElement result = null;
            Iterator iterator = children.iterator();
            XmlElement child;

            while(iterator.hasNext()) {
                child = (XmlElement)iterator.next();

                // Children are matched on the full r:id="..." form, but the recursive call first
                // tests the child's own start tag for the bare text.
                if(child.containsText("r:id=\"" + text + "\""))
                    return child;
                else if((result = child.findByRelId(text)) != null)
                    return result;

            }
        }

        return null;
    }

    public XmlElement findElementByName(String name) {
       // Pre-order, depth-first search on the exact tag name; the first match in document order
       // wins.
       if(tagName.equals(name))
            return this;
        else {
           XmlElement result;
           if (children != null) {
               Iterator iterator = children.iterator();

               result = null;
               while(iterator.hasNext()) {
                   result = ((XmlElement)iterator.next()).findElementByName(name);
                       if(result != null) break;
               }

               return result;
            }
        }

       return null;
    }
   /**
    * Finds the first element with the given tag name and returns its first direct child
    * that has children and whose subtree contains the supplied text.
    *
    * @return The matching child element or null if none is found.
    * */
   public XmlElement findNestedElement(String text, String tag) {
        XmlElement result;
        if((result = findElementByName(tag)) != null) {
            // The element found must have child elements, since its children list is iterated
            // directly.
            Iterator iterator = result.children.iterator();
            while(iterator.hasNext()) {
                XmlElement child = (XmlElement)iterator.next();
                if(child.children != null && child.findContent(text) != null)
                    return child;
            }

        }
      return null;
   }

    public XmlElement getChildByName(String attrName) {
        if(children != null) {
            Iterator iterator = children.iterator();

            while(iterator.hasNext()) {
                XmlElement child = (XmlElement)iterator.next();
                if(child.tagName.equals(attrName))
                    return child;
            }
       }
        return null;
    }


    public XmlElement getChildByAttribute(String tagName, String attrValue) {
        XmlElement child;
        Iterator iterator = children.iterator();
        while(iterator.hasNext()) {
            child = (XmlElement)iterator.next();
            if(child.tagName.equals(tagName) && child.content.indexOf("\"" + attrValue + "\"") != -1)
                return child;
        }

        return null;
    }

    public String getOwnAttribute(String attrName) {
        String attr;
        try {
            // Reads from this element's own start tag; for <Relationship Id="rId1"
            // Target="a.png"/>, Target gives a.png, and an absent name or a missing closing quote
            // gives null.
            attr = content.indexOf(attrName) != -1 ? content.substring(content.indexOf("\"", content.indexOf(attrName)) + 1, content.indexOf("\"", content.indexOf("\"", content.indexOf(attrName)) + 1)) : null;
        } catch (Throwable ex)   {
            attr = null;
        }
        return attr;
    }


    public String getTargetById(String id) {
        if(children != null) {
            Iterator iterator = children.iterator();

            while(iterator.hasNext()) {
                XmlElement child = (XmlElement)iterator.next();
                // Direct children only; the Target of the first child whose Id equals id is
                // returned.
                if(child.getOwnAttribute("Id") .equals(id))
                    return child.getOwnAttribute("Target");
            }
        }
        return null;
    }

    public XmlElement findChildContaining(String text) {
        if(children != null) {
            XmlElement child;
            Iterator iterator = children.iterator();

            while(iterator.hasNext()) {
                child = ((XmlElement)iterator.next());
                if(child.containsText(text))
                    return child;
            }
        }
      return null;
    }
}
