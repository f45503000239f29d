// Stand-in for the workbench model's exception (unchecked).
package com.ibm.ivm.tools.model;

public class ToolsModelException extends RuntimeException {

	public ToolsModelException(String message) {
		super(message);
	}
}
