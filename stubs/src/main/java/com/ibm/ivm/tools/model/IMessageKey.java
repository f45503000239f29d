// Stand-in for the workbench model's message key interface (no key is used by the plug-ins).
package com.ibm.ivm.tools.model;

public interface IMessageKey {
}
