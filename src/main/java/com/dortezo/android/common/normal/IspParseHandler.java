package com.dortezo.android.common.normal;

import com.dortezo.android.common.api.model.IspBean;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

import java.util.ArrayList;

/** Reads the asset isp.dortezo: &lt;isp id="…" name="…"/&gt; elements. */
public class IspParseHandler extends DefaultHandler {

	private final ArrayList<IspBean> data = new ArrayList<IspBean>();

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) {
		if ("isp".equals(qName)) {
			data.add(new IspBean(Integer.parseInt(attributes.getValue("id")), attributes.getValue("name")));
		}
	}

	public ArrayList<IspBean> getData() {
		return data;
	}
}
