package com.ibm.matcics.generators.gui;

import com.ibm.ivm.tools.model.IBaseModel;

import java.awt.Frame;

import org.w3c.dom.Element;

/**
 * The workbench's start of a generator on a model element. run() shows the generator's dialog,
 * modal on the workbench frame. getAttributeGroupModel() holds the generator's settings.
 */
public abstract class MQIAGeneratorAction implements Runnable {

	private IBaseModel model;
	private Element launchElement;
	private Frame parentFrame;
	private AttributeGroupModel attributeGroupModel = new AttributeGroupModel();

/**
 * The generator's settings: the directory the generated files go to, at first the directory
 * the program runs in.
 */
public static class AttributeGroupModel {

	private String pathname = System.getProperty("user.dir");

	public String getPathname() {
		return pathname;
	}

	public void setPathname(String pathname) {
		this.pathname = pathname;
	}
}

public MQIAGeneratorAction(IBaseModel model, Element launchElement, Frame parentFrame) {
	this.model = model;
	this.launchElement = launchElement;
	this.parentFrame = parentFrame;
}

public AttributeGroupModel getAttributeGroupModel() {
	return attributeGroupModel;
}

public Element getLaunchElement() {
	return launchElement;
}

public IBaseModel getModel() {
	return model;
}

public Frame getParentFrame() {
	return parentFrame;
}
}
