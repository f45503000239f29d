package com.ibm.mqao.mqab.model;

import com.ibm.ivm.tools.model.BaseModel;

import java.io.File;

/**
 * The message development model: a model folder whose new entities come from the templates
 * of the message set tags (templates.xml beside this class).
 */
public class DevelopmentModel extends BaseModel {

	public DevelopmentModel(File folder) {
		super(folder, DevelopmentModel.class.getResourceAsStream("templates.xml"));
	}
}
