package com.jalroro.minero.model;

import java.io.StringReader;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * A bean of keys to values, kept in insertion order. Values are read back through Map.get.
 */
public class ModelBean extends LinkedHashMap<String, Object> {
	private static final long serialVersionUID = 1L;

	public void set(String key, Object value) {
		put(key, value);
	}

	/**
	 * The child bean under the key, or null when there is none.
	 */
	public ModelBean getModel(String key) {
		Object value = get(key);
		if (value instanceof ModelBean) {
			return (ModelBean) value;
		}
		return null;
	}

	/**
	 * Adds each child element of the root: one with child elements as a nested bean, a leaf as its
	 * text.
	 */
	public void fromXML(String xml) {
		try {
			Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder()
					.parse(new InputSource(new StringReader(xml))).getDocumentElement();
			readElement(root, this);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	private static void readElement(Element element, ModelBean bean) {
		NodeList children = element.getChildNodes();
		for (int i = 0; i < children.getLength(); i++) {
			Node node = children.item(i);
			if (node.getNodeType() != Node.ELEMENT_NODE) {
				continue;
			}
			Element child = (Element) node;
			if (child.getElementsByTagName("*").getLength() > 0) {
				ModelBean childBean = new ModelBean();
				readElement(child, childBean);
				bean.set(child.getTagName(), childBean);
			} else {
				bean.set(child.getTagName(), child.getTextContent());
			}
		}
	}

	public String toJson() {
		JSONStringer stringer = new JSONStringer();
		writeJson(stringer, this);
		return stringer.toString();
	}

	private static void writeJson(JSONStringer stringer, Object value) {
		if (value instanceof Map) {
			stringer.object();
			for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
				stringer.key(String.valueOf(entry.getKey()));
				writeJson(stringer, entry.getValue());
			}
			stringer.endObject();
		} else if (value instanceof List) {
			stringer.array();
			for (Object item : (List<?>) value) {
				writeJson(stringer, item);
			}
			stringer.endArray();
		} else {
			stringer.value(value);
		}
	}
}
