package com.ibm.mqao.mqab.model;

import com.ibm.ivm.tools.model.BaseModel;

import java.util.Hashtable;

/**
 * The application's models by name; "Development" is the message development model.
 */
public class ApplicationModel {

	private Hashtable models = new Hashtable();

	public ApplicationModel(DevelopmentModel development) {
		models.put("Development", development);
	}

	public BaseModel getModel(String name) {
		return (BaseModel)models.get(name);
	}
}
