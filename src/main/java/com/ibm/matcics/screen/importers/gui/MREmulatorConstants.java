package com.ibm.matcics.screen.importers.gui;

/**
 * Constants of the 3270 emulator plug-ins (none is used by name).
 */
public interface MREmulatorConstants
{
}
