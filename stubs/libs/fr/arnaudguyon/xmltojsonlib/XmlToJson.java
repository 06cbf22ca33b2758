// Stand-in for fr.arnaudguyon.xmltojsonlib.XmlToJson (XmlToJson library), compiled with the app.
// It converts XML into JSON for real, with the library's default rules: the root element becomes
// the single key of the result; an element with neither attributes nor child elements becomes its
// text (CDATA included, trimmed); otherwise it becomes a JSONObject holding its attributes, its
// child elements keyed by tag name (repeated sibling tags become a JSONArray) and its text under
// "content". Values stay strings. On malformed XML toJson() and toString() return null.
package fr.arnaudguyon.xmltojsonlib;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

import java.io.IOException;
import java.io.StringReader;

public class XmlToJson {

    private static final String CONTENT_KEY = "content";

    private final JSONObject jsonObject;

    private XmlToJson(JSONObject jsonObject) {
        this.jsonObject = jsonObject;
    }

    public JSONObject toJson() {
        return jsonObject;
    }

    @Override
    public String toString() {
        return jsonObject != null ? jsonObject.toString() : null;
    }

    public static class Builder {

        private final String xml;

        public Builder(String xml) {
            this.xml = xml;
        }

        public XmlToJson build() {
            try {
                // Namespaces are not processed, so prefixed tags such as atom:link keep their full
                // name as their key.
                XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
                parser.setInput(new StringReader(xml));
                int event = parser.next();
                while (event != XmlPullParser.START_TAG && event != XmlPullParser.END_DOCUMENT) {
                    event = parser.next();
                }
                JSONObject result = new JSONObject();
                if (event == XmlPullParser.START_TAG) {
                    String name = parser.getName();
                    result.put(name, readElement(parser));
                }
                return new XmlToJson(result);
            } catch (XmlPullParserException | IOException | JSONException e) {
                return new XmlToJson(null);
            }
        }

        /** Reads the element the parser is on, up to and including its end tag. */
        private static Object readElement(XmlPullParser parser)
                throws XmlPullParserException, IOException, JSONException {
            JSONObject object = new JSONObject();
            for (int i = 0; i < parser.getAttributeCount(); i++) {
                object.put(parser.getAttributeName(i), parser.getAttributeValue(i));
            }
            boolean hasChildren = false;
            StringBuilder text = new StringBuilder();
            int event = parser.next();
            while (event != XmlPullParser.END_TAG) {
                if (event == XmlPullParser.START_TAG) {
                    hasChildren = true;
                    String name = parser.getName();
                    Object child = readElement(parser);
                    Object existing = object.opt(name);
                    if (existing == null) {
                        object.put(name, child);
                    } else if (existing instanceof JSONArray) {
                        ((JSONArray) existing).put(child);
                    } else {
                        JSONArray array = new JSONArray();
                        array.put(existing);
                        array.put(child);
                        object.put(name, array);
                    }
                } else if (event == XmlPullParser.TEXT) {
                    text.append(parser.getText());
                } else if (event == XmlPullParser.END_DOCUMENT) {
                    throw new XmlPullParserException("Unexpected end of document");
                }
                event = parser.next();
            }
            String content = text.toString().trim();
            if (!hasChildren && object.length() == 0) {
                return content;
            }
            if (!content.isEmpty()) {
                object.put(CONTENT_KEY, content);
            }
            return object;
        }
    }
}
