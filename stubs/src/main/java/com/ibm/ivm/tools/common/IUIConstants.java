// Stand-in for the workbench toolkit's UI constants interface (the plug-ins use none of them).
package com.ibm.ivm.tools.common;

public interface IUIConstants {
}
