/*
 * Holds the string keys that code passes when it looks up exception message text, plus the
 * location of the resource that holds that text. The interface declares only constants and no
 * methods, so it keeps no state and needs no call order. A class reads each key as
 * MQABExceptionNLSMessageKey.NAME or, by implementing the interface, by its bare name. Each value
 * is a prefix with an area, such as CLAG_GEN or COBOL_IMP, then a four-digit number, and that
 * value, not the constant's name, is the text the key carries.
 */
package com.ibm.mqac.mqab.common.gui;

/**
 * This interface defines unique identifiers for the messages resource 
 * file used by MQAppbuilder.<p>
 */
public interface MQABExceptionNLSMessageKey
{
  // Media copyright string
  static final String copyright = 
    "Licensed Material - Property of Example Corp. \nExample MQSeries Integrator Version 2.0 - 5639-F61 \n(C) Copyright Example Corp. 2000 - All Rights Reserved. \nUS Government Users Restricted Rights - Use, duplication or disclosure \nrestricted by GSA ADP Schedule Contract with Example Corp.";

  /**
   * Declared without modifiers, yet like every interface field it is implicitly public, static and
   * final. The slash-separated path points into the common package rather than this gui package,
   * and it has no file extension.
   */
  static final String exceptionNLSMessage_file =
    "com/ibm/mqac/mqab/common/exceptionNLSMessageFile";

  ////////////////////////////////////////////////////////////////////////////
  //       Exception message keys                                           //
  ////////////////////////////////////////////////////////////////////////////

  // Common Exception Descriptor Strings
  public static final String AQM_EXCEPTION_COMMON_7000      = "AQM_EXCEPTION_COMMON_7000";

  // GUI Exceptions
  public static final String AQM_CLAG_GUI_NO_NAVIGATOR_ASSOCIATED   = "AQM_CLAG_GUI_7300";
  /**
   * The number 7300 on the key above also ends CIA_COB_ADP_GEN_NO_NAVIGATOR_ASSOCIATED further
   * down, so a key is told apart by its whole string, not by its number.
   */
  public static final String AQM_CLAG_GUI_NULL_OBJECT               = "AQM_CLAG_GUI_7301";

  // Generator Exceptions
  public static final String AQM_CLAG_GEN_BAD_MESSAGE_PATH           = "AQM_CLAG_GEN_7302";
  /**
   * This key (7303) and AQM_CLAG_GEN_DUP_FUNC_NAME (7312) have near-identical names but are
   * separate entries, so a caller must pick the value whose text it needs.
   */
  public static final String AQM_CLAG_GEN_DUPLICATE_FUNCTION_NAMES   = "AQM_CLAG_GEN_7303";
  public static final String AQM_CLAG_GEN_FILE_OPEN_ERROR            = "AQM_CLAG_GEN_7304";
  /**
   * These four constants leave GEN out of their names, but their values stay in the CLAG_GEN area
   * and carry on its numbering.
   */
  public static final String AQM_CLAG_BAD_NUM_INPUT_TERM             = "AQM_CLAG_GEN_7305";
  public static final String AQM_CLAG_BAD_NUM_OUTPUT_TERM            = "AQM_CLAG_GEN_7306";
  public static final String AQM_CLAG_TERM_MSG_MISMATCH              = "AQM_CLAG_GEN_7307";
  public static final String AQM_CLAG_NO_DEFINITION                  = "AQM_CLAG_GEN_7308";
  public static final String AQM_CLAG_BAD_SRC_LANGUAGE               = "AQM_CLAG_GEN_7309";
  public static final String AQM_CLAG_GEN_NO_APPLICATION             = "AQM_CLAG_GEN_7310";
  public static final String AQM_CLAG_GEN_BAD_FUNC_NAME              = "AQM_CLAG_GEN_7311";
  public static final String AQM_CLAG_GEN_DUP_FUNC_NAME              = "AQM_CLAG_GEN_7312";
  public static final String AQM_CLAG_GEN_BAD_DATA_TARGET            = "AQM_CLAG_GEN_7313";
  public static final String AQM_CLAG_GEN_BAD_DATA_CONN_TYPES        = "AQM_CLAG_GEN_7314";
  public static final String AQM_CLAG_GEN_UNRESOLVED_MAP             = "AQM_CLAG_GEN_7315";
  public static final String AQM_CLAG_GEN_BAD_TYPEMEMBER             = "AQM_CLAG_GEN_7316";
  public static final String AQM_CLAG_GEN_DUP_STRUCT_NAME            = "AQM_CLAG_GEN_7317";
  public static final String AQM_CLAG_GEN_ALLOCATION_ERROR           = "AQM_CLAG_GEN_7318";
  public static final String AQM_CLAG_GEN_MULT_DATA_INTO_CMD         = "AQM_CLAG_GEN_7319";
  public static final String AQM_CLAG_GEN_MISMATCHED_CONN            = "AQM_CLAG_GEN_7320";
  public static final String AQM_CLAG_GEN_INVALID_SEG_CHILD          = "AQM_CLAG_GEN_7321";
  public static final String AQM_CLAG_GEN_INVALID_XML_RENDER         = "AQM_CLAG_GEN_7322";
  public static final String AQM_CLAG_GEN_UNSUPPORTED_MAP            = "AQM_CLAG_GEN_7323";
  public static final String AQM_CLAG_GEN_UNRECOGNIZED_SIMPLE        = "AQM_CLAG_GEN_7324";
  public static final String AQM_CLAG_GEN_UNSUPPORTED_TYPE           = "AQM_CLAG_GEN_7325";

  /**
   * The names share the CREATELINKLISTMSG part, but the values hold only the EXT_C area and a
   * number, 7400 to 7408, then 7410 for the single CREATEMSG key.
   */
  public static final String AQM_EXT_C_CREATELINKLISTMSG_NO_NEW_MESSAGE = "AQM_EXT_C_7400";
  public static final String AQM_EXT_C_CREATELINKLISTMSG_NO_COMPOUND    = "AQM_EXT_C_7401";
  public static final String AQM_EXT_C_CREATELINKLISTMSG_NO_ELEMENT     = "AQM_EXT_C_7402";
  public static final String AQM_EXT_C_CREATELINKLISTMSG_NOT_C          = "AQM_EXT_C_7403";
  public static final String AQM_EXT_C_CREATELINKLISTMSG_NO_SLA         = "AQM_EXT_C_7404";
  public static final String AQM_EXT_C_CREATELINKLISTMSG_NO_HAG         = "AQM_EXT_C_7405";
  public static final String AQM_EXT_C_CREATELINKLISTMSG_NOT_STRUCT     = "AQM_EXT_C_7406";
  public static final String AQM_EXT_C_CREATELINKLISTMSG_NO_NTDA        = "AQM_EXT_C_7407";
  public static final String AQM_EXT_C_CREATELINKLISTMSG_NO_AAG         = "AQM_EXT_C_7408";
  public static final String AQM_EXT_C_CREATEMSG_NO_RECOGINZED_TYPE     = "AQM_EXT_C_7410";

  // Importer Exception Strings
  public static final String AQM_IMP_XML_IMPORT_DTD_ERROR    = "AQM_IMP_XML_7610";
  /**
   * The XML importer values are not declared in numeric order: AQM_IMP_DEFAULT, the lowest at
   * 7600, comes after 7610, 7630 and 7650.
   */
  public static final String AQM_IMP_XML_INIT_IMPORT_ERROR   = "AQM_IMP_XML_7630";
  public static final String AQM_IMP_XML_SCAN_DTD_ERROR      = "AQM_IMP_XML_7650";
  public static final String AQM_IMP_DEFAULT                 = "AQM_IMP_XML_7600";
  /**
   * The name leaves out IMP, yet the value lies in the same IMP_XML area as the keys above.
   */
  public static final String AQM_XML_BAD_VALID_VALUE         = "AQM_IMP_XML_7670";
  
////////////////////////////////////////////////////////////////////////////
//       CIA Exception message keys                                       //
////////////////////////////////////////////////////////////////////////////

  // Common Exception Descriptor Strings
  public static final String CIA_EXCEPTION_COMMON_NULL_OBJECT     = "CIA_EXCEPTION_COMMON_7001";
  /**
   * CIA_EXCEPTION_COMMON numbers run from 7000 to 7008, but only 7001 and 7002 are declared here;
   * the rest are declared at the end of the interface.
   */
  public static final String CIA_EXCEPTION_COMMON_NEW_DIALOG      = "CIA_EXCEPTION_COMMON_7002";
  /**
   * Although it sits among the common keys, this value belongs to the COBOL_GEN area and opens its
   * numbering at 7300.
   */
  public static final String CIA_COB_ADP_GEN_NO_NAVIGATOR_ASSOCIATED   = "CIA_COBOL_GEN_7300";

  public static final String CIA_COB_ADP_GEN_EXCEEDED_MAX_CAST_LIMIT        = "CIA_COBOL_GEN_7301";
  public static final String CIA_COB_ADP_GEN_NO_RSC_ISPEC        = "CIA_COBOL_GEN_7302";
  public static final String CIA_COB_ADP_GEN_READ_FILE_ERROR     = "CIA_COBOL_GEN_7303";
  public static final String CIA_COB_ADP_GEN_INVALID_RSC_ISPEC        = "CIA_COBOL_GEN_7304";
  public static final String CIA_COB_ADP_GEN_INVALID_SPEC_FILE_PARM        = "CIA_COBOL_GEN_7305";
  public static final String CIA_COB_ADP_GEN_INVALID_DATA_CONTEXT        = "CIA_COBOL_GEN_7306";
  public static final String CIA_COB_ADP_GEN_INVALID_NO_INPUT_TERMINALS        = "CIA_COBOL_GEN_7307";
  public static final String CIA_COB_ADP_GEN_MISSING_EXPRESSION        = "CIA_COBOL_GEN_7308";
  public static final String CIA_COB_ADP_GEN_MULTIPLE_NAV_TYPES        = "CIA_COBOL_GEN_7309";
  public static final String CIA_COB_ADP_GEN_MISSING_VALUE        = "CIA_COBOL_GEN_7310";
  public static final String CIA_COB_ADP_GEN_INVALID_SYNTAX        = "CIA_COBOL_GEN_7311";

  /**
   * The message generator keys share the COBOL_GEN area with the adapter generator keys above but
   * start their numbers at 7400.
   */
  public static final String CIA_COB_MSG_GEN_INVALID_CHILD_ELEMENTS = "CIA_COBOL_GEN_7400";
  public static final String CIA_COB_MSG_GEN_INVALID_OCCURS = "CIA_COBOL_GEN_7401";
  // Importer Exception Strings
  public static final String CIA_COB_MSG_IMP_INCORRECT_SRC_FILE   = "CIA_COBOL_IMP_7500";
  public static final String CIA_COB_MSG_IMP_UNREADABLE_SRC_FILE   = "CIA_COBOL_IMP_7501";
  public static final String CIA_COB_MSG_IMP_MISSING_GRP_LEVELS  = "CIA_COBOL_IMP_7502";
  public static final String CIA_COB_MSG_IMP_INVALID_GRP_LEVEL   = "CIA_COBOL_IMP_7503";
  /**
   * 7505 is declared here, while 7504, the PARSE_ERROR key, is declared further down, so the
   * declaration order does not show every number in this area.
   */
  public static final String CIA_COB_MSG_IMP_INVALID_01_LEVEL   = "CIA_COBOL_IMP_7505";
  /**
   * The 3270 importer keys, 7600 to 7609, have their own 3270_IMP area; the four INSERT keys, 7605
   * to 7608, are separate entries after the BAD_INITIALIZE key.
   */
  public static final String CIA_3270_MSG_IMP_CONNECT_TO_HOST   = "CIA_3270_IMP_7600";
  public static final String CIA_3270_MSG_IMP_NO_SCREEN_MSG_NAME   = "CIA_3270_IMP_7601";
  public static final String CIA_3270_MSG_IMP_ELEMENT_QUAL_NOT_AUTO_GEN   = "CIA_3270_IMP_7602";
  public static final String CIA_3270_MSG_IMP_NOT_3270_MESSAGE_SET   = "CIA_3270_IMP_7603";
 public static final String CIA_3270_MSG_IMP_BAD_INITIALIZE   = "CIA_3270_IMP_7604";
public static final String CIA_3270_MSG_IMP_BAD_INITIALIZE_INSERT_1   = "CIA_3270_IMP_7605";
public static final String CIA_3270_MSG_IMP_BAD_INITIALIZE_INSERT_2   = "CIA_3270_IMP_7606";
public static final String CIA_3270_MSG_IMP_BAD_INITIALIZE_INSERT_3   = "CIA_3270_IMP_7607";
public static final String CIA_3270_MSG_IMP_BAD_INITIALIZE_INSERT_4   = "CIA_3270_IMP_7608";
  public static final String CIA_3270_MSG_IMP_INV_SESS_ATTRIB   = "CIA_3270_IMP_7609";
  /**
   * The 3270_GEN numbers are declared out of order: 7700 and 7701 here, 7703 and 7704 a few keys
   * on, then 7702.
   */
  public static final String CIA_3270_MSG_GEN_NOT_3270_REQUEST_MESSAGE   = "CIA_3270_GEN_7700";
  public static final String CIA_3270_MSG_GEN_NO_ELEMENTS_SELECTED   = "CIA_3270_GEN_7701";
  public static final String CIA_COB_DEPLOY_MISSING_VALUE                   = "CIA_COBOL_DEPLOY_7800";
  public static final String CIA_COB_DEPLOY_EXCEEDS_MAX_LENGTH                   = "CIA_COBOL_DEPLOY_7801";
  public static final String CIA_COB_DEPLOY_NO_NAVIGATOR                   = "CIA_COBOL_DEPLOY_7802";
  public static final String CIA_COB_DEPLOY_NOT_GENERATED                   = "CIA_COBOL_DEPLOY_7803";
  public static final String CIA_3270_MSG_GEN_BAD_INITIALIZE                   = "CIA_3270_GEN_7703";
  public static final String CIA_3270_MSG_GEN_INVALID_OFFSET_LENGTH                   = "CIA_3270_GEN_7704";
  public static final String CIA_3270_MSG_GEN_MISSING_DOCUMENT                   = "CIA_3270_GEN_7702";
  /**
   * Belongs with the COBOL importer keys above, and takes number 7504 in that area.
   */
  public static final String CIA_COB_MSG_IMP_PARSE_ERROR  = "CIA_COBOL_IMP_7504";
 public static final String CIA_EXCEPTION_COMMON_CREATE_PATH_ERROR  = "CIA_EXCEPTION_COMMON_7006";
 /**
  * AQM_EXCEPTION_COMMON_7000 at the top of the interface ends in the same number but is a separate
  * key, because its prefix differs.
  */
 public static final String CIA_EXCEPTION_COMMON_INTERNAL_ERROR  = "CIA_EXCEPTION_COMMON_7000";
 public static final String CIA_EXCEPTION_COMMON_INVALID_DIRECTORY_PATH  = "CIA_EXCEPTION_COMMON_7003";
 public static final String CIA_EXCEPTION_COMMON_NO_WRITE_DIRECTORY_PATH  = "CIA_EXCEPTION_COMMON_7005";
 public static final String CIA_EXCEPTION_COMMON_NOT_A_DIRECTORY_PATH  = "CIA_EXCEPTION_COMMON_7004";
 public static final String CIA_EXCEPTION_COMMON_UNABLE_OVERWRITE  = "CIA_EXCEPTION_COMMON_7007";
 /**
  * Last of the CIA common keys. Numbers are not declared in order, so the whole interface must be
  * checked before a new key takes a value.
  */
 public static final String CIA_EXCEPTION_COMMON_SPACES_IN_DIR_PATH = "CIA_EXCEPTION_COMMON_7008";

}
