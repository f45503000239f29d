// Stand-in for the WebDAV library's UUID: a new random UUID, over java.util.UUID.
package com.ibm.webdav;

public class UUID {

	private java.util.UUID uuid = java.util.UUID.randomUUID();

	public String toString() {
		return uuid.toString();
	}
}
