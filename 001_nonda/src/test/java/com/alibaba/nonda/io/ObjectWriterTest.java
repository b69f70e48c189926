package com.alibaba.nonda.io;

import static org.junit.Assert.assertEquals;

import java.io.IOException;
import java.io.StringWriter;

import com.alibaba.nonda.xml.Node;
import com.alibaba.nonda.xml.Parser;

import org.junit.Test;

public class ObjectWriterTest {

    /**
     * {"title":"<a&b>\n","rows":[{"id":1,"ok":true},{"id":2,"ok":false}],"none":null,"size":2.5}
     */
    private static String write(AbstractObjectWriter writer, StringWriter out) throws IOException {
        writer.objectBegin();
        writer.objectItemBegin(0, "title");
        writer.writeValue("<a&b>\n");
        writer.objectItemEnd(0, "title");
        writer.objectItemBegin(1, "rows");
        writer.arrayBegin();
        for (int i = 0; i < 2; i++) {
            writer.arrayItemBegin(i);
            writer.objectBegin();
            writer.objectItemBegin(0, "id");
            writer.writeValue(i + 1);
            writer.objectItemEnd(0, "id");
            writer.objectItemBegin(1, "ok");
            writer.writeValue(i == 0);
            writer.objectItemEnd(1, "ok");
            writer.objectEnd(2);
            writer.arrayItemEnd(i);
        }
        writer.arrayEnd(2);
        writer.objectItemEnd(1, "rows");
        writer.objectItemBegin(2, "none");
        writer.writeNull();
        writer.objectItemEnd(2, "none");
        writer.objectItemBegin(3, "size");
        writer.writeValue(2.5);
        writer.objectItemEnd(3, "size");
        writer.objectEnd(4);
        return out.toString();
    }

    @Test
    public void jsonStyleWritesObjectsAndArrays() throws IOException {
        StringWriter out = new StringWriter();
        assertEquals("{\"title\":\"<a&b>\\n\",\"rows\":[{\"id\":1,\"ok\":true},{\"id\":2,\"ok\":false}],"
                + "\"none\":null,\"size\":2.5}", write(new JSONStyleObjectWriter(out), out));
    }

    @Test
    public void jsonStyleEscapesNamesAndValues() throws IOException {
        StringWriter out = new StringWriter();
        JSONStyleObjectWriter writer = new JSONStyleObjectWriter(out);
        writer.objectBegin();
        writer.objectItemBegin(0, "a\"b");
        writer.writeValue("q\" s\\ \r\t\b\f \u0001 \u2028 é");
        writer.objectEnd(1);
        assertEquals("{\"a\\\"b\":\"q\\\" s\\\\ \\r\\t\\b\\f \\u0001 \\u2028 é\"}", out.toString());
    }

    @Test
    public void xmlStyleWritesElementsThatParse() throws Exception {
        StringWriter out = new StringWriter();
        String xml = write(new XMLStyleObjectWriter(out), out);
        assertEquals("<row><title><![CDATA[<a&b>\n]]></title><rows><rows><row><row><id>1</id><ok>true</ok></row></row>"
                + "<row><row><id>2</id><ok>false</ok></row></row></rows></rows><none></none><size>2.5</size></row>", xml);
        Node root = Parser.parse(xml);
        assertEquals("<a&b>\n", root.getChild("title").getValue());
        Node[] rows = root.getChild("rows").getChild("rows").getChildren("row");
        assertEquals("2", rows[1].getChild("row").getChild("id").getValue());
    }
}
