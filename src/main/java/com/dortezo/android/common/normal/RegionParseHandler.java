package com.dortezo.android.common.normal;

import com.dortezo.android.common.api.model.CityBean;
import com.dortezo.android.common.api.model.CountryBean;
import com.dortezo.android.common.api.model.ProvinceBean;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

import java.util.ArrayList;

/**
 * Reads the asset regions.dortezo: &lt;country&gt; elements holding &lt;province&gt; elements
 * holding &lt;city&gt; elements, each with an id and a name.
 */
public class RegionParseHandler extends DefaultHandler {

	private final ArrayList<CountryBean> data = new ArrayList<CountryBean>();

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) {
		String id = attributes.getValue("id");
		String name = attributes.getValue("name");
		if ("country".equals(qName)) {
			data.add(new CountryBean(Integer.parseInt(id), name));
		} else if ("province".equals(qName)) {
			last(data).getProvinces().add(new ProvinceBean(Integer.parseInt(id), name));
		} else if ("city".equals(qName)) {
			last(last(data).getProvinces()).getCitys().add(new CityBean(Integer.parseInt(id), name));
		}
	}

	private static <T> T last(ArrayList<T> list) {
		return list.get(list.size() - 1);
	}

	public ArrayList<CountryBean> getData() {
		return data;
	}
}
