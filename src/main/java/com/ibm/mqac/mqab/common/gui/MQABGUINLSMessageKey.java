/*
 * Holds the string keys for the titles, labels, button captions, instructions and prompts of the
 * builder's screens, plus the location of the resource that holds their text. The interface
 * declares only constants, so it keeps no state and needs no call order; classes read a key
 * through the interface name or, by implementing it, by its bare name. Unlike the exception keys,
 * nearly every value is the constant's own name spelled out, so a key seen in the resource text
 * leads straight back to its constant.
 */
package com.ibm.mqac.mqab.common.gui;

/**
 * This interface defines unique identifiers for the messages resource 
 * file used by MQAppbuilder.<p>
 */
public interface MQABGUINLSMessageKey
{
  // Media copyright string 
  static final String copyright = 
    "Licensed Material - Property of Example Corp. \nExample MQSeries Integrator Version 2.0 - 5639-F61 \n(C) Copyright Example Corp. 2000 - All Rights Reserved. \nUS Government Users Restricted Rights - Use, duplication or disclosure \nrestricted by GSA ADP Schedule Contract with Example Corp.";

  /**
   * Implicitly public, static and final like any interface field. The slash-separated path points
   * at the common package, next to the exception message resource, rather than at this gui
   * package.
   */
  static final String guiNLSMessage_file =
    "com/ibm/mqac/mqab/common/guiNLSMessageFile";


  ////////////////////////////////////////////////////////////////////////////
  //       Common keys                                                      //
  ////////////////////////////////////////////////////////////////////////////

  // Used to provide back, next, finish, cancel, help, browse, add and remove buttons
  public static final String AQM_COMMON_GUI_BACK       = "AQM_COMMON_GUI_BACK";
  public static final String AQM_COMMON_GUI_NEXT       = "AQM_COMMON_GUI_NEXT"; 
  public static final String AQM_COMMON_GUI_FINISH    = "AQM_COMMON_GUI_FINISH";
  public static final String AQM_COMMON_GUI_CANCEL     = "AQM_COMMON_GUI_CANCEL";
  public static final String AQM_COMMON_GUI_HELP       = "AQM_COMMON_GUI_HELP";
  public static final String AQM_COMMON_GUI_BROWSE     = "AQM_COMMON_GUI_BROWSE";
  public static final String AQM_COMMON_GUI_ADD        = "AQM_COMMON_GUI_ADD";
  public static final String AQM_COMMON_GUI_REMOVE     = "AQM_COMMON_GUI_REMOVE";
  /**
   * These two keys are for tool tips rather than button captions, though they sit in the button
   * group.
   */
  public static final String AQM_COMMON_GUI_TOOL_TIP_MOVE_UP  = "AQM_COMMON_GUI_TOOL_TIP_MOVE_UP";
  public static final String AQM_COMMON_GUI_TOOL_TIP_MOVE_DN  = "AQM_COMMON_GUI_TOOL_TIP_MOVE_DN";

  // CLAG Specific 
  public static final String AQM_CLAG_GUI_TITLE                    = "AQM_CLAG_GUI_TITLE";
  /**
   * The CLAG keys fall into DEST, FUNC, INC and LIB parts by name, and each part has its own NAME
   * and INSTRUCTION key.
   */
  public static final String AQM_CLAG_GUI_DEST_NAME                = "AQM_CLAG_GUI_DEST_NAME";
  /**
   * A separate entry from AQM_COMMON_GUI_DEST_FILENAME at the end of this interface, so the two
   * can carry different text.
   */
  public static final String AQM_CLAG_GUI_DEST_FILENAME            = "AQM_CLAG_GUI_DEST_FILENAME";
  public static final String AQM_CLAG_GUI_DEST_INSTRUCTION         = "AQM_CLAG_GUI_DEST_INSTRUCTION";
  public static final String AQM_CLAG_GUI_DEST_PATH                = "AQM_CLAG_GUI_DEST_PATH";
  public static final String AQM_CLAG_GUI_DEST_PACKAGE             = "AQM_CLAG_GUI_DEST_PACKAGE";
  public static final String AQM_CLAG_GUI_FUNC_NAME                = "AQM_CLAG_GUI_FUNC_NAME";
  public static final String AQM_CLAG_GUI_FUNC_APPLICATION         = "AQM_CLAG_GUI_FUNC_APPLICATION";
  public static final String AQM_CLAG_GUI_FUNC_FUNCTION            = "AQM_CLAG_GUI_FUNC_FUNCTION";
  public static final String AQM_CLAG_GUI_FUNC_PROTOTYPE           = "AQM_CLAG_GUI_FUNC_PROTOTYPE";
  public static final String AQM_CLAG_GUI_FUNC_INSTRUCTION         = "AQM_CLAG_GUI_FUNC_INSTRUCTION";
  public static final String AQM_CLAG_GUI_INC_NAME                 = "AQM_CLAG_GUI_INC_NAME";
  public static final String AQM_CLAG_GUI_INC_INSTRUCTION          = "AQM_CLAG_GUI_INC_INSTRUCTION";
  public static final String AQM_CLAG_GUI_INC_FILES                = "AQM_CLAG_GUI_INC_FILES";
  public static final String AQM_CLAG_GUI_LIB_NAME                 = "AQM_CLAG_GUI_LIB_NAME";
  public static final String AQM_CLAG_GUI_LIB_INSTRUCTION          = "AQM_CLAG_GUI_LIB_INSTRUCTION";
  public static final String AQM_CLAG_GUI_LIB_FILES                = "AQM_CLAG_GUI_LIB_FILES";



  // CLAG Make Related Specific
  public static final String AQM_CLAG_GUI_MAKE_NAME                = "AQM_CLAG_GUI_MAKE_NAME";
  public static final String AQM_CLAG_GUI_MAKE_INSTRUCTION         = "AQM_CLAG_GUI_MAKE_INSTRUCTION";
  /**
   * Only the first few platform keys have a COMP part in their names; the later ones name a
   * platform alone.
   */
  public static final String AQM_CLAG_GUI_MAKE_PLAT_NT_COMP_MSVC5  = "AQM_CLAG_GUI_MAKE_PLAT_NT_COMP_MSVC5";
  public static final String AQM_CLAG_GUI_MAKE_PLAT_NT_COMP_MSVC6  = "AQM_CLAG_GUI_MAKE_PLAT_NT_COMP_MSVC6";
  public static final String AQM_CLAG_GUI_MAKE_PLAT_AIX_COMP_4X    = "AQM_CLAG_GUI_MAKE_PLAT_AIX_COMP_4X";
  /**
   * Unlike the keys around it, the value is not the constant's name: it lacks the _COMP_31 ending,
   * so the shorter text is the key that is looked up.
   */
  public static final String AQM_CLAG_GUI_MAKE_PLAT_AS400_COMP_31    = "AQM_CLAG_GUI_MAKE_PLAT_AS400";
  public static final String AQM_CLAG_GUI_MAKE_PLAT_SOLARIS    = "AQM_CLAG_GUI_MAKE_PLAT_SOLARIS";
  public static final String AQM_CLAG_GUI_MAKE_PLAT_HPUX    = "AQM_CLAG_GUI_MAKE_PLAT_HPUX";

  // CobDep Related Specific
  public static final String AQM_COBDEP_GUI_TITLE                   = "AQM_COBDEP_GUI_TITLE";
  public static final String AQM_COBDEP_GUI_UID_NAME               = "AQM_COBDEP_GUI_UID_NAME";
  public static final String AQM_COBDEP_GUI_TRG_HOST_NAME          = "AQM_COBDEP_GUI_TRG_HOST_NAME";
  public static final String AQM_COBDEP_GUI_USERID                 = "AQM_COBDEP_GUI_USERID";
  /**
   * Like the other fields in this group, this key only names a label's text; no password value is
   * held here.
   */
  public static final String AQM_COBDEP_GUI_PASSWORD               = "AQM_COBDEP_GUI_PASSWORD";
  public static final String AQM_COBDEP_GUI_ACCT                   = "AQM_COBDEP_GUI_ACCT";
  public static final String AQM_COBDEP_GUI_HLQ                    = "AQM_COBDEP_GUI_HLQ";
  public static final String AQM_COBDEP_GUI_IPADDR                 = "AQM_COBDEP_GUI_IPADDR";
  public static final String AQM_COBDEP_GUI_DEFINE_SETTINGS        = "AQM_COBDEP_GUI_DEFINE_SETTINGS";
  public static final String AQM_COBDEP_GUI_PREDEF_SETTINGS        = "AQM_COBDEP_GUI_PREDEF_SETTINGS";
  public static final String AQM_COBDEP_GUI_SETTINGS_INSTRUCTION     = "AQM_COBDEP_GUI_SETTINGS_INSTRUCTION";

  // CobLAG Related Specific
  public static final String AQM_COBLAG_GUI_TITLE                  = "AQM_COBLAG_GUI_TITLE";

  // CobLMG Related Specific
  public static final String AQM_COBLMG_GUI_TITLE                  = "AQM_COBLMG_GUI_TITLE";

  // JavaBeans LMG Related Specific
  public static final String AQM_JBLMG_GUI_TITLE                   = "AQM_JBLMG_GUI_TITLE";
  /**
   * Label keys for the JBLMG bean fields, which go with the JBLMG title key declared just above.
   */
  public static final String AQM_JBLMG_GUI_BEAN_NAME               = "AQM_JBLMG_GUI_BEAN_NAME";
  public static final String AQM_JBLMG_GUI_BEAN_CLASS              = "AQM_JBLMG_GUI_BEAN_CLASS";
  public static final String AQM_JBLMG_GUI_BEAN_LAYOUT             = "AQM_JBLMG_GUI_BEAN_LAYOUT";
  public static final String AQM_JBLMG_GUI_BEAN_STYLE              = "AQM_JBLMG_GUI_BEAN_STYLE";

  // CobLSI Related Specific
  public static final String AQM_COBLSI_GUI_3270_TITLE                = "AQM_COBLSI_GUI_3270_TITLE";
  /**
   * Part of the CobLSI group. Its 3270 title sits above, and CONTINUE_IMPORT, which also has the
   * COBLSI prefix, is declared later among the field list keys.
   */
  public static final String AQM_COBLSI_GUI_NEWPROJECT_TITLE       = "AQM_COBLSI_GUI_NEWPROJECT_TITLE";
  public static final String AQM_COBLSI_GUI_NEWPROJECT_NAME        = "AQM_COBLSI_GUI_NEWPROJECT_NAME";
  public static final String AQM_COBLSI_GUI_QUALIFIER              = "AQM_COBLSI_GUI_QUALIFIER";

  // CobLMI Related Specific
  public static final String AQM_COBLMI_GUI_TITLE                  = "AQM_COBLMI_GUI_TITLE";
  public static final String AQM_COBLMI_GUI_PROJECT_NAME           = "AQM_COBLMI_GUI_PROJECT_NAME";
  public static final String AQM_COBLMI_GUI_SOURCE_NAME            = "AQM_COBLMI_GUI_SOURCE_NAME";
  public static final String AQM_COBLMI_GUI_SOURCE_FILE            = "AQM_COBLMI_GUI_SOURCE_FILE";
  public static final String AQM_COBLMI_GUI_SOURCE_INSTRUCTION     = "AQM_COBLMI_GUI_SOURCE_INSTRUCTION";
  public static final String AQM_COBLMI_GUI_HOST_ADDRESS     = "AQM_COBLMI_GUI_HOST_ADDRESS";
  public static final String AQM_COBLMI_GUI_GROUP_INSTRUCTION     = "AQM_COBLMI_GUI_GROUP_INSTRUCTION";
  public static final String AQM_COBLMI_GUI_NON01LEVEL_INSTRUCTION     = "AQM_COBLMI_GUI_NON01LEVEL_INSTRUCTION";
  public static final String AQM_COBLMI_GUI_VIEW_COBOL_FILE     = "AQM_COBLMI_GUI_VIEW_COBOL_FILE";
  public static final String AQM_COBLMI_GUI_GROUP_NAME     = "AQM_COBLMI_GUI_GROUP_NAME";
  public static final String AQM_COBLMI_GUI_PROJECT_INSTRUCTION = "AQM_COBLMI_GUI_PROJECT_INSTRUCTION";
  public static final String AQM_COBLMI_GUI_SRC_FILE_INSTRUCTION = "AQM_COBLMI_GUI_SRC_FILE_INSTRUCTION";
  public static final String AQM_COBLMI_GUI_GRP_LEVEL_INSTRUCTION = "AQM_COBLMI_GUI_GRP_LEVEL_INSTRUCTION";
  /**
   * The three COPYBK keys differ only in their endings (TYPE_NOT_FOUND, FILE_NOT_FOUND,
   * FILE_NOT_VALID), so a caller must name the exact case it needs.
   */
  public static final String AQM_COBLMI_GUI_COPYBK_TYPE_NOT_FOUND = "AQM_COBLMI_GUI_COPYBK_TYPE_NOT_FOUND";
  public static final String AQM_COBLMI_GUI_COPYBK_FILE_NOT_FOUND  = "AQM_COBLMI_GUI_COPYBK_FILE_NOT_FOUND";
  public static final String AQM_COBLMI_GUI_COPYBK_FILE_NOT_VALID = "AQM_COBLMI_GUI_COPYBK_FILE_NOT_VALID";

  // Common Specific
  public static final String AQM_COMMON_GUI_DEST_NAME              = "AQM_COMMON_GUI_DEST_NAME";
  /**
   * These DEST keys have the same endings as the CLAG DEST keys but are distinct entries under the
   * COMMON prefix.
   */
  public static final String AQM_COMMON_GUI_DEST_INSTRUCTION       = "AQM_COMMON_GUI_DEST_INSTRUCTION";
  public static final String AQM_COMMON_GUI_DEST_PATH              = "AQM_COMMON_GUI_DEST_PATH";
  public static final String AQM_COMMON_GUI_GENERATE_SUCCESS       = "AQM_COMMON_GUI_GENERATE_SUCCESS";
  public static final String AQM_COMMON_GUI_IMPORT_SUCCESS         = "AQM_COMMON_GUI_IMPORT_SUCCESS";

  // CobGen 
  public static final String AQM_COBGEN_GUI_CONFIRM_CREATE_PATH = "AQM_COBGEN_GUI_CONFIRM_CREATE_PATH";
  /**
   * The create-path and overwrite prompts here are separate from
   * CIA_EXCEPTION_COMMON_CREATE_PATH_ERROR and CIA_EXCEPTION_COMMON_UNABLE_OVERWRITE, which live
   * in the exception resource.
   */
  public static final String AQM_COBGEN_GUI_CONFIRM_OVERWRITE    = "AQM_COBGEN_GUI_CONFIRM_OVERWRITE";

  // 3270 Fieldlist
   public static final String AQM_COBGEQ_GUI_FIELDLIST_INSTRUCTION        = "AQM_COBGEQ_GUI_FIELDLIST_INSTRUCTION";
   /**
    * The field list keys use the COBGEQ prefix; TEXT, TEXT_LENGTH and TEXT_OFFSET are three
    * separate labels.
    */
   public static final String AQM_COBGEQ_GUI_NUM_QUALF_INSTRUCTION       = "AQM_COBGEQ_GUI_NUM_QUALF_INSTRUCTION";
   public static final String AQM_COBGEQ_GUI_SELECTION_NAME       = "AQM_COBGEQ_GUI_SELECTION_NAME";
   public static final String AQM_COBGEQ_GUI_TEXT       = "AQM_COBGEQ_GUI_TEXT";
   public static final String AQM_COBGEQ_GUI_TEXT_LENGTH       = "AQM_COBGEQ_GUI_TEXT_LENGTH";
   public static final String AQM_COBGEQ_GUI_TEXT_OFFSET       = "AQM_COBGEQ_GUI_TEXT_OFFSET";
   public static final String AQM_COBGEQ_GUI_REMOVE_QUALIFIERS        = "AQM_COBGEQ_GUI_REMOVE_QUALIFIERS";
   public static final String AQM_COBGEQ_GUI_TITLE        = "AQM_COBGEQ_GUI_TITLE";
   /**
    * Declared in the field list group although its prefix is COBLSI, so searching by section
    * heading will not find it next to the other COBLSI keys.
    */
   public static final String AQM_COBLSI_GUI_CONTINUE_IMPORT = "AQM_COBLSI_GUI_CONTINUE_IMPORT";
   /**
    * This key and the one after it are declared outside the Common section, but both keep the
    * COMMON prefix, and their values match their names.
    */
   public static final String AQM_COMMON_GUI_DEST_FILENAME = "AQM_COMMON_GUI_DEST_FILENAME";
  public static final String AQM_COMMON_GUI_MISSING_DATA = "AQM_COMMON_GUI_MISSING_DATA";
}
