package com.ibm.matcics.importer.cobol;

/**
 * This class holds infomation that is extracted during the source cobol source
 * manipulation. This info needs to be returned to the caller.
 *
 */

public class CopyFileInfo {
	/**
	 * Holds the temp output path, or "cancel" when the user stops.
	 */
	String sourceFile = "";
	/**
	 * Stays empty until a level from 1 to 49 is found.
	 */
	String firstCobolLevel = "";
	
	public CopyFileInfo() {
		super();
	}

	public CopyFileInfo(String sourceFile, String firstCobolLevel) {
		super();
		this.sourceFile = sourceFile;
		this.firstCobolLevel = firstCobolLevel;
	}
	
	public String getFirstCobolLevel() {
		return firstCobolLevel;
	}

	public String getSourceFile() {
		return sourceFile;
	}

	public void setFirstCobolLevel(String firstCobolLevel) {
		this.firstCobolLevel = firstCobolLevel;
	}

	public void setSourceFile(String sourceFile) {
		this.sourceFile = sourceFile;
	}
}
